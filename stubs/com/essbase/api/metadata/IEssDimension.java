/*
 * Stand-in for the Essbase Java API (com.essbase.api), which no registry serves: a dimension of an
 * outline, with its category and the data type of an attribute dimension.
 */
package com.essbase.api.metadata;

import com.essbase.api.base.EssException;

public interface IEssDimension
{
	String getName() throws EssException;

	String getDescription() throws EssException;

	EEssDimensionCategory getCategory() throws EssException;

	EEssAttributeDataType getAttributeDimensionDataType() throws EssException;

	IEssMember getDimensionRootMember() throws EssException;

	public enum EEssDimensionCategory
	{
		NONE, ACCOUNTS, TIME, ATTRIBUTE, ATTRIBUTE_CALC
	}

	public enum EEssAttributeDataType
	{
		NONE, TEXT, NUMERIC, BOOLEAN, DATE
	}
}
