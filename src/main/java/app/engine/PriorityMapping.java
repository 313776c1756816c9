package app.engine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a value that is an engine speed priority (0 highest to 3 lowest).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PriorityMapping {
}
