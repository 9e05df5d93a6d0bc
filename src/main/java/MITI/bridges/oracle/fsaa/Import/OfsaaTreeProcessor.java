/*
 * Specializes the design tree processor for OFSAA without adding behavior of its own. The
 * constructor hands the logger, mix manager, parameter finders, parser type and directory
 * structure unchanged to the base class.
 */
package MITI.bridges.oracle.fsaa.Import;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;

/**
 * Processes the design tree of the OFSAA models the import saved.
 */
public class OfsaaTreeProcessor extends DesignTreeProcessor
{
	public OfsaaTreeProcessor(MIRLogger log, MIRMixManager mixManager, ArrayList<MIRParameterFinder> parameterFinders, int parserType,
		MIRDirectoryStructureModel directoryStructure)
	{
		super(log, mixManager, parameterFinders, parserType, directoryStructure);
	}
}
