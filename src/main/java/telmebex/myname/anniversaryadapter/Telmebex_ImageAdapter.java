/*
 * Reuses the parent adapter's cell view for each frame and adds only the remote thumbnail and the
 * tap handling. A tap copies every item of the adapter into a new list and hands it, with the
 * position, to the fragment currently in grid_container, which must be a FragmentOffline.
 */
package telmebex.myname.anniversaryadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmebex.namebirthdaycard.FragmentFol.COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel;
import com.telmebex.namebirthdaycard.FragmentFol.COM_TELMEBEX_NAMEONBIRTHDAYCAKE_MyAdapter;
import com.telmebex.namebirthdaycard.FragmentFol.FragmentOffline;
import com.telmebex.namebirthdaycard.R;

import java.util.ArrayList;

/**
 * FragmentOffline's grid: each frame shows as in the card grid, a remote one by its own thumbnail
 * URL. A tap goes to the fragment in the grid activity's container, with this adapter's list.
 */
public class Telmebex_ImageAdapter extends COM_TELMEBEX_NAMEONBIRTHDAYCAKE_MyAdapter {

    Context mContext;
    ImageLoader imgLoader;

    public Telmebex_ImageAdapter(Context mContext, ArrayList<COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel> frameList,
                                 ImageLoader imgLoader) {
        super(mContext, null, frameList, imgLoader);
        this.mContext = mContext;
        this.imgLoader = imgLoader;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel frame = (COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel) getItem(position);
        // Frames not yet on the device carry a URL as FramePath, so their thumbnail is loaded from
        // the network into the small image view.
        if (!frame.IsAvailable) {
            imgLoader.displayImage(frame.FramePath, (ImageView) view.findViewById(R.id.ivpip_tiny));
        }
        // The listener is set on every bind, so a recycled view always carries the position it now
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(position);
            }
        });
        return view;
    }

    void itemClick(int position) {
        ArrayList<COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel> frameList = new ArrayList<COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel>();
        // A new list holding the same frame objects, in adapter order, so the fragment does not
        // hold the adapter's own list.
        for (int i = 0; i < getCount(); i++) {
            frameList.add((COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel) getItem(i));
        }
        ((FragmentOffline) fragment()).itemClickOnGrid(position, frameList);
    }

    Fragment fragment() {
        // Casts the context, so this adapter works only when it is created with a
        // FragmentActivity.
        return ((FragmentActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.grid_container);
    }
}
