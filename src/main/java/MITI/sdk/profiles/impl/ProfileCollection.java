package MITI.sdk.profiles.impl;

import MITI.sdk.profiles.MIRProfile;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.TreeMap;

public class ProfileCollection
{
	private TreeMap<String, MIRProfile> profilesByName = new TreeMap<String, MIRProfile>();
	private TreeMap<Integer, MIRProfile> profilesById = new TreeMap<Integer, MIRProfile>();

	public ProfileCollection()
	{
	}

	/**
	 * Recurses into subfolders, loading .xml files in any case; folders named include, even the
	 * starting one, are skipped with their contents.
	 */
	public void loadProfiles( File profileFolder )
	{
		if ( profileFolder.isDirectory())
		{
			// skip include directories
			if ( profileFolder.getName().toLowerCase().equals( "include" ))
				return;
			
			File[] profileFiles = profileFolder.listFiles();

			// listFiles returns null when the folder cannot be read.
			if ( profileFiles != null )
			{
				for ( File f : profileFiles )
				{
					loadProfiles( f );
				}
			}
		}
		else if ( profileFolder.isFile() && profileFolder.getName().toLowerCase().endsWith( ".xml" ))
		{
			loadProfile( profileFolder );
		}
	}
	
	/**
	 * Load a profile into this collection. The profile is also returned.
	 * @param profileXmlFile
	 * @return The MIRProfile that got loaded, or null
	 */
	public MIRProfile loadProfile( File profileXmlFile )
	{
		if ( profileXmlFile == null )
			return null;
		
		try
		{
			return loadProfile( profileXmlFile.toURI().toURL());
		}
		catch ( MalformedURLException e )
		{
			return null;
		}
	}
	
	/**
	 * Load the profile at the specified URL into this collection. The profile is also
	 * returned.
	 * @param profileUrl
	 * @return The MIRProfile that got loaded, or null
	 */
	public MIRProfile loadProfile( URL profileUrl )
	{
		if ( profileUrl == null )
			return null;

		MIRProfile profile = new MIRProfile( profileUrl );
		
		// Profiles with errors are returned but never stored, so lookups cannot find them.
		if ( !profile.isErrorsInProfile )
		{
			// A later profile with an existing name or id overwrites that entry in each map
			// separately.
			profilesByName.put( profile.getName(), profile );
			profilesById.put( profile.getProfileId(), profile );
		}
		
		return profile;
	}
	
	public MIRProfile getProfile( String profileName )
	{
		return profilesByName.get( profileName );
	}
	
	public MIRProfile getProfile( int profileId )
	{
		return profilesById.get( Integer.valueOf( profileId ));
	}
	
	public String[] getProfileNames()
	{
		// TreeMap keys make this array sorted ascending.
		return profilesByName.keySet().toArray( new String[profilesByName.size()]);
	}
	
	public Integer[] getProfileIds()
	{
		return profilesById.keySet().toArray( new Integer[profilesById.size()]);
	}
}
