package executor;

import com.google.android.material.timepicker.a_2;

import java.util.concurrent.Executors;

public final class MainThreadChecker extends a_2 {
    public final java.lang.Object lock = new Object();

    public MainThreadChecker() {
        Executors.newFixedThreadPool(4, new WorkerThreadFactory());
    }

    /**
     * True only when called on the thread that runs the main Looper.
     */
    public final boolean isMainThread() {
        return android.os.Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
