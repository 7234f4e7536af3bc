/*
 * Small screen helpers: return to the main screen, and copy a TextView's text to the clipboard
 * with a toast.
 */
package util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.garrotec.lyjy.page.main.MainActivity;

public class ActivityUtil {
    public static void handleRightIconClick(Context context) {
        // CLEAR_TOP together with SINGLE_TOP closes the screens above an existing MainActivity and
        // reuses that instance instead of creating another.
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public static void copyText(Context context, TextView textView) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", textView.getText()));
        ToastUtil.show(context, "已复制");
    }
}
