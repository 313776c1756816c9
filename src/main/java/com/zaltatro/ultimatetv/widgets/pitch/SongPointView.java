/*
 * Notes come in through initPitchContent or setPitches, which sort them by start time into
 * pitches, with a parallel hits array. The playback position comes from
 * setCurrentSongTimeAndPitch, which also grows the trail and lights notes. getCurrentTime turns
 * the last position plus elapsed uptime into the time that onDraw maps to x, and frameTick reposts
 * itself at frameRate while playing. The pitches monitor guards notes, hits and trail from callers
 * on other threads.
 */
package com.zaltatro.ultimatetv.widgets.pitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import app.pitch.PitchResponse;

import com.zaltatro.ultimatetv.widgets.pitch.base.SongPitch;
import com.zaltatro.ultimatetv.widgets.pitch.base.SongPitchList;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * KTV pitch line: the song's notes scroll from right to left past a "now" line at 30% of the
 * width, with the singer's pitch drawn as it comes in. Notes the singer met are lit. Time comes
 * from setCurrentSongTimeAndPitch and runs on between calls while playing.
 */
public class SongPointView extends View {
    /**
     * With the default 10 s span, 3 s of sung past sits left of the now line and 7 s of coming
     * notes sits to its right.
     */
    public static final float NOW_RATIO = 0.3f;
    // a sung pitch this close to the note counts as a hit
    public static final int HIT_RANGE = 2;
    // between two position updates time runs on for at most this long
    public static final long MAX_EXTRAPOLATE_MS = 500;

    public boolean showRect;
    public int showMode;
    /**
     * Redraws per second while playing; 20 gives a tick every 50 ms.
     */
    public int frameRate = 20;
    /**
     * Song seconds across the full width; also sets how much trail is kept.
     */
    public int spanSeconds = 10;
    public boolean drawScore;
    public float roundHeight = 20f;
    public float pitchHeightMultiple = 1f;

    /**
     * Sorted by start time; its monitor also guards hits and trace.
     */
    public final List<SongPitch> pitches = new ArrayList<>();
    /**
     * hits[i] belongs to pitches.get(i); it is reallocated, all false, whenever the notes change
     * or resetData runs.
     */
    public boolean[] hits = new boolean[0];
    public int[] pitchArray;
    public int pitchBeginTime;
    public int pitchEndTime;
    /**
     * Left at MAX_VALUE and MIN_VALUE while there are no notes; onDraw skips the notes in that
     * case.
     */
    public int minPitch;
    public int maxPitch;

    public boolean playing;
    /**
     * songTime is the last known song position and syncUptime the uptime when it was set;
     * getCurrentTime runs on from this pair.
     */
    public long songTime;
    public long syncUptime;
    public int currentPitch;
    /**
     * Sung samples as {songTimeMs, pitch}, oldest first.
     */
    public final List<long[]> trace = new ArrayList<>();
    public int totalScore;
    public String levelName = "";

    public Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint notePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint tracePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();

    public final Runnable frameTick = new Runnable() {
        @Override
        public void run() {
            if (playing) {
                invalidate();
                // Max guards against a rate of 0 or less; the loop ends by itself once playing is
                // false.
                postDelayed(this, 1000 / Math.max(1, frameRate));
            }
        }
    };

    public SongPointView(Context context) {
        this(context, null);
    }

    public SongPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SongPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rectPaint.setColor(Color.parseColor("#66000000"));
        tracePaint.setColor(Color.parseColor("#ff5a8c"));
        linePaint.setColor(Color.parseColor("#99ffffff"));
        linePaint.setStrokeWidth(2f);
        scorePaint.setColor(Color.WHITE);
        scorePaint.setTextSize(32f);
        scorePaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void showRect() {
        showRect = true;
        postInvalidate();
    }

    /**
     * 1 also draws the singer's pitch trail; 0 shows the notes only.
     */
    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    /**
     * Redraws per second while playing, and seconds of song shown across the view.
     */
    public void setFrameInfo(int frameRate, int spanSeconds) {
        this.frameRate = frameRate;
        this.spanSeconds = spanSeconds;
    }

    public void setDrawScore(boolean drawScore) {
        this.drawScore = drawScore;
    }

    /**
     * Corner radius of the background.
     */
    public void setRoundHeight(float roundHeight) {
        this.roundHeight = roundHeight;
    }

    /**
     * Note bar thickness as a share of one pitch step.
     */
    public void setPitchHeightMultiple(float pitchHeightMultiple) {
        this.pitchHeightMultiple = pitchHeightMultiple;
    }

    /**
     * Takes the song's pitch data as the service sends it, alone or inside its response object.
     */
    public void initPitchContent(String pitch) {
        String json = pitch;
        // A bare pitch string is wrapped as {"pitch": ...} so PitchResponse.parse sees the
        // response shape; null skips parsing and clears the notes.
        if (pitch != null && !pitch.trim().startsWith("{")) {
            try {
                json = new JSONObject().put("pitch", pitch).toString();
            } catch (JSONException e) {
                json = null;
            }
        }
        PitchResponse response = json != null ? PitchResponse.parse(json) : null;
        SongPitchList list = response != null ? response.getPitchList() : null;
        // Any null along the parse chain ends in an empty note list rather than an error.
        setPitches(list != null ? list.getPitches() : null);
    }

    /**
     * pitchArray holds start, duration and pitch of each note in turn.
     */
    public void setPitches(List<SongPitch> list) {
        synchronized (pitches) {
            pitches.clear();
            if (list != null) {
                pitches.addAll(list);
            }
            // Sorting by start makes index order match time order, which hits, pitchArray and
            // pitchBeginTime rely on.
            Collections.sort(pitches, (a, b) -> Integer.compare(a.getStartTime(), b.getStartTime()));
            int n = pitches.size();
            // Old hits are thrown away, since the indices change with the notes.
            hits = new boolean[n];
            pitchArray = n > 0 ? new int[n * 3] : null;
            minPitch = Integer.MAX_VALUE;
            maxPitch = Integer.MIN_VALUE;
            pitchBeginTime = 0;
            pitchEndTime = 0;
            for (int i = 0; i < n; i++) {
                SongPitch p = pitches.get(i);
                // A note at 1000 ms lasting 400 ms at pitch 60 fills three slots: 1000, 400, 60.
                pitchArray[i * 3] = p.getStartTime();
                pitchArray[i * 3 + 1] = p.getDuration();
                pitchArray[i * 3 + 2] = p.getPitch();
                minPitch = Math.min(minPitch, p.getPitch());
                maxPitch = Math.max(maxPitch, p.getPitch());
                // The largest end, not the last note's end: the note sorted last by start can
                // still end before an earlier long note.
                pitchEndTime = Math.max(pitchEndTime, p.getEndTime());
            }
            if (n > 0) {
                pitchBeginTime = pitches.get(0).getStartTime();
            }
        }
        postInvalidate();
    }

    public int[] getPitchArray() {
        return pitchArray;
    }

    public int getPitchBeginTime() {
        return pitchBeginTime;
    }

    public int getPitchEndTime() {
        return pitchEndTime;
    }

    public void play() {
        // Only the uptime anchor moves, so time runs on from the last known position.
        syncUptime = SystemClock.uptimeMillis();
        playing = true;
        // Removing first keeps repeated play calls from running two tick loops at double the rate.
        removeCallbacks(frameTick);
        post(frameTick);
    }

    public void pause() {
        // Must run while playing is still true, so the extrapolated position is frozen rather than
        // the stale one.
        songTime = getCurrentTime();
        syncUptime = SystemClock.uptimeMillis();
        playing = false;
        removeCallbacks(frameTick);
    }

    public void resume() {
        play();
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Back to the start of the song: time, trail, hits and score cleared; the notes stay.
     */
    public void resetData() {
        synchronized (pitches) {
            songTime = 0;
            syncUptime = SystemClock.uptimeMillis();
            currentPitch = 0;
            trace.clear();
            hits = new boolean[pitches.size()];
            totalScore = 0;
            levelName = "";
        }
        postInvalidate();
    }

    public void destroy() {
        // Ticks stop first, then the notes go, then the trail and the score.
        pause();
        setPitches(null);
        resetData();
    }

    /**
     * The song position (ms) and the pitch sung there; 0 or less is silence.
     */
    public void setCurrentSongTimeAndPitch(long time, int pitch) {
        synchronized (pitches) {
            songTime = time;
            syncUptime = SystemClock.uptimeMillis();
            currentPitch = pitch;
            // A sung pitch of 60 lights a note of 58 to 62 whose span covers time; the end is
            // exclusive, and a lit note stays lit until a reset.
            if (pitch > 0) {
                trace.add(new long[]{time, pitch});
                for (int i = 0; i < pitches.size(); i++) {
                    SongPitch p = pitches.get(i);
                    if (p.getStartTime() <= time && time < p.getEndTime() && Math.abs(pitch - p.getPitch()) <= HIT_RANGE) {
                        hits[i] = true;
                    }
                }
            }
            // the trail only needs what is still on screen
            long oldest = time - (long) (spanSeconds * 1000 * NOW_RATIO);
            // With a 10 s span at time 20000, samples before 17000 are off screen and go. Samples
            // later than time, left over from a backward seek, go too. Both are removed only from
            // the front of the list.
            while (!trace.isEmpty() && (trace.get(0)[0] < oldest || trace.get(0)[0] > time)) {
                trace.remove(0);
            }
        }
        postInvalidate();
    }

    public void setTotalScore(int totalScore, String levelName, boolean animate) {
        this.totalScore = totalScore;
        this.levelName = levelName != null ? levelName : "";
        postInvalidate();
    }

    public long getCurrentTime() {
        if (!playing) {
            return songTime;
        }
        // Capped run-on: 200 ms after an update at 12000 gives 12200, but 900 ms after it gives
        // 12500, and the notes hold there until the next update.
        return songTime + Math.min(MAX_EXTRAPOLATE_MS, SystemClock.uptimeMillis() - syncUptime);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(frameTick);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        if (showRect) {
            rect.set(left, top, right, bottom);
            canvas.drawRoundRect(rect, roundHeight, roundHeight, rectPaint);
        }
        float spanMs = Math.max(1, spanSeconds) * 1000f;
        // A width of 1000 px over 10 s gives 0.1 px per ms; a spanSeconds of 0 or less counts as 1
        // s.
        float pxPerMs = (right - left) / spanMs;
        // Time maps to x as nowX + (t - now) * pxPerMs: with nowX at 300, a note starting 2000 ms
        // ahead is drawn from x 500.
        float nowX = left + (right - left) * NOW_RATIO;
        long now = getCurrentTime();
        canvas.drawLine(nowX, top, nowX, bottom, linePaint);
        synchronized (pitches) {
            if (!pitches.isEmpty()) {
                // Two pitch steps of margin on each side keep extreme notes off the edges: pitches
                // 50 to 70 give 48 to 72, which is 24 steps of 10 px each on a 240 px view.
                int low = minPitch - 2;
                int high = maxPitch + 2;
                float step = (bottom - top) / (high - low);
                float thickness = Math.max(4f, step * pitchHeightMultiple);
                for (int i = 0; i < pitches.size(); i++) {
                    SongPitch p = pitches.get(i);
                    float x0 = nowX + (p.getStartTime() - now) * pxPerMs;
                    float x1 = nowX + (p.getEndTime() - now) * pxPerMs;
                    // Notes wholly outside the content box are skipped; the rest are clipped to it
                    // by the max and min below.
                    if (x1 < left || x0 > right) {
                        continue;
                    }
                    // Higher pitches sit higher: pitch 60, with low at 48 and a step of 10, is 120
                    // px above the bottom.
                    float y = bottom - (p.getPitch() - low) * step;
                    // Lit notes take the same yellow as MvLyricView's sung text; missed past notes
                    // are dimmed and coming ones are brighter.
                    notePaint.setColor(hits[i] ? Color.parseColor("#ffd23c")
                            : p.getEndTime() < now ? Color.parseColor("#66ffffff") : Color.parseColor("#ccffffff"));
                    rect.set(Math.max(left, x0), y - thickness / 2, Math.min(right, x1), y + thickness / 2);
                    canvas.drawRoundRect(rect, thickness / 2, thickness / 2, notePaint);
                }
                if (showMode == 1) {
                    for (long[] point : trace) {
                        float x = nowX + (point[0] - now) * pxPerMs;
                        // Out-of-range samples are clamped to the padded range and ride the edge;
                        // only the stretch between the left edge and the now line is drawn.
                        float y = bottom - (Math.max(low, Math.min(high, point[1])) - low) * step;
                        if (x >= left && x <= nowX) {
                            canvas.drawCircle(x, y, thickness / 2, tracePaint);
                        }
                    }
                    // The live pitch is a dot on the now line with twice the radius of a trail
                    // dot.
                    if (playing && currentPitch > 0) {
                        float y = bottom - (Math.max(low, Math.min(high, currentPitch)) - low) * step;
                        canvas.drawCircle(nowX, y, thickness, tracePaint);
                    }
                }
            }
        }
        if (drawScore) {
            Paint.FontMetrics fm = scorePaint.getFontMetrics();
            // Ascent is negative, so top - ascent puts the baseline one text height below the top,
            // plus 8 px; the text is right-aligned and inset by half the corner radius.
            canvas.drawText(totalScore + " " + levelName, right - roundHeight / 2, top - fm.ascent + 8, scorePaint);
        }
    }
}
