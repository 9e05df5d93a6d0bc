/*
 * Exercises the ETL design tree processor on DI models built in memory. The SQL of a reader
 * transformation has its $$ parameters replaced from the model or from its caller, and is then
 * parsed into source tables, connections and column-level feature maps that later transformations
 * see. The helpers build models, data sets and classifier maps; processor() supplies one $$ finder
 * and the "Oracle" store type, and lineage() flattens a map into a sorted string for the asserts.
 * Further tests cover the finders, the substitution rules, name splitting, the SQL query parser,
 * and saving runtime models for executable designs only.
 */
package MITI.EtlBridgeLib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.EtlBridgeLib.DesignTreeProcessor.CallStackEntry;
import MITI.EtlBridgeLib.DesignTreeProcessor.DesignProcessor;
import MITI.EtlBridgeLib.DesignTreeProcessor.ParamValue;
import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.EtlBridgeLib.parameterProcessor.MIRPredefinedParameterFinder;
import MITI.EtlBridgeLib.parameterProcessor.MIRSimpleParameterFinder;
import MITI.EtlBridgeLib.parsing.EtlSqlParser;
import MITI.EtlBridgeLib.parsing.SqlQueryClassifierMapParser;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRExpressionTransformation;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The ETL design tree processor on a DI model built here: the SQL query of a reader
 * transformation, its parameters replaced, parsed by EtlSqlParser into the model's connections.
 */
class DesignTreeProcessorTest
{
	/**
	 * These characters end a parameter name when a finder has no end marker, and they make a name
	 * between markers invalid; the space in this set is why "~a b~" is skipped below.
	 */
	static final String SEPARATORS = " .,;()[]+-=*/|\\\"'!`~%^&$#@?<>\t\n\r";

	/**
	 * When parameter is non-null, the model gets one definition with the given value, and
	 * substituteParameters uses it as the design value; when parameter is null, the model has no
	 * definitions and value is ignored.
	 */
	static MIRDiModel model(String name, String parameter, String value)
	{
		MIRDiModel model = new MIRDiModel();
		model.setName(name);
		if (parameter != null)
		{
			MIRParameterDefinition definition = new MIRParameterDefinition();
			definition.setName(parameter);
			definition.setValue(value);
			model.addParameterDefinition(definition);
		}
		return model;
	}

	static DesignTreeProcessor processor()
	{
		ArrayList<MIRParameterFinder> finders = new ArrayList<MIRParameterFinder>();
		// The start marker is $$ and the end marker is empty, so a name runs from the $$ to the
		// next separator, and the name includes the $$.
		finders.add(new MIRSimpleParameterFinder("$$", "", SEPARATORS));
		// The last argument is the store type given to connections the parser creates; the first
		// test reads it back as the system type "Oracle".
		return new DesignTreeProcessor(MIRLogger.getLogger(), null, finders, 0, null, "Oracle");
	}

	/**
	 * Adds one data attribute per column name, in the order given; with no columns the data set is
	 * empty.
	 */
	static MIRTransformationDataSet dataSet(String name, String... columns)
	{
		MIRTransformationDataSet dataSet = new MIRTransformationDataSet();
		dataSet.setName(name);
		for (String column : columns)
		{
			MIRTransformationDataAttribute attribute = new MIRTransformationDataAttribute();
			attribute.setName(column);
			dataSet.addFeature(attribute);
		}
		return dataSet;
	}

	/**
	 * The operation is the SQL or expression text; the map is registered with both the model and
	 * the transformation and has destination as its output.
	 */
	static MIRClassifierMap classifierMap(MIRDiModel model, MIRTransformation transformation, MIRClassifier destination, String operation)
	{
		MIRClassifierMap map = new MIRClassifierMap();
		map.setOperation(operation);
		model.addClassifierMap(map);
		transformation.addClassifierMap(map);
		map.addDestinationClassifier(destination);
		return map;
	}

	/** Each destination feature of the maps of a classifier map, with the names of its sources. */
	static String lineage(MIRClassifierMap map)
	{
		// The TreeMap sorts destination names, so the string does not depend on the order of the
		// feature maps: ID sorts before SQL CONDITION, which sorts before TOTAL.
		TreeMap<String, String> lineage = new TreeMap<String, String>();
		for (MIRFeatureMap featureMap : map.getFeatureMaps())
		{
			ArrayList<String> sources = new ArrayList<String>();
			for (MIRFeature source : featureMap.getSourceFeatures())
				sources.add(source.getClassifier().getName() + "." + source.getName());
			lineage.put(featureMap.getDestinationFeature().getName(), sources.toString());
		}
		return lineage.toString();
	}

	@Test
	void theLineageOfAQueryLandsInTheModel() throws Exception
	{
		// a reader whose SQL reads a table of a schema set by a parameter, and an expression after it
		MIRDiModel model = model("m_load_orders", "$$SRC_SCHEMA", "SALES");
		MIRReaderTransformation reader = new MIRReaderTransformation();
		reader.setName("SQ_ORDERS");
		reader.setConnectionName("DW_ORA");
		model.addTransformation(reader);
		MIRTransformationDataSet readerOutput = dataSet("SQ_ORDERS", "ID", "TOTAL");
		reader.addOutputTransformationDataSet(readerOutput);
		// The parser must turn $$SRC_SCHEMA into SALES, resolve the alias o to ORDERS, and see
		// that AMOUNT feeds TOTAL only through the expression AMOUNT * 2.
		String text = "SELECT o.ID, o.AMOUNT * 2 AS TOTAL FROM $$SRC_SCHEMA.ORDERS o WHERE o.STATUS = 'OPEN'";
		MIRClassifierMap query = classifierMap(model, reader, readerOutput, text);
		MIRExpressionTransformation expression = new MIRExpressionTransformation();
		expression.setName("EXP_NET");
		model.addTransformation(expression);
		MIRTransformationDataSet expressionOutput = dataSet("EXP_NET", "NET");
		expression.addInputTransformationDataSet(readerOutput);
		expression.addOutputTransformationDataSet(expressionOutput);
		// The operation is empty, so the expression's lineage comes from its feature map and not
		// from text on the classifier map.
		MIRClassifierMap ports = classifierMap(model, expression, expressionOutput, "");
		ports.addSourceClassifier(readerOutput);
		MIRFeatureMap port = new MIRFeatureMap();
		// No source feature is added to this port, so the processor has to parse "TOTAL - 1"
		// against the source data set to link NET to SQ_ORDERS.TOTAL, as the last assert checks.
		port.setOperation("TOTAL - 1");
		ports.addFeatureMap(port);
		port.addDestinationFeature(expressionOutput.getFeature("NET"));

		DesignTreeProcessor treeProcessor = processor();
		// The processor is built for this one design model, with empty parameter and store caches
		// and the tree processor's own finder list; execute then substitutes and parses in place.
		DesignProcessor designProcessor = treeProcessor.createDesignProcessor(treeProcessor, null, new TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>>(),
			treeProcessor.imvParameterFinder, 0, null, new TreeMap<String, MIRStoreModel>(), model, null);
		designProcessor.execute();

		// the query as written stays in the description, the one parsed has the parameter's value
		assertEquals(text, query.getDescription());
		assertEquals("SELECT o.ID, o.AMOUNT * 2 AS TOTAL FROM SALES.ORDERS o WHERE o.STATUS = 'OPEN'", query.getOperation());
		// the table read is a data set of the schema SALES of the transformation's connection, a
		// source connection of the model of the default store type, with the columns the query names
		MIRStoreConnection connection = model.getStoreConnection("DW_ORA");
		assertEquals("Oracle", connection.getSystemType());
		assertTrue(model.containsSourceStoreConnection(connection));
		assertEquals(1, reader.getConnectionDataSets().size());
		MIRConnectionDataSet orders = reader.getConnectionDataSets().first();
		assertEquals("ORDERS", orders.getName());
		assertTrue(orders.getConnectionDataPackage() == connection.getConnectionPackage("SALES"));
		assertTrue(query.containsSourceClassifier(orders));
		// There are three columns: ID and AMOUNT from the select list, and STATUS from the WHERE
		// clause.
		assertEquals(3, orders.getFeatureCount());
		// each output of the query comes from the columns it is computed from; the WHERE clause
		// feeds the SQL condition of the output
		assertEquals("{ID=[ORDERS.ID], SQL CONDITION=[ORDERS.STATUS], TOTAL=[ORDERS.AMOUNT]}", lineage(query));
		// the expression after the reader reads its output
		assertEquals("{NET=[SQ_ORDERS.TOTAL]}", lineage(ports));
	}

	@Test
	void theParameterFindersFindTheirSyntax()
	{
		// Both positions start at 0, and findParameter replaces them with the span of the name it
		// finds.
		MIRParameterFinder.Positions positions = new MIRParameterFinder.Positions(0, 0);
		// no end marker: the name ends at a separator; the span holds the marker
		assertEquals("$$DAY", new MIRSimpleParameterFinder("$$", "", SEPARATORS).findParameter("x = $$DAY.y", positions));
		// In "x = $$DAY.y" the $$ is at index 4 and the Y at index 8, so the end is the index of
		// the name's last character, not one past it; the dot at 9 ends the name.
		assertEquals(4, positions.imvStartPos);
		assertEquals(8, positions.imvEndPos);
		// an end marker closes the name; a name holding a separator is none, and the search goes on
		positions = new MIRParameterFinder.Positions(0, 0);
		assertEquals("~P2~", new MIRSimpleParameterFinder("~", "~", SEPARATORS).findParameter("~a b~ ~P2~", positions));
		// The first candidate, "~a b~" at 0 to 4, holds a space and is passed over; the next one
		// runs from index 6 to the closing ~ at 9, and the span includes both markers.
		assertEquals(6, positions.imvStartPos);
		assertEquals(9, positions.imvEndPos);
		// the search starts at the start position given
		assertEquals("", new MIRSimpleParameterFinder("$$", "", SEPARATORS).findParameter("$$A", new MIRParameterFinder.Positions(1, 0)));
		// predefined names match whole words only, ignoring case when not case sensitive
		MIRPredefinedParameterFinder predefined = new MIRPredefinedParameterFinder(false);
		predefined.addParameter("SYSDATE");
		positions = new MIRParameterFinder.Positions(0, 0);
		// The SYSDATE inside MY_SYSDATE, at index 3, follows an underscore, so it is not a whole
		// word; the match is the lower-case word at 13, returned as it is written in the text.
		assertEquals("sysdate", predefined.findParameter("MY_SYSDATE < sysdate", positions));
		assertEquals(13, positions.imvStartPos);
	}

	@Test
	void parametersTakeTheirValueFromTheCallStack()
	{
		DesignTreeProcessor treeProcessor = processor();
		// Both models define $$SRC_SCHEMA, as PROD in the caller and DEV in the mapping, so the
		// result shows which value wins.
		MIRDiModel workflow = model("wf", "$$SRC_SCHEMA", "PROD");
		MIRDiModel mapping = model("m", "$$SRC_SCHEMA", "DEV");
		CallStackEntry caller = new CallStackEntry(workflow, null, null);
		// the value set by the calling model wins over the design value
		assertEquals("FROM PROD.T", treeProcessor.substituteParameters(mapping, "FROM $$SRC_SCHEMA.T", new CallStackEntry(mapping, null, caller)));
		assertEquals("FROM DEV.T", treeProcessor.substituteParameters(mapping, "FROM $$SRC_SCHEMA.T", new CallStackEntry(mapping, null, null)));
		// an unknown parameter, or one with no value, stays as written
		MIRDiModel empty = model("e", "$$EMPTY", "");
		// $$EMPTY is defined with an empty value and $$NONE is not defined at all, so both are
		// left untouched.
		assertEquals("$$EMPTY $$NONE", treeProcessor.substituteParameters(empty, "$$EMPTY $$NONE", new CallStackEntry(empty, null, null)));
		// a value naming its own parameter is not replaced again
		MIRDiModel self = model("s", "$$P", "x$$P");
		// The value x$$P contains $$P again, and the result shows it is replaced only once, so
		// substitution does not loop.
		assertEquals("x$$P", treeProcessor.substituteParameters(self, "$$P", new CallStackEntry(self, null, null)));
	}

	@Test
	void namesSplitAtDotsOutsideQuotes()
	{
		// The quoted part "a.b" keeps its dot, and brackets count as quoting, so the text splits
		// into db, a.b and t.
		EtlSqlParser.NameParser.NamePart[] parts = EtlSqlParser.NameParser.parse("db.\"a.b\".[t]");
		assertEquals(3, parts.length);
		assertEquals("NamePart [name=a.b, quoted=true]", parts[1].toString());
		assertEquals("NamePart [name=t, quoted=true]", parts[2].toString());
		assertEquals(0, EtlSqlParser.NameParser.parse("").length);
	}

	@Test
	void theTablesOfAQueryBecomeItsInputs() throws Exception
	{
		MIRDiModel model = model("import", null, null);
		MIRSqlQuery query = new MIRSqlQuery();
		query.setName("sqoop");
		model.addTransformation(query);
		MIRClassifierMap map = new MIRClassifierMap();
		map.setOperation("SELECT ID, NAME FROM CUSTOMERS");
		model.addClassifierMap(map);
		query.addClassifierMap(map);
		MIRConnectionPackage schema = new MIRConnectionPackage();
		schema.setName("crm");
		SqlQueryClassifierMapParser parser = new SqlQueryClassifierMapParser(model, 21, 1);
		// init names the package that new query tables are placed in; the assert on
		// getConnectionDataPackage checks it against crm.
		parser.init(model, schema);
		// Here CUSTOMERS becomes the query's only input data set: a MIRQueryTable with the two
		// selected columns, ID and NAME.
		assertTrue(parser.parse(map));
		MIRTransformationDataSet input = query.getInputTransformationDataSet("CUSTOMERS");
		assertTrue(input instanceof MIRQueryTable);
		assertTrue(input.getConnectionDataPackage() == schema);
		assertEquals(1, query.getInputTransformationDataSetCount());
		assertEquals(2, input.getFeatureCount());
	}

	@Test
	void onlyAnExecutableDesignIsRunIntoItsRuntimeModel(@TempDir File home) throws Exception
	{
		// two designs reading a table of a schema set by a parameter; only the first is executable
		MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
		directory.setName("repository");
		MIRDiDesignContent[] designs = new MIRDiDesignContent[2];
		MIRClassifierMap[] queries = new MIRClassifierMap[2];
		for (int i = 0; i < 2; i++)
		{
			// Both designs get the same reader and the same $$SRC_SCHEMA value, so the executable
			// flag is the only difference between them.
			MIRDiModel model = model((i == 0) ? "m_run" : "m_draft", "$$SRC_SCHEMA", "SALES");
			MIRReaderTransformation reader = new MIRReaderTransformation();
			reader.setName("SQ_ORDERS");
			reader.setConnectionName("DW_ORA");
			model.addTransformation(reader);
			MIRTransformationDataSet output = dataSet("SQ_ORDERS", "ID");
			reader.addOutputTransformationDataSet(output);
			queries[i] = new MIRClassifierMap();
			queries[i].setOperation("SELECT ID FROM $$SRC_SCHEMA.ORDERS");
			reader.addClassifierMap(queries[i]);
			queries[i].addDestinationClassifier(output);
			designs[i] = new MIRDiDesignContent();
			designs[i].setName(model.getName());
			designs[i].setExecutable(i == 0);
			directory.addFolderContentUniqueName(designs[i]);
			designs[i].addModel(model);
		}
		// Runtime models are saved to models.xml in the temporary folder and loaded back from
		// there below.
		MIRMixManager mixManager = new MIRMixManager(new File(home, "models.xml"));
		ArrayList<String> completed = new ArrayList<String>();
		// This runs over the whole directory instead of a single model, reusing the $$ finder list
		// of a fresh processor() instance and the "Oracle" store type.
		DesignTreeProcessor treeProcessor = new DesignTreeProcessor(MIRLogger.getLogger(), mixManager, processor().imvParameterFinder, 0, directory, "Oracle")
		{
			@Override
			protected RuntimeProcessor createRuntimeProcessor(DesignTreeProcessor designTreeProcessor, DesignTreeEmbedding designTreeEmbedding,
				TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>> altLevelParamValuesByContent, ArrayList<MIRParameterFinder> parameterFinders,
				int parserType, MIRDirectoryStructureModel directoryModel, TreeMap<String, MIRStoreModel> storesCache, MIRDiDesignContent designContent,
				CallStackEntry parentCallStackEntry)
			{
				// Builds a RuntimeProcessor straight from the arguments received, so each
				// executable design is run by that class.
				return new RuntimeProcessor(designTreeProcessor, designTreeEmbedding, altLevelParamValuesByContent, parameterFinders, parserType,
					directoryModel, storesCache, designContent, parentCallStackEntry);
			}

			@Override
			public void onRuntimeCompleted(MIRModel model, CallStackEntry entry)
			{
				// Records each completed runtime with its model name and whether the call stack
				// entry belongs to that same model, which gives "m_run true" when it does.
				completed.add(model.getName() + " " + (entry.getModel() == model));
			}
		};
		treeProcessor.execute();

		assertEquals(List.of("m_run true"), completed);
		assertEquals(0, designs[1].getDiRuntimeContentCount());
		MIRDiRuntimeContent runtime = designs[0].getDiRuntimeContent("m_run");
		assertTrue(designs[0].containsExecutedDiRuntimeContent(runtime));
		// the runtime model is a copy of the design, processed and saved on its own
		MIRDiModel run = (MIRDiModel) mixManager.loadModel(runtime);
		assertTrue(run.getTransformation("SQ_ORDERS").getClassifierMaps().first() != queries[0]);
		MIRClassifierMap query = run.getTransformation("SQ_ORDERS").getClassifierMaps().first();
		// The saved copy keeps the original SQL as its description and the substituted SQL as its
		// operation, and ORDERS.ID feeds ID.
		assertEquals("SELECT ID FROM $$SRC_SCHEMA.ORDERS", query.getDescription());
		assertEquals("SELECT ID FROM SALES.ORDERS", query.getOperation());
		assertEquals("{ID=[ORDERS.ID]}", lineage(query));
	}
}
