/*
 * Turns touch input on a lyric view into vertical dragging, flinging, tapping and long pressing.
 * onTouchEvent routes each action: a down records the position, stops any running fling and
 * schedules a long press; moves past the touch slop start a drag that shifts scrollOffset through
 * rebuildCells and the clamp against topLimit and bottomLimit. The release either flings the
 * scroller or snaps to the row picked during the drag and seeks to its start time, then fires a
 * tap if nothing else happened, and finally resets all gesture state. Listeners hear about line
 * clicks and about sliding begin, move and seek completion.
 */
package com.zaltatro.framework.lyric3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.MotionEventCompat;

import lyric.engine.core.cell.view.LyricCell;

public class EventLyricView extends BaseLyricView {
    /**
     * Id of the pointer whose movement drives the drag; -1 between gestures.
     */
    public int activePointerId;
    public boolean canFling;
    public boolean canSlide;
    public boolean canTouch;
    public int downX;
    public int downY;
    /**
     * Vertical step since the previous applied move event; it is subtracted from scrollOffset, so
     * a finger moving down lowers the offset.
     */
    public int dragOffset;
    public LongPressRunnable longPressTask;
    /**
     * Set by LongPressRunnable once a long click was handled, so the following up is not also
     * treated as a tap.
     */
    public boolean longPressed;
    /**
     * Assigned at each release to the last cell's bottom Y and used as the velocity cap.
     */
    public float maxFlingVelocity;
    public float minFlingVelocity;
    public boolean multiTouch;
    public int prevPointerId;
    public float touchSlop;
    public VelocityTracker velocityTracker;
    public ViewConfiguration viewConfig;
    public KtvLyricClickListener clickListener;
    public KtvLyricSlidingListener slidingListener;
    /**
     * Position of the previous applied move; before a drag starts it stays at the down position,
     * so the slop test measures total movement since the down.
     */
    public int lastX;
    public int lastY;
    public int scrollOffsetX;
    /**
     * Extra scroll room in pixels allowed above the first ranged cell and below the last; -1 means
     * no limit on that side.
     */
    public int topLimit;
    public int bottomLimit;
    public float initialOffset;

    public EventLyricView(Context context) {
        this(context, null);
    }

    public EventLyricView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public EventLyricView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }
    
    private void addVelocitySample(MotionEvent event) {
        if (velocityTracker != null)
            velocityTracker.addMovement(event);
    }

    /**
     * Returns the drag to apply so that scrollOffset minus the result stays between the height of
     * the cells before rangeStart minus topLimit and the bottom of rangeEnd (or of the last cell)
     * plus bottomLimit. Example: scrollOffset 100, proposed 80, topLimit 10, cells above the range
     * 50 high: 100 - 80 + 10 = 30 is below 50, so 60 is returned and the new offset becomes 40.
     */
    private int clampScrollOffset(int proposedOffset) {
        // any limit is set?
        if (topLimit == -1 && bottomLimit == -1) {
            return proposedOffset;
        }

        if (topLimit != -1) {
            float effectiveOffset = scrollOffset - proposedOffset;
            float cellOffset = 0.0f;
            if (rangeStart > 0) {
                cellOffset = getOffsetBetween(0, rangeStart - 1);
            }

            if (effectiveOffset + topLimit < cellOffset) {
                return (int) (scrollOffset + topLimit - cellOffset);
            }
        } 
        
        if (bottomLimit != -1) {
            float effectiveOffset = scrollOffset - dragOffset;
            float bottom;

            if (rangeEnd > -1) {
                bottom = getOffsetBetween(0, rangeEnd);
            } else {
                bottom = cellViews.get(cellViews.size() - 1).getBottomY();
            }

            if (effectiveOffset > bottom + bottomLimit) {
                return (int) (scrollOffset - bottom - bottomLimit);
            }
        }

        return proposedOffset;
    }

    /**
     * When the lifted pointer is the active one, control passes to the other of the first two
     * pointers and lastX/lastY are re-seeded from it, so the next move does not jump by the
     * distance between the fingers.
     */
    private void handlePointerUp(MotionEvent event) {
        int idx = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = event.getPointerId(idx);
        if (pointerId == activePointerId) {
            final int newPointerIndex = idx == 0 ? 1 : 0;
            lastX = (int) event.getX(newPointerIndex);
            lastY = (int) event.getY(newPointerIndex);
            activePointerId = event.getPointerId(newPointerIndex);
        }
    }

    /**
     * Counts as a click only when the gesture neither dragged nor produced a long press; the
     * pending long press is cancelled first so it cannot fire afterwards.
     */
    private void handleTapUp(MotionEvent event) {
        if (!dragging && !longPressed && isClickable()) {
            removeLongPressTask();
            performClickAt(event.getX(), event.getY());
        }
    }

    /**
     * Ends a gesture: lets the parent intercept again, zeroes positions, clears the drag and
     * multi-touch flags, recycles the velocity tracker and cancels the long press, so the next
     * down starts from a clean state.
     */
    private void handleTouchCancelReset() {
        setParentInterceptDisallowed(false);
        downX = 0;
        downY = 0;
        lastX = 0;
        lastY = dragOffset = 0;
        scrollOffsetX = 0;
        multiTouch = false;
        dragging = false;
        userInteracting = false;
        longPressed = false;
        activePointerId = -1;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        removeLongPressTask();
    }

    /**
     * Gates flinging on release: both canFling and canTouch must be on, and canFling is off after
     * onInitialized.
     */
    public boolean hasCellHeader() {
        return (canFling && canTouch);
    }

    /**
     * No touch handling until lyrics are loaded and at least one cell exists, whatever canTouch
     * says.
     */
    public boolean isInteractive() {
        if (lyricData != null && lyricLoaded && cellViews != null && cellViews.size() > 0) {
            return canTouch;
        }

        return false;
    }
    
    public boolean isSlideAllowed() {
        return (canSlide && canTouch);
    }

    private void onTouchDown(MotionEvent event) {
    	recordDownPosition(event);
        onTouchDownHook(event);
    }

    /**
     * Applies one drag step and re-evaluates the current row; the change reported to
     * onScrollOffsetChanged is measured from scrollOffset after setScrollOffset, not taken from
     * dragOffset.
     */
    private void rebuildCells() {
        dragOffset = clampScrollOffset(dragOffset);
        float previousOffset = scrollOffset;
        setScrollOffset(previousOffset - dragOffset);
        onScrollOffsetChanged(previousOffset - scrollOffset);

        // Picks the row under the vertical centre of the first text line at the start offset, then
        // keeps it inside rangeStart..rangeEnd when those are set.
        prevIndex = findCellIndexAtPosition(0.0f, startOffsetY + textHeight / 2.0f + cellMargin / 2.0f);
        if (rangeStart != -1 && prevIndex < rangeStart) {
            prevIndex = rangeStart;
        }
        if (rangeEnd != -1 && prevIndex > rangeEnd) {
            prevIndex = rangeEnd;
        }
        if (canStartDrag()) {
			setPlayingCell(prevIndex, true, false, "startDrag");
		}
        if (slidingListener != null) {
        	LyricCell cellView = cellViews.get(prevIndex);
        	if (cellView != null) {
        		slidingListener.onSlidingMove(cellView.getStartTime());
        	}
        }
    }
    
    private void recordDownPosition(MotionEvent event) {
    	downX = (int) event.getX();
        downY = (int) event.getY();
        lastX = downX;
        lastY = downY;
        userInteracting = true;
        // At ACTION_DOWN the only pointer has index 0.
        prevPointerId = activePointerId = MotionEventCompat.getPointerId(event, 0);

        // A fresh tracker per gesture; handleTouchCancelReset recycles it.
        velocityTracker = VelocityTracker.obtain();

        // A touch stops a fling that is running or still queued.
        messageHandler.removeMessages(MSG_FLING_START);
        if (!scroller.isFinished()) {
            // If a fling was running with its scroll callback pending, the pending scroll task is
            // run now, aimed at the row at the scroller's current Y, and the flag cleared before
            // the animation is aborted.
            if (isScrollCallbackPending()) {
                scrollCallbackPending = false;
                if (scrollTask != null) {
                    int index = getLineIndexAt(scroller.getCurrY());
                    LyricCell cell = cellViews.get(index);
                    if (cell != null) {
                        scrollTask.cell = cell;
                    }

                    scrollTask.run();
                }
            }

            scroller.abortAnimation();
            flinging = false;
        }
    }

    private void removeLongPressTask() {
        if (longPressTask != null) {
            removeCallbacks(longPressTask);
        }
    }

    /**
     * Passes the tap timeout as time already elapsed, so the long press fires
     * getLongPressTimeout() minus getTapTimeout() after the down.
     */
    private void startLongPressDetection(MotionEvent event) {
        postLongPress(ViewConfiguration.getTapTimeout(), event.getX(), event.getY());
    }

    private void updateMultiTouch(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            multiTouch = true;
        } else {
            multiTouch = false;
        }
    }

    /**
     * Set to true once a vertical drag starts so an enclosing container keeps delivering the
     * gesture here; set back to false at gesture end.
     */
    private void setParentInterceptDisallowed(boolean disallow) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    // Schedules the long press check; the time already spent waiting for a tap is deducted.
    private void postLongPress(int elapsed, float x, float y) {
        if (isClickable() && isLongClickable()) {
            longPressed = false;
            if (longPressTask == null) {
                longPressTask = new LongPressRunnable();
            }
            LongPressRunnable task = longPressTask;
            task.downX = x;
            task.downY = y;
            postDelayed(task, ViewConfiguration.getLongPressTimeout() - elapsed);
        }
    }

    /**
     * Flings from the current scrollOffset; startFling handles the sign and the limits.
     */
    public int flingWithVelocity(int velocity) {
        return startFling((int) scrollOffset, velocity);
    }

    /**
     * Maps a scroll Y to a row by summing row heights from the top: with rows 40 and 40 high, Y 50
     * falls in [40, 80) and gives 1. Negative Y gives 0, and a Y past all rows gives the last
     * index.
     */
    private int getLineIndexAt(float offsetY) {
        int lastIndex = cellViews.size() - 1;
        if (offsetY < 0.0f) {
            return 0;
        }

        float offset = 0.0f;
        for (int i = 0; i < cellViews.size(); i++) {
            LyricCell cellView = cellViews.get(i);
            if (offset <= offsetY && offsetY < offset + cellView.getRowHeight()) {
                return i;
            }

            offset += cellView.getRowHeight();
        }

        return lastIndex;
    }

    /**
     * Default gesture settings: touch and slide on, fling off, both scroll limits unset.
     * maxFlingVelocity is not read from the configuration here; it is assigned at release.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();

        viewConfig = ViewConfiguration.get(getContext());
        touchSlop = viewConfig.getScaledTouchSlop();
        minFlingVelocity = viewConfig.getScaledMinimumFlingVelocity();

        initialOffset = 0;

        canTouch = true;
        canSlide = true;
        canFling = false;

        longPressed = false;

        topLimit = -1;
        bottomLimit = -1;
    }

    @Override
    public void onSeekComplete(long time, boolean fromTouch) {
        if (slidingListener != null) {
            slidingListener.onSlidingChange(time, fromTouch);
        }
    }

    @Override
    public void onCellTimeChanged(long time) {
        if (slidingListener != null) {
            slidingListener.onSlidingMove(time);
        }
    }

    // ////////////////////////////////////////////////////////////
    // Events hooks
    // ////////////////////////////////////////////////////////////

    public void onTouchDownHook(MotionEvent event) {
    }

    /**
     * Called after every move event, whether or not a drag is active.
     */
    public void onTouchMoveHook(MotionEvent event) {
    }

    /**
     * Called at the start of release handling, before any fling or snap, for both up and cancel.
     */
    public void onTouchUpHook(MotionEvent event) {
    }

    // ////////////////////////////////////////////////////////////
    // Runnables
    // ////////////////////////////////////////////////////////////

    public final class LongPressRunnable implements Runnable {
        /**
         * Down position captured by postLongPress; the hit test uses it rather than where the
         * finger is when the task runs.
         */
        public float downX;
        public float downY;

        @Override
        public void run() {
            // Skipped once a drag has started; longPressed is set only when the long click was
            // handled, which suppresses the tap on release.
            if (!dragging && performLongClickAt(downX, downY)) {
                longPressed = true;
            }
        }
    }

    /**
     * Runs the standard performClick first; then, if a line listener exists and the point hits a
     * row, reports that row and returns true whatever the standard result was.
     */
    public boolean performClickAt(float x, float y) {
        boolean handled = super.performClick();

        if (clickListener != null) {
            int line = findCellIndexAtOffset(x, y);
            if (line >= 0) {
                clickListener.onLineClick(line);
                return true;
            }
        }

        return handled;
    }

    /**
     * Same flow as performClickAt for long clicks; its result decides whether longPressed is set.
     */
    public boolean performLongClickAt(float x, float y) {
        boolean handled = super.performLongClick();

        if (clickListener != null) {
            int line = findCellIndexAtOffset(x, y);
            if (line >= 0) {
                clickListener.onLineLongClick(line);
                return true;
            }
        }

        return handled;
    }
    
    private void handleTouchMove(MotionEvent event) {
    	int activePointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
    	if (activePointerIndex == -1) {
    		// The active pointer is gone; fall back to the first pointer.
    		activePointerId = event.getPointerId(0);
    		return;
    	}
    	// With one pointer the event's first pointer is read; with several, the active pointer's
    	// coordinates.
    	int currentY = (int) (this.multiTouch ? event.getY(activePointerIndex) : event.getY());
    	int currentX = (int) (this.multiTouch ? event.getX(activePointerIndex) : event.getX());
    	
    	int dy = currentY - lastY;
    	int dx = currentX - lastX;
    	
    	// A drag starts only when vertical movement exceeds the slop and beats horizontal
    	// movement, so horizontal swipes stay with the parent. Example: slop 8, dy 12, dx 5 starts
    	// it; dy 12, dx 15 does not.
    	if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
    		setParentInterceptDisallowed(true);
    		if (slidingListener != null) {
    			slidingListener.onSlidingBegin();
    		}
    		dragging = true;
    	}
    	
    	if (dragging) {
    		 // While dragging, lastY advances on every event, so dragOffset is the per-event step,
    		 // not the total.
    		 dragOffset = dy;
    		 lastY = currentY;
    		 lastX = currentX;

    		 rebuildCells();
             invalidate();
    	}
    	
    	onTouchMoveHook(event);
    }
    
    private void handleTouchRelease(MotionEvent event) {
        onTouchUpHook(event);

        if (dragging && hasCellHeader() && velocityTracker != null) {
            // Velocity is computed in pixels per second (units 1000) and capped at the last cell's
            // bottom Y.
            maxFlingVelocity = cellViews.get(cellViews.size() - 1).getBottomY();
            // Compute the velocity
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            final int velocity = (int) velocityTracker.getYVelocity(activePointerId);

            // A fling marks the scroll callback pending and skips the snap below; the row comes
            // from where the fling lands.
            if (Math.abs(velocity) > minFlingVelocity) {
                scrollCallbackPending = true;
                startFling((int) scrollOffset, velocity);
                return;
            }
        }

        // Without a fling, the drag ends by reporting the start time of the row picked during the
        // last move, scrolling by the distance from scrollOffset to that row's top, and seeking
        // there when auto scroll is enabled.
        if (dragging) {
            if (cellViews.get(prevIndex) != null) {
            	LyricCell cell = cellViews.get(prevIndex);
                onSeekComplete(cell.getStartTime(), false);
                scrollToOffset(cellViews.get(prevIndex).getTopY() - scrollOffset,
                		isNeedScrollAnimation());
                if (isAutoScrollEnabled()) {
					seekTo(cell.getStartTime(), 500L);
				}
            }
        }
    }

    /**
     * Runs only when no fling is active and returns -1 otherwise. Its bounds mirror
     * clampScrollOffset: minimum is the height above rangeStart minus topLimit plus one, maximum
     * the range bottom plus bottomLimit, unbounded on an unset side.
     */
    public int startFling(int currentY, int velocity) {
    	 if (!flinging) {
            flinging = true;

            int minY = Integer.MIN_VALUE;
            int maxY = Integer.MAX_VALUE;

            if (topLimit != -1) {
                float top = 0;
                if (rangeStart > 0) {
                    top = getOffsetBetween(0, rangeStart - 1);
                }
                minY = (int) (top - topLimit + 1);
            }
            if (bottomLimit != -1) {
                float bottom;
                if (rangeEnd > -1) {
                    bottom = getOffsetBetween(0, rangeEnd);
                } else {
                    bottom = cellViews.get(cellViews.size() - 1).getBottomY();
                }
                maxY = (int) (bottom + bottomLimit);
            }
            // Velocity is negated because a downward finger motion lowers scrollOffset; the
            // landing row is computed from the scroller's final Y, stored in scrollTask, and its
            // index returned.
            scroller.fling(0, currentY, 0, -velocity, 0, Integer.MAX_VALUE, minY, maxY);
            int minIndex = getLineIndexAt(scroller.getFinalY());
            LyricCell minCell = cellViews.get(minIndex);
            if (minCell != null) {
                scrollTask.cell = minCell;
            }
            invalidate();

            return minIndex;
        }
        
        return -1;
    }
    
    public void setCanFling(boolean canFling) {
        this.canFling = canFling;
    }
    
    public void setCanSlide(boolean canSlide) {
    	this.canSlide = canSlide;
    }
    
    public void setCanTouch(boolean canTouch) {
    	this.canTouch = canTouch;
    }
    
    /**
     * Makes the view clickable, which handleTapUp and postLongPress require.
     */
    public void setOnKtvLyricClickListener(KtvLyricClickListener listener) {
		setClickable(true);
		clickListener = listener;
	}

    /**
     * Pass -1 for a side to leave it unlimited.
     */
    public void setScrollLimits(int top, int bottom) {
        topLimit = top;
        bottomLimit = bottom;
    }
	
    public void setOnKtvLyricSlidingListener(KtvLyricSlidingListener listener) {
        slidingListener = listener;
    }
    
    public interface KtvLyricClickListener {
	    void onLineClick(int lineIndex);
	    void onLineLongClick(int lineIndex);
    }
    
    public interface KtvLyricSlidingListener {
    	void onSlidingBegin();
    	void onSlidingMove(long time);
    	void onSlidingChange(long time, boolean fromTouch);
    }
    
    //拖动歌词进入回调
    public boolean isAutoScrollEnabled() {
    	return true;
    }
    
    public boolean canStartDrag() {
		return true;
	}
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Falls back to the standard handling when lyrics are not ready, touch is off or sliding
        // is off.
        if (!(isInteractive() && isSlideAllowed())) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        // Returning true claims the gesture so later moves and the up arrive here.
        case MotionEvent.ACTION_DOWN:
            onTouchDown(event);
            addVelocitySample(event);
            startLongPressDetection(event);
            return true;

        case MotionEvent.ACTION_MOVE:
            handleTouchMove(event);
            addVelocitySample(event);
            return true;
            
        case MotionEvent.ACTION_UP:
            // Release runs before the up event is added to the tracker, so the velocity reflects
            // the moves; the tap check comes next, while dragging is still set, so a drag
            // suppresses the tap, and the reset comes last.
            handleTouchRelease(event);
            addVelocitySample(event);
            handleTapUp(event);
            handleTouchCancelReset();
            return true;
            
        case MotionEvent.ACTION_CANCEL:
            // Cancel applies the same release logic, so a cancelled drag still flings or snaps,
            // but it never counts as a tap.
            handleTouchRelease(event);
            addVelocitySample(event);
            handleTouchCancelReset();
            return true;

        case MotionEvent.ACTION_POINTER_DOWN:
            // The new finger takes over the drag; lastX/lastY are taken from it so the next delta
            // starts at that finger.
            prevPointerId = activePointerId;
            activePointerId = MotionEventCompat.getPointerId(event, event.getActionIndex());
            lastY = (int) event.getY(event.getActionIndex());
            lastX = (int) event.getX(event.getActionIndex());
            updateMultiTouch(event);
            addVelocitySample(event);
            break;

        case MotionEvent.ACTION_POINTER_UP:
            handlePointerUp(event);
            updateMultiTouch(event);
            addVelocitySample(event);
            break;
            
        }
        
        return super.onTouchEvent(event);
    }
}
