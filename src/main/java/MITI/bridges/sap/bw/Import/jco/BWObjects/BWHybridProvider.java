/*
 * A hybrid provider modelled as an InfoCube, reusing its dimensions and InfoObject list under the
 * HYBRIDPROVIDER type.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

public class BWHybridProvider extends BWInfoCube
{
	public BWHybridProvider(String name)
	{
		super(name, BWObjectType2.HYBRIDPROVIDER);
	}
}
