/*
 * Owns a fixed pool of five threads, each named jsonLoaderThread, that runs plain Runnables and
 * JsonLoadTask downloads, with the callback and URL as the task's two params.
 */
package tv.fun.orange.common.jsonloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class JsonTaskRunner {
    private ExecutorService executor;

    public JsonTaskRunner() {
        executor = Executors.newFixedThreadPool(5, new ThreadFactory() {

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "jsonLoaderThread");
            }
        });
    }

    public void loadAsync(JsonLoadCallback callback, String url) {
        new JsonLoadTask().executeOnExecutor(executor, callback, url);
    }

    public void runTask(Runnable task) {
        executor.execute(task);
    }
}
