/*
 * Immutable description of one playable item: an id, a path that may be a URL or a file path, an
 * optional stream, a start and end window in milliseconds, and audio type info. Instances come
 * from the constructor, from the Builder, or from of(), which sets only id and path and keeps the
 * Builder defaults for everything else. Identity is the media id alone: equals and hashCode ignore
 * path, stream, window and audio info. So two sources with the same id but different paths compare
 * equal and collide in hash-based collections.
 */
package app.media.convert;

import androidx.annotation.Nullable;

import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.ultimatetv.util.Util;

/**
 * @Description: 媒体源
 */
public final class MediaSource {

    //媒体id
    public final String mediaId;
    //媒体路径，url或文件路径皆可
    public final String path;
    //流
    public final PlayStream stream;
    //开始位置
    public final long startMs;
    //结束位置
    public final long endMs;
    //音频信息
    public final AudioTypeInfo audioTypeInfo;

    public MediaSource(String mediaId, String path, PlayStream stream, long startMs, long endMs, AudioTypeInfo audioTypeInfo) {
        this.mediaId = mediaId;
        this.path = path;
        this.stream = stream;
        this.startMs = startMs;
        this.endMs = endMs;
        this.audioTypeInfo = audioTypeInfo;
    }

    /**
     * Shortcut for the common case; the result has startMs and endMs of 0, a null stream and a
     * fresh AudioTypeInfo whose audioType is 0.
     */
    public static MediaSource of(String mediaId,String path){
        return new Builder().withMediaId(mediaId).withPath(path).build();
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaSource)) {
            return false;
        }
        MediaSource that = (MediaSource) obj;
        // Only mediaId is compared, matching hashCode below; any change here must be mirrored
        // there to keep the equals/hashCode contract.
        return Util.areEqual(mediaId, that.mediaId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, so every source without an id falls into the same bucket.
        return mediaId == null ? 0 : mediaId.hashCode();
    }

    @Override
    public String toString() {
        return "MediaSource{" +
                "id='" + mediaId + '\'' +
                ", path='" + path + '\'' +
                ", stream=" + stream +
                ", startMs=" + startMs +
                ", endMs=" + endMs +
                ", audioTypeInfo=" + audioTypeInfo +
                '}';
    }

    public long getEndMs() {
        return endMs;
    }

    public long getStartMs() {
        return startMs;
    }

    public String getMediaId() {
        return mediaId;
    }

    public PlayStream getStream() {
        return stream;
    }

    public AudioTypeInfo getAudioTypeInfo() {
        return audioTypeInfo;
    }

    public static final class Builder {
        //媒体id
        public String mediaId;
        //媒体路径，url或文件路径皆可
        public String path;
        //流
        public PlayStream stream;
        //开始位置
        public long startMs;
        //结束位置
        public long endMs;
        //音频信息
        public AudioTypeInfo audioTypeInfo;

        /**
         * Defaults apply when a with-method is not called: a zero window, no stream, and a new
         * AudioTypeInfo with audioType 0 rather than null.
         */
        public Builder() {
            startMs = 0L;
            endMs = 0L;
            stream = null;
            audioTypeInfo = new AudioTypeInfo();
            audioTypeInfo.audioType = 0;
        }

        public Builder withMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder withPath(String path) {
            this.path = path;
            return this;
        }

        public Builder withStream(PlayStream stream) {
            this.stream = stream;
            return this;
        }

        public Builder withStartMs(long startMs) {
            this.startMs = startMs;
            return this;
        }

        public Builder withEndMs(long endMs) {
            this.endMs = endMs;
            return this;
        }

        public Builder withAudioTypeInfo(AudioTypeInfo audioTypeInfo) {
            this.audioTypeInfo = audioTypeInfo;
            return this;
        }

        public MediaSource build() {
            return new MediaSource(mediaId, path, stream, startMs, endMs, audioTypeInfo);
        }
    }
}
