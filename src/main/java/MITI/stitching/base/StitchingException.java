/*
 * Checked, so callers must catch or declare it; the cause given is kept for the stack trace.
 */
package MITI.stitching.base;

/**
 * A stitching of two models that could not be done; its message says why.
 */
public class StitchingException extends Exception {

    private static final long serialVersionUID = 1L;

    public StitchingException(String message, Throwable cause) {
        super(message, cause);
    }
}
