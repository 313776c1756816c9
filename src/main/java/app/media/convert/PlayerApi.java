package app.media.convert;

/**
 * A player backend; its volume can be faded.
 */
public interface PlayerApi extends VolumeSink {
}
