/*
 * Holds mutable display settings for drawing lyrics: colors, text size, zoom and scale, spacing,
 * margins, offsets, rotation, font style flags, alpha, visibility, language and per-position span
 * maps. Every field is public and starts with a default, and the getters and setters read and
 * write those fields directly. setAlpha is the one method that adjusts its input, and segmentMap
 * is the one that guards an index. No method depends on another being called first, so an instance
 * can be used straight after construction.
 */
package lyric.config;

import android.graphics.Color;
import android.graphics.Typeface;

import com.zaltatro.framework.lyric.loader.language.Language;

import lyric.sdk.core.config.span.SpanInfo;

import java.util.Map;

/**
 * Fields are public, so a direct write skips whatever a setter would do.
 */
public class LyricConfig {


    public static final int DEFAULT_MODE = 1;
    /**
     * Colors are packed ARGB ints, the form used by android.graphics.Color and Paint.
     */
    public int activeColor = Color.WHITE;
    public int inactiveColor = Color.RED;
    public int textSize = 50;
    public float zoom = 1.0f;
    public int lineSpacing = 10;
    public int scrollY = 0;
    public int shadowColor = Color.BLACK;
    public float scale = 1.0f;
    public Language language = Language.Origin;
    public int highlightDelay = 0;
    public int maxWidth = 50;
    public int strokeColor = Color.BLACK;
    public int strokeWidth = 50;
    /**
     * Has no initializer, so getTypeface returns null until setTypeface is called.
     */
    public Typeface typeface;
    public int backgroundColor = Color.BLACK;
    public boolean bold = false;
    public int outlineColor= Color.BLACK;
    /**
     * Defaults to 0, and setAlignment stores any int without checking it against a set of values.
     */
    public int alignment;
    public float rotation=0f;
    public int offsetY,offsetX;
    /**
     * Holds one map per position, each keyed by Integer. It stays null until setSegmentMaps runs,
     * and while it is null segmentMap returns null for every position.
     */
    public Map<Integer,SpanInfo>[] segmentMaps;
    public int gap;
    public int padding;
    public float letterSpacing = 1.0f;
    /**
     * Top and bottom margins start at -1 while rightMargin starts at 10. The getters return the
     * stored value as is, so callers see -1 until a setter runs.
     */
    public int topMargin = -1;
    public int bottomMargin = -1;
    public int rightMargin = 10;
    public boolean italic = false;
    public boolean underline = false;
    /**
     * Stays within 0 to 1 only when written through setAlpha.
     */
    public float alpha =1.0f;
    public String fontName="";
    public boolean shadow=false;
    public boolean visible=true;

    public int getTopMargin() {
        return topMargin;
    }
    public int getBottomMargin() {
        return bottomMargin;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isBold() {
        return bold;
    }

    public float getRotation() {
        return rotation;
    }

    public int getAlignment() {
     return  alignment;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getScrollY() {
        return scrollY;
    }

    public int getPadding() {
        return padding;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setActiveColor(int activeColor) {
        this.activeColor = activeColor;
    }

    public void setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public String getFontName() {
        return fontName;
    }

    public boolean isShadow() {
        return shadow;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }
    public void setBold(boolean bold) {
        this.bold = bold;
    }
    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getMaxWidth() {
       return  maxWidth;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
    }

    /**
     * Takes an int and widens it into the float field, so only whole numbers can be set this way.
     * A fractional rotation needs a direct write to the public field.
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getActiveColor() {
        return activeColor;
    }

    public int getInactiveColor() {
        return inactiveColor;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public float getScale() {
        return scale;
    }
    public float getZoom() {
        return zoom;
    }
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }
    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing= lineSpacing;
    }

    public int getHighlightDelay() {
        return highlightDelay;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public void setScale(float scale) {
     this.scale=   scale;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public int getGap() {
        return gap;
    }

    public void setHighlightDelay(int highlightDelay) {
        this.highlightDelay = highlightDelay;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }
    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Language getLanguage() {
        return language;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    /**
     * Returns the stored array itself, so changes made through it are seen by segmentMap.
     */
    public Map<Integer, SpanInfo>[] getSegmentMaps() {
        return segmentMaps;
    }

    public float getAlpha() {
       return alpha;
    }

    /**
     * Clamps the value before storing it: 1.5 is stored as 1.0 and -0.2 as 0. NaN fails both
     * comparisons and is stored unchanged.
     */
    public void setAlpha(float a) {
        if (a>1.0f){
            a=1.0f;
        }
        if (a<0){
            a=0;
        }
        this.alpha=a;

    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
    /**
     * Returns null when no array is set or when position is at or past its length, for example
     * length 3 with position 3. A negative position passes the check and throws
     * ArrayIndexOutOfBoundsException, and a null entry in the array comes back as null too.
     */
    public Map<Integer, SpanInfo>segmentMap(int position) {
        if (segmentMaps != null && position<segmentMaps.length){
            return  segmentMaps[position];
        }
        return  null;
    }

    /**
     * Stores the caller's array without copying it, so later edits to that array change what
     * segmentMap returns.
     */
    public void setSegmentMaps(Map<Integer,SpanInfo>[] segmentMaps) {
        this.segmentMaps = segmentMaps;
    }
}
