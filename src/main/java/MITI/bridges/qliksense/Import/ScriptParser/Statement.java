/*
 * Pairs one statement's text with the first and last line numbers it spans. All three fields are
 * public and are set here only by the constructor.
 */
package MITI.bridges.qliksense.Import.ScriptParser;

/**
 * The text of one statement of the script, with the numbers of its first and last script lines
 * when it was read from the reload log (-1 when split from the script itself).
 */
public class Statement {

	public int startLineNumber;
	public int endLineNumber;
	public String statement;

	public Statement(int startLineNumber, int endLineNumber, String statement) {
		this.startLineNumber = startLineNumber;
		this.endLineNumber = endLineNumber;
		this.statement = statement;
	}
}
