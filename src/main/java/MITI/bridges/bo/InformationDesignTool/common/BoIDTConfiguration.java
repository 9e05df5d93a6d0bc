/*
 * Locates the installation from the settings BoConfiguration detects, derives the
 * connection-server paths, and turns the Specification-Version in the manifest of sl_sdk.jar into
 * a four-digit version code. configureInstallation must run first; until then the getters return
 * null, empty strings and the default 1423. It throws when the installation folder cannot be found
 * or the version is 14.0 or does not start with "14.", while an unreadable version only logs a
 * message and keeps the default code.
 */
package MITI.bridges.bo.InformationDesignTool.common;

import MITI.MIRException;
import MITI.bridges.bo.common.BoConfiguration;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRBoInformationDesignToolCommon.MBI_BOIDT;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.util.TreeMap;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class BoIDTConfiguration
{
	/**
	 * Used only as the entry name in missing-manifest messages.
	 */
	private final String MANIFEST_MF = "META-INF/MANIFEST.MF";
	
	private MIRLogger logger;
	
	private File installationDirectory;
	private String pathConnectionServerBin;
	private String connectionServer;
	/**
	 * Holds codes such as 1423 for 14.2.3 and later, matching the thresholds in
	 * BoIDTCommon.configureIDTClassPath; 1423 stays when no version can be read.
	 */
	private int version;
	
	public BoIDTConfiguration(MIRLogger logger)
	{
		this.logger = logger;
		this.installationDirectory = null;
		this.pathConnectionServerBin = "";
		this.connectionServer = "";
		this.version = 1423;
	}
	
	public void configureInstallation(MimbOptions mimbOptions, MIRSetup mirSetup) throws MIRException
	{
		BoConfiguration boc = new BoConfiguration(mirSetup, logger);
		
		TreeMap res = new TreeMap();
		// The map is read back by the keys commonFiles, bindir and connectionServerDir.
		boc.run(res);
		String commonFiles = (String) res.get("commonFiles");
		if(commonFiles == null || commonFiles.isEmpty())
		{
			throw new MIRException(MBI_BOIDT.COULD_NOT_DETECT_BO_INSTALLATION.getMessage());
		}
		{
			File commonFilesFile = new File(commonFiles);
			if(!commonFilesFile.exists())
			{
				throw new MIRException(MBI_BOIDT.COULD_NOT_DETECT_BO_INSTALLATION.getMessage());
			}
			// This SDK subfolder is both the returned installation directory and the place the
			// version jar is looked up.
			installationDirectory = new File(commonFilesFile, "SL SDK");
			
			commonFiles = (String) res.get("bindir");
			if(commonFiles != null && !commonFiles.isEmpty())
			{
				File binDir = new File(commonFiles);
				if(!binDir.exists())
				{
					BLIB.WRN_FILE_NOT_FOUND.log(logger, commonFiles);
				}
				// The bin directory is put ahead of the process PATH, even when it does not exist,
				// so it is searched first; the field stays empty when no bindir is reported.
				pathConnectionServerBin = commonFiles + File.pathSeparator + System.getenv("PATH");
			}
			
			commonFiles = (String) res.get("connectionServerDir");
			if(commonFiles != null && !commonFiles.isEmpty())
			{
				File binDir = new File(commonFiles);
				if(!binDir.exists())
				{
					BLIB.WRN_FILE_NOT_FOUND.log(logger, commonFiles);
				}
				connectionServer = binDir.getPath();
			}
						
			// detection of the currently used BO version
            String version = "";
            if (installationDirectory.exists()) 
            {               
                File BO_VERSION_JAR = new File(installationDirectory, BoIDTCommon.JARS_1400[0]);
                if (BO_VERSION_JAR.exists()) 
                {
                	// Declared outside the try so the finally block can close it whenever it was
                	// opened.
                	JarFile jarFile = null;
                	try 
                	{
                        jarFile = new JarFile(BO_VERSION_JAR);
                        try 
                        {
                            Manifest manifest = jarFile.getManifest();
                            if (manifest != null) 
                            {
                            	Attributes mainAttr = manifest.getMainAttributes();
                                if (mainAttr != null) 
                                {
                                    // A manifest without this attribute leaves version null, which
                                    // is handled the same as empty below.
                                    version = mainAttr.getValue(Attributes.Name.SPECIFICATION_VERSION);
                                }
                            } 
                            else 
                            {
                                BLIB.NO_MANIFEST.log(logger, MANIFEST_MF, BO_VERSION_JAR.getName());
                            }
                        } 
                        catch (IOException e) 
                        {
                        	BLIB.NO_MANIFEST.log(logger, e, MANIFEST_MF, BO_VERSION_JAR.getName());
                        }
                    } 
                    catch (IOException e) 
                    {
                    	BLIB.DBG_DEBUG.log(logger, e, "Error opening jar file " + BO_VERSION_JAR.getName());
                	}
                	finally 
                	{
                        try 
                        {
                            if (jarFile != null) jarFile.close();
                        } 
                        catch (IOException e) 
                        {
                        	BLIB.DBG_DEBUG.log(logger, e, "Error closing jar file " + jarFile.getName());
                        }
                	}
                }
            }
            else
            {
                // A missing SDK folder is fatal, unlike missing bin or connection-server folders,
                // which only warn.
                BLIB.WRN_FILE_NOT_FOUND.log(logger, installationDirectory.getPath());
                throw new MIRException(MBI_BOIDT.COULD_NOT_DETECT_BO_INSTALLATION.getMessage());
            }
            if(version == null || version.isEmpty())
            {
                MBI_BOIDT.COULD_NOT_DETECT_BO_VERSION.log(logger);
            }
            else 
            {
                MBI_BOIDT.DETECTED_BO_VERSION.log(logger, version);
                if(!version.startsWith("14."))
                {
                	throw new MIRException(MBI_BOIDT.UNSUPPORTED_BO_VERSION.getMessage(version));
                }
                
                // Parts default to 0 when absent or non-numeric; the "14." prefix check means dot
                // is always 2 and major is 14. Example: "14.2.3.1234" gives minor 2 and patch 3,
                // and "14.2" has no second dot, so minor is 2 and patch 0.
                int major = 0;
				int minor = 0;
	            int patch = 0;
	            
            	final int dot = version.indexOf(".");
            	if(dot > 0)
            	{
                    try {major = Integer.parseInt(version.substring(0, dot));}
                    catch(NumberFormatException nfe)
                    {
            		}
            	}
            	final int dot2 = version.indexOf(".", dot+1);
            	if(dot2 > 0)
            	{
            		try {minor = Integer.parseInt(version.substring(dot+1, dot2));}
                    catch(NumberFormatException nfe)
                    {
            		}
            		final int dot3 = version.indexOf(".", dot2+1);
            		if(dot3 > 0)
            		{
                		try {patch = Integer.parseInt(version.substring(dot2+1, dot3));}
                        catch(NumberFormatException nfe)
                        {
                		}
                	}
            		else
            		{
                		try {patch = Integer.parseInt(version.substring(dot2+1, version.length()));}
                        catch(NumberFormatException nfe)
                        {
                		}
            		}
            	}
            	else
            	{
            		minor = Integer.parseInt(version.substring(dot+1, version.length()));
            	}
                
            	// Branches are tried in order and the first match wins: 14.2.0 fails the 1423 test
            	// but passes minor > 1, giving 1416; 14.1.5 gives 1415; 14.1.1 falls to 1410,
            	// which configureIDTClassPath maps to the 1400 jar.
            	if(major == 14 && minor == 0)
            	{
            		// The code is set before throwing, so getVersion reports 1400 if the object is
            		// still used after the exception.
            		this.version = 1400;
            		throw new MIRException(MBI_BOIDT.UNSUPPORTED_BO_VERSION.getMessage(version));
            	}
            	else if(major == 14 && (minor > 2 || (minor == 2 && patch >= 3)))
            	{
            		this.version = 1423;
            	}
            	else if(major == 14 && (minor > 1 || (minor == 1 && patch >= 6)))
            	{
            		this.version = 1416;
            	}
            	else if(major == 14 && minor >= 1 && patch >= 5)
            	{
            		this.version = 1415;
            	}
            	else if(major == 14 && minor >= 1 && patch >= 4)
            	{
            		this.version = 1414;
            	}
            	else if(major == 14 && minor >= 1 && patch >= 2)
            	{
            		this.version = 1412;
            	}
            	else
            	{
            		this.version = 1410;
            	}
            }
		}
	}
	
	final public File getInstallationDirectory()
	{
		return installationDirectory;
	}
	
	final public String getPathConnectionServerBin()
	{
		return pathConnectionServerBin;
	}
	
	final public String getConnectionServer()
	{
		return connectionServer;
	}
	
	final public int getVersion()
	{
		return version;
	}
}
