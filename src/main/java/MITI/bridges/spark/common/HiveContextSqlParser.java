/*
 * Spark SQL parser bound to one store connection, which resolves table references into connection
 * data sets. Non-classifier references go to the base parser. For a classifier reference, the
 * second-to-last name part selects the connection package and the reference name selects the data
 * set, which is created, added to the package and attached to the reader transformation when
 * missing, then returned.
 */
package MITI.bridges.spark.common;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.expression.analyzer.LookupOptions;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRStoreConnection;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.List;

/**
 * Spark SQL parser that resolves tables through its store connection, adding connection data sets when necessary
 *
 */
public class HiveContextSqlParser extends SparkSqlParser {

	/**
	 * Connection whose packages hold the resolved data sets; set once in the constructor.
	 */
	MIRStoreConnection connection;
	
	public HiveContextSqlParser(MIRLogger logger, MIRStoreConnection connection) {
		// The model is taken from the connection, so the connection's model must be a MIRDiModel.
		super(logger, (MIRDiModel)connection.getModel(), 0, 11);
		this.connection = connection;
	}

	@Override
	public void getSrcElements(LookupOptions options, Collection<MIRClassifier> sources, Collection<MIRElement> result)
	{
		//resolve tables in the connection package, creating data sets when missing
		if(options.getNode().getDestinationElementType() != MIRElementType.CLASSIFIER)
			super.getSrcElements(options, sources, result);
		else
		{
			List<MIRElementNamePart> myParts = options.getNode().getElementNamePartByPosition();
			String ownerID = "";
			
			if(myParts.size() > 1)
			{
				// For parts such as db.tbl the owner is "db"; a single part leaves the owner
				// empty.
				MIRElementNamePart part = myParts.get(myParts.size() - 2);
				ownerID = part.getName();
			}

			MIRReaderTransformation transfomration = (MIRReaderTransformation) cm.getTransformation();
			MIRConnectionPackage connectionPkg = SparkUtil.getConnectionPackage(connection, ownerID);
			// The lookup uses the reference name from the options, not the last name part.
			MIRClassifier existingQuery = connectionPkg.getClassifier(options.getName());
			if (existingQuery == null)
			{
				MIRConnectionDataSet qs = new MIRConnectionDataSet();
				qs.setName(options.getName());
				connectionPkg.addClassifier(qs);
				transfomration.addConnectionDataSet(qs);
				existingQuery = qs;
			}
			((Collection) result).add(existingQuery);
		}
	}
}
