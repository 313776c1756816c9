/*
 * Names four resting places for the playing line; the constants carry no offset values.
 */
package app.lyric.view.draw.mode;

/**
 * Where the playing line rests: on the first row, on the second row, in the middle of the view,
 * or at a custom offset.
 */
public enum StartOffsetMode {
    FIRST,
    SECOND,
    MIDDLE,
    CUSTOM
}
