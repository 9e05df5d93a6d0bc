package MITI.bridges.MicrosoftPowerBI.ReportServer.Import;

import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.List;

/**
* Implementation of the expression analyzer for discovery of SQL code.
* It is able to parse standard SQL Query code and suports star expression.
*/
public class SQLExpressionParser extends MIRExpressionAnalyzer {

    private MIRMicrosoftPowerBIReportServerImport bridge = null;

    /**
    * Connection to the database associated with the import.
    */
    private MIRStoreConnection conn = null;

    /**
    * Constructor.
    */
    public SQLExpressionParser(MIRLogger logger, MIRMicrosoftPowerBIReportServerImport bridge) {
    	super(logger, 0, 0);
    	this.bridge = bridge;
    }

    /**
    * Sets the connection to the database defined in the local meta-data store.
    */
    public void setConnection(MIRStoreConnection conn) {
        this.conn = conn;
    }

    /**
    * Retrieve the destination feature of the procedure depending on the options.
    * If the options are position based it will retrieve the feature on the
    * specified position, otherwise it will retrieve the feature based on the name
    * specified in the options.
    */
    @SuppressWarnings("unchecked")
	public MIRFeature getDstFeature(MIRClassifier e, LookupOptions opts) {
        MIRFeature feat = null;

        if (opts.isPositionBased()) {
            List<MIRFeature> opl = (List<MIRFeature>)e.getFeatureByPosition();
            // Position is zero-based; a position at or past the feature count returns null.
            if (opl.size() > opts.getPosition()) {
                feat = opl.get(opts.getPosition());
            }
        } else {
            feat = e.getFeature(opts.getName());
        }

        return feat;
    }

    @SuppressWarnings("unchecked")
	public MIRFeature getDstCondition(MIRClassifier cl) {
        // An existing "SQL CONDITION" feature is reused only when it is a condition (type 84).
        // Otherwise a new condition is added, with '_' used to keep its name unique among the
        // features.
        MIRFeature feat = cl.getFeature("SQL CONDITION");
        if (feat == null || !feat.isInstanceOf(MIRElementType.CONDITION)) {
            MIRCondition cond = new MIRCondition();
            cond.setName("SQL CONDITION");
            cl.addFeatureUniqueName(cond, '_');
            // The position is the feature count taken after the add.
            cond.setPosition((short) cl.getFeatureCount());
            feat = cond;
        }
        return feat;
    }

    /**
    * Provides the list of possible source elements (tables or columns) for given name.
    */
    @SuppressWarnings("unchecked")
	public void getSrcElements(MIRElementNode en, Collection<MIRClassifier> cols, Collection<MIRElement> srcs) {
        List<MIRElementNamePart> nps = en.getElementNamePartByPosition();
        int s = nps.size();

        // 75: table destination
        if (en.getDestinationElementType() == MIRElementType.CLASSIFIER) {
            String schema = "";
            String tableName = "";

            // Three parts drop the first, e.g. "db.dbo.Orders" gives schema "dbo" and table
            // "Orders". One part leaves the schema empty, and zero or more than three parts leave
            // both names empty.
            if (s == 3) {
                schema = nps.get(1).getName();
                tableName = nps.get(2).getName();
            } else if (s == 2) {
                schema = nps.get(0).getName();
                tableName = nps.get(1).getName();
            } else if (s == 1) {
                tableName = nps.get(0).getName();
            }

            srcs.add(this.bridge.createTable(conn, schema, tableName));

        // 77: column destination
        } else if (en.getDestinationElementType() == MIRElementType.FEATURE) {
        	String colName = "";
        	// With two or more parts only the last is used, e.g. "t.Amount" gives "Amount".
        	if(s > 1) {
        		colName = nps.get(s - 1).getName();
        	} else if(s == 1) {
        		colName = nps.get(0).getName();
        	}

            if (cm != null) {
	            // Every classifier holding the name adds a source, so an unqualified column
	            // present in several tables yields several sources.
	            for(MIRClassifier cl: cols) {
					MIRFeature ft = cl.getFeature(colName);
	                // A missing column is created only in classifiers of element type 13; other
	                // classifiers contribute nothing.
	                if (ft == null && cl.getElementType() == MIRElementType.CLASS) {
	                	ft = this.bridge.createColumn((MIRStoreModel) conn.getModel(), (MIRClass) cl, colName);
	                }
	                // we found a column -> store it.
	                if (ft != null) {
	                	srcs.add(ft);
	                }
	            }
            } else if (fm != null) {
            
            }

        }
    }

    public boolean isStarCandidate(MIRFeature f, boolean isReplaced) {
        boolean success = true;
        // Condition features (type 84) are never offered for star expansion.
        boolean isCond = f.getElementType() == MIRElementType.CONDITION;

        return success && !isCond;
    }

    /**
    * Not possible to determine source classifiers.
    * Always return false.
    */
    public boolean isClassifierDefined(MIRClassifier c) { return false; }
}
