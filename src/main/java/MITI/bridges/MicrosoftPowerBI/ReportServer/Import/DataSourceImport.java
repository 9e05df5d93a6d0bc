/*
 * Turns one report-server data source into a database store model under the given store content,
 * tagged with an ODBC 3.0 data store. The definition file fetched through the rest client is
 * parsed as XML. When its root is DataSourceDefinition, the ConnectString value becomes the
 * model's comment.
 */
package MITI.bridges.MicrosoftPowerBI.ReportServer.Import;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.dom.MIRDOM;
import MITI.bridges.dom.MIRDOMElement;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.util.log.MIRLogger;

public class DataSourceImport {
	private MIRLogger logger;
	private RestClient restClient;
	
	public DataSourceImport(MIRLogger logger, RestClient restClient, MIMBCache cache) {
		this.logger = logger;
		this.restClient = restClient;
	}

	/**
	 * The model is added to storeContent before the file is fetched. It stays there without a
	 * comment when the file is missing or unwritten, or when its root has another tag.
	 */
	public MIRStoreModel importDataSource(MIRStoreContent storeContent, DataSource dataSource) throws MIRException {
		// Create Models/DataSources
		MIRStoreModel storeModel = new MIRStoreModel();
		storeModel.setFrom(storeContent);
		storeModel.setAuthor(storeContent.getAuthor());
		storeModel.setCreationTime(storeContent.getCreationTime());
		storeModel.setModifier(storeContent.getModifier());
		storeModel.setModificationTime(storeContent.getLastModificationTime());
		storeModel.setStoreType(MIRStoreType.DATABASE);		
		storeContent.addModel(storeModel);
		
		// Set data store tagged value
		MIRDataTypeLib.setDataStore(storeModel, new MIRDataStoreVersion("ODBC", 3, 0, 0));

		MIMBCacheResourceFile dataSourceFile = restClient.getDataSourceContent(dataSource);
		if (dataSourceFile != null && dataSourceFile.isWritten()) {
			// Parse RSDS file.
			MIRDOM dom = new MIRDOM(logger);
	 		MIRDOMElement rsdsDocument = dom.parseFile(dataSourceFile.getFile());
		 	
			if (rsdsDocument != null) {
				if (rsdsDocument.getTagName().equals("DataSourceDefinition")) {
			 		String connectionString = rsdsDocument.getFirstElementValue("ConnectString");
			 		storeModel.setComment(connectionString);
				}
			}
		}
		
		return storeModel;
	}
}
