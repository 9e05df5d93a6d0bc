/*
 * Calls two private static methods of MimbExecutable through reflection and checks what each
 * accepts: validateActions on lists of actions, and processLogLevelRequestAttribute on strings
 * given with a logger. The actions are only built so they can be ordered and are never executed,
 * so null loaders and empty strings are enough for their constructors.
 */
package MITI.mimb.executable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.actions.Action;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.actions.GetBridgeListAction;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.actions.ReportAction;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.mimb.executable.requests.GetBridgeListRequest;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.log.MIRLogger;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules MimbExecutable applies to a request before its licence check.
 */
class MimbExecutableRulesTest
{
	@TempDir
	Path home;

	/**
	 * Looks up validateActions by name and its List parameter on every call and invokes it with a
	 * null target, which works only because the method is static; a rename or signature change
	 * shows up as NoSuchMethodException at run time, not as a compile error.
	 */
	private boolean valid(Action... actions) throws Exception
	{
		Method method = MimbExecutable.class.getDeclaredMethod("validateActions", List.class);
		method.setAccessible(true);
		return (Boolean)method.invoke(null, Arrays.asList(actions));
	}

	@Test
	void actionsMustComeInAValidOrder() throws Exception
	{
		MIRSetup setup = MIRSetup.loadSetup(home.toFile());
		BridgeRunRequest run = new BridgeRunRequest();
		Action in = new ImportAction(null, setup, null, run, MIRValidationLevel.BASIC, "", "", OEMCode.NOT_OEM);
		Action report = new ReportAction(setup, "", run);
		Action out = new ExportAction(null, setup, null, run, MIRValidationLevel.BASIC, "", "", OEMCode.NOT_OEM);
		Action list = new GetBridgeListAction(setup, null, new GetBridgeListRequest(), OEMCode.NOT_OEM);

		// The accepted lists keep import before report before export. Export or the bridge list
		// may stand alone, and the empty list is accepted. Export before import, report after
		// export, and the list followed by an import are refused.
		assertTrue(valid());
		assertTrue(valid(in, report, out));
		assertTrue(valid(out));
		assertTrue(valid(list));
		assertFalse(valid(out, in));
		assertFalse(valid(in, out, report));
		assertFalse(valid(report, out));
		assertFalse(valid(list, in));
	}

	@Test
	void logLevelIsOneDigitFromOneToSix() throws Exception
	{
		Method method = MimbExecutable.class.getDeclaredMethod("processLogLevelRequestAttribute", String.class, MIRLogger.class);
		method.setAccessible(true);
		MIRLogger logger = MIRLogger.getNullLogger();
		// Starting from -1, outside the accepted range, means any ignored input that changes the
		// level fails, with that input as the failure message.
		logger.setLocalLevel(-1);
		for(String ignored : new String[] { "", "0", "7", "10", "x" })
		{
			method.invoke(null, ignored, logger);
			assertEquals(-1, logger.getLocalLevel(), ignored);
		}
		method.invoke(null, "1", logger);
		assertEquals(1, logger.getLocalLevel());
		method.invoke(null, "6", logger);
		assertEquals(6, logger.getLocalLevel());
	}
}
