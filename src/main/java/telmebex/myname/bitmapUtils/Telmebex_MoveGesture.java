package telmebex.myname.bitmapUtils;

import android.content.Context;
import android.graphics.PointF;

/**
 * Tells its listener how far the focus point of a drag has moved since the last move.
 */
public class Telmebex_MoveGesture {

    Context mContext;
    SimpleOnMoveGestureListener mListener;
    PointF mFocusDelta = new PointF();

    public Telmebex_MoveGesture(Context context, SimpleOnMoveGestureListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public PointF getFocusDelta() {
        return mFocusDelta;
    }

    public static class SimpleOnMoveGestureListener {

        public boolean onMove(Telmebex_MoveGesture detector) {
            return false;
        }
    }
}
