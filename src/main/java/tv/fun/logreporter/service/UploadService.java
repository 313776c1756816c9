/*
 * Works through the upload queue kept in UploadProvider, one intent at a time on the IntentService
 * worker thread. An intent with the clean extra deletes every queued file and row and does nothing
 * else. Any other intent walks the queued rows and uploads each file first to its stored URL and
 * then to each extra host that Uploader.fetchUploadIps returns. A row and its file are removed
 * after success or a fatal failure. One DailyRateLimiter, built in onCreate, is shared by
 * onHandleIntent, uploadAll and doUpload: every successful upload records a use, and the limit is
 * checked before each row.
 */
package tv.fun.logreporter.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import tv.fun.logreporter.upload.UploadProvider;
import tv.fun.logreporter.upload.Uploader;
import tv.fun.logreporter.utils.DailyRateLimiter;
import tv.fun.logreporter.utils.FileUtils;
import tv.fun.logreporter.utils.FocusParent;

public class UploadService extends IntentService {

    private static final String TAG = "UploadService";
    /**
     * Age after which a failed, non-fatal upload is treated as fatal and dropped from the queue.
     */
    private static final long weekMillis = TimeUnit.DAYS.toMillis(7L);
    private static final long threeHoursMillis = TimeUnit.HOURS.toMillis(3L);

    public UploadService() {
        super("UploadService");
    }

    private DailyRateLimiter uploadLimiter;
    /**
     * Daily number of successful uploads that uploadLimiter allows.
     */
    private static int uploadLimit = 10;

    /**
     * Returns the clean flag so that onHandleIntent stops even when the cleanup throws. Only the
     * path column is read so that each file can be deleted before all rows are removed in one
     * call.
     */
    private boolean handleClean(Intent intent) {
        boolean clean = intent.getBooleanExtra("clean", false);
        if (clean) {
            try {
                Cursor cursor = getContentResolver().query(UploadProvider.CONTENT_URI,
                        new String[]{"path"}, null, null, null);
                if (cursor != null && cursor.getCount() != 0) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        File file = new File(path);
                        file.delete();
                    }
                }
                cursor.close();

                getContentResolver().delete(UploadProvider.CONTENT_URI, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return clean;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built here rather than in the constructor because the limiter needs the service as its
        // Context.
        uploadLimiter = new DailyRateLimiter(this, uploadLimit);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (handleClean(intent)) {
            return;
        }

        // Checked before the queue is opened, so nothing is read once today's quota is used up.
        if (!uploadLimiter.canLogToday()) {
            Log.i(TAG, "Reach upload limit!!");
            return;
        }

        try {
            Log.d(TAG, "to handle upload");
            // Exceptions are swallowed so that one bad row ends only this intent and does not stop
            // the service.
            uploadAll();

        } catch (Exception ignore) {
        }
    }

    private boolean uploadAll() {
        ContentResolver resolver = getContentResolver();
        Cursor cursor = null;
        try {
            // A null projection returns every column; the loop below reads _id, path, url and
            // createdate.
            cursor = resolver.query(UploadProvider.CONTENT_URI, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor == null) {
            Log.e(TAG, "Failed to get task.");
            return false;
        }

        boolean oneFailed = false;
        // One-element selection-args array for the "_id = ?" updates and deletes; it is refilled
        // with the current row's id on each pass.
        String[] cachePath = new String[1];
        while (cursor.moveToNext()) {
            // Rechecked per row because each successful doUpload consumes one unit of the daily
            // limit.
            if (!uploadLimiter.canLogToday()) {
                Log.i(TAG, "Reach upload limit, stop process!");
                break;
            }
            cachePath[0] = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
            String path = cursor.getString(cursor.getColumnIndex("path"));
            File file = new File(path);
            String url = cursor.getString(cursor.getColumnIndex("url"));
            // The stored-URL result is replaced by each extra-host attempt in the loop below, so
            // when extra hosts exist, the last one tried decides whether the row is kept.
            Pair<Boolean, Boolean> result = doUpload(path, url);

            JSONArray jArray = Uploader.fetchUploadIps(path);
            int size = FileUtils.sizeOf(jArray);
            for (int i = 0; i < size; i++) {
                String uploadIp = jArray.optString(i, null);
                if (TextUtils.isEmpty(uploadIp)) {
                    continue;
                }

                String uploadUrl = resolveUrl(url, uploadIp);
                Log.e(TAG, "feedback = " + path.contains("feedback"));
                Log.e(TAG, "url = " + url);
                Log.e(TAG, "host = " + uploadIp);
                Log.e(TAG, "newUrl = " + uploadUrl);
                result = doUpload(path, uploadUrl);
            }

            boolean fatalError = result.first;
            boolean uploadSuccess = result.second;
            boolean removeFile = uploadSuccess;
            if (uploadSuccess) {
                FocusParent.log(TAG, "upload succeeded!");

            } else {
                FocusParent.log(TAG, "upload failed, fatal:" + fatalError + " path:" + path);
                if (!fatalError) {
                    // createdate is only consulted for non-fatal failures. An age between one week
                    // and ten years becomes fatal. For example, a createdate of 0 gives an age
                    // equal to the current time, which is over ten years. Once the clock reads
                    // more than forty years past the epoch, such a row gets createdate reset to
                    // now, and its one-week window starts again.
                    long createDate = cursor.getLong(cursor.getColumnIndex("createdate"));
                    long currentTime = System.currentTimeMillis();
                    long yearMillis = TimeUnit.DAYS.toMillis(365L);
                    final long fileAge = currentTime - createDate;
                    if (fileAge > weekMillis && fileAge < yearMillis * 10L) {
                        fatalError = true; // older than one week: treat as fatal error
                    } else if (fileAge >= yearMillis * 10L && currentTime > yearMillis * 40L) {
                        ContentValues updateValues = new ContentValues();
                        updateValues.put("createdate", currentTime);
                        resolver.update(UploadProvider.CONTENT_URI, updateValues, "_id = ?", cachePath);
                    }
                }
                if (fatalError) {
                    removeFile = true;
                    Log.e(TAG, "remove invalid request, path: " + path + " url:" + url);
                }
                if (!oneFailed) {
                    oneFailed = true;
                }
            }

            // The row is deleted before the file, so a failed file delete is only logged and the
            // row is not retried.
            if (removeFile) {
                resolver.delete(UploadProvider.CONTENT_URI, "_id = ?", cachePath);
                boolean deleteFile = file.delete();
                if (!deleteFile) {
                    Log.e(TAG, "failed to remove file!");
                }
            }
        }
        FileUtils.closeCursor(cursor);
        // Returns true whenever the cursor could be opened, whatever the individual uploads did.
        return true;
    }

    private static String resolveUrl(String url, String uploadHost) {
        Uri uploadUri = Uri.parse(uploadHost);
        String host = uploadUri.getPath();
        if (!TextUtils.isEmpty(host) && !host.equals("/")) {
            return uploadHost;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.authority(uploadUri.getAuthority());
        return builder.toString();
    }

    /**
     * @return <fatal error, uploading success>
     */
    private Pair<Boolean, Boolean> doUpload(String path, String url) {
        // Malformed URLs, missing files and illegal arguments count as fatal, so the row is
        // dropped. A plain IOException is non-fatal, so the row stays for a later retry. Only a
        // true return from Uploader.upload records a use on the limiter. Other runtime exceptions
        // propagate to onHandleIntent.
        boolean uploadState = false;
        boolean success = false;
        try {
            success = Uploader.upload(path, null, url);
            Log.e(TAG, "Upload success, path = " + path);
            if (success) {
                uploadLimiter.recordLog();
            } else {
                Log.e(TAG, "Upload failed, no exception.");
            }

        } catch (MalformedURLException e) {
            Log.e(TAG, "Invalid url: " + e);
            uploadState = true;

        } catch (FileNotFoundException e) {
            Log.e(TAG, "File not found: " + e );
            uploadState = true;

        } catch (IOException e) {
            Log.e(TAG, "IOException while upload: " + e);
            // not fatal, retry later

        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgument: " + e);
            uploadState = true;
        }

        return Pair.create(uploadState, success);
    }
}
