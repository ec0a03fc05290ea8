/*
 * Reuses the shared pager adapter with the single tab title 品牌.
 */
package com.galnelia.android.quickdeal.fragment.Pinpai;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galnelia.android.quickdeal.fragment.News.MyTabFragmentPagerAdapterNews;

import java.util.List;

/**
 * 品牌页的标签页，一页一个Fragment
 */
public class MyTabFragmentPagerAdapterMovie extends MyTabFragmentPagerAdapterNews {

    public MyTabFragmentPagerAdapterMovie(FragmentManager fm, List<Fragment> list) {
        // One title, so the list given should hold one fragment; a second page would have no
        // title.
        super(fm, list, "品牌");
    }
}
