/*
 * Resolves table and column references in the SQL of a variable initialization block against the
 * MIR model of the database behind the block's connection pool. setContext picks that database and
 * the matching expression database type before analysis, and clearContext resets both afterwards.
 * The overridden lookups tell the analyzer which source and destination elements a reference
 * stands for. Tables missing from the store connection are added as proxy tables, and referenced
 * columns become proxy features with the undefined base type.
 */
package MITI.bridges.oracle.biserver.Import;

import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIConnectionPool;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIDatabase;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIVariableInitBlock;
import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRStoreConnection;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;

public class InitBlockParser extends MIRExpressionAnalyzer
{
	private MIROracleBIServerImport bridge = null;
	private MIRLogger log = null;

	/**
	 * Database chosen by setContext; findDBTable returns null while it or its MIR object is unset.
	 */
	public OBIDatabase obiDatabase = null;

	public InitBlockParser(MIROracleBIServerImport bridge, MIRLogger log)
	{
		super(log, 0, 0);
		this.bridge = bridge;
		this.log = log;
	}

	public void setContext(OBIVariableInitBlock obiObject)
	{
		String poolID = obiObject.connectionPoolID;
		// The pool is looked up by its ID among all parsed connection pools, and its database
		// decides which store connection later lookups search.
		OBIConnectionPool pool = (OBIConnectionPool)this.bridge.findOBIObject(this.bridge.parserResult.obiConnectionPools, poolID, false, "");
		if (pool != null)
			obiDatabase = pool.obiDatabase;
		else
		{
			String msg = String.format("No connection pool for initialization block '%s': DB type unknown.", obiObject.name);
			BLIB.DBG_DEBUG.log(log, msg);
		}

		// Database type 0 is kept when no database or MIR object is known, the same value
		// clearContext restores.
		int dbType = 0;
		if (obiDatabase != null && obiDatabase.mirObject != null)
		{
			// The type is read from the data store of the database's store connection and mapped
			// to the analyzer's expression database type.
			dbType = MIRExpressionAnalyzer.getExpressionDatabaseType(MIRDataTypeLib.getDataStore((MIRStoreConnection) obiDatabase.mirObject).getDataStoreType());
		}
		this.setDatabaseType(dbType);
	}

	@Override
	public MIRFeature getDstFeature(MIRClassifier dstClassifier, LookupOptions lkpopt)
	{
		MIRFeature dstFeature = null;
		// Positions are 1-based: position 3 on a classifier with 5 features yields the third
		// feature in position order, and a position past the feature count yields null.
		if (dstClassifier.getFeatureCount() > 0)
		{
			List<MIRFeature> fl = dstClassifier.getFeatureByPosition();
			if (fl.size() >= lkpopt.getPosition())
				dstFeature = fl.get(lkpopt.getPosition() - 1);
		}
		return dstFeature;
    }

	@Override
	public MIRFeature getDstCondition(MIRClassifier dstClassifier)
	{
		// A feature named condition is reused only if it is a condition; otherwise a new condition
		// is added under a unique name built with '_', and its position is the new feature count,
		// so with 4 features it gets position 5.
		MIRFeature dstFeature = dstClassifier.getFeature("condition");
		if (dstFeature == null || !dstFeature.isInstanceOf(MIRElementType.CONDITION))
		{
			dstFeature = new MIRCondition();
			dstFeature.setName("condition");
	        dstClassifier.addFeatureUniqueName(dstFeature, '_');
	        dstFeature.setPosition((short) dstClassifier.getFeatureCount());
		}
		return dstFeature;
    }

	/**
	 * Returns the named connection package of the store connection, creating it when missing.
	 */
	public MIRConnectionPackage getOrCreateSchema(String schemaName, MIRStoreConnection storeConnection)
	{
		MIRConnectionPackage schemaOrCatalog = storeConnection.getConnectionPackage(schemaName);
		if (schemaOrCatalog == null)
		{
			schemaOrCatalog =  new MIRConnectionPackage();
			schemaOrCatalog.setName(schemaName);
			storeConnection.addConnectionPackage(schemaOrCatalog);
		}
		return schemaOrCatalog;
	}

	/**
	 * Finds the table in the current database, or creates a proxy table in the given schema.
	 */
	public MIRClassifier findDBTable(String schema, String tableName)
	{
		// Without a database or its MIR object there is no store connection to search or to create a proxy in.
		if (obiDatabase == null || obiDatabase.mirObject == null)
			return null;

		MIRClassifier dbTable = null;
		MIRStoreConnection storeConnection = (MIRStoreConnection) obiDatabase.mirObject;
		// The first connection package holding the table wins, whatever schema the reference
		// named.
		for (MIRConnectionPackage scv : (SortedSet<MIRConnectionPackage>) (SortedSet) storeConnection.getConnectionPackages())
		{
			dbTable = MIROracleBIServerImport.findDBTable(scv, tableName);
			if (dbTable != null)
				break;
		}

		if (dbTable == null)
		{
			// Only when no package holds the table is the named schema used, created if missing,
			// to hold a new proxy table.
			MIRConnectionPackage schemaOrCatalog = this.getOrCreateSchema(schema, storeConnection);
			if (schemaOrCatalog != null)
				dbTable = bridge.createProxyTable(schemaOrCatalog, tableName);
		}
		return dbTable;
    }

	@Override
	public void getSrcElements(MIRElementNode srcNode, Collection<MIRClassifier> srcClassifiers, Collection<MIRElement> srcProviders)
	{
		List<MIRElementNamePart> xlist = srcNode.getElementNamePartByPosition();

		MIRFeature proxyFeature = null;
		String schema = "";
		String tableName = "";
		// Name parts map as follows: T gives table T with an empty schema, S.T gives schema S and
		// table T, and A.B.C gives schema A and table C with B ignored; any other count leaves
		// both empty.
		switch (xlist.size())
		{
            case 1:	tableName = xlist.get(0).getName();
            		break;

			case 2:	schema = xlist.get(0).getName();
					tableName = xlist.get(1).getName();
					break;

			case 3: schema = xlist.get(0).getName();
					tableName = xlist.get(2).getName();
					break;

            case 0:
            default:
            	break;
        }

		switch (srcNode.getDestinationElementType())
		{
			case MIRElementType.CLASSIFIER:
				MIRClassifier dbTable = this.findDBTable(schema, tableName);
				if (dbTable != null)
					srcProviders.add(dbTable);
				break;

			case MIRElementType.FEATURE:
				// Proxy columns get the undefined base type.
				MIRBaseType columnType = bridge.getBaseType("undefined");

				// With more than one candidate classifier, each proxy column is marked with
				// lineage option 1.
				boolean multipleSources = (srcClassifiers.size() > 1);
				for (MIRClassifier dstClassifier : srcClassifiers)
				{
					// Only classes get proxy columns; the part picked as tableName, always the
					// last one, names the column.
					if (dstClassifier.getElementType() != MIRElementType.CLASS)
						continue;

					proxyFeature = MIROracleBIServerImport.createProxyFeature((MIRClass) dstClassifier, tableName, columnType);
					if (multipleSources)
						proxyFeature.setLineageOption(1);
					srcProviders.add(proxyFeature);
				}
				break;
		}
	}

	/**
	 * Resets the database and its type so the next block starts from no database.
	 */
	public void clearContext()
	{
		obiDatabase = null;

		// Reset the database type.
		setDatabaseType(0);
	}
}
