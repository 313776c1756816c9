package app.grade;

import app.net.api.SingApi;

import com.zaltatro.ultimatetv.api.network.RetryWhenHandler;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.KGLog;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class OpusGradeSyncer {
    public static final String TAG = "OpusGradeSyncer";

    public static void syncOpusGrade(String str, String str2, String str3, String str4, int i, String str5, int score, float averageScore, String str6, int i3) {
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
            SingApi.uploadOpus(str, str2, str3, str4, i, str5, String.valueOf(score), String.valueOf(averageScore), str6, i3, 1, 1).retryWhen(new RetryWhenHandler(2)).subscribeOn(KGSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                boolean success =false;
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
