package app.media;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that holds a song quality, as the SDK numbers them.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Quality {
}
