/*
 * An application object tagged with the APPLICATION type, with no state of its own.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

public class BWApplication extends BWObject
{
	public BWApplication(String name)
	{
		super(name, BWObjectType2.APPLICATION);
	}
}
