/*
 * Product detail pager adapter: passes the fragment list to MyTabFragmentPagerAdapterNews with the
 * titles 商品, 详情 and 评论 in that order, and adds no behaviour of its own.
 */
package com.galnelia.android.quickdeal.fragment.Product;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galnelia.android.quickdeal.fragment.News.MyTabFragmentPagerAdapterNews;

import java.util.List;

/**
 * 商品详情页的三个标签页：商品、详情、评论，一页一个Fragment
 */
public class MyTabFragmentPagerAdapterProductDetail extends MyTabFragmentPagerAdapterNews {

    public MyTabFragmentPagerAdapterProductDetail(FragmentManager fm, List<Fragment> list) {
        super(fm, list, "商品", "详情", "评论");
    }
}
