package util;

import android.content.Context;
import android.content.Intent;

import com.garrotec.lyjy.page.login.LoginActivity;

/**
 * Opens LoginActivity from the given context with a plain intent, adding no flags or extras.
 */
public class LoginUtil {
    public static void goLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
