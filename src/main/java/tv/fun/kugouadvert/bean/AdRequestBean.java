/*
 * Carries the client, device and network details sent with an ad request. It flattens them into a
 * parameter map through toQueryMap, which implements BaseRequestBean's single abstract method.
 * Callers fill the fields with setters and then read the map to build the request parameters. The
 * fields hold no defaults or checks of their own, so anything left unset reaches the map as null,
 * except for the three keys that toQueryMap leaves out when empty.
 */
package tv.fun.kugouadvert.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AdRequestBean extends BaseRequestBean {

    private String client;
    private String ver;
    private String file; // 播放的片单
    private String sdkVer;
    private String oc; // 运营商
    private String screen; // 横竖屏
    private String aid;
    private String dev; // 设备型号
    private String access;//网络类型
    private String mac; // MAC1
    private String mac1; // MAC2
    private String osver; // 系统版本
    private String os; // 操作系统
    private String clientReqId; //客户端请求Id
    /**
     * Like mac and mac1, it is sent only when non-empty.
     */
    private String deliver_ver;//传递版本

    public String getClient() {
        return client;
    }

    public String getVer() {
        return ver;
    }

    public String getFile() {
        return file;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public String getOc() {
        return oc;
    }

    public String getScreen() {
        return screen;
    }

    public String getAid() {
        return aid;
    }

    public String getDev() {
        return dev;
    }

    public String getMac() {
        return mac;
    }

    public String getMac1() {
        return mac1;
    }

    public String getOsver() {
        return osver;
    }

    public String getOs() {
        return os;
    }

    public String getClientReqId() {
        return clientReqId;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public void setOc(String oc) {
        this.oc = oc;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }

    public void setOsver(String osver) {
        this.osver = osver;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setClientReqId(String clientReqId) {
        this.clientReqId = clientReqId;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getDeliver_ver() {
        return deliver_ver;
    }
    public void setDeliver_ver(String deliver_ver) {
        this.deliver_ver = deliver_ver;
    }

    /**
     * Puts each field under a key that matches its name, but skips mac, mac1 and deliver_ver when
     * they are null or empty. The other twelve keys are always present, possibly with null values,
     * which HashMap accepts. For example, with mac set to "" and mac1 and deliver_ver unset, the
     * map holds exactly those twelve entries. Each call returns a new HashMap, whose iteration
     * order does not follow insertion order.
     */
    @Override
    public Map<String, Object> toQueryMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("client", client);
        map.put("ver", ver);
        map.put("file", file);
        map.put("sdkVer", sdkVer);
        map.put("oc", oc);
        map.put("screen", screen);
        map.put("aid", aid);
        map.put("dev", dev);
        map.put("access", access);
        // Optional keys are added only with a non-empty value, so the map leaves them out rather
        // than carrying blanks.
        if (!TextUtils.isEmpty(mac)) {
            map.put("mac", mac);
        }
        if (!TextUtils.isEmpty(mac1)) {
            map.put("mac1", mac1);
        }
        map.put("osver", osver);
        map.put("os", os);
        map.put("clientReqId", clientReqId);
        if (!TextUtils.isEmpty(deliver_ver)) {
            map.put("deliver_ver", deliver_ver);
        }

        return map;
    }

    /**
     * Prints every field except deliver_ver.
     */
    @Override
    public String toString() {
        return "AdRequestBean{" +
                "client='" + client + '\'' +
                ", ver='" + ver + '\'' +
                ", file='" + file + '\'' +
                ", sdkVer='" + sdkVer + '\'' +
                ", oc='" + oc + '\'' +
                ", screen='" + screen + '\'' +
                ", aid='" + aid + '\'' +
                ", dev='" + dev + '\'' +
                ", access='" + access + '\'' +
                ", mac='" + mac + '\'' +
                ", mac1='" + mac1 + '\'' +
                ", osver='" + osver + '\'' +
                ", os='" + os + '\'' +
                ", clientReqId='" + clientReqId + '\'' +
                '}';
    }
}
