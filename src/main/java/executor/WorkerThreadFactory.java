/*
 * Creates plain threads whose names carry a counter; getAndIncrement keeps each number distinct
 * even when threads are requested concurrently.
 */
package executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names MainThreadChecker's disk threads "disk_io_0", "disk_io_1", ... */
public final class WorkerThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger(0);

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "disk_io_" + threadCount.getAndIncrement());
    }
}
