/*
 * Draws three red bars side by side. The width is split into fifths and the bars fill slots 0, 2
 * and 4; the middle bar starts halfway down.
 */
package com.garrotec.lyjy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AudioColumnView extends View {
    private final Paint paint = new Paint();

    public AudioColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF3E45"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / 5f;
        for (int i = 0; i < 3; i++) {
            // Example with width 100 and height 40: the bars span x 0–20, 40–60 and 80–100. Bar 1
            // has top 20 and the others have top 0.
            canvas.drawRect(2 * i * width, getHeight() * (i % 2) / 2f, (2 * i + 1) * width, getHeight(), paint);
        }
    }
}
