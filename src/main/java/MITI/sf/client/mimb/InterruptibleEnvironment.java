/*
 * Polled by MimbDriver before each request to decide whether to abort.
 */
package MITI.sf.client.mimb;

/**
 * Where a driver runs (a script session): it tells whether the user asked to abort, and a remote
 * driver then sends no further request.
 */
public interface InterruptibleEnvironment {

	boolean isAbortRequested();
}
