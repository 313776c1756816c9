package tv.fun.orangemusic.kugoucommon.entity.fun;

/**
 * Common envelope for both services: retCode and retMsg carry one status, error_code and error_msg
 * another, and data holds the typed payload.
 */
public class FunResponse<T> {
    public String retCode;
    public String retMsg;
    public int error_code;
    public String error_msg;
    public T data;

    public boolean isFunSuccess() {
        // The literal is on the left, so a null retCode yields false rather than an exception.
        return "200".equals(retCode);
    }

    public boolean isKugouSuccess() {
        // An int left unfilled stays 0, so this also returns true when no error_code was ever set.
        return error_code == 0;

    }

    public boolean kugouTokenExpired() {
        return error_code == 200003;
    }

    @Override
    public String toString() {
        return "FunResponse{" +
                "retCode='" + retCode + '\'' +
                ", retMsg='" + retMsg + '\'' +
                ", error_code=" + error_code +
                ", error_msg='" + error_msg + '\'' +
                ", data=" + data +
                '}';
    }
}
