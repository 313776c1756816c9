/*
 * Base adapter that supplies per-position strings. Subclasses must implement only getLabel and
 * getCount; the other getters return null, and the DataBindable setData and reset methods do
 * nothing.
 */
package tv.fun.orange.commonres.widget;

public abstract class TextAdapter implements DataBindable
{

    @Override
    public void setData(Object data) {

    }

    @Override
    public void reset() {

    }

    public String getHeader(int position) {
        return null;
    }

    public abstract String getLabel(int position);

    public String getDescription(int position) {
        return null;
    }

    public String getSubtitle(int position) {
        return null;
    }

    public String getFooter(int position) {
        return null;
    }

    public abstract int getCount();
}
