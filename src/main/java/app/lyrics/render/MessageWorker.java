package app.lyrics.render;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Each instance owns a HandlerThread, and handleMessage runs on that thread, never on the
 * caller's.
 */
public abstract class MessageWorker implements Handler.Callback {
    public Handler handler;
    public WorkerThread workerThread;

    public static class WorkerThread extends HandlerThread {
        public Handler handler;
        public Handler.Callback callback;

        public static class CallbackHandler extends Handler {
            public CallbackHandler(Looper looper, Handler.Callback callback) {
                super(looper, callback);
            }
        }

        public WorkerThread(String name, Handler.Callback callback) {
            super(name);
            this.callback = callback;
        }

        public Handler getHandler() {
            return this.handler;
        }

        @Override
        public synchronized void start() {
            // getLooper() blocks until the started thread has prepared its looper, so the handler
            // exists when start() returns.
            super.start();
            // The handler is bound to this thread's looper once the thread is running
            this.handler = new CallbackHandler(getLooper(), this.callback);
        }
    }

    public abstract String getThreadName();

    @Override
    public abstract boolean handleMessage(Message message);

    /**
     * The thread starts here, so getThreadName() runs before subclass field initializers; it must
     * not depend on subclass fields.
     */
    public MessageWorker() {
        startWorker();
    }

    /**
     * Dropped silently if no handler was created.
     */
    public void postMessage(int what) {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.sendMessage(handler2.obtainMessage(what));
        }
    }

    public HandlerThread getThread() {
        return this.workerThread;
    }

    /**
     * Pending work from this handler is cleared first. quitSafely (API 18+) lets other messages
     * already due finish; quit discards them.
     */
    public void quitThread() {
        this.handler.removeCallbacksAndMessages(null);
        if (Build.VERSION.SDK_INT >= 18) {
            this.workerThread.quitSafely();
        } else {
            this.workerThread.quit();
        }
    }

    private void startWorker() {
        this.workerThread = new WorkerThread(getThreadName(), this);
        // Must precede getHandler(), which stays null until start() creates it.
        this.workerThread.start();
        this.handler = this.workerThread.getHandler();
    }

    public void sendEmpty(int what) {
        this.handler.sendEmptyMessage(what);
    }

    public void sendMessageWithObject(int what, Object obj) {
        this.handler.sendMessage(this.handler.obtainMessage(what, obj));
    }

    public void postMessageWithArgs(int what, int arg1, int arg2) {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.sendMessage(handler2.obtainMessage(what, arg1, arg2));
        }
    }

    public void postMessageWithObject(int what, Object obj) {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            this.handler.sendMessage(handler2.obtainMessage(what, obj));
        }
    }

    public void post2(Runnable runnable) {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.post(runnable);
        }
    }

    public Handler getHandler() {
        return this.handler;
    }
}
