/*
 * Lazily created process-wide singleton whose every executor call is forwarded to one
 * MainThreadChecker it owns. All callers therefore share the same four-thread disk pool and
 * main-thread handler.
 */
package executor;

import androidx.arch.core.executor.TaskExecutor;

public final class MainThreadGuard extends TaskExecutor {
    public static volatile MainThreadGuard instance;
    public final MainThreadChecker mainThreadChecker = new MainThreadChecker();

    public static MainThreadGuard getInstance() {
        // Fast path once the instance is published; reading a volatile field needs no lock.
        if (instance != null) {
            return instance;
        }

        // The check is repeated under the class lock so concurrent first callers end up with the
        // same single instance.
        synchronized (MainThreadGuard.class) {
            if (instance == null) {
                instance = new MainThreadGuard();
            }
        }
        return instance;
    }

    /**
     * Gives the same answer as isMainThread below; both ask the checker.
     */
    public final boolean isOnMainThread() {
        return mainThreadChecker.isMainThread();
    }

    @Override
    public final void executeOnDiskIO(Runnable runnable) {
        mainThreadChecker.executeOnDiskIO(runnable);
    }

    @Override
    public final void postToMainThread(Runnable runnable) {
        mainThreadChecker.postToMainThread(runnable);
    }

    @Override
    public final boolean isMainThread() {
        return mainThreadChecker.isMainThread();
    }
}
