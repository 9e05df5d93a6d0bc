/*
 * A single-method callback, so a lambda can supply the host's exit behaviour.
 */
package MITI.server.rhino;

/**
 * What the host does when a script of a {@link SessionContext} ends by exiting: the host sets it
 * on the context, and its exit function calls it with the script's exit code.
 */
public interface ExitAction
{
	void exit(int exitCode);
}
