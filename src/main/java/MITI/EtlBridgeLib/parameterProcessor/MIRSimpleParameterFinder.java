/*
 * Scans the text for the start marker and takes the name after it, either up to the first
 * separator or up to the next end marker. A candidate that yields no name is skipped, and the scan
 * resumes one character after that candidate's start marker. The returned text and its span
 * include the markers.
 */
package MITI.EtlBridgeLib.parameterProcessor;

/**
 * Finds parameters written between a start marker and an optional end marker, such as $$NAME
 * (start "$$", no end) or ~NAME~ (start and end "~"). Without an end marker a name ends before the
 * first separator character or at the end of the text; with one, a name holding a separator is no
 * parameter.
 */
public class MIRSimpleParameterFinder extends MIRParameterFinder
{
	protected String imvStartMarker;
	protected String imvEndMarker;
	protected String imvSeparators;

	public MIRSimpleParameterFinder(String startMarker, String endMarker, String separators)
	{
		imvStartMarker = startMarker;
		imvEndMarker = endMarker;
		imvSeparators = separators;
	}

	@Override
	public String findParameter(String text, Positions positions)
	{
		int from = Math.max(positions.imvStartPos, 0);
		while (from < text.length())
		{
			int start = text.indexOf(imvStartMarker, from);
			if (start < 0)
				return "";
			int nameStart = start + imvStartMarker.length();
			int nameEnd = nameStart;
			// Example with start "$$", no end marker and separators "+": in x=$$A+1 the marker is
			// at 2 and the name stops at the '+' at 5, giving "$$A" with span 2 to 4.
			if (imvEndMarker.isEmpty())
			{
				while ((nameEnd < text.length()) && (imvSeparators.indexOf(text.charAt(nameEnd)) < 0))
					nameEnd++;
				if (nameEnd > nameStart)
				{
					positions.imvStartPos = start;
					positions.imvEndPos = nameEnd - 1;
					return text.substring(start, nameEnd);
				}
			}
			else
			{
				int end = text.indexOf(imvEndMarker, nameStart);
				// end > nameStart rejects an empty name such as ~~; a later end marker counts only
				// if no separator lies between it and the start marker.
				if (end > nameStart)
				{
					boolean isName = true;
					for (int i = nameStart; isName && (i < end); i++)
						isName = (imvSeparators.indexOf(text.charAt(i)) < 0);
					if (isName)
					{
						positions.imvStartPos = start;
						positions.imvEndPos = end + imvEndMarker.length() - 1;
						return text.substring(start, end + imvEndMarker.length());
					}
				}
			}
			// Example with "~" as both markers and a space as separator: in ~a b~c~ the first
			// candidate fails because of the space, the retry from 1 finds the marker at 4, and
			// ~c~ is returned with span 4 to 6.
			from = start + 1;
		}
		return "";
	}
}
