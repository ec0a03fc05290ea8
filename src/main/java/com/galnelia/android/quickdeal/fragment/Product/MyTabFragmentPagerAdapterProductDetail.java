package com.galnelia.android.quickdeal.fragment.Product;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 商品详情页的三个标签页：商品、详情、评论，一页一个Fragment
 */
public class MyTabFragmentPagerAdapterProductDetail extends FragmentStatePagerAdapter {
    private String[] mTitles = new String[]{"商品","详情","评论"};
    private List<Fragment> mFragments;

    public MyTabFragmentPagerAdapterProductDetail(FragmentManager fm, List<Fragment> list) {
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
