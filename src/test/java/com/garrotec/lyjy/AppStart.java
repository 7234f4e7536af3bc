/*
 * Launches one screen under Robolectric and prints its visible text. The activity class and string
 * extras come from system properties. After Backends.start it runs the main looper for about three
 * seconds. It then walks the window's view tree and that of the latest showing dialog, printing
 * each visible non-empty TextView.
 */
package com.garrotec.lyjy;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import java.time.Duration;

/** The README's start: -Dactivity=class (SplashActivity), -Dextras=key=value,... */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backends.start();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                // Each comma-separated item splits at '=': a=b=c stores only b under a, and items
                // without '=' are skipped.
                intent.putExtra(extra.split("=")[0], extra.split("=")[1]);
            }
        }
        Class<?> page = Class.forName(System.getProperty("activity", "com.garrotec.lyjy.page.mybase.SplashActivity"));
        Activity activity = Robolectric.buildActivity(page.asSubclass(Activity.class), intent).setup().get();
        // Thirty rounds, each sleeping 100 ms of real time and then advancing the main looper by
        // 100 ms, so background work can finish and its posts can run.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text is printed and not descended into; an invisible view hides its
        // whole subtree.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
