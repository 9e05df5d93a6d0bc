/*
 * Subclasses SqlQueryClassifierMapParser for Sqoop free-form queries and fixes the two numeric
 * arguments of its constructor; the superclass does all the parsing.
 */
package MITI.bridges.sqoop.Import;

import MITI.EtlBridgeLib.parsing.SqlQueryClassifierMapParser;
import MITI.sdk.MIRDiModel;
import MITI.util.log.MIRLogger;

/**
 * Parses the free-form query of a Sqoop import (--query): the tables it reads become input query
 * tables of the sqoop-import query, and each output column a feature map to the column of the same
 * name of the destination data set.
 */
public class ApacheSqoopQueryParser extends SqlQueryClassifierMapParser
{
	public ApacheSqoopQueryParser(MIRLogger logger, MIRDiModel model)
	{
		super(model, 21, 0);
	}
}
