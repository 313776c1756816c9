/*
 * Draws time-synced lyric lines as a vertical list of LyricCell objects, highlights the playing
 * line and word, and scrolls to follow playback. setLyricData resets state and builds one cell per
 * text line; onLayout, or rebuildCells once the first layout is done, lays the cells end to end in
 * one content offset space. syncLyric2 maps a play time to a cell and to word progress,
 * invalidates, and starts a scroll toward that cell. onDraw places each visible cell at
 * startOffsetY plus its content offset minus scrollOffset. Touch and fling flags stop auto-follow,
 * and handler messages clear seekPending and scrollDelayed after a delay.
 */
package com.zaltatro.framework.lyric3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

import app.lyric.view.draw.mode.RenderMode;
import app.lyric.view.draw.mode.StartOffsetMode;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.loader.language.Language;

import lyric.engine.core.base.FocusParent;
import lyric.engine.core.base.util.text.ArrayTextUtil;
import lyric.renderer.LyricDrawer;
import lyric.style.BaseLyricStyle;
import lyric.style.HighlightRect;
import lyric.engine.core.cell.view.LyricCell;
import lyric.text.AlphaFunction;
import lyric.text.LinearFadeAlpha;
import lyric.text.PlainTextDrawer;
import lyric.text.TextDrawer;
import lyric.engine.core.common.FocusScaleHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BaseLyricView extends View implements ILyricView, FocusParent {
    /**
     * Message codes for messageHandler: 291 clears seekPending, 292 makes the bundle's "cellIndex"
     * the playing cell, 294 clears scrollDelayed, and 296 calls onLayoutRefresh. 293, 295 and any
     * other code are ignored. They are instance fields assigned in the constructor, and the
     * handler's switch repeats the same numbers as literals.
     */
    public final int MSG_SEEK_DONE;
    public final int MSG_FLING_START;
    public final int MSG_RESERVED_293;
    public final int MSG_CLEAR_DELAY;
    public final int MSG_RESERVED_295;
    public final int MSG_REFRESH;
    /**
     * Durations in milliseconds: 500 for an animated scroll, 60 for one when fastScroll is set,
     * and 300 for the growth of the playing cell. scrollToOffset and drawLyrics write these same
     * numbers inline.
     */
    public final int SCROLL_DURATION_MS;
    public final int FAST_SCROLL_DURATION_MS;
    public final int PLAY_ANIM_DURATION_MS;
    /**
     * Taken from FocusScaleHelper.defaultMessage at construction; defaultMsg starts from it and is
     * drawn whenever there is no lyric data or no cells.
     */
    public final String initialDefaultMsg;
    
    /**
     * Set to true at the end of every onLayout call. Until then rebuildCells creates cells without
     * laying them out, and setInternalLyricData leaves the onLyricChanged call to onLayout.
     */
    public boolean firstLayoutDone;
    /**
     * Makes the next onLayout lay out all cells again; onLayout clears it whether or not a layout
     * happened.
     */
    public boolean relayoutRequested;
    /**
     * Time bounds in milliseconds, where -1 means unset. rebuildCells maps them to cell indexes in
     * rangeStart and rangeEnd, and a start of 0 with an end of 2147483647 clears the range
     * instead.
     */
    public long lyricStartTime;
    public long lyricEndTime;
    /**
     * Inclusive cell index range that clampRowRange keeps the visible window inside; -1 in either
     * field disables the clamp.
     */
    public int rangeStart;
    public int rangeEnd;
    public boolean breakLine;
    /**
     * When set, scroll targets come from the cell's getOffsetAtTime for the current play time
     * instead of from the cell's start offset.
     */
    public boolean scrollToCellLine;
    /**
     * When set, setScrollOffset replaces any offset of 0 or below with minus the header's
     * getIndex() value, so the header area stays on screen.
     */
    public boolean scrollToHead;
    public boolean highContrastEnabled;
    public boolean fadeEnabled;
    /**
     * Set to 0 and cell count minus 1 after every setLyricData.
     */
    public int firstCellIndex;
    public int lastCellIndex;
    public StartOffsetMode startOffsetMode;
    public ScrollListener scrollListener;
    public AlphaFunction fadeStrategy;
    public BaseLyricStyle cellHeader;
    public LyricDrawer customDrawer;
    public boolean lyricLoaded;
    public TextPaint textPaint;
    public String defaultMsg;
    public Paint rectPaint;
    public int defaultMsgColor;
    /**
     * Interaction flags. isIdle requires all five to be false. While any of them is set, drawLyric
     * builds the window around hitIndex instead of currentIndex, and the view stops snapping to
     * the playing line.
     */
    public boolean flinging;
    public boolean scrollCallbackPending;
    public boolean userInteracting;
    public boolean dragging;
    public boolean scrollDelayed;
    public int gravity;
    /**
     * Set by seekTo and cleared by the MSG_SEEK_DONE message; while it is set, syncLyric2 ignores
     * incoming play times.
     */
    public boolean seekPending;
    public long currentPlayTime;
    /**
     * Content offset of the scroll: a cell whose content top is T is drawn at view y startOffsetY
     * + T - scrollOffset. Setting it to a cell's start offset therefore places that cell at
     * startOffsetY.
     */
    public float scrollOffset;
    public OverScroller scroller;
    public TextDrawer layoutHelper;
    /**
     * View y where the scrolled content begins, recomputed by updateStartOffset from
     * startOffsetMode.
     */
    public float startOffsetY;
    public float customStartOffset;
    /**
     * Cells keyed by line index. Loops here call get(i) for i below size(), which only reaches
     * every cell while the keys are exactly 0 to n-1, as rebuildCells creates them.
     */
    public SparseArray<LyricCell> cellViews;
    public LyricData lyricData;
    /**
     * Playing line index, set by syncLyric2 and seekTo. hitIndex is the cell under startOffsetY
     * during interaction. The visible window is firstVisibleCell to lastVisibleCell inclusive.
     */
    public int currentIndex;
    public int hitIndex;
    public int firstVisibleCell;
    public int lastVisibleCell;
    public int pendingIndex;
    public int prevIndex;
    /**
     * -1 means no limit. maxRows caps the number of cells drawn; maxCellLines sets the height
     * onMeasure chooses under an AT_MOST spec.
     */
    public int maxRows;
    public int maxCellLines;
    public float baseTextHeight;
    /**
     * Height of one text row for textPaint's current size; it has to be recomputed whenever the
     * paint size changes, as applyTextSize does.
     */
    public float textHeight;
    public float textSize;
    /**
     * Zoom actually used for the playing cell: fontScale, reduced when the scaled text would
     * overflow the cell.
     */
    public float currentZoomScale;
    /**
     * Cell drawn enlarged when playCellBig is set; -1 means none.
     */
    public int bigCellIndex;
    public boolean needRender;
    public boolean needRenderInTouch;
    public int playFrontColor;
    public int notPlayColor;
    public boolean showPlayedColor;
    public int playedColor;
    public int screenWidth;
    public int screenHeight;
    public boolean playCellBig;
    public boolean showHighLightPlayColor;
    public int highLightPlayColor;
    public Matrix transformMatrix;
    public float rowMargin;
    public HighlightRect cellRect;
    public float cellMargin;
    public int currentHighLightWord;
    public long lastSyncTime;
    /**
     * Progress of the playing word as a percentage: -1 before the line's first word, 0 to 100
     * while words play, and 100 after the last word ends.
     */
    public int curWordsBeginTimePercentage;
    public Interpolator scrollInterpolator;
    public float fontScale;
    public Language language;
    public float highLightTextZoomRate;
    public int highlightedIndex;
    public boolean showHighLight;
    public boolean fastScroll;
    public boolean needScrollAnimation;
    /**
     * Drawing time at which the playing cell started to grow. A value of 0 makes the elapsed time
     * so large that the cell is drawn at full scale at once.
     */
    public long animStartTime;
    /**
     * Created with the no-argument Handler constructor inside the view constructor, so it is bound
     * to the looper of the thread that builds the view.
     */
    public Handler messageHandler;
    /**
     * Run once by computeScroll when scrollCallbackPending is cleared after a fling ends.
     */
    public CellScrollTask scrollTask;
    
    /**
     * Reads the high-text-contrast accessibility setting by invoking isHighTextContrastEnabled on
     * the AccessibilityManager through reflection. A missing service, a missing method, a
     * non-Boolean result or any exception all give false.
     */
    private boolean checkHighTextContrast(Context context) {
        AccessibilityManager manager = (AccessibilityManager)context.getSystemService("accessibility");
        if (manager == null) {
            return false;
        } else {
            try {
                // getDeclaredMethod throws NoSuchMethodException when the method is absent rather
                // than returning null, and the final catch turns that into a false result.
                Method method = manager.getClass().getDeclaredMethod("isHighTextContrastEnabled");
                if (method != null) {
                    // Allows the call even when the method is not public.
                    method.setAccessible(true);
                    Object result = method.invoke(manager);
                    boolean enabled;
                    if (result instanceof Boolean) {
                        enabled = (Boolean)result;
                    } else {
                        enabled = false;
                    }

                    return enabled;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    }
    
    public BaseLyricView(Context context) {
        this(context, null);
    }
    
    public BaseLyricView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
    
    /**
     * Every field default must be assigned before initView runs, because initView reads several of
     * them, such as playCellBig and initialDefaultMsg.
     */
    public BaseLyricView(final Context context, AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.MSG_SEEK_DONE = 291;
        this.MSG_FLING_START = 292;
        this.MSG_RESERVED_293 = 293;
        this.MSG_CLEAR_DELAY = 294;
        this.MSG_RESERVED_295 = 295;
        this.MSG_REFRESH = 296;
        this.SCROLL_DURATION_MS = 500;
        this.FAST_SCROLL_DURATION_MS = 60;
        this.PLAY_ANIM_DURATION_MS = 300;
        this.initialDefaultMsg = FocusScaleHelper.defaultMessage;
        this.firstLayoutDone = false;
        this.relayoutRequested = false;
        this.breakLine = true;
        this.scrollToCellLine = false;
        this.scrollToHead = false;
        this.highContrastEnabled = false;
        // cellMargin is split in half above and below each cell at layout. fontScale is the full
        // zoom of the playing cell and also the divisor for the text wrap width.
        this.rowMargin = 0.0F;
        this.cellMargin = 50.0F;
        this.fontScale = 1.16F;
        this.currentZoomScale = 0.0F;
        this.language = Language.Origin;
        this.highLightTextZoomRate = 1.0F;
        this.showHighLight = true;
        // Overrides dispatchMessage instead of handleMessage, so every message sent to this
        // handler goes through the switch below.
        this.messageHandler = new Handler() {
            @Override
            public void dispatchMessage(Message message) {
                switch (message.what) {
                    case 291:
                        BaseLyricView.this.seekPending = false;
                        break;
                    case 292:
                        // The fling message carries its target in a Bundle under "cellIndex" and
                        // animates that cell as the playing one.
                        int cellIndex = message.getData().getInt("cellIndex");
                        BaseLyricView.this.setPlayingCell(cellIndex, true, false, "startFling");
                        break;
                    case 293:
                    default:
                        break;
                    case 294:
                        BaseLyricView.this.scrollDelayed = false;
                        break;
                    // 296 is the last case, so it needs no break.
                    case 296:
                        BaseLyricView.this.onLayoutRefresh();
                }

            }
        };
        this.scrollTask = new CellScrollTask();
        // initView ends by calling onInitialized, so a subclass override of that hook runs inside
        // this constructor, before the subclass's own field initializers.
        this.initView();
    }
    
    private void initView() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; color -1 below is opaque white (0xFFFFFFFF).
        this.rectPaint = new Paint(1);
        this.rectPaint.setColor(Color.parseColor("#ff2312"));
        this.textPaint = new TextPaint(1);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.textPaint.setColor(-1);
        this.playFrontColor = Color.parseColor("#ff2312");
        this.notPlayColor = Color.parseColor("#23ddee");
        this.playedColor = Color.parseColor("#e3eedd");
        this.defaultMsgColor = -1;
        this.flinging = false;
        this.userInteracting = false;
        this.lyricLoaded = false;
        this.fastScroll = false;
        this.playCellBig = true;
        this.needRender = true;
        this.needRenderInTouch = false;
        this.showPlayedColor = false;
        this.seekPending = false;
        this.needScrollAnimation = true;
        this.showHighLightPlayColor = false;
        this.scrollCallbackPending = false;
        this.fadeEnabled = true;
        this.scrollDelayed = false;
        // textSize and the paint size both start at 42, so applyTextSize(42, ...) finds no change
        // and does nothing.
        this.textSize = 42.0F;
        this.defaultMsg = this.initialDefaultMsg;
        this.highlightedIndex = -1;
        this.bigCellIndex = 0;
        this.rangeStart = -1;
        this.rangeEnd = -1;
        this.maxRows = -1;
        this.maxCellLines = -1;
        this.firstCellIndex = -1;
        this.lastCellIndex = -1;
        this.lyricStartTime = -1L;
        this.lyricEndTime = -1L;
        // 17 is the value drawing code treats as centered: cells scale around the view's middle
        // and the default message is centered. 3 and 5 pivot on the left and right padding edges.
        this.gravity = 17;
        this.textPaint.setTextSize(42.0F);
        this.textHeight = ArrayTextUtil.getTextHeight(this.textPaint);
        this.cellViews = new SparseArray<>();
        this.scrollInterpolator = new DecelerateInterpolator();
        // Drives animated scrolls. scrollToOffset starts it and computeScroll copies its y into
        // scrollOffset on each frame.
        this.scroller = new OverScroller(this.getContext(), this.scrollInterpolator);
        this.layoutHelper = new PlainTextDrawer();
        this.cellRect = new HighlightRect();
        this.transformMatrix = new Matrix();
        // SECOND places the scrolled content one normal cell height below the top, leaving one
        // line of room above the current line.
        this.startOffsetMode = StartOffsetMode.SECOND;
        this.highContrastEnabled = this.checkHighTextContrast(this.getContext());
        this.fadeStrategy = new LinearFadeAlpha();

        // Screen size is the fallback width when the view has no usable width yet. If the lookup
        // fails, only screenWidth gets a default of 480.
        try {
            WindowManager windowManager = (WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE);
            this.screenWidth = windowManager.getDefaultDisplay().getWidth();
            this.screenHeight = windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            this.screenWidth = 480;
        }

        this.onInitialized();
    }
    
    /**
     * Clears lyric data, flags and indexes but keeps cellViews. onDraw tests lyricData for null,
     * so after release it draws the default message. bigCellIndex becomes -1 so the next draw
     * grows the playing cell again.
     */
    private void resetState() {
        this.lyricLoaded = false;
        this.lyricData = null;
        this.flinging = false;
        this.scrollCallbackPending = false;
        this.userInteracting = false;
        this.dragging = false;
        this.seekPending = false;
        this.scrollDelayed = false;
        this.currentPlayTime = 0L;
        this.currentIndex = 0;
        this.hitIndex = 0;
        this.firstVisibleCell = 0;
        this.lastVisibleCell = 0;
        this.pendingIndex = 0;
        this.prevIndex = 0;
        this.bigCellIndex = -1;
        this.highlightedIndex = -1;
        this.showHighLight = true;
    }

    /**
     * Order matters here. Cells are built before applyColors, because the color setters only reach
     * existing cells, and lyricLoaded is set first, because those setters skip everything while it
     * is false.
     */
    private void setInternalLyricData(LyricData data) {
        this.lyricData = data;
        this.lyricLoaded = true;
        this.setShowHighLight(true);
        this.rebuildCells();
        this.applyColors();
        // Before the first layout this is skipped, because onLayout will lay out the cells and
        // call onLyricChanged itself.
        if (this.firstLayoutDone) {
            this.onLyricChanged();
        }

        this.firstCellIndex = 0;
        this.lastCellIndex = this.cellViews.size() - 1;
    }

    /**
     * Recreates one cell per entry of getTexts(). Start times, line times, word times and
     * durations are indexed by the same line number, so each must have at least as many entries as
     * texts. Translations and transliterations may be absent or shorter, and missing lines get
     * null.
     */
    private void rebuildCells() {
        this.cellViews.clear();
        LyricData data = this.lyricData;
        if (data == null) {
            return;
        }
        String[][] texts = data.getTexts();
        String[][] translations = this.lyricData.getTranslations();
        String[][] transliterations = this.lyricData.getTransliterations();
        long[] lineStartTimes = this.lyricData.getLineStartTimes();
        long[] lineTimes = this.lyricData.getLineTimes();
        long[][] wordStartTimes = this.lyricData.getWordStartTimes();
        long[][] wordDurations = this.lyricData.getWordDurations();
        // A negative width happens when padding exceeds the view width, for example before the
        // view is measured; the screen width is used instead.
        int contentWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        if (contentWidth < 0) {
            contentWidth = this.screenWidth;
        }

        // With the playing cell enlarged, text wraps to a narrower width so the scaled line still
        // fits: 1160 px of content at fontScale 1.16 wraps at 1000 px.
        float textWidth = this.playCellBig ? contentWidth / this.fontScale : contentWidth;

        float bottom = 0.0F;
        float top = 0.0F;
        for (int i = 0; i < texts.length; ++i) {
            String[] translation = translations != null && i < translations.length ? translations[i] : null;
            String[] transliteration = transliterations != null && i < transliterations.length ? transliterations[i] : null;

            // The argument after lineTimes[i] is the next line's lineTimes entry, or 2147483647
            // (Integer.MAX_VALUE) for the last line.
            LyricCell cell = new LyricCell(texts[i], translation, transliteration, lineStartTimes[i], lineTimes[i], i < texts.length - 1 ? lineTimes[i + 1] : 2147483647L, wordStartTimes[i], wordDurations[i], this.textPaint, this.language);
            cell.index = i;
            cell.textDrawer = this.layoutHelper;
            cell.splited = this.isLyricSplited();
            this.cellViews.put(i, cell);
            // Before the first layout, cells get no size and no range, and top stays 0; onLayout
            // assigns the ranges later.
            if (this.firstLayoutDone) {
                float halfMargin = this.cellMargin / 2.0F;
                cell.layout(halfMargin, halfMargin, this.rowMargin, textWidth, contentWidth, this.getWidth());
                bottom = top + cell.getCellHeight();
                cell.setRange(top, bottom);
            }

            top = bottom;
        }

        // A start of 0 with an end of Integer.MAX_VALUE covers everything, so the range clamp is
        // turned off.
        if (this.lyricEndTime == 2147483647L && this.lyricStartTime == 0L) {
            this.setRangeIndexes(-1, -1);
            return;
        }

        // The start time maps to a cell through an exact start-time match, and the end time
        // through the cell whose span contains it.
        if (this.lyricEndTime != -1L && this.lyricStartTime != -1L) {
            this.setRangeIndexes(this.findCellIndexAt(this.lyricStartTime), this.findCellIndexNear(this.lyricEndTime));
        }
    }

    private void applyColors() {
        this.setPlayFrontColor(this.playFrontColor);
        this.setPlayedColor(this.playedColor);
        this.setNotPlayColor(this.notPlayColor);
    }

    /**
     * Pushes the current lyric arrays into the existing cells by index without creating new cells;
     * lines that have no cell are skipped. onLayout calls it before laying the cells out again.
     */
    private void updateCellTexts() {
        if (this.lyricLoaded && this.cellViews.size() > 0) {
            String[][] texts = this.lyricData.getTexts();
            String[][] translations = this.lyricData.getTranslations();
            String[][] transliterations = this.lyricData.getTransliterations();
            long[] lineTimes = this.lyricData.getLineTimes();
            long[][] wordStartTimes = this.lyricData.getWordStartTimes();
            long[][] wordDurations = this.lyricData.getWordDurations();

            for (int i = 0; i < texts.length; ++i) {
                LyricCell cell = this.cellViews.get(i);
                if (cell != null) {
                    String[] transliteration = null;
                    String[] translation;
                    if (translations != null && i < translations.length) {
                        translation = translations[i];
                    } else {
                        translation = null;
                    }

                    if (transliterations != null && i < transliterations.length) {
                        transliteration = transliterations[i];
                    }

                    cell.updateText(texts[i], translation, transliteration, lineTimes[i], wordStartTimes[i], wordDurations[i]);
                }
            }

        }
    }
    
    /**
     * Worked example: with rangeStart 5, rangeEnd 8, maxRows 3 and a first visible cell of 2,
     * first becomes 5 and last becomes 7. With maxRows 6, last becomes 10 and is then cut to 8.
     */
    private void clampRowRange() {
        if (this.rangeEnd != -1 && this.rangeStart != -1) {
            if (this.firstVisibleCell < this.rangeStart) {
                this.firstVisibleCell = this.rangeStart;
            }

            if (this.maxRows != -1) {
                this.lastVisibleCell = this.firstVisibleCell + this.maxRows - 1;
            }

            if (this.lastVisibleCell > this.rangeEnd) {
                this.lastVisibleCell = this.rangeEnd;
            }
        } else if (this.maxRows != -1) {
            this.lastVisibleCell = this.firstVisibleCell + this.maxRows - 1;
        }
    }
    
    /**
     * The highlight rectangle stores its start as a content offset, which
     * getCellRectLocationInView converts to a view y like any cell's.
     */
    private void drawCellRect(Canvas canvas) {
        if (this.hasCellRect()) {
            float location = this.getCellRectLocationInView();
            this.cellRect.draw(canvas, this.getPaddingLeft(), location, this.getWidth() - this.getPaddingLeft() - this.getPaddingRight(), this.rectPaint);
        }
    }
    
    /**
     * offset is the content height above the cell being drawn. For each cell the canvas is saved,
     * optionally scaled, drawn and restored, so the scale of the playing cell never reaches its
     * neighbors. Colors and alpha changed for one cell are put back afterwards because cells and
     * textPaint are shared across frames.
     */
    private void drawLyrics(Canvas canvas) {
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        // Content height above the first visible cell. A first index of 0 asks for index -1, which
        // SparseArray.get returns as null, so the result is 0. A first index of 1 takes toIndex 0,
        // which returns cell 0's end offset.
        float offset = this.getOffsetBetween(0, this.firstVisibleCell - 1);
        this.drawCellHeader(canvas, this.startOffsetY + offset - this.scrollOffset);

        for (int index = this.firstVisibleCell; index <= this.lastVisibleCell; ++index) {
            canvas.save();
            LyricCell cell = this.cellViews.get(index);
            if (cell != null) {
                boolean isCurrent;
                if (index == this.currentIndex) {
                    isCurrent = true;
                } else {
                    isCurrent = false;
                }

                if (this.bigCellIndex == index && this.playCellBig) {
                    // Growth progress is the elapsed time over 300 ms, clamped to 0..1 and eased.
                    // At 150 ms the raw value is 0.5, DecelerateInterpolator gives 1-(1-0.5)^2 =
                    // 0.75, and a zoom of 1.16 becomes a scale of 1.12.
                    float elapsed = this.getDrawingTime() - this.animStartTime;
                    float progress = 1.0F;
                    float rawProgress = elapsed * 1.0F / 300.0F;
                    if (!(rawProgress >= 1.0F)) {
                        progress = rawProgress;
                    }

                    if (progress <= 0.0F) {
                        progress = 0.0F;
                    }

                    float interpolation = this.scrollInterpolator.getInterpolation(progress);
                    // The pivot is the cell's vertical middle, and its x follows gravity. Gravity
                    // values other than 17, 3 and 5 leave the matrix from the previous
                    // computation, which is still concatenated.
                    if (this.gravity == 17) {
                        this.scaleCellMatrix(cell, this.getWidth() / 2, this.startOffsetY + offset - this.scrollOffset + cell.getCellHeight() / 2.0F, interpolation);
                    } else if (this.gravity == 3) {
                        this.scaleCellMatrix(cell, this.getPaddingLeft(), this.startOffsetY + offset - this.scrollOffset + cell.getCellHeight() / 2.0F, interpolation);
                    } else if (this.gravity == 5) {
                        this.scaleCellMatrix(cell, this.getWidth() - this.getPaddingRight(), this.startOffsetY + offset - this.scrollOffset + cell.getCellHeight() / 2.0F, interpolation);
                    }

                    canvas.concat(this.transformMatrix);
                }

                float top = this.startOffsetY + offset - this.scrollOffset;
                cell.setTop((int) top);
                // The render background is drawn before the text and the highlight rectangle after
                // it, so only the highlight covers the words.
                if (cell.renderEnabled) {
                    this.drawHighlightRect(canvas, this.getPaddingLeft(), top, this.getWidth() - this.getPaddingRight(), top + cell.getCellHeight(), cell.renderColor);
                }

                // The playing cell's not-played color is swapped for highLightPlayColor during
                // this draw only and restored after drawCell.
                if (isCurrent && this.showHighLightPlayColor) {
                    cell.notPlayColor = this.highLightPlayColor;
                }

                // isHighLightEnabled is false here; a subclass that returns true gets per-cell
                // colors from the three getters, and the fields are restored after drawing.
                if (this.isHighLightEnabled()) {
                    cell.playedColor = this.getPlayedColor(cell);
                    cell.notPlayColor = this.getNotPlayColor(cell);
                    cell.playFrontColor = this.getPlayFrontColor(cell);
                }

                // High contrast sets played and not-played colors to -1 (opaque white) for this
                // draw.
                if (this.isHighContrastEnabled()) {
                    cell.playedColor = -1;
                    cell.notPlayColor = -1;
                }

                // Alpha falls with the distance between this cell's offset and the scroll
                // position. Both the cell and the shared paint go back to 255 after drawing, or
                // every later draw would inherit the fade.
                if (this.fadeEnabled) {
                    cell.alpha = this.computeFadeAlpha(offset - this.scrollOffset, cell);
                }

                this.updateCellRenderMode(cell);
                this.drawCell(canvas, cell, top, isCurrent);
                if (this.isHighLightEnabled()) {
                    cell.playedColor = this.playedColor;
                    cell.notPlayColor = this.notPlayColor;
                    cell.playFrontColor = this.playFrontColor;
                }

                if (this.fadeEnabled) {
                    cell.alpha = 255;
                    this.getPen().setAlpha(255);
                }

                if (isCurrent && this.showHighLightPlayColor) {
                    cell.notPlayColor = this.notPlayColor;
                }

                if (cell.highlighted) {
                    this.drawHighlightRect(canvas, this.getPaddingLeft(), top, this.getWidth() - this.getPaddingRight(), top + cell.getCellHeight(), cell.highlightColor);
                }

                canvas.restore();
                // Runs after restore, so anything a subclass draws here is not scaled.
                this.onDrawCellExtra(canvas, cell, this.startOffsetY + offset - this.scrollOffset);
                offset += cell.getCellHeight();
            }
        }

    }

    /**
     * Overwrites rectPaint's color, so rectPaint keeps whichever color was drawn last.
     */
    private void drawHighlightRect(Canvas canvas, float left, float top, float right, float bottom, int color) {
        this.rectPaint.setColor(color);
        canvas.drawRect(left, top, right, bottom, this.rectPaint);
    }

    /**
     * The header is drawn only when its getIndex() value is above 0, and is shifted up by that
     * value from the first visible cell's top.
     */
    private void drawCellHeader(Canvas canvas, float offset) {
        if (this.hasCellHeader()) {
            BaseLyricStyle header = this.cellHeader;
            header.draw(canvas, offset - header.getIndex(), this);
        }
    }

    /**
     * Starts the growth animation when the playing line has changed since the last enlarged cell.
     */
    private void scaleCurrentIfNeeded() {
        if (this.playCellBig && this.bigCellIndex != this.currentIndex) {
            this.setPlayingCell(this.currentIndex, true, false, "scaleBigIfNeed");
        }
    }

    /**
     * MIDDLE example: a view 800 px tall with textHeight 50, cellMargin 50 and padding 0 gives 400
     * - 25 - 25 = 350. Any mode not listed keeps the previous value.
     */
    private void updateStartOffset() {
        if (this.startOffsetMode == StartOffsetMode.FIRST) {
            this.startOffsetY = this.getLyricPaddingTop() + 0;
        } else if (this.startOffsetMode == StartOffsetMode.SECOND) {
            this.startOffsetY = this.getNormalCellHeight() + this.getLyricPaddingTop();
        } else if (this.startOffsetMode == StartOffsetMode.MIDDLE) {
            this.startOffsetY = this.getHeight() / 2 - this.textHeight / 2.0F - this.cellMargin / 2.0F + this.getLyricPaddingTop();
        } else if (this.startOffsetMode == StartOffsetMode.CUSTOM) {
            this.startOffsetY = this.customStartOffset;
        }

    }

    /**
     * Only while idle, jumps without animation to the playing cell's start offset, or with
     * scrollToCellLine to its offset at the current time. A negative currentIndex counts as 0.
     */
    private void scrollToCurrentCell() {
        if (this.isIdle()) {
            int index = this.currentIndex;
            if (index < 0) {
                index = 0;
            }

            LyricCell cell = this.cellViews.get(index);
            if (cell != null) {
                float target;
                if (this.scrollToCellLine) {
                    target = cell.getOffsetAtTime(this.currentPlayTime);
                } else {
                    target = cell.getStartOffset();
                }

                float previousOffset = this.scrollOffset;
                this.setScrollOffset(target);
                // Listeners receive previous minus new offset, which is positive when content
                // moves back toward the top.
                this.onScrollOffsetChanged(previousOffset - this.scrollOffset);
            }
        }

    }

    private boolean hasCellHeader() {
        BaseLyricStyle header = this.cellHeader;
        return header != null && header.getIndex() > 0;
    }

    /**
     * True only when no fling, drag, pending scroll callback, delay or user interaction is active;
     * auto-follow scrolling waits for this.
     */
    public boolean isIdle() {
        return !this.flinging && !this.dragging && !this.scrollCallbackPending && !this.scrollDelayed && !this.userInteracting;
    }

    /**
     * When not flinging, dragging or waiting on a scroll callback, the start offset and window are
     * recomputed around the playing line. During any interaction the window follows hitIndex, the
     * cell under startOffsetY, so drawing tracks the finger rather than playback.
     */
    public void drawLyric(Canvas canvas) {
        if (!this.flinging && !this.dragging && !this.scrollCallbackPending) {
            this.updateStartOffset();
            this.firstVisibleCell = this.findFirstVisibleIndex(this.currentIndex);
            this.lastVisibleCell = this.findLastVisibleIndex(this.currentIndex);
        }

        this.scrollToCurrentCell();
        if (!this.userInteracting && !this.scrollCallbackPending) {
            this.scaleCurrentIfNeeded();
        }

        if (this.userInteracting || this.dragging || this.flinging || this.scrollCallbackPending || this.scrollDelayed) {
            // The x coordinate is not used by the lookup.
            this.hitIndex = this.findCellIndexAtPosition(0.0F, this.startOffsetY);
            this.firstVisibleCell = this.findFirstVisibleIndex(this.hitIndex);
            this.lastVisibleCell = this.findLastVisibleIndex(this.hitIndex);
        }

        this.clampRowRange();
        this.drawCellRect(canvas);
        this.drawLyrics(canvas);
    }

    public void onInitialized() {
    }

    /**
     * Blocks auto-scrolling for delay milliseconds. Pending clear messages are removed first, so
     * each call restarts the timer rather than letting an earlier one end the delay early.
     */
    public void delayScrollRelease(long delay) {
        this.scrollDelayed = true;
        this.messageHandler.removeMessages(MSG_CLEAR_DELAY);
        this.messageHandler.sendEmptyMessageDelayed(MSG_CLEAR_DELAY, delay);
    }

    public float getFontScale() {
        return this.fontScale;
    }

    public float getCellMargin() {
        return this.cellMargin;
    }

    public float getRowMargin() {
        return this.rowMargin;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public boolean getShowHighLightLine() {
        return this.showHighLight;
    }

    /**
     * With Origin, a cell is one text row plus cellMargin. With another language it is two rows
     * plus cellMargin plus rowMargin: textHeight 50, cellMargin 50 and rowMargin 10 give 100 and
     * 160.
     */
    public float getNormalCellHeight() {
        float height;
        float margin;
        if (this.language != Language.Origin) {
            height = this.textHeight * 2.0F + this.cellMargin;
            margin = this.rowMargin;
        } else {
            height = this.textHeight;
            margin = this.cellMargin;
        }

        return height + margin;
    }

    /**
     * Subclass hook; while it returns true, setScrollOffset ignores every new offset.
     */
    public boolean isScrollLocked() {
        return false;
    }

    public void setScrollOffset(float offset) {
        if (!this.isScrollLocked()) {
            if (this.scrollToHead && offset <= 0.0F && this.hasCellHeader()) {
                this.scrollOffset = -this.cellHeader.getIndex();
            } else {
                this.scrollOffset = offset;
            }

        }
    }

    /**
     * Only sets the flag. The re-layout happens at the next onLayout, which this method does not
     * request.
     */
    public void requestRelayout() {
        this.relayoutRequested = true;
    }

    /**
     * Passes true, so cells keep their layout until the next re-layout.
     */
    public void setTextSize(float size) {
        this.applyTextSize(size, true);
    }

    @Override
    public float getTextSize() {
        return this.textSize;
    }

    public boolean isHighLightEnabled() {
        return false;
    }

    /**
     * True unless the user is interacting and needRenderInTouch is off, following
     * shouldRenderCell.
     */
    public boolean isFadeDisabled() {
        return !this.shouldRenderCell();
    }

    public void setHighLightPlayColor(int color) {
        this.highLightPlayColor = color;
    }

    public void setDrawer(LyricDrawer drawer) {
        this.customDrawer = drawer;
    }

    public void setCellHeader(BaseLyricStyle header) {
        this.cellHeader = header;
    }

    public void setFadeModeImpl(AlphaFunction strategy) {
        this.fadeStrategy = strategy;
    }

    @Override
    public void setDefaultMsg(String msg) {
        this.defaultMsg = msg;
    }

    public void setFadeMode(boolean enabled) {
        this.fadeEnabled = enabled;
    }

    public void setPlayCellBig(boolean playCellBig) {
        this.playCellBig = playCellBig;
    }

    public void setNeedRender(boolean needRender) {
        this.needRender = needRender;
    }

    public void setNeedRenderInTouch(boolean needRenderInTouch) {
        this.needRenderInTouch = needRenderInTouch;
    }

    public void setRowMargin(float rowMargin) {
        this.rowMargin = rowMargin;
    }

    public void setCellMargin(float cellMargin) {
        this.cellMargin = cellMargin;
    }

    public void setScrollToHead(boolean scrollToHead) {
        this.scrollToHead = scrollToHead;
    }

    public void setScrollToCellLine(boolean scrollToCellLine) {
        this.scrollToCellLine = scrollToCellLine;
    }

    public void setNeedScrollAnimation(boolean needScrollAnimation) {
        this.needScrollAnimation = needScrollAnimation;
    }

    /**
     * Recomputes immediately. For CUSTOM, setCustomStartOffset has to come first, because that
     * setter does not recompute the offset itself.
     */
    public void setStartOffsetMode(StartOffsetMode mode) {
        this.startOffsetMode = mode;
        this.updateStartOffset();
    }

    public void setOnKtvScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setBreakLine(boolean breakLine) {
        this.breakLine = breakLine;
    }

    public void setFastScroll(boolean fastScroll) {
        this.fastScroll = fastScroll;
    }

    public boolean isBreakLine() {
        return this.breakLine;
    }

    /**
     * Takes effect at the next updateStartOffset, which drawLyric runs on each frame that has no
     * fling, drag or pending scroll callback.
     */
    public void setCustomStartOffset(float offset) {
        this.customStartOffset = offset;
    }

    public boolean isHighContrastEnabled() {
        return this.highContrastEnabled;
    }

    /**
     * Caps the zoom so the scaled natural height fits the cell: natural 90 and cell 100 at 1.16
     * would give 104.4, so the zoom becomes 100/90 ≈ 1.11. The matrix moves the pivot to the
     * origin, scales by the interpolated fraction, and moves it back, so scaling happens around
     * the pivot.
     */
    private void scaleCellMatrix(LyricCell cell, float pivotX, float pivotY, float fraction) {
        this.currentZoomScale = this.fontScale;
        if (cell.getNaturalHeight() * this.currentZoomScale > cell.getCellHeight()) {
            this.currentZoomScale = cell.getCellHeight() / cell.getNaturalHeight();
        }

        this.transformMatrix.reset();
        this.transformMatrix.preTranslate(-pivotX, -pivotY);
        Matrix matrix = this.transformMatrix;
        float scale = (this.currentZoomScale - 1.0F) * fraction + 1.0F;
        matrix.postScale(scale, scale);
        this.transformMatrix.postTranslate(pivotX, pivotY);
    }

    /**
     * Integer.MIN_VALUE is MeasureSpec.AT_MOST. In that mode, with maxCellLines above 0, the
     * height fits that many normal cells, one of them enlarged when playCellBig is set: 4 cells of
     * 100 at 1.16 give 300 + 116 = 416, capped by the spec size. 1073741824 is
     * MeasureSpec.EXACTLY.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == Integer.MIN_VALUE && this.maxCellLines > 0) {
            int height = (int) (this.getNormalCellHeight() * this.maxCellLines);
            if (this.isPlayCellBig()) {
                height = (int) (this.getNormalCellHeight() * (this.maxCellLines - 1) + this.getNormalCellHeight() * this.fontScale);
            }

            height = Math.min(height, size);
            this.setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, 1073741824));
        }

    }

    /**
     * Lays out every cell on the first layout, or after requestRelayout, but only when lyrics are
     * loaded. Flags are reset on every call, so a lyric set after the first layout is laid out by
     * rebuildCells instead.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if ((!this.firstLayoutDone || this.relayoutRequested) && this.lyricLoaded && this.cellViews.size() > 0) {
            float contentWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
            float cellTop = 0.0F;
            if (contentWidth < 0.0F) {
                contentWidth = this.screenWidth;
            }

            float textWidth = this.playCellBig ? contentWidth / this.fontScale : contentWidth;

            this.updateCellTexts();

            // Ranges are stacked from content offset 0, each cell's top being the previous cell's
            // bottom.
            for (int i = 0; i < this.cellViews.size(); ++i) {
                LyricCell cell = this.cellViews.get(i);
                float halfMargin = this.cellMargin / 2.0F;
                cell.layout(halfMargin, halfMargin, this.rowMargin, textWidth, contentWidth, this.getWidth());
                float cellBottom = cell.getCellHeight() + cellTop;
                cell.setRange(cellTop, cellBottom);
                cellTop = cellBottom;
            }

            this.onLyricChanged();
        }

        this.firstLayoutDone = true;
        this.relayoutRequested = false;
    }

    public void onLyricChanged() {
    }

    public int getLyricPaddingTop() {
        return 0;
    }

    /**
     * Returning true makes updateCellRenderMode choose NORMAL; false selects MARQUEE.
     */
    @Override
    public boolean isLyricSplited() {
        return true;
    }

    /**
     * With playCellBig off, no cell is enlarged. Otherwise the target changes when it differs or
     * force is set. animate starts the 300 ms growth from now, while no animation sets the start
     * to 0 so the next frame draws full scale.
     */
    public void setPlayingCell(int index, boolean animate, boolean force, String reason) {
        if (!this.playCellBig) {
            this.bigCellIndex = -1;
        } else if (force || this.bigCellIndex != index) {
            this.bigCellIndex = index;
            if (animate) {
                this.animStartTime = this.getDrawingTime();
            } else {
                this.animStartTime = 0L;
            }
        }

    }

    @Override
    public void setLyricData(LyricData data) {
        // State is cleared before new data is set, so indexes and flags from earlier lyrics never
        // reach the new cells.
        this.resetState();
        this.setInternalLyricData(data);
    }

    @Override
    public boolean isLyricLoaded() {
        return this.lyricLoaded;
    }

    @Override
    public void refresh() {
        this.invalidateLyric();
    }

    @Override
    public void release() {
        // Clears data and flags but keeps the old cells; the redraw shows the default message
        // because lyricData is now null.
        this.resetState();
        this.invalidateLyric();
    }

    /**
     * A time that matches no line keeps the previous index, or 0 if none. When auto-follow is
     * active, the same line repaints only its own strip on API 21 and above, while a new line
     * repaints everything; then a scroll starts. currentIndex is updated last so the comparison
     * sees the old line.
     */
    @Override
    public void syncLyric2(long playTime) {
        if (this.lyricLoaded && this.lyricData != null && !this.seekPending && this.cellViews.size() > 0) {
            this.currentPlayTime = playTime;
            int index = this.findCellIndexForTime(playTime);
            if (index < 0) {
                index = this.currentIndex < 0 ? 0 : this.currentIndex;
            }
            this.updateWordProgress(index, playTime, this.lyricData.getLineTimes());
            if (!this.flinging && !this.userInteracting && !this.dragging) {
                if (this.currentIndex >= 0 && this.currentIndex == index) {
                    if (Build.VERSION.SDK_INT < 21) {
                        this.invalidateLyric();
                    } else {
                        LyricCell cell = this.cellViews.get(index);
                        if (cell != null) {
                            // Converts the cell's content offset to view coordinates the same way
                            // drawing does.
                            int top = (int) (cell.getStartOffset() + this.startOffsetY - this.scrollOffset);
                            int bottom = (int) (top + cell.getCellHeight());
                            this.invalidateRect(0, top, this.getWidth(), bottom);
                        }
                    }
                } else {
                    this.invalidateLyric();
                }

                this.scrollToCell(index);
            }

            this.currentIndex = index;
        }

    }

    /**
     * Finds the playing word and its percentage for one line. Example: line time 10000, word
     * starts 0/400/900, durations 300/400/500, time 10600, so the offset is 600 and the word is 1.
     * Its own progress is 200*100/400 = 50, but since word 1 is not last, progress across the 500
     * ms gap to word 2 is used: 40.
     */
    private void updateWordProgress(int index, long time, long[] lineTimes) {
        int length = this.lyricData.getWordStartTimes().length;
        int percentage = 100;
        if (index < length) {
            long[] wordStarts = this.lyricData.getWordStartTimes()[index];
            long lineOffset = time - lineTimes[index];
            int word = 0;
            // Keeps the last word whose start is at or before the offset; an offset before the
            // first start leaves word 0.
            for (int w = 0; w < wordStarts.length && lineOffset >= wordStarts[w]; w++) {
                word = w;
            }

            if (index > this.lyricData.getTexts().length - 1) {
                int lastLine = this.lyricData.getTexts().length - 1;
                int lastWord = this.lyricData.getTexts()[lastLine].length - 1;
                this.curWordsBeginTimePercentage = 100;
                this.currentHighLightWord = lastWord;
            } else {
                int lastWordIndex = Math.min(this.lyricData.getTexts()[index].length - 1, this.lyricData.getWordStartTimes()[index].length - 1);
                if (word > lastWordIndex) {
                    word = lastWordIndex;
                }

                long duration = this.lyricData.getWordDurations()[index][word];
                int wordPercentage;
                // A zero duration, or progress past 100, counts as 100; negative progress becomes
                // 0.
                if (duration != 0L && (wordPercentage = (int) ((lineOffset - this.lyricData.getWordStartTimes()[index][word]) * 100L / duration)) <= 100) {
                    if (wordPercentage < 0) {
                        wordPercentage = 0;
                    }
                } else {
                    wordPercentage = 100;
                }

                long firstWordStart = lineTimes[index] + this.lyricData.getWordStartTimes()[index][0];
                int gapPercentage = -1;
                // Before the first word starts the result is -1, and after the last word ends it
                // stays 100.
                if (time < firstWordStart) {
                    percentage = -1;
                } else if (time <= lineTimes[index] + this.lyricData.getWordStartTimes()[index][lastWordIndex] + this.lyricData.getWordDurations()[index][lastWordIndex]) {
                    if (word == lastWordIndex) {
                        percentage = wordPercentage;
                    } else {
                        // progress across the span between this word's start and the next word's start
                        long gap = this.lyricData.getWordStartTimes()[index][word + 1] - this.lyricData.getWordStartTimes()[index][word];
                        // A gap of zero or less leaves -1, so percentage becomes -1.
                        if (gap > 0L) {
                            gapPercentage = (int) ((lineOffset - this.lyricData.getWordStartTimes()[index][word]) * 100L / gap);
                        }

                        if (gapPercentage <= 100) {
                            percentage = gapPercentage;
                        }
                    }
                }

                this.curWordsBeginTimePercentage = percentage;
                this.currentHighLightWord = word;
            }
        } else {
            int lastLine = this.lyricData.getTexts().length - 1;
            int lastWord = this.lyricData.getTexts()[lastLine].length - 1;
            this.curWordsBeginTimePercentage = 100;
            this.currentHighLightWord = lastWord;
        }

    }

    /**
     * Without a strategy, alpha falls linearly with distance: offset 0 gives 255, and half the
     * view height gives 127.
     */
    private int computeFadeAlpha(float offset, LyricCell cell) {
        AlphaFunction strategy = this.fadeStrategy;
        if (strategy != null) {
            return strategy.computeAlpha(offset, this, cell);
        } else {
            return (int)((1.0F - Math.abs(offset) / this.getHeight()) * 255.0F);
        }
    }

    /**
     * invalidate runs only on the main looper's thread; from any other thread postInvalidate
     * queues the redraw instead.
     */
    public void invalidateLyric() {
        if (this.isOnMainThread()) {
            this.invalidate();
        } else {
            this.postInvalidate();
        }

    }

    public void invalidateRect(int left, int top, int right, int bottom) {
        if (this.isOnMainThread()) {
            this.invalidate(left, top, right, bottom);
        } else {
            this.postInvalidate(left, top, right, bottom);
        }

    }

    /**
     * While flinging, each frame copies the scroller's y into scrollOffset, reports the change and
     * asks for another frame. Once the fling has ended, a pending scroll callback runs scrollTask
     * exactly once.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (this.flinging) {
            this.scroller.computeScrollOffset();
            float previousOffset = this.scrollOffset;
            if (this.scroller.isFinished()) {
                this.flinging = false;
                this.setScrollOffset(this.scroller.getCurrY());
            } else {
                this.flinging = true;
                this.setScrollOffset(this.scroller.getCurrY());
            }

            this.onScrollOffsetChanged(previousOffset - this.scrollOffset);
            ViewCompat.postInvalidateOnAnimation(this);
        }

        if (this.scrollCallbackPending && !this.flinging) {
            this.scrollCallbackPending = false;
            CellScrollTask task = this.scrollTask;
            if (task != null) {
                task.run();
            }
        }

    }

    /**
     * Moves currentIndex straight to the seek time and blocks syncLyric2 for delay ms. A later
     * seek removes the earlier clear message, so only the last delay counts. Negative times throw.
     */
    public void seekTo(long playTime, long delay) {
        if (playTime < 0L) {
            throw new IllegalArgumentException("currentPlayTime can not be below 0");
        } else {
            this.currentPlayTime = playTime;
            this.currentIndex = this.findCellIndexForTime(playTime);
            this.seekPending = true;
            this.messageHandler.removeMessages(MSG_SEEK_DONE);
            this.messageHandler.sendEmptyMessageDelayed(MSG_SEEK_DONE, delay);
        }
    }

    @Override
    public void resetRowIndex() {
    }

    @Override
    public float getRowHeight() {
        return 0.0F;
    }

    @Override
    public float getContentWidth() {
        return 0.0F;
    }

    @Override
    public String getCurrentLyrics() {
        return null;
    }

    public boolean isScrollCallbackPending() {
        return this.scrollCallbackPending;
    }

    public boolean isUserInteracting() {
        return this.userInteracting;
    }

    public boolean isDragging() {
        return this.dragging;
    }

    public boolean isFlinging() {
        return this.flinging;
    }

    @Override
    public LyricData getLyricData() {
        return this.lyricData;
    }

    public int getGravity() {
        return this.gravity;
    }

    public boolean isShowPlayedColor() {
        return this.showPlayedColor;
    }

    public boolean isPlayCellBig() {
        return this.playCellBig;
    }

    /**
     * The cell argument lets subclasses choose colors per cell; the base class ignores it.
     */
    public int getPlayedColor(LyricCell cell) {
        return this.playedColor;
    }

    public int getNotPlayColor(LyricCell cell) {
        return this.notPlayColor;
    }

    public int getPlayFrontColor(LyricCell cell) {
        return this.playFrontColor;
    }

    public int getCellViewCount() {
        return this.cellViews.size();
    }

    /**
     * Returns the live map, so changes by callers change what is drawn.
     */
    public SparseArray<LyricCell> getAllCellView() {
        return this.cellViews;
    }

    public LyricCell getCellView(int index) {
        return this.cellViews != null && this.cellViews.size() != 0 ? this.cellViews.get(index) : null;
    }

    /**
     * Linear scan for the first cell whose start is at or before the time and whose end time or
     * segment end time is after it; null if none or no cells.
     */
    public LyricCell findCellAtTime(long time) {
        if (this.cellViews != null && this.cellViews.size() != 0) {
            for (int i = 0; i < this.cellViews.size(); ++i) {
                LyricCell cell = this.cellViews.get(i);
                if (cell != null && cell.getStartTime() <= time && (time < cell.getEndTime() || time < cell.getSegmentEndTime())) {
                    return cell;
                }
            }
        }

        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.lyricData != null && this.cellViews.size() > 0) {
            this.drawLyric(canvas);
        } else {
            this.drawDefaultMessage(canvas);
        }

    }

    /**
     * The baseline is offset by -(ascent+descent)/2 to center the text vertically: ascent -40 and
     * descent 10 put it 15 px below the middle. Only gravity 17 and 3 draw anything. High contrast
     * overwrites the stored color with white.
     */
    public void drawDefaultMessage(Canvas canvas) {
        if (this.isHighContrastEnabled()) {
            this.defaultMsgColor = -1;
        }

        this.textPaint.setColor(this.defaultMsgColor);
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        if (this.gravity == 17) {
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            if (fontMetrics != null) {
                canvas.drawText(this.defaultMsg, this.getWidth() / 2, this.getHeight() / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2.0F, this.textPaint);
            }
        } else if (this.gravity == 3) {
            this.textPaint.setTextAlign(Paint.Align.LEFT);
            if (fontMetrics != null) {
                canvas.drawText(this.defaultMsg, this.getPaddingLeft(), this.getHeight() / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2.0F, this.textPaint);
            }
        }

    }

    /**
     * Gives every cell the same height and stacks the ranges from 0. The next top uses the cell's
     * reported height truncated to int, not the requested one.
     */
    public void setCellHeight(float height) {
        if (this.lyricLoaded && this.cellViews != null && this.cellViews.size() > 0) {
            int top = 0;

            for (int i = 0; i < this.cellViews.size(); ++i) {
                LyricCell cell = this.cellViews.get(i);
                if (cell != null) {
                    cell.setHeight(height);
                    float cellTop = top;
                    cell.setRange(cellTop, cellTop + height);
                    top = (int) (cellTop + cell.getCellHeight());
                }
            }

        }
    }

    public void setMaxCellLine(int maxCellLines) {
        this.maxCellLines = maxCellLines;
    }

    public void setMaxRow(int maxRows) {
        this.maxRows = maxRows;
    }

    /**
     * Walks upward from index, subtracting cell heights, starting with the cell at index itself,
     * until the room above startOffsetY is used up. With startOffsetY 250, heights of 100 and
     * index 5, the remaining room goes 150, 50, -50 and the result is 2. A startOffsetY of 0
     * returns the index itself.
     */
    public int findFirstVisibleIndex(int index) {
        float remaining = this.startOffsetY;
        int first = 0;
        if (remaining == 0.0F) {
            return index < 0 ? 0 : index;
        }

        if (index < 0) {
            index = 0;
        }

        for (; index > 0; index--) {
            if (remaining <= 0.0F) {
                first = index;
                break;
            }

            remaining -= this.cellViews.get(index).getCellHeight();
        }

        return first;
    }

    /**
     * Adds cell heights from index downward from startOffsetY and returns the first index reached
     * once the bottom is at or past the view height. With height 800, start 250, heights of 100
     * and index 5, the bottom reaches 850 after cell 10, so the result is 11. Running out of cells
     * gives the last index.
     */
    public int findLastVisibleIndex(int index) {
        int last = this.cellViews.size() - 1;
        float bottom = this.startOffsetY;
        if (index < 0) {
            index = 0;
        }

        for (; index < this.cellViews.size(); index++) {
            if (bottom >= this.getHeight()) {
                last = index;
                break;
            }

            LyricCell cell = this.cellViews.get(index);
            if (cell != null) {
                bottom += cell.getCellHeight();
            }
        }

        return last;
    }

    public void onScrollOffsetChanged(float delta) {
        ScrollListener listener = this.scrollListener;
        if (listener != null) {
            listener.onScrollOffset(delta);
        }

        this.onScrollChangedHook(delta);
    }

    public void onScrollChangedHook(float delta) {
    }

    public boolean isNeedScrollAnimation() {
        return this.needScrollAnimation;
    }

    /**
     * onCellTimeChanged is told the cell's start time every time. The scroll happens only for
     * cells longer than 500 ms, so short lines do not move the view.
     */
    public void scrollToCellIfNeeded(int index) {
        LyricCell cell = this.cellViews.get(index);
        if (cell != null) {
            float target;
            if (this.scrollToCellLine) {
                target = cell.getOffsetAtTime(this.currentPlayTime);
            } else {
                target = cell.getStartOffset();
            }

            this.onCellTimeChanged(cell.getStartTime());
            if (cell.getDuration() > 500L) {
                this.scrollToOffset(target - this.scrollOffset, this.isNeedScrollAnimation());
            }
        }

    }

    public void scrollToCell(int index) {
        this.scrollToCellIfNeeded(index);
    }

    /**
     * With animate false, the value goes to setScrollOffset as the new offset itself; with animate
     * true, it is the distance the scroller travels from the current offset. Nothing happens while
     * scrollDelayed is set.
     */
    public void scrollToOffset(float delta, boolean animate) {
        if (this.scrollDelayed) {
            return;
        }

        if (!animate) {
            float previousOffset = this.scrollOffset;
            this.setScrollOffset(delta);
            this.onScrollOffsetChanged(previousOffset - this.scrollOffset);
            this.invalidateLyric();
            return;
        }

        // An ongoing scroll is restarted only when fastScroll is set. Before restarting, an
        // unfinished scroller is stopped and the offset jumps to where it was, so the new scroll
        // starts from there. Positions are truncated to int pixels.
        if (delta != 0.0F && (!this.flinging || this.fastScroll)) {
            if (!this.scroller.isFinished()) {
                this.flinging = false;
                this.setScrollOffset(this.scroller.getCurrY());
                this.scroller.abortAnimation();
            }

            this.flinging = true;
            this.scroller.startScroll(0, (int) this.scrollOffset, 0, (int) delta, this.fastScroll ? 60 : 500);
            this.invalidateLyric();
        }
    }

    /**
     * True only while the user is interacting, and never when needRenderInTouch is set.
     */
    public boolean shouldRenderCell() {
        return this.needRenderInTouch ? false : this.userInteracting;
    }

    /**
     * Runs before every cell draw and overwrites renderMode, so a cell set to CUSTOM elsewhere is
     * reset to NORMAL or MARQUEE unless a subclass overrides this.
     */
    public void updateCellRenderMode(LyricCell cell) {
        if (this.isLyricSplited()) {
            cell.renderMode = RenderMode.NORMAL;
            cell.setShowLine(this.showHighLight);
        } else {
            cell.renderMode = RenderMode.MARQUEE;
            cell.setShowLine(true);
        }

    }

    public void drawCell(Canvas canvas, LyricCell cell, float top, boolean isCurrent) {
        switch (cell.renderMode) {
            case NORMAL:
                cell.drawNormal(canvas, this.getPaddingLeft(), this.getPaddingRight(), top, this.currentPlayTime, this, isCurrent);
                break;
            case MARQUEE:
                cell.drawMarquee(canvas, this.getPaddingLeft(), this.getPaddingRight(), top, this.currentPlayTime, this, isCurrent);
                break;
            case CUSTOM:
                cell.drawCustom(canvas, this.getPaddingLeft(), this.getPaddingRight(), top, this.currentPlayTime, this, isCurrent, this.customDrawer);
                break;
            default:
                cell.drawNormal(canvas, this.getPaddingLeft(), this.getPaddingRight(), top, this.currentPlayTime, this, isCurrent);
        }

    }

    public void setShowHighLightPlayColor(boolean show) {
        this.showHighLightPlayColor = show;
    }

    public void setShowHighLight(boolean show) {
        this.showHighLight = show;
    }

    public void setShowPlayedColor(boolean show) {
        this.showPlayedColor = show;
    }

    /**
     * The three color setters store the value and, only when lyrics are loaded, copy it into every
     * existing cell.
     */
    public void setPlayedColor(int color) {
        this.playedColor = color;
        if (this.lyricLoaded && this.cellViews != null && this.cellViews.size() > 0) {
            for (int i = 0; i < this.cellViews.size(); ++i) {
                LyricCell cell = this.cellViews.get(i);
                if (cell != null) {
                    cell.playedColor = color;
                }
            }
        }

    }

    public void setNotPlayColor(int color) {
        this.notPlayColor = color;
        if (this.lyricLoaded && this.cellViews != null && this.cellViews.size() > 0) {
            for (int i = 0; i < this.cellViews.size(); ++i) {
                LyricCell cell = this.cellViews.get(i);
                if (cell != null) {
                    cell.notPlayColor = color;
                }
            }
        }

    }

    public void setPlayFrontColor(int color) {
        this.playFrontColor = color;
        if (this.lyricLoaded && this.cellViews != null && this.cellViews.size() > 0) {
            for (int i = 0; i < this.cellViews.size(); ++i) {
                LyricCell cell = this.cellViews.get(i);
                if (cell != null) {
                    cell.playFrontColor = color;
                }
            }
        }

    }

    public void setDefaultMsgColor(int color) {
        this.defaultMsgColor = color;
    }

    public boolean isCellTouchable(float top, LyricCell cell) {
        return this.isBreakLine() && !this.isDragging() && this.isCellOffscreen(top, cell);
    }

    /**
     * A cell counts as off screen when its text block would end more than 2 px below the view's
     * bottom.
     */
    public boolean isCellOffscreen(float top, LyricCell cell) {
        return top + cell.getTextBlockHeight() > this.getHeight() + 2;
    }

    /**
     * Bounds use the same view mapping as drawing, truncated to int, and both edges count as
     * inside.
     */
    public boolean isPointInCell(float y, int index) {
        LyricCell cell = this.cellViews.get(index);
        if (cell == null) {
            return false;
        }

        float top = (int) (cell.getStartOffset() + this.startOffsetY - this.scrollOffset);
        int bottom = (int) (cell.getCellHeight() + top);
        return top <= y && y <= bottom;
    }

    public float getCellLocationInView(int index) {
        LyricCell cell = this.cellViews.get(index);
        if (cell != null) {
            return cell.getStartOffset() + this.startOffsetY - this.scrollOffset;
        }

        return 0.0F;
    }

    public void onLayoutRefresh() {
    }

    public void onCellTimeChanged(long time) {
    }

    public void onSeekComplete(long time, boolean animate) {
    }

    public void onDrawCellExtra(Canvas canvas, LyricCell cell, float top) {
    }

    public void onDrawCellArea(Canvas canvas, LyricCell cell, int left, int right, float top, float bottom) {
    }

    public boolean isFadeEnabled() {
        return this.fadeEnabled;
    }

    /**
     * The vertical span is stored in HighlightRect's start and width: getCellRectLocationInView
     * reads getLeft as a content offset, and getCellRectHeight returns getWidth.
     */
    public void setCellRect(float start, float end, int color) {
        this.cellRect.setColor(color);
        this.cellRect.setBounds(start, end);
    }

    public void setCellRectForCell(LyricCell cell, int color) {
        this.cellRect.setColor(color);
        this.cellRect.setBounds(cell.getStartOffset(), cell.getEndOffset());
    }

    public void resetCellRect() {
        this.cellRect.reset();
    }

    public float getCellRectLocationInView() {
        return this.cellRect.getLeft() + this.startOffsetY - this.scrollOffset;
    }

    public float getCellRectHeight() {
        return this.cellRect.getWidth();
    }

    /**
     * Hides the rectangle without changing its bounds, since hasCellRect also requires the filled
     * flag.
     */
    public void clearCellRectFlag() {
        HighlightRect rect = this.cellRect;
        if (rect != null) {
            rect.filled = false;
        }

    }

    public boolean hasCellRect() {
        return this.cellRect != null && this.cellRect.getWidth() > 0.0F && this.cellRect.filled;
    }

    @Override
    public Paint getPen() {
        return this.textPaint;
    }

    /**
     * Origin is always listed; the other two appear only when the data has arrays for them.
     */
    public List<Language> getCanUseType() {
        ArrayList<Language> types = new ArrayList<>(3);
        types.add(Language.Origin);
        LyricData data = this.lyricData;
        if (data != null) {
            if (data.getTranslations() != null) {
                types.add(Language.Translation);
            }

            if (this.lyricData.getTransliterations() != null) {
                types.add(Language.Transliteration);
            }
        }

        return types;
    }

    /**
     * Changing the language changes the normal cell height, so the start offset is recomputed;
     * each cell refreshes its text, the ranges are stacked again, and the view jumps back to the
     * playing cell.
     */
    public void setLanguage(Language language) {
        if (this.language != language) {
            this.language = language;
            this.updateStartOffset();
            if (this.lyricLoaded && this.cellViews != null && this.cellViews.size() > 0) {
                float top = 0.0F;

                for (int i = 0; i < this.cellViews.size(); ++i) {
                    LyricCell cell = this.cellViews.get(i);
                    if (cell != null) {
                        cell.language = language;
                        cell.refreshText();
                        float bottom = cell.getCellHeight() + top;
                        cell.setRange(top, bottom);
                        top = bottom;
                    }
                }

                this.scrollToCurrentCell();
                this.onLyricChanged();
            }
        }
    }

    public boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Searches forward from currentIndex (clamped into range), then backward; a time past the last
     * cell's end gives the last index. Times at or before the first start, and an empty list, give
     * 0; a time in a gap between segments gives -1.
     */
    public int findCellIndexForTime(long time) {
        int start = this.currentIndex;
        if (start < 0) {
            start = 0;
        }

        if (start >= this.cellViews.size()) {
            start = this.cellViews.size() - 1;
        }

        if (this.cellViews.size() == 0) {
            return 0;
        } else if (time <= this.cellViews.get(0).getStartTime()) {
            return 0;
        } else {
            for (int i = start; i < this.cellViews.size(); ++i) {
                LyricCell cell = this.cellViews.get(i);
                if (cell != null && cell.getStartTime() <= time && time < cell.getSegmentEndTime()) {
                    return i;
                }
            }

            if (time >= this.cellViews.get(this.cellViews.size() - 1).getEndTime()) {
                return this.cellViews.size() - 1;
            } else {
                for (int i = start; i >= 0; --i) {
                    LyricCell cell = this.cellViews.get(i);
                    if (cell != null && cell.getStartTime() <= time && time < cell.getSegmentEndTime()) {
                        return i;
                    }
                }

                return -1;
            }
        }
    }


    /**
     * Looks for a cell starting exactly at the time. Failing that, a time at or past the last
     * cell's end gives the last index, and any other time gives 0, because index is still 0 when
     * nothing matched.
     */
    public int findCellIndexAt(long time) {
        if (this.cellViews.size() <= 0) {
            return -1;
        }

        int fallback = 0;
        int index = 0;
        boolean found = false;
        for (int i = 0; i < this.cellViews.size(); ++i) {
            LyricCell cell = this.cellViews.get(i);
            if (cell.getStartTime() == time && time < cell.getEndTime()) {
                index = i;
                found = true;
                break;
            }
        }

        if (!found) {
            if (time > this.cellViews.get(0).getStartTime()) {
                fallback = index;
            }

            if (time >= this.cellViews.get(this.cellViews.size() - 1).getEndTime()) {
                index = this.cellViews.size() - 1;
            } else {
                index = fallback;
            }
        }

        return index;
    }

    /**
     * Looks for the first cell that starts strictly before the time and reaches it by its segment
     * end or end time, with the same fallbacks as findCellIndexAt.
     */
    public int findCellIndexNear(long time) {
        if (this.cellViews.size() <= 0) {
            return -1;
        }

        int fallback = 0;
        int index = 0;
        boolean found = false;
        for (int i = 0; i < this.cellViews.size(); ++i) {
            LyricCell cell = this.cellViews.get(i);
            if (cell.getStartTime() < time && (time <= cell.getSegmentEndTime() || time <= cell.getEndTime())) {
                index = i;
                found = true;
                break;
            }
        }

        if (!found) {
            if (time > this.cellViews.get(0).getStartTime()) {
                fallback = index;
            }

            if (time >= this.cellViews.get(this.cellViews.size() - 1).getEndTime()) {
                index = this.cellViews.size() - 1;
            } else {
                index = fallback;
            }
        }

        return index;
    }

    /**
     * Ignores x and rebuilds each cell's top from accumulated heights instead of stored ranges; -1
     * when y lies above or below every cell.
     */
    public int findCellIndexAtOffset(float x, float y) {
        float offset = 0.0F;

        for (int i = 0; i < this.cellViews.size(); ++i) {
            LyricCell cell = this.cellViews.get(i);
            if (cell != null) {
                if (this.startOffsetY + offset - this.scrollOffset <= y && y < cell.getCellHeight() + offset + this.startOffsetY - this.scrollOffset) {
                    return i;
                }

                offset += cell.getCellHeight();
            }
        }

        return -1;
    }

    /**
     * Points above the first cell give 0, and points below every cell give the last index.
     */
    public int findCellIndexAtPosition(float x, float y) {
        int index = this.cellViews.size() - 1;
        if (y < this.startOffsetY - this.scrollOffset) {
            index = 0;
        } else {
            int found = this.findCellIndexAtOffset(x, y);
            if (found >= 0) {
                index = found;
            }
        }

        return index;
    }

    /**
     * For toIndex 0, returns cell 0's end offset. Otherwise returns the span from the start of
     * fromIndex to the end of toIndex, or 0 when either cell is missing.
     */
    public float getOffsetBetween(int fromIndex, int toIndex) {
        if (toIndex == 0) {
            return this.cellViews.get(0).getEndOffset();
        }

        LyricCell from = this.cellViews.get(fromIndex);
        LyricCell to = this.cellViews.get(toIndex);
        if (from != null && to != null) {
            return to.getEndOffset() - from.getStartOffset();
        }

        return 0.0F;
    }

    /**
     * Does nothing when the size is unchanged. Otherwise it updates the paint, row height and
     * header. Passing false rebuilds the cells with the new metrics, reapplies the colors and
     * jumps to the playing cell; passing true leaves the cells as they are.
     */
    public void applyTextSize(float size, boolean skipRebuild) {
        if (this.textSize != size) {
            this.textPaint.setTextSize(size);
            this.textHeight = ArrayTextUtil.getTextHeight(this.textPaint);
            this.textSize = size;
            BaseLyricStyle header = this.cellHeader;
            if (header != null) {
                header.setProgress(size);
            }

            if (!skipRebuild) {
                this.rebuildCells();
                this.applyColors();
                this.scrollToCurrentCell();
            }
        }

    }

    public boolean isNeedRender() {
        return this.needRender;
    }

    public int getCurWordsBeginTimePercentage() {
        return this.curWordsBeginTimePercentage;
    }

    public int getCurrentHighLightWord() {
        return this.currentHighLightWord;
    }

    @Override
    public boolean isLyrViewShown() {
        return this.isShown();
    }

    public void setRangeIndexes(int start, int end) {
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    /**
     * The render and highlight helpers below ignore indexes that have no cell.
     */
    public void enableCellRender(int index, int color) {
        LyricCell cell = this.cellViews.get(index);
        if (cell != null) {
            cell.renderEnabled = true;
            cell.renderColor = color;
        }

    }

    public void disableCellRender(int index) {
        LyricCell cell = this.cellViews.get(index);
        if (cell != null) {
            cell.renderEnabled = false;
        }

    }

    public void enableCellHighlight(int index, int color) {
        LyricCell cell = this.cellViews.get(index);
        if (cell != null) {
            cell.highlighted = true;
            cell.highlightColor = color;
        }

    }

    public void clearCellHighlight(int index) {
        LyricCell cell = this.cellViews.get(index);
        if (cell != null) {
            cell.highlighted = false;
        }

    }

    public void clearAllCellHighlights() {
        for (int i = 0; i < this.cellViews.size(); ++i) {
            this.clearCellHighlight(i);
        }
    }

    public void clearAllCellPlayed() {
        for (int i = 0; i < this.cellViews.size(); ++i) {
            this.disableCellRender(i);
        }
    }

    public void setHighLightTextZoomRate(float rate) {
        this.highLightTextZoomRate = rate;
    }

    public float getHighLightTextZoomRate() {
        return this.highLightTextZoomRate;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        BaseLyricStyle header = this.cellHeader;
        if (header != null) {
            header.setAlpha(gravity);
        }

    }
    
    /**
     * Does nothing until lyrics are loaded.
     */
    public void setScale(float scale) {
        if (this.lyricLoaded && this.cellViews != null && this.cellViews.size() > 0) {
            for (int i = 0; i < this.cellViews.size(); ++i) {
                LyricCell cell = this.cellViews.get(i);
                if (cell != null) {
                    cell.setScale(scale);
                }
            }

        }
    }
    
    /**
     * Receives previous minus new scroll offset on every scroll change.
     */
    public interface ScrollListener {
        void onScrollOffset(float offset);
    }
    
    /**
     * The cell field is assigned by the caller. Once a fling has ended, computeScroll runs this,
     * which reports the cell's start time through onSeekComplete with animate set to true.
     */
    public class CellScrollTask implements Runnable {
        public LyricCell cell;
    
        @Override
        public void run() {
            LyricCell target = this.cell;
            if (target != null) {
                BaseLyricView.this.onSeekComplete(target.getStartTime(), true);
            }
    
        }
    }
}
