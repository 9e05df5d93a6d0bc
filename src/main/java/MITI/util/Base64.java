package MITI.util;

/**
 * Base64 text of bytes, on one line.
 */
public class Base64
{
	/** The option that keeps the text on one line (this encoder never breaks lines). */
	public static final int DONT_BREAK_LINES = 8;

	public static String encodeBytes(byte[] bytes)
	{
		return java.util.Base64.getEncoder().encodeToString(bytes);
	}

	public static String encodeBytes(byte[] bytes, int options)
	{
		return encodeBytes(bytes);
	}

	/**
	 * Reads Base64 text; line breaks in it are skipped.
	 */
	public static byte[] decode(String text)
	{
		return java.util.Base64.getMimeDecoder().decode(text);
	}
}
