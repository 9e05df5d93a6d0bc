/*
 * Supplies the ImportBridge framework with a MarkLogicImporter built from the bridge options.
 * getDatabaseImporter and testConnection share the dbImporter field, so whichever runs first
 * creates the importer and the other reuses it.
 */
package MITI.bridges.marklogic.java;

import MITI.MIRException;
import MITI.bridges.marklogic.bridge.AbstractImporter;
import MITI.bridges.marklogic.bridge.ImportBridge;
import MITI.messages.MIRModelBridge.BLIB;

/**
 * Bridge class extends ImportBridge
 * This ImportBridge uses the MarkLogic API to connect with the MarkLogic
 */
public class MarkLogicImportBridge
	extends ImportBridge
{
	///////////////////////////////////////
    //
    // ImportBridge methods
    //
	///////////////////////////////////////

	/*
	 * Database defined importer
	 */
	private AbstractImporter dbImporter = null;
	
    @Override
    protected AbstractImporter getDatabaseImporter() throws MIRException
    {
        // Built once per bridge instance; later calls return the same importer and its database
        // client.
        if(this.dbImporter == null) {
            this.dbImporter = new MarkLogicImporter(this.options);
        }

        return this.dbImporter;
    }

    public String getSystemType() 
    {
		return "HIVE";
	}

    protected boolean testConnection()
    {
        if(this.dbImporter == null)
        {
            try
            {
                this.dbImporter = new MarkLogicImporter(this.options);
            }
            catch(MIRException e)
            {
                // A failed construction is only logged at debug level and leaves dbImporter null,
                // so a later call can try again.
                BLIB.DBG_DEBUG.log(e.getMessage());
                return false;
            }
        }
        else
        {
            return false;
        }

        return true;
    }
}
