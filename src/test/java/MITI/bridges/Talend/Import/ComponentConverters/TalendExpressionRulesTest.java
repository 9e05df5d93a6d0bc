/*
 * Checks two rules for reading expressions: a tMap expression references an input column only when
 * row and column names appear whole, and the context parameter finder returns a parameter's name
 * and writes the span of the whole reference into a Positions object.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder.Positions;
import MITI.bridges.Talend.Import.TalendContextParameterFinder;

/**
 * The rules by which the job's expressions are read: which input columns a tMap expression uses,
 * and which context parameters a setting names.
 */
class TalendExpressionRulesTest {

	@Test
	void aMapExpressionUsesTheColumnsItNamesWhole() {
		assertTrue(tMap.references("row1.name.toUpperCase()", "row1", "name"));
		assertTrue(tMap.references("row1.id + row2.id", "row2", "id"));
		// "names" does not match "name", and "xrow1" or "a.row1" do not match "row1", so a match
		// must begin and end at name boundaries and may not follow more text or a dot.
		assertFalse(tMap.references("row1.names", "row1", "name"));
		assertFalse(tMap.references("xrow1.name", "row1", "name"));
		assertFalse(tMap.references("a.row1.name", "row1", "name"));
	}

	@Test
	void aContextParameterIsFoundByItsNameWithItsPrefixInTheSpan() {
		TalendContextParameterFinder finder = new TalendContextParameterFinder();
		Positions positions = new Positions(0, 0);
		String text = "context.inputDir + \"/customers.csv\"";
		assertEquals("inputDir", finder.findParameter(text, positions));
		assertEquals(0, positions.imvStartPos);
		// The span covers the "context." prefix and its end is inclusive: "context.inputDir" is 16
		// characters, so it runs from 0 to 15. A text with no context reference gives an empty
		// name.
		assertEquals("context.inputDir".length() - 1, positions.imvEndPos);
		assertEquals("", finder.findParameter("\"/data/out\"", new Positions(0, 0)));
	}
}
