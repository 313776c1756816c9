/*
 * Carries no data; an instance signals only through its type.
 */
package tv.fun.orangemusic.kugouhome.entity;

public class ClickToTopEvent {

    public ClickToTopEvent() {

    }
}
