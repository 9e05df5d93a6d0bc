/*
 * Static helpers for the ETL bridges. One hands a call step to the ETL summarizer to get the
 * reference of the embedding the step calls. The other escapes a text one character at a time.
 */
package MITI.EtlBridgeLib;

import MITI.sdk.MIREmbeddedCallStep;
import MITI.summary.EtlSummarizer;

/**
 * Helpers of the ETL bridges for the tree they build: the references that tie a DI embedding to its
 * step, and escaping.
 */
public class TreeProcessor
{
	/**
	 * The reference of a call step, which names the DI embedding it calls: the physical names from
	 * the step up to its model, '/' separated, as the ETL summarizer reads them.
	 */
	public static String getActivityStepReference(MIREmbeddedCallStep step)
	{
		return EtlSummarizer.getActivityStepReference(step);
	}

	/**
	 * Puts the escape character before each of the characters given and before itself.
	 */
	public static String escape(String text, char escape, String characters)
	{
		// The builder starts at the text's length, the smallest the result can be, since each
		// escaped character adds one more: escape("a;b!", '!', ";") gives "a!;b!!".
		StringBuilder escaped = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			// The escape character is always doubled, so a marker added here can be told from one
			// that was already in the text; when characters is empty, only the escape character is
			// escaped.
			if ((c == escape) || (characters.indexOf(c) >= 0))
				escaped.append(escape);
			escaped.append(c);
		}
		return escaped.toString();
	}
}
