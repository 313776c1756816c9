/*
 * Marker event with no fields; receivers act on its type alone.
 */
package tv.fun.orange.common.event;

public class ExitAppEvent {

    public ExitAppEvent() {

    }

}
