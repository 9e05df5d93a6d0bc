/*
 * Runs after the stream data sets exist, so it names a source store connection for the step and
 * gives every output set already built a classifier map carrying the query text.
 */
package MITI.bridges.pentaho.di.converters;

import static MITI.bridges.pentaho.di.PDIConstants.DATA__DATABASE_TYPE;
import static MITI.bridges.pentaho.di.PDIConstants.DATA__QUERY;

import MITI.bridges.pentaho.di.graphml.parser.GraphmlRepository;
import MITI.bridges.pentaho.di.objects.wrappers.AbstractNodeWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.TransformationStepWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.WrapperFactory;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRTransformationDataSet;

/**
 * Converts a Table input step: its SQL query becomes the operation of a classifier map into each
 * output data set, read from the store connection of its database connection. The post-processor
 * parses the query into the tables and columns it reads.
 */
public class TableInputConverter extends MIRGenericConnectedConverter
{
	public TableInputConverter(TransformationStepWrapper pStep, GraphmlRepository pKtrRepo, WrapperFactory pDictionary, MIRDiModel pModel)
	{
		super(pStep, pKtrRepo, pDictionary, pModel);
	}

	@Override
	protected void createConnectionDataSets()
	{
		AbstractNodeWrapper connection = step.getDatabaseConnection();
		// Without a database connection node the step's name serves as connection name and the
		// database type is empty.
		String connectionName = (connection != null) ? connection.getName() : step.getName();
		createStoreConnection(connectionName, (connection != null) ? connection.getData(DATA__DATABASE_TYPE) : "", (byte) 0, Direction.Source);
		transformation.setConnectionName(connectionName);
		String query = step.getData(DATA__QUERY);
		// A blank query adds no classifier maps, leaving the connection without any link to the
		// output sets.
		if (query.trim().isEmpty())
			return;
		for (MIRTransformationDataSet outputSet : transformation.getOutputTransformationDataSets())
		{
			// Each map gets a destination but no source here; the same query text goes into every
			// map.
			MIRClassifierMap classifierMap = new MIRClassifierMap();
			classifierMap.setOperation(query);
			classifierMap.addDestinationClassifier(outputSet);
			transformation.addClassifierMap(classifierMap);
		}
	}
}
