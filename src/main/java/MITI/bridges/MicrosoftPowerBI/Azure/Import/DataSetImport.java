/*
 * Turns a Power BI dataset's tables, columns and data sources into a database store model.
 * importDataSet creates a model that copies the author and timestamps of the given store content
 * and attaches itself to it, then adds one database schema. That schema receives a class per table
 * and an attribute per column, and the model then gets one store connection per data source.
 * Column types go through the bridge's parseDataType, and MIRTypeLib.factorizeTypes runs once on
 * the finished model.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.util.log.MIRLogger;

import java.util.List;

public class DataSetImport {

	/**
	 * Only its target data store is read, to mark the model's data store before any column type is
	 * parsed.
	 */
	private MIRDataTypeConverter dotNetDataTypeConverter;
	private MIRMicrosoftPowerBIImport bridge;
	private MIRStoreModel model;

	public DataSetImport(MIRLogger logger, RestClient restClient, MIMBCache cache,
		MIRDataTypeConverter dotNetDataTypeConverter, MIRMicrosoftPowerBIImport bridge, DataSet dataSet) {
		this.dotNetDataTypeConverter = dotNetDataTypeConverter;
		this.bridge = bridge;
	}

	/**
	 * Builds a new model on every call and keeps it in the model field, so a second call replaces
	 * the reference held by this object.
	 */
	public MIRStoreModel importDataSet( MIRStoreContent storeContent, List<DataSource> dataSources,
			List<Table> tables ) throws MIRException {

		// Create Store Model
		//
		model = new MIRStoreModel();
		model.setFrom(storeContent);
		model.setAuthor(storeContent.getAuthor());
		model.setCreationTime(storeContent.getCreationTime());
		model.setModifier(storeContent.getModifier());
		model.setModificationTime(storeContent.getLastModificationTime());
		model.setStoreType(MIRStoreType.DATABASE);
		storeContent.addModel(model);

		// Set before the loops, so the data store is in place when parseDataType resolves the
		// column types.
		MIRDataTypeLib.setDataStore(model, dotNetDataTypeConverter.getTargetDataStore());

		/**
		 * Each DataSet contains Tables, DataSource
		 * A Table has Columns
		 * A DataSource has ConnectionString
		 */

		//
		// Create MIR schema for database and append it to the model
		MIRDatabaseSchema rootDataPackage = new MIRDatabaseSchema();
		model.addDataPackage(rootDataPackage);

		//
		// dataset - create class(es) and append to root data package
		for (Table table : tables) {
			MIRClass miTable = new MIRClass();
			miTable.setName( table.getName() );
			miTable.setCppAbstract(false);
			miTable.setCppClassType(MIRClassCategoryType.UNDEFINED);
			miTable.setCppPersistent(true);
			rootDataPackage.addNamespaceElementUniqueName( miTable );

			//
			// column
			for (Column column : table.getColumns()) {
				MIRAttribute miColumn = new MIRAttribute();
				miColumn.setName(column.getName());
				miTable.addFeatureUniqueName(miColumn);
				// Read after addFeatureUniqueName, so the position reflects the count once this
				// column is in the class.
				miColumn.setPosition( (short)miTable.getFeatureCount() );

				// A type such as Int64 becomes System.Int64, while System.String is left as it is;
				// a null datatype throws NullPointerException on startsWith.
				String mirType = column.getDatatype();
				if ( !mirType.startsWith( "System."  ) ) {
					mirType = "System." + mirType;
				}
				miColumn.addType( bridge.parseDataType(mirType, model) );
			}
		}

		//
		// datasource
		for (DataSource dSource : dataSources) {

			// the store connection name is computed from the source's connection details
			String connectionName = dSource.getName();
			connectionName = dSource.computeConnectionName();

			MIRStoreConnection miStoreConnection = new MIRStoreConnection();
			miStoreConnection.setName( connectionName );
			miStoreConnection.setConnection( dSource.getConnectionString() );
			model.addStoreConnectionUniqueName( miStoreConnection );
		}

		// Runs only after every column has its type and every connection is added.
		MIRTypeLib.factorizeTypes(model);
		return model;
	}
}
