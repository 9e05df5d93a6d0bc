/*
 * Holds three int positions that a scan updates as it walks the log lines; all three start at
 * zero.
 */
package MITI.bridges.qliksense.Import.ScriptParser;

/**
 * Where a statement stands among the lines of the reload log: its first and last line, and the
 * line the scan goes on from.
 */
public class StatementPosition {

	public int startPosition;
	public int endPosition;
	public int currentIndex;
}
