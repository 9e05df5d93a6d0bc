/*
 * Checks the static label lookups used by the repository and universe imports. Database labels and
 * network-layer labels resolve, through separate tables, to a data store type and version, and
 * matching ignores case. An unknown label is warned about once for each kind. One test also
 * compares a label against the table of a different package, which maps it to a different store
 * type.
 */
package MITI.bridges.bo.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import MITI.messages.MIRBoCommon.MBI_BOCOM;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.Test;

/**
 * The mapping of the BusinessObjects labels of databases and network layers to data store types
 * and versions, which the repository and universe imports rest on.
 */
class DatabaseMappingTest {

	@Test
	void targetLabelsAreFoundIgnoringCaseWithTheVersionsOfTheirDataStore() {
		// The lower-case label still matches, and the label's year 2000 maps to major version 8.
		DatabaseMapping sqlServer = DatabaseMapping.findDatabaseMapping("ms sql server 2000");
		assertEquals("MICROSOFT SQL SERVER", sqlServer.getDataStoreType());
		assertEquals(8, sqlServer.getMajorVersion());
		assertEquals(5, DatabaseMapping.findDatabaseMapping("DB2 10.5 for LUW").getMinorVersion());
		assertEquals("HIVE 1.0.0", DatabaseMapping.findDatabaseMapping("Apache Hadoop Hive 0.12").toString());
		assertEquals("ODBC", DatabaseMapping.findDatabaseMapping("MS Excel 2010").getDataStoreType());
		// the universe import's own table maps SAP HANA to JDBC, the repository's to SAP HANA
		assertEquals("SAP HANA", DatabaseMapping.findDatabaseMapping("SAP HANA database 1.0").getDataStoreType());
		// Scans the other package's table directly and checks each entry carrying this label.
		for (MITI.bridges.bo.InformationDesignTool.Import.DatabaseMapping mapping : MITI.bridges.bo.InformationDesignTool.Import.DatabaseMapping.targetDatabaseArray)
			if (mapping.boType.equals("SAP HANA database 1.0"))
				assertEquals("JDBC", mapping.getDataStoreType());
	}

	@Test
	void networkLayersAreATableOfTheirOwn() {
		assertEquals("ORACLE 8.0.0", DatabaseMapping.findNetworkLayer("Oracle OCI").toString());
		// The same label is in the network-layer table but not in the database table, and the
		// reverse holds for an Oracle version label.
		assertNull(DatabaseMapping.findDatabaseMapping("Oracle OCI"));
		assertNull(DatabaseMapping.findNetworkLayer("Oracle 11"));
	}

	@Test
	void anUnknownLabelIsWarnedAboutOnce() {
		BufferedLogEventHandler events = new BufferedLogEventHandler();
		MIRLogger.getLogger().addHandler(events);
		// The handler is removed in finally so that a failing step does not leave it attached to
		// the shared logger for later tests.
		try {
			assertNull(DatabaseMapping.findDatabaseMapping("Exotic DB 1"));
			DatabaseMapping.complainUnknownDatabaseType("Exotic DB 1");
			// A second complaint about the same label adds nothing, while the network-layer
			// warning is tracked apart, so each message is counted once.
			DatabaseMapping.complainUnknownDatabaseType("Exotic DB 1");
			DatabaseMapping.complainUnknownNetworkLayer("Exotic DB 1");
		} finally {
			MIRLogger.getLogger().removeHandler(events);
		}
		assertEquals(1, events.getEvents().stream().map(LogEvent::getText)
			.filter(text -> text.equals(MBI_BOCOM.WRN_CONNECTION_TYPE_UNKNOWN.getMessage("Exotic DB 1"))).count());
		assertEquals(1, events.getEvents().stream().map(LogEvent::getText)
			.filter(text -> text.equals(MBI_BOCOM.WRN_NETWORK_LAYER_UNKNOWN.getMessage("Exotic DB 1"))).count());
	}
}
