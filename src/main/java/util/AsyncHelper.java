package util;

import android.os.Handler;
import android.os.Looper;

public class AsyncHelper {
    public interface Task<T> {
        /** Runs off the main thread. */
        T io();

        /** Runs on the main thread with what io() gave. */
        void main(T result);
    }

    public static <T> void execute(Task<T> task) {
        new Thread(() -> {
            T result = task.io();
            new Handler(Looper.getMainLooper()).post(() -> task.main(result));
        }).start();
    }
}
