/*
 * Resolves the target datastore of an ODI interface, reading it from the shortcut's base object
 * when the interface is a shortcut.
 */
package MITI.bridges.oracle.odi11.Common;

import oracle.odi.domain.project.OdiInterface;

public class BridgeUtils extends MITI.bridges.oracle.odi.common.utils.BridgeUtils {


	public static OdiInterface.TargetDataStore
		getTargetDataStore( OdiInterface oi ) {

		if( oi.isShortcut() ) 
			return oi.getShortcutBaseObject().getTargetDataStore();
		else
			return oi.getTargetDataStore();
	}
}
