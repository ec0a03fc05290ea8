// Stand-in for the support library's android.support.v4.view.PagerAdapter: what a ViewPager asks
// of its pages.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    /** Makes (or finds) the page at this position in the container and returns its key object. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /** Whether this view is the page of the key object instantiateItem returned. */
    public abstract boolean isViewFromObject(View view, Object object);

    /** Tells the adapter which page is now the one shown. */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    /** Called when a round of instantiateItem and destroyItem calls is over. */
    public void finishUpdate(ViewGroup container) {
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
