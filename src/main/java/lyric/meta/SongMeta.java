/*
 * Holds a song's title, artist and duration in public fields, with plain getters and setters.
 */
package lyric.meta;

public class SongMeta {
    public String title;
    public String artist;
    public int duration;

    /**
     * Leaves artist null and duration 0; the setters or the three-argument constructor fill them.
     */
    public SongMeta(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public SongMeta(String title, String artist, int duration) {
        this.title = title;
        this.artist = artist;
        this.duration = duration;
    }

    public String getArtist() {
        return artist;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
