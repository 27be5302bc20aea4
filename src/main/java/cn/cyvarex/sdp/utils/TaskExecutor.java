/*
 * Provides two lazily created worker pools through one process-wide instance. Each ManagedExecutor
 * builds its ThreadPoolExecutor on the first execute() call, with 3 fixed threads and room for at
 * most 10 waiting tasks.
 */
package cn.cyvarex.sdp.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private ManagedExecutor defaultPool, secondaryPool;

    private TaskExecutor() {}

    private static TaskExecutor instance = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public synchronized ManagedExecutor getDefaultPool() {
        if (defaultPool == null) {
            defaultPool = new ManagedExecutor(3, 3, 5000);
        }
        return defaultPool;
    }

    public synchronized ManagedExecutor getSecondaryPool() {
        if (secondaryPool == null) {
            secondaryPool = new ManagedExecutor(3, 3, 5000);
        }
        return secondaryPool;
    }

    public class ManagedExecutor {

        private ThreadPoolExecutor executor;
        private int corePoolSize, maxPoolSize;
        private long keepAliveTime;

        public ManagedExecutor(int corePoolSize, int maximumPoolSize, long time) {

            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maximumPoolSize;
            this.keepAliveTime = time;
        }

        public synchronized void execute(Runnable runnable) {
            if (executor == null) {
                // With core and max both 3, a 14th task submitted while 3 run and 10 wait is
                // rejected with RejectedExecutionException. The 5000 ms keep-alive never retires
                // threads, since none exceed the core count.
                executor = new ThreadPoolExecutor(
                        this.corePoolSize, // Initial pool size
                        this.maxPoolSize, // Max pool size
                        this.keepAliveTime,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(10));
            }
            executor.execute(runnable);
        }

        public void removeTask(Runnable runnable) { // removes a task that has not started yet
            // Before the first execute() there is no executor and this does nothing. Tasks already
            // running are not affected.
            if (executor != null && !executor.isShutdown() && !executor.isTerminated()) {
                executor.remove(runnable);
            }
        }

    }
}
