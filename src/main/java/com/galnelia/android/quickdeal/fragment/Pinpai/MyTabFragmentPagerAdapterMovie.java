package com.galnelia.android.quickdeal.fragment.Pinpai;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 品牌页的标签页，一页一个Fragment
 */
public class MyTabFragmentPagerAdapterMovie extends FragmentStatePagerAdapter {
    private String[] mTitles = new String[]{"品牌"};
    private List<Fragment> mFragments;

    public MyTabFragmentPagerAdapterMovie(FragmentManager fm, List<Fragment> list) {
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
