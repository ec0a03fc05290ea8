/*
 * Shows one product's detail screen as three swipeable pages (summary, HTML detail, comments),
 * with a tab strip bound to the pager. onCreate inflates the layout, wires the back button to
 * finish(), builds the pages in initdata, and then adds itself to the shared
 * ImApplication.activitys list. onResume and onPause report the session to MobclickAgent for
 * duration statistics.
 */
package com.galnelia.android.quickdeal.fragment.Product;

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
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class FragmentProductDetailActivity extends AppCompatActivity {
    /**
     * Page order here is the tab order: 0 is the summary, 1 the HTML detail and 2 the comments;
     * getTabAt(0..2) in initdata relies on exactly these three entries.
     */
    private List<Fragment> fragments;
    /** Tab标签栏 */
    private TabLayout mTabLayout;
    /** View Page */
    private ViewPager mViewPager;
    /** 自定义ViewPage适配器 */
    private MyTabFragmentPagerAdapterProductDetail mMyTabFragmentPagerAdapterProductDetail;

    private TabLayout.Tab one,two,three;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(NetworkSdkSetting.context).onAppStart();
        setContentView(R.layout.activity_fragment_product_detail);

        mTabLayout = (TabLayout) findViewById(R.id.tab_main_product_detail);
        mViewPager = (ViewPager) findViewById(R.id.vp_main_product_detail);
        ImageButton imgback = (ImageButton) findViewById(R.id.imageButtonBack_ProductDetail);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run after both views are looked up, since initdata sets the pager's adapter and
        // binds the tabs to it.
        initdata();

        // The shared list is created on first use; every onCreate appends this instance, and
        // nothing here removes it.
        if (ImApplication.activitys == null)
        {
            ImApplication.activitys = new ArrayList<>();
        }
        ImApplication.activitys.add(this);
    }

    private void initdata() {
        fragments=new ArrayList<Fragment>();
        fragments.add(new FragmentProductDetailIndexActivity());
        fragments.add(new FragmentProductDetailContentActivity());
        fragments.add(new FragmentProductDetailCommentActivity());

        mMyTabFragmentPagerAdapterProductDetail = new MyTabFragmentPagerAdapterProductDetail(getSupportFragmentManager(), fragments);
        // With only three pages, a limit of 3 keeps all of them retained, so switching tabs does
        // not rebuild their views.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mMyTabFragmentPagerAdapterProductDetail);

        // Builds the tabs from the adapter's pages, so it has to follow setAdapter; getTabAt below
        // depends on it.
        mTabLayout.setupWithViewPager(mViewPager);

        one=mTabLayout.getTabAt(0);
        two=mTabLayout.getTabAt(1);
        three=mTabLayout.getTabAt(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);       //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
