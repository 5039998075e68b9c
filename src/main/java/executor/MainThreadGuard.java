package executor;

import com.google.android.material.timepicker.a_2;

public final class MainThreadGuard extends a_2 {
    public static volatile MainThreadGuard instance;
    public final MainThreadChecker mainThreadChecker = new MainThreadChecker();

    /**
     * Double-checked locking: the volatile field ensures other threads only see a fully built
     * instance, and the lock stops two instances being made.
     */
    public static MainThreadGuard getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (MainThreadGuard.class) {
            if (instance == null) {
                instance = new MainThreadGuard();
            }
        }
        return instance;
    }

    public final boolean isOnMainThread() {
        return mainThreadChecker.isMainThread();
    }
}
