/*
 * Pins down the rules of the SAP BW object classes using plain constructors and getters, with no
 * SAP connection: type-code lookup, object identity, native ids and technical names, aggregate
 * item operations, DataSource table names and the assembly of ABAP routines. Each test builds
 * objects directly and compares them with literal expected values.
 */
package MITI.bridges.sap.bw.Import.jco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.sap.bw.Import.jco.BWObjects.ABAP;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWAggregate;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSource3x;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSourceApplication;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSourceBase;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoCube;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoObject.InfoObjectType;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObjectId;

import org.junit.jupiter.api.Test;

/**
 * The rules of the SAP BW object model: object type codes, native ids and technical names of the
 * kinds that name themselves otherwise, and the names and operations the import reads from them.
 */
class BWObjectTypeRulesTest
{
	@Test
	void objectTypeCodesNameTheirKinds()
	{
		// getValue maps a type code to its kind; an unknown code and null both give UNDEFINED
		// rather than an error.
		assertEquals(BWObjectType2.INFOCUBE, BWObjectType2.getValue("CUBE"));
		// The code an InfoObject reports through getType maps back to INFOOBJECT.
		assertEquals(BWObjectType2.INFOOBJECT, BWObjectType2.getValue(new BWInfoObject("0CUSTOMER").getType()));
		assertEquals(BWObjectType2.UNDEFINED, BWObjectType2.getValue("ZZZZ"));
		assertEquals(BWObjectType2.UNDEFINED, BWObjectType2.getValue(null));
		// only InfoObjects depend on objects of their own kind
		assertTrue(BWObjectType2.INFOOBJECT.containesRecurciveDependencies());
		assertFalse(BWObjectType2.INFOCUBE.containesRecurciveDependencies());
		// objects of the same kind and name are one, whatever else they hold
		assertEquals(new BWObjectId("SALES", BWObjectType2.INFOCUBE), new BWInfoCube("SALES").getObjectId());
		// Equality ignores the boolean given to the constructor.
		assertEquals(new BWDataSourceApplication("SD", true), new BWDataSourceApplication("SD", false));
	}

	@Test
	void kindsThatNameThemselvesOtherwise()
	{
		BWAggregate aggregate = new BWAggregate("100001");
		aggregate.setAggregateCube("1000010");
		// The native id prefixes the id with "AGGR_", while the technical name is the cube set
		// through setAggregateCube.
		assertEquals("AGGR_100001", aggregate.getNativeId());
		assertEquals("1000010", aggregate.getTechnicalName());
		// a hierarchy level, a fixed value and a plain aggregation
		aggregate.addInfoObject(new BWAggregate.AggregateInfoObjectItem("SOLD_TO", "H", "", "SOLD.TO", "-ALL--"));
		aggregate.addInfoObject(new BWAggregate.AggregateInfoObjectItem("COLOR", "F", "#", "", ""));
		aggregate.addInfoObject(new BWAggregate.AggregateInfoObjectItem("CURRENCY", "A", "", "", ""));
		// An H item joins hierarchy and level with two underscores inside H(...), an F item wraps
		// its fixed value, and an A item with all other fields empty is just "A".
		assertEquals("H(SOLD.TO__-ALL--)", aggregate.getAggregateInfoObject("SOLD_TO").getOperation());
		assertEquals("F(#)", aggregate.getAggregateInfoObject("COLOR").getOperation());
		assertEquals("A", aggregate.getAggregateInfoObject("CURRENCY").getOperation());

		BWDataSourceApplication application = new BWDataSourceApplication("SD", false);
		// With an empty tech name, the technical name falls back to the application code, and the
		// native id is "APCO_" plus that code.
		application.setTechName("");
		assertEquals("APCO_SD", application.getNativeId());
		assertEquals("SD", application.getTechnicalName());
	}

	@Test
	void dataSourceTablesAndNames()
	{
		// a 3.x DataSource reads the table its name holds after the prefix, unless a function module feeds it
		BWDataSource3x table = new BWDataSource3x("0MAT", "");
		table.setDataSource("ZDS_ZSALES");
		assertEquals("ZSALES", table.getPhysicalTableName());
		BWDataSource3x function = new BWDataSource3x("0MAT", "X");
		function.setDataSource("ZDS_ZSALES");
		// The "X" flag marks a DataSource that a function module feeds, so no physical table is
		// derived.
		assertEquals("", function.getPhysicalTableName());
		// Both parts are trimmed, the name is padded with spaces to 30 characters, and the source
		// system follows it.
		assertEquals(String.format("%-30s", "0MATERIAL_ATTR") + "PRD100", BWDataSourceBase.getDataSourceName(" 0MATERIAL_ATTR ", " PRD100"));
	}

	@Test
	void infoObjectTypesAndRoutines()
	{
		// An empty id means Characteristic, and an unknown id gives null.
		assertEquals(InfoObjectType.Characteristic, InfoObjectType.getById(""));
		assertEquals(InfoObjectType.KeyFigure, InfoObjectType.getById("KYF"));
		assertNull(InfoObjectType.getById("XYZ"));

		ABAP routine = new ABAP("R1");
		// Lines are ordered by their numbers as integers, so "2" comes before "10" even though it
		// was added later. A second line under "2" replaces the first, so only the "< 0." line is
		// kept, and every line ends with a newline.
		routine.addCodeLine("10", "ENDIF.");
		routine.addCodeLine("2", "IF SOURCE_FIELDS-AMOUNT > 0.");
		routine.addCodeLine("2", "IF SOURCE_FIELDS-AMOUNT < 0.");
		assertEquals("IF SOURCE_FIELDS-AMOUNT < 0.\nENDIF.\n", routine.getCode());
	}
}
