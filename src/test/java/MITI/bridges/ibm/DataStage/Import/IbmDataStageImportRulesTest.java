/*
 * Checks the AscentialDataStage import of copy_orders.dsx under its two scopes, and calls the
 * parameter finder and design tree processor hooks of IbmDataStageImport directly. run turns a
 * file name under src/test/resources/datastage and a scope into an import in the temporary home.
 * job returns the first MIRDiModel among the output files, or null when the scope produced none.
 * The import tests check the job's query and target, then the store model and column types that
 * Table definitions only yields, written out as UML; the last test needs no import and feeds each
 * hook one input per case.
 */
package MITI.bridges.ibm.DataStage.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMIXImport;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules the DataStage import rests on: the text (.dsx) form of an export, the scope, and the
 * DataStage hooks of the design tree processor (parameters, positions, operations).
 */
class IbmDataStageImportRulesTest {
	@TempDir
	Path home;

	/**
	 * Files are loaded in the order that listFiles returns them, and the first data integration
	 * model met is returned.
	 */
	private static MIRDiModel job(ImportAction action) throws Exception {
		for (File file : action.getDirectory().listFiles()) {
			MIRObject object = MIRMIXImport.load(file);
			if (object instanceof MIRDiModel)
				return (MIRDiModel) object;
		}
		// Returns null when no file holds a job, which the table definitions test relies on.
		return null;
	}

	private ImportAction run(String file, String scope) throws Exception {
		return FileImportJobs.runImport(home.toFile(), "AscentialDataStage", "File",
				Paths.get("src/test/resources/datastage/" + file).toAbsolutePath().toString(), "Scope", scope);
	}

	@Test
	void dsxTextFormIsConvertedAndImported() throws Exception {
		ImportAction action = run("copy_orders.dsx", "All supported objects");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRDiModel model = job(action);
		assertEquals("CopyOrders", model.getName());
		// the (A) escape of the query is a line break
		assertEquals("SELECT ORDER_ID, AMOUNT FROM SALES.ORDERS", model.getTransformation("Read_orders")
				.getOutputTransformationDataSet("lnk_orders").getDestinationOfClassifierMap().getDescription().replaceAll("\\s+", " "));
		MIRConnectionDataSet table = (MIRConnectionDataSet) model.getStoreConnection("dw_db").getConnectionPackage("DW").getClassifier("ORDERS");
		// The target table's AMOUNT column must have an incoming feature map, that is, the job
		// must write it.
		assertNotNull(table.getFeature("AMOUNT").getDestinationOfFeatureMap());
	}

	/** The table definitions of the export, in the store model of their data source, and no job. */
	@Test
	void tableDefinitionsScopeImportsTheTablesAndNoJob() throws Exception {
		ImportAction action = run("copy_orders.dsx", "Table definitions only");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		// This scope produces no data integration model, so job returns null.
		assertEquals(null, job(action));
		MIRStoreModel store = null;
		for (File file : action.getDirectory().listFiles()) {
			MIRObject object = MIRMIXImport.load(file);
			if (object instanceof MIRStoreModel)
				store = (MIRStoreModel) object;
		}
		// The store model takes the data source's name, and its schema DW becomes a data package.
		assertEquals("dw_db", store.getName());
		MIRClass orders = (MIRClass) store.getDataPackage("DW").getNamespaceElement("ORDERS");
		assertEquals("Orders of the warehouse", orders.getDescription());
		// Columns taken by position keep the order they have in the export.
		assertEquals(List.of("ORDER_ID", "AMOUNT"), orders.getFeatureByPosition().stream().map(MIRFeature::getName).toList());
	}

	/** A table definition's columns are typed by their SQL type code, so the UML export writes them. */
	@Test
	void tableDefinitionColumnsAreTypedForTheUmlExport() throws Exception {
		ImportAction action = run("copy_orders.dsx", "Table definitions only");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		MIRStoreModel store = null;
		for (File file : action.getDirectory().listFiles())
			if (MIRMIXImport.load(file) instanceof MIRStoreModel)
				store = (MIRStoreModel) MIRMIXImport.load(file);
		MIRType amount = ((MIRClass) store.getDataPackage("DW").getNamespaceElement("ORDERS")).getFeature("AMOUNT").getType();
		// The SQL type code yields data type SQL_DECIMAL with length 10 and scale 2, and the three
		// are compared together as one list.
		assertEquals(List.of("SQL_DECIMAL", 10, 2), List.of(amount.getDataType(), amount.getLength(), amount.getScale()));
		File xmi = home.resolve("orders.xmi").toFile();
		// Exports the store model with the OmgUml2Xmi bridge to orders.xmi in the home.
		ExportAction export = FileImportJobs.runExport(home.toFile(), action.getDirectory(), "OmgUml2Xmi", "File", xmi.getPath());
		assertEquals(MIMBReturnCode.SUCCESS, export.getResult());
		// The regex captures the xmi:id of the type named int and, through the back reference \1,
		// requires ORDER_ID's type attribute to be that same id; (?s) lets .* cross line breaks.
		assertTrue(Files.readString(xmi.toPath()).matches("(?s).*xmi:id=\"(_\\d+)\" name=\"int\".*name=\"ORDER_ID\" visibility=\"public\" type=\"\\1\".*"));
	}

	@Test
	void parameterFindersAndDesignTreeHooks() {
		IbmDataStageImport.DsSimpleParameterFinder hashes = new IbmDataStageImport.DsSimpleParameterFinder("#", "#", " ,()=");
		// Given #SrcDir#/in.txt and search positions of 0 and 0, the finder returns the name
		// between the two hash marks, SrcDir.
		assertEquals("SrcDir", hashes.findParameter("#SrcDir#/in.txt", new MIRParameterFinder.Positions(0, 0)));
		// The other arguments are null or empty, so the hooks below run without any import behind
		// them.
		IbmDataStageImport.cDsDesignTreeProcessor processor = new IbmDataStageImport.cDsDesignTreeProcessor(MIRLogger.getLogger(), null,
				new ArrayList<MIRParameterFinder>(), null, "");
		// A bare ? yields the position passed in, here 4.
		assertEquals(4, processor.getQueryParameterByPosition("?", 4));
		// :3 yields 2, one less than the number written after the colon.
		assertEquals(2, processor.getQueryParameterByPosition(":3", 0));
		// @x is not a positional marker, so it yields -1.
		assertEquals(-1, processor.getQueryParameterByPosition("@x", 0));
		assertEquals("Var", processor.getQueryParameterName("@Var"));
		// Text without a leading @ names no parameter and gives the empty string.
		assertEquals("", processor.getQueryParameterName("Var"));
		MIRParameterDefinition parameter = new MIRParameterDefinition();
		parameter.setName("$DBUser");
		parameter.setValue("$projdef");
		// A value of $projdef becomes PROJDEF_ followed by the parameter name without its dollar
		// sign, here PROJDEF_DBUser.
		assertEquals("PROJDEF_DBUser", processor.getParameterValue(null, parameter, null));
		MIROperationNode builtIn = new MIROperationNode();
		builtIn.setName("Trim");
		processor.startParsingUnknownOperation(builtIn);
		// Trim, passed in as an unknown operation, is given the native type DS.B.
		assertEquals("DS.B", builtIn.getNativeType());
		MIROperationNode routine = new MIROperationNode();
		routine.setName("Iconv");
		processor.customizeOperationNode(routine);
		// Iconv, passed through customizeOperationNode, is given the native type DS.
		assertEquals("DS", routine.getNativeType());
		MITI.sdk.MIRElementNode notFound = new MITI.sdk.MIRElementNode();
		notFound.setName("lnk.NOTFOUND");
		// A node named lnk.NOTFOUND is ignored, while the same node renamed lnk.FOUND is kept.
		assertTrue(processor.ignoreElementNode(notFound));
		notFound.setName("lnk.FOUND");
		assertFalse(processor.ignoreElementNode(notFound));
	}
}
