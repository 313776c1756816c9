/*
 * Abstract base for lyric text rows. It holds the lines, the style, the offsets, the highlight
 * progress, the language, and two shared paints for fill and stroke. The prepare methods
 * reconfigure those paints in place. Primary fill uses the active color, secondary fill the
 * inactive color, and stroke the outline color. Each applies fake bold from isUnderline and picks
 * a text size by language: Translation uses getTopMargin and Transliteration uses getBottomMargin
 * when that value isn't -1; otherwise getTextSize applies. Both fill methods mutate and return the
 * same Paint, so a caller must finish with one result before preparing the other.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.view.layout.LayoutItem;

import com.zaltatro.framework.lyric.loader.language.Language;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import lyric.config.LyricConfig;

/**
 * base lyric text view
 */
public abstract class ViewElement extends LayoutItem {

    /**
     * Source-only marker annotation with no members; the MODE_ constants below are the values 0 to
     * 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StyleMode {

    }

    public static final int MODE_LEFT = 0;

    public static final int MODE_CENTER = 1;

    public static final int MODE_RIGHT = 2;

    public int indent = 0;

    /**
     * 歌词文本
     */
    public String[] lines;

    /**
     * 歌词样式/attr
     */
    public LyricConfig style;

    public int offsetX;
    public int offsetY;

    /**
     * Segment being sung and its sung percentage, for the progress views.
     */
    public int highlightIndex;
    public int highlightPercent;

    /**
     * 文字填充
     */
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 描边paint
     */
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Language language = Language.Origin;

    public ViewElement(Context context, String[] lines, LyricConfig style) {
        super(context);
        this.lines = lines;
        this.style = style;
        fillPaint.setTextSize(style.getTextSize());
        fillPaint.setColor(style.getActiveColor());
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        //写入描边的宽度
        strokePaint.setStrokeWidth(this.style.getRotation());
        strokePaint.setFakeBoldText(true);


        // A null typeface is applied explicitly, so both paints fall back to the default typeface.
        Typeface typeface = style.getTypeface();
        if (typeface != null) {
            fillPaint.setTypeface(typeface);
            strokePaint.setTypeface(typeface);
        } else {
            fillPaint.setTypeface(null);
            strokePaint.setTypeface(null);
        }

    }

    public LyricConfig getStyle() {
        return style;
    }

    /**
     * 非当前词填充颜色
     */
    public Paint prepareSecondaryFill() {
        fillPaint.setColor(style.getInactiveColor());
        // setAlpha comes after setColor because setColor also sets the color's own alpha; the
        // combined opacity then replaces it.
        fillPaint.setAlpha(applyOpacity(style.getInactiveColor()));
        if (style.isUnderline()) {
            fillPaint.setFakeBoldText(true);
        } else {
            fillPaint.setFakeBoldText(false);
        }
        // A value of -1 from getTopMargin or getBottomMargin means no size override, so the main
        // text size is used.
        if (Language.Translation == language && style.getTopMargin() != -1) {
            fillPaint.setTextSize(style.getTopMargin());
        } else if (Language.Transliteration == language && style.getBottomMargin() != -1) {
            fillPaint.setTextSize(style.getBottomMargin());
        } else {
            fillPaint.setTextSize(style.getTextSize());
        }
        return fillPaint;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }


    /**
     * 描边画笔
     */
    public Paint prepareStrokePaint() {
        // Recreates the stroke paint if it was nulled, so callers always get a non-null paint.
        if (null == strokePaint) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
        }

        if (style.isUnderline()) {
            strokePaint.setFakeBoldText(true);
        } else {
            strokePaint.setFakeBoldText(false);
        }

        //写入描边的宽度
        strokePaint.setStrokeWidth(style.getLetterSpacing());
        strokePaint.setColor(style.getOutlineColor());
        // Same ordering as the fill paints: the computed alpha replaces the outline color's own
        // alpha.
        strokePaint.setAlpha(applyOpacity(style.getOutlineColor()));
        if (Language.Translation == language && style.getTopMargin() != -1) {
            strokePaint.setTextSize(style.getTopMargin());
        } else if (Language.Transliteration == language && style.getBottomMargin() != -1) {
            strokePaint.setTextSize(style.getBottomMargin());
        }
        else {
            strokePaint.setTextSize(style.getTextSize());
        }
        return strokePaint;
    }

    public void setIndent(int indent) {
        this.indent = indent;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getIndent() {
        return indent;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    /**
     * 当前词填充颜色
     * @return 画笔
     */
    public Paint preparePrimaryFill() {
        fillPaint.setColor(style.getActiveColor());
        fillPaint.setAlpha(applyOpacity(style.getActiveColor()));
        if (style.isUnderline()) {
            fillPaint.setFakeBoldText(true);
        } else {
            fillPaint.setFakeBoldText(false);
        }
        if (Language.Translation == language && style.getTopMargin() != -1) {
            fillPaint.setTextSize(style.getTopMargin());
        } else if (Language.Transliteration == language && style.getBottomMargin() != -1) {
            fillPaint.setTextSize(style.getBottomMargin());
        } else {
            fillPaint.setTextSize(style.getTextSize());
        }
        return fillPaint;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public String[] getLines() {
        return lines;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public Language getLanguage() {
        return language;
    }

    /**
     * 结合元素和样式的透明度计算颜色的最终透明度
     * @param srcAlpha 颜色值
     * @return 透明度
     */
    public int applyOpacity(int srcAlpha) {
        // The product of the element alpha, the style alpha and the color's alpha fraction,
        // truncated to int. For example, factors 0.5 and 255 with color alpha 128 give 0.5 × 255 ×
        // 128/255 = 64.
        int finalAlpha = Color.alpha(srcAlpha);
        return (int) (getAlpha() * style.getAlpha() * ((1.0f * finalAlpha) / 255));
    }
}
