/*
 * Describes one MV fetch: the id and quality are fixed at construction, and only the url can be
 * replaced later through setUrl.
 */
package app.playback.shuffle;

/**
 * An MV to fetch through the local caching proxy: its id, quality and source url.
 */
public class MvProxyRequest {
    private final String songId;
    private final int qualityType;
    /**
     * Not final, since setUrl may change it after construction.
     */
    private String url;

    public MvProxyRequest(String songId, int qualityType, String url) {
        this.songId = songId;
        this.qualityType = qualityType;
        this.url = url;
    }

    public String getSongId() {
        return songId;
    }

    public int getQualityType() {
        return qualityType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints all three fields, url included, for logging.
        return "MvProxyRequest{songId='" + songId + "', qualityType=" + qualityType + ", url='" + url + "'}";
    }
}
