// Stand-in for the design library's android.support.design.widget.TabLayout: a row of TextView
// tabs, one a page of a ViewPager and titled by its adapter; tapping a tab shows that page. The
// chosen tab's text is in the theme's accent colour, the others grey.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The design library's TabLayout is a HorizontalScrollView that can scroll its tabs. This one is a
 * LinearLayout that splits the width evenly among the tabs.
 */
public class TabLayout extends LinearLayout {
    private final List<Tab> mTabs = new ArrayList<>();
    private ViewPager mViewPager;
    private final ColorStateList mTabTextColors;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        mTabTextColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{a.getColor(0, Color.BLACK), Color.GRAY});
        a.recycle();
    }

    /** Makes one tab a page of the pager's adapter and keeps the selected tab on the pager's page. */
    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mTabs.clear();
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(i, adapter.getPageTitle(i));
            mTabs.add(tab);
            addView(tab.mView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        if (count > 0) {
            selectTab(viewPager.getCurrentItem());
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    private void selectTab(int position) {
        for (Tab tab : mTabs) {
            tab.mView.setSelected(tab.mPosition == position);
        }
    }

    public final class Tab {
        private final int mPosition;
        private final TextView mView;

        private Tab(int position, CharSequence text) {
            mPosition = position;
            mView = new TextView(getContext());
            mView.setText(text);
            mView.setGravity(Gravity.CENTER);
            mView.setTextColor(mTabTextColors);
            mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        /** Shows this tab's page in the pager. */
        public void select() {
            mViewPager.setCurrentItem(mPosition);
            selectTab(mPosition);
        }
    }
}
