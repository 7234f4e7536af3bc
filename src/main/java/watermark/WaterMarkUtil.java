package watermark;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Adds a translucent gray text label, centered and rotated by -20 degrees, that fills the given
 * layout. It is added last, so it draws after the layout's existing children.
 */
public class WaterMarkUtil {
    public static void addWaterMark(Context context, String text, ViewGroup layout) {
        TextView waterMark = new TextView(context);
        waterMark.setText(text);
        waterMark.setTextColor(Color.argb(80, 128, 128, 128));
        waterMark.setGravity(Gravity.CENTER);
        waterMark.setRotation(-20);
        layout.addView(waterMark, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
