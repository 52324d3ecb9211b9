package com.fx.feixiangbooks.mydatepicker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 日期装饰：为 DPCManager.setDecorBG 标记过的日期画背景
 */
public abstract class DPDecor {
    /**
     * @param canvas 画布
     * @param rect   该日期格子的区域
     * @param paint  画笔（颜色为主题的装饰色）
     */
    public abstract void drawDecorBG(Canvas canvas, Rect rect, Paint paint);
}
