/*
 * Sends a log file to a server as one multipart/form-data HTTP POST and reads a JSON reply to
 * decide whether it succeeded. It also fetches a list of upload server addresses. Both requests
 * open their connection through FunnetProxy when it reports enabled, and through java.net.URL
 * otherwise. readJsonResponse is shared by both paths: it parses the body only on HTTP 200 and
 * turns any error into null, so callers see failure as null or false rather than as an exception.
 */
package tv.fun.logreporter.upload;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.fun.com.funnet.proxy.FunnetProxy;
import tv.fun.logreporter.utils.FileUtils;

/**
 * 使用http上传日志文件
 */
public class Uploader {
    private static final String TAG = "Uploader";
    public static final String HOST = "yhds-admin.tv.funshion.com";
    private static final String STATIC_IPS_URL = "https://config.example/tv/staticips?cl=client&fudid=YOUR_DEVICE_ID&version=3.5.5.1&sid=YOUR_SID&mac=00:00:00:00:00:00&chiptype=638&chipId=YOUR_CHIP_ID&account_id=YOUR_ACCOUNT_ID";
    private static String LINE_END = "\r\n";

    /**
     * filePath and uploadUrl must be non-empty or IllegalArgumentException is thrown; an empty fn
     * falls back to the file's own name. Connection and stream errors propagate as IOException,
     * and the result is true only when the reply's retCode is 200.
     */
    public static boolean upload(String filePath, String fn, String uploadUrl)
            throws IOException {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(uploadUrl)) {
            Log.e(TAG, "Invalid request:" + filePath + " : " + fn + " : " + uploadUrl);
            throw new IllegalArgumentException();
        }
        if (TextUtils.isEmpty(fn)) {
            File f = new File(filePath);
            fn = f.getName();
        }
        // The boundary is built from the current milliseconds, e.g. ---<millis>---, and must not
        // appear inside the file bytes.
        String boundary = "---" + System.currentTimeMillis() + "---";
        HttpURLConnection conn = null;
        FileInputStream fis = null;
        try {
            URL url = null;
            Uri uri = null;
            if (FunnetProxy.isEnabled()) {
                conn = FunnetProxy.openConnection(uploadUrl);
            } else {
                url = new URL(uploadUrl);
                conn = (HttpURLConnection) url.openConnection();
            }
            uri = Uri.parse(uploadUrl);
            conn.addRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // The Host header is set from the upload URL's authority, including any port.
            conn.addRequestProperty("Host", uri.getAuthority());
            conn.addRequestProperty("fn", fn);
            // The auth value depends only on fn and a fixed suffix, so it changes with the file
            // name but not with the file content.
            String auth = FileUtils.hash((fn + "YOUR_AUTH_SALT").getBytes());
            conn.addRequestProperty("auth", auth);

            conn.setDoOutput(true);
            // prev opens the single form part and ends with the blank line that separates part
            // headers from data; post closes the part with the final boundary.
            byte[] prev = ("--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + fn + "\"" + LINE_END
                    + LINE_END).getBytes();
            byte[] post = (LINE_END
                    + "--" + boundary + "--").getBytes();
            // The declared length must equal the bytes actually written: header, file and trailer.
            // For example a 120-byte header, a 10 000-byte file and a 20-byte trailer give 10 140.
            long length = prev.length + post.length + new File(filePath).length();
            // The long overload of setFixedLengthStreamingMode exists from API 19; below that the
            // body length is not declared before sending.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                conn.setFixedLengthStreamingMode(length);
            }
            conn.connect();
            OutputStream out = conn.getOutputStream();
            out.write(prev);
            fis = new FileInputStream(filePath);
            FileUtils.copy(fis, out);
            out.write(post);
            // Closing the output stream ends the request body before the response is read.
            out.close();
            return checkResponse(conn);
        } finally {
            // Runs on both success and exception, closing the file and releasing the connection.
            FileUtils.closeQuietly(fis);
            FileUtils.disconnect(conn);
        }
    }

    private static boolean checkResponse(HttpURLConnection conn) {
        JSONObject result = readJsonResponse(conn);
        // HTTP 200 alone is not enough: the body must also be JSON whose retCode is 200, and a
        // missing field reads as -1.
        return result != null && result.optInt("retCode", -1) == 200;
    }

    /**
     * Reads the whole body into memory in fixed-size chunks. A non-200 status, a read error or
     * invalid JSON all yield null.
     */
    private static JSONObject readJsonResponse(HttpURLConnection conn) {
        try {
            int code = conn.getResponseCode();
            if (code == 200) {
                InputStream content = conn.getInputStream();
                byte buf[] = new byte[1204];
                int len = 0;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                while (true) {
                    len = content.read(buf);
                    if (len < 0) {
                        break;
                    }
                    baos.write(buf, 0, len);
                }
                return new JSONObject(baos.toString());
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the array stored under HOST inside the reply's ips object when retcode is "200". If
     * feedbackKey contains "feedback", two fixed upload URLs are appended, and a new array is
     * created when the server supplied none. Other keys get null when nothing came back. A failure
     * to connect jumps to the catch, so no fallbacks are added in that case either.
     */
    public static JSONArray fetchUploadIps(String feedbackKey) {
        JSONArray ipArray = null;
        JSONObject result = null, ipObject = null;
        HttpURLConnection conn = null;
        try {
            if (FunnetProxy.isEnabled()) {
                conn = FunnetProxy.openConnection(STATIC_IPS_URL);
            } else {
                URL url = null;
                url = new URL(STATIC_IPS_URL);
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setInstanceFollowRedirects(true);
            // Read and connect each wait up to 60 seconds.
            conn.setReadTimeout(60000);
            conn.setConnectTimeout(60000);
            conn.setRequestProperty("Accept", "*/*");
            conn.connect();
            result = readJsonResponse(conn);
            // Here the status is read as a string under lower-case retcode; optString also turns a
            // numeric 200 into "200", so either form matches.
            if (result != null && "200".equals(result.optString("retcode", null))) {
                ipObject = result.optJSONObject("ips");
                if (ipObject != null) {
                    ipArray = ipObject.optJSONArray(HOST);
                }
            }
            // Feedback uploads also get the fixed fallback servers
            if (feedbackKey.contains("feedback")) {
                if (ipArray == null) {
                    ipArray = new JSONArray();
                }
                // These go after any server-supplied entries, so they come last in the list.
                ipArray.put("http://log.internal.example/upload?token=YOUR_UPLOAD_TOKEN");
                ipArray.put("http://203.0.113.93/upload?token=YOUR_UPLOAD_TOKEN");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            FileUtils.closeQuietly((Closeable) null);
            // Releases the connection whether or not the fetch succeeded.
            FileUtils.disconnect(conn);
        }
        return ipArray;
    }

}
