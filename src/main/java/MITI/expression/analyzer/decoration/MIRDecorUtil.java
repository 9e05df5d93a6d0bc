/*
 * Reads the last name part of a name and the element it references, the two steps the decoration
 * repeats whenever it resolves a name to what it stands for.
 */
package MITI.expression.analyzer.decoration;

import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;

import java.util.List;

/**
 * Helpers on the names of expression trees.
 */
public final class MIRDecorUtil
{
	private MIRDecorUtil()
	{
	}

	/**
	 * @param node a name
	 * @return its last part, the one naming what the name stands for, or null for a name without parts
	 */
	public static MIRElementNamePart getLastPart(MIRElementNode node)
	{
		List<MIRElementNamePart> parts = node.getElementNamePartByPosition();
		// An empty part list gives null instead of throwing.
		return parts.isEmpty() ? null : parts.get(parts.size() - 1);
	}

	/**
	 * @param node a name
	 * @return the first element its last part references, or null when it references none
	 */
	public static MIRElement getLastReference(MIRElementNode node)
	{
		MIRElementNamePart part = getLastPart(node);
		// A missing part or a part without references gives null, which is what ends the reference
		// chains MIRStatementDecor follows.
		if (part == null || part.getReferencedElementCount() == 0)
			return null;
		// When a part references several elements, only the first one the collection yields is
		// used.
		return part.getReferencedElements().first();
	}
}
