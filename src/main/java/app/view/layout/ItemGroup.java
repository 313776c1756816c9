/*
 * Holds an ordered list of child items and stacks them vertically. A size pass (layoutContent,
 * layoutChildren or measure) sizes each child to the group width minus horizontal padding. It then
 * sets the group height to the children's heights plus their vertical margins plus the group's
 * vertical padding. place positions the children top-down at the matching offsets. Drawing,
 * visibility, alpha and viewport bounds are forwarded to every child. Text lookups fall back to
 * "歌词" when a child is missing, and findActiveItem picks the lyric line whose index equals its
 * config's alignment.
 */
package app.view.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import app.lyric.view.LyricLineView;

import lyric.config.LyricConfig;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup extends LayoutItem {
    /**
     * List order is the vertical stacking order used by place. The layout, measure, place and draw
     * passes iterate it without a null check, so it must stay non-null.
     */
    public List<LayoutItem> children = new ArrayList<>();
    public boolean expanded = false;

    /**
     * Zoom levels compared against each child's zoomLevel by the scaled subclass to choose a
     * child's scale mode and draw scale.
     */
    public int zoomInType;
    public int zoomOutType;

    public ItemGroup(Context context) {
        super(context);
    }

    /**
     * Returns the first LyricLineView whose line index equals its config's alignment. Lines without
     * a config are skipped, and null is returned when none match.
     */
    public LyricLineView findActiveItem() {
        if (children == null || children.size() == 0) {
            return null;
        }

        for (LayoutItem item : children) {
            if (item instanceof LyricLineView) {
                LyricLineView lyricLineView = (LyricLineView) item;
                final LyricConfig config = lyricLineView.getStyle();
                if (config == null) {
                    continue;
                }
                // The first line in list order whose index2 equals the alignment wins, even if
                // later lines also match.
                boolean active = config.getAlignment() == lyricLineView.index2;
                if (active) {
                    return lyricLineView;
                }
            }
        }

        return null;
    }

    public boolean isChildrenEmpty() {
        return children == null ? true : children.isEmpty();
    }

    /**
     * Recurses through nested groups: each child contributes its total height plus its margins,
     * e.g. two children of 40 with margins 5/5 and padding 10/10 give 40+10+40+10+20 = 120. An
     * empty group falls back to its own height.
     */
    public int getTotalHeight() {
        if (children == null || children.isEmpty()) {
            return super.getTotalHeight();
        }

        int contentHeight = 0;
        for (LayoutItem child : children) {
            contentHeight += (child.getTotalHeight() + child.getMarginTop() + child.getMarginBottom());
        }

        contentHeight += getPaddingTop();
        contentHeight += getPaddingBottom();

        return contentHeight;
    }

    public int getChildCount() {
        if (children == null || children.isEmpty()) {
            return 0;
        }

        return children.size();
    }

    @Override
    public void layoutContent(int parentWidth, int parentHeight, float scaleFactor) {
        int contentHeight = 0;

        // Children get the width inside the padding, e.g. 300 with padding 16/16 gives 268; child
        // margins are not subtracted here.
        final int width = parentWidth - getPaddingLeft() - getPaddingRight();

        for (LayoutItem child : children) {

            // The group's scale mode is pushed down before each child is laid out, so children
            // size themselves in the same mode.
            child.setScaleMode(getScaleMode());
            child.layout(width, parentHeight, scaleFactor);

            contentHeight += (child.getHeight() + child.getMarginTop() + child.getMarginBottom());
        }

        contentHeight += getPaddingTop();
        contentHeight += getPaddingBottom();

        // Width is kept at the parent width; only the height is derived from the children.
        super.setSize(parentWidth, contentHeight);
    }

    /**
     * Same height sum as layoutContent, but it recurses through layoutWithMargins and does not
     * propagate the scale mode.
     */
    public void layoutChildren(int parentWidth, int parentHeight, float scaleFactor) {
        int contentHeight = 0;

        final int width = parentWidth - getPaddingLeft() - getPaddingRight();

        for (LayoutItem child : children) {
            child.layoutWithMargins(width, parentHeight, scaleFactor);

            contentHeight += (child.getHeight() + child.getMarginTop() + child.getMarginBottom());
        }

        contentHeight += getPaddingTop();
        contentHeight += getPaddingBottom();

        super.setSize(parentWidth, contentHeight);
    }

    @Override
    public void measure(int parentWidth, int parentHeight) {
        int contentHeight = 0;

        final int width = parentWidth - getPaddingLeft() - getPaddingRight();

        for (LayoutItem child : children) {
            // Each child measures itself inside the width and height left after its own margins.
            child.measureWithMargins(width, parentHeight);

            contentHeight += (child.getHeight() + child.getMarginTop() + child.getMarginBottom());
        }

        contentHeight += getPaddingTop();
        contentHeight += getPaddingBottom();

        super.setSize(parentWidth, contentHeight);
    }

    @Override
    public void drawContent(Canvas canvas) {
        for (LayoutItem child : children) {
            child.draw(canvas);
        }
    }

    public void addChild(LayoutItem line) {
        children.add(line);
    }

    /**
     * Out-of-range or negative indexes yield null rather than throwing.
     */
    public LayoutItem getChild(int index) {
        if (children == null || children.isEmpty()
                || index < 0 || index >= children.size()) {
            return null;
        }

        LayoutItem result = children.get(index);
        return result;
    }

    private String getTextOfChild(int index) {
        LayoutItem item = getChild(index);
        if (item == null) {
            // Fallback text for a missing child, the same string LayoutItem.getText returns for
            // empty text.
            return "歌词";
        }

        return item.getText();
    }

    public String getChildText(int index) {
        LayoutItem item = getChild(index);
        // A nested group's text is all its children's texts concatenated with no separator.
        if (item instanceof ItemGroup) {
            return ((ItemGroup) item).joinChildText();
        } else {
            return getTextOfChild(index);
        }
    }

    private String joinChildText() {
        if (children == null || children.size() == 0) {
            return "歌词";
        }

        StringBuilder sb = new StringBuilder();
        for (LayoutItem child : this.children) {
            sb.append(child.getText());
        }

        return sb.toString();
    }

    public LayoutItem findChildByIndex(int index) {
        if (children == null || children.isEmpty()) {
            return null;
        }

        for (LayoutItem child : children) {
            // Matches on the child's index field, not its list position; the first match wins.
            if (child.getIndex() == index) {
                return child;
            }
        }

        return null;
    }

    public void setChildHighlighted(LayoutItem item, boolean highlighted, View view) {
        if (item != null) {
            item.setHighlighted(highlighted);

            // Invalidating the host view schedules a redraw so the change shows. The view must be
            // non-null whenever the item is.
            view.invalidate();
        }
    }

    @Override
    public boolean containsPoint(float x, float y) {
        if (children == null || children.isEmpty()) {
            return false;
        }

        // Hit testing is delegated to the children only, so padding or gaps between children never
        // count as a hit.
        for (LayoutItem item : children) {
            boolean contains = item.containsPoint(x, y);
            if (contains) {
                return contains;
            }
        }

        return false;
    }

    @Override
    public void place(int left, int top, int right, int bottom) {
        // y is the running offset inside the content area passed by setBounds, e.g. top 10 and a
        // first child of height 40 with margins 5/5 gives 15..55, and the second child starts at
        // 10+50+5 = 65.
        int y = 0;
        for (LayoutItem child : children) {
            //按marginLeft、marginTop依次纵向排布
            int clientLeft = left + child.getMarginLeft();
            // Relies on the width and height from an earlier size pass; the right and bottom
            // arguments are not used.
            int clientRight = clientLeft + child.getWidth();

            int clientTop = top + y + child.getMarginTop();
            int clientBottom = clientTop + child.getHeight();

            child.setBounds(clientLeft, clientTop,
                    clientRight,
                    clientBottom);

            y += (child.getHeight());
            y += (child.getMarginTop() + child.getMarginBottom());
        }
    }

    @Override
    public void drawContentScaled(Canvas canvas, float scale) {
        for (LayoutItem child : children) {
            child.drawScaled(canvas, scale);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        for (LayoutItem view : children) {
            view.setVisible(visible);
        }

        // Children are updated before the group's own flag.
        super.setVisible(visible);
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);

        // The same alpha overwrites each child's alpha, not a product with the child's value.
        for (LayoutItem item : children) {
            item.setAlpha(alpha);
        }
    }

    @Override
    public void setViewportBottom(int viewportBottom) {
        super.setViewportBottom(viewportBottom);

        if (children == null || children.isEmpty()) {
            return;
        }

        // Nested items receive the same viewport edges so deeper levels see the scroll range too.
        for (LayoutItem child : children) {
            child.setViewportBottom(viewportBottom);
        }
    }

    @Override
    public void setViewportTop(int viewportTop) {
        super.setViewportTop(viewportTop);

        if (children == null || children.isEmpty()) {
            return;
        }

        for (LayoutItem child : children) {
            child.setViewportTop(viewportTop);
        }
    }
}
