/*
 * Builds the store side of a Table output step once its input attributes exist. It finds or
 * creates the target table in the schema package of the step's connection, adds a column for each
 * new field name, and maps each input attribute to its column.
 */
package MITI.bridges.pentaho.di.converters;

import static MITI.bridges.pentaho.di.PDIConstants.DATA__DATABASE_TYPE;
import static MITI.bridges.pentaho.di.PDIConstants.DATA__SCHEMA;
import static MITI.bridges.pentaho.di.PDIConstants.DATA__TABLE;

import MITI.bridges.pentaho.di.graphml.parser.GraphmlRepository;
import MITI.bridges.pentaho.di.objects.wrappers.AbstractNodeWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.TransformationStepWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.TransformationStreamFieldWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.WrapperFactory;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;

import java.util.Collection;

/**
 * Converts a Table output step: the table it writes becomes a connection data set of the schema
 * of its database connection, with a column per input field mapped from that field.
 */
public class TableOutputConverter extends MIRGenericConnectedConverter
{
	public TableOutputConverter(TransformationStepWrapper pStep, GraphmlRepository pKtrRepo, WrapperFactory pDictionary, MIRDiModel pModel)
	{
		super(pStep, pKtrRepo, pDictionary, pModel);
	}

	@Override
	protected void createConnectionDataSets()
	{
		AbstractNodeWrapper connection = step.getDatabaseConnection();
		String connectionName = (connection != null) ? connection.getName() : step.getName();
		MIRConnectionPackage schema = createPackage(connectionName, step.getData(DATA__SCHEMA),
			(connection != null) ? connection.getData(DATA__DATABASE_TYPE) : "", (byte) 0, Direction.Target);
		transformation.setConnectionName(connectionName);
		// An empty table setting falls back to the step's name.
		String tableName = step.getData(DATA__TABLE).isEmpty() ? step.getName() : step.getData(DATA__TABLE);
		// Reusing an existing table lets several steps writing the same schema and table share one
		// data set.
		MIRConnectionDataSet table = (MIRConnectionDataSet) schema.getClassifier(tableName);
		if (table == null)
		{
			table = new MIRConnectionDataSet();
			table.setName(tableName);
			schema.addClassifier(table);
		}
		short position = 1;
		for (Collection<TransformationStreamFieldWrapper> fields : step.getInputFieldsMap().values())
		{
			for (TransformationStreamFieldWrapper field : fields)
			{
				// Fields of the same name from different input sets share one column, and each
				// adds its own feature map into it.
				MIRConnectionDataAttribute column = (MIRConnectionDataAttribute) table.getFeature(field.getName());
				if (column == null)
				{
					column = convertField(field, new MIRConnectionDataAttribute());
					// Numbering counts only the columns this step creates, starting at 1.
					column.setPosition(position++);
					table.addFeature(column);
				}
				// getFeature gives the attribute convert made for this field; when none exists
				// createFeatureMap returns without mapping.
				createFeatureMap(getFeature(field), column);
			}
		}
		transformation.addConnectionDataSet(table);
	}
}
