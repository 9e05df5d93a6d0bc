/*
 * Maps connection names to data store types in a Properties table that can be saved to and loaded
 * from a Properties XML file; I/O errors are logged, not thrown, so callers go on with whatever
 * entries are in memory.
 */
package MITI.bridges.bo.common;

import MITI.messages.MIRBoCommon.MBI_BOCOM;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class ConnectionList
{

	private Properties properties;
	
	public ConnectionList()
	{
		properties = new Properties();
	}
	
	public void addConnection(String connName, String type)
	{
		properties.put(connName,type);
	}
	
	public String getDataStoreType(String connName)
	{
		return properties.getProperty(connName);
	}
	
	public void saveToFile(File f)
	{
		try (FileOutputStream	fos = new FileOutputStream(f))
		{
			properties.storeToXML(fos, "List of connections and their types");
		}
		catch (IOException e)
		{
			MBI_BOCOM.ERROR_SAVING_CONNECTIONS.log(e, f.getPath(), e.getMessage());
		}
	}
	
	public void loadFromFile(File f)
	{
		try (FileInputStream		fis = new FileInputStream(f))
		{
			// Loaded entries are added to those already held, and an entry with the same name
			// replaces the old one.
			properties.loadFromXML(fis);
		}
		catch (IOException e)
		{
			MBI_BOCOM.ERROR_LOADING_CONNECTIONS.log(e, f.getPath(), e.getMessage());
		}
	}
	
}
