/*
 * Immutable: the paid flag is set once in the constructor and only read afterwards.
 */
package tv.fun.orange.common.event;

/**
 * Posted when a VIP payment finishes; carries whether it was paid.
 */
public class KugouVipPayEndEvent {

    private boolean paid;

    public KugouVipPayEndEvent(boolean paid) {
        this.paid = paid;
    }

    public boolean isPaid() {
        return paid;
    }
}
