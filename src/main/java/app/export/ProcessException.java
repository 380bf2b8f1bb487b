/*
 * Checked exceptions raised by the export pipeline, each carrying a deleteCache flag; the
 * subclasses only let callers tell a pause, a cancel and a resource shortage apart.
 */
package app.export;

public class ProcessException extends Exception {
    /**
     * ImageExportTask fills this with its preview flag.
     */
    public boolean deleteCache;

    public ProcessException(String message, boolean deleteCache) {
        super(message);
        this.deleteCache = deleteCache;
    }

    public static class PauseException extends ProcessException {
        public PauseException(String message, boolean deleteCache) {
            super(message, deleteCache);
        }
    }

    public static class CancelException extends ProcessException {
        public CancelException(String message, boolean deleteCache) {
            super(message, deleteCache);
        }
    }

    public static class ResourceException extends ProcessException {
        public ResourceException(String message, boolean deleteCache) {
            super(message, deleteCache);
        }
    }
}
