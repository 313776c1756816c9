/*
 * Defaults leave a draw unchanged: opacity 1, time 0, unit scale and no shift.
 */
package app.lyrics.gl;

/**
 * Per-program drawing values: opacity and time uniforms, extra scale and a vertical shift.
 */
public class ShaderParams {
    public float alphaValue = 1.0f;
    public float timeValue = 0.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float verticalShift = 0.0f;
}
