/*
 * An InfoObject catalog: a plain BWObject tagged with the INFOOBJECTCATALOG type.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

public class BWInfoObjectCatalog extends BWObject
{
	public BWInfoObjectCatalog(String name)
	{
		super(name, BWObjectType2.INFOOBJECTCATALOG);
	}
}
