// Stand-in for the support library's android.support.v4.view.ViewPager: a FrameLayout that shows
// one page of its adapter at a time. Pages are changed by setCurrentItem (no swiping).
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    /** Told when another page becomes the current one. */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private PagerAdapter mAdapter;
    private final List<Object> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private int mCurItem;
    private int mOffscreenPageLimit = 1;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the pages around page 0 through the adapter and shows page 0. */
    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mItems.clear();
        mCurItem = 0;
        if (adapter != null) {
            // The page count is read only here, so later changes to the count go unseen; the
            // library also picks them up after the adapter's notifyDataSetChanged.
            for (int i = 0; i < adapter.getCount(); i++) {
                mItems.add(null);
            }
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    /** How many pages on each side of the current one are kept made. */
    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        if (mAdapter != null) {
            populate();
        }
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    /** Makes the pages within the limit, drops the others, and shows only the current page. */
    private void populate() {
        for (int i = 0; i < mItems.size(); i++) {
            boolean keep = Math.abs(i - mCurItem) <= mOffscreenPageLimit;
            if (keep && mItems.get(i) == null) {
                mItems.set(i, mAdapter.instantiateItem(this, i));
            } else if (!keep && mItems.get(i) != null) {
                mAdapter.destroyItem(this, i, mItems.get(i));
                mItems.set(i, null);
            }
        }
        Object current = mItems.isEmpty() ? null : mItems.get(mCurItem);
        if (current != null) {
            mAdapter.setPrimaryItem(this, mCurItem, current);
        }
        mAdapter.finishUpdate(this);
        // Every page but the current one is set GONE; the library keeps the kept pages laid out
        // side by side and scrolls between them.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean shown = current != null && mAdapter.isViewFromObject(child, current);
            child.setVisibility(shown ? VISIBLE : GONE);
        }
    }
}
