package com.garrotec.lyjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garrotec.lyjy.page.login.LoginActivity;
import com.garrotec.lyjy.page.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import util.UserUtil;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void emptyAndWrongPasswordsAreRefusedTheRightOneLogsIn() throws Exception {
        Backends.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.vb.etAccount.setText("student");
        login.vb.btnLogin.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login.vb.etPassword.setText("000000");
        login.vb.btnLogin.performClick();
        Backends.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserUtil.isLogin());

        login.vb.etPassword.setText("123456");
        login.vb.btnLogin.performClick();
        Backends.await(login::isFinishing);
        assertEquals("1001", UserUtil.getUserId());
        assertTrue(shadowOf(login).getNextStartedActivity().getComponent().getClassName().equals(MainActivity.class.getName()));
    }
}
