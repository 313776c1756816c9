/*
 * Plain data holder for the detect endpoint's reply: an error code, a status and an error message,
 * with getters, setters and a toString for logging.
 */
package app.msg.api;

public class CrsResponse {

    public int errcode;
    public int status;
    public String error;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "CRSResponse{" + "errcode=" + errcode + ", status=" + status + ", error='" + error + '\'' + '}';
    }
}
