/*
 * Drives the invite screen, the two box office fragments, the share callback activities and the
 * rows of the fifth main tab under Robolectric, using helpers inherited from AppTest (waitUntil,
 * next, texts, pullDown, update, app). The box office checks seed BoxOffice rows for area CN and a
 * week or weekend flag, host the fragment through a one-page FragmentStatePagerAdapter in a bare
 * FragmentActivity, and read each row's texts back from the list. The tests that need a user
 * insert a tb_User row first and then load it through InitUserInfo. After each test both CN slots
 * are reset, so rows seeded by one test do not reach the next.
 */
package com.galnelia.android.quickdeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galnelia.android.quickdeal.apshare.ShareEntryActivity;
import com.galnelia.android.quickdeal.custom.ShareCodeUtil;
import com.galnelia.android.quickdeal.ddshare.DDShareActivity;
import com.galnelia.android.quickdeal.fragment.Dao.BoxOfficeWeekActivity;
import com.galnelia.android.quickdeal.fragment.Dao.BoxOfficeWeekEndActivity;
import com.galnelia.android.quickdeal.fragment.My.AboutusActivity;
import com.galnelia.android.quickdeal.fragment.My.InviteActivity;
import com.mob.mobapi.apis.BoxOffice;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Invites and sharing, the box office lists, the share callbacks and the 我 tab's rows. */
public class ShareAndBoxOfficeTest extends AppTest {

    @After
    public void restoreBoxOfficeFile() {
        // Both the week (false) and the weekend (true) slots are reset, because each box office
        // test seeds one or the other.
        BoxOffice.putRows("CN", false, null);
        BoxOffice.putRows("CN", true, null);
    }

    @Test
    public void inviteShowsCodeAndSharesItThroughChooser() throws Exception {
        signIn("wx-invite");
        // Set before MainActivity is built, and the test then waits for the invite row's click
        // listener, because that listener may not be attached yet when setup() returns.
        ImApplication.mainIndex = 4;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.ll_my_Invite).hasOnClickListeners());
        main.findViewById(R.id.ll_my_Invite).performClick();
        InviteActivity invite = next(main, InviteActivity.class);

        // The expected code comes from the signed-in user's ID through the same ShareCodeUtil
        // call, so this checks that the code reaches the screen and the share text, not how it is
        // encoded.
        String code = ShareCodeUtil.toSerialCode(ImApplication.userItem.getmId());
        assertEquals(code, ((TextView) invite.findViewById(R.id.tv_InviteCode)).getText().toString());
        invite.findViewById(R.id.btn_Share).performClick();
        // Share must start a chooser whose EXTRA_INTENT holds an ACTION_SEND intent carrying the
        // subject and text.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("米粒速销，打造全新互联网+销售平台", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text ends with the invite link, and its InviteCode parameter is the same code
        // the screen shows.
        assertEquals("下载米粒速销APP，立刻成为营销大咖。\nhttp://share.example/invite/share.html?InviteCode=" + code,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void boxOfficeListsWeekAndWeekendRowsAndPullAsksAgain() throws Exception {
        // The week page is paired with flag false and the weekend page with flag true, and each
        // page has its own swipe and list ids.
        checkBoxOffice(new BoxOfficeWeekActivity(), false, R.id.swiperefreshlayout_boxoffice_week, R.id.recycle_boxoffice_week);
        checkBoxOffice(new BoxOfficeWeekEndActivity(), true, R.id.swiperefreshlayout_boxoffice_weekend, R.id.recycle_boxoffice_weekend);
    }

    @Test
    public void boxOfficeWithoutRowsForAreaShowsError() {
        for (Fragment page : new Fragment[]{new BoxOfficeWeekActivity(), new BoxOfficeWeekEndActivity()}) {
            // An empty array in the page's own slot is expected to end in the error toast. The
            // flag is taken from the page's type, so the weekend page gets true.
            BoxOffice.putRows("CN", page instanceof BoxOfficeWeekEndActivity, new JSONArray());
            // The toasts are cleared before each page, so a toast left by the first page cannot
            // satisfy the second page's wait.
            ShadowToast.reset();
            host(page);
            waitUntil(() -> "异常".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void shareCallbackActivitiesFinish() {
        // Each callback activity is started with a bare VIEW intent that carries no response and
        // must already be finishing once create() returns.
        assertTrue(Robolectric.buildActivity(ShareEntryActivity.class, new Intent(Intent.ACTION_VIEW)).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(DDShareActivity.class, new Intent(Intent.ACTION_VIEW)).create().get().isFinishing());
    }

    @Test
    public void myTabOpensAboutAndRefusesClub() throws Exception {
        signIn("wx-club");
        ImApplication.mainIndex = 4;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.flMy_Club).hasOnClickListeners());

        // next(main, ...) takes the activity that the About row started. The club row is then
        // tapped on the same main activity.
        main.findViewById(R.id.linear_About).performClick();
        next(main, AboutusActivity.class);
        main.findViewById(R.id.flMy_Club).performClick();
        // The user made by signIn is expected to be refused at the club row, with only this toast
        // shown.
        assertEquals("抱歉，您不是俱乐部会员，暂时无法进入", ShadowToast.getTextOfLatestToast());
    }

    /** Two rows shown, then other rows after a pull down: the list asks the service again. */
    private static void checkBoxOffice(Fragment page, boolean weekend, int swipeId, int listId) throws Exception {
        // The rows are seeded before the fragment is hosted, so its first load finds them.
        BoxOffice.putRows("CN", weekend, rows(weekend, "甲片", "1200.5", "乙片", "800.25"));
        View screen = host(page);
        ViewGroup list = screen.findViewById(listId);
        SwipeRefreshLayout swipe = screen.findViewById(swipeId);
        // Runs the main looper one task at a time until the indicator turns on or rows appear.
        // Draining everything at once could skip past the refreshing state. If the rows come
        // first, the next assertion fails.
        while (!swipe.isRefreshing() && list.getChildCount() == 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(swipe.isRefreshing());       // shown until the service answers
        waitUntil(() -> list.getChildCount() == 2);
        assertFalse(swipe.isRefreshing());
        // A row's texts are in the order name, week or weekend sum, period, days and total sum,
        // which are the fields rows() put in.
        assertEquals(Arrays.asList("甲片", "1200.5", "2017.06.05-2017.06.11", "3", "4300.5"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("乙片", "800.25", "2017.06.05-2017.06.11", "10", "9100.0"), texts(list.getChildAt(1)));

        // Different names are seeded before the pull, so a changed list shows that the service was
        // asked again rather than the old answer being reused.
        BoxOffice.putRows("CN", weekend, rows(weekend, "丙片", "99.9", "丁片", "10.1"));
        pullDown(swipe);
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> texts(list).contains("丙片"));
        assertFalse(swipe.isRefreshing());
        // The whole list must be exactly the two new rows, so the old rows must have been
        // replaced, not kept with the new ones appended.
        assertEquals(Arrays.asList("丙片", "99.9", "2017.06.05-2017.06.11", "3", "4300.5",
                "丁片", "10.1", "2017.06.05-2017.06.11", "10", "9100.0"), texts(list));
    }

    private static JSONArray rows(boolean weekend, String name1, String sum1, String name2, String sum2) throws Exception {
        // The key prefix picks the field names. For example, weekend=true stores sum1 "1200.5"
        // under weekendSum and the period under weekendPeriod, while false gives weekSum and
        // weekPeriod.
        String key = weekend ? "weekend" : "week";
        JSONArray rows = new JSONArray();
        rows.put(new JSONObject().put("name", name1).put(key + "Sum", sum1).put(key + "Period", "2017.06.05-2017.06.11")
                .put("days", "3").put("sum", "4300.5"));
        rows.put(new JSONObject().put("name", name2).put(key + "Sum", sum2).put(key + "Period", "2017.06.05-2017.06.11")
                .put("days", "10").put("sum", "9100.0"));
        return rows;
    }

    /** The fragment shown in a plain FragmentActivity through a pager adapter, as MainActivity shows its tabs. */
    private static View host(Fragment page) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        FragmentStatePagerAdapter pages = new FragmentStatePagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return page;
            }

            @Override
            public int getCount() {
                return 1;
            }
        };
        // instantiateItem only queues the fragment (with setMenuVisibility(false)). setPrimaryItem
        // then sets it to true, and finishUpdate runs onCreateView and adds the view. So the
        // fragment is told it is the shown page before its view is made.
        pages.setPrimaryItem(content, 0, pages.instantiateItem(content, 0));
        pages.finishUpdate(content);
        // The container is returned so the callers can find the fragment's swipe and list views in
        // it by id.
        return content;
    }

    /** A tb_User row with this WeChat openid, signed in the way the WeChat sign-in does. */
    private static void signIn(String openid) throws Exception {
        // RegisterCategory 2 and the openid in the third string argument of InitUserInfo are
        // paired, so the load finds this row. The nickname is built from the openid and differs
        // for each caller.
        update("insert into tb_User (NickName, RegisterCategory, WXOpenid) values (?, 2, ?)", "用户" + openid, openid);
        app().InitUserInfo(2, "", openid, "", "", -1, null);
        // A null userItem here would mean InitUserInfo did not find or load the inserted row.
        assertNotNull(ImApplication.userItem);
    }
}
