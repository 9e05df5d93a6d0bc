/*
 * Builds HANA-specific model elements on top of the generic model processor. Calculation views go
 * into one _SYS_BIC schema, which is created on the first createSchema call, and they are indexed
 * by physical name for getClassifier. A virtual table yields a remote class under a store
 * connection and an owner package, linked to the local classifier through a classifier map.
 * createFeature then adds matching remote columns and feature maps. createProcedure appends table
 * function columns to the result data set, and all these lookups read the HANA stores of the
 * importer held in db.
 */
package MITI.bridges.jdbc4.Import.database.saphana;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.ModelProcessor;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.bridges.jdbc4.Import.database.objects.Procedure;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.Type;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoredProcedure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SapHanaModelProcessor extends ModelProcessor
{

	public SapHanaModelProcessor()
	{
	}



	/** +++ SAP HANA SYS_BIC schema support +++ **/
	MIRDataPackage mirSysBicSchema = null;

	protected MIRDataPackage createSchema(Schema schema)
	{
		// Creates and adds _SYS_BIC exactly once, however many schemas follow, and even if no
		// calculation view ever appears.
		if(mirSysBicSchema == null) {
    		mirSysBicSchema = new MIRDatabaseSchema();
    		mirSysBicSchema.setName("_SYS_BIC");
    		model.addDataPackage(mirSysBicSchema);
		}

		return super.createSchema(schema);
	}

	/**
	 * Keyed by physical name; getClassifier looks up with getSchema() + "/" + name, so only
	 * physical names of that shape are found again.
	 */
	Map<String, MIRClassifier> calculationViews = new HashMap<>();
	/** --- SAP HANA SYS_BIC schema support --- **/



	protected MIRClassifier createClassifier(Classifier classifier) throws MIRException
	{
		/** +++ SAP HANA SYS_BIC schema support +++ **/
		if (classifier.getType() == Classifier.ClassifierType.CALCULATION_VIEW)
	    {
          // A calculation view becomes a SQL view entity in _SYS_BIC instead of in the
          // classifier's own schema.
          MIRClassifier mirClassifier = new MIRSQLViewEntity();

          if(!classifier.getQuotedIdentifier()) {
           	quotedIdentifierOffViews.add((MIRSQLViewEntity)mirClassifier);
          }

          mirClassifier.setName(classifier.getName());
      	  mirClassifier.setComment(classifier.getComment());
     	  mirClassifier.setNativeType(classifier.getType().toString());
          mirClassifier.setNativeId(classifier.getNativeId());
          mirClassifier.setPhysicalName(classifier.getPhysicalName());

          if(classifier.getCaseSensitive()){
              mirClassifier.setLineageOption(4096);
          }

          // on a name clash, fall back to a unique name
          try {
        	  mirSysBicSchema.addNamespaceElement(mirClassifier);
        	  // Both branches register under the physical name, so a later view with the same
        	  // physical name replaces the earlier map entry.
        	  calculationViews.put(mirClassifier.getPhysicalName(), mirClassifier);
          } catch(IllegalArgumentException iae) {
        	  mirSysBicSchema.addNamespaceElementUniqueName(mirClassifier);
        	  calculationViews.put(mirClassifier.getPhysicalName(), mirClassifier);
          }


          return mirClassifier;
        }
		else
		{
			/** +++ SAP HANA virtual tables support +++ **/
			if (classifier.getType() == Classifier.ClassifierType.VIRTUAL_TABLE) {
				final SAPHanaDatabaseImporter hanaDb = (SAPHanaDatabaseImporter) db;

				/* the local classifier of the virtual table gets a classifier map from the remote object */
				final VirtualTable virtualTable = hanaDb.getVirtualTable(classifier);

				// Assumes the importer holds a VirtualTable for this classifier and that its local
				// classifier, looked up with a null catalog and the table's schema and name, was
				// already created; localClassifier is used at addClassifierMap without a null
				// check.
				final String vTSchemaName = virtualTable.getSchemaName();
				final String vTTableName = virtualTable.getTableName();
				final Classifier vTClassifier = new Classifier(null, vTSchemaName, vTTableName);
				final MIRClassifier localClassifier = getClassifier(vTClassifier);

				/* Lets create a database store for remote source so that "local" classifier map can refer to it */

				final String remoteSourceName = virtualTable.getRemoteDBName();
				final String remoteOwnerName = virtualTable.getRemoteOwnerName();
				final String remoteTableName = virtualTable.getRemoteObjectName();
				final String remoteServerName = virtualTable.getRemoteSourceName();

				// For example, remote source "RS1" and database "DB" give "RS1(DB)"; all virtual
				// tables with that pair share one store connection.
				final String storeConnectionName = remoteServerName + "(" + remoteSourceName + ")";

				MIRStoreConnection cnx = model.getStoreConnection(storeConnectionName);

				if (cnx == null) {
					cnx = new MIRStoreConnection();
					cnx.setName(storeConnectionName);

					final Map<String, RemoteSource> remoteServers = hanaDb.getRemoteSources();
					final RemoteSource remoteServer = remoteServers.get(remoteServerName);
					// The remote source must be present in the importer's remote sources, since
					// its adapter name is used without a null check.
					final String adapterName = remoteServer.getAdapterName();

					// An adapter name outside this list leaves the connection's system type unset.
					if (adapterName.equals("hanaodbc")) {
						cnx.setSystemType("SAP HANA");
					} else if (adapterName.equals("oracle")) {
						cnx.setSystemType("ORACLE");
					} else if (adapterName.equals("mssql")){
						cnx.setSystemType("MICROSOFT SQL SERVER");
					} else if (adapterName.equals("netezza")){
						cnx.setSystemType("NETEZZA");
					} else if (adapterName.equals("tdodbc")){
						cnx.setSystemType("TERADATA");
					} else if (adapterName.equals("db2")){
						cnx.setSystemType("DB2/UDB");
					} else if (adapterName.equals("aseodbc")){
						cnx.setSystemType("SYBASE AS ENTERPRISE");
					} else if (adapterName.equals("hiveodbc")) {
						cnx.setSystemType("HIVE");
					}

					model.addStoreConnection(cnx);
				}

				// One package per remote owner within a connection, created on first use and
				// reused afterwards.
				MIRConnectionPackage pck = cnx.getConnectionPackage(remoteOwnerName);

				if (pck == null) {
					pck = new MIRConnectionPackage();
					pck.setName(remoteOwnerName);
					cnx.addConnectionPackage(pck);
				}

				// Several virtual tables pointing at the same remote table share one remote class.
				MIRClassifier remoteClassifier = (MIRClassifier) pck.getNamespaceElement(remoteTableName);

				if (remoteClassifier == null) {
					remoteClassifier = new MIRClass();
					remoteClassifier.setName(remoteTableName);
					pck.addNamespaceElement(remoteClassifier);
				}

				// Each call adds a new map from the remote class to the local classifier;
				// createFeature later finds it through getDestinationOfClassifierMap.
				final MIRClassifierMap cMap = new MIRClassifierMap();
				cMap.addSourceClassifier(remoteClassifier);
				cMap.addDestinationClassifier(localClassifier);
				localClassifier.addClassifierMap(cMap);

				// Returns the remote class, not the local classifier, as the result for this
				// VIRTUAL_TABLE entry.
				return remoteClassifier;
			}

	    return super.createClassifier(classifier);
		/** --- SAP HANA virtual tables support --- **/
	    }
	}


	protected MIRFeature createFeature(Feature feature) throws MIRException
	{
		MIRFeature mirFeature =  super.createFeature(feature);

		final Classifier ppa = feature.getClassifier();

		// Only a classifier that is the destination of a classifier map, which here is the local
		// side of a virtual table, takes the virtual column path.
		final MIRClassifier distantPpa = this.getClassifier(ppa);

		/** virtual tables support **/
		MIRClassifierMap classifierMap;
		if( (distantPpa != null) && ( (classifierMap = distantPpa.getDestinationOfClassifierMap()) != null ) ) {

			final List<VirtualColumn> virtualColumns = ((SAPHanaDatabaseImporter)db).getVirtualColumns();
			MIRFeature column = null;
			// Linear scan: a virtual column matches only when schema, table and column names all
			// equal those of the feature.
			for (VirtualColumn vc : virtualColumns) {

				final String vcSchName = vc.getSchemaName();
				final String vcTableName = vc.getTableName();
				final String vcColumnName = vc.getColumnName();

				if (! vcSchName.equals(feature.getSchemaName()) ) {
					continue;
				}
				if (! vcTableName.equals(ppa.getName()) ) {
					continue;
				}
				if (! vcColumnName.equals(feature.getName()) ) {
					continue;
				}

				// if we reach this point, then we can safely create column map
				String typeName = vc.getRemoteDataTypeName();
				int typeSize = vc.getRemoteLength();
				int typeScale = vc.getRemoteScale();

				// The map's source is the remote class that createClassifier attached.
				MIRClassifier namespace = (MIRClassifier) classifierMap.getSourceClassifiers().first();

				column = namespace.getFeature(vcColumnName);

				// An existing remote column of the same name is reused; only its feature map is
				// added again.
				if (column == null) {
					/* Let's expose the virtual table column as a regular attribute */
					column = new MIRAttribute();
					column.setName(vcColumnName);

					// The type comes from the virtual column's remote type, not from the "feature".
					Type type = new Type(null,vcSchName,typeName,typeName);
					type.setSize(typeSize);
					type.setScale(typeScale);
					// The type is built from the remote data type name, length and scale of the
					// virtual column.
					final MIRDerivedType dft = createTypeOrReuse(type, false);

					column.addType(dft);

					/* let's get position from 'virtual' column */
					column.setPosition(mirFeature.getPosition());

					namespace.addFeature(column);
				}

				// Maps the remote column onto the local feature built by the base class, inside
				// the table's classifier map.
				MIRFeatureMap fMap = new MIRFeatureMap();
				fMap.addSourceFeature(column);
				fMap.addDestinationFeature(mirFeature);
				classifierMap.addFeatureMap(fMap);

				break;
			}
			// Returns the remote column instead of mirFeature; when no virtual column matches,
			// this is null even though the base feature was created.
			return column;
		}
		/** virtual tables support **/

		return mirFeature;

	}


	/* A calculation view is resolved by its physical name only when its package
	 * is among the imported ones; otherwise the default lookup is used.
	 * */
	@Override
	protected MIRClassifier getClassifier(Classifier ppa)
	{
        SAPHanaDatabaseImporter hdbi = (SAPHanaDatabaseImporter)db;
    	// The calculation view is only returned when the importer also reports its package as
    	// imported.
    	MIRClassifier classifier = calculationViews.get(ppa.getSchema() + "/" + ppa.getName() );

		if (classifier != null && hdbi.isContainPackage(ppa.getSchemaName())) {
			return classifier;
		} else {
			return super.getClassifier(ppa);
		}

	}

	/* Adds the table function columns to the procedure's result data set */
	@Override
	protected MIRStoredProcedure createProcedure(Procedure procedure)
	{
		final MIRStoredProcedure mirProcedure = super.createProcedure(procedure);
		final MIRDataSet resultDataSet = mirProcedure.getResultDataSet();

		final SAPHanaDatabaseImporter hdbi = (SAPHanaDatabaseImporter)db;
		final String fullProcName = mirProcedure.getName();

		// Looked up by the procedure's model name, so it only finds columns stored under the same
		// function name; null means no table function columns are added.
		final Set<TableFunctionColumn> features = hdbi.getTableFunctionFeatures(fullProcName);

		if (features != null)
		{
			for( TableFunctionColumn featureInfo : features )
	    	{
				final String funcColumn = featureInfo.getName();
				// Positions above 32767 wrap when narrowed to short.
				final short position = (short)featureInfo.getPosition();

				final MIRDerivedType dataType = createTypeOrReuse(featureInfo.getType(), false);
				final MIRDataAttribute  dataAttr = new MIRDataAttribute();

				dataAttr.setName( funcColumn );
				dataAttr.setPosition( position );
				dataAttr.addType(dataType);

				resultDataSet.addFeature(dataAttr);
	    	}
    	}

		return mirProcedure;
	}

}
