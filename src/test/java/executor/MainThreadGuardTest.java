/*
 * Checks that MainThreadGuard reports the test thread as the main thread, and that a task run
 * through executeOnDiskIO reports a different thread.
 */
package executor;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadGuardTest {

    @Test
    public void trueOnMainThreadFalseOnWorker() throws Exception {
        MainThreadGuard guard = MainThreadGuard.getInstance();
        assertTrue(guard.isOnMainThread());
        // The flag starts true, so the final assertFalse passes only if the worker really wrote
        // false.
        boolean[] onWorker = {true};
        CountDownLatch done = new CountDownLatch(1);
        guard.executeOnDiskIO(() -> {
            onWorker[0] = guard.isOnMainThread();
            done.countDown();
        });
        // The latch bounds the wait at 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertFalse(onWorker[0]);
    }
}
