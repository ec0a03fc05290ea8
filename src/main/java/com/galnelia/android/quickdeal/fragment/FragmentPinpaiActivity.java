/*
 * Wraps a single child page in a ViewPager linked to a TabLayout, which gives one tab.
 * onCreateView inflates the layout into the view field, finds both widgets, builds the adapter in
 * initdata and then calls initToolbar. setMenuVisibility hides the root view while the host marks
 * this fragment not menu-visible.
 */
package com.galnelia.android.quickdeal.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnelia.android.quickdeal.R;
import com.galnelia.android.quickdeal.fragment.Pinpai.FragmentPinpaiIndexActivity;
import com.galnelia.android.quickdeal.fragment.Pinpai.MyTabFragmentPagerAdapterMovie;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌
 */
public class FragmentPinpaiActivity extends Fragment {

    /**
     * Root view kept from onCreateView.
     */
    View view;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyTabFragmentPagerAdapterMovie mMyTabFragmentPagerAdapter;
    private List<Fragment> fragments;
    private TabLayout.Tab one,two,three,four,five;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflater 转化器。
        view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_fragment_movie, null);
        mTabLayout = (TabLayout)view.findViewById(R.id.tabs);
        mViewPager = (ViewPager)view.findViewById(R.id.viewpager);
        initdata();
        // Runs after initdata, so an override can rely on the pager and tabs already being set up.
        initToolbar();
        return view;
    }

    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        if(getView()!=null){
            getView().setVisibility(menuVisibile?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Empty here; it does something only if a subclass overrides it.
     */
    protected void initToolbar() {
    }
    private void initdata() {
        fragments=new ArrayList<Fragment>();
        fragments.add(new FragmentPinpaiIndexActivity());
        // Uses the child fragment manager, so the page belongs to this fragment.
        mMyTabFragmentPagerAdapter=new MyTabFragmentPagerAdapterMovie(getChildFragmentManager(),fragments);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mMyTabFragmentPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Only tab 0 exists, so of the five tab fields only one is assigned.
        one = mTabLayout.getTabAt(0);
    }
}
