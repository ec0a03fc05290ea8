/*
 * Backs a ViewPager with a fixed list of fragments and one tab title per position. By default the
 * titles are 广场 and 关注; subclasses pass their own titles through the protected constructor.
 */
package com.galnelia.android.quickdeal.fragment.News;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 动态页的两个标签页：广场、关注，一页一个Fragment
 */
public class MyTabFragmentPagerAdapterNews extends FragmentStatePagerAdapter {
    private String[] mTitles;
    private List<Fragment> mFragments;

    public MyTabFragmentPagerAdapterNews(FragmentManager fm, List<Fragment> list) {
        this(fm, list, "广场", "关注");
    }

    /** 其他页的标签页用同样的适配器，只是标题不同 */
    protected MyTabFragmentPagerAdapterNews(FragmentManager fm, List<Fragment> list, String... titles) {
        super(fm);
        mFragments = list;
        // Titles are indexed by page position, so there must be at least as many as fragments; a
        // shorter array makes getPageTitle throw for the extra pages.
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; as a FragmentStatePagerAdapter, pages moved far off screen
        // are removed and only their saved state is kept.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
