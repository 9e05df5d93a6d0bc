/*
 * Points the process-wide mimb.home property and both MIRLogger levels at a given home and at
 * DEBUG while the object is open, and close puts back the values the constructor saved.
 * MIRSetup.deinit runs after each change of mimb.home, so the object belongs in a
 * try-with-resources block around the nested runs.
 */
package MITI.bridges;

import MITI.MIRException;
import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.LicenseKey;
import MITI.mimb.executable.oem.OEMCode;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import java.io.File;

/**
 * For the imports that run a MIMB request of their own for each object (through MIMBTask or
 * LocalMimbDriver): the home of those requests is the test's (mimb.home, as the program's start
 * sets it), and the debug messages are logged, where the requests' answers are told.
 */
public final class NestedMimbRuns implements AutoCloseable {
	/**
	 * The earlier mimb.home, or null when it was unset; in that case close clears the property
	 * instead of setting it.
	 */
	private final String home;
	private final int level;
	private final int localLevel;

	public NestedMimbRuns(File home) {
		this.home = System.getProperty("mimb.home");
		this.level = MIRLogger.getGlobalLevel();
		this.localLevel = MIRLogger.getLogger().getLocalLevel();
		System.setProperty("mimb.home", home.getPath());
		MIRSetup.deinit();
		MIRLogger.setGlobalLevel(MessageLiteral.DEBUG);
		MIRLogger.getLogger().setLocalLevel(MessageLiteral.DEBUG);
	}

	/**
	 * Why the licence check refuses each request here: the home holds no licence.
	 */
	public static String refusal(File home) {
		// Null unless the licence check throws a MIRException; then the result is that exception's
		// message.
		try {
			LicenseKey.isValid(OEMCode.NOT_OEM, new File(home, "conf/mimb.lic"));
			return null;
		} catch (MIRException e) {
			return e.getMessage();
		}
	}

	@Override
	public void close() {
		if (home == null)
			System.clearProperty("mimb.home");
		else
			System.setProperty("mimb.home", home);
		MIRSetup.deinit();
		MIRLogger.setGlobalLevel(level);
		MIRLogger.getLogger().setLocalLevel(localLevel);
	}
}
