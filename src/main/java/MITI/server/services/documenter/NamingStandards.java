/*
 * Holds a physical model's naming settings: a category id, prefix and suffix lists, and three
 * flags. The static toList and toString methods convert the lists to and from comma-separated
 * text, and PhysicalDataModel reads and writes whole instances of this class.
 */
package MITI.server.services.documenter;

import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.ArrayList;
import java.util.List;

/**
 * The naming standards of a physical data model: the glossary category its names come from, the
 * prefixes and suffixes to strip, and how names are formed.
 */
public class NamingStandards
{
	private ObjectIdentifier category;
	/**
	 * Both lists start empty, and the setters keep the given list without copying it, so the
	 * caller's later changes show through the getters.
	 */
	private List<String> prefixes = new ArrayList<String>();
	private List<String> suffixes = new ArrayList<String>();
	private boolean capitalize;
	private boolean commonPrefix;
	private boolean supervisedLearning;

	/** @return The names of a comma separated list, trimmed, empty ones dropped. */
	public static List<String> toList(String text)
	{
		List<String> list = new ArrayList<String>();
		if (text != null)
		{
			// " MIS_, ,TMP_" splits into " MIS_", " " and "TMP_", giving [MIS_, TMP_] once trimmed
			// blanks are dropped. Null text gives an empty list.
			for (String part : text.split(","))
			{
				if (!part.trim().isEmpty())
					list.add(part.trim());
			}
		}
		return list;
	}

	/** @return The names as a comma separated list, the reverse of {@link #toList(String)}. */
	public static String toString(List<String> list)
	{
		// This static overload takes a list, so it does not override Object.toString. A name that
		// holds a comma or has spaces at its ends does not come back unchanged through toList, an
		// empty list gives "", and a null list throws.
		return String.join(",", list);
	}

	public ObjectIdentifier getCategory()
	{
		return category;
	}

	public void setCategory(ObjectIdentifier category)
	{
		this.category = category;
	}

	public List<String> getPrefixes()
	{
		return prefixes;
	}

	public void setPrefixes(List<String> prefixes)
	{
		this.prefixes = prefixes;
	}

	public List<String> getSuffixes()
	{
		return suffixes;
	}

	public void setSuffixes(List<String> suffixes)
	{
		this.suffixes = suffixes;
	}

	public boolean isCapitalize()
	{
		return capitalize;
	}

	public void setCapitalize(boolean capitalize)
	{
		this.capitalize = capitalize;
	}

	public boolean isCommonPrefix()
	{
		return commonPrefix;
	}

	public void setCommonPrefix(boolean commonPrefix)
	{
		this.commonPrefix = commonPrefix;
	}

	public boolean isSupervisedLearning()
	{
		return supervisedLearning;
	}

	public void setSupervisedLearning(boolean supervisedLearning)
	{
		this.supervisedLearning = supervisedLearning;
	}
}
