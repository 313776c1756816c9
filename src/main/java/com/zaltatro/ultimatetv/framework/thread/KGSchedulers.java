/*
 * Wraps KGThreadPool's cached executor as one shared RxJava Scheduler.
 */
package com.zaltatro.ultimatetv.framework.thread;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers the SDK's streams run on.
 */
public class KGSchedulers {

    /**
     * Built once when the class loads, so every io() call returns the same Scheduler.
     */
    private static final Scheduler IO = Schedulers.from(KGThreadPool.getInstance().getExecutor());

    public static Scheduler io() {
        return IO;
    }
}
