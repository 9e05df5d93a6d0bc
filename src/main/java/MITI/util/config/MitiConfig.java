/*
 * Resolves the folders of an installation once, in the private constructor, and keeps them.
 * loadConfig and load both build a new object, and each reads the system property and conf file
 * again. The copy constructor lets subclasses share already resolved folders without reading them
 * again. The Java paths are not stored; they come from the running JVM's java.home on every call.
 */
package MITI.util.config;

import MITI.util.file.PropertyFile;

import java.io.File;

/**
 * The settings of an installation: its home folder, its data folder and the Java it runs on.
 * The data folder is the system property mimb.data when set, else M_DATA_DIRECTORY of
 * conf/conf.properties, else the folder data/ of the home.
 */
public class MitiConfig
{
	public static final String DATA_PROPERTY = "mimb.data";
	private static final String DATA_DIRECTORY = "M_DATA_DIRECTORY";

	private File homeDirectory;
	private File dataDirectory;

	private MitiConfig(File home)
	{
		homeDirectory = home;
		String data = System.getProperty(DATA_PROPERTY);
		// PropertyFile returns an empty string for a missing key, so a conf file without
		// M_DATA_DIRECTORY also falls through to data/ below.
		if(data == null || data.length() == 0)
		{
			File confFile = new File(home, "conf/conf.properties");
			if(confFile.isFile())
				data = new PropertyFile(confFile).getStringProperty(DATA_DIRECTORY);
		}
		// With home /opt/m and no setting, the result is /opt/m/data; a relative setting resolves
		// against the working directory, not against the home.
		dataDirectory = (data == null || data.length() == 0) ? new File(home, "data") : new File(data);
	}

	protected MitiConfig(MitiConfig config)
	{
		homeDirectory = config.homeDirectory;
		dataDirectory = config.dataDirectory;
	}

	public static MitiConfig loadConfig(File home)
	{
		return new MitiConfig(home);
	}

	public static MitiConfig load(File home)
	{
		return loadConfig(home);
	}

	public File getHomeDirectory()
	{
		return homeDirectory;
	}

	public File getDataDirectory()
	{
		return dataDirectory;
	}

	/**
	 * @return the home of the Java this program runs on
	 */
	public String getJavaHome()
	{
		return System.getProperty("java.home");
	}

	public String getJavaExecutable()
	{
		// Builds java.home, then bin, then java, with no file extension added.
		return new File(getJavaHome(), "bin" + File.separator + "java").getPath();
	}
}
