package telmebex.myname.customImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The editor's second image layer, laid over the template at the same size.
 */
public class Telmebex_CustomZoomableImageView extends ImageView {

    public Telmebex_CustomZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
