/*
 * Reads the home folder from the mimb.home system property each time it is called, so a change to
 * the property shows on the next call.
 */
package MITI.util.config;

import java.io.File;

/**
 * Locates the MIMB home folder (conf/, data/ ...). It is given to the JVM as the system
 * property mimb.home, the way a bridge starts a second JVM (-Dmimb.home=...).
 */
public class MimbConfiguration
{
	public static final String MIMB_HOME_PROPERTY = "mimb.home";

	/**
	 * @return the MIMB home folder, or null when the property mimb.home is not set
	 */
	public static File getMimbHome()
	{
		String home = System.getProperty(MIMB_HOME_PROPERTY);
		// An empty value counts as unset, just like a missing property.
		if(home == null || home.length() == 0)
			return null;
		return new File(home);
	}
}
