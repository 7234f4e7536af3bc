package util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs task.io on a new background thread, then posts its result to task.main on the main thread.
 */
public class AsyncHelper {
    public interface Task<T> {
        T io();

        void main(T result);
    }

    public static <T> void execute(Task<T> task) {
        new Thread(() -> {
            T result = task.io();
            new Handler(Looper.getMainLooper()).post(() -> task.main(result));
        }).start();
    }
}
