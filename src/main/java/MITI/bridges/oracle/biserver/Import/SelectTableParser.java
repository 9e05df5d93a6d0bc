/*
 * Resolves table and column references in a physical table's select statement against the MIR
 * model, scoped to that table's connection package. setContext clears any previous state, then
 * takes the package and sets the matching database type; clearContext resets both. Each parse runs
 * the base analysis and then has the bridge clean the resulting expression trees. Tables named by
 * one or two parts become proxy tables in the current or named schema, referenced columns become
 * proxy features with the undefined type, and destination columns are matched by physical name.
 */
package MITI.bridges.oracle.biserver.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBITable;
import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRStoreConnection;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SelectTableParser extends MIRExpressionAnalyzer
{
	private MIROracleBIServerImport bridge = null;
	private MIRLogger log = null;
	/**
	 * Schema of the table being parsed; its store connection is where other schemas are looked up
	 * or created.
	 */
	private MIRConnectionPackage connectionPackage = null;

	public SelectTableParser(MIROracleBIServerImport bridge, MIRLogger log)
	{
		super(log, 0, 0);
		this.bridge = bridge;
		this.log = log;
	}

	@Override
	public boolean parse(MIRClassifierMap classifierMap) throws MIRException
	{
		// Cleaning runs after the base parse so it works on the finished expression trees; the
		// base result is returned unchanged.
		boolean parsed = super.parse(classifierMap);
		bridge.cleanExpressionTrees(classifierMap);
		return parsed;
	}

	@Override
	public boolean parse(MIRFeatureMap featureMap) throws MIRException
	{
		boolean parsed = super.parse(featureMap);
		bridge.cleanExpressionTree(featureMap);
		return parsed;
	}

	public void setContext(OBITable obiTable)
	{
		// Clearing first means a table without a connection package runs with database type 0 and
		// no schema instead of the previous table's.
		clearContext();
		connectionPackage = obiTable.connectionPackage;
		if (connectionPackage != null)
			MIROracleBIServerImport.setDatabaseType(this, connectionPackage);
	}

	public void clearContext()
	{
		connectionPackage = null;

		// Reset the database type.
		setDatabaseType(0);
	}

	@Override
	public MIRFeature getDstFeature(MIRClassifier dstClassifier, LookupOptions lkpopt)
	{
		if (dstClassifier.getFeatureCount() == 0)
			return null;

		MIRFeature dstFeature = null;
        // Quotes are stripped and case is ignored, so a quoted reference to Cust_ID matches a
        // column whose physical name is CUST_ID; the first match in feature order wins, and no
        // match yields null.
        String featureName = MIRBridgeLib.removeQuotes(lkpopt.getName());
        Iterator<MIRFeature> scivi = dstClassifier.getFeatures().iterator();
        while (scivi.hasNext())
        {
        	MIRFeature dstFeatureTmp = scivi.next();
            String physicalName = MIRBridgeLib.getPhysicalName(dstFeatureTmp);

            if (featureName.equalsIgnoreCase(physicalName))
            {
                dstFeature = dstFeatureTmp;
                break;
            }
        }
		return dstFeature;
    }

	@Override
	public MIRFeature getDstCondition(MIRClassifier dstClassifier)
	{
		// A feature named condition is reused only if it is a condition; otherwise a new one is
		// added under a unique '_' based name at the last position.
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
	 * Creates a proxy table for a one or two part table name, in the current or the named schema.
	 */
	public MIRClassifier findExternalTable(List<MIRElementNamePart> nameParts)
	{
		MIRClass dbTable = null;

		String externalSchemaName = "";
		String externalTableName = "";
		MIRConnectionPackage schemaOrCatalog = null;

    	// One part uses the current schema; two parts name a schema in the same store connection,
    	// created when absent; any other count, or two parts with no current schema, yields null.
    	switch (nameParts.size())
    	{
    		case 0:
    		default:
    			return dbTable;

    		case 1:
    			externalTableName = nameParts.get(0).getName();
    			schemaOrCatalog = this.connectionPackage;
    			break;

    		case 2:
                externalSchemaName = nameParts.get(0).getName();
                externalTableName = nameParts.get(1).getName();
    			if (this.connectionPackage != null)
    			{
    				MIRStoreConnection storeConnection = this.connectionPackage.getStoreConnection();
    				schemaOrCatalog = storeConnection.getConnectionPackage(externalSchemaName);
    				if (schemaOrCatalog == null)
    				{
    					schemaOrCatalog = new MIRConnectionPackage();
    					schemaOrCatalog.setName(externalSchemaName);
    					storeConnection.addConnectionPackage(schemaOrCatalog);
    				}
    			}
    			break;
    	}
		if (schemaOrCatalog != null)
			dbTable = bridge.createProxyTable(schemaOrCatalog, externalTableName);
		return dbTable;
    }

	@Override
	public void getSrcElements(MIRElementNode srcNode, Collection<MIRClassifier> srcClassifiers, Collection<MIRElement> srcProviders)
	{
		List<MIRElementNamePart> xlist = srcNode.getElementNamePartByPosition();
		// The last name part names the table for a classifier reference and the column for a
		// feature reference.
		String ownerName = xlist.get(xlist.size() - 1).getName();
		String sourceExpression = srcNode.getOriginalText();

		MIRFeature proxyFeature = null;
		switch (srcNode.getDestinationElementType())
		{
			case MIRElementType.CLASSIFIER:
				MIRClassifier externalTable = this.findExternalTable(xlist);
				if (externalTable != null)
					srcProviders.add(externalTable);
				else if (this.bridge.canComplainAboutObject(sourceExpression))
				{
					String msg = String.format("Unable to find external table '%s'. Expression: '%s'", ownerName, sourceExpression);
					BLIB.DBG_DEBUG.log(log, msg);
				}
				break;

			case MIRElementType.FEATURE:
				// Proxy columns get the undefined base type.
				boolean multipleSources = (srcClassifiers.size() > 1);
				MIRBaseType columnType = this.bridge.getBaseType("undefined");
				for (MIRClassifier dstClassifier : srcClassifiers)
				{
					if (dstClassifier.getElementType() != MIRElementType.CLASS)
						continue;

					proxyFeature = MIROracleBIServerImport.createProxyFeature((MIRClass) dstClassifier, ownerName, columnType);
					if (multipleSources)
						proxyFeature.setLineageOption(1);
					srcProviders.add(proxyFeature);
				}
				break;
		}
	}
}
