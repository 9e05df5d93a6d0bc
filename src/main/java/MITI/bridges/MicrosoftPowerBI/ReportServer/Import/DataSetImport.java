/*
 * Turns one report-server shared dataset into an OLAP store model under the given store content.
 * The model copies authorship and timestamps from the content. The dataset definition file,
 * fetched through the rest client, is then parsed as XML. Each Field becomes an attribute of one
 * dimension named after the model. The Query's data source reference and command text become a
 * store connection and a classifier map operation, which the SQL expression parser then analyzes.
 * Types are factorized at the end whether or not the file was read.
 */
package MITI.bridges.MicrosoftPowerBI.ReportServer.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.dom.MIRDOM;
import MITI.bridges.dom.MIRDOMElement;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.util.log.MIRLogger;

import java.util.List;

public class DataSetImport {
	private MIRLogger logger;
	private MIRMicrosoftPowerBIReportServerImport bridge;
	private RestClient restClient;
	private MIRDataTypeConverter dotNetDataTypeConverter;
	
	public DataSetImport(MIRLogger logger, RestClient restClient, MIMBCache cache, MIRDataTypeConverter dotNetDataTypeConverter, MIRMicrosoftPowerBIReportServerImport bridge ) {
		this.logger = logger;
		this.restClient = restClient;
		this.dotNetDataTypeConverter = dotNetDataTypeConverter;
		this.bridge = bridge;
	}

	/**
	 * The model is added to storeContent first, so it is returned and kept there even when no
	 * dataset content can be parsed.
	 */
	public MIRStoreModel importDataSet(MIRStoreContent storeContent, DataSet dataSet) throws MIRException {
		// Create DataSets/Models
		MIRStoreModel storeModel = new MIRStoreModel();
		storeModel.setFrom(storeContent);
		storeModel.setAuthor(storeContent.getAuthor());
		storeModel.setCreationTime(storeContent.getCreationTime());
		storeModel.setModifier(storeContent.getModifier());
		storeModel.setModificationTime(storeContent.getLastModificationTime());
		storeModel.setStoreType(MIRStoreType.OLAP);		
		storeContent.addModel(storeModel);
		
		// Set data store tagged value
		MIRDataTypeLib.setDataStore(storeModel, dotNetDataTypeConverter.getTargetDataStore());

		// A null or unwritten cache file skips all parsing, leaving only the model shell with its
		// data store tag.
		MIMBCacheResourceFile dataSetFile = restClient.getDataSetContent(dataSet);
		if (dataSetFile != null && dataSetFile.isWritten()) {
			// Parse XML file.
			MIRDOM dom = new MIRDOM(logger);
		 	MIRDOMElement rsdDocument = dom.parseFile(dataSetFile.getFile());

	 		MIROlapSchema namespace = new MIROlapSchema();
		 	storeModel.addDataPackage(namespace);
		 	
		 	SQLExpressionParser expressionParser = new SQLExpressionParser(logger, bridge);
		 	
			if (rsdDocument != null) {
				if (rsdDocument.getTagName().equals("SharedDataSet")) {
				 	MIRDOMElement dataSetElement = rsdDocument.getFirstElement("DataSet");
				 	if (dataSetElement != null) {
						MIRDimension dimension = new MIRDimension();
						dimension.setName(storeModel.getName());
		 			    namespace.addNamespaceElement(dimension);
			 			
			 			MIRDOMElement fieldsElement = dataSetElement.getFirstElement("Fields");
			 			if (fieldsElement != null) {
			 				List<MIRDOMElement> fieldElements = fieldsElement.getElements("Field");
			 				if (fieldElements != null) {
			 					for (MIRDOMElement fieldElement : fieldElements) {
			 						String fieldName = fieldElement.getFirstElementValue("DataField");
			 						String dataType = fieldElement.getFirstElementValue("rd:TypeName");

			 						MIRDimensionAttribute feature = new MIRDimensionAttribute();
			 						feature.setName(fieldName);
			 						dimension.addFeatureUniqueName(feature);
			 						// Position is read after the attribute has been added, so it
			 						// is 1-based: the first field gets 1 and the third gets 3.
			 						feature.setPosition((short) dimension.getFeatureCount());
			 						
			 		 				// The rd:TypeName text is mapped by the bridge into a type
			 		 				// created against storeModel, which is later passed through
			 		 				// factorizeTypes with the model's other types.
			 		 				feature.addType(bridge.parseDataType(dataType, storeModel));

			 					}
			 				}
			 			}
			 			
			 			// Get the store connection
			 			MIRDOMElement queryElement = dataSetElement.getFirstElement("Query");
			 			if (queryElement != null) {
			 				String dataSource = queryElement.getFirstElementValue("DataSourceReference");
			 				String commandText = queryElement.getFirstElementValue("CommandText");

			 		 		// Only the last path segment names the connection: "/Data
			 		 		// Sources/Sales" gives "Sales", and a reference without a slash is
			 		 		// used whole; the full reference is still kept as the connection
			 		 		// string.
			 		 		int indexOfSlash = dataSource.lastIndexOf("/");
			 		 		String storeConnectionName;
			 		 		if (indexOfSlash == -1) {
			 		 			storeConnectionName = dataSource;
			 				}
			 		 		else {
			 			 		storeConnectionName = dataSource.substring(indexOfSlash + 1);
			 				}
			 				MIRStoreConnection storeConnection = MIRMicrosoftPowerBIReportServerImport.getStoreConnection(storeModel, storeConnectionName);
			 				storeConnection.setConnection(dataSource);
		 					
			 				// The classifier map is obtained with the dimension as its
			 				// destination, and its operation holds the raw query text that the
			 				// parser reads.
			 				MIRClassifierMap classifierMap = MIRBridgeLib.getDestinationOfClassifierMap(dimension, true);
			 				classifierMap.setOperation(commandText);
				 				
						 	int dbType = 0;
							// The database type is taken from the connection's data store and must
							// be set before parse, since it selects how the command text is
							// analyzed.
							expressionParser.setDatabaseType(MIRExpressionAnalyzer.getExpressionDatabaseType(MIRDataTypeLib.getDataStore(storeConnection).getDataStoreType()));
			 				expressionParser.setConnection(storeConnection);
				 		 	expressionParser.parse(classifierMap);
			 			}
		 			}
			 	}
			}
		}

 		// Types should be factorized on model level.
		MIRTypeLib.factorizeTypes(storeModel);
		return storeModel;
	}
}
