package fonts;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** Makes FontLoader's worker: a thread named "fonts" that runs at background priority. */
public final class FontThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(final Runnable runnable) {
        return new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "fonts");
    }
}
