/*
 * Robolectric tests that lists of news and art zoo posts load from rows inserted here and open
 * their rows in ContentActivity. They also check that ContentActivity shows the title, creation
 * line, HTML body and comments, adds one to the stored view count and posts new comments. The
 * failure cases null a column in one row, then check that the load or refresh shows the no-network
 * toast, keeps the earlier rows or shows none, and leaves no database connection open. The private
 * opensNews helper does the shared wait, check, tap and open steps for the topic and 剧组 lists.
 */
package com.galnelia.android.quickdeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.galnelia.android.quickdeal.fragment.Dao.TopicSouxingActivity;
import com.galnelia.android.quickdeal.fragment.Dao.TopicWanghongActivity;
import com.galnelia.android.quickdeal.fragment.News.FragmentNewsJuzuActivity;
import com.galnelia.android.quickdeal.fragment.News.MyTabFragmentPagerAdapterNews;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The news and art zoo rows opened in ContentActivity from the lists that lead to it. */
public class ContentActivityTest extends AppTest {

    /**
     * Columns for insert. Category chooses the list a news row appears in: 1 is the square tab, 3
     * the follow tab, 2 the 剧组 page, 4 搜星 and 5 网红, as the tests below show.
     */
    private static final String NEWS = "ID,Title,R_UserNickName,CreateTime,ViewTimes,Category,Content";
    /**
     * News comments use Category 3 with the news ID in NewsID and ProductID -1; art zoo comments
     * use Category 2 with the post ID in ProductID and NewsID -1.
     */
    private static final String COMMENT = "Category,ProductID,NewsID,R_UserNickName,Content,CreateTime";

    @Test
    public void newsTabListsSquareAndFollowAndOpensNewsWithCommentsCountingTheView() throws Exception {
        insert("tb_News", NEWS, 201, "广场新闻甲", "记者甲", "2018-05-01 09:00:00", 10, 1, "<p>甲</p>");
        insert("tb_News", NEWS, 202, "广场新闻乙", "记者乙", "2018-05-02 09:00:00", 20, 1, "<p>乙</p>");
        insert("tb_News", NEWS, 203, "关注新闻丙", "记者丙", "2018-05-03 09:00:00", 30, 3, "<p>丙的正文</p>");
        insert("tb_News", NEWS, 204, "关注新闻丁", "记者丁", "2018-05-04 09:00:00", 40, 3, "<p>丁</p>");
        insert("tb_News", NEWS, 205, "剧组新闻戊", "记者戊", "2018-05-05 09:00:00", 50, 2, "<p>戊</p>");
        // The two comments on news 203 should appear on its page, newest first; the one on 204
        // must not.
        insert("tb_Comment", COMMENT, 3, -1, 203, "读者甲", "写得好", "2018-05-06 10:00:00");
        insert("tb_Comment", COMMENT, 3, -1, 203, "读者乙", "学到了", "2018-05-07 10:00:00");
        insert("tb_Comment", COMMENT, 3, -1, 204, "读者丙", "别的新闻", "2018-05-08 10:00:00");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rbMessage opens the news part of the main screen, and its square and follow lists both
        // start loading.
        main.findViewById(R.id.rbMessage).performClick();
        View square = main.findViewById(R.id.recycle_guangchang);
        SwipeRefreshLayout squareSpinner = (SwipeRefreshLayout) square.getParent();
        SwipeRefreshLayout followSpinner = (SwipeRefreshLayout) main.findViewById(R.id.swiperefreshlayout_guanzhu);
        // Both spinners must be seen running together, so both lists start loading as soon as the
        // tab opens, not only the visible one.
        waitUntil(() -> squareSpinner.isRefreshing() && followSpinner.isRefreshing());
        // There are four rows in all; the two inserted category 1 rows come first, newest first.
        waitUntil(() -> rows(square).size() == 4);
        assertFalse(squareSpinner.isRefreshing());
        assertEquals(Arrays.asList("广场新闻乙 | 记者乙 | 浏览    20", "广场新闻甲 | 记者甲 | 浏览    10"), rows(square).subList(0, 2));
        // (?s) lets .* cross the newlines of the join, so no row may mention 关注 or 剧组, the titles
        // of the category 3 and 2 rows.
        assertFalse(String.join("\n", rows(square)).matches("(?s).*(关注|剧组).*"));
        ImageView banner = (ImageView) square.findViewById(R.id.imageViewBanner_guangchang);
        // The banner keeps a 2:1 width to height ratio; for example, a minimum width of 720 gives
        // a minimum height of 360.
        assertEquals(banner.getMinimumWidth() / 2, banner.getMinimumHeight());

        // A refresh that fails on a row keeps the list shown before, and leaves no connection open.
        int before = openConnections();
        // A null view count in one row makes the refresh fail at that row.
        update("update tb_News set ViewTimes = null where ID = 201");
        refresh(squareSpinner);
        assertTrue(ShadowToast.showedToast("您已进入没有网络的异次元"));
        assertEquals(4, rows(square).size());
        assertEquals(before, openConnections());

        tap(main.findViewById(R.id.tab_main_news), "关注");
        View follow = main.findViewById(R.id.recycle_guanzhu);
        assertTrue(follow.isShown());
        // Three rows, with 丁 (May 4) above 丙 (May 3).
        waitUntil(() -> rows(follow).size() == 3);
        assertFalse(followSpinner.isRefreshing());
        assertEquals(Arrays.asList("关注新闻丁 | 记者丁 | 浏览    40", "关注新闻丙 | 记者丙 | 浏览    30"), rows(follow).subList(0, 2));

        int contentBefore = openConnections();
        ((ViewGroup) follow).getChildAt(1).performClick();
        // Tapping child 1, 关注新闻丙 (news 203), must start ContentActivity.
        ContentActivity content = next(main, ContentActivity.class);
        View comments = content.findViewById(R.id.recycle_Content_Comment);
        waitUntil(() -> "关注新闻丙".equals(text(content, R.id.txt_SceneContent_Index_Title)) && rows(comments).size() == 2);
        // The page shows the 30 it read, while the table is raised to 31.
        assertEquals("2018-05-03    记者丙    浏览 30", text(content, R.id.txtCreatInfo));
        assertEquals("<p>丙的正文</p>", shadowOf((WebView) content.findViewById(R.id.webviewContent)).getLastLoadDataWithBaseURL().data);
        assertEquals(31, count("select ViewTimes from tb_News where ID = 203"));
        // Comment dates drop the year and the seconds: 2018-05-07 10:00:00 shows as 05-07 10:00.
        assertEquals(Arrays.asList("读者乙 | 05-07 10:00 | 学到了", "读者甲 | 05-06 10:00 | 写得好"), rows(comments));

        ((EditText) content.findViewById(R.id.et_Content_Comment)).setText("期待续集");
        content.findViewById(R.id.imgview_ContentCommentSubmit).performClick();
        waitUntil(() -> rows(comments).size() == 3);
        // The new comment is listed first under 游客, because no user is signed in during this test.
        assertTrue(rows(comments).get(0).matches("游客 \\| .* \\| 期待续集"));
        // Exactly one row is stored for it, so a submit writes only once.
        assertEquals(1, count("select count(*) from tb_Comment where Category = 3 and NewsID = 203 and Content = ?", "期待续集"));
        assertEquals(contentBefore, openConnections());
    }

    @Test
    public void artZooRowShowsItsPageAndCommentsAndCountsTheView() throws Exception {
        String cols = "ID,ArtID,Title,R_UserNickName,CreateTime,ViewTimes,Content";
        insert("tb_ArtZoo", cols, 301, 1, "后台花絮", "王小星", "2018-06-01 08:00:00", 5, "<p>花絮正文</p>");
        insert("tb_ArtZoo", cols, 302, 2, "排练现场", "陈美美", "2018-06-02 08:00:00", 7, "<p>排练正文</p>");
        insert("tb_Comment", COMMENT, 2, 302, -1, "粉丝甲", "加油", "2018-06-03 08:00:00");
        insert("tb_Comment", COMMENT, 2, 302, -1, "粉丝乙", "好美", "2018-06-04 08:00:00");
        insert("tb_Comment", COMMENT, 3, -1, 302, "读者", "新闻评论", "2018-06-05 08:00:00");

        // ViewType 2 with productID opens an art zoo post, and both extras are strings.
        Intent intent = new Intent(app(), ContentActivity.class).putExtra("ViewType", "2").putExtra("productID", "302");
        int before = openConnections();
        ActivityController<ContentActivity> controller = Robolectric.buildActivity(ContentActivity.class, intent).setup();
        ContentActivity content = controller.get();
        View comments = content.findViewById(R.id.recycle_Content_Comment);
        waitUntil(() -> "排练现场".equals(text(content, R.id.txt_SceneContent_Index_Title)) && rows(comments).size() == 2);
        assertEquals("2018-06-02    陈美美    浏览 7", text(content, R.id.txtCreatInfo));
        assertEquals("<p>排练正文</p>", shadowOf((WebView) content.findViewById(R.id.webviewContent)).getLastLoadDataWithBaseURL().data);
        // Only the opened post's count goes from 7 to 8; post 301 stays at 5.
        assertEquals(8, count("select ViewTimes from tb_ArtZoo where ID = 302"));
        assertEquals(5, count("select ViewTimes from tb_ArtZoo where ID = 301"));
        // The Category 3 comment that carries 302 as its NewsID is not listed.
        assertEquals(Arrays.asList("粉丝乙 | 06-04 08:00 | 好美", "粉丝甲 | 06-03 08:00 | 加油"), rows(comments));
        assertEquals(before, openConnections());
        controller.destroy();
        // Destroying the activity removes it from the application's activitys list.
        assertFalse(ImApplication.activitys.contains(content));

        // a comment that cannot be read (its user is null) fails the load: no partial list shown
        insert("tb_Comment", COMMENT + ",UserID", 2, 301, -1, "粉丝丙", "好看", "2018-06-05 08:00:00", null);
        insert("tb_Comment", COMMENT, 2, 301, -1, "粉丝丁", "赞", "2018-06-06 08:00:00");
        ContentActivity other = Robolectric.buildActivity(ContentActivity.class, new Intent(intent).putExtra("productID", "301")).setup().get();
        waitUntil(() -> "您已进入没有网络的异次元".equals(ShadowToast.getTextOfLatestToast()));
        // Waits 300 ms after the toast so that a late list update would have time to show.
        idleFor(300);
        assertEquals(0, rows(other.findViewById(R.id.recycle_Content_Comment)).size());
    }

    @Test
    public void topicAndJuzuListsOpenTheirRowsAsNews() throws Exception {
        insert("tb_News", NEWS, 401, "搜星一", "星探甲", "2018-07-01 09:00:00", 1, 4, "");
        insert("tb_News", NEWS, 402, "搜星二", "星探乙", "2018-07-02 09:00:00", 2, 4, "");
        insert("tb_News", NEWS, 501, "网红一", "主播甲", "2018-07-03 09:00:00", 3, 5, "");
        insert("tb_News", NEWS, 502, "网红二", "主播乙", "2018-07-04 09:00:00", 4, 5, "");
        insert("tb_News", NEWS, 601, "剧组一", "场记甲", "2018-07-05 09:00:00", 5, 2, "");
        insert("tb_News", NEWS, 602, "剧组二", "场记乙", "2018-07-06 09:00:00", 6, 2, "");

        int topicsBefore = openConnections();
        TopicSouxingActivity souxing = Robolectric.buildActivity(TopicSouxingActivity.class).setup().get();
        // 搜星 rows show the date instead of a view count; tapping the top row (news 402) must open
        // it.
        opensNews(souxing, R.id.recycle_topic_souxing, 3, Arrays.asList("搜星二 | 星探乙 | 2018-07-02", "搜星一 | 星探甲 | 2018-07-01"), "402", "搜星二");

        TopicWanghongActivity wanghong = Robolectric.buildActivity(TopicWanghongActivity.class).setup().get();
        opensNews(wanghong, R.id.recycle_topic_wanghong, 3, Arrays.asList("网红二 | 主播乙 | 2018-07-04", "网红一 | 主播甲 | 2018-07-03"), "502", "网红二");
        waitUntil(() -> openConnections() == topicsBefore);     // the opened news' comments may still be loading

        // a row that cannot be read (its user is null) fails the load: no partial list shown
        update("insert into tb_News (ID, Title, CreateTime, Category, UserID) values (503, '网红三', '2000-01-01 00:00:00', 5, null)");
        TopicWanghongActivity failed = Robolectric.buildActivity(TopicWanghongActivity.class).setup().get();
        waitUntil(() -> "您已进入没有网络的异次元".equals(ShadowToast.getTextOfLatestToast()));
        idleFor(300);
        assertEquals(0, rows(failed.findViewById(R.id.recycle_topic_wanghong)).size());

        // The 剧组 page is a fragment no screen hosts: shown here the way the news tab shows its pages.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The ViewPager needs a host Activity with a support FragmentManager, and a plain
        // FragmentActivity provides one.
        ViewPager pager = new ViewPager(host);
        host.setContentView(pager);
        List<Fragment> pages = Collections.<Fragment>singletonList(new FragmentNewsJuzuActivity());
        // The adapter is built with only the fragment manager and the one-page list.
        pager.setAdapter(new MyTabFragmentPagerAdapterNews(host.getSupportFragmentManager(), pages));
        SwipeRefreshLayout juzu = (SwipeRefreshLayout) host.findViewById(R.id.swiperefreshlayout_juzu);
        // Waits for the first load to end before starting a refresh.
        waitUntil(() -> !juzu.isRefreshing());
        // A refresh that fails on a row tells so and keeps the list shown before (checked below).
        int before = openConnections();
        update("update tb_News set ViewTimes = null where ID = 601");
        refresh(juzu);
        assertTrue(ShadowToast.showedToast("您已进入没有网络的异次元"));
        assertEquals(before, openConnections());
        ImageView banner = (ImageView) host.findViewById(R.id.imageViewBanner_juzu);
        assertEquals(banner.getMinimumWidth() / 2, banner.getMinimumHeight());
        // 剧组一 still shows 5 views although its row now holds null, which shows that the refresh
        // kept the earlier list.
        opensNews(host, R.id.recycle_juzu, 4, Arrays.asList("剧组二 | 场记乙 | 浏览    6", "剧组一 | 场记甲 | 浏览    5"), "602", "剧组二");
    }

    /** Waits for the list (own rows first, then the sample rows), taps the first and opens it. */
    private static void opensNews(Activity from, int listId, int size, List<String> top, String id, String title) {
        View list = from.findViewById(listId);
        waitUntil(() -> rows(list).size() == size);
        assertEquals(top, rows(list).subList(0, 2));
        ((ViewGroup) list).getChildAt(0).performClick();
        // peekNextStartedActivity leaves the intent queued, so next can still take it to build
        // ContentActivity.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        // Topic and 剧组 rows open as ViewType 3, with the row's ID in newsID.
        assertEquals("3", intent.getStringExtra("ViewType"));
        assertEquals(id, intent.getStringExtra("newsID"));
        ContentActivity content = next(from, ContentActivity.class);
        waitUntil(() -> title.equals(text(content, R.id.txt_SceneContent_Index_Title)));
    }

}
