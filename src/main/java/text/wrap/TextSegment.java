/*
 * One measured piece of text used in wrapping. It stores the text, the index of the input segment
 * it came from, its width including padding, and its character length; chunks split from one
 * segment share that index.
 */
package text.wrap;

/**
 * 一行文本中的一个文本片段
 */
public class TextSegment {
    public String text;

    public float width;
    public int index;
    public int length;

    public TextSegment(String text, int index, float width, int length) {
        this.text = text;
        this.index = index;
        this.width = width;
        this.length = length;
    }

    public int getIndex() {
        return index;
    }

    public int getLength() {
        return length;
    }

    public String getText() {
        return text;
    }

    public float getWidth() {
        return width;
    }

}
