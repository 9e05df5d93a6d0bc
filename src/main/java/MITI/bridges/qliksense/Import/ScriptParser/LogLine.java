/*
 * Pairs the text of a log line with the script line number it refers to.
 */
package MITI.bridges.qliksense.Import.ScriptParser;

/**
 * A line of the reload log: the number of the script line it echoes and its text.
 */
public class LogLine {

	public int lineNumber;
	public String lineText;

	public LogLine(int lineNumber, String lineText) {
		this.lineNumber = lineNumber;
		this.lineText = lineText;
	}
}
