/*
 * Lists the calls the program makes on a bridge, all identified by a specification name, with
 * options, environment and logger. run, test and browse report success as a boolean. BridgeLoader
 * creates implementations by reflection, so each needs a public no-argument constructor. Only
 * configureClassPath has a body, which implementations may replace.
 */
package MITI.bridges.javabridgeinterface;

import MITI.MIRException;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * What the program calls on a bridge: its parameters and specification, a run (an import writes
 * its model into the model directory, an export reads it from there), a test of the options, and
 * a browse of what a data source holds. BridgeLoader creates the implementation for a bridge id.
 */
public interface BridgeInterface
{
	Parameters getParameters() throws MIRException;

	BridgeSpecification getSpecification(String specName) throws MIRException;

	boolean run(String specName, File modelDirectory, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException;

	boolean test(String specName, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException;

	boolean browse(String specName, File dataSourceFile, String objectName, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException;

	/**
	 * The jars the bridge class needs. A bridge that needs none keeps the empty class path.
	 */
	default ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{
		// A new empty ClassPath is returned on each call, so callers may append to it freely.
		return new ClassPath();
	}
}
