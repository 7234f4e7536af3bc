package com.garrotec.lyjy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AudioColumnView extends View {
    private static final float[] HEIGHTS = {0.5f, 1f, 0.7f, 0.3f};
    private final Paint paint = new Paint();

    public AudioColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF3E45"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / (HEIGHTS.length * 2f);
        for (int i = 0; i < HEIGHTS.length; i++) {
            float left = width * (2 * i + 0.5f);
            canvas.drawRect(left, getHeight() * (1 - HEIGHTS[i]), left + width, getHeight(), paint);
        }
    }
}
