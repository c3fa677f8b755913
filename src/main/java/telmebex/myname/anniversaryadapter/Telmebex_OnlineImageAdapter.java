/*
 * Only the tap target changes. The fragment in grid_container is cast to the online fragment and
 * gets just the position, with no copied list.
 */
package telmebex.myname.anniversaryadapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmebex.namebirthdaycard.FragmentFol.COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel;
import com.telmebex.namebirthdaycard.Telmebex_GreetingOnlineActivity;

import java.util.ArrayList;

/**
 * The online cakes' grid: shown as FragmentOffline's, a tap goes to Telmebex_GreetingOnlineActivity.
 */
public class Telmebex_OnlineImageAdapter extends Telmebex_ImageAdapter {

    public Telmebex_OnlineImageAdapter(Context mContext, ArrayList<COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel> frameList,
                                       ImageLoader imgLoader) {
        super(mContext, frameList, imgLoader);
    }

    @Override
    void itemClick(int position) {
        ((Telmebex_GreetingOnlineActivity) fragment()).itemClickOnGrid(position);
    }
}
