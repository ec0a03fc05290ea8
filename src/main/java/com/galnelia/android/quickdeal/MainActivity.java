/*
 * Hosts the app's four-tab home screen: a bottom radio group picks which fragment fills the
 * content frame, and the chosen tab is kept in ImApplication.mainIndex so it can be restored
 * later. onCreate sets the status bar tint, starts the push agent and applies the theme, then
 * initView sizes the tab icons, restores the saved tab and wires the click handlers. Every tab
 * change goes through SetView, which swaps icons, picks a theme through Utils and drives a
 * FragmentStatePagerAdapter by hand against the frame. Pressing back twice within two seconds
 * sends the user to the launcher, and onResume/onPause report to MobclickAgent.
 */
package com.galnelia.android.quickdeal;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import anetwork.channel.http.NetworkSdkSetting;

import com.galnelia.android.quickdeal.custom.SystemBarTintManager;
import com.galnelia.android.quickdeal.fragment.FragmentMyActivity;
import com.galnelia.android.quickdeal.fragment.FragmentNewsActivity;
import com.galnelia.android.quickdeal.fragment.FragmentPinpaiActivity;
import com.galnelia.android.quickdeal.fragment.FragmentProductActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    private FrameLayout mHomeContent;
    private RadioGroup rgGroup;
    private RadioButton rbPinpai, rbProduct, rbMessage, rbMe, rbDao;
    /**
     * Count returned by the adapter's getCount; this class only reads it, so it holds the default
     * 0, and SetView does not consult it.
     */
    private int NUM_ITEMS;
    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast.
     */
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tint manager colours the area behind a translucent status bar, and the translucent
        // flag exists only from KitKat; on older versions the status bar is left as the system
        // draws it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            //有颜色的状态栏
            tintManager.setStatusBarTintEnabled(true);
            //自定义颜色
            tintManager.setStatusBarTintResource(R.color.colorMain);

        }

        // Reports app start to the push service, using a context held by the network SDK class
        // rather than this activity.
        PushAgent.getInstance(NetworkSdkSetting.context).onAppStart();

        // The theme must be applied before setContentView so the inflated layout picks up its
        // attributes; it uses the theme last stored in Utils, so a recreated activity keeps the
        // theme of its last tab.
        Utils.onActivityCreateSetTheme(this);
        setContentView(R.layout.activity_main);
        initView();
        // The shared activity list is created lazily, and this activity is added on every
        // onCreate, so a recreated instance is added again; onDestroy takes it out.
        if (ImApplication.activitys == null) {
            ImApplication.activitys = new ArrayList<>();
        }
        ImApplication.activitys.add(this);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    /**
     * 使状态栏透明
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected void initView() {

        mHomeContent = (FrameLayout) findViewById(R.id.mHomeContent);
        rgGroup = (RadioGroup) this.findViewById(R.id.tab_menu);
        rbPinpai = (RadioButton) this.findViewById(R.id.rbPinpai);
        rbProduct = (RadioButton) this.findViewById(R.id.rbProduct);
        rbMessage = (RadioButton) this.findViewById(R.id.rbMessage);
        rbMe = (RadioButton) this.findViewById(R.id.rbMe);

        // setCompoundDrawables, unlike its IntrinsicBounds variant, draws nothing for a drawable
        // with no bounds, so every icon gets bounds below before use.
        drawablePinpaiSelect = getResources().getDrawable(R.drawable.menu_pinpai_selected);
        drawablePinpai = getResources().getDrawable(R.drawable.menu_pinpai);
        drawableProductSelect = getResources().getDrawable(R.drawable.menu_product_selected);
        drawableProduct = getResources().getDrawable(R.drawable.menu_product);
        drawableMessageSelect = getResources().getDrawable(R.drawable.menu_dongtai_selected);
        drawableMessage = getResources().getDrawable(R.drawable.menu_dongtai);
        drawableMySelect = getResources().getDrawable(R.drawable.menu_my_selected);
        drawableMy = getResources().getDrawable(R.drawable.menu_my);
        WindowManager wm = MainActivity.this.getWindowManager();
        // Icon bounds scale with screen width: on a 1080 px display, top is (int)4.32 = 4, and
        // right and bottom are (int)59.4 = 59, giving a 59 by 55 px icon placed 4 px down.
        int Swidth = wm.getDefaultDisplay().getWidth();
        int leftright=(int) (Swidth * 0);
        int upbottem=(int) (Swidth * 0.004);
        int length=(int) (Swidth * 0.055);
        int width=(int) (Swidth * 0.055);
         drawablePinpaiSelect.setBounds(leftright, upbottem, length, width);
         drawablePinpai.setBounds(leftright, upbottem, length, width);
         rbPinpai.setCompoundDrawables(null, drawablePinpai, null, null);
         drawableProductSelect.setBounds(leftright, upbottem, length,width);
         drawableProduct.setBounds(leftright, upbottem, length, width);
         rbProduct.setCompoundDrawables(null, drawableProduct, null, null);
         drawableMessageSelect.setBounds(leftright, upbottem, length, width);
         drawableMessage.setBounds(leftright, upbottem, length, width);
         rbMessage.setCompoundDrawables(null, drawableMessage, null, null);
         drawableMySelect.setBounds(leftright, upbottem, length, width);
         drawableMy.setBounds(leftright, upbottem, length, width);
         rbMe.setCompoundDrawables(null, drawableMy, null, null);
        // Restores the tab saved in mainIndex (1 to 4) and shows its fragment; any other value
        // checks nothing and leaves the frame empty until a tab is clicked.
        switch (ImApplication.mainIndex) {
            case 1:
                rgGroup.check(R.id.rbPinpai);
                SetView(R.id.rbPinpai);
                break;
            case 2:
                rgGroup.check(R.id.rbProduct);
                SetView(R.id.rbProduct);
                break;
            case 3:
                rgGroup.check(R.id.rbMessage);
                SetView(R.id.rbMessage);
                break;
            case 4:
                rgGroup.check(R.id.rbMe);
                SetView(R.id.rbMe);
                break;
            default:
                break;
        }


        // Each click handler shows its tab and records it in the shared mainIndex, which onCreate
        // and onStart read back.
        rbPinpai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SetView(v.getId());
                ImApplication.mainIndex = 1;
            }
        });

        rbProduct.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SetView(v.getId());
                ImApplication.mainIndex = 2;
            }
        });

        rbMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SetView(v.getId());
                ImApplication.mainIndex = 3;
            }
        });

        rbMe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SetView(v.getId());
                ImApplication.mainIndex = 4;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-checks the button matching mainIndex when the activity returns to view; SetView is
        // not called here, so only the checked state is synced.
        switch (ImApplication.mainIndex) {
            case 1:
                rgGroup.check(R.id.rbPinpai);

                break;
            case 2:
                rgGroup.check(R.id.rbProduct);
                break;
            case 3:
                rgGroup.check(R.id.rbMessage);
                break;
            case 4:
                rgGroup.check(R.id.rbMe);
                break;
            default:
                break;
        }
    }

    /**
     * Used without a ViewPager: SetView calls instantiateItem, setPrimaryItem and finishUpdate
     * itself against the content frame. SetView asks only for positions 0, 1, 3 and 4, and getItem
     * returns null for any other position.
     */
    FragmentStatePagerAdapter fragments = new FragmentStatePagerAdapter(
            getSupportFragmentManager()) {

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new FragmentPinpaiActivity();
                    break;
                case 1:
                    fragment = new FragmentProductActivity();
                    break;
                case 3:
                    fragment = new FragmentNewsActivity();
                    break;
                case 4:
                    fragment = new FragmentMyActivity();
                    break;
            }
            return fragment;
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Same path as the tab click handlers, but mainIndex is not updated.
        SetView(checkedId);
    }

    /**
     * Normal and selected icons for each tab, loaded and sized in initView; SetView swaps between
     * each pair.
     */
    Drawable drawablePinpai, drawablePinpaiSelect, drawableProduct, drawableProductSelect, drawableMessage, drawableMessageSelect, drawableMy, drawableMySelect, drawableDao;

    private void SetView(int checkedId) {
        // index starts at 0, so an id matching no tab shows the fragment at position 0 and leaves
        // the theme unchanged.
        int index = 0;
        // All four icons are reset to unselected first, so only the chosen tab ends up
        // highlighted.
        rbPinpai.setCompoundDrawables(null, drawablePinpai, null, null);
        rbProduct.setCompoundDrawables(null, drawableProduct, null, null);
        rbMessage.setCompoundDrawables(null, drawableMessage, null, null);
        rbMe.setCompoundDrawables(null, drawableMy, null, null);

        switch (checkedId) {
            case R.id.rbPinpai:
                index = 0;
                rbPinpai.setCompoundDrawables(null, drawablePinpaiSelect, null, null);
                // THEME_Black falls into the default branch of Utils.onActivityCreateSetTheme,
                // giving AppTheme, while the message and my tabs pass 2 for AppThemeNews; setTheme
                // on a running activity affects only views inflated afterwards.
                Utils.changeToTheme(this, Utils.THEME_Black);

                break;
            case R.id.rbProduct:
                index = 1;
                rbProduct.setCompoundDrawables(null, drawableProductSelect, null, null);
                Utils.changeToTheme(this, Utils.THEME_Black);
                break;
            case R.id.rbMessage:
                index = 3;
                rbMessage.setCompoundDrawables(null, drawableMessageSelect, null, null);
                Utils.changeToTheme(this, 2);
                break;
            case R.id.rbMe:
                index = 4;
                rbMe.setCompoundDrawables(null, drawableMySelect, null, null);
                Utils.changeToTheme(this, 2);
                break;
        }
        // instantiateItem returns the fragment already stored for this position or, on first use,
        // builds it with getItem and queues an add into the frame; finishUpdate then commits that
        // queued transaction, and without it the fragment would never be attached.
        Fragment fragment = (Fragment) fragments.instantiateItem(mHomeContent,
                index);
        // setPrimaryItem marks the given fragment as the visible one and clears that flag on the
        // previous primary; the fragment object, not the position, decides which one is marked.
        fragments.setPrimaryItem(mHomeContent, 0, fragment);
        fragments.finishUpdate(mHomeContent);
    }

    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The positive button kills this app's process outright; the negative and neutral
            // buttons do nothing.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // With mExitTime at 10000, a press at 11500 is 1500 ms later and leaves the app; a
            // press at 12500 is over 2000 ms later, so it shows the toast and restarts the window
            // from 12500.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {

                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();

            } else {
                isExit = true;
                // Instead of finishing, this resolves the default home activity and starts it,
                // which moves the app behind the launcher while its task stays alive.
                PackageManager pm=getPackageManager();
                //指定action为android.intent.action.MAIN
                //Action 是一个你想做的事情,当被包含在一个intent , 定义了将要做的动作(比如程序完成, 发送, 创建)
                Intent intent=new Intent(Intent.ACTION_MAIN);
                //指定category为android.intent.category.HOME
                //android.intent.category.HOME category的是你的应用程序显示在最顶级的的launcher
                intent.addCategory(Intent.CATEGORY_HOME);
                // resolveActivity returns the best match for MAIN with HOME, and that match's
                // package and class name then address the launcher directly.
                ResolveInfo homeInfo=pm.resolveActivity(intent,0);
                ActivityInfo ai=homeInfo.activityInfo;
                //设置Action为android.intent.action.MAIN
                //Action 是一个你想做的事情,当被包含在一个intent , 定义了将要做的动作(比如程序完成, 发送, 创建)
                Intent startIntent=new Intent(Intent.ACTION_MAIN);
                //设置category为android.intent.category.LAUNCHER
                startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                startIntent.setComponent(new ComponentName(ai.packageName,ai.name));
                startActivitySafely(startIntent);
            }
        } else {
            // Any other key gets the default handling, and its result is returned.
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    private void startActivitySafely(Intent intent) {
        // NEW_TASK lets the launcher start in its own task instead of joining this one; a failure
        // to start is caught and shown as a toast instead of crashing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
        }
    }

    //友盟统计代码
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call in onPause, so the SDK sees each period this
        // screen is visible.
        MobclickAgent.onResume(this);

    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having created the list; remove matches by equals, which for an
        // Activity is identity.
        ImApplication.activitys.remove(this);
    }
}
