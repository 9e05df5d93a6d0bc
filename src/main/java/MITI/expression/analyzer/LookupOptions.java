/*
 * Holds what the decoration asks a bridge to find, fixed at construction: either values passed in
 * directly, or values read from an element node's last name part, data type and position.
 */
package MITI.expression.analyzer;

import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;

import java.util.List;

/**
 * What a name of an expression asks the bridge to find: the name, whether it was quoted, its
 * position among the outputs and whether the lookup is by position.
 */
public class LookupOptions
{
	private final String name;
	private final String dataType;
	private final int position;
	private final boolean positionBased;
	private final boolean quoted;
	private final boolean star;
	private final MIRElementNode node;

	public LookupOptions(String name, String dataType, int position, boolean positionBased, boolean quoted, boolean star)
	{
		this.name = name;
		this.dataType = dataType;
		this.position = position;
		this.positionBased = positionBased;
		this.quoted = quoted;
		this.star = star;
		// A lookup built from plain values carries no node, so getNode returns null for it.
		this.node = null;
	}

	/**
	 * The lookup of an element node: its last name part, at the node's position.
	 *
	 * @param node the element node
	 * @param positionBased true to look up by position
	 */
	public LookupOptions(MIRElementNode node, boolean positionBased)
	{
		List<MIRElementNamePart> parts = node.getElementNamePartByPosition();
		// A node without name parts falls back to its own name and counts as unquoted.
		MIRElementNamePart last = parts.isEmpty() ? null : parts.get(parts.size() - 1);
		this.name = last != null ? last.getName() : node.getName();
		this.dataType = node.getDataType();
		// Node positions count from 0, as buildFeatureNode shows by giving a new node the size of
		// its list before adding it, while lookup positions count from 1.
		this.position = node.getPosition() + 1;
		this.positionBased = positionBased;
		this.quoted = last != null && last.getQuoted();
		this.star = false;
		this.node = node;
	}

	public String getName()
	{
		return name;
	}

	public String getDataType()
	{
		return dataType;
	}

	public int getPosition()
	{
		return position;
	}

	public boolean isPositionBased()
	{
		return positionBased;
	}

	public boolean isQuoted()
	{
		return quoted;
	}

	public boolean hasStar()
	{
		return star;
	}

	public MIRElementNode getNode()
	{
		return node;
	}
}
