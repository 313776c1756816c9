/*
 * Declares an empty interface with no methods; implementing it adds only this type.
 */
package tv.fun.orangemusic.kugoucommon.kugou;

public interface ApiMarker {
}
