/*
 * Gson models for ack server configuration: a server id, a duration, a version, a list of
 * AckAddresses and a list of AckDomains. Each AckAddresses entry pairs a domain and filter id with
 * a primary Address list and a list of backup Address lists. Each Address holds a host and its
 * HTTP, HTTPS and UDP ports. Every class has an explicit no-arg constructor, which Gson can use to
 * create instances before filling the public fields. @Keep keeps the names that Gson matches by
 * reflection.
 */
package com.zaltatro.ultimatetv.ack;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class AckServerConfig {

    /**
     * AC配置的域名数据
     */
    @Keep
    public static class AckDomains {

        public String url;

        @SerializedName("url_alias")
        public String urlAlias;

        public AckDomains() {
        }

        public String getUrl() {
            return this.url;
        }

        public String getUrlAlias() {
            return this.urlAlias;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlAlias(String urlAlias) {
            this.urlAlias = urlAlias;
        }

        public String toString() {
            return "AckDomains{" +
                    "url='" + url + '\'' +
                    ", urlAlias='" + urlAlias + '\'' +
                    '}';
        }
    }

    /**
     * 从AC获取到的服务器地址数据
     */
    @Keep
    public static class AckAddresses {

        public List<Address> address;
        /**
         * Each element is itself a complete list of Address entries, so this nests one level
         * deeper than address.
         */
        @SerializedName("backup_address")
        public List<List<Address>> backupAddress;
        public String domain; // 域名
        @SerializedName("filterid")
        public String filterId;

        public AckAddresses() {
        }

        public List<Address> getAddress() {
            return this.address;
        }

        public List<List<Address>> getBackupAddress() {
            return this.backupAddress;
        }

        public String getDomain() {
            return this.domain;
        }

        public String getFilterId() {
            return this.filterId;
        }

        public void setAddress(List<Address> address) {
            this.address = address;
        }

        public void setBackupAddress(List<List<Address>> backupAddress) {
            this.backupAddress = backupAddress;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setFilterId(String filterId) {
            this.filterId = filterId;
        }

        public String toString() {
            return "AckAddresses{" +
                    "domain='" + domain + '\'' +
                    ", filterId='" + filterId + '\'' +
                    ", address=" + address +
                    ", backupAddress=" + backupAddress +
                    '}';
        }

        /**
         * A port missing from the JSON stays 0, because the fields are primitive ints.
         */
        @Keep
        public static class Address {

            public String host;
            @SerializedName("http_port")
            public int httpPort;
            @SerializedName("https_port")
            public int httpsPort;
            @SerializedName("udp_port")
            public int udpPort;

            public Address() {
            }

            public String getHost() {
                return this.host;
            }

            public int getHttpPort() {
                return this.httpPort;
            }

            public int getHttpsPort() {
                return this.httpsPort;
            }

            public int getUdpPort() {
                return this.udpPort;
            }

            public void setHost(String host) {
                this.host = host;
            }

            public void setHttpPort(int httpPort) {
                this.httpPort = httpPort;
            }

            public void setHttpsPort(int httpsPort) {
                this.httpsPort = httpsPort;
            }

            public void setUdpPort(int udpPort) {
                this.udpPort = udpPort;
            }

            /**
             * Port numbers are printed inside quotes, although they are ints.
             */
            public String toString() {
                return "Address{" +
                        "host='" + host + '\'' +
                        ", udpPort='" + udpPort + '\'' +
                        ", httpsPort='" + httpsPort + '\'' +
                        ", httpPort='" + httpPort + '\'' +
                        '}';
            }
        }
    }

    /**
     * The value is read from the JSON key serverid.
     */
    @SerializedName("serverid")
    public int serverId;
    public int duration;
    public int version; //ack配置的版本号

    /**
     * The value is read from the JSON key "list"; it is null if the key is absent.
     */
    @SerializedName("list")
    public List<AckAddresses> addresses; //通过ack配置的服务器列表
    public List<AckDomains> domains; //通过ack配置的域名列表


    public AckServerConfig() {
    }

    public List<AckAddresses> getAddresses() {
        return this.addresses;
    }

    public List<AckDomains> getDomains() {
        return this.domains;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getServerId() {
        return this.serverId;
    }

    public int getVersion() {
        return this.version;
    }

    public void setAddresses(List<AckAddresses> addresses) {
        this.addresses = addresses;
    }

    public void setDomains(List<AckDomains> domains) {
        this.domains = domains;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * The output uses the label AckGateWays and prints serverId inside quotes.
     */
    public String toString() {
        return "AckGateWays{" +
                "serverId='" + serverId + '\'' +
                ", duration=" + duration +
                ", version=" + version +
                ", addresses=" + addresses +
                ", domains=" + domains +
                '}';
    }
}
