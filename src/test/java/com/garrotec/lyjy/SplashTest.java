package com.garrotec.lyjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.garrotec.lyjy.page.common.activity.SubjectActivity;
import com.garrotec.lyjy.page.mybase.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import util.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private SplashActivity splash;

    @Before
    public void launch() throws Exception {
        Backends.start();
        splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Backends.await(() -> !SpUtil.getString("SP_ORGANIZATION_INFO").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void agreeingStoresConsentAndOpensSubjectChoice() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tvContent);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        assertTrue(shadowOf(splash).getNextStartedActivity().getData().toString().endsWith("api/app/agreement?type=3"));

        dialog.findViewById(R.id.btnCommit).performClick();
        assertEquals(1, SpUtil.getInt("SP_KEY_USE_GRANTED", 0));
        assertEquals(SubjectActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingTwiceQuits() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("拒绝并退出", ((TextView) hint.findViewById(R.id.btnCancel)).getText().toString());
        hint.findViewById(R.id.btnCancel).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(0, SpUtil.getInt("SP_KEY_USE_GRANTED", 0));
    }
}
