/*
 * Runs at most one LogcatDumpTask at a time. Any command other than capture_stop or capture_cancel
 * detaches the current task with setCancelled(true) and starts a new task built from the intent
 * extras. Before the new task is built, the service runs ps, parses its output and kills every
 * logcat process owned by the same user as this app's package. capture_stop detaches the task with
 * setCancelled(false) and capture_cancel with setCancelled(true). START_NOT_STICKY means the
 * system does not restart the service with a null intent.
 */
package tv.fun.logreporter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.fun.logreporter.service.task.LogcatDumpTask;

public class LogcatService extends Service {
    private static final String logTag = "LogcatService";

    /**
     * The only reference to the running task. It is set to null on stop or cancel, so a repeated
     * stop does nothing.
     */
    private LogcatDumpTask currentTask;

    /**
     * The timeout extra is in seconds: an absent value or one of 0 or less becomes
     * DUMP_TIMEOUT_SECONDS, and the result is then converted to milliseconds, so 30 becomes 30000.
     * Stale logcat processes are killed here, before the new task exists.
     */
    private LogcatDumpTask createTask(Intent intent) {
        String url = intent.getStringExtra("upload_url");

        if (TextUtils.isEmpty(url)) {
            url = "http://log-upload.example/api/v1/log-upload";
        }

        String file = intent.getStringExtra("log_filepath");

        long timeout = intent.getLongExtra("capture_timeout",
                ServiceConstants.DUMP_TIMEOUT_SECONDS);

        if (timeout <= 0) {
            timeout = ServiceConstants.DUMP_TIMEOUT_SECONDS;
        }

        timeout *= 1000;

        boolean copyToUsb = intent.getBooleanExtra("copy_to_usb", false);

        Log.d(logTag, "createTask file = " + file + ", timeout = " + timeout + ", url = " + url);

        List<String> procs = getAllProcess();
        List<ProcessInfo> procList = parseProcesses(procs);
        killLogcatProcess(procList);

        return new LogcatDumpTask(this, file, url, timeout, copyToUsb);
    }

    /**
     * Runs ps and returns its stdout lines, header included. waitFor and then join ensure every
     * line has been read. If anything throws, the lines gathered so far are returned, and the list
     * may be empty.
     */
    private List<String> getAllProcess() {
        ArrayList<String> lines = new ArrayList<String>();
        Process proc = null;

        try {
            proc = Runtime.getRuntime().exec("ps");
            // A separate thread drains stdout while waitFor blocks, so ps cannot stall on a full
            // pipe.
            ProcessOutputReader tStdIn = new ProcessOutputReader(proc.getInputStream(), lines);
            tStdIn.start();
            proc.waitFor();
            tStdIn.join();
        } catch (Exception e) {
        } finally {
            try {
                proc.destroy();
            } catch (Exception e) {

            }
        }
        return lines;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }

        String cmd = intent.getStringExtra("cmd");
        boolean stop = "capture_stop".equalsIgnoreCase(cmd);
        boolean cancel = "capture_cancel".equalsIgnoreCase(cmd);

        Log.d(logTag, "onStartCommand cmd = " + cmd + ", stop = " + stop + ", cancel = " + cancel);

        // Any command that is neither stop nor cancel starts a capture, a null cmd included.
        if (!cancel && !stop) {
            if (currentTask != null) {
                currentTask.setCancelled(true);
                currentTask = null;
            }

            currentTask = createTask(intent);
            currentTask.start();
        } else {
            if (cancel) {
                if (currentTask != null) {
                    currentTask.setCancelled(true);
                    currentTask = null;
                }
            } else if (stop) {
                if (currentTask != null) {
                    currentTask.setCancelled(false);
                    currentTask = null;
                }
            }
        }

        return START_NOT_STICKY;
    }

    public void onTaskCompleted(LogcatDumpTask task) {
        Log.d(logTag, "onTaskCompleted");
    }

    /**
     * Returns the user of the first process whose name equals target exactly, or null when there
     * is none.
     */
    private String findUser(String target, List<ProcessInfo> procList) {
        for (ProcessInfo procInfo : procList) {
            if (procInfo.name.equals(target)) {
                return procInfo.user;
            }
        }

        return null;
    }

    /**
     * Kills processes named "logcat" (ignoring case) whose user matches the user running this
     * package. When that user cannot be found, myUser is null, equals(null) is false, and nothing
     * is killed.
     */
    private void killLogcatProcess(List<ProcessInfo> procList) {
        if (currentTask != null) {
            currentTask.setCancelled(true);
        }

        String myPackageName = getPackageName();
        String myUser = findUser(myPackageName, procList);

        Log.d(logTag, "killLogcatProc packName:" + myPackageName + ", myUser:" + myUser);

        for (ProcessInfo procInfo : procList) {
            if (procInfo.name.toLowerCase(Locale.getDefault()).equals("logcat")
                    && procInfo.user.equals(myUser)) {
                Log.d(logTag, "killLogcatProc " + procInfo);
                android.os.Process.killProcess(Integer.parseInt(procInfo.pid));
            }
        }
    }

    /**
     * Splitting on single spaces and dropping the empty pieces collapses runs of spaces. Only rows
     * with exactly 9 fields are kept: user, pid and ppid come from fields 0–2 and the name from
     * field 8. For example, "u0_a12 1234 100 … S logcat" gives user u0_a12, pid 1234, ppid 100 and
     * name logcat. Rows with any other field count are skipped.
     */
    private List<ProcessInfo> parseProcesses(List<String> lines) {
        List<ProcessInfo> result = new ArrayList<ProcessInfo>();

        // the first line of the ps output is the column header
        for (int i = 1; i < lines.size(); ++i) {
            String[] parts = lines.get(i).split(" ");

            List<String> valid = new ArrayList<String>();

            for (String part : parts) {
                if (!"".equals(part)) {
                    valid.add(part);
                }
            }

            if (valid.size() == 9) {
                ProcessInfo procInfo = new ProcessInfo();

                procInfo.user = valid.get(0);
                procInfo.pid = valid.get(1);
                procInfo.ppid = valid.get(2);
                procInfo.name = valid.get(8);

                result.add(procInfo);
            }
        }

        return result;
    }

    /**
     * Appends each line of the stream to the shared list. The caller reads the list only after
     * join, so no locking is needed.
     */
    class ProcessOutputReader extends Thread {
        List<String> lines;
        InputStream stream;

        ProcessOutputReader(InputStream is, List<String> list) {
            stream = is;
            lines = list;
        }

        public void run() {
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(stream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    if (lines != null) {
                        lines.add(line);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds ps columns as text; pid is parsed to an int only when a process is killed.
     */
    class ProcessInfo {
        public String user;
        public String pid;
        public String ppid;
        public String name;

        public String toString() {
            return "user=" + user + " pid=" + pid + " ppid=" + ppid + " name=" + name;
        }
    }
}
