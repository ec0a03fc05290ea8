// Stand-in for the support library's android.support.v4.widget.SwipeRefreshLayout: pulling down
// at the top of its content starts a refresh, shown by a platform ProgressBar.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar mSpinner;
    /** How far down (in px, 64dp) a pull must go to start a refresh. */
    private final float mTriggerDistance;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mPulled;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTriggerDistance = 64 * getResources().getDisplayMetrics().density;
        mSpinner = new ProgressBar(context);
        mSpinner.setVisibility(GONE);
        // Drawn above the content that the layout file adds after it.
        mSpinner.setTranslationZ(8 * getResources().getDisplayMetrics().density);
        addView(mSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Shows or hides the spinner; does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mSpinner.setVisibility(refreshing ? VISIBLE : GONE);
    }

    /** Whether the spinner is shown. */
    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** The spinner takes the first colour. */
    public void setColorSchemeColors(int... colors) {
        // The library cycles the spinner through all the colours given.
        if (colors.length > 0) {
            mSpinner.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handlePull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handlePull(ev);
        return isEnabled();
    }

    /** Starts the refresh once a downward pull passes the trigger distance; true from then on. */
    private boolean handlePull(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulled = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mPulled && isEnabled()
                && !mRefreshing && ev.getY() - mDownY > mTriggerDistance && !canChildScrollUp()) {
            // The refresh starts as soon as the pull passes the distance, with the finger still
            // down; the library starts it when the finger is lifted.
            mPulled = true;
            setRefreshing(true);
            if (mListener != null) {
                mListener.onRefresh();
            }
        }
        return mPulled;
    }

    private boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mSpinner) {
                return child.canScrollVertically(-1);
            }
        }
        return false;
    }
}
