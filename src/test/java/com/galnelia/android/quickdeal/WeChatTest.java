/*
 * Drives WeChat sign-in and pay results by starting WXEntryActivity and WXPayEntryActivity with
 * intents whose extras hold a SendAuth.Resp or a PayResp, as WeChat would. Sign-in is checked
 * through ImApplication.userItem, the "user" preferences, the tb_User rows for an openid and the
 * my tab. Payment is checked through tb_Order and the order and rebate lists. The helpers at the
 * end build the response intents and the account query. One test stops the database to make
 * recording fail and sets its URL property back afterwards.
 */
package com.galnelia.android.quickdeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelia.android.quickdeal.fragment.Dao.MyEquipmentActivity;
import com.galnelia.android.quickdeal.fragment.My.FragmentMyRebateActivity;
import com.galnelia.android.quickdeal.wxapi.WXEntryActivity;
import com.galnelia.android.quickdeal.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.db.StandInDatabase;

/** WeChat sign-in (WXEntryActivity) and the WeChat pay result (WXPayEntryActivity). */
public class WeChatTest extends AppTest {

    @Test
    public void signInAddsTheAccountOnceSavesItAndShowsItOnTheMyTab() throws Exception {
        // An OK response with this code is expected to sign in the account stored under openid
        // oLiXiaoyao0001.
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class, signIn("wx-code-li", BaseResp.ErrCode.ERR_OK)).setup();
        WXEntryActivity entry = controller.get();
        // The user_id key in preferences is the last thing sign-in writes, so the test waits on it
        // before reading userItem.
        waitUntil(() -> app().getSharedPreferences("user", Context.MODE_PRIVATE).contains("user_id"));
        assertEquals("李逍遥", ImApplication.userItem.getmNickName());
        int id = ImApplication.userItem.getmId();
        assertEquals(id, app().getSharedPreferences("user", Context.MODE_PRIVATE).getInt("user_id", -1));
        // accounts returns [max ID, row count], so this means exactly one row with the signed-in
        // ID.
        assertEquals(Arrays.asList(String.valueOf(id), "1"), accounts("oLiXiaoyao0001"));

        MainActivity main = next(entry, MainActivity.class);
        // Destroying the sign-in activity must take it out of ImApplication.activitys.
        controller.destroy();
        assertFalse(ImApplication.activitys.contains(entry));
        main.findViewById(R.id.rbMe).performClick();
        TextView nickName = (TextView) main.findViewById(R.id.txtNickName);
        ImageView head = (ImageView) main.findViewById(R.id.imageHead);
        // The test waits for both the name and the head image, because the picture loads after the
        // name. A 16-pixel-wide bitmap shows that the downloaded picture, not a placeholder, is
        // set.
        waitUntil(() -> "李逍遥".equals(nickName.getText().toString())
                && head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 16);   // the stand-in's picture

        // the second sign-in finds the account: no second row, the same user
        ImApplication.userItem = null;
        // Same code again with userItem cleared, so the wait below only ends when this second
        // sign-in loads a user.
        Robolectric.buildActivity(WXEntryActivity.class, signIn("wx-code-li", BaseResp.ErrCode.ERR_OK)).setup();
        waitUntil(() -> ImApplication.userItem != null);
        assertEquals(id, ImApplication.userItem.getmId());
        assertEquals(Arrays.asList(String.valueOf(id), "1"), accounts("oLiXiaoyao0001"));
    }

    @Test
    public void signInResponseNotOkSignsNobodyIn() throws Exception {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                signIn("wx-code-zhao", BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        // There is nothing to wait on when sign-in is refused, so the test idles for 1.5 s before
        // checking that nothing happened.
        idleFor(1500);
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertNull(ImApplication.userItem);
        // A count of "0" means no tb_User row was added for this openid.
        assertEquals("0", accounts("oZhaoLinger0002").get(1));
        assertFalse(app().getSharedPreferences("user", Context.MODE_PRIVATE).contains("user_id"));

        // a code WeChat does not know: its error answer is told, and nobody is signed in
        Robolectric.buildActivity(WXEntryActivity.class, signIn("wx-code-unknown", BaseResp.ErrCode.ERR_OK)).setup();
        // The failure toast is the only visible result for an unknown code.
        waitUntil(() -> "微信登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ImApplication.userItem);
    }

    @Test
    public void paidOrderIsRecordedRebatesGoToTheRefereesAndMyEquipmentListsIt() throws Exception {
        app().InitUserInfo(0, "", "", "", "", 4, null);          // 赵观众, referees 3, 2, 1
        ImApplication.CurrentProductID = 2;                      // 电影原声CD
        ImApplication.buyNum = 2;
        ImApplication.payMoney = 198.0;

        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, paid()).setup().get();
        assertEquals("购买成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // Counting only IDs from 100 up picks out the order this payment wrote apart from the
        // seeded ones.
        assertEquals(1, count("select count(*) from tb_Order where ID >= 100"));
        // The buyer ID, product name, count and amount come from InitUserInfo and the
        // ImApplication fields set above, and the phone comes from the buyer's record.
        assertEquals(Arrays.asList("4", "电影原声CD", "2", "198.0", "13800000004"),
                query("select BuyerID, R_ProductName, BuyNum, PayMoney, PostContactPhone from tb_Order where ID >= 100"));

        MyEquipmentActivity equipment = next(pay, MyEquipmentActivity.class);
        ViewGroup orders = (ViewGroup) equipment.findViewById(R.id.recycle_my_equipment);
        // Two orders are listed with the new one first: this purchase, then an older order of the
        // same user.
        waitUntil(() -> orders.getChildCount() == 2);
        assertEquals(Arrays.asList("电影原声CD", "数量：2", "支付：198.0 元"), texts(orders.getChildAt(0)));
        assertEquals(Arrays.asList("剧组同款应援棒", "数量：1", "支付：199.0 元"), texts(orders.getChildAt(1)));

        // Each referee's newest rebate row shows the user's name, the level and the earning. The
        // earnings are 10%, 5% and 3% of 198.0: 19.8, 9.9 and 5.94.
        String[][] referees = {{"3", "(1 级)", "收益：19.8 元"}, {"2", "(2 级)", "收益：9.9 元"}, {"1", "(3 级)", "收益：5.94 元"}};
        for (String[] referee : referees) {
            Intent intent = new Intent(app(), FragmentMyRebateActivity.class);
            // The rebate screen reads the user ID as a String extra.
            intent.putExtra("UserID", referee[0]);
            FragmentMyRebateActivity rebates = Robolectric.buildActivity(FragmentMyRebateActivity.class, intent).setup().get();
            ViewGroup list = (ViewGroup) rebates.findViewById(R.id.recycle_rebate);
            waitUntil(() -> list.getChildCount() > 0);
            List<String> newest = texts(list.getChildAt(0));
            // Only the first four texts are compared, so any further fields in a row do not
            // matter.
            assertEquals(Arrays.asList("赵观众", referee[1], "支付：198.0 元", referee[2]), newest.subList(0, 4));
        }
    }

    @Test
    public void unpaidOrUnrecordablePaymentShowsItsFailure() throws Exception {
        app().InitUserInfo(0, "", "", "", "", 4, null);
        ImApplication.CurrentProductID = 2;
        ImApplication.buyNum = 1;
        ImApplication.payMoney = 99.0;

        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class,
                carrying(WXPayEntryActivity.class, new PayResp())).setup().get();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());

        // With the database stopped, the paid result cannot be recorded, and the screen must show
        // the update-failure toast. The finally block sets the URL property again so the counts
        // below can reach the database.
        StandInDatabase.stop();
        try {
            pay = Robolectric.buildActivity(WXPayEntryActivity.class, paid()).setup().get();
            assertEquals("交易信息更新失败，请联系客服!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(pay).getNextStartedActivity());
        } finally {
            System.setProperty(StandInDatabase.URL_PROPERTY, StandInDatabase.URL);
        }
        // After both failures the totals are 2 orders and 5 rebate rows, so neither failure left a
        // row behind.
        assertEquals(2, count("select count(*) from tb_Order"));
        assertEquals(5, count("select count(*) from tb_RebateDetail"));
    }

    private static Intent signIn(String code, int errCode) {
        // Only code and errCode are set, and they are what the sign-in activity is given.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        return carrying(WXEntryActivity.class, resp);
    }

    private static Intent paid() {
        PayResp resp = new PayResp();
        // Only errCode is set, to OK. The order details come from the ImApplication fields each
        // test sets.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        return carrying(WXPayEntryActivity.class, resp);
    }

    /** The intent WeChat starts the activity with, the response in its extras. */
    private static Intent carrying(Class<?> activity, BaseResp resp) {
        Bundle extras = new Bundle();
        // toBundle writes the response into the extras in the form WXEntryActivity and
        // WXPayEntryActivity read back.
        resp.toBundle(extras);
        return new Intent(app(), activity).putExtras(extras);
    }

    /** The ID (when one) and the number of tb_User rows of this WeChat openid. */
    private static List<String> accounts(String wxOpenid) throws Exception {
        // max(ID) is null when no row matches, while count(*) is then "0".
        return query("select max(ID), count(*) from tb_User where WXOpenid = ?", wxOpenid);
    }
}
