/*
 * Plain mutable holder of per-bitmap draw values; the defaults draw untransformed, fully opaque
 * and untinted, and the tint channels stay 0 until set.
 */
package app.lyrics.gl;

/**
 * Drawing values of one lyric text bitmap: its offset, scale and opacity, and an optional colour
 * tint of the part left of colorCutPoint (0..1 across the bitmap).
 */
public class LyricGlyph {
    public float offsetX = 0f;
    public float offsetY = 0f;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float alpha = 1f;
    public float time = 0f;
    public boolean colorTint = false;
    public float redTint;
    public float greenTint;
    public float blueTint;
    public float colorCutPoint;
}
