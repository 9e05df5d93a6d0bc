/*
 * Finds, among the names given to addParameter, the earliest one that stands alone in the text at
 * or after the start position. Unless the finder is case-sensitive, text and names are both
 * compared in upper case. The span found goes into the Positions, and the match is returned as it
 * is written in the text.
 */
package MITI.EtlBridgeLib.parameterProcessor;

import java.util.ArrayList;

/**
 * Finds the parameters of a fixed list of names, such as SYSDATE or $$$SessStartTime, where a name
 * stands alone: not inside a longer word.
 */
public class MIRPredefinedParameterFinder extends MIRParameterFinder
{
	private final boolean imvCaseSensitive;
	private final ArrayList<String> imvParameters = new ArrayList<String>();

	public MIRPredefinedParameterFinder(boolean caseSensitive)
	{
		imvCaseSensitive = caseSensitive;
	}

	public void addParameter(String name)
	{
		imvParameters.add(name);
	}

	@Override
	public String findParameter(String text, Positions positions)
	{
		// Only the searched copy is upper-cased; the returned parameter is cut from the original
		// text, so it keeps its own case.
		String searched = imvCaseSensitive ? text : text.toUpperCase();
		int bestStart = -1;
		String best = "";
		for (String parameter : imvParameters)
		{
			String name = imvCaseSensitive ? parameter : parameter.toUpperCase();
			// A negative start position searches from the beginning of the text.
			int start = searched.indexOf(name, Math.max(positions.imvStartPos, 0));
			while (start >= 0)
			{
				int end = start + name.length();
				// A match next to a letter, digit, '_' or '$' belongs to a longer word: SYSDATE
				// inside MYSYSDATE is skipped and the search resumes one character later.
				boolean alone = ((start == 0) || !isNameChar(searched.charAt(start - 1)))
					&& ((end == searched.length()) || !isNameChar(searched.charAt(end)));
				if (alone)
					break;
				start = searched.indexOf(name, start + 1);
			}
			// The earliest one wins; at the same place, the longest.
			if ((start >= 0) && ((bestStart < 0) || (start < bestStart) || ((start == bestStart) && (name.length() > best.length()))))
			{
				bestStart = start;
				best = text.substring(start, start + name.length());
			}
		}
		// When no name matches, positions is left unchanged and an empty string is returned.
		if (bestStart >= 0)
		{
			positions.imvStartPos = bestStart;
			positions.imvEndPos = bestStart + best.length() - 1;
		}
		return best;
	}

	private static boolean isNameChar(char c)
	{
		return Character.isLetterOrDigit(c) || (c == '_') || (c == '$');
	}
}
