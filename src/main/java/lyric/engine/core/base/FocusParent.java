package lyric.engine.core.base;

/**
 * Marks a view that hosts lyric cells.
 */
public interface FocusParent {
}
