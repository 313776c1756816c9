/*
 * Mutable holder for two strings with public fields and plain getters and setters; both fields
 * start as null.
 */
package app.text.pair;

public class StringPair {
    public String first;
    public String second;

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
