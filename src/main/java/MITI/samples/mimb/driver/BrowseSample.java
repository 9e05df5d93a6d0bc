/*
 * Connects to a bridge driver and prints the parameters of the "JdbcMicrosoftSqlServer" import
 * bridge. It then browses that bridge's "Database" and "Schema" parameters and runs an
 * import-export into a MetaIntegrationXml file. browseParameter asks the driver to write browse
 * results to a temporary XML file, loads that file as a directory structure, and gathers the
 * native ids of its content items. scanFolder walks nested folders recursively, printing an
 * indented tree and adding ids to the same list. The single paramsMap is changed between calls, so
 * "Database" must be put into it before "Schema" is browsed, and the joined schema list must be
 * put in before the import runs.
 */
package MITI.samples.mimb.driver;

import MITI.MIRException;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.mix.MIRMixManager;
import MITI.sf.client.axis.gen.DirectionType;
import MITI.sf.client.axis.gen.GetBridgeInformationResponse;
import MITI.sf.client.axis.gen.GetBridgeInformationResponseBridgeParameter;
import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MessageType;
import MITI.sf.client.axis.gen.MimbErrorResponse;
import MITI.sf.client.axis.gen.TypeType;
import MITI.sf.client.axis.gen.ValidationLevelType;
import MITI.sf.client.mimb.LocalMimbDriver;
import MITI.sf.client.mimb.MimbDriver;
import MITI.sf.client.mimb.RemoteMimbDriver;
import MITI.util.text.MessageLiteral;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 *	Simple sample program usage of the MIMBDriver class.<p>
 * 	
 */
public class BrowseSample {

        public static void main(String args[]) 
        {
			// check arguments
			if (args.length < 1)
			{
				// Uses print, not println, so the usage text has no trailing newline before the
				// process exits with status 1.
				System.out.print("Use: BrowseSample <MIMB_HOME_PATH or MIMB_URL>");
				System.exit(1);
			}

			try {
			
				// prepare bridge configuration
				String MIMBUrl		= args[0];
                final String sso  = null; // SSO not supported in this sample.
			
				// connect to MIMB server [depending on the URL provided in the MIMB_HOME parameter, we create a LOCAL or REMOTE driver]
				MimbDriver driver = null;
				if (MIMBUrl.toLowerCase().startsWith("http"))
				{
					driver = new RemoteMimbDriver(MIMBUrl, sso);
				}
				else
				{
					driver = new LocalMimbDriver(MIMBUrl, sso);
				}

				String bridgeId		= "JdbcMicrosoftSqlServer"; 
			
				// print out list of parameters for import bridge
				System.out.println("---------------------------------------------------");
				System.out.println("Import bridge [" + bridgeId + "] parameters list");
				System.out.println("---------------------------------------------------");
				// Each parameter prints as its 1-based index, an asterisk if mandatory, its
				// identifier and its type, for example "1. * Host [...]".
				GetBridgeInformationResponse resp = driver.getBridgeInfo(bridgeId, DirectionType.IMPORT);
				GetBridgeInformationResponseBridgeParameter params[] = resp.getBridgeParameter();
				for (int i=0; i < params.length; i++)
				{
					GetBridgeInformationResponseBridgeParameter param = params[i];
					String metamodelRoot = "";
					// Only the two repository types get a suffix; every other parameter type
					// prints with an empty suffix.
					if (TypeType.REPOSITORY_MODEL.equals(param.getType()))
					{
						metamodelRoot = " - browsable for a single value";
					}
					else if (TypeType.REPOSITORY_SUBSET.equals(param.getType()))
					{
						metamodelRoot = " - browsable for a list of values";
					}					
					System.out.println("" + (i+1) + (param.isMandatory() ? ". * " : ".   ") + param.getBridgeParameterIdentifier() + " [" + param.getType().toString() + "]" + metamodelRoot);
				}			
				System.out.println("---------------------------------------------------");
				System.out.println();
				
				// prepare bridge parameters
				HashMap<String,String> paramsMap = new HashMap<String,String>();
				paramsMap.put("Host", "sqlserver");
				paramsMap.put("Port", "1433");
				paramsMap.put("User", "MIR_SAMPLE");
				paramsMap.put("Password", "PASSWORD_PLACEHOLDER");
				
				// browse databases (the list is only printed out)
				browseParameter(driver, bridgeId, DirectionType.IMPORT, paramsMap, "Database");
				
				// set the database to use
				paramsMap.put("Database", "MIR_SAMPLE");
											
				// browse Schemas (returns a String list)			
				List<String /*".*"*/> schemaList = browseParameter(driver, bridgeId, DirectionType.IMPORT, paramsMap, "Schema");
				// concatenate schema list values
				String schemaValues = "";
				// Joins browsed schemas with semicolons: ["dbo", "sales"] becomes "dbo;sales", and
				// an empty list leaves an empty string.
				Iterator<String> iter = schemaList.iterator();
				while (iter.hasNext())
				{
					String schema = (String)iter.next();
					// The separator is added only before the second and later values, so the
					// result never starts or ends with ";".
					if (schemaValues.length() > 0)
					{
						schemaValues += ";";
					}
					schemaValues += schema;
				}
				
				// set browse result
				paramsMap.put("Schema", schemaValues);
				
				// prepare export
			
				String bridgeId2		= "MetaIntegrationXml";  // the export bridge name
				// The export bridge gets its own map, so import settings such as Host or Password
				// are not passed to it.
				HashMap<String,String> paramsMap2    = new HashMap<String,String>();
				paramsMap2.put("File", "SampleOutput.xml");				
			
				// execute
				System.out.println("---------------------------------------------------");
				System.out.println("Execute MIMB import-export operation");
				System.out.println("---------------------------------------------------");			
				// Success or failure comes back as a boolean, so a failed run reaches the "failed"
				// message rather than a catch block; a null L2 tool is passed on both sides.
				boolean execStatus = driver.executeImportExport(bridgeId, null /* no L2 tool */, paramsMap, bridgeId2, null /* no L2 tool */, paramsMap2, ValidationLevelType.BASIC, new SampleLog(), MessageLiteral.DEBUG);
				System.out.println("---------------------------------------------------");			
				if (execStatus)
				{
					System.out.println("Execution was successful.");
				}
				else
				{
					System.out.println("Execution failed.");
				}
				
				// deinit the driver
				driver.deinit();
			}
			catch (MimbErrorResponse m)
			{
				// MimbErrorResponse carries a service error code and may also carry a log of
				// messages.
				String erCode = m.getErrorCode();
				System.err.println("MIMB execution failed: " + erCode);
				
				// loop through the log and print out the messages
				LogType log = m.getLog();
				// The log can be absent, so messages are printed only when one was returned.
				if (log != null) {
					MessageType[] messages = log.getMessage();
					for (int i=0; i < messages.length; i++) {
						MessageType message = messages[i];
						System.err.println(message.getCode() + " " + message.get_value());
					}
				}
			}				
			catch(Exception exc)
			{
				// Any other exception, including I/O and XML parsing errors from browsing, is only
				// printed.
				exc.printStackTrace();
			}
        }
			
	/**
	 * Browse a parameter [with auto valued parameters].
	 * @param driver
	 * @param bridgeId
	 * @param parameterId
	 * @return list of browse values
	 * @throws SAXException
	 * @throws IOException
	 * @throws MIRException
	 */
	private static List<String /*".*"*/> browseParameter ( MimbDriver driver, String bridgeId, DirectionType direction, Map<String,String> paramsMap, String parameterId )
		throws IOException, SAXException, MIRException
	{
		// create browse xml output
		File tmpFile = File.createTempFile("browse", ".xml");
			
		// run browse
		if (!driver.browse(bridgeId, direction, null, paramsMap, parameterId, true, tmpFile.getAbsolutePath(), new SampleLog(), MessageLiteral.DEBUG))
		{
			// A failed browse stops the whole process with status -1 instead of returning an empty
			// list.
			System.out.println("Browsing request failed!");
			System.exit(-1);
		}
		
		// load it in memory
		MIRMixManager mimb = new MIRMixManager(tmpFile);
		// Reads back the XML that the browse call wrote to the temporary file.
		MIRDirectoryStructureModel model = mimb.loadDirectoryStructure();
		
		// browse values
		ArrayList<String /*".*"*/> values = new ArrayList<String>();
		// Only top-level entries are visited here; folders are handed to scanFolder, which
		// recurses and fills the same values list.
		Iterator<?> it = model.getFolderContentIterator();
		while (it.hasNext())
		{
			MIRFolderContent content = (MIRFolderContent)it.next();
			if (content.isInstanceOf(MIRElementType.FOLDER /* folder */))
			{
				MIRFolder folder = (MIRFolder)content;
				scanFolder(folder, values);
			}
			else if (content.isInstanceOf(MIRElementType.CONTENT /* content */))
			{
				MIRContent item = (MIRContent)content;
                // Items with a null or empty native id are left out of the returned values.
                if (item.getNativeId() != null && item.getNativeId().length() > 0)
                {
					values.add(item.getNativeId());
                }
			}			
		}
		
		// log output
		System.out.println("---------------------------------------------------");
		System.out.println("Available '" + parameterId + "' parameter values");
		System.out.println("---------------------------------------------------");			
		for (String value : values)
		{
			System.out.println(value);
		}
		System.out.println("---------------------------------------------------");	
		
		// cleanup
		tmpFile.delete();
		
		// done
		return values;		
	}
	
	/**
	 * Scan recursively folder items.
	 * @param folder
	 * @param values
	 */
	private static void scanFolder(MIRFolder folder, ArrayList<String /*".*"*/> values)
	{
		// Indent depth is found by walking up the parent chain: a folder whose getFolder() is null
		// gets four spaces, and one nested a level deeper gets eight.
		String tab = "";
		MIRFolder parent = folder;
		while (parent != null)
		{
			tab += "    ";
			parent = parent.getFolder();
		}
		
		System.out.println(tab + folder.getName() + " (" + folder.getNativeType() + ")");
		
		// Children print one step further in, under a "-   " marker that follows the parent's
		// indent.
		tab += "-   ";
		// The first pass prints every direct child and collects the native ids of content items.
		Iterator<?> contents = folder.getFolderContentIterator();
		while (contents.hasNext())
		{
			MIRFolderContent content = (MIRFolderContent)contents.next();
			System.out.println(tab + content.getName() + " (" + content.getNativeType() + ")");
			
			if (content.isInstanceOf(MIRElementType.CONTENT /* content */))
			{
				MIRContent item = (MIRContent)content;
                if (item.getNativeId() != null && item.getNativeId().length() > 0)
                {
					values.add(item.getNativeId());
                }				
			}			
		}
		
		// only logging referenced content
		contents = folder.getReferencedFolderContentIterator();		
		// Referenced contents are marked with "*" and printed only; they are never added to
		// values.
		while (contents.hasNext())
		{
			MIRFolderContent content = (MIRFolderContent)contents.next();
			System.out.println(tab + "* " + content.getName() + " (" + content.getNativeType() + ")");			
		}
		
		// Subfolders are visited in a second pass, so all of a folder's children print before any
		// subfolder's own tree.
		contents = folder.getFolderContentIterator();
		while (contents.hasNext())
		{
			MIRFolderContent content = (MIRFolderContent)contents.next();
			
			if (content.isInstanceOf(MIRElementType.FOLDER /* folder */))
			{
				MIRFolder subFolder = (MIRFolder)content;
				scanFolder (subFolder, values);
			}
		}	
		
	}
	
}
