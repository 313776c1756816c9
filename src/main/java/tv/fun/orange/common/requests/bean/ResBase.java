/*
 * Holds the status code and message that replies share. Subclasses add their payload, and the
 * getters return 0 or null when the reply left a value out.
 */
package tv.fun.orange.common.requests.bean;

/**
 * 说明：返回数据基类[ResBase]: the retCode and retMsg every reply carries.
 */
public class ResBase extends BaseJson {
    private int retCode;
    private String retMsg;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
