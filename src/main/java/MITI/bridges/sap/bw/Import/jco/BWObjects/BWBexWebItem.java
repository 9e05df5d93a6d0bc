/*
 * A BEx web item with no extra state; both its annotation and its superclass type name BEXWEBITEM.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

@ObjectTypeAnnotation(BWObjectType2.BEXWEBITEM)
public class BWBexWebItem extends BWObject
{
	public BWBexWebItem(String name)
	{
		super(name, BWObjectType2.BEXWEBITEM);
	}
	
}
