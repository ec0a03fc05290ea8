package com.galnelia.android.quickdeal.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is drawn with an outline: first as a stroke in a colour that contrasts
 * with the text colour, then normally on top.
 */
public class StrokeTextView extends TextView {

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // TextView.onDraw paints in the current text colour, so the outline colour comes from a
        // colour filter (setTextColor here would ask for another draw).
        int color = getCurrentTextColor();
        // A channel sum over 384 (out of 765) counts as light text and gets a black outline. White
        // text (765) gets black, and pure red (255) gets white.
        int stroke = Color.red(color) + Color.green(color) + Color.blue(color) > 384 ? Color.BLACK : Color.WHITE;
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        // 2 dp wide. The stroke straddles each glyph edge, so the fill pass drawn afterwards
        // covers its inner half.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // SRC_IN repaints every drawn pixel in the outline colour and keeps its alpha.
        paint.setColorFilter(new PorterDuffColorFilter(stroke, PorterDuff.Mode.SRC_IN));
        super.onDraw(canvas);
        // This paint belongs to the TextView. Fill style and no filter must be restored before the
        // second pass, or the text and every later draw would come out as an outline.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColorFilter(null);
        super.onDraw(canvas);
    }
}
