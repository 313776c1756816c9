/*
 * Type with no members, implemented by MusicRepositoryImpl in this package.
 */
package accompaniment.cache;

public interface MusicRepository {
}
