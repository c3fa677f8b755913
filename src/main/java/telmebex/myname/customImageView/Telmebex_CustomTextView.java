/*
 * A TextView whose typeface can be swapped for a font from the app's assets or a font file on
 * storage, and which keeps a focus point that a move-gesture listener shifts by each reported
 * delta. Only the single-argument constructor creates the gesture detector and centres the focus
 * point on the display.
 */
package telmebex.myname.customImageView;

import telmebex.myname.bitmapUtils.Telmebex_MoveGesture;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Display;
import android.widget.TextView;

import java.io.File;

public class Telmebex_CustomTextView extends TextView {

    Context mContext;
    private Telmebex_MoveGesture mMoveDetector;
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;

    public Telmebex_CustomTextView(Context context) {
        super(context);
        this.mContext = context;
        mMoveDetector = new Telmebex_MoveGesture(mContext, new MoveListener());

        // The context must be an Activity, or this cast throws ClassCastException; on a 1080x1920
        // display the focus starts at (540, 960).
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        mFocusX = width / 2.f;
        mFocusY = height / 2.f;
    }

    /**
     * This and the three-argument constructor create no move detector, so the detector stays null
     * and the focus stays at (0, 0).
     */
    public Telmebex_CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public Telmebex_CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }


    public void setTextFont(String fontpath, String text) {


        Typeface font = Typeface.createFromAsset(mContext
                .getAssets(), fontpath);
        setTypeface(font, Typeface.NORMAL);

    }


    /**
     * The argument is treated as a directory, and the font loaded is the file named myfont.ttf
     * inside it.
     */
    public void setTextFont(String fontpath) {
        File fontFile = new File(fontpath, "myfont.ttf");
        Typeface font = Typeface.createFromFile(fontFile);
        setTypeface(font, Typeface.NORMAL);
    }


    private class MoveListener extends
            Telmebex_MoveGesture.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(Telmebex_MoveGesture detector) {
            // Deltas accumulate, so a move of (+10, -5) from (540, 960) leaves the focus at (550,
            // 955).
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            return true;
        }
    }
}
