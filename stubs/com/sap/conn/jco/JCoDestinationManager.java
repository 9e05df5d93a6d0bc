// Stand-in for the SAP Java Connector (JCo), which no registry serves: see JCoDestination.
package com.sap.conn.jco;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Finds a destination by name in the file NAME.jcoDestination of the working folder. */
public class JCoDestinationManager
{
	public static JCoDestination getDestination(String name) throws JCoException
	{
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(new File(name + ".jcoDestination")))
		{
			properties.load(in);
		}
		catch (IOException e)
		{
			throw new JCoException("Destination " + name + " does not exist: " + e.getMessage());
		}
		return new JCoDestination(name, properties);
	}
}
