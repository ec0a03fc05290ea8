/*
 * Robolectric tests of MainActivity's frame: the colored status-bar view in the decor, the four
 * bottom RadioButton tabs with their text, checked state and top icon, the page each tab shows,
 * and the back key. TABS, ICONS, SELECTED and PAGE_TEXTS are parallel arrays indexed by tab
 * position, which the tests and assertPageShown walk together. The tests also read shared
 * application state: ImApplication.mainIndex after each tap, and ImApplication.activitys after a
 * recreate.
 */
package com.galnelia.android.quickdeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The main screen's status bar, bottom tabs and back key. */
public class MainActivityTest extends AppTest {

    /**
     * Index i names the same tab in each of the four arrays, in the order 品牌, 商品, 资讯, 我.
     */
    private static final int[] TABS = {R.id.rbPinpai, R.id.rbProduct, R.id.rbMessage, R.id.rbMe};
    private static final int[] ICONS = {R.drawable.menu_pinpai, R.drawable.menu_product, R.drawable.menu_dongtai, R.drawable.menu_my};
    private static final int[] SELECTED = {R.drawable.menu_pinpai_selected, R.drawable.menu_product_selected,
            R.drawable.menu_dongtai_selected, R.drawable.menu_my_selected};
    /** A text each tab's page shows: its pager's tab title, or the 我 page's sign-in prompt. */
    private static final String[] PAGE_TEXTS = {"品牌", "首页", "广场", "请登录"};

    @Test
    public void startShowsTintTabsAndRememberedTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitUntil(() -> true);

        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int colorMain = main.getResources().getColor(R.color.colorMain);
        boolean tinted = false;
        // Only the decor's direct children are scanned. One visible child with positive height and
        // a ColorDrawable background in colorMain is enough, since the |= keeps any earlier match.
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            tinted |= child.getVisibility() == View.VISIBLE && child.getLayoutParams().height > 0
                    && child.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) child.getBackground()).getColor() == colorMain;
        }
        assertTrue("status bar tint view", tinted);

        String[] titles = {"品牌", "商品", "资讯", "我"};
        for (int i = 0; i < 4; i++) {
            RadioButton tab = main.findViewById(TABS[i]);
            assertEquals(titles[i], tab.getText().toString());
            // The 商品 tab at index 1 starts checked and shows its selected icon; the other tabs
            // show their plain icons.
            assertEquals(i == 1, tab.isChecked());
            assertEquals(i == 1 ? SELECTED[i] : ICONS[i], icon(tab));
        }
        assertPageShown(main, 1);
        controller.recreate();      // e.g. a rotation: the old instance is let go
        // After the recreate, the old instance must be gone from ImApplication.activitys.
        assertFalse(ImApplication.activitys.contains(main));
    }

    @Test
    public void tappingTabsShowsTheirPagesAndSelectedIcons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int t = 0; t < 4; t++) {
            main.findViewById(TABS[t]).performClick();
            // The loop index is copied into an effectively final local so the lambda can capture
            // it.
            int tapped = t;
            waitUntil(() -> texts(main.findViewById(R.id.mHomeContent)).contains(PAGE_TEXTS[tapped]));
            // mainIndex is one-based: tapping TABS[0] sets 1 and TABS[3] sets 4.
            assertEquals(t + 1, ImApplication.mainIndex);
            for (int i = 0; i < 4; i++) {
                RadioButton tab = main.findViewById(TABS[i]);
                assertEquals(i == t, tab.isChecked());
                assertEquals(i == t ? SELECTED[i] : ICONS[i], icon(tab));
            }
            assertPageShown(main, t);
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsStartsHomeLauncher() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers a launcher activity with a HOME filter, so the home intent resolves to a known
        // component the test can compare against.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The first press is consumed: it shows a toast and starts no activity.
        assertTrue(back(main));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // more than two seconds later (the app reads the wall clock) a press counts as a first one again
        Thread.sleep(2100);
        // Clears the earlier toast, so the next check proves a new toast was shown.
        ShadowToast.reset();
        assertTrue(back(main));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A second press within two seconds starts the launcher as a new task, and leaves
        // MainActivity running rather than finishing it.
        assertTrue(back(main));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(launcher, started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(main.isFinishing());
    }

    private static boolean back(MainActivity main) {
        // Only ACTION_DOWN is sent. The boolean returned tells whether the activity consumed the
        // key.
        return main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static int icon(RadioButton tab) {
        // Element 1 of getCompoundDrawables is the top drawable. The shadow reports which resource
        // it was created from, or -1 if it came from none.
        return shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    /** The shown page is tab's (its text is on screen) and no other tab's page text is. */
    private static void assertPageShown(MainActivity main, int tab) {
        List<String> shown = texts(main.findViewById(R.id.mHomeContent));
        for (int i = 0; i < 4; i++) {
            // Each tab's text must be present exactly when that tab is the expected one, so a
            // leftover page also fails the check.
            assertEquals(PAGE_TEXTS[i] + " in " + shown, i == tab, shown.contains(PAGE_TEXTS[i]));
        }
    }
}
