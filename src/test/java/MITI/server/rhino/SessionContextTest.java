/*
 * Exercises a SessionContext taken from ScriptHost's factory. Its scope is a Commands object, it
 * borrows ScriptHost's exit function, and its exit action records each exit code. init sets the
 * base object context at the repository root with no session, and Context.exit after each test
 * leaves the thread with no entered context. call runs a list of lines as one script, so a
 * statement may span lines and a failing statement is counted without ending the script.
 */
package MITI.server.rhino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.server.host.ScriptHost;
import MITI.server.rhino.commands.Commands;
import MITI.server.services.Services;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.repository.Repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

/**
 * The rules of a SessionContext: its object context stack, its exit action and termination, how
 * it runs script lines, and the script upgraders that setBackupVersion installs.
 */
class SessionContextTest
{
	private SessionContext cx;
	private Commands scope;
	private final List<Integer> exitCodes = new ArrayList<Integer>();

	@BeforeEach
	void enter()
	{
		// The cast holds because the factory hands out SessionContext instances.
		cx = (SessionContext) ScriptHost.factory().enterContext();
		scope = new Commands(cx);
		Util.initContext(cx, scope);
		// DONTENUM keeps exit out of the scope's enumerated properties.
		scope.defineFunctionProperties(new String[] { "exit" }, ScriptHost.class, ScriptableObject.DONTENUM);
		cx.init(null, Repository.ROOT, new Services());
		cx.setExitAction(exitCodes::add);
	}

	@AfterEach
	void exit()
	{
		Context.exit();
	}

	private Object variable(String name)
	{
		return scope.get(name, scope);
	}

	@Test
	void objectContextStackKeepsItsBaseAndInitStartsItAgain()
	{
		ObjectContext base = cx.getObjectContext();
		// Popping at the base returns null and leaves the base in place.
		assertNull(cx.popObjectContext());
		ObjectContext model = new ModelObjectContext(new ObjectIdentifier(7, 1));
		cx.pushObjectContext(model);
		// Setting the current object changes only the top context, the pushed model one; the base
		// keeps ROOT.
		cx.setCurrentRepositoryObjectId(new ObjectIdentifier(7, 5));
		assertEquals(new ObjectIdentifier(7, 5), model.getCurrentObject());
		assertEquals(Repository.ROOT, base.getCurrentObject());
		assertSame(model, cx.popObjectContext());
		assertSame(base, cx.getObjectContext());
		cx.pushObjectContext(model);
		// init drops the pushed context and starts a new RepositoryObjectContext at the given
		// object.
		cx.init(null, new ObjectIdentifier(0, 9), new Services());
		assertTrue(cx.getObjectContext() instanceof RepositoryObjectContext);
		assertEquals(new ObjectIdentifier(0, 9), cx.getCurrentRepositoryObjectId());
	}

	@Test
	void statementsSpanLinesAndErrorsAreCountedWithoutStoppingTheScript()
	{
		int errors = ScriptHost.factory().getUncaughtExceptionsCount();
		// twice spans three lines; undefinedFunction fails and is counted once, and b is still
		// assigned 5 afterwards.
		cx.call(scope, Arrays.asList("function twice(x) {", "  return 2 * x;", "}", "var a = twice(2);", "undefinedFunction();", "var b = a + 1;"), "test");
		assertEquals(4.0, ((Number) variable("a")).doubleValue());
		assertEquals(5.0, ((Number) variable("b")).doubleValue());
		assertEquals(errors + 1, ScriptHost.factory().getUncaughtExceptionsCount());
		// commands that need a session refuse without one
		assertThrows(IllegalStateException.class, () -> Util.assertConnected(cx));
	}

	@Test
	void exitRunsTheExitActionAndTerminatesTheSession()
	{
		// exit(3) skips the remaining lines, so a stays 1, and marks the context terminated; later
		// calls are ignored until setTerminated(false).
		cx.call(scope, Arrays.asList("var a = 1;", "exit(3);", "var a = 2;"), "test");
		assertEquals(Arrays.asList(3), exitCodes);
		assertTrue(cx.isTerminated());
		assertEquals(1.0, ((Number) variable("a")).doubleValue());
		cx.call(scope, Arrays.asList("var a = 4;"), "test");
		assertEquals(1.0, ((Number) variable("a")).doubleValue());
		cx.setTerminated(false);
		cx.call(scope, Arrays.asList("var a = 4;"), "test");
		assertEquals(4.0, ((Number) variable("a")).doubleValue());
		// No session was ever set, so the context is not logged in.
		assertFalse(cx.isLoggedIn());
	}

	@Test
	void upgradersOfOlderBackupsRewriteTheLinesBeforeTheyRun()
	{
		// The upgrader rewrites each line before it runs, so the variable holds 'new'.
		cx.setScriptUpgrader(line -> line.replace("old", "new"));
		cx.call(scope, Arrays.asList("var word = 'old';"), "test");
		assertEquals("new", variable("word"));
		// a backup newer than this build gets no upgrader; one as old as it (0.0.0 in a build
		// without a manifest) gets them all, the 8.0.1 one renaming the ROLE element type last
		cx.setSessionId(new MITI.server.services.common.SessionHandle("s"));
		cx.setScriptUpgrader(null);
		cx.call(scope, Arrays.asList("setBackupVersion('MIRRhino: 99.0.0');", "var type = MIRElementType.ROLE;"), "test");
		// With no upgrader installed, MIRElementType.ROLE stays undefined.
		assertEquals(org.mozilla.javascript.Undefined.instance, variable("type"));
		cx.call(scope, Arrays.asList("setBackupVersion('0.0.0');", "var type = MIRElementType.ROLE;"), "test");
		assertEquals(170.0, ((Number) variable("type")).doubleValue());
		// the 9.1.0 upgrader rewrites the bridge parameters of 9.0 backups
		MITI.server.rhino.commands.upgrade.Upgrade910Commands.init(cx);
		cx.call(scope, Arrays.asList("var mimbParameter = new MimbTransformationParameter();", "mimbParameter.setBridgeId(\"FlatFile\");"), "test");
		// The unwrapped Java object must carry the bridge id the script set.
		assertEquals("FlatFile", ((MITI.server.services.common.MimbTransformationParameter) ((org.mozilla.javascript.NativeJavaObject) variable("mimbParameter")).unwrap()).getBridgeId());
	}
}
