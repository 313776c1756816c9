/*
 * Chooses among three ways of drawing a lyric cell; the constants carry no data.
 */
package app.lyric.view.draw.mode;

/**
 * How a lyric cell is drawn: wrapped rows, one scrolling row, or by a custom drawer.
 */
public enum RenderMode {
    NORMAL,
    MARQUEE,
    CUSTOM
}
