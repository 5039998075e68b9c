/*
 * Implements the arch TaskExecutor contract. Disk work is handed to a fixed pool of four threads
 * made by WorkerThreadFactory. Main-thread work is posted through a Handler on the main looper,
 * which is created on first use. isMainThread compares the calling thread with the main looper's
 * thread.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainThreadChecker extends TaskExecutor {
    public final java.lang.Object lock = new Object();
    public final ExecutorService diskIO;
    /** Made on the first post, under lock. */
    public volatile Handler mainHandler;

    public MainThreadChecker() {
        diskIO = Executors.newFixedThreadPool(4, new WorkerThreadFactory());
    }

    @Override
    public final void executeOnDiskIO(Runnable runnable) {
        diskIO.execute(runnable);
    }

    @Override
    public final void postToMainThread(Runnable runnable) {
        // Double-checked locking: the unlocked check avoids taking the lock after setup, and the
        // second check inside the lock stops two callers from each creating a Handler. volatile
        // makes the published Handler visible to other threads.
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }

    @Override
    public final boolean isMainThread() {
        return android.os.Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
