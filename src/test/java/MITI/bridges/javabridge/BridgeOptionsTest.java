/*
 * Checks BridgeOptions and Parameter against two literals: a file option limited to json files,
 * and a merge option whose literal carries a true default. The first test adds Parameters to
 * MimbOptions and reads them through BridgeOptions, which also sees values set later on those same
 * options. The second test builds Parameters directly and checks what they derive from the
 * literal.
 */
package MITI.bridges.javabridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.text.BridgeOptionLiteral;

import org.junit.jupiter.api.Test;

class BridgeOptionsTest
{
	private static final BridgeOptionLiteral FILE = new BridgeOptionLiteral("T_BP_FILE", "File", "File", "");
	private static final BridgeOptionLiteral MERGE = new BridgeOptionLiteral("T_BP_MERGE", "Merge", "Merge", "", BLIB.BOOLEAN_ENUM_VALUE_TRUE);

	@Test
	void mandatoryOptionWithoutValueThrowsAndDefaultsApply() throws MIRException
	{
		Parameters parameters = new Parameters();
		// File gets the json extension list and Merge gets none.
		parameters.addParameter(FILE, true, new String[] { "json" }, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MERGE, false, null, Parameter.OpenMode.DEFAULT, false);
		MimbOptions mimbOptions = new MimbOptions();
		for (Parameter parameter : parameters)
			mimbOptions.addOption(parameter);
		BridgeOptions options = new BridgeOptions(mimbOptions);

		// Asking for the unset File as mandatory throws with the option's name in the message; the
		// non-mandatory read of the same option returns an empty string.
		MIRException missing = assertThrows(MIRException.class, () -> options.getValue(FILE, true));
		assertTrue(missing.getMessage().contains("File"));
		assertEquals("", options.getValue(FILE, false));
		// The unset Merge falls back to its literal's true default.
		assertTrue(options.getBooleanValue(MERGE));

		// Values set on MimbOptions after BridgeOptions was built are still seen through it.
		mimbOptions.getOption("File").setValue("in.json");
		mimbOptions.getOption("Merge").setValue("false");
		assertEquals("in.json", options.getValue(FILE, true));
		assertFalse(options.getBooleanValue(MERGE));
	}

	@Test
	void parameterTypeAndPossibleValuesComeFromTheLiteral()
	{
		Parameter file = new Parameter(FILE, true, new String[] { "json" }, Parameter.OpenMode.DEFAULT, true);
		Parameter merge = new Parameter(MERGE, false, null, Parameter.OpenMode.DEFAULT, false);
		assertEquals(Parameter.Type.FILE, file.getType());
		assertTrue(file.isPossibleValue("a/b.JSON"));
		assertFalse(file.isPossibleValue("a/b.xml"));
		assertEquals(Parameter.Type.BOOLEAN, merge.getType());
		// The literal's boolean default shows as the text True.
		assertEquals("True", merge.getDefaultValue());
		assertTrue(merge.isPossibleValue("false"));
		assertFalse(merge.isPossibleValue("maybe"));
		// Null is refused like any text that is not a boolean.
		assertFalse(merge.isPossibleValue(null));
	}
}
