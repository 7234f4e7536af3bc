/*
 * Static helpers that set a view's click or long-click listener, replacing any listener set
 * before.
 */
package click;

import android.view.View;

public class ClickUtil {
    public static void setOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void setOnLongClick(View view, View.OnLongClickListener listener) {
        view.setOnLongClickListener(listener);
    }
}
