package MITI.bridges.bo.common;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.dom.MIRDOM;
import MITI.bridges.dom.MIRDOMElement;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRBoCommon.MBI_BOCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.Exec;
import MITI.util.file.FileUtil;
import MITI.util.log.MIRLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Retrieves configuration values using an intermediate JavaScript script.
 * The script generates a XML file, that is processed
 * to store the retrieved values in a TreeMap.
 *
 */
public class BoConfiguration
{
	/**
	 * Keys callers look up in the map filled by run. Each must match an XML tag name the script
	 * writes, because every element is stored under its tag name.
	 */
	public static final String CONFIG_VALUES_SUITE = "suite";
	public static final String CONFIG_VALUES_COMMON_FILES = "commonFiles";
	public static final String CONFIG_VALUES_BINDIR = "bindir";
	public static final String CONFIG_VALUES_CONNECTION_SERVER_DIR = "connectionServerDir";
	public static final String CONFIG_VALUES_BUSINESS_DESIGNER_VERSION = "businessDesignerVersion";
	
	/**
	 * Classpath resource copied to a temp file on each run, because cscript runs scripts from a
	 * file path.
	 */
	private static final String SCRIPT_RESOURCE = "/BO.js";

	/**
	 * Used for warnings and error messages
	 */
	private MIRLogger    logger;

	/**
	 * All edited files should be created in the MIRSetup.getTempDirectory()
	 */
	private File         tmpDir;

	/**
	 * The JavaScript script that generates the XML file
	 */
	private File		 script;

	/**
	 * The executable cscript.exe used to run the JavaScript script
	 */
	private File		 interpreter;

	/**
	 * Initialization
	 * @param setup
	 * @param logger
	 */
	public BoConfiguration(MIRSetup setup, MIRLogger logger)
	{
		this.logger = logger;
		this.tmpDir = setup.getTempDirectory();
		// Both stay null until connect runs. The cleanup in run checks script for null because
		// connect may throw before creating it.
		this.script = null;
		this.interpreter = null;
	}

	/**
	 * Runs the script and collects the configuration values it reports.
	 * @param values : Will contain the values retrieved by the script
	 * @throws MIRException
	 */
	public void run(TreeMap<String, String> values) throws MIRException
	{
		File xmlFile = null;
		try
		{
			connect();
			xmlFile = MIRBridgeLib.makeTempFile(tmpDir, "BusinessObjects", ".xml");
			// When the script fails, values is left untouched and no exception is raised; the
			// failure is only logged.
			if (callScript(interpreter, script, xmlFile))
			{
				getConfigurationValues(xmlFile, values);
			}
		}
		catch (Exception e)
		{
			// Every failure, unchecked ones included, reaches the caller as a MIRException with
			// the original as its cause.
			throw new MIRException(MBI_BOCOM.BO_CONFIGURATION_ERROR.getMessage(e.getMessage()), e);
		}
		finally
		{
			// Both temp files are removed whether or not the run succeeded.
			if (script != null && script.exists())
			{
				script.delete();
			}
			if (xmlFile != null && xmlFile.exists())
			{
				xmlFile.delete();
			}
		}
	}
	
	/**
	 * Locates cscript.exe and copies the .js file to the temporary directory
	 * @throws MIRException
	 */
	private void connect() throws MIRException
	{
		// Check if we have the 64-bit version of cscript.exe
		String systemRoot	= System.getenv("SystemRoot");
		File   exe			= new File(systemRoot, "System32/cscript.exe"); 
		// When the System32 copy is 64-bit, the 32-bit copy under SysWOW64 is used instead.
		// Otherwise System32 holds the copy to run.
		if (Exec.is64bits(exe))
		{
	        interpreter = new File(systemRoot, "SysWOW64/cscript.exe"); 
		}
		else
		{
			interpreter = exe;	
		}
		
		// A missing interpreter fails here, before the temp script is written.
		if (!interpreter.exists())
		{
			throw new MIRException(BLIB.WRN_FILE_NOT_FOUND.getMessage(interpreter.getPath()));
		}

        // Copy the script file to the temporary directory
    	script = MIRBridgeLib.makeTempFile(tmpDir, "BusinessObjects", ".js");
    	InputStream     in  = getClass().getResourceAsStream(SCRIPT_RESOURCE);
        if (in == null)
        {
        	throw new MIRException(BLIB.WRN_FILE_NOT_FOUND.getMessage(SCRIPT_RESOURCE));
        }

        // Copy the script to the temporary folder
    	OutputStream    out = null;
    	try { out = new FileOutputStream(script); } catch (FileNotFoundException e)
    	{
    		throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(script.getPath(), e.getMessage()), e);
    	}
		try
		{ 
	        byte[]          buf      = new byte[1024];
			int len;
	        while ((len = in.read(buf, 0, buf.length)) != -1)
	        { 
	            out.write(buf, 0, len);
	        }
	    } 
	    catch (IOException e)
	    {			
			URL url = getClass().getResource(SCRIPT_RESOURCE);
			throw new MIRException(BLIB.DBG_ERROR_COPYING_FILE.getMessage(url.toString(), script.getPath()), e);
	    }
	    finally
	    {
	        if (in != null)
	        {
	            // Close errors are ignored so they cannot replace a copy error thrown above.
	            try { in.close(); } catch (IOException e) { }
	        }
	 
	        if (out != null)
	        {
	            try { out.close(); } catch (IOException e) { }
	        }
	    }
	}	
	
	/**
	 * Runs the JavaScript inside cscript.exe to create the XML file
	 * @param interpreterFile
	 * @param script
	 * @param xmlFile
	 * @return true if the script was run with no errors
	 */
	private boolean callScript(File interpreterFile, File script, File xmlFile)
	{
		if (!interpreterFile.exists())
		{
			BLIB.WRN_FILE_NOT_FOUND.log(logger, interpreterFile.getPath());
			return false;
		}
		if (!script.exists())
		{
			BLIB.WRN_FILE_NOT_FOUND.log(logger, script.getPath());
			return false;
		}

		ByteArrayOutputStream	out  = new ByteArrayOutputStream();
		ByteArrayOutputStream	err  = new ByteArrayOutputStream();
		// //E:jscript forces the JScript engine and //Nologo drops the banner. The XML output path
		// is passed as the script's only argument.
		String[]    command =
		{
			interpreterFile.getPath(),
			"//E:jscript",
			"//Nologo",
			script.getPath(),
			xmlFile.getPath()
		};
		
		boolean success = true;

		try
		{
			// Runs from the interpreter's folder. Output is captured so it can be logged on
			// failure.
			int exitValue = Exec.exec(command, null, interpreterFile.getParentFile(), new PrintStream(out), new PrintStream(err), FileUtil.UTF8);
			if (exitValue != 0)
			{
				BLIB.ERR_PROCESS_FAILED.log(logger, interpreterFile.getPath(), exitValue);
				success = false;
			}
		}
		catch (IOException e)
		{
			BLIB.ERR_FAILED_TO_SPAWN_PROCESS.log(logger, e, interpreterFile.getPath(), "", e.getMessage());
			success = false;
		}
		if (!success)
		{
			if (out.size() > 0) { BLIB.MSG_PROCESS_STDOUT.log(logger, out.toString()); }
			if (err.size() > 0) { BLIB.MSG_PROCESS_STDERR.log(logger, err.toString()); }
		}
		return success;
	}

	/**
	 * Updates the TreeMap with the configuration values
	 * @param xmlFile
	 * @param values : Will contain the values retrieved from the XML file
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void getConfigurationValues(File xmlFile, TreeMap<String, String> values) throws MIRException
	{
		// An empty file is not parsed and values stays unchanged.
		if (xmlFile.length() == 0)
		{
			return;
		}
		try
		{
			// Traverse XML file
			MIRDOM          xml  = (new MIRDOM(logger)).parseFile(xmlFile);
			ArrayList<MIRDOMElement> elements = (ArrayList<MIRDOMElement>) (ArrayList) xml.getAllElements();

			// Store each element's tag name and value
			for (MIRDOMElement e : elements)
			{
				// A repeated tag name keeps the value of the element visited last.
				values.put(e.getTagName(), e.getValue());
			}
		}
		catch (MIRException e)
		{
			throw e;
		}
	}
	
	public static void main(String args[]) throws Exception
	{
		MIRSetup setup = MIRSetup.getDefault();
		// Collected values are discarded; this only shows whether the run raises errors.
		new BoConfiguration(setup, MIRLogger.getLogger()).run(new TreeMap<String, String>()); 
	}
}
