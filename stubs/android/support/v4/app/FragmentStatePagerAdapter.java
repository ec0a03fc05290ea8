// Stand-in for the support library's android.support.v4.app.FragmentStatePagerAdapter: one
// fragment a page, made by getItem and added to the container when finishUpdate runs.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<Fragment> mPending = new ArrayList<>();
    private Fragment mCurrentPrimaryItem;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /** The fragment for the page at this position. */
    public abstract Fragment getItem(int position);

    /** The fragment already made for this position, or a new one queued to be added. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position < mFragments.size() && mFragments.get(position) != null) {
            return mFragments.get(position);
        }
        Fragment fragment = getItem(position);
        fragment.setMenuVisibility(false);
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        mFragments.set(position, fragment);
        mPending.add(fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        mPending.remove(fragment);
        if (position < mFragments.size()) {
            mFragments.set(position, null);
        }
        mFragmentManager.removeFragment(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
            }
            // Only menu visibility changes here. The support library also calls
            // setUserVisibleHint, with true for this item and false for the old one.
            if (fragment != null) {
                fragment.setMenuVisibility(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    /** Adds the queued fragments: each one's onCreateView runs and its view goes into the container. */
    @Override
    public void finishUpdate(ViewGroup container) {
        List<Fragment> pending = new ArrayList<>(mPending);
        mPending.clear();
        for (Fragment fragment : pending) {
            mFragmentManager.addFragment(container, fragment);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
