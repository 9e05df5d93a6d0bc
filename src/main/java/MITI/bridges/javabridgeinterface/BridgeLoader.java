/*
 * Maps a bridge id to a BridgeInterface class through a properties resource and creates it by
 * reflection. The resource is read once per class loader and shared by every loader instance. An
 * alias id falls back to the part before its first dot.
 */
package MITI.bridges.javabridgeinterface;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Creates the BridgeInterface of a bridge id. The classes are listed in the data file bridges.properties
 * beside this class, one line a bridge: "import.ID=class" or "export.ID=class". An id that has no
 * class there gets null, which the actions take as a bridge not available here.
 */
public class BridgeLoader
{
	static final String BRIDGE_CLASSES = "bridges.properties";

	/**
	 * Filled on the first lookup and never reloaded, so changes to the resource after that are not
	 * seen.
	 */
	private static Properties bridgeClasses;

	private File javaDirectory;

	public BridgeLoader(File javaDirectory)
	{
		this.javaDirectory = javaDirectory;
	}

	/**
	 * The bridge of an alias id such as "Bridge.Alias" is "Bridge".
	 */
	public static String getBridgeId(String bridgeId)
	{
		int dot = bridgeId.indexOf('.');
		return dot < 0 ? bridgeId : bridgeId.substring(0, dot);
	}

	private static synchronized Properties getBridgeClasses() throws MIRException
	{
		if (bridgeClasses == null)
		{
			Properties classes = new Properties();
			try (InputStream in = BridgeLoader.class.getResourceAsStream(BRIDGE_CLASSES))
			{
				// A missing resource leaves the table empty, so every id then gets null and no
				// error is raised; only a failed read throws.
				if (in != null)
					classes.load(in);
			}
			catch (IOException e)
			{
				throw new MIRException(BLIB.ERR_CANNOT_LOAD_BRIDGE_CLASS.getMessage(BRIDGE_CLASSES, e.getMessage()), e);
			}
			bridgeClasses = classes;
		}
		return bridgeClasses;
	}

	/**
	 * The bridge interface of the id (or of the bridge of an alias id) in that direction; null
	 * when the id has none. A listed class that cannot be created throws.
	 */
	public BridgeInterface loadBridge(String bridgeId, boolean isExport) throws MIRException
	{
		String direction = isExport ? "export." : "import.";
		String className = getBridgeClasses().getProperty(direction + bridgeId);
		if (className == null)
			className = getBridgeClasses().getProperty(direction + getBridgeId(bridgeId));
		if (className == null)
			return null;
		try
		{
			// The class must be reachable from this class's loader, have a no-argument constructor
			// and implement BridgeInterface; any of those failing is wrapped with the class name.
			return (BridgeInterface) Class.forName(className).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException | LinkageError | ClassCastException e)
		{
			throw new MIRException(BLIB.ERR_CANNOT_LOAD_BRIDGE_CLASS.getMessage(className, e.toString()), e);
		}
	}

	/**
	 * Bridges run in this process and hold nothing once a call returns, so there is nothing to
	 * release.
	 */
	public void unloadBridge(BridgeInterface bridgeInterface)
	{
	}
}
