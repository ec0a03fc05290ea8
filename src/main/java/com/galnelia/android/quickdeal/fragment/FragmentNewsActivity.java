/*
 * Hosts two child pages in a ViewPager tied to a TabLayout, so each page gets a tab. onCreateView
 * inflates the layout and finds both widgets, then calls initdata to build the page list and
 * adapter; the widgets must be found first. setMenuVisibility hides the root view while the host
 * marks this fragment not menu-visible.
 */
package com.galnelia.android.quickdeal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnelia.android.quickdeal.R;
import com.galnelia.android.quickdeal.fragment.News.FragmentNewsGuangchangActivity;
import com.galnelia.android.quickdeal.fragment.News.FragmentNewsGuanzhuActivity;
import com.galnelia.android.quickdeal.fragment.News.MyTabFragmentPagerAdapterNews;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表页面
 */
public class FragmentNewsActivity extends Fragment {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyTabFragmentPagerAdapterNews mMyTabFragmentPagerAdapterNews;
    private List<Fragment> fragments;
    private TabLayout.Tab one,two;

    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        if(getView()!=null){
            getView().setVisibility(menuVisibile?View.VISIBLE:View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against container without attaching, so layout params resolve but the framework
        // adds the view itself.
        final View view = inflater.inflate(R.layout.activity_fragment_news, container, false);
        mTabLayout = (TabLayout)view.findViewById(R.id.tab_main_news);
        mViewPager = (ViewPager)view.findViewById(R.id.vp_main_news);
        initdata();
        return view;
    }
    private void initdata() {
        fragments=new ArrayList<Fragment>();
        fragments.add(new FragmentNewsGuangchangActivity());
        fragments.add(new FragmentNewsGuanzhuActivity());
        // Uses the child fragment manager, so the pages belong to this fragment.
        mMyTabFragmentPagerAdapterNews=new MyTabFragmentPagerAdapterNews(getChildFragmentManager(),fragments);
        // A limit of 2 covers both pages, so neither page is torn down when the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mMyTabFragmentPagerAdapterNews);
        // Creates one tab per adapter page, so the tabs fetched below exist only after this call.
        mTabLayout.setupWithViewPager(mViewPager);
        // getTabAt returns null for an index past the tab count.
        one=mTabLayout.getTabAt(0);
        two=mTabLayout.getTabAt(1);
    }
}
