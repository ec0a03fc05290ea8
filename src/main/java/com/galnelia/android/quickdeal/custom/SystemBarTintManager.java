package com.galnelia.android.quickdeal.custom;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status bar of a translucent-status window: a view the height of the status bar
 * laid over the top of the window's decor view, shown only while the tint is enabled.
 */
public class SystemBarTintManager {
    private View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        Resources res = activity.getResources();
        // The id is 0 when the platform has no such dimen.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        if (height == 0) {
            // The fallback is 24 dp, rounded. Density 3 gives 72 px, and density 1.5 gives 36.5,
            // which becomes 36.
            height = (int) (24 * res.getDisplayMetrics().density + 0.5f);
        }
        // Each new manager adds one more view to the decor view, so create one per activity. Added
        // last and at gravity TOP, it lies over the top of the window content.
        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        // The view stays hidden until setStatusBarTintEnabled(true) is called.
        mStatusBarTintView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mStatusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }
}
