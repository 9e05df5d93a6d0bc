/*
 * Checks two rules of the PowerCenter import without running a whole import. The first test gives
 * a parameter file to InfaParameterFileLoader and checks which parameter context of the model each
 * value lands in. The second builds transformations from TRANSFORMATION XML through
 * TransformationProcessor.createTransformation and checks their data sets and the feature maps of
 * their outputs. bridge() fills the import class's static bridge instance and logger once, before
 * any test of the class runs, and every test shares them.
 */
package MITI.bridges.Informatica.PowerCenter.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRJoinTransformation;
import MITI.sdk.MIRParameterContext;
import MITI.sdk.MIRTransformation;
import MITI.server.services.common.LogEvent;
import MITI.util.XmlUtil;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;

/** The rules of the PowerCenter export: its parameter files and how a transformation's ports become data sets and maps. */
class PowerCenterRulesTest
{
	/**
	 * A fresh directory for each test, holding the parameter file the first test writes.
	 */
	@TempDir
	Path folder;

	@BeforeAll
	static void bridge()
	{
		// Static, so it is set once for the whole class; both tests share this instance and the
		// logger below.
		MIRInformaticaPowerCenterImport.bridgeInstance = new MIRInformaticaPowerCenterImport();
		MIRInformaticaPowerCenterImport.logger = MIRLogger.getLogger();
	}

	/**
	 * Reads the value of one named parameter defined directly in the given context, not in its
	 * children.
	 */
	private static String value(MIRParameterContext context, String name)
	{
		return context.getParameterDefinition(name).getValue();
	}

	@Test
	void aParameterFileGivesTheGlobalParametersAndAContextASectionWithTheLinesBeforeAnySectionForItsWorkflow() throws Exception
	{
		File file = folder.resolve("wf.prm").toFile();
		Files.write(file.toPath(), String.join("\n", "$$LOAD_DATE=2024-01-31", "# a comment", "", "[Global]", "$PMRootDir=/infa",
			"$PMRootDir=/other", "; another comment", "[Sales.WF:wf_load.ST:s_load]", "$DBConnection_SRC=ORA_SALES", "no value here",
			"[Sales.WF:wf_load.WT:wl_dim.ST:s_dim]", "$$REGION=EU").getBytes("UTF-8"));
		// The workflow sits in a Workflows folder under a folder named Sales, the same name the
		// section headers begin with; the contexts checked below start from Sales.
		MIRFolder repository = new MIRFolder();
		repository.setName("Sales");
		MIRFolder workflows = new MIRFolder();
		workflows.setName("Workflows");
		repository.addFolderContent(workflows);
		MIRDiDesignContent workflow = new MIRDiDesignContent();
		workflow.setName("wf_load");
		workflows.addFolderContent(workflow);
		MIRDiModel model = new MIRDiModel();
		// The handler records what the loader logs, so the last assertion can find the report of
		// the line with no value.
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		try
		{
			new InfaParameterFileLoader(model, workflow).loadFile(MIRLogger.getLogger(), file);
		}
		finally
		{
			// Removed in finally, so a failing load does not leave the handler on the logger that
			// every later test shares.
			MIRLogger.getLogger().removeHandler(events);
		}

		// the first value of a parameter wins
		assertEquals("/infa", model.getParameterDefinition("$PMRootDir").getValue());
		// ANY_CONTEXT sits between the folder's context and the workflow's context, so every path
		// below passes through it.
		MIRParameterContext any = model.getParameterContext("Sales").getChildParameterContext(InfaParameterFileLoader.ANY_CONTEXT);
		assertEquals("2024-01-31", value(any.getChildParameterContext("wf_load"), "$$LOAD_DATE"));
		// A section header such as Sales.WF:wf_load.ST:s_load becomes the path Sales, ANY_CONTEXT,
		// wf_load, s_load; a WT: part adds a worklet level between the workflow and its session.
		MIRParameterContext load = any.getChildParameterContext("wf_load");
		assertEquals("ORA_SALES", value(load.getChildParameterContext("s_load"), "$DBConnection_SRC"));
		assertEquals("EU", value(load.getChildParameterContext("wl_dim").getChildParameterContext("s_dim"), "$$REGION"));
		// The line before any section belongs only to the workflow's context and never becomes a
		// global parameter of the model.
		assertNull(model.getParameterDefinition("$$LOAD_DATE"));
		// The report must quote the bad line and give its number: 10, because blank and comment
		// lines are counted too.
		assertTrue(events.getEvents().stream().map(LogEvent::getText).anyMatch(text -> text.contains("no value here") && text.contains("10")));
	}

	/**
	 * Parses an XML string with XmlUtil's document builder and returns its root element.
	 */
	private static Element element(String xml) throws Exception
	{
		return XmlUtil.getDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}

	/**
	 * Every port is a string of precision 40 and scale 0; more adds attributes such as EXPRESSION,
	 * REF_FIELD or GROUP.
	 */
	private static String field(String name, String portType, String more)
	{
		return "<TRANSFORMFIELD NAME=\"" + name + "\" PORTTYPE=\"" + portType + "\" DATATYPE=\"string\" PRECISION=\"40\" SCALE=\"0\" " + more + "/>";
	}

	/**
	 * Gives each source feature of the one map that loads the feature as "dataset.feature", for
	 * example "INPUT.ID".
	 */
	private static Set<String> sources(MIRFeature feature)
	{
		MIRFeatureMap map = feature.getDestinationOfFeatureMap();
		return map.getSourceFeatures().stream().map(f -> f.getClassifier().getName() + "." + f.getName()).collect(Collectors.toSet());
	}

	/**
	 * Each call adds a transformation to the shared model, which is why the test can count three
	 * at the end.
	 */
	private static MIRTransformation transformation(MIRDiModel model, String xml) throws Exception
	{
		Element element = element(xml);
		return (MIRTransformation) TransformationProcessor.createTransformation(new MIRDiDesignContent(), model, element, element);
	}

	/**
	 * The expression has one INPUT/OUTPUT port, two INPUT ports, one OUTPUT port with an
	 * EXPRESSION and one OUTPUT port with a REF_FIELD.
	 */
	@Test
	void thePortsOfATransformationGiveItsDataSetsAndEachOutputIsLoadedFromItsInputOrItsExpression() throws Exception
	{
		MIRDiModel model = new MIRDiModel();
		MIRTransformation expression = transformation(model, "<TRANSFORMATION NAME=\"EXP_NAME\" TYPE=\"Expression\">"
			+ field("ID", "INPUT/OUTPUT", "") + field("FIRST_NAME", "INPUT", "") + field("LAST_NAME", "INPUT", "")
			+ field("FULL_NAME", "OUTPUT", "EXPRESSION=\"FIRST_NAME || ' ' || LAST_NAME\"") + field("CODE", "OUTPUT", "REF_FIELD=\"FIRST_NAME\"")
			+ "</TRANSFORMATION>");
		// An INPUT/OUTPUT port gets a feature in both the INPUT and OUTPUT data sets, and its
		// output feature is loaded from its input feature.
		MIRFeature id = expression.getOutputTransformationDataSet(TransformationProcessor.OUTPUT).getFeature("ID");
		assertEquals(Set.of("INPUT.ID"), sources(id));
		MIRFeature fullName = expression.getOutputTransformationDataSet(TransformationProcessor.OUTPUT).getFeature("FULL_NAME");
		// The expression text is kept as the operation of the map, not parsed into sources.
		assertEquals("FIRST_NAME || ' ' || LAST_NAME", fullName.getDestinationOfFeatureMap().getOperation());
		// REF_FIELD names the input port that loads the output port: here CODE is loaded from
		// FIRST_NAME.
		assertEquals(Set.of("INPUT.FIRST_NAME"), sources(expression.getOutputTransformationDataSet(TransformationProcessor.OUTPUT).getFeature("CODE")));

		// a Joiner's master ports are its left data set, its condition that of its map
		MIRJoinTransformation joiner = (MIRJoinTransformation) transformation(model, "<TRANSFORMATION NAME=\"JNR\" TYPE=\"Joiner\">"
			+ field("ID", "INPUT/OUTPUT/MASTER", "") + field("CUSTOMER_ID", "INPUT/OUTPUT", "")
			+ "<TABLEATTRIBUTE NAME=\"Join Condition\" VALUE=\"ID = CUSTOMER_ID\"/></TRANSFORMATION>");
		// Ports marked MASTER go to the left data set named MASTER; the other inputs go to the
		// right data set, DETAIL.
		assertEquals("MASTER", joiner.getLeftTransformationDataSet().getName());
		assertEquals("DETAIL", joiner.getRightTransformationDataSet().getName());
		// The Join Condition table attribute becomes the description of the classifier map that
		// loads the joiner's first output data set.
		assertEquals("ID = CUSTOMER_ID", joiner.getOutputTransformationDataSets().first().getDestinationOfClassifierMap().getDescription());

		// a kind without its own transformation keeps a data set a group
		MIRTransformation router = transformation(model, "<TRANSFORMATION NAME=\"RTR\" TYPE=\"Router\">" + field("ID", "INPUT", "GROUP=\"INPUT\"")
			+ field("ID1", "OUTPUT", "GROUP=\"EU\" REF_FIELD=\"ID\"") + field("ID2", "OUTPUT", "GROUP=\"US\" REF_FIELD=\"ID\"") + "</TRANSFORMATION>");
		// Each GROUP value becomes a data set of its own (INPUT, EU, US), and REF_FIELD still
		// links an output port to its input.
		assertTrue(router instanceof MIRGenericTransformation);
		assertEquals(Set.of("INPUT.ID"), sources(router.getOutputTransformationDataSet("US").getFeature("ID2")));
		// The expression, the joiner and the router were each added to the same model.
		assertEquals(3, model.getTransformationCount());
	}
}
