/*
 * Holds a three-part server version that parse builds from the dispatcher's text and compareTo
 * orders part by part, so a version can be checked against the constants.
 */
package MITI.bridges.cognos.repository.common;

/**
 * A version of the Cognos server, as the dispatcher reports it (e.g. "11.1.7").
 */
public class Version implements Comparable<Version>
{
	public static final Version V110 = new Version(1, 1, 0);
	public static final Version V810 = new Version(8, 1, 0);
	public static final Version V830 = new Version(8, 3, 0);
	public static final Version V840 = new Version(8, 4, 0);
	public static final Version V1010 = new Version(10, 1, 0);
	public static final Version V1100 = new Version(11, 0, 0);
	public static final Version V1105 = new Version(11, 0, 5);
	public static final Version V1107 = new Version(11, 0, 7);

	private final int major;
	private final int minor;
	private final int release;

	public Version(int major, int minor, int release)
	{
		this.major = major;
		this.minor = minor;
		this.release = release;
	}

	/**
	 * The version of a text of numbers separated by dots, the first three of which count; null
	 * when the text starts with no number.
	 */
	public static Version parse(String text)
	{
		if (text == null)
			return null;
		int[] numbers = new int[3];
		String[] parts = text.trim().split("\\.");
		for (int i = 0; i < parts.length && i < 3; i++)
		{
			// Only the leading digits of a part count and missing parts stay 0; e.g. "11.1.7-beta"
			// gives 11.1.7, "11.1" gives 11.1.0, and "11.x.3" gives 11.0.0 because reading stops
			// at the first part without leading digits.
			String digits = parts[i].replaceAll("^(\\d*).*$", "$1");
			if (digits.isEmpty())
			{
				// A first part without leading digits, e.g. "abc", means no version at all.
				if (i == 0)
					return null;
				break;
			}
			numbers[i] = Integer.parseInt(digits);
		}
		return new Version(numbers[0], numbers[1], numbers[2]);
	}

	public int compareTo(Version other)
	{
		// Parts compare as numbers, so 11.0.10 sorts after 11.0.7, unlike a text comparison.
		if (major != other.major)
			return Integer.compare(major, other.major);
		if (minor != other.minor)
			return Integer.compare(minor, other.minor);
		return Integer.compare(release, other.release);
	}

	@Override
	public String toString()
	{
		// Always three parts, so parse("11") prints as "11.0.0".
		return major + "." + minor + "." + release;
	}
}
