/*
 * Downloads an image from a URL off the main thread and shows it in an ImageView. getPicture
 * starts a new thread for each call, loadBitmap fetches and decodes the image over HTTP, and the
 * result is posted to the main looper, cut to a circle by getCircleBitmap when round is set. On
 * any failure nothing is posted, so the view keeps its current image.
 */
package com.galnelia.android.quickdeal.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片加载: 在后台线程下载图片, 在UI线程设置到ImageView上; 头像(round)显示为圆形.
 */
public class NormalLoadPictrue {

    /**
     * @param url       图片地址
     * @param imageView 显示图片的控件, 加载失败时保持原样
     * @param round     true: 显示圆形图片
     * @param flag      调用处没有用到它的含义, 不起作用
     */
    public void getPicture(final String url, final ImageView imageView, final boolean round, boolean flag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(url);
                if (bitmap == null) {
                    return;
                }
                // Views may only be touched on the main thread, so the bitmap is handed over
                // through a Handler on the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(round ? getCircleBitmap(bitmap) : bitmap);
                    }
                });
            }
        }).start();
    }

    private Bitmap loadBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 yields null, so the caller posts nothing.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, and the caller treats that like
            // a failed download.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Log.d("netimage", "load failed: " + url + " " + e);
            return null;
        } finally {
            // The disconnect runs on every path, including the early return and exceptions.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 圆形图片: 取图片中间的正方形, 裁成圆形
     */
    public Bitmap getCircleBitmap(Bitmap bitmap) {
        // For a 200x100 bitmap, size is 100 and the draw offsets below are -50 and 0, so the
        // middle 100x100 square lands in the output.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps the bitmap's pixels only where the circle drawn first is opaque, so the
        // circle has to be drawn before the bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return output;
    }
}
