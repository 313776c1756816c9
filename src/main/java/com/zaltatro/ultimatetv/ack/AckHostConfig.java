/*
 * Gson-mapped host configuration for the ack gateway: a host key, a version, a list of URL hosts
 * with their protocol strings, and name/value header parameters. After deserialization,
 * parseProtocol turns each host's protocol string into the int protocolType through
 * FocusScaleHelper. @Keep keeps the class and field names that Gson reads by reflection.
 */
package com.zaltatro.ultimatetv.ack;

import androidx.annotation.Keep;

import ack.FocusScaleHelper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class AckHostConfig {

    @SerializedName("host_key")
    public String hostKey;

    public int version;

    @SerializedName("url_hosts")
    public List<UrlHost> urlHosts;

    /**
     * The JSON key contains a hyphen, so it needs an explicit SerializedName.
     */
    @SerializedName("header-param")
    public List<HeaderParam> headerParam;

    /**
     * Only the two lists are set here; hostKey stays null and version stays 0 until their setters
     * are called.
     */
    public AckHostConfig(List<UrlHost> urlHosts, List<HeaderParam> headerParam) {
        this.urlHosts = urlHosts;
        this.headerParam = headerParam;
    }

    public List<HeaderParam> getHeaderParam() {
        return this.headerParam;
    }

    public String getHostKey() {
        return this.hostKey;
    }

    public List<UrlHost> getUrlHosts() {
        return this.urlHosts;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * A null urlHosts list is skipped. Otherwise every host's protocolType is recomputed from its
     * current protocol string, so this must run after the protocols are set.
     */
    public void parseProtocol() {
        if (this.urlHosts != null) {
            for (UrlHost urlHost : this.urlHosts) {
                urlHost.parseProtocol();
            }
        }

    }

    public void setHeaderParam(List<HeaderParam> headerParam) {
        this.headerParam = headerParam;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }

    public void setUrlHosts(List<UrlHost> urlHosts) {
        this.urlHosts = urlHosts;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * The output uses the label AckUrlHosts rather than the class name.
     */
    public String toString() {
        return "AckUrlHosts{" +
                "hostKey='" + hostKey + '\'' +
                ", version=" + version +
                ", urlHosts=" + urlHosts +
                ", headerParam=" + headerParam +
                '}';
    }

    @Keep
    public static class HeaderParam {
        public String name;
        public String value;

        public String getName() {
            return this.name;
        }

        public String getValue() {
            return this.value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String toString() {
            return "HeaderParam{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    @Keep
    public static class UrlHost {
        /**
         * This is 0 until parseProtocol or setProtocolType assigns it.
         */
        public int protocolType = 0;
        /**
         * The value is read from the JSON key "protol", spelled as written.
         */
        @SerializedName("protol")
        public String protocol;
        @SerializedName("url_host")
        public String urlHost;

        public UrlHost(String urlHost, String protocol, int protocolType) {
            this.urlHost = urlHost;
            this.protocol = protocol;
            this.protocolType = protocolType;
        }

        public String getProtocol() {
            return this.protocol;
        }

        public int getProtocolType() {
            return this.protocolType;
        }

        public String getUrlHost() {
            return this.urlHost;
        }

        public void parseProtocol() {
            // This overwrites any protocolType passed to the constructor or set earlier.
            this.protocolType = FocusScaleHelper.parseProtocolType(this.protocol);
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public void setProtocolType(int protocolType) {
            this.protocolType = protocolType;
        }

        public void setUrlHost(String urlHost) {
            this.urlHost = urlHost;
        }

        /**
         * protocolType is left out of this output.
         */
        public String toString() {
            return "UrlHost{" +
                    "protocol='" + protocol + '\'' +
                    ", urlHost='" + urlHost + '\'' +
                    "}";
        }
    }
}
