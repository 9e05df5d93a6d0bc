package MITI.bridges.marklogic.rest;

import MITI.MIRException;
import MITI.bridges.json.rest.http.HttpTransport;
import MITI.bridges.json.rest.http.MultiThreadedHttpTransport;
import MITI.bridges.marklogic.bridge.AbstractImporter;
import MITI.bridges.marklogic.bridge.ImportBridge;
import MITI.bridges.marklogic.java.MarkLogicImporter;

import java.io.IOException;

/**
 * Bridge class extends ImportBridge
 * This ImportBridge uses the HTTP based REST interface to connect with the MarkLogic
 */
public class MarkLogicImportBridge
	extends ImportBridge
{
	///////////////////////////////////////
    //
    // Constants
    //
	///////////////////////////////////////

	/**
     * Access to the WebHCat server is via the HTTP protocol.
     */
    protected final static String WEBHCAT_PREFIX = "http://";
    
	///////////////////////////////////////
    //
    // ImportBridge methods
    //
	///////////////////////////////////////

	/*
	 * Database defined importer
	 */
	private AbstractImporter dbImporter = null;
	
    /**
     * Gets the database importer
     * 
     * @return					the MarkLogic importer for this bridge.
     * @throws MIRException		if an unexpected error occurs
     */
    @Override
    protected AbstractImporter getDatabaseImporter() throws MIRException
	{
        // The importer is built on first request and then reused by every later call.
        if(this.dbImporter == null) {
            this.dbImporter = new MarkLogicImporter(this.options);
        }

        return this.dbImporter;
    }

    /**
     * Gets the system type name
     * 
     * @return						Name of the system type
     */
    public String getSystemType() 
    {
		return "HIVE";
	}

    /**
     * connect test method for the bridge
     * Runs a search request over the REST interface.
     * 
     * @return					true if a response was received, false otherwise
     */
    protected boolean testConnection()
	{
    	HttpTransport transport = new MultiThreadedHttpTransport(options.getConnectionString(), options.getUser());
    	// The user name is passed to the transport and also registered as the user.name variable
    	// of the request.
    	transport.registerVar("user.name=" + options.getUser());
    	transport.addTask("search");

		try
		{
			transport.run();
			// no response means the connection failed
			if(transport.getResponsesText().size() == 0)
			{
				return false;
			}
		}
    	catch(IOException e)
		{
			// An I/O failure is reported as a failed connection test rather than thrown.
			return false;
		}
		
		transport.clear();
		transport.close();
		
		return true;
	}
}
