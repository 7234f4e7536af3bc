/*
 * Robolectric tests of the splash consent dialog and of login against the backend. launch opens
 * the splash screen and waits until the organization info is stored. It then moves the clock 1 s
 * so the consent dialog is shown. The consent tests check the stored SP_KEY_USE_GRANTED flag and
 * the next activity, and the login test tries a wrong password before the right one.
 */
package com.garrotec.lyjy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import com.garrotec.lyjy.page.login.LoginActivity;
import com.garrotec.lyjy.page.mybase.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.time.Duration;
import util.*;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private SplashActivity launch() throws Exception {
        Backends.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The splash screen stores SP_ORGANIZATION_INFO after the backend answers.
        Backends.await(() -> !SpUtil.getString("SP_ORGANIZATION_INFO").isEmpty());
        // The dialogs checked below are expected only after this extra second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    @Test
    public void agreeingStoresConsentAndOpensSubjectChoice() throws Exception {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tvContent);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // The second link in the dialog text opens the agreement page with type=3.
        links[1].onClick(content);
        assertTrue(shadowOf(splash).getNextStartedActivity().getDataString().endsWith("agreement?type=3"));
        dialog.findViewById(R.id.btnCommit).performClick();
        // Agreeing stores 1 under SP_KEY_USE_GRANTED.
        assertEquals(1, SpUtil.getInt("SP_KEY_USE_GRANTED", 0));
        assertTrue(shadowOf(splash).getNextStartedActivity().getComponent().getClassName().endsWith("SubjectActivity"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingTwiceQuits() throws Exception {
        SplashActivity splash = launch();
        // The latest dialog is fetched again before each cancel, because the first refusal shows
        // another dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertTrue(splash.isFinishing());
        // After two refusals the flag keeps its default 0 and the splash screen finishes.
        assertEquals(0, SpUtil.getInt("SP_KEY_USE_GRANTED", 0));
    }

    @Test
    public void loginRefusesAWrongPassword() throws Exception {
        Backends.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.vb.etAccount.setText("student");
        login.vb.etPassword.setText("000000");
        login.vb.btnLogin.performClick();
        // The backend rejects 000000 for the student account.
        Backends.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login.vb.etPassword.setText("123456");
        login.vb.btnLogin.performClick();
        Backends.await(login::isFinishing);
        // A successful login stores the user id "1001" and finishes the screen.
        assertEquals("1001", UserUtil.getUserId());
    }
}
