/*
 * Builds a tab that shows one child page through a ViewPager linked to a TabLayout. onCreateView
 * inflates the layout and finds the tab strip and pager, and only then calls initdata, which needs
 * both. setMenuVisibility hides the root view with GONE while the host marks this fragment not
 * menu-visible.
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
import com.galnelia.android.quickdeal.fragment.Product.FragmentProductIndexActivity;
import com.galnelia.android.quickdeal.fragment.Product.MyTabFragmentPagerAdapterProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class FragmentProductActivity extends Fragment {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyTabFragmentPagerAdapterProduct mMyTabFragmentPagerAdapterProduct;
    private List<Fragment> fragments;
    private TabLayout.Tab one;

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
        View view = inflater.inflate(R.layout.activity_fragment_product, container, false);
        mTabLayout = (TabLayout)view.findViewById(R.id.tab_main_product);
        mViewPager = (ViewPager)view.findViewById(R.id.vp_main_product);
        initdata();
        return view;
    }
    private void initdata() {
        fragments=new ArrayList<Fragment>();
        fragments.add(new FragmentProductIndexActivity());
        // Built on the child fragment manager, so the page is managed inside this fragment rather
        // than by the activity.
        mMyTabFragmentPagerAdapterProduct=new MyTabFragmentPagerAdapterProduct(getChildFragmentManager(),fragments);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mMyTabFragmentPagerAdapterProduct);
        mTabLayout.setupWithViewPager(mViewPager);
        // getTabAt(0) returns the one tab that setupWithViewPager created for the single page.
        one = mTabLayout.getTabAt(0);
    }
}
