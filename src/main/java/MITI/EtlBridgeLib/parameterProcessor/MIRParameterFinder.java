/*
 * Base of the parameter finders: a caller passes a text and a Positions holding where to start,
 * and an implementation returns the first parameter found and writes its span into that same
 * Positions. The next search can then start after imvEndPos.
 */
package MITI.EtlBridgeLib.parameterProcessor;

/**
 * Finds the parameters written in an expression or a text of an ETL tool, one syntax a finder
 * (such as $$NAME, #NAME# or a predefined name like SYSDATE).
 */
public abstract class MIRParameterFinder
{
	/**
	 * The span of a parameter in a text: the index where it starts, its first marker included, and
	 * the index of its last character (inclusive). Before a search, imvStartPos is where the
	 * search begins.
	 */
	public static class Positions
	{
		public int imvStartPos;
		public int imvEndPos;

		/**
		 * The shown finders overwrite both fields only when they find a parameter, so a failed
		 * search leaves them as they were.
		 */
		public Positions(int startPos, int endPos)
		{
			imvStartPos = startPos;
			imvEndPos = endPos;
		}
	}

	/**
	 * Finds the first parameter of the text at or after positions.imvStartPos.
	 *
	 * @param text the text searched
	 * @param positions where to start; receives the span of the parameter found
	 * @return the parameter as written in the text, or "" when there is none
	 */
	public abstract String findParameter(String text, Positions positions);
}
