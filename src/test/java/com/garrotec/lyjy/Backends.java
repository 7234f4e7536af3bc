/*
 * Starts the Python backend from stubs/backend.py when nothing answers on localhost port 8090,
 * logs in as the test student, and lets tests wait for a condition. The wait runs the Robolectric
 * main looper between checks, so results posted back to the main thread get delivered while the
 * test polls.
 */
package com.garrotec.lyjy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.net.Socket;
import java.util.function.BooleanSupplier;
import api.ApiHelper;
import util.UserUtil;

/** The backend replacement (stubs/backend.py) at the app's base_url, and waiting for answers. */
public class Backends {

    public static void start() throws Exception {
        // Any connection on port 8090 counts as running, so a backend left by an earlier test is
        // reused rather than started twice.
        if (!running()) {
            Process backend = new ProcessBuilder("python3", "stubs/backend.py").redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            // The shutdown hook stops the process at JVM exit.
            Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
            // Waits at most 100 × 50 ms, about 5 s, for the port to open.
            for (int i = 0; i < 100 && !running(); i++) {
                Thread.sleep(50);
            }
        }
    }

    private static boolean running() {
        try (Socket socket = new Socket("localhost", 8090)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void login() throws Exception {
        ApiHelper.getInstance().request(api -> api.login("student", "123456")).subscribe(result -> UserUtil.saveUser(result.result));
        await(UserUtil::isLogin);
    }

    public static void await(BooleanSupplier condition) throws Exception {
        // Up to 250 checks 20 ms apart, about 5 s, running queued main-thread work after each
        // sleep.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false after the last check.
        assertTrue(condition.getAsBoolean());
    }
}
