/*
 * Declares the option test, which answers true when the options are usable.
 */
package MITI.bridges.javabridge;

import MITI.MIRException;

/**
 * A bridge that can check its options, such as an input file or a connection, before a run.
 */
public interface ModelTest
{
	boolean test(BridgeOptions options) throws MIRException;
}
