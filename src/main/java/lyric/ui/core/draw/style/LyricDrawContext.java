package lyric.ui.core.draw.style;

/**
 * The cell being drawn, as handed to drawers and alpha functions.
 */
public interface LyricDrawContext {
}
