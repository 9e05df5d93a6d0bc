/*
 * Builds each request action the way the executable would, runs execute, and checks the return
 * code and the response, often after printing it through the text or XML printer. The load method
 * runs before every test on a fresh temporary home, so saved parameters and user history never
 * carry over from one test to the next. The list and print helpers are shared: list fails unless
 * the action succeeded, and print checks that the printer returns the response's own code. The
 * last test goes through MimbExecutable.executeRequest instead, covering both the script-writing
 * run and the refused run.
 */
package MITI.mimb.executable.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.printers.TextPrinter;
import MITI.mimb.executable.printers.XmlPrinter;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.mimb.executable.requests.GetBridgeInformationRequest;
import MITI.mimb.executable.requests.GetBridgeListRequest;
import MITI.mimb.executable.requests.GetBridgeSpecsRequest;
import MITI.mimb.executable.requests.GetMetamodelMappingRequest;
import MITI.mimb.executable.requests.RunMimbExtendedRequest;
import MITI.mimb.executable.requests.SaveBridgeParametersRequest;
import MITI.mimb.executable.responses.BridgeInformationResponse;
import MITI.mimb.executable.responses.BridgeListResponse;
import MITI.mimb.executable.responses.BridgeSpecsResponse;
import MITI.mimb.executable.responses.Response;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The actions behind the licence check, built as MimbExecutable.generateRequestActions builds
 * them, on a home folder made for the test.
 */
class MimbActionsTest
{
	@TempDir
	Path home;

	private MIRSetup setup;
	private MIRModelBridges bridges;
	private BridgeLoader loader;

	@BeforeEach
	void load() throws Exception
	{
		// The conf subfolder exists before loadSetup reads the home folder.
		home.resolve("conf").toFile().mkdirs();
		setup = MIRSetup.loadSetup(home.toFile());
		// The order matters: the bridge catalog and the loader both take their folders from the
		// setup loaded just above.
		bridges = MIRModelBridges.load(setup.getHomeDirectory());
		loader = new BridgeLoader(setup.getJavaDirectory());
	}

	/**
	 * The export flag picks the direction, and an empty user means no user history is consulted.
	 * Any other result code fails the test here, so callers can cast the response without checking
	 * it.
	 */
	private BridgeListResponse list(boolean export, String user)
	{
		GetBridgeListRequest request = new GetBridgeListRequest();
		request.setIsExport(export);
		request.setUserIdentity(user);
		GetBridgeListAction action = new GetBridgeListAction(setup, bridges, request, OEMCode.NOT_OEM);
		action.execute();
		assertEquals(MIMBReturnCode.SUCCESS_BRIDGE_LIST, action.getResult());
		return (BridgeListResponse)action.getResponse();
	}

	private String print(Response response, boolean xml)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush with UTF-8 on both sides, so everything printed is already in the buffer when
		// it is decoded below.
		PrintStream stream = new PrintStream(out, true, StandardCharsets.UTF_8);
		MIMBReturnCode code = xml ? new XmlPrinter(stream, MIRLogger.getLogger(), new BufferedLogEventHandler()).printReply(response)
			: new TextPrinter(stream, MIRLogger.getLogger(), new BufferedLogEventHandler()).printReply(response);
		// The printer's return code must equal the one the response carries.
		assertEquals(response.getReturnCode(), code);
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	void listsTheBridgesOfEachDirection()
	{
		// Import bridges printed as text list OpenApi but not the export-only OmgUml2Xmi, while
		// the export list printed as XML names OmgUml2Xmi as an attribute.
		String imports = print(list(false, ""), false);
		assertTrue(imports.contains("OpenApi: OpenAPI (Swagger) JSON File"), imports);
		assertTrue(!imports.contains("OmgUml2Xmi"), imports);
		String exports = print(list(true, ""), true);
		assertTrue(exports.contains("<GetBridgeListResponse") && exports.contains("bridgeIdentifier=\"OmgUml2Xmi\""), exports);
	}

	@Test
	void givesTheInformationOfABridge()
	{
		GetBridgeInformationRequest request = new GetBridgeInformationRequest();
		request.setBridgeId("OpenApi");
		GetBridgeInformationAction action = new GetBridgeInformationAction(loader, setup, bridges, request, OEMCode.NOT_OEM);
		action.execute();
		assertEquals(MIMBReturnCode.SUCCESS_BRIDGE_INFORMATION, action.getResult());
		BridgeInformationResponse response = (BridgeInformationResponse)action.getResponse();
		// The OpenApi bridge must declare a File parameter, which the XML form then shows by its
		// identifier.
		assertTrue(response.getParameters().getParameter("File") != null);
		String xml = print(response, true);
		assertTrue(xml.contains("bridgeParameterIdentifier=\"File\""), xml);
	}

	@Test
	void givesTheSpecificationsOfTheBridges()
	{
		GetBridgeSpecsAction action = new GetBridgeSpecsAction(setup, bridges, new GetBridgeSpecsRequest("OmgUml2Xmi", true));
		action.execute();
		assertEquals(MIMBReturnCode.SUCCESS_BRIDGE_SPECS, action.getResult());
		// Asking for one bridge's specifications yields exactly one entry.
		assertEquals(1, ((BridgeSpecsResponse)action.getResponse()).getSpecs().size());
		String text = print(action.getResponse(), false);
		assertTrue(text.startsWith("[OmgUml2Xmi] Export OMG UML 2.x XMI 2.x"), text);
		// read back, as a remote driver reads it, with its own return code
		assertEquals(MIMBReturnCode.SUCCESS_BRIDGE_SPECS, Response.parse(print(action.getResponse(), true), MIRLogger.getLogger()).getReturnCode());
	}

	@Test
	void writesTheMetamodelMapping() throws Exception
	{
		GetMetamodelMappingRequest request = new GetMetamodelMappingRequest();
		request.setImportBridgeId("OpenApi");
		request.setExportBridgeId("OmgUml2Xmi");
		// FULL is passed as the join type, and the mapping goes to a file under the temporary
		// home.
		request.setMappingJoinType("FULL");
		request.setMappingFile(home.resolve("mapping.xml").toString());
		GetMetamodelMappingAction action = new GetMetamodelMappingAction(setup, bridges, request);
		action.execute();
		assertEquals(MIMBReturnCode.SUCCESS_METAMODEL_MAPPING, action.getResult());
		String mapping = Files.readString(home.resolve("mapping.xml"));
		assertTrue(mapping.startsWith("<MetamodelMapping importBridgeIdentifier=\"OpenApi\" exportBridgeIdentifier=\"OmgUml2Xmi\""), mapping);

		// Reusing the same request with an unknown export bridge gives ERROR_EXE rather than an
		// exception.
		request.setExportBridgeId("NoSuchBridge");
		action = new GetMetamodelMappingAction(setup, bridges, request);
		action.execute();
		assertEquals(MIMBReturnCode.ERROR_EXE, action.getResult());
	}

	@Test
	void savedParametersMakeTheLastBridgeOfTheUser()
	{
		// Saves an OpenApi File value for one user, which later calls read back.
		SaveBridgeParametersRequest request = new SaveBridgeParametersRequest();
		request.setUserIdentity("ann");
		request.setBridgeId("OpenApi");
		MimbOptions options = new MimbOptions();
		options.addOption("File", home.resolve("petstore.json").toString(), "");
		request.setUserOptions(options);
		SaveBridgeParametersAction action = new SaveBridgeParametersAction(loader, setup, bridges, request, OEMCode.NOT_OEM);
		action.execute();
		assertEquals(MIMBReturnCode.SUCCESS_SAVE_OPTIONS, action.getResult());

		// The last bridge is kept per user and per direction: the same user's import list reports
		// OpenApi, another user's is empty, and the same user's export list is empty too.
		assertEquals("OpenApi", list(false, "ann").getLastBridge());
		assertEquals("", list(false, "bob").getLastBridge());
		assertEquals("", list(true, "ann").getLastBridge());

		GetBridgeInformationRequest info = new GetBridgeInformationRequest();
		info.setBridgeId("OpenApi");
		info.setUserIdentity("ann");
		GetBridgeInformationAction infoAction = new GetBridgeInformationAction(loader, setup, bridges, info, OEMCode.NOT_OEM);
		infoAction.execute();
		// The saved value comes back as the File parameter's saved value when the same user asks
		// for the bridge's information.
		assertEquals(home.resolve("petstore.json").toString(),
			((BridgeInformationResponse)infoAction.getResponse()).getParameters().getParameter("File").getSavedValue());
	}

	@Test
	void anUnreadableHistoryIsAnEmptyOne() throws Exception
	{
		// A history file for the user that is not XML still lets the listing succeed, since list
		// asserts success, and it reports no last bridge.
		Files.writeString(setup.getDataHistoryDirectory().toPath().resolve("ann.xml"), "not xml");
		assertEquals("", list(false, "ann").getLastBridge());
	}

	@Test
	void writesTheCommandLineScriptOfARun() throws Exception
	{
		RunMimbExtendedRequest request = new RunMimbExtendedRequest();
		BridgeRunRequest importRequest = new BridgeRunRequest();
		importRequest.setBridgeId("OpenApi");
		// Both bridges take their path through a File/Directory option, and the validation step is
		// never set on the request.
		importRequest.getUserOptions().addOption("File/Directory", "petstore.json", "");
		BridgeRunRequest exportRequest = new BridgeRunRequest();
		exportRequest.setBridgeId("OmgUml2Xmi");
		exportRequest.getUserOptions().addOption("File/Directory", "out.xmi", "");
		request.setImportRequest(importRequest);
		request.setExportRequest(exportRequest);
		request.setCommandLineFile(home.resolve("run.sh").toString());
		// With a command line file set, the run writes the script and reports SUCCESS.
		Response response = MimbExecutable.executeRequest(request, MIRLogger.getLogger(), home.toFile());
		assertEquals(MIMBReturnCode.SUCCESS, response.getReturnCode());
		String script = Files.readString(home.resolve("run.sh"));
		// The script builds each step's arguments by appending to a variable, one line per option,
		// adds a basic validation step by default, and ends with the command that uses all three
		// variables.
		assertTrue(script.contains("import=${import} -i OpenApi\nimport=${import} -f \"petstore.json\"\n"), script);
		assertTrue(script.contains("validate=${validate} -v basic\n"), script);
		assertTrue(script.contains("export=${export} -e OmgUml2Xmi\n"), script);
		assertTrue(script.endsWith("MIMB ${import} ${validate} ${export}\n"), script);

		// the same run without a script file meets the licence check
		request.setCommandLineFile("");
		// The request is reused in the lambda; with an empty file name the run itself is attempted
		// and fails with a message naming the licence file.
		MIRException refused = assertThrows(MIRException.class, () -> MimbExecutable.executeRequest(request, MIRLogger.getLogger(), home.toFile()));
		assertTrue(refused.getMessage().contains("mimb.lic"), refused.getMessage());
	}
}
