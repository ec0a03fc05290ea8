/*
 * Shows the equipment screen: a tab bar over a ViewPager holding one product list fragment, with a
 * back button that closes the screen. onCreate binds the views, fills the pager through initdata,
 * wires the back button and registers the activity in the shared activitys list. onResume and
 * onPause report the screen to analytics.
 */
package com.galnelia.android.quickdeal.fragment.Dao;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import anetwork.channel.http.NetworkSdkSetting;

import com.galnelia.android.quickdeal.ImApplication;
import com.galnelia.android.quickdeal.R;
import com.galnelia.android.quickdeal.fragment.Product.FragmentProductIndexActivity;
import com.galnelia.android.quickdeal.fragment.Product.MyTabFragmentPagerAdapterProduct;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 装备:在售的商品,用首页的商品列表页
 */
public class EquipmentActivity extends AppCompatActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyTabFragmentPagerAdapterProduct mMyTabFragmentPagerAdapterProduct;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the context the application stored when it started the push SDK, so the
        // application's onCreate must already have run.
        PushAgent.getInstance(NetworkSdkSetting.context).onAppStart();

        setContentView(R.layout.activity_equipment);
        mTabLayout = (TabLayout) findViewById(R.id.tab_equipment);
        mViewPager = (ViewPager) findViewById(R.id.vp_equipment);
        initdata();

        ImageButton imgback = (ImageButton) findViewById(R.id.imageButton_equipment_back);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EquipmentActivity.this.finish();
            }
        });

        // Recreates the shared list if it was set to null, so the add below cannot throw.
        if(ImApplication.activitys == null)
        {
            ImApplication.activitys = new ArrayList<>();
        }
        ImApplication.activitys.add(this);
    }

    private void initdata() {
        fragments = new ArrayList<Fragment>();
        fragments.add(new FragmentProductIndexActivity());
        mMyTabFragmentPagerAdapterProduct = new MyTabFragmentPagerAdapterProduct(getSupportFragmentManager(), fragments);
        // With a single page the limit of 1 changes nothing yet; it keeps one neighbour page alive
        // if more fragments are added.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mMyTabFragmentPagerAdapterProduct);
        // Must follow setAdapter: the tab bar takes its tabs and their titles from the adapter now
        // on the pager.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so analytics can measure time spent on this screen.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
