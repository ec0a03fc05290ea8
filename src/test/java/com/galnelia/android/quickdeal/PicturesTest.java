/*
 * Robolectric tests of pictures fetched from the image host and shown in list rows, and of
 * FixArtInfoActivity's head picture. The tests cover a news banner on the 资讯 tab, round comment
 * heads made by NormalLoadPictrue.getCircleBitmap, and the choose, crop, upload and 出演 save flow
 * with uploads either working or failing. Helpers seed tb_News and tb_Comment, put pictures on the
 * host through its SOAP upload service, fetch served pictures directly for comparison, find list
 * rows by text, and read the bitmap code set on an ImageView. The @After method turns upload
 * failures off again, so one test's setting never carries into the next.
 */
package com.galnelia.android.quickdeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnelia.android.quickdeal.fragment.Product.FixArtInfoActivity;
import com.galnelia.android.quickdeal.pic.NormalLoadPictrue;

import org.junit.After;
import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import standin.web.StandInServer;

/** Pictures from the image host in list rows, and the art's head picture chosen, cropped and uploaded. */
public class PicturesTest extends AppTest {
    /**
     * SERVED is a picture the host serves, and UNKNOWN is a path it has no picture for. ART1_HEAD
     * is the Pics value art 1 keeps when no upload succeeds.
     */
    private static final String SERVED = "http://203.0.113.10:8858/t4/banner_t4.jpg";
    private static final String UNKNOWN = "http://203.0.113.10:8858/t4/no_such_picture";
    private static final String ART1_HEAD = "http://203.0.113.10:8858/20170106/art1_head.jpg";

    @After
    public void uploadsWorkAgain() {
        // Runs after every test, even a failed one, so a failing-upload setting cannot leak into
        // later tests.
        StandInServer.setUploadFails(false);
    }

    @Test
    public void newsBannerShowsServedPictureAndUnknownUrlLeavesRowAsItWas() throws Exception {
        // The newer row has the served banner; the older row has the unknown one.
        insertNews("有图的横幅", SERVED, "2017-03-02 10:00:00");
        insertNews("没有图的横幅", UNKNOWN, "2017-03-01 10:00:00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbMessage).performClick();

        waitUntil(() -> row(main, "没有图的横幅") != null && bitmapOf(banner(row(main, "有图的横幅"))) != null);
        // Gives any late picture load time to finish, so the checks below see the settled state.
        idleFor(1000);
        Bitmap shown = bitmapOf(banner(row(main, "有图的横幅")));
        // The banner must be pixel for pixel the picture fetched straight from the host.
        assertTrue(served(SERVED).sameAs(shown));
        // For an unknown URL the row is left with no drawable at all.
        assertNull(banner(row(main, "没有图的横幅")).getDrawable());
    }

    @Test
    public void commentHeadIsRoundCopyOfServedPictureAndUnknownHeadStaysDefault() throws Exception {
        // A 40x20 picture is stored first, so the round copy must come from its middle 20x20
        // square.
        String wide = storeOnImageHost("t4_wide_head", 40, 20);
        int newsId = insertNews("有评论的新闻", SERVED, "2017-03-02 10:00:00");
        insertComment(newsId, "有头像", wide, "2017-03-02 11:00:00");
        insertComment(newsId, "无头像", UNKNOWN, "2017-03-02 12:00:00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbMessage).performClick();
        waitUntil(() -> row(main, "有评论的新闻") != null);
        row(main, "有评论的新闻").performClick();
        ContentActivity content = next(main, ContentActivity.class);

        waitUntil(() -> row(content, "无头像") != null && bitmapOf(head(row(content, "有头像"))) != null);
        idleFor(1000);
        Bitmap shown = bitmapOf(head(row(content, "有头像")));
        assertEquals(20, shown.getWidth()); // the round copy of the middle square of the 40x20 picture
        assertEquals(20, shown.getHeight());
        // The shown head must equal what getCircleBitmap produces from the same served picture.
        assertTrue(new NormalLoadPictrue().getCircleBitmap(served(wide)).sameAs(shown));
        Drawable unknown = head(row(content, "无头像")).getDrawable();
        // For an unknown head URL, the row keeps the gray default resource.
        assertEquals(R.drawable.logo_yuan_gray, shadowOf(unknown).getCreatedFromResId());
    }

    @Test
    public void croppedHeadShowsRoundIsUploadedAndChuyanSavesItsUrl() throws Exception {
        app().InitUserInfo(0, "", "", "", "", 3, null);
        FixArtInfoActivity fix = startFixArtInfo();
        Bitmap cropped = chooseAndCrop(fix, Color.RED);

        // the head is the round copy: the middle square of the 200x120 crop; the background the crop itself
        Bitmap head = bitmapOf(fix.findViewById(R.id.imageViewFixArtHead));
        // The round head is as wide as the shorter side of the 200x120 crop, min(200, 120) = 120.
        assertEquals(120, head.getWidth());
        assertEquals(120, head.getHeight());
        assertTrue(cropped.sameAs(bitmapOf(fix.findViewById(R.id.imgBackground))));

        // 出演 saves the art. The test expects the uploaded picture's URL in tb_Act.Pics for ID 1.
        fix.findViewById(R.id.btn_Chuyan).performClick();
        waitUntil(() -> "竞演信息更新成功".equals(ShadowToast.getTextOfLatestToast()));
        String pics = query("select Pics from tb_Act where ID = ?", 1).get(0);
        assertTrue(pics, pics.startsWith("http://203.0.113.20:8858/imagewebsevice/image/headimg/"));
        // Looks up the bytes the server received for that URL. Decoded, they must equal the crop.
        byte[] uploaded = StandInServer.uploadedPicture(pics);
        assertNotNull(uploaded);
        assertTrue(cropped.sameAs(BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length)));

        // the art's page opened again shows the uploaded head that the image host serves back
        FixArtInfoActivity again = Robolectric.buildActivity(FixArtInfoActivity.class).setup().get();
        ImageView headAgain = again.findViewById(R.id.imageViewFixArtHead);
        // The reopened page loads its head from the host, and the head is 120 wide only once the
        // round copy of the upload is shown.
        waitUntil(() -> bitmapOf(headAgain) != null && bitmapOf(headAgain).getWidth() == 120);
    }

    @Test
    public void failedUploadShowsToastAndChuyanKeepsTheOldPicture() throws Exception {
        app().InitUserInfo(0, "", "", "", "", 3, null);
        FixArtInfoActivity fix = startFixArtInfo();
        // With uploads failing, choosing a picture must end in a toast. 出演 still saves, but Pics
        // keeps ART1_HEAD.
        StandInServer.setUploadFails(true);
        chooseAndCrop(fix, Color.BLUE);
        assertEquals("图片上传失败!", ShadowToast.getTextOfLatestToast());

        fix.findViewById(R.id.btn_Chuyan).performClick();
        waitUntil(() -> "竞演信息更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ART1_HEAD, query("select Pics from tb_Act where ID = ?", 1).get(0));
    }

    // ---- helpers ----

    /** The art's page with its own head and background loaded, as the user sees it before choosing. */
    private static FixArtInfoActivity startFixArtInfo() {
        FixArtInfoActivity fix = Robolectric.buildActivity(FixArtInfoActivity.class).setup().get();
        // Waits until both images hold bitmaps set by code, so the chosen picture later replaces a
        // loaded one rather than a layout default.
        waitUntil(() -> bitmapOf(fix.findViewById(R.id.imageViewFixArtHead)) != null
                && bitmapOf(fix.findViewById(R.id.imgBackground)) != null);
        return fix;
    }

    /** Taps 上传头像, picks 选择本地照片, answers the album with a picture and the crop with a 200x120 bitmap. */
    private static Bitmap chooseAndCrop(FixArtInfoActivity fix, int color) {
        fix.findViewById(R.id.txtUploadPic).performClick();
        // Item 0 of the 上传头像 dialog opens the album.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent album = shadowOf(fix).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // Answers the album request with a content URI. This must lead the activity to ask for a
        // crop next.
        shadowOf(fix).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(fix).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(color);
        // The crop result carries the bitmap in the "data" extra. The color tells one test's crop
        // from the other's.
        shadowOf(fix).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        return cropped;
    }

    /** Stores a width x height picture on the image host through its upload web service; returns its URL. */
    private static String storeOnImageHost(String name, int width, int height) throws Exception {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The picture is sent as PNG bytes, Base64-encoded into the SOAP call's bytestr property.
        picture.compress(Bitmap.CompressFormat.PNG, 90, png);
        SoapObject call = new SoapObject("http://tempuri.org/", "FileUploadImage");
        call.addProperty("name", name);
        call.addProperty("path", "t4");
        call.addProperty("bytestr", Base64.encode(png.toByteArray()));
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        // Sets the envelope's dotNet flag for the service.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(call);
        new HttpTransportSE("http://203.0.113.10:8033/imageupload.asmx").call("http://tempuri.org/FileUploadImage", envelope);
        // The URL is built from the name and the t4 path rather than read from the call's
        // response.
        return "http://203.0.113.10:8858/imagewebsevice/image/t4/" + name + ".jpg";
    }

    private static int insertNews(String title, String banner, String time) throws Exception {
        // Returns update's result, which the tests use as the news ID for comments.
        return update("insert into tb_News (Title, UserID, R_UserNickName, CreateTime, ViewTimes, Category, MovieID,"
                + " R_MovieName, Banner, Content) values (?, 2, '李导', ?, 1, 1, 1, '乘着歌声微笑', ?, '<p>t4</p>')", title, time, banner);
    }

    private static void insertComment(int newsId, String nickName, String head, String time) throws Exception {
        // Category 3 marks a news comment. SceneID and ProductID are -1.
        update("insert into tb_Comment (Category, SceneID, ProductID, NewsID, UserID, R_UserNickName, R_UserHeadPic,"
                + " Content, Pictrues, CreateTime, DeleteSign) values (3, -1, -1, ?, 1, ?, ?, '好看', '', ?, 1)", newsId, nickName, head, time);
    }

    /** The picture the image host serves at this URL, decoded. */
    private static Bitmap served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The whole response is read into memory before decoding, and the stream is closed by
            // try-with-resources.
            return BitmapFactory.decodeStream(new ByteArrayInputStream(in.readAllBytes()));
        }
    }

    /** The shown list row (a RecyclerView child) that shows this text, or null. */
    private static View row(Activity activity, String text) {
        return findRow(activity.getWindow().getDecorView(), text);
    }

    private static View findRow(View view, String text) {
        // Only a shown RecyclerView's direct children count as rows, so lists on hidden pages are
        // skipped. The first row whose texts include the text is returned.
        if (view instanceof android.support.v7.widget.RecyclerView && view.isShown()) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            // Any other ViewGroup is searched depth first, in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ImageView banner(View row) {
        return row.findViewById(R.id.imageViewBanner_guangchang);
    }

    private static ImageView head(View row) {
        return row.findViewById(R.id.imageViewHeadIndex);
    }

    /** The bitmap the code set on the view, or null while it shows none or its layout drawable. */
    private static Bitmap bitmapOf(View view) {
        Drawable d = ((ImageView) view).getDrawable();
        // A drawable created from a resource has a resource ID other than -1, so a layout default
        // counts as no bitmap.
        if (!(d instanceof BitmapDrawable) || shadowOf(d).getCreatedFromResId() != -1) {
            return null;
        }
        return ((BitmapDrawable) d).getBitmap();
    }
}
