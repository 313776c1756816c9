/*
 * Turns LRC-style lyric text into a time-sorted list of LyricBean lines and draws them as a
 * vertically scrolling list, with the line now playing filled in by a moving gradient. setLyric
 * parses the lines and lays them out, giving each a start y and an end time. onDraw polls
 * UltimateSongPlayer on every frame, picks the line whose time range holds the play position,
 * sizes the highlight from the progress inside that line, and scrolls so that line sits at the
 * vertical center. onDraw re-posts itself every 20 ms, and computeScroll advances the Scroller
 * between frames. Only the constructor taking attributes builds the paints, so setLyric and onDraw
 * depend on it having run.
 */
package tv.fun.orangemusic.kugouplay.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.zaltatro.ultimatetv.UltimateSongPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.entity.LyricBean;

public class CustomLyricView extends View {

    /**
     * Step between lines together with verticalMargin; the constructor sets it to the measured
     * width of a fixed sample text at textSize.
     */
    private float lineHeight;

    private TextPaint normalPaint;

    private TextPaint secondaryPaint;

    private TextPaint highlightPaint;

    private Scroller scroller;

    private int textSize;

    private int verticalMargin;

    private int defaultColor;

    private int gradientStartColor;

    private int gradientEndColor;

    private int secondaryTextColor;

    /**
     * Index into lyrics of the highlighted line, -1 until a line matches the play position; it
     * keeps its last value while nothing matches, for example while paused.
     */
    private int currentIndex = -1;

    private List<LyricBean> lyrics;

    /**
     * Length in pixels of the filled part of the current line, counted from its left edge; onDraw
     * recomputes it and setLyric resets it.
     */
    private int highlightWidth = 0;

    /**
     * Runs from start color to end color over the highlight span and then turns transparent; with
     * CLAMP every pixel past the span takes the transparent color, so only the played part of the
     * line covers the normal text.
     */
    private int[] gradientColors;

    private float[] gradientPositions;

    public CustomLyricView(Context context) {
        super(context);
    }

    public CustomLyricView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Each attribute falls back to an app resource or a fixed color when absent; with
            // attrs null all of them stay 0.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LyricView);
            textSize = typedArray.getDimensionPixelSize(R.styleable.LyricView_textSize,
                    GlobalApplication.getDimen(R.dimen.dimen_24px));
            defaultColor = typedArray.getColor(R.styleable.LyricView_defaultColor,
                    GlobalApplication.getApplication().getResources().getColor(R.color.white_alpha_70));
            gradientStartColor = typedArray.getColor(R.styleable.LyricView_gradientStartColor,
                    GlobalApplication.getApplication().getResources().getColor(R.color.common_color_shape_end));
            gradientEndColor = typedArray.getColor(R.styleable.LyricView_gradientEndColor,
                    Color.parseColor("#DBFF0A"));
            verticalMargin = typedArray.getDimensionPixelSize(R.styleable.LyricView_verticalMargin,
                    GlobalApplication.getDimen(R.dimen.dimen_20px));
            typedArray.recycle();
        }
        if (normalPaint == null) {
            normalPaint = new TextPaint();
            initPaint(normalPaint, defaultColor);
        }
        if (secondaryPaint == null) {
            secondaryPaint = new TextPaint();
            initPaint(secondaryPaint, secondaryTextColor);
        }
        if (scroller == null) {
            scroller = new Scroller(context, new DecelerateInterpolator());
        }
        if (highlightPaint == null) {
            highlightPaint = new TextPaint();
            gradientColors = new int[]{
                    gradientStartColor,
                    gradientEndColor,
                    GlobalApplication.getApplication().getResources().getColor(R.color.transparent),
            };
            gradientPositions = new float[]{0.001f, 0.99f, 1.0f};
            highlightPaint.setTextSize(textSize);
            highlightPaint.setStyle(Paint.Style.FILL);
            highlightPaint.setAntiAlias(true);
            highlightPaint.setTextAlign(Paint.Align.CENTER);
            highlightPaint.setColor(defaultColor);
            // Zero-length placeholder; onDraw replaces it each frame with a gradient spanning the
            // highlighted part of the current line.
            Shader shader = new LinearGradient(0, 0, 0, 0,
                    gradientColors, gradientPositions, Shader.TileMode.CLAMP);
            highlightPaint.setShader(shader);
            highlightPaint.setAntiAlias(true);
        }
        lineHeight = normalPaint.measureText("测试");
    }

    private void initPaint(TextPaint paint, int color) {
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Parses a "mm:ss.xx" timestamp into milliseconds
    private int parseTime(String time) {
        // Input "01:02.50" gives (1*60+2)*1000+500 = 62500. The part after '.' is read as a
        // decimal fraction of a second; a missing part counts as 0. Input without ':' gives 0.
        String[] times = time.split(":");
        if (times.length < 2) {
            return 0;
        }
        int minutes = Integer.parseInt(times[0]);
        String[] seconds = times[1].split("\\.");
        // Padding with "00" and keeping three digits turns "5" into 500 and "123" into 123 ms, and
        // drops any digits past the third.
        int fractionMs = seconds.length > 1 ? Integer.parseInt((seconds[1] + "00").substring(0, 3)) : 0;
        return (minutes * 60 + Integer.parseInt(seconds[0])) * 1000
                + fractionMs;
    }

    @Override
    public void computeScroll() {
        // The View framework calls this while drawing; while the scroll started in onDraw is
        // running it moves to the scroller's offset and asks for another frame, and it does
        // nothing once the animation ends.
        if (scroller != null && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Replaces the lines with those parsed from lyric, which must use \r\n line breaks; a line
     * with no text after ']' is skipped unless it contains "total", in which case the number after
     * its first ':' becomes the duration.
     */
    public void setLyric(String lyric) {
        highlightWidth = 0;
        currentIndex = -1;
        if (lyrics == null) {
            lyrics = new ArrayList<>();
        }
        lyrics.clear();
        String[] lines = lyric.split("\r\n");
        int durationMs = 0;
        String[] lrcBean;
        String[] timeStr;
        for (int i = 0; i < lines.length; i++) {
            lrcBean = lines[i].split("]");
            if (lrcBean.length <= 1) {
                if (lrcBean[0].contains("total")) {
                    durationMs = Integer.parseInt(lrcBean[0].split(":")[1]);
                }
            } else {
                // Each ']' closes a timestamp, so "[00:12.30][01:05.00]Hello" splits into
                // "[00:12.30", "[01:05.00" and "Hello"; the scan stops at the first piece not
                // starting with '[' or at the last piece, and that piece is the text, giving one
                // bean per timestamp (two here).
                int textIndex = 1;
                while (textIndex < lrcBean.length - 1 && lrcBean[textIndex].startsWith("[")) {
                    textIndex++;
                }
                for (int j = 0; j < textIndex; j++) {
                    LyricBean lyricBean = new LyricBean();
                    lyricBean.setLyRicText(lrcBean[textIndex]);
                    // "[00:12.30" splits on '[' into an empty string and "00:12.30", so index 1
                    // holds the bare time.
                    timeStr = lrcBean[j].split("\\[");
                    String time = timeStr[1];
                    lyricBean.setMeasuredWidth(normalPaint.measureText(lrcBean[textIndex]));
                    lyricBean.setStartTime(parseTime(time));
                    lyrics.add(lyricBean);
                }
            }
        }
        // Sorting puts the copies made from multi-timestamp rows into play order, which the
        // end-time and y-position pass below needs.
        Collections.sort(lyrics, new Comparator<LyricBean>() {
            @Override
            public int compare(LyricBean a, LyricBean b) {
                return Integer.compare(a.getStartTime(), b.getStartTime());
            }
        });

        // Each line ends where the next one starts; the last one at the total duration if known.
        // Line i sits at i * (lineHeight + verticalMargin), in time order. For example, the third
        // line with 48 and 20 is at 136.
        for (int i = 0; i < lyrics.size(); i++) {
            LyricBean lyricBean = lyrics.get(i);
            lyricBean.setStartY(lineHeight * i + verticalMargin * i);
            if (i < lyrics.size() - 1) {
                lyricBean.setEndTime(lyrics.get(i + 1).getStartTime());
            } else {
                if (durationMs != 0) {
                    lyricBean.setEndTime(durationMs);
                } else {
                    // Without a total, the last line gets a 30 ms window.
                    lyricBean.setEndTime(lyricBean.getStartTime() + 30);
                }
            }
        }
        // Schedules the first redraw; onDraw keeps the loop going from there.
        postInvalidateDelayed(200);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // The line search runs only while playing, so a pause freezes the highlight and the scroll
        // target.
        if (UltimateSongPlayer.getInstance().isPlaying()) {
            long curPlayPosition = UltimateSongPlayer.getInstance().getPlayPositionMs();
            // Returning here also skips the 20 ms re-post at the end, so frames stop until
            // something else invalidates the view, such as setLyric.
            if (lyrics == null) {
                return;
            }
            for (int i = 0; i < lyrics.size(); i++) {
                // No break is needed: after sorting each range ends where the next begins, so
                // ranges never overlap and at most one line matches; a position of 0 matches none.
                if (UltimateSongPlayer.getInstance().isPlaying()
                        && curPlayPosition > 0
                        && curPlayPosition >= lyrics.get(i).getStartTime()
                        && curPlayPosition < lyrics.get(i).getEndTime()) {
                    currentIndex = i;
                    LyricBean lyricBean = lyrics.get(i);
                    int totalDuration = lyricBean.getEndTime() - lyricBean.getStartTime();
                    // Highlighted part of the line grows with the playback progress within it
                    highlightWidth = (int) ((curPlayPosition - lyricBean.getStartTime()) * lyricBean.getMeasuredWidth() * 1.05f / totalDuration);
                    // A zero width would put the gradient's start and end at the same x, so the
                    // smallest width used is 1.
                    if (highlightWidth == 0) {
                        highlightWidth = 1;
                    }
                }
            }
        }

        // The target is the current line's startY; lines are drawn at startY plus half the view
        // height, so this puts the current line at the vertical center, and with no current line
        // the target is 0.
        int endScrollY = 0;
        if (lyrics != null && lyrics.size() > 0 && currentIndex >= 0 && lyrics.get(currentIndex) != null) {
            endScrollY = (int) lyrics.get(currentIndex).getStartY();
        }
        if (getScrollY() != endScrollY) {
            if (scroller != null) {
                // Each frame in which the offset still differs restarts a 160 ms scroll from the
                // present offset toward the target.
                scroller.abortAnimation();
                scroller.startScroll(0, getScrollY(), 0, endScrollY - getScrollY(), 160);
            } else {
                scrollTo(0, endScrollY);
            }
        }
        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;
        if (lyrics != null) {
            for (int i = 0; i < lyrics.size(); i++) {
                LyricBean lyricBean = lyrics.get(i);
                String text = lyricBean.getLyRicText();
                float width = highlightPaint.measureText(text);
                int xStart = 0;
                // A line wider than the view is shifted so its left edge sits at x 0; once the
                // current line's fill reaches the view width the shift becomes (width -
                // highlightWidth + 100) / 2, moving the text left as the fill grows, e.g. view
                // 1000, text 1400, fill 1200 give 150 and a left edge at -50.
                if (width > getMeasuredWidth()) {
                    xStart = i == currentIndex && highlightWidth >= getMeasuredWidth() ? (int) (width - getMeasuredWidth() - (highlightWidth - getMeasuredWidth()) + 100) / 2 : (int) (width - getMeasuredWidth()) / 2;
                }
                float startX = centerX + xStart;
                // Every line is drawn in the normal color first; the current line is then drawn
                // again on top with the gradient paint.
                canvas.drawText(text, startX, lyricBean.getStartY() + centerY, normalPaint);

                if (i == currentIndex) {
                    float highlightX = startX - width / 2;
                    // The gradient starts at the text's left edge, the draw x minus half the width
                    // because the paint is centered, and spans highlightWidth pixels.
                    LinearGradient shader = new LinearGradient(highlightX, 0, highlightX + highlightWidth,
                            0, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
                    highlightPaint.setShader(shader);
                    canvas.drawText(text, startX, lyricBean.getStartY() + centerY, highlightPaint);
                }
            }
        }
        canvas.restore();
        // Re-posting about every 20 ms keeps the highlight tracking the player position with no
        // callback from the player.
        postInvalidateDelayed(20);
    }
}
