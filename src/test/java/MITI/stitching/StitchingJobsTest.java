/*
 * Builds a database model Sales, with table dbo.ORDERS and columns ID and NAME that each carry a
 * native id. It also builds a report model whose connection Sales reads a connection classifier
 * ORDERS. Each test stitches these with the native-id, MicroStrategy or SAP BW memory stitcher.
 * JUnit creates a fresh instance per test, so columns added by readColumn never carry over.
 * Results are compared as supplier->client name pairs, and each test expects its first pair to
 * link the two top objects.
 */
package MITI.stitching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.lineage.links.Link;
import MITI.lineage.links.Links;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionClassifier;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRReportAttribute;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRObjectCache;
import MITI.server.services.common.mir.StitchingRule;
import MITI.stitching.base.StitchingOptions;
import MITI.stitching.memory.MirStitchableObject;
import MITI.stitching.memory.microstrategy.MicrostrategyMemoryStitcher;
import MITI.stitching.memory.microstrategy.MicrostrategyStitchableObject;
import MITI.stitching.memory.nativeId.NativeIdMemoryStitcher;
import MITI.stitching.memory.nativeId.NativeIdStitchableObject;
import MITI.stitching.memory.sapbw.SapBwMemoryStitcher;
import MITI.stitching.memory.sapbw.SapBwStitchableObject;
import MITI.stitching.nativeId.NativeIdProcessor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Stitches a report model, whose connection names the columns it reads, with the database model
 * that holds those columns.
 */
class StitchingJobsTest {

	private final MIRStoreModel database = new MIRStoreModel();
	private final MIRAttribute id = new MIRAttribute();
	private final MIRAttribute name = new MIRAttribute();

	private final MIRStoreModel report = new MIRStoreModel();
	private final MIRStoreConnection connection = new MIRStoreConnection();
	private final MIRConnectionClassifier orders = new MIRConnectionClassifier();

	/**
	 * Native ids take the form catalog.schema.table.column, which readColumn's external ids must
	 * match exactly when no rule processes them.
	 */
	StitchingJobsTest() {
		database.setName("Sales");
		MIRDesignPackage dbo = new MIRDesignPackage();
		dbo.setName("dbo");
		database.addDesignPackage(dbo);
		MIRClass table = new MIRClass();
		table.setName("ORDERS");
		table.setNativeId("sales.dbo.ORDERS");
		dbo.addNamespaceElement(table);
		id.setName("ID");
		id.setNativeId("sales.dbo.ORDERS.ID");
		table.addFeature(id);
		name.setName("NAME");
		name.setNativeId("sales.dbo.ORDERS.NAME");
		table.addFeature(name);

		report.setName("Report");
		connection.setName("Sales");
		report.addStoreConnection(connection);
		MIRConnectionPackage schema = new MIRConnectionPackage();
		schema.setName("dbo");
		connection.addConnectionPackage(schema);
		orders.setName("ORDERS");
		schema.addNamespaceElement(orders);
		connection.addConnectionClassifier(orders);
	}

	/**
	 * Adds a column that the report reads to ORDERS; externalId names the database object it
	 * should stitch to.
	 */
	private MIRConnectionFeature readColumn(String columnName, String externalId) {
		MIRConnectionFeature feature = new MIRConnectionFeature();
		feature.setName(columnName);
		feature.setExternalId(externalId);
		orders.addFeature(feature);
		return feature;
	}

	/**
	 * Unwraps both ends of each link to its MIR object and names the pair by object names, in link
	 * order, so ID->ID is a report column linked to a database column.
	 */
	private static List<String> pairs(Stitching stitching) {
		List<String> pairs = new ArrayList<String>();
		for (StitchingLink link : stitching.getLinks()) {
			MIRObject supplier = ((MirStitchableObject<?>) link.getSupplierObject()).getObject();
			MIRObject client = ((MirStitchableObject<?>) link.getClientObject()).getObject();
			pairs.add(supplier.getName() + "->" + client.getName());
		}
		return pairs;
	}

	private Stitching stitchByNativeId(MIRObjectCache cache, Links links, StitchingRule rule) throws Exception {
		// The report gets model id 1 and the database model id 2 in the cache that the stitcher
		// resolves objects through.
		cache.addModel(report, 1);
		cache.addModel(database, 2);
		// rule may be null, and then external ids are compared without processing, as the
		// upper-case case in the second test shows.
		NativeIdMemoryStitcher stitcher = new NativeIdMemoryStitcher(cache, links, new StitchingOptions(rule, (short) 0, StitchingOptions.MatchCase.AUTO));
		return stitcher.stitch(new StitchingContext("Report", "Sales", "Sales"), new NativeIdStitchableObject(report), new NativeIdStitchableObject(database));
	}

	@Test
	void nativeIdStitchingLinksEachConnectionColumnToTheColumnBearingItsExternalId() throws Exception {
		readColumn("ID", "sales.dbo.ORDERS.ID");
		readColumn("NAME", "sales.dbo.ORDERS.NAME");

		Stitching stitching = stitchByNativeId(new MIRObjectCache(), new Links(), null);

		List<String> pairs = pairs(stitching);
		assertEquals("Report->Sales", pairs.get(0));
		assertTrue(pairs.contains("ID->ID"));
		assertTrue(pairs.contains("NAME->NAME"));
		// Three links in all, the two models and the two columns, with no pair for the ORDERS
		// classifiers.
		assertEquals(3, pairs.size());
		assertFalse(stitching.hasWarnings());
	}

	@Test
	void anUnknownExternalIdIsAWarningAndTheProcessorOfTheRuleTransformsSourceIds() throws Exception {
		// The upper-case ID misses the lower-case native id, and PRICE has no column, so only the
		// model link remains and warnings are raised.
		readColumn("ID", "SALES.DBO.ORDERS.ID");
		readColumn("PRICE", "sales.dbo.ORDERS.PRICE");

		Stitching stitching = stitchByNativeId(new MIRObjectCache(), new Links(), null);
		assertEquals(1, stitching.getLinks().size());
		assertTrue(stitching.hasWarnings());

		StitchingRule rule = new StitchingRule();
		// The rule lowers the external id SALES.DBO.ORDERS.ID; the column's native id is also set
		// in lower case so the two match.
		rule.addParameter(NativeIdProcessor.PARAMETER, "lower_case");
		// All features are removed so that PRICE no longer takes part.
		orders.removeFeatures();
		readColumn("ID", "SALES.DBO.ORDERS.ID");
		id.setNativeId("sales.dbo.orders.id");
		assertEquals(List.of("Report->Sales", "ID->ID"), pairs(stitchByNativeId(new MIRObjectCache(), new Links(), rule)));
	}

	@Test
	void aFeatureBearingTheIdResolvesToWhatItReferences() throws Exception {
		readColumn("ID", "sales.dbo.ORDERS.ID");
		MIRObjectCache cache = new MIRObjectCache();
		// The database is cached first so the link can be built from its cache ids;
		// stitchByNativeId adds it again, this time along with the report.
		cache.addModel(database, 2);
		Links links = new Links();
		// A link from ID to NAME, which the stitcher follows, so the report column naming ID ends
		// up linked to NAME.
		links.addLink(new Link(cache.getObjectIdentifier(id), cache.getObjectIdentifier(name), null, (byte) 20));

		assertEquals(List.of("Report->Sales", "ID->NAME"), pairs(stitchByNativeId(cache, links, null)));
	}

	@Test
	void microstrategyStitchingPairsNamedClassifiersByNameAndAnonymousOnesByExternalId() throws Exception {
		MIRStoreModel project = new MIRStoreModel();
		project.setName("Project");
		MIRDesignPackage folder = new MIRDesignPackage();
		folder.setName("Reports");
		project.addDesignPackage(folder);
		MIRReportDataSet dataSet = new MIRReportDataSet();
		dataSet.setName("ORDERS");
		folder.addNamespaceElement(dataSet);
		for (String attributeName : new String[] { "ID", "PRICE" }) {
			MIRReportAttribute attribute = new MIRReportAttribute();
			attribute.setName(attributeName);
			dataSet.addFeature(attribute);
		}
		// Named connection columns with empty external ids pair with report attributes by name, so
		// ID pairs while NAME, with no such attribute, does not.
		readColumn("ID", "");
		readColumn("NAME", "");
		// A classifier with an empty name is matched through its features' external ids, so P,
		// carrying PRICE, pairs with the attribute PRICE.
		MIRConnectionClassifier anonymous = new MIRConnectionClassifier();
		anonymous.setName("");
		connection.addConnectionClassifier(anonymous);
		MIRConnectionFeature price = new MIRConnectionFeature();
		price.setName("P");
		price.setExternalId("PRICE");
		anonymous.addFeature(price);

		Stitching stitching = new MicrostrategyMemoryStitcher(new StitchingOptions(null, (short) 0, StitchingOptions.MatchCase.AUTO))
				.stitch(new StitchingContext("Sales", "Project", "Sales"), new MicrostrategyStitchableObject(connection), new MicrostrategyStitchableObject(project));

		List<String> pairs = pairs(stitching);
		assertEquals("Sales->Project", pairs.get(0));
		// Connection ORDERS pairs with the data set ORDERS by name; the comparison uses a set
		// because only the first pair's position is asserted.
		assertEquals(Set.of("Sales->Project", "P->PRICE", "ORDERS->ORDERS", "ID->ID"), new HashSet<String>(pairs));
		assertEquals(4, pairs.size());
		assertTrue(stitching.hasWarnings());
	}

	/**
	 * Names the given classifier, adds one plain attribute per column name, and returns the same
	 * classifier so it can be passed inline.
	 */
	private static MIRClassifier withColumns(MIRClassifier table, String tableName, String... columns) {
		table.setName(tableName);
		for (String column : columns) {
			MIRAttribute attribute = new MIRAttribute();
			attribute.setName(column);
			table.addFeature(attribute);
		}
		return table;
	}

	@Test
	void sapBwStitchingPairsModelDataSetsWithConnectionQueriesByExactName() throws Exception {
		MIRStoreModel cube = new MIRStoreModel();
		cube.setName("Cube");
		MIRDesignPackage queries = new MIRDesignPackage();
		queries.setName("Queries");
		cube.addDesignPackage(queries);
		// The data set has columns ID and Name while the query table has ID and NAME, so with
		// exact names only ID pairs and warnings are raised.
		queries.addNamespaceElement(withColumns(new MIRDataSet(), "ORDERS", "ID", "Name"));
		MIRConnectionPackage schema = new MIRConnectionPackage();
		schema.setName("bw");
		MIRStoreConnection bw = new MIRStoreConnection();
		bw.setName("BW");
		// BW is added to the report model, but the stitcher is handed the connection itself as the
		// client side.
		report.addStoreConnection(bw);
		bw.addConnectionPackage(schema);
		schema.addNamespaceElement(withColumns(new MIRQueryTable(), "ORDERS", "ID", "NAME"));

		Stitching stitching = new SapBwMemoryStitcher(new StitchingOptions(null, (short) 0, StitchingOptions.MatchCase.AUTO))
				.stitch(new StitchingContext("Cube", "BW", "BW"), new SapBwStitchableObject(cube), new SapBwStitchableObject(bw));

		assertEquals(List.of("Cube->BW", "ORDERS->ORDERS", "ID->ID"), pairs(stitching));
		assertTrue(stitching.hasWarnings());
	}
}
