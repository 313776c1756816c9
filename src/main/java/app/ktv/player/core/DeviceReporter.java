/*
 * Reports this device's identity to the server and keeps the outcome in a persisted flag.
 * reportDevice reads the "device_report_status" flag through isReported, builds a DeviceInfo
 * snapshot and sends its uuid, device name, SDK level and CPU ABI through SingApi. The
 * asynchronous result lands in handleReportResponse or handleReportError, and each of them writes
 * the flag back. A rejected or failed report stores false, so the next reportDevice call sends
 * again.
 */
package app.ktv.player.core;

import android.os.Build;

import app.cache3.ConfigManager;
import app.net.api.SingApi;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.DeviceReportResult;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.DeviceIdUtil;
import com.zaltatro.ultimatetv.util.KGLog;

public class DeviceReporter {
    public static final String TAG = "kga";

    //上报设备信息回调
    private void handleReportResponse(DeviceInfo d, Response<DeviceReportResult> response) {
        // Only isSuccess decides the flag. The data object is read just for logging, so a success
        // with null data still marks the device as reported.
        if (response.isSuccess()) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, String.format("report: [%s]", d));
            }
            setReportStatus(true);
            if (response.getData() != null) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, String.format("report: [%s]", response.getData().getReportTime()));
                }
            }
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, String.format("report error: [%s][%s]", response.getCode(), response.getMsg()));
            }
            setReportStatus(false);
        }
    }

    //上报设备信息异常回调
    private void handleReportError(Throwable throwable) {
        // Network and parsing failures end here and clear the flag, so a later reportDevice call
        // retries.
        if (KGLog.DEBUG) {
            KGLog.d(TAG, String.format("report: fail! [%s]", throwable.getMessage()));
        }
        setReportStatus(false);
    }

    //上报设备信息
    public void reportDevice() {
        // The flag lives in ConfigManager, so a past success can outlast a restart, and no request
        // is sent until setReportStatus(false) clears it.
        if (!isReported()) {
            // The snapshot is taken once and reused in the success log, so the logged values are
            // the ones that were sent; its model field is not part of the request.
            DeviceInfo d = new DeviceInfo();
            // Both subscribeOn and observeOn use the io scheduler, so the callbacks and their flag
            // writes run off the main thread.
            SingApi.reportDevice(d.getUuid(), d.getDeviceName(), d.getSdkVersion(), d.getCpuAbi())
                    .subscribeOn(KGSchedulers.io())
                    .observeOn(KGSchedulers.io())
                    .subscribe(response -> handleReportResponse(d, response), e -> handleReportError(e));
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "report: no need to do more");
            }
        }
    }

    public void setReportStatus(boolean status) {
        // Writes the same key that isReported reads, with false as the default for a device that
        // has never reported.
        ConfigManager.getInstance().putBoolean("device_report_status", status);
    }

    public boolean isReported() {
        return ConfigManager.getInstance().getBoolean("device_report_status", false);
    }

    //获取设备信息
    public static class DeviceInfo {
        /**
         * Every field is read once, when the object is built, from android.os.Build and
         * DeviceIdUtil; ContextProvider must already hold a context at that point.
         */
        public final String deviceId = DeviceIdUtil.getDeviceId(ContextProvider.get().getContext());
        public final String model = Build.MODEL;
        public final String deviceName = Build.DEVICE;
        public final String cpuAbi = Build.CPU_ABI;
        public final int sdkVersion = Build.VERSION.SDK_INT;

        public String getUuid() {
            return deviceId;
        }

        public String getModel() {
            return model;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getCpuAbi() {
            return cpuAbi;
        }

        public int getSdkVersion() {
            return sdkVersion;
        }

        @Override
        public String toString() {
            return "DeviceInfo{" +
                    "uuid='" + deviceId + '\'' +
                    ", model='" + model + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", cpuAbi='" + cpuAbi + '\'' +
                    ", andVer='" + sdkVersion + '\'' +
                    '}';
        }
    }
}
