/*
 * Draws one fixed caption as outlined text: the same string is drawn twice at (290, 100) with text
 * size 50, first as a 13-pixel white stroke, then as a gray fill on top.
 */
package com.fx.feixiangbooks.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CustomTextView extends View {

    Paint paint ;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
        paint= new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(50);
        //描出文字边框效果
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(13);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawText("有爱的录音绘本已达到",290, 100, paint);
        //填充文字
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#999999"));
        paint.setStrokeWidth(0);
        canvas.drawText("有爱的录音绘本已达到",290, 100, paint);
    }

}
