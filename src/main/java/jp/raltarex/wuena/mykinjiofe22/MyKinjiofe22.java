/*
 * Draws a fixed 720 by 1200 pixel panel centred in the view, with a scaled picture and the running
 * partial sum of the alternating series 1-1/1!+1/2!-… that converges to 1/e. Every onDraw call
 * adds one more term to the sum in t and shows it. Touches cycle flag through 0, 1 and 2. At 1,
 * onDraw keeps scheduling itself, so terms are added continuously. At 2 the automatic redraws
 * stop, and at 0 the sum is reset.
 */
package jp.raltarex.wuena.mykinjiofe22;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyKinjiofe22 extends View {
    private Bitmap bitmap1 = null;

    int flag = 0;
    int n, ct = 0,
            count;
    /**
     * t holds the partial sum and starts at the leading term 1; e is the copy that gets displayed.
     */
    double e = 0, s = 1, t = 1;

    public MyKinjiofe22(Context context) {
        super(context);
        init(context);
    }

    public MyKinjiofe22(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyKinjiofe22(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The picture is decoded once here, so onDraw only has to scale it.
        bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.euler);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();

        paint.setColor(Color.BLUE);
        paint.setAlpha(50);

        // The panel origin is (getWidth()/2-360, getHeight()/2-600). For example, a 1080x1920 view
        // gives origin (180,360), so this rectangle spans (190,370) to (890,1550).
        canvas.drawRect(getWidth() / 2 - 360 + 10, getHeight() / 2 - 600 + 10
                , getWidth() / 2 - 360 + 710, getHeight() / 2 - 600 + 1190, paint);

        paint.setAlpha(10000);
        // setColor replaces the alpha as well, so the frame lines are drawn opaque.
        paint.setColor(Color.BLUE); //囲み枠の太さと色
        // Each pass moves all four edges i pixels inward, which stacks three one-pixel outlines.
        for (int i = 0; i < 3; i++) {//囲み枠の太さは3ピクセル分
            canvas.drawLine(getWidth() / 2 - 360 + 10 + i, getHeight() / 2 - 600 + 10 + i,
                    getWidth() / 2 - 360 + 10 + i, getHeight() / 2 - 600 + 1190 - i, paint);
            canvas.drawLine(getWidth() / 2 - 360 + 10 + i, getHeight() / 2 - 600 + 1190 - i,
                    getWidth() / 2 - 360 + 710 - i, getHeight() / 2 - 600 + 1190 - i, paint);
            canvas.drawLine(getWidth() / 2 - 360 + 710 - i, getHeight() / 2 - 600 + 1190 - i,
                    getWidth() / 2 - 360 + 710 - i, getHeight() / 2 - 600 + 10 + i, paint);
            canvas.drawLine(getWidth() / 2 - 360 + 710 - i, getHeight() / 2 - 600 + 10 + i,
                    getWidth() / 2 - 360 + 10 + i, getHeight() / 2 - 600 + 10 + i, paint);
            //左辺、下辺、右辺、上辺の順に一周
        }

        float dens = 1;
        if (MainActivity.ritsu != 0) {
            // A 480 dpi screen gives 0.667, so the picture shrinks to two thirds; at 320 dpi it
            // keeps its size.
            dens = (float) (320d / MainActivity.ritsu);//320dpi を基準にした縮尺。dens=densityX=densityY
        }
        float densityX;
        float densityY;
        densityX = densityY = dens;
        Matrix mtx = new Matrix();
        mtx.postScale(densityX, densityY);

        // A new scaled copy is built on every draw.
        Bitmap bmp = Bitmap.createBitmap(bitmap1, 0, 0,
                bitmap1.getWidth(), bitmap1.getHeight(), mtx, true);


        if (bmp != null) {
            canvas.drawBitmap(bmp, getWidth() / 2 - 360 + 250
                    , getHeight() / 2 - 600 + 150, paint);
        }

        paint.setTextSize(45);
        canvas.drawText("【自然対数の底ｅの近似Ⅱ】", getWidth() / 2 - 360 + 105 - 24 + 20, getHeight() / 2 - 600 + 80+10, paint);
        paint.setTextSize(35);
        paint.setColor(Color.BLACK);
        paint.setTextSize(30);
        canvas.drawText("＜収束が速い＞", getWidth() / 2 - 360 + 255, getHeight() / 2 - 600 + 415, paint);
        paint.setColor(Color.BLUE);
        paint.setTextSize(30);
        canvas.drawText("Copyright(C) T.Sample 2021.2.7", getWidth() / 2 - 360 + 165, getHeight() / 2 - 600 + 1130, paint);


        ct++;
        double d = 1;
        // The loop divides 1 by each of 1..ct, and the result is rebuilt from scratch on each
        // draw. For example, ct=3 gives 1/1/2/3=1/6. Once 1/ct! underflows to 0, t stops changing.
        for( n = 1; n <= ct; n++){
            d = d / n;
        }// d = 1/ct!

        // Even ct adds and odd ct subtracts, giving (-1)^ct/ct!. Trace: ct=1 gives t=1-1=0, ct=2
        // gives 0.5, and ct=3 gives 0.3333.
        if ((ct % 2) == 0) {
            t += d;
        } else if ((ct % 2) == 1) {
            t -= d;
        }

        e = t;

        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        // The leading 1 counts as a term, so the shown count is ct+1.
        canvas.drawText("項数 " + (ct + 1) + " のとき", getWidth() / 2 - 360 + 60 - 10 ,getHeight() / 2 - 600 + 510, paint);//+1のかわりに++してもだめ
        canvas.drawText("自然対数の底ｅの逆数1/e の近似値", getWidth() / 2 - 360 + 60 - 10 , getHeight() / 2 - 600 + 590, paint);
        canvas.drawText("＝1-1/1!+1/2!-1/3!+1/4!-･･･", getWidth() / 2 - 360 + 100 - 10, getHeight() / 2 - 600 + 650 - 10, paint);
        paint.setColor(Color.BLUE);
        canvas.drawText("＝" + e , getWidth() / 2 - 360 + 100 - 10, getHeight() / 2 - 600 + 710 - 20, paint);

        paint.setColor(Color.BLACK);
        canvas.drawText("自然対数の底ｅの逆数1/e", getWidth() / 2 - 360 + 60 - 10, getHeight() / 2 - 600 + 790, paint);
        canvas.drawText("＝0.36787944117144233･･･", getWidth() / 2 - 360 + 100 - 10 , getHeight() / 2 - 600 + 840, paint);
        paint.setTextSize(30);
        canvas.drawText("※ 画面をタッチすると自動になります。",
                 getWidth() / 2 - 360 + 50, getHeight() / 2 - 600 + 950, paint);
        canvas.drawText("※ 画面をタッチすると自動が止まります。",
                getWidth() / 2 - 360 + 50, getHeight() / 2 - 600 + 990, paint);
        canvas.drawText("※ 更に画面をタッチすると初期化されます。",
                getWidth() / 2 - 360 + 50, getHeight() / 2 - 600 + 1030, paint);
        canvas.drawText("※ 画面が暗くなったらタイトルバーをタッチ！",
                getWidth() / 2 - 360 + 50, getHeight() / 2 - 600 + 1070, paint);
        //flag が 1 の間は自動で再描画を続ける
        if (flag == 1) {
            // This schedules the next onDraw, which adds another term, so the sum keeps advancing
            // while flag stays 1.
            invalidate();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        flag++;
        flag = flag % 3;
        // This returns to the state before the first term, so the next draw shows ct=1.
        if (flag == 0) {
            e = 0;
            ct = 0;
            s = 1;
            t = 1;

        }

        // The redraw this triggers also adds a term.
        invalidate();

        // Returning false means the view does not claim the gesture, so later events of the same
        // touch are not delivered to it and each touch advances flag once.
        return false;

    }
}
