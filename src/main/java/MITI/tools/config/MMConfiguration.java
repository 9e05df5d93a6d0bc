/*
 * Finds the installation home from where this class was loaded and builds the Tomcat, database and
 * product settings from it. Each of those three may be null when its files are absent.
 */
package MITI.tools.config;

import MITI.tools.config.log.ConfigLog;

import java.io.File;
import java.net.URISyntaxException;

public class MMConfiguration {
	private TomcatServer server;
	private EmbeddedDatabase database;
	private OemProduct oemProduct;
		
	private MMConfiguration(File home)
	{
		server = TomcatServer.get(home);
		database = EmbeddedDatabase.get(home);
		oemProduct = OemProduct.get(home);
	}
		
	public TomcatServer getServer()
	{
		return server;
	}

	public EmbeddedDatabase getDatabase()
	{
		return database;
	}
	
	public OemProduct getProduct()
	{
		return oemProduct;
	}

	/**
	 * Logs the path and returns null when the home cannot be found or is not a directory.
	 */
	public static MMConfiguration get()
	{
		File home = getDir();
		if(home != null && home.exists()) {
			if(home.isDirectory()) {
				return new MMConfiguration(home);
			}
			
		}
		ConfigLog.logError("Missing directory: " + ((home == null)? "<NULL>" : home.getPath()));
		return null;
	}

	public static File getDir()
	{
		try {
			String path = MMConfiguration.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
			// A path ending in the build suffix maps to an _Install sibling, e.g.
			// "/w/temp/eclipse/web/mmconfiguration/bin/" gives "/w/_Install". Any other path goes
			// up two levels, so "<home>/dir/x.jar" gives <home>.
			if(path.toLowerCase().endsWith("/temp/eclipse/web/mmconfiguration/bin/")) {
				path = path.substring(0, path.length() - "/temp/eclipse/web/mmconfiguration/bin/".length());
				return new File(path, "_Install");
			}
			return new File(path).getParentFile().getParentFile();
		} catch (URISyntaxException e) {
			ConfigLog.logException(e);
			return null;
		}
	}
}
