/*
 * Gathers the integer result codes used across the SDK and turns network exceptions into one of
 * them. Success is 0 and local failures are small negatives. Song-download codes are 1000 plus an
 * offset, and 999 is a general network request error. Codes from 200000 carry server responses and
 * codes from 210000 cover connections. Deprecated aliases at the end repeat values -9 to -13 under
 * older names, and getThrowableErrorCode returns one of those aliases.
 */
package com.zaltatro.ultimatetv.constant;

import androidx.annotation.Keep;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

@Keep
public class ErrorCode {
    /**
     * Zero means success and every failure code after it is negative; -16 and -17 are not assigned
     * in this class, so the run jumps from -15 to -18.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = -1;
    public static final int CODE_NOT_INIT = -2;
    public static final int CODE_NO_PERMISSION = -3;
    public static final int CODE_NO_FREE_NUMBER = -4;
    public static final int CODE_ACC_URL_NULL = -5;
    public static final int CODE_MV_URL_NULL = -6;
    public static final int CODE_FORM_SOURCE_ERROR = -7;
    public static final int CODE_ACC_NEXT_ERROR = -8;
    /**
     * 获取伴奏详情网络异常 包含timeout错误跟网不可用
     */
    public static final int CODE_NET_EXCEPTION = -9;
    public static final int CODE_NEED_LOGIN = -10;
    public static final int CODE_ACC_NOT_SUPPORT_ADDFAV = -11;
    public static final int CODE_ACC_ID_NULL = -12;
    public static final int CODE_ACC_COLLECT_FAILED_NOT_PUBLISH = -13;
    public static final int CODE_ACC_LOAD_HQ_FAILED_AUTO_SWITCH = -14;
    public static final int CODE_LIVE_URL_NULL = -15;
    public static final int CODE_PARAMS_INVALID = -18;
    public static final int CODE_PLAYER_NOT_INIT = -19;

    /**
     * Download codes are this base plus an offset, for example CODE_MAX_NUMBER is 1000 + 4 = 1004;
     * offset 3 is not used, so 1003 has no name here.
     */
    public static final int CODE_SONG_DOWNLOAD_BASE = 1000;
    public static final int CODE_NO_RIGHT = CODE_SONG_DOWNLOAD_BASE + 1;
    public static final int CODE_URL_ERROR = CODE_SONG_DOWNLOAD_BASE + 2;
    public static final int CODE_MAX_NUMBER = CODE_SONG_DOWNLOAD_BASE + 4;
    public static final int CODE_NO_ABILITY = CODE_SONG_DOWNLOAD_BASE + 5;
    /**
     * 999 sits just below the download base and is not one of its offsets.
     */
    public static final int CODE_NET_ERROR = 999;//通用的网络请求错误;

    //创建未定义错误码 200000
    public static final int UNDEFINED_ERROR_CODE = 200000;

    //参数错误
    public static final int PARAMETER_ERROR = 200001;

    //系统繁忙，此时请开发者稍等再试。
    public static final int SYSTEM_BUSY = 200002;

    //授权信息已过期或出现错误。
    public static final int AUTHENTICATION_INFORMATION_OUT_OF_DATE_OR_WRONG = 200003;

    //设备未激活。
    public static final int CODE_DEVICE_NOTACTIVATE = 200004;

    //系统错误。
    public static final int SYSTEM_ERROR = 200006;

    //无权限调用此接口。
    public static final int NO_RIGHT_TO_CALL_THIS_INTERFACE = 200007;

    //二维码未扫描。
    public static final int QR_CODE_NOT_SCANNED = 200300;

    //已扫描但还没有确认二维码。
    public static final int QR_CODE_SCAN_CODE_NOT_CONFIRMED = 200301;

    //二维码已过期。
    public static final int QR_CODE_EXPIRED = 200302;

    //扫描二维码失败。
    public static final int QR_CODE_SCAN_FAILED = 200303;

    //设备今日剩余可直充流量数额为 0 。
    public static final int THE_REMAINING_NUMBER_OF_DIRECT_CHARGE_IS_0 = 200200;

    //验证码已失效，请重新获取。
    public static final int VERTIFICATION_CODE_LOSE_EFFICACY = 200401;

    //验证码不正确。
    public static final int VERTIFICATION_CODE_IS_INVALID = 200402;

    public static final int CSR_CONNECT_TIMEOUT = 210001;

    public static final int CSR_DISCONNECT = 210002;

    public static final int CSR_NETWORK_INVALID = 210003;

    public static final int CSR_CONNECT_CLOSED = 210004;

    public static final int CN_CONNECT_TIMEOUT = 210007;

    public static final int CN_DISCONNECT = 210008;

    public static final int CN_WAIT_AND_RETRY = 210009;

    public static final int CN_NETWORK_INVALID = 210010;

    public static final int CN_CONNECT_CLOSED = 210011;

    /**
     * 老接口通用返回的错误码
     * code
     * -11：不支持收藏（这首歌不支持收藏到本地）
     * -12：acc id有问题
     * -13：收藏的结果返回为空（给到服务端时，要求收藏的歌ID已发布）
     */
    @Deprecated
    public static final int ACC_NOT_SUPPORT_ADDFAV = -11;
    /**
     * Each deprecated alias has the same value as its CODE_ counterpart, so a check against either
     * name matches the same code.
     */
    @Deprecated
    public static final int ACC_ID_NULL = -12;
    @Deprecated
    public static final int ACC_COLLECT_FAILED_NOT_PUBLISH = -13;
    /**
     * The annotation stands ahead of the Javadoc but still applies to NEED_LOGIN, which equals
     * CODE_NEED_LOGIN (-10).
     */
    @Deprecated
    /**
     * 通用的需要登陆
     */
    public static final int NEED_LOGIN = -10;
    /**
     * 通用的获取伴奏详情网络异常 包含timeout错误跟网不可用
     */
    @Deprecated
    public static final int NET_EXCEPTION = -9;

    /**
     * Tests the throwable against six java.net and java.io exception types and returns
     * NET_EXCEPTION (-9) on a match, otherwise CODE_FAILED (-1). Every match yields the same
     * value, so the order of the checks does not change the result, even though
     * SocketTimeoutException is also an InterruptedIOException and ConnectException is also a
     * SocketException. Only the object itself is tested, not its cause: an IOException that wraps
     * an UnknownHostException returns -1.
     */
    public static int getThrowableErrorCode(Throwable ex) {
        if (ex instanceof SocketTimeoutException) {
            return NET_EXCEPTION;
        } else if (ex instanceof UnknownHostException) {
            return NET_EXCEPTION;
        } else if (ex instanceof NoRouteToHostException) {
            return NET_EXCEPTION;
        } else if (ex instanceof ConnectException) {
            return NET_EXCEPTION;
        } else if (ex instanceof InterruptedIOException) {
            return NET_EXCEPTION;
        } else if (ex instanceof SocketException) {
            return NET_EXCEPTION;
        }
        // A null argument fails every instanceof test and ends here with -1.
        return CODE_FAILED;
    }

}
