/*
 * Robolectric tests of the 我 tab and the screens it opens: user profile display, the profile
 * editor, the rebate list, quitting, and the two equipment lists. Each test inserts a tb_User row
 * with USER, hands its ID to startWithSavedUser, and then opens MainActivity through myTab. myTab
 * sets ImApplication.mainIndex and waits until the tab has filled in its nickname.
 * ImApplication.userItem is shared static state: tests clear it to act as a signed-out user or a
 * new process, and they read it to check in-memory updates. Other tables are seeded with prepared
 * statements, and each test compares the rows shown with the rows that belong to the user.
 */
package com.galnelia.android.quickdeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelia.android.quickdeal.fragment.Dao.EquipmentActivity;
import com.galnelia.android.quickdeal.fragment.Dao.MyEquipmentActivity;
import com.galnelia.android.quickdeal.fragment.My.FixUserInfoActivity;
import com.galnelia.android.quickdeal.fragment.My.FragmentMyRebateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The 我 tab: the signed-in user, the profile editor, rebates, quitting, and the equipment screens. */
public class MyTabTest extends AppTest {

    /**
     * Its parameters, in order, are NickName, Sign, Headimgurl, DaoLevel, Income and Point. update
     * returns the new row's ID, which the tests use as the user ID.
     */
    private static final String USER = "insert into tb_User (NickName, Sign, Headimgurl, DaoLevel, Income, Point) values (?,?,?,?,?,?)";

    @Test
    public void myTabShowsTheUserSignedInAtStart() throws Exception {
        int id = update(USER, "小米粒", "天天向上", "http://203.0.113.10:8858/t/head_mi.jpg", 3, 12345.0, 77);
        startWithSavedUser(id);
        MainActivity main = myTab();
        // Income 12345.0 is shown with grouping, no decimals and two spaces before 元, as "12,345
        // 元".
        assertEquals(Arrays.asList("小米粒", "天天向上", "12,345  元", "77"),
                Arrays.asList(text(main, R.id.txtNickName), text(main, R.id.txtSign), text(main, R.id.txtIncome), text(main, R.id.txtPoint)));
        TextView nickName = main.findViewById(R.id.txtNickName);
        assertTrue(nickName.getPaint().isFakeBoldText() && nickName.getPaint().isAntiAlias());
        ImageView level = main.findViewById(R.id.imgdaolevel);
        // DaoLevel 3 selects the drawable level03.
        assertEquals(R.drawable.level03, shadowOf(level.getDrawable()).getCreatedFromResId());
        ImageView head = main.findViewById(R.id.imageHead);
        // The head starts as the gray default and is replaced once the picture from Headimgurl has
        // loaded.
        waitUntil(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.logo_yuan_gray);
    }

    @Test
    public void myTabAsksToEditAnEmptySignatureAndToSignInWithoutUser() throws Exception {
        startWithSavedUser(update(USER, "无签名", "", "", 0, 0.0, 0));
        // An empty Sign makes the tab show 修改资料 in its place.
        assertEquals("修改资料", text(myTab(), R.id.txtSign));

        // With no user in memory, the tab shows 请登录, an empty sign and the gray head, and also
        // raises a toast.
        ImApplication.userItem = null;
        MainActivity main = myTab();
        assertEquals("请登录", text(main, R.id.txtNickName));
        assertEquals("", text(main, R.id.txtSign));
        ImageView head = main.findViewById(R.id.imageHead);
        assertEquals(R.drawable.logo_yuan_gray, shadowOf(head.getDrawable()).getCreatedFromResId());
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editedProfileIsSavedAndShownOnMyTab() throws Exception {
        int id = update(USER, "旧名", "旧签名", "", 1, 0.0, 0);
        startWithSavedUser(id);
        MainActivity main = myTab();
        main.findViewById(R.id.txtSign).performClick();
        FixUserInfoActivity fix = next(main, FixUserInfoActivity.class);
        TextView nick = fix.findViewById(R.id.editText_fixuser_NickName);
        assertEquals("旧名", nick.getText().toString());

        // A nickname of blanks only must be refused: the editor stays open and the stored NickName
        // is unchanged.
        nick.setText("  ");
        fix.findViewById(R.id.btn_fixuser_Save).performClick();
        waitUntil(() -> true);
        assertFalse(fix.isFinishing());
        assertEquals("旧名", query("select NickName from tb_User where ID = ?", id).get(0));

        nick.setText("新名");
        ((TextView) fix.findViewById(R.id.editText_fixuser_Sign)).setText("新签名");
        ((TextView) fix.findViewById(R.id.editText_fixuser_PostAdd)).setText("杭州市西湖路9号");
        fix.findViewById(R.id.btn_fixuser_Save).performClick();
        waitUntil(fix::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("新名", "新签名", "杭州市西湖路9号"),
                query("select NickName, Sign, PostAdd from tb_User where ID = ?", id));
        // Saving also updates the in-memory user, not just the table.
        assertEquals("杭州市西湖路9号", ImApplication.userItem.getmPostAdd());

        // Pulling to refresh makes the tab read the edited user again.
        pullDown(main.findViewById(R.id.swiperefreshlayout_myIndex));
        waitUntil(() -> "新名".equals(text(main, R.id.txtNickName)));
        assertEquals("新签名", text(main, R.id.txtSign));
    }

    @Test
    public void rebatesOfTheUserNewestFirst() throws Exception {
        int id = update(USER, "返利人", "", "", 1, 0.0, 0);
        // The parameters are UserID, Money, RefereeLevel, Rebate, buyer nickname and RebateTime.
        // OrderID, Rate, BuyerUserID and the buyer head are fixed.
        String rebate = "insert into tb_RebateDetail (UserID, OrderID, Money, RefereeLevel, Rate, Rebate, BuyerUserID,"
                + " R_BuyerUserNickName, R_BuyerHeadimgurl, RebateTime) values (?, 1, ?, ?, 0.1, ?, 4, ?, '', ?)";
        update(rebate, id, 199.0, 1, 19.9, "买家甲", "2017-03-01 10:00:00");
        update(rebate, id, 99.0, 2, 4.95, "买家乙", "2017-05-02 10:00:00");
        update(rebate, id, 59.0, 1, 5.9, "买家丙", "2017-04-03 10:00:00");
        // This rebate belongs to user 1, so it must not appear in this user's list.
        update(rebate, 1, 9.0, 1, 0.9, "别人的买家", "2017-06-01 10:00:00");
        startWithSavedUser(id);
        MainActivity main = myTab();
        int before = openConnections();
        main.findViewById(R.id.ll_my_Rebate).performClick();
        FragmentMyRebateActivity rebates = next(main, FragmentMyRebateActivity.class);
        RecyclerView list = rebates.findViewById(R.id.recycle_rebate);
        SwipeRefreshLayout swipe = rebates.findViewById(R.id.swiperefreshlayout_rebate);
        // The spinner is on while the first load runs and off once the adapter is set.
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> list.getAdapter() != null);
        assertFalse(swipe.isRefreshing());
        // A second load by refresh. The connection count must match the baseline after both loads.
        refresh(swipe);
        assertEquals(before, openConnections());
        // Rows are newest RebateTime first and read buyer | (level 级) | 支付：Money 元 | 收益：Rebate 元 |
        // yy-MM-dd. For example, "2017-05-02 10:00:00" becomes 17-05-02.
        assertEquals(Arrays.asList("买家乙 | (2 级) | 支付：99.0 元 | 收益：4.95 元 | 17-05-02",
                "买家丙 | (1 级) | 支付：59.0 元 | 收益：5.9 元 | 17-04-03",
                "买家甲 | (1 级) | 支付：199.0 元 | 收益：19.9 元 | 17-03-01"), rows(list));
    }

    @Test
    public void quitClearsTheSavedSignInForTheNextStart() throws Exception {
        startWithSavedUser(update(USER, "要走的人", "", "", 1, 0.0, 0));
        MainActivity main = myTab();
        main.findViewById(R.id.linear_Quit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出米粒速销？", shadowOf(dialog).getMessage().toString());
        // The current manager is kept so the finally block can restore it for later tests.
        SecurityManager before = System.getSecurityManager();
        // Permits every check except exit, which becomes a SecurityException carrying the status.
        // This lets the test see System.exit(0) and keep running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The exit comes from work posted to the main looper, so the looper must be idled
            // after the click for it to run.
            shadowOf(Looper.getMainLooper()).idle();
            fail("the quit did not end the program");
        } catch (SecurityException e) {
            assertEquals("System.exit(0)", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Quitting removes user_id from the "user" preferences, so the next start finds no saved
        // user.
        assertFalse(app().getSharedPreferences("user", Context.MODE_PRIVATE).contains("user_id"));
        assertTrue(main.isFinishing());

        ImApplication.userItem = null;      // a new process
        // Running onCreate again reads the preferences. With user_id gone, it must leave userItem
        // null.
        app().onCreate();
        assertNull(ImApplication.userItem);
        assertEquals("请登录", text(myTab(), R.id.txtNickName));
    }

    @Test
    public void myEquipmentListsTheUsersOrders() throws Exception {
        int id = update(USER, "买装备的人", "", "", 1, 0.0, 0);
        // The parameters are BuyerID, product name, BuyNum and PayMoney. ProductID is fixed at 1.
        String order = "insert into tb_Order (BuyerID, ProductID, R_ProductName, BuyNum, PayMoney) values (?, 1, ?, ?, ?)";
        update(order, id, "剧组同款应援棒", 2, 398.0);
        update(order, 1, "别人的装备", 1, 10.0);
        update(order, id, "电影原声CD", 1, 99.0);
        startWithSavedUser(id);
        MyEquipmentActivity my = Robolectric.buildActivity(MyEquipmentActivity.class).setup().get();
        RecyclerView list = my.findViewById(R.id.recycle_my_equipment);
        waitUntil(() -> list.getAdapter() != null);
        // Only this buyer's orders are listed, with the later-inserted one first. Each row reads
        // name | 数量：BuyNum | 支付：PayMoney 元.
        assertEquals(Arrays.asList("电影原声CD | 数量：1 | 支付：99.0 元", "剧组同款应援棒 | 数量：2 | 支付：398.0 元"), rows(list));
    }

    @Test
    public void equipmentListsTheProductsOnSale() throws Exception {
        update("insert into tb_Product (Name, Unit, Price, Status) values (?, ?, ?, ?)", "新装备头盔", "顶", 88.0, 1);
        update("insert into tb_Product (Name, Unit, Price, Status) values (?, ?, ?, ?)", "下架装备", "个", 5.0, 0);
        EquipmentActivity equipment = Robolectric.buildActivity(EquipmentActivity.class).setup().get();
        RecyclerView list = equipment.findViewById(R.id.recycle_product_index);
        waitUntil(() -> list.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (String row : rows(list)) {
            names.add(row.split(" \\| ")[0]);
        }
        // The first two names are not inserted by this test. The new Status 1 product is listed
        // third and the Status 0 one not at all.
        assertEquals(Arrays.asList("剧组同款应援棒", "电影原声CD", "新装备头盔"), names);
        // An equipment row reads name | Price | 元/Unit. For example, 88.0 and 顶 give "88.0 | 元/顶".
        assertEquals("新装备头盔 | 88.0 | 元/顶", rows(list).get(2));
    }

    /** MainActivity on its 我 tab, once the tab has filled itself in. */
    private static MainActivity myTab() {
        // A one-based index of 4 makes MainActivity open on its fourth tab, 我.
        ImApplication.mainIndex = 4;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The nickname is filled either with the user's name or with 请登录, so this wait ends in
        // both cases.
        waitUntil(() -> text(main, R.id.txtNickName).length() > 0);
        return main;
    }
}
