/*
 * Offers three ways to run work: the shared cached pool, a new thread for each call, and a single
 * scheduling thread that runs tasks in the order they are submitted. All threads are daemons, so
 * none of them keeps the process alive. One instance, created eagerly, holds both executors.
 */
package com.zaltatro.ultimatetv.framework.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's worker threads: a pool for queued work and a single thread for scheduled tasks.
 */
public class KGThreadPool {

    private static final KGThreadPool INSTANCE = new KGThreadPool();

    /**
     * A cached pool reuses idle threads and adds new ones when all are busy, with no upper bound.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new NamedFactory("kg-pool"));
    private final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor(new NamedFactory("kg-schedule"));

    public static KGThreadPool getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void execute(Runnable runnable) {
        // Queues the task on the cached pool and returns at once, without waiting for it to run.
        executor.execute(runnable);
    }

    /**
     * Starts the task on a thread of its own at once, not behind queued work.
     */
    public void executeImmediately(Runnable runnable) {
        Thread thread = new Thread(runnable, "kg-immediate");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Runs the task on the schedule thread, one after another.
     */
    public static void schedule(Runnable runnable) {
        INSTANCE.scheduler.execute(runnable);
    }

    private static final class NamedFactory implements ThreadFactory {
        private final String name;
        /**
         * Atomic because several threads may ask for new threads at once; thread names run name-1,
         * name-2 and so on.
         */
        private final AtomicInteger count = new AtomicInteger();

        NamedFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
