package MITI.samples.mimb.driver;

import MITI.sf.client.axis.gen.BridgeType;
import MITI.sf.client.axis.gen.DirectionType;
import MITI.sf.client.axis.gen.GetBridgeInformationResponse;
import MITI.sf.client.axis.gen.GetBridgeInformationResponseBridgeParameter;
import MITI.sf.client.axis.gen.GetBridgeListResponse;
import MITI.sf.client.axis.gen.GetBridgeSpecsResponse;
import MITI.sf.client.axis.gen.GetBridgeSpecsResponseModelBridge;
import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MessageType;
import MITI.sf.client.axis.gen.MimbAgentFault;
import MITI.sf.client.axis.gen.MimbErrorResponse;
import MITI.sf.client.axis.gen.ValidationLevelType;
import MITI.sf.client.mimb.LocalMimbDriver;
import MITI.sf.client.mimb.MimbDriver;
import MITI.sf.client.mimb.RemoteMimbDriver;
import MITI.util.text.MessageLiteral;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.HashMap;

import org.xml.sax.SAXException;

/**
 * <h><b>MimbDriver sample</b></h>
 * <h2>This class demonstates the usage of the MimbDriver class. MIMB is executed to translate a Erwin 9 XML model file into an XML output file.</h2>
 * <p>
 * The sample can be executed in both local and remote modes. This is indicated by the command line parameters, as follows:<p>
 * - if only the MIMB home directory is given, the driver runs in local mode<br>
 * - if a second command line parameter is given, it is used as the URL of a remote MIMB server<br>
 */
public class MimbDriverSample {
	
	/**
	 * Main entry point
	 */
	public static void main(String args[]) {				
		
		// check arguments
		if (args.length < 1)
		{
			System.out.print("Use: MimbDriverSample <MIMB_HOME> [<remote_MIMB_server_URL>]");
			System.exit(1);
		}
		
		// prepare bridge configuration
		String MIMBHome		= args[0];
		// A second argument switches to remote mode. MIMBHome is still used in both modes to build
		// the input file path below.
		String MIMBUrl		= null;
		if (args.length > 1)
		{
			MIMBUrl 		= args[1];
		}
        final String sso  = null; // SSO not supported in this sample.
		
		try {			
			// connect to MIMB server
			// depending on the MIMBUrl provided, we create a LOCAL or REMOTE driver
			MimbDriver driver;
			if (MIMBUrl != null)
			{
				driver = new RemoteMimbDriver(MIMBUrl, sso);
			}
			else
			{
				driver = new LocalMimbDriver(MIMBHome, sso);
			}		
		
			// define the import bridge configuration as a BridgeConfig class instance
			BridgeConfig importBridgeConfig = new BridgeConfig("CaErwin9Xml");
			// The input file is resolved against the MIMB home argument. getPath() keeps the "..",
			// so the path is only meaningful where that directory exists for the driver.
			importBridgeConfig.addParameter("File", new File(MIMBHome, "../_AddOns/Models/MetadataIntegration/Samples/Import/CaErwin9Xml/eMovies-MITI-Erwin9.xml").getPath());
			
			// define the export bridge configuration as a BridgeConfig class instance
			BridgeConfig exportBridgeConfig = new BridgeConfig("MetaIntegrationXml");
			exportBridgeConfig.addParameter("File", "SampleOutput.xml");
		
			run(driver, MIMBHome, importBridgeConfig, exportBridgeConfig);						
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}		
	}
	
	/**
	 * Steps run in this order: bridge specs, import bridge list, parameter lists of both bridges,
	 * parameter tests, then execution. Only MimbErrorResponse is handled here. Other exceptions
	 * propagate to the caller, and in that case deinit is not reached.
	 */
	public static void run(MimbDriver driver, String MIMBHome, BridgeConfig importBridgeConfig, BridgeConfig exportBridgeConfig)
		throws MimbAgentFault, RemoteException, SAXException, IOException {
	
		try {
 			// print out the bridge extended specs
			System.out.println("---------------------------------------------------");
			System.out.print("Extended bridge specifications... ");
	 			
 			GetBridgeSpecsResponse resp = driver.getBridgeSpecs();
 			// Specs are keyed by bridge id so that each entry of the import list can be matched to
 			// its spec.
 			HashMap<String /*bridge ID*/, GetBridgeSpecsResponseModelBridge> specs = new HashMap<String, GetBridgeSpecsResponseModelBridge>();
 			for (int i=0; i < resp.getModelBridge().length; i++)
 			{
 				GetBridgeSpecsResponseModelBridge bridgeSpec = resp.getModelBridge()[i];
 				specs.put(bridgeSpec.getBridge().getId(), bridgeSpec);
 			}
 				
			System.out.println(" Done.");
			System.out.println("---------------------------------------------------");

			System.out.println("---------------------------------------------------");
			System.out.println("Import bridge list");
			System.out.println("---------------------------------------------------");
			GetBridgeListResponse bresp = driver.getBridgeList(DirectionType.IMPORT);
			for (int i=0; i < bresp.getBridge().length; i++)
			{
				BridgeType bridgeType = bresp.getBridge()[i];
				System.out.print("" + (i+1) + ".[" + bridgeType.getBridgeIdentifier() + "] " + bridgeType.getDisplayName().getBridgeDisplayName());
				
				GetBridgeSpecsResponseModelBridge bridgeSpec = (GetBridgeSpecsResponseModelBridge)specs.get(bridgeType.getBridgeIdentifier());
				// A bridge from the list may have no spec entry, and then only a note is printed.
				if (bridgeSpec != null)
				{
					// output vendor and bridge specificities
					System.out.print("   Vendor: " + bridgeSpec.getVendor().getName());
                    if (bridgeSpec.getBridge().isIsRepositoryMultiModel())
                    {
						System.out.print(" (multi-model)");
                    }
					if (bridgeSpec.getBridge().isIsIncrementallyHarvestable())
					{
						System.out.print(" (incremental harvesting)");
					}
					if (bridgeSpec.getBridge().isIsRepositoryBrowsable())
					{
						System.out.print(" (repository browsable)");
					}					
				}
                else
                {
					System.out.print(" (no bridge spec available)");
				}
				
				System.out.println();
			}
			System.out.println("---------------------------------------------------");					
			System.out.println();

			String bridgeId1 = importBridgeConfig.getId();
			String bridgeId2 = exportBridgeConfig.getId();
			
			System.out.println("---------------------------------------------------");
			System.out.println("Import bridge [" + bridgeId1 + "] parameters list");
			System.out.println("---------------------------------------------------");
			GetBridgeInformationResponse info = driver.getBridgeInfo(bridgeId1, DirectionType.IMPORT);
			for (int i=0; i < info.getBridgeParameter().length; i++)
			{
				GetBridgeInformationResponseBridgeParameter param = info.getBridgeParameter()[i];
				// A mandatory first parameter prints as "1. * Name [type]" and an optional one as
				// "1.   Name [type]".
				System.out.println("" + (i+1) + (param.isMandatory() ? ". * " : ".   ") + param.getBridgeParameterIdentifier() + " [" + param.getType().toString() + "]");
			}
			System.out.println("---------------------------------------------------");
			System.out.println();
			System.out.println("---------------------------------------------------");
			System.out.println("Export bridge [" + bridgeId2 + "] parameters list");
			System.out.println("---------------------------------------------------");
			// The export bridge is queried for the EXPORT direction. The response is also passed
			// to its test call below.
			GetBridgeInformationResponse info2 = driver.getBridgeInfo(bridgeId2, DirectionType.EXPORT);
			for (int i=0; i < info2.getBridgeParameter().length; i++)
			{
				GetBridgeInformationResponseBridgeParameter param = info2.getBridgeParameter()[i];
				System.out.println("" + (i+1) + (param.isMandatory() ? ". * " : ".   ") + param.getBridgeParameterIdentifier() + " [" + param.getType().toString() + "]");
			}
			System.out.println("---------------------------------------------------");
			System.out.println();

			// Test results are only reported. Execution below goes ahead even if either validation
			// fails.
			boolean isValid = driver.test(bridgeId1, DirectionType.IMPORT, info, importBridgeConfig.getParameters(), new SampleLog());
			if (!isValid)
			{
				System.out.println("Bridge parameters validation failed!");
			}
			isValid = driver.test(bridgeId2, DirectionType.EXPORT, info2, exportBridgeConfig.getParameters(), new SampleLog());
			if (!isValid)
			{
				System.out.println("Bridge parameters validation failed!");
			}

			// construct the parameters map for the import and export bridges
			HashMap<String, String> params  = importBridgeConfig.getParameters();			
			HashMap<String, String> params2 = exportBridgeConfig.getParameters();			

			// executeImportExport is the method that actually runs the model translation

			System.out.println("---------------------------------------------------");
			System.out.println("Execute MIMB import-export operation");
			System.out.println("---------------------------------------------------");
							
			// Messages are logged at INFO level here, while BrowseSample uses DEBUG.
			boolean result = driver.executeImportExport(bridgeId1, null, params, bridgeId2, null, params2, ValidationLevelType.BASIC, new SampleLog(), MessageLiteral.INFO);
		
			System.out.println("---------------------------------------------------");		
			
			if (result)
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
			String erCode = m.getErrorCode();
			System.err.println("MIMB execution failed: " + erCode);
			
			// loop through the log and print out the messages
			LogType log = m.getLog();
			// The error response may carry no log, so it is checked for null before its messages
			// are read.
			if (log != null) {
				MessageType[] messages = log.getMessage();
				for (int i=0; i < messages.length; i++) {
					MessageType message = messages[i];
					System.err.println(message.getCode() + " " + message.get_value());
				}
			}
		}
	}
}
