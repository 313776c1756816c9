package app.engine;

/**
 * Details the engine attaches to a file report.
 */
public class FileReport {
}
