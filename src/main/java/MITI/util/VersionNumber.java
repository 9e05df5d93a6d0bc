/*
 * Holds a version as an array of ints read from dotted text; comparison, equality and hash all
 * treat trailing zeros as absent, so 9.1 equals 9.1.0.
 */
package MITI.util;

import java.util.ArrayList;

/**
 * A version such as 9.1.0, compared number by number (a missing number counts as 0).
 */
public class VersionNumber implements Comparable<VersionNumber>
{
	private int[] numbers;

	public VersionNumber(int... numbers)
	{
		this.numbers = numbers.clone();
	}

	/**
	 * Reads the leading numbers of the text, separated by dots ("9.1.0", "10.1.0 build 12");
	 * text without a number gives 0.
	 */
	public static VersionNumber parse(String text)
	{
		ArrayList<Integer> list = new ArrayList<Integer>();
		for(String part : text.trim().split("\\."))
		{
			int end = 0;
			while(end < part.length() && Character.isDigit(part.charAt(end)))
				end++;
			// A part that starts with no digit ends the version: "9.x" gives 9.
			if(end == 0)
				break;
			list.add(Integer.valueOf(part.substring(0, end)));
			// Text after the digits ends it too: "10.1.0 build 12" splits into "10", "1" and "0
			// build 12", giving 10.1.0.
			if(end < part.length())
				break;
		}
		if(list.isEmpty())
			list.add(0);
		int[] numbers = new int[list.size()];
		for(int i = 0; i < numbers.length; i++)
			numbers[i] = list.get(i);
		return new VersionNumber(numbers);
	}

	@Override
	public int compareTo(VersionNumber other)
	{
		for(int i = 0; i < Math.max(numbers.length, other.numbers.length); i++)
		{
			int a = i < numbers.length ? numbers[i] : 0;
			int b = i < other.numbers.length ? other.numbers[i] : 0;
			if(a != b)
				return a < b ? -1 : 1;
		}
		return 0;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof VersionNumber && compareTo((VersionNumber)o) == 0;
	}

	@Override
	public int hashCode()
	{
		// Strips trailing ".0" groups so that equal versions hash alike: 9.1.0 and 9.1 both hash
		// as "9.1".
		return toString().replaceAll("(\\.0)+$", "").hashCode();
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < numbers.length; i++)
		{
			if(i > 0)
				sb.append('.');
			sb.append(numbers[i]);
		}
		return sb.toString();
	}
}
