/*
 * Holds the parsed public IP lookup response: a nested data object with ip, loc and isp strings,
 * plus a return code.
 */
package tv.fun.orangemusic.kugoumy.about;

import com.google.gson.annotations.SerializedName;

public class IpInfoResponse {

    private IpInfo data;
    /**
     * The JSON key "return" is a Java keyword, so the field takes another name and this Gson
     * annotation maps it. Its accessors use a third name, getReturnX and setReturnX.
     */
    @SerializedName("return")
    private String returnCode;

    public IpInfo getData() {
        return data;
    }

    public String getReturnX() {
        return returnCode;
    }

    public void setData(IpInfo data) {
        this.data = data;
    }

    public void setReturnX(String returnCode) {
        this.returnCode = returnCode;
    }

    public static class IpInfo {

        private String ip;
        private String loc;
        private String isp;

        public String getIp() {
            return ip;
        }

        public String getIsp() {
            return isp;
        }

        public String getLoc() {
            return loc;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setIsp(String isp) {
            this.isp = isp;
        }

        public void setLoc(String loc) {
            this.loc = loc;
        }
    }
}
