package MITI.server.rhino;

/**
 * Rewrites each line of a script written for an earlier version before the session runs it.
 */
public interface ScriptUpgrader
{
	/**
	 * @param line Script line as read.
	 * @return The line to run in its place.
	 */
	String processLine(String line);
}
