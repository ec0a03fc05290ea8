package com.galnelia.android.quickdeal.fragment.News;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 动态页的两个标签页：广场、关注，一页一个Fragment
 */
public class MyTabFragmentPagerAdapterNews extends FragmentStatePagerAdapter {
    private String[] mTitles = new String[]{"广场","关注"};
    private List<Fragment> mFragments;

    public MyTabFragmentPagerAdapterNews(FragmentManager fm, List<Fragment> list) {
        super(fm);
        mFragments = list;
    }

    @Override
    public Fragment getItem(int position) {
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
