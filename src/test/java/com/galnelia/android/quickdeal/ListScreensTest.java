/*
 * Robolectric tests that seed tb_Comment and tb_Product rows and then drive MainActivity's 品牌 and
 * 商品 tabs and FragmentProductDetailActivity. Each test checks which rows each list shows and in
 * what order, then posts a comment and checks both the screen and the table. Each test ends by
 * breaking a row or a table, and then checks three things: a toast is shown, the list already on
 * screen is kept or no partial list appears, and openConnections() is back at the count taken
 * before. Lists load off the UI thread, so waitUntil polls each condition rather than asserting
 * right after a click.
 */
package com.galnelia.android.quickdeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.galnelia.android.quickdeal.fragment.Product.FragmentProductDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The 品牌 and 商品 tabs of MainActivity, and the product page they lead to. */
public class ListScreensTest extends AppTest {

    @Test
    public void pinpaiTabShowsSixNewestSceneCommentsAndAddsOneOnTop() throws Exception {
        // Seven comments for Category 1 and SceneID 1, dated March 1 to 7. That is one more than
        // the six the tab shows, so the oldest, 观众1, must be left out.
        for (int i = 1; i <= 7; i++) {
            insert("tb_Comment", "Category,SceneID,R_UserNickName,Content,CreateTime",
                    1, 1, "观众" + i, "评论" + i, "2018-03-0" + i + " 10:00:00");
        }
        // One comment on scene 2 and one Category 2 product comment. Neither may appear, so the
        // list must filter on both Category and SceneID.
        insert("tb_Comment", "Category,SceneID,R_UserNickName,Content,CreateTime", 1, 2, "别处", "另一场景", "2018-04-01 10:00:00");
        insert("tb_Comment", "Category,ProductID,R_UserNickName,Content,CreateTime", 2, 1, "买家", "商品评论", "2018-04-02 10:00:00");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbPinpai).performClick();
        View list = main.findViewById(R.id.recycle_movie_index);
        waitUntil(() -> rows(list).size() == 6);
        // Each row reads nickname | MM-dd HH:mm | content. For example, "2018-03-07 10:00:00" is
        // shown as "03-07 10:00", with the year and seconds dropped.
        assertEquals(Arrays.asList("观众7 | 03-07 10:00 | 评论7", "观众6 | 03-06 10:00 | 评论6",
                "观众5 | 03-05 10:00 | 评论5", "观众4 | 03-04 10:00 | 评论4", "观众3 | 03-03 10:00 | 评论3",
                "观众2 | 03-02 10:00 | 评论2"), rows(list));

        String scene = "select count(*) from tb_Comment where Category = 1 and SceneID = 1";
        int before = count(scene);
        // Baseline taken before any post. The final check shows that successful and failing posts
        // and reloads all gave back their connections.
        int open = openConnections();
        EditText edit = (EditText) main.findViewById(R.id.editText_Comment);
        // A comment of blanks only is submitted first. The later before + 1 check proves it stored
        // no row.
        edit.setText("   ");
        main.findViewById(R.id.button_Add_Movie_Comment).performClick();
        edit.setText("终于等到了");
        main.findViewById(R.id.button_Add_Movie_Comment).performClick();
        // The field is emptied only after an accepted post.
        assertEquals("", edit.getText().toString());
        waitUntil(() -> rows(list).get(0).endsWith(" | 终于等到了"));

        // With no signed-in user, the comment is shown as 游客 and stored with UserID -1.
        assertTrue(rows(list).get(0).startsWith("游客 | "));
        assertEquals("观众7 | 03-07 10:00 | 评论7", rows(list).get(1));
        // The reload still shows six: the new comment and 观众7 to 观众3, so 观众2 drops off the end.
        assertEquals(6, rows(list).size());
        assertEquals(before + 1, count(scene));
        assertEquals(1, count(scene + " and Content = ? and UserID = -1", "终于等到了"));

        // A comment too long to store, then a reload that fails on a row: each tells so, the list stays.
        edit.setText(new String(new char[1001]).replace('\0', '长'));
        // The 1001-character comment must produce a toast and must not change the list.
        main.findViewById(R.id.button_Add_Movie_Comment).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        // Nulling UserID on a listed row makes the reload after the next post fail on that row,
        // which should bring a second toast.
        update("update tb_Comment set UserID = null where Content = '评论7'");
        edit.setText("再说一句");
        main.findViewById(R.id.button_Add_Movie_Comment).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        // Gives any late reload time to change the list before checking that it still shows the
        // earlier state.
        idleFor(300);
        assertTrue(rows(list).get(0).endsWith(" | 终于等到了"));
        assertEquals(6, rows(list).size());
        // At least one of the two toasts must carry this exact text.
        assertTrue(ShadowToast.showedToast("您已进入没有网络的异次元"));
        assertEquals(open, openConnections());
    }

    @Test
    public void productTabListsStatusOneAndOpensDetailWithSummaryHtmlAndComments() throws Exception {
        // Four products with Status 1, 1, 0 and 2. Only the two with Status 1 may be listed.
        String cols = "ID,Name,Note,Unit,Price,Detail,Guige,Status";
        insert("tb_Product", cols, 201, "应援毛巾", "吸汗速干", "条", 39.5, "<p>纯棉毛巾</p>", "80x35cm", 1);
        insert("tb_Product", cols, 202, "剧组帆布包", "大容量", "个", 68.0, "<p>帆布包<b>详情</b></p>", "40x30cm", 1);
        insert("tb_Product", cols, 203, "下架海报", "停售", "张", 10.0, "", "", 0);
        insert("tb_Product", cols, 204, "待审T恤", "审核中", "件", 99.0, "", "", 2);
        String commentCols = "Category,ProductID,R_UserNickName,Content,CreateTime";
        // Two comments on product 202 and one on 201. The detail page for 202 must show only its
        // own two.
        insert("tb_Comment", commentCols, 2, 202, "买家甲", "很结实", "2018-05-01 08:00:00");
        insert("tb_Comment", commentCols, 2, 202, "买家乙", "装得下", "2018-05-02 08:00:00");
        insert("tb_Comment", commentCols, 2, 201, "买家丙", "毛巾不错", "2018-05-03 08:00:00");
        int before = openConnections();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = main.findViewById(R.id.recycle_product_index);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swiperefreshlayout_product_index);
        // Right after setup the load is still running, so the spinner is on; it must be off once
        // rows arrive.
        assertTrue(swipe.isRefreshing());
        // A product row reads name | Note | Price | 元/Unit. For example, Price 68.0 and Unit 个
        // give "68.0 | 元/个".
        waitUntil(() -> rows(list).contains("剧组帆布包 | 大容量 | 68.0 | 元/个"));
        assertFalse(swipe.isRefreshing());
        assertTrue(rows(list).contains("应援毛巾 | 吸汗速干 | 39.5 | 元/条"));
        // The rows are joined with newlines and (?s) lets .* cross them, so none of these names
        // may appear in any row.
        assertFalse(String.join("\n", rows(list)).matches("(?s).*(下架海报|待审T恤|限量签名海报).*"));

        ((ViewGroup) list).getChildAt(rows(list).indexOf("剧组帆布包 | 大容量 | 68.0 | 元/个")).performClick();
        // The click stores the chosen product in ImApplication.CurrentProduct before the detail
        // activity starts.
        assertEquals(202, ImApplication.CurrentProduct.getId());
        FragmentProductDetailActivity detail = next(main, FragmentProductDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(Arrays.asList("剧组帆布包", "68.0", "元/个", "大容量", "40x30cm")));

        tap(root, "详情");
        WebView web = (WebView) detail.findViewById(R.id.webviewProductContent);
        assertTrue(web.isShown());
        // The Detail HTML reaches the WebView unchanged through loadDataWithBaseURL.
        assertEquals("<p>帆布包<b>详情</b></p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        tap(root, "评论");
        View comments = detail.findViewById(R.id.recycle_Product_AllComment);
        waitUntil(() -> rows(comments).size() == 2);
        // Product comments are listed newest first, in the same row format as the 品牌 tab.
        assertEquals(Arrays.asList("买家乙 | 05-02 08:00 | 装得下", "买家甲 | 05-01 08:00 | 很结实"), rows(comments));
        ((EditText) detail.findViewById(R.id.et_Product_Comment)).setText("发货很快");
        detail.findViewById(R.id.imgview_ProductCommentSubmit).performClick();
        waitUntil(() -> rows(comments).size() == 3);
        // The new comment goes on top as 游客, with its creation time in the middle column.
        assertTrue(rows(comments).get(0).matches("游客 \\| .* \\| 发货很快"));
        assertEquals(1, count("select count(*) from tb_Comment where Category = 2 and ProductID = 202 and Content = ?", "发货很快"));

        // a product and a comment missing a number: each load stops there, says so and shows no part of its list
        insert("tb_Product", "ID,Name,Price,Status", 200, "无价商品", null, 1);
        // This comment has a null NewsID, and the product inserted above has a null Note, so each
        // load meets a row with a missing value.
        insert("tb_Comment", "Category,ProductID,NewsID,CreateTime", 2, 202, null, "2018-05-03 09:00:00");
        int toasts = ShadowToast.shownToastCount();
        // The pull reloads the product list. The fresh detail activity below, still on
        // CurrentProduct 202, reloads its comments. Both should fail, giving two new toasts.
        pullDown(swipe);
        assertTrue(swipe.isRefreshing());
        FragmentProductDetailActivity again = Robolectric.buildActivity(FragmentProductDetailActivity.class).setup().get();
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2 && !swipe.isRefreshing());
        // The failed product reload keeps the rows shown earlier.
        assertTrue(rows(list).contains("剧组帆布包 | 大容量 | 68.0 | 元/个"));
        // The failed comment load shows nothing, not the rows read before the bad one.
        assertEquals(0, rows(again.findViewById(R.id.recycle_Product_AllComment)).size());
        // Dropping the table makes the next submit fail, which must give a third toast.
        update("drop table tb_Comment");
        ((EditText) again.findViewById(R.id.et_Product_Comment)).setText("还有货吗");
        again.findViewById(R.id.imgview_ProductCommentSubmit).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 3);
        assertEquals(before, openConnections());
    }

}
