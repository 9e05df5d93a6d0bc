/*
 * Abstract base that only passes name and kind on to BWObject, grouping the report kinds under one
 * type.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

/** A report of BW (a web template, an enterprise report, a Crystal report ...). */
public abstract class BWReport extends BWObject
{
	protected BWReport(String name, BWObjectType2 type)
	{
		super(name, type);
	}
}
