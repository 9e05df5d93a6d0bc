/*
 * An InfoArea: a plain BWObject tagged with the INFOAREA type.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

public class BWInfoArea extends BWObject
{
	public  BWInfoArea(String name)
	{
		super(name, BWObjectType2.INFOAREA);
	}
}
