/*
 * Home page pager adapter: passes the fragment list to MyTabFragmentPagerAdapterNews with the
 * single tab title 首页 and adds no behaviour of its own.
 */
package com.galnelia.android.quickdeal.fragment.Product;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galnelia.android.quickdeal.fragment.News.MyTabFragmentPagerAdapterNews;

import java.util.List;

/**
 * 首页的标签页，一页一个Fragment
 */
public class MyTabFragmentPagerAdapterProduct extends MyTabFragmentPagerAdapterNews {

    public MyTabFragmentPagerAdapterProduct(FragmentManager fm, List<Fragment> list) {
        super(fm, list, "首页");
    }
}
