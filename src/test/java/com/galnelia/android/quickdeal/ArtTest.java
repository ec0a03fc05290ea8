/*
 * Robolectric tests of an art's page and its compete form, run against rows inserted here. The
 * first test covers the page's head row (name, vote total, zoo title, follow button), its zoo post
 * list and the follow button writing and deleting tb_GuanZhu rows. The second covers
 * FixArtInfoActivity loading and saving a tb_ActCompete entry. Each test records the open
 * connection count after sign-in and ends by checking that the count is back to that number.
 */
package com.galnelia.android.quickdeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnelia.android.quickdeal.fragment.Product.FixArtInfoActivity;
import com.galnelia.android.quickdeal.fragment.Product.FragmentActCommonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An art's page (votes, art zoo, follow) and the art's compete entry. */
public class ArtTest extends AppTest {

    /**
     * Inserts an art with fixed head and banner picture URLs; the three parameters are ActName,
     * NickName and About, and update returns the new ID.
     */
    private static final String ART = "insert into tb_Act (ActName, NickName, About, Pics, BannerPics) values (?, ?, ?,"
            + " 'http://203.0.113.10:8858/t/art_head.jpg', 'http://203.0.113.10:8858/t/art_banner.jpg')";

    @Test
    public void artPageShowsVotesAndZooAndFollowTogglesOnEachPress() throws Exception {
        int user = update("insert into tb_User (NickName) values (?)", "粉丝甲");
        int art = update(ART, "林小演", "小演", "");
        String vote = "insert into tb_Vote (MovieID, ArtID, Vote) values (?, ?, ?)";
        // The two votes on movie 1 add up to the 12 shown in the head row; the 100 on movie 2 must
        // not be counted.
        update(vote, 1, art, 5);
        update(vote, 1, art, 7);
        update(vote, 2, art, 100);
        String zoo = "insert into tb_ArtZoo (ArtID, R_ArtName, Title, R_UserNickName, CreateTime, ViewTimes, MovieID)"
                + " values (?, '林小演', ?, ?, ?, ?, ?)";
        // Only movie 1 posts are listed, newest first, so 后台花絮 (March) comes before 片场日记
        // (February) and 别的戏 is left out.
        update(zoo, art, "片场日记", "林小演", "2017-02-01 10:00:00", 1234, 1);
        update(zoo, art, "后台花絮", "场记", "2017-03-01 10:00:00", 56, 1);
        update(zoo, art, "别的戏", "林小演", "2017-04-01 10:00:00", 9, 2);
        startWithSavedUser(user);
        // The count is taken after the sign-in, so only connections that the page leaves open can
        // change it.
        int before = openConnections();

        Intent intent = new Intent(app(), FragmentActCommonActivity.class).putExtra("ArtID", String.valueOf(art));
        FragmentActCommonActivity page = Robolectric.buildActivity(FragmentActCommonActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recycle_art_common);
        SwipeRefreshLayout swipe = page.findViewById(R.id.swiperefreshlayout_art_common);
        // The spinner is on before the first load ends and off once the adapter is set.
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> list.getAdapter() != null);
        assertFalse(swipe.isRefreshing());
        View head = list.getChildAt(0);
        assertEquals(Arrays.asList("林小演", "12", "林小演的星窝", "关注"), texts(head));
        // A view count of 1234 is shown with a grouping comma, as 浏览    1,234.
        assertEquals(Arrays.asList(Arrays.asList("后台花絮", "场记", "浏览    56"),
                Arrays.asList("片场日记", "林小演", "浏览    1,234")),
                Arrays.asList(texts(list.getChildAt(1)), texts(list.getChildAt(2))));
        assertEquals(3, list.getChildCount());

        String follows = "select count(*) from tb_GuanZhu where ArtID = ? and UserID = ?";
        // The first press follows: a toast appears, the label changes to 已关注, and exactly one
        // tb_GuanZhu row exists for this art and user.
        head.findViewById(R.id.imgbtnGuanzhu).performClick();
        waitUntil(() -> "已关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", texts(list.getChildAt(0)).get(3));
        assertEquals(Arrays.asList("1"), query(follows, art, user));

        // A second press unfollows: the label goes back to 关注 and the row count drops to 0.
        list.getChildAt(0).findViewById(R.id.imgbtnGuanzhu).performClick();
        waitUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注", texts(list.getChildAt(0)).get(3));
        assertEquals(Arrays.asList("0"), query(follows, art, user));

        // a newest post without a view count stops the refresh after the head row: the list stays whole
        update(zoo, art, "新帖", "林小演", "2017-05-01 10:00:00", null, 1);
        refresh(swipe);
        assertEquals("您已进入没有网络的异次元", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getChildCount());

        // With the table gone the follow write fails, so the page shows the Exceptions toast and
        // keeps 关注; the last check shows that the failure left no connection open.
        update("drop table tb_GuanZhu");
        list.getChildAt(0).findViewById(R.id.imgbtnGuanzhu).performClick();
        waitUntil(() -> "Exceptions".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注", texts(list.getChildAt(0)).get(3));
        assertEquals(before, openConnections());
    }

    @Test
    public void chuyanSavesTheCompeteEntryOfTheUsersOwnArt() throws Exception {
        // Roles of movie 1 fill the spinner; the role of movie 2 must not appear.
        String role = "insert into tb_Roles (MovieID, RoleName, RoleDescription) values (?, ?, ?)";
        int extra = update(role, 1, "群演", "街上的路人");
        update(role, 2, "别的戏的角色", "");
        int art = update(ART, "林小演", "小演", "爱演戏");
        // The user owns the art through tb_User.ArtID, and the later part of this test shows that
        // saving depends on that link.
        int user = update("insert into tb_User (NickName, ArtID) values (?, ?)", "演员本人", art);
        // An existing movie 1 entry with role 2, named 女二号, becomes the spinner's preselected item
        // and fills the word field with 请投我.
        update("insert into tb_ActCompete (MovieID, R_MovieName, ArtID, R_ArtName, RoleID, R_RoleName, Word)"
                + " values (1, '乘着歌声微笑', ?, '林小演', 2, '女二号', ?)", art, "请投我");
        startWithSavedUser(user);
        int before = openConnections();

        FixArtInfoActivity fix = Robolectric.buildActivity(FixArtInfoActivity.class).setup().get();
        Spinner roles = fix.findViewById(R.id.spinnerRoles);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < roles.getCount(); i++) {
            items.add(roles.getItemAtPosition(i).toString());
        }
        // Besides the inserted 群演, the spinner holds three roles from the database's starting
        // data, in this order.
        assertEquals(Arrays.asList("女主角", "女二号", "男主角", "群演"), items);
        assertEquals("女二号", roles.getSelectedItem());
        assertEquals(Arrays.asList("林小演", "小演", "爱演戏", "请投我"), Arrays.asList(text(fix, R.id.txtArtName),
                text(fix, R.id.txtArtNickName), text(fix, R.id.txtArtAbout), text(fix, R.id.txtWord)));

        // Index 3 is 群演, so the save must store its ID (extra) and its description 街上的路人.
        roles.setSelection(3);
        ((TextView) fix.findViewById(R.id.txtArtNickName)).setText("演演");
        ((TextView) fix.findViewById(R.id.txtWord)).setText("路人也有戏");
        fix.findViewById(R.id.btn_Chuyan).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(fix).getNextStartedActivity().getComponent().getClassName());
        waitUntil(() -> "竞演信息更新成功".equals(ShadowToast.getTextOfLatestToast()));
        String entry = "select c.RoleID, c.R_RoleName, c.R_RoleDescription, c.Word, a.NickName from tb_ActCompete c"
                + " join tb_Act a on a.ID = c.ArtID where c.ArtID = ? and c.MovieID = 1";
        List<String> saved = Arrays.asList(String.valueOf(extra), "群演", "街上的路人", "路人也有戏", "演演");
        assertEquals(saved, query(entry, art));

        // the art has gone to another user since the screen was opened
        update("update tb_User set ArtID = -1 where ID = ?", user);
        // The save is refused with 竞演信息更新失败, and the row saved before stays as it was.
        update("update tb_User set ArtID = ? where ID = 1", art);
        ((TextView) fix.findViewById(R.id.txtWord)).setText("改不了");
        fix.findViewById(R.id.btn_Chuyan).performClick();
        waitUntil(() -> "竞演信息更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(saved, query(entry, art));

        // the movie has no roles: the form opens without an error and saves without a role
        update("update tb_User set ArtID = ? where ID = ?", art, user);
        update("delete from tb_Roles");
        // A fresh activity loads with no roles, and the no-network toast must never have been
        // shown during this test.
        FixArtInfoActivity noRoles = Robolectric.buildActivity(FixArtInfoActivity.class).setup().get();
        assertFalse(ShadowToast.showedToast("您已进入没有网络的异次元"));
        noRoles.findViewById(R.id.btn_Chuyan).performClick();
        waitUntil(() -> "竞演信息更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // With no role to choose, the entry's R_RoleName is saved as an empty string.
        assertEquals("", query(entry, art).get(1));
        assertEquals(before, openConnections());
    }
}
