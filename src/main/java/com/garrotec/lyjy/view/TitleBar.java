/*
 * Horizontal title bar built in code. It holds a back icon that finishes the hosting Activity, a
 * centered title that takes all remaining width, and a right icon. Callers attach a click handler
 * to the right icon through getIv_right1.
 */
package com.garrotec.lyjy.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {
    private final TextView tvTitle;
    private final ImageView iv_right1;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView ivBack = new ImageView(context);
        ivBack.setImageResource(android.R.drawable.ic_menu_revert);
        // Casts getContext() to Activity, so the bar must be created with an Activity context.
        ivBack.setOnClickListener(v -> ((Activity) getContext()).finish());
        addView(ivBack);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        // Weight 1 with width 0 lets the title take all space left between the two icons.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        iv_right1 = new ImageView(context);
        iv_right1.setImageResource(android.R.drawable.ic_menu_view);
        addView(iv_right1);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public ImageView getIv_right1() {
        return iv_right1;
    }
}
