/*
 * Runs BitmapUtil.processInBackground off the calling thread and hands the resulting bitmap back
 * through a callback. processInBackground packs its arguments into the AsyncTask's Object varargs
 * and runs the task on the application's shared executor. doInBackground unpacks them by position,
 * and onPostExecute delivers the result on the main thread.
 */
package tv.fun.orange.common.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import tv.fun.orange.common.GlobalApplication;

public class BitmapProcessor {

    public interface BitmapCallback {
        void onResult(Bitmap bitmap);
    }

    @SuppressLint("NewApi")
    public static void processInBackground(String resId, Bitmap bitmap, int roundPx, int biasPx, int biasFill,
                                           BitmapCallback callback) {
        BitmapTask bitmapTask = new BitmapTask(callback);
        // The ints are autoboxed to Integer here. Their positions must match the indexes read in
        // doInBackground, or the casts there throw ClassCastException.
        bitmapTask.executeOnExecutor(GlobalApplication.getInstance().getCommonExecutorService(),
                resId, bitmap, roundPx, biasPx, biasFill);
    }

    private static final class BitmapTask extends AsyncTask<Object, Void, Bitmap> {

        private final BitmapCallback callback;

        public BitmapTask(BitmapCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(Object... params) {
            final String resId = (String) params[0];
            final Bitmap bitmap = (Bitmap) params[1];
            final int roundPx = ((Integer) params[2]).intValue();
            final int biasPx = ((Integer) params[3]).intValue();
            final int biasFill = ((Integer) params[4]).intValue();
            // Whatever BitmapUtil returns, including null, is passed unchanged to onPostExecute.
            return BitmapUtil.processInBackground(resId, bitmap, roundPx, biasPx, biasFill);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null callback is allowed; the processed bitmap is then simply dropped.
            if (callback != null) {
                callback.onResult(bitmap);
            }
        }
    }
}
