package com.garrotec.lyjy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import backend.Backend;
import p6.ApiHelper;
import util.UserUtil;

/** The backend replacement at the app's base_url, and waiting for what it answers. */
public class Backends {
    private static HttpServer server;

    public static void start() throws Exception {
        if (server == null) {
            server = Backend.start(8090);
        }
    }

    public static void login(String account, String password) throws InterruptedException {
        ApiHelper.getInstance().login(account, password).subscribe(result -> UserUtil.saveUser(result.result));
        await(UserUtil::isLogin);
    }

    /** Runs the main looper until the condition holds, while the requests go on. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
