/*
 * Parses an expression transformation node into three lists of column changes: removals,
 * replacements and additions. parse lets the base class read its own members first. It then looks
 * up the optional "Removed", "Replaced" and "Added" children in that order and passes each to a
 * helper. Each helper walks Items, then _items, then the array entries, and turns every entry into
 * an object through domUtil.parseObject. A missing level leaves that list untouched, so an absent
 * section gives an empty list rather than null, and the getters return the lists themselves.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Transformations;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class ExpressionTransformation extends DataTransformation 
{

	/**
	 * All three lists are created empty and are only ever appended to, so calling parse twice on
	 * one instance adds the second node's entries after the first node's.
	 */
	private List<ColumnAddition> columnsAdditions = new ArrayList<ColumnAddition>();
	private List<ColumnRemoval> columnsRemovals = new ArrayList<ColumnRemoval>();
	private List<ColumnReplacement> columnsReplacements = new ArrayList<ColumnReplacement>();
	
	/**
	 * The base class parses first; the three sections are independent, so a missing "Removed" does
	 * not stop "Replaced" or "Added" from being read.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void parse(MIRDOMElement transformationElement, DOMUtil domUtil) 
	{
		super.parse(transformationElement, domUtil);

		// "Removed" member
		MIRDOMElement columnsRemovalCollectionElement = domUtil.getChildFieldObject(transformationElement, "Removed");
		if (columnsRemovalCollectionElement != null)
		{
			parseColumnRemovalCollection(columnsRemovalCollectionElement, domUtil);
		}

		// "Replaced" member
		MIRDOMElement columnsReplacementCollectionElement = domUtil.getChildFieldObject(transformationElement, "Replaced");
		if (columnsReplacementCollectionElement != null)
		{
			parseColumnReplacementCollection(columnsReplacementCollectionElement, domUtil);
		}

		// "Added" member
		MIRDOMElement columnsAdditionCollectionElement = domUtil.getChildFieldObject(transformationElement, "Added");
		if (columnsAdditionCollectionElement != null)
		{
			parseColumnAdditionCollection(columnsAdditionCollectionElement, domUtil);
		}
	}
	
	/**
	 * Navigates Removed to Items to _items; a null at any step, or a null entry list, skips the
	 * whole section without error.
	 */
	private void parseColumnRemovalCollection(
			MIRDOMElement columnsRemovalCollectionElement, DOMUtil domUtil) 
	{
			MIRDOMElement columnsRemovalCollectionItemsElement = domUtil.getChildFieldObject(columnsRemovalCollectionElement, "Items");
			
			if (columnsRemovalCollectionItemsElement != null)
			{
				MIRDOMElement itemsArrayElement = domUtil.getChildFieldObject(columnsRemovalCollectionItemsElement, "_items");
				if (itemsArrayElement != null)
				{
					List<MIRDOMElement> columnsRemovalElements = domUtil.getArrayElements(itemsArrayElement);
					if (columnsRemovalElements != null)
					{
						for (MIRDOMElement columnRemovalElement : columnsRemovalElements)
						{
							// Each parsed entry is cast to ColumnRemoval; an entry that domUtil
							// turns into any other type throws ClassCastException and ends the
							// rest of parse.
							ColumnRemoval columnRemoval = (ColumnRemoval) domUtil.parseObject(columnRemovalElement);
							columnsRemovals.add(columnRemoval);
						}
					}
				}
			}
	}
	
	/**
	 * Same three-step walk as the removal helper, filling columnsReplacements; entries must parse
	 * to ColumnReplacement or the cast throws.
	 */
	private void parseColumnReplacementCollection(
			MIRDOMElement columnsReplacementCollectionElement, DOMUtil domUtil) 
	{
			MIRDOMElement columnsReplacementCollectionItemsElement = domUtil.getChildFieldObject(columnsReplacementCollectionElement, "Items");
			
			if (columnsReplacementCollectionItemsElement != null)
			{
				MIRDOMElement itemsArrayElement = domUtil.getChildFieldObject(columnsReplacementCollectionItemsElement, "_items");
				if (itemsArrayElement != null)
				{
					List<MIRDOMElement> columnsReplacementElements = domUtil.getArrayElements(itemsArrayElement);
					if (columnsReplacementElements != null)
					{
						for (MIRDOMElement columnReplacementElement : columnsReplacementElements)
						{
							ColumnReplacement columnReplacement = (ColumnReplacement) domUtil.parseObject(columnReplacementElement);
							columnsReplacements.add(columnReplacement);
						}
					}
				}
			}
	}
	
	/**
	 * Same walk again for additions; entries are appended in the order getArrayElements returns
	 * them, so the list keeps that order.
	 */
	private void parseColumnAdditionCollection(
			MIRDOMElement columnsAdditionCollectionElement, DOMUtil domUtil) 
	{
			MIRDOMElement columnsAdditionCollectionItemsElement = domUtil.getChildFieldObject(columnsAdditionCollectionElement, "Items");
			
			if (columnsAdditionCollectionItemsElement != null)
			{
				MIRDOMElement itemsArrayElement = domUtil.getChildFieldObject(columnsAdditionCollectionItemsElement, "_items");
				if (itemsArrayElement != null)
				{
					List<MIRDOMElement> columnsAdditionElements = domUtil.getArrayElements(itemsArrayElement);
					if (columnsAdditionElements != null)
					{
						for (MIRDOMElement columnAdditionElement : columnsAdditionElements)
						{
							ColumnAddition columnAddition = (ColumnAddition) domUtil.parseObject(columnAdditionElement);
							columnsAdditions.add(columnAddition);
						}
					}
				}
			}
	}

	/**
	 * @return the columnsAdditions
	 */
	public List<ColumnAddition> getColumnAdditions() {
		return columnsAdditions;
	}

	/**
	 * @return the columnsRemovals
	 */
	public List<ColumnRemoval> getColumnRemovals() {
		return columnsRemovals;
	}
	
	/**
	 * @return the columnsReplacements
	 */
	public List<ColumnReplacement> getColumnReplacements() {
		return columnsReplacements;
	}

}
