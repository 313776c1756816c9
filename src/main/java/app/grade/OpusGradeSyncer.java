/*
 * Uploads a sung work's grade through SingApi.uploadOpus, but only when both score and
 * averageScore are positive. The request runs on KGSchedulers.io() and its result arrives on the
 * Android main thread. The outcome is only logged and is never handed back to the caller.
 */
package app.grade;

import app.net.api.SingApi;

import com.zaltatro.ultimatetv.api.network.RetryWhenHandler;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.KGLog;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class OpusGradeSyncer {
    public static final String TAG = "OpusGradeSyncer";

    /**
     * The method returns at once without waiting for the upload. For example, score=0 or
     * averageScore=0.0f skips the upload completely, whether or not debug logging is on.
     */
    public static void syncOpusGrade(String opusName, String opusMd5, String opusDesc, String accId, int duration, String krcId, int score, float averageScore, String level, int startTime) {
        if (score <= 0) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "syncOpusGrade 分数太低，不上传！ score=" + score);
                return;
            }
            return;
        } else if (averageScore <= 0.0f) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "syncOpusGrade 平均分太低，不上传！ averageScore=" + averageScore);
                return;
            }
            return;
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "syncOpusGrade");
            }
            // Numbers are sent as text, so score 87 becomes "87" and averageScore 86.5f becomes
            // "86.5". retryWhen re-subscribes under RetryWhenHandler(2), and only an error that
            // gets past it reaches the error callback.
            SingApi.uploadOpus(opusName, opusMd5, opusDesc, accId, duration, krcId, String.valueOf(score), String.valueOf(averageScore), level, startTime, 1, 1).retryWhen(new RetryWhenHandler(2)).subscribeOn(KGSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                boolean success =false;
                // Counts as success only when isSuccess() holds and data is non-null, so a success
                // state with empty data is still logged as failed.
                if (response.isSuccess() && response.getData() != null)
                {
                    success = true;
                }
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "uploadGradeWidthNoMerge : " + (!(success) ? "failed" : "success"));
                }
            }, throwable -> {
                throwable.printStackTrace();
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "uploadGradeWidthNoMerge : failed with Exception ");
                }
            });
        }
    }

}
