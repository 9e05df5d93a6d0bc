/*
 * Imports Tableau data extracts published on a Tableau server into a relational store model, and
 * lists those data sources for browsing. Both browse and run call processOptions first to fill the
 * connection fields, then open a server connection held in tsReader and query extract data
 * sources. run keeps only the chosen projects, adjusts site paths, downloads each source into a
 * temporary directory on a worker pool, and then reads each downloaded extract's table through the
 * Tableau Extract API. In the model, each project becomes a schema, each source a table and each
 * column a typed attribute. browse instead builds one folder per project with one entry per data
 * source.
 */
package MITI.bridges.Tableau.Import.extract;

import MITI.MIRException;
import MITI.bridges.Tableau.Import.file.MIRTableauImport.TableauInputType;
import MITI.bridges.Tableau.Import.server.TableauDownloadTask;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseDatasource;
import MITI.bridges.Tableau.Import.server.http.TableauServerConnectionBase;
import MITI.bridges.Tableau.Objects.TableauDataStoreTypes;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.concurrent.MIRThreadPoolManager;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib.MIRParsedType;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;
import MITI.util.log.MIRLogger;

import com.tableausoftware.TableauException;
import com.tableausoftware.extract.Extract;
import com.tableausoftware.extract.ExtractAPI;
import com.tableausoftware.extract.TableDefinition;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class MIRTableauExtractImport extends JavaBridge implements Browse, ModelImport, ModelTest
{
	/**
	 * Name of the table opened inside every extract file; processExtract reads columns from this
	 * table only.
	 */
	private final static String EXTRACT_TABLE = "Extract";

	private final static String _defaultProtocol = "http://";

	/**
	 * Settings filled by processOptions at the start of browse and run; every later step reads
	 * them, so they hold the values of the most recent call.
	 */
	private String _bpServer;
	private String _bpSite;
	private String _bpUserName;
	private String _bpPassword;
	private int _bWorkerThreads;
	/**
	 * Project names to keep; when empty, applyFilter keeps every data source.
	 */
	private HashSet<String> _bpSubset;

	/**
	 * Server connection opened by browse or run; run also reads the current user's site prefix
	 * from it and hands it to every download task.
	 */
	private TableauServerConnectionBase tsReader;

	private final MIRLogger logger = MIRLogger.getLogger();

	@Override
	public boolean test(BridgeOptions o) throws MIRException {
		// Returns false without reading options or contacting the server.
		return false;
	}

	@Override
	public MIRDirectoryStructureModel browse(String bridgeName, BridgeOptions o) throws MIRException {
		processOptions(o);

		MIRDirectoryStructureModel browseModel = new MIRDirectoryStructureModel();
		browseModel.setName(_bpServer);
		browseModel.setImportDate(MIRDate.getCurrentDate());

		browseModel.addMetadataOrigin(generateMetadataOrigin());
		browseModel.getMetadataOrigin().setProfileId(ProfileIds.TABLEAU__TABLEAU_BROWSE);

		tsReader = TableauServerConnectionBase.getConnection(_bpServer,_bpSite,_bpUserName,_bpPassword);
		Collection<TableauBrowseDatasource> dataSources = tsReader.queryDatasources(null,null, TableauDataStoreTypes.TableauDataExtract);
		for (TableauBrowseDatasource ds:dataSources)
		{
			// Sources without a repository URL are left out of the browse listing; run does not
			// apply this check.
			if(ds.getRepositoryUrl()==null || ds.getRepositoryUrl().isEmpty())
				continue;
			String projectName=ds.getProjectName();
			// One folder per project: it is looked up by project name and created only for the
			// first source of that project, later sources reuse it.
			MIRFolder projectFolder=(MIRFolder) browseModel.getFolderContent(projectName);
			if(projectFolder==null)
			{
				projectFolder=new MIRFolder();
				projectFolder.setName(projectName);
				projectFolder.setNativeId(projectName);
				projectFolder.setNativeType("Project");
				browseModel.addFolderContent(projectFolder);
			}
			MIRStoreContent folderContent = new MIRStoreContent();
			folderContent.setName(ds.getName());
			folderContent.setLastModificationTime(MIRDate.getCurrentDate());
			folderContent.setNativeType("Data Source");

			projectFolder.addFolderContentUniqueName(folderContent);
		}

		return browseModel;
	}

	@Override
	public MIRStoreModel run(BridgeOptions o) throws MIRException {
		processOptions(o);

		MIRStoreModel model = createModel();

		// Downloads land in this temporary directory; checkDirectory probes it by creating and
		// deleting a child directory.
		File directory = MIRBridgeLib.makeTempDir("tableau");
		checkDirectory(directory);

		MBI_TABLEAU.STS_SERVER_LOGIN.log();
		tsReader = TableauServerConnectionBase.getConnection(_bpServer, _bpSite, _bpUserName, _bpPassword);

		MBI_TABLEAU.STS_SERVER_READDATASOURCES.log();
		Collection<TableauBrowseDatasource> dataSources = tsReader.queryDatasources(null, null, TableauDataStoreTypes.TableauDataExtract);

		// Filtering removes entries from the collection itself, so the path fix, the download
		// tasks and the extract loop below all see only the kept projects.
		applyFilter(dataSources);

		for(TableauBrowseDatasource ds : dataSources){
			// When the user has a non-empty site prefix P, a source whose path is exactly
			// "/datasources" gets the path P + "/datasources"; other paths are left unchanged.
			if(!tsReader.getCurrentUser().getSitePrefix().isEmpty() && "/datasources".equals(ds.getPath() ) ){
				ds.setPath( tsReader.getCurrentUser().getSitePrefix() + "/datasources");
			}
		}

		Collection<MITI.bridges.concurrent.Task> tasks = new ArrayList<>();
		for(TableauBrowseDatasource ds : dataSources){
			tasks.add(new TableauDownloadTask.TableauDatasourceDownloadTask(directory, ds, tsReader, TableauInputType.Dataextract));
		}

		// One download task per remaining source, run on the worker count computed in
		// processOptions.
		new MIRThreadPoolManager("download", _bWorkerThreads, logger).invokeTasks(tasks);

		// A single converter, built for this model's data store version with "TABLEAU" as the
		// source system, is shared by every extract.
		MIRDataTypeConverter dtConverter = new MIRDataTypeConverter(new MIRDataStoreVersion(model), "TABLEAU");

		for(TableauBrowseDatasource tdsrc : dataSources){

			// Only files ending in the data extract extension are read; any other source is
			// skipped without error.
			if(!tdsrc.getFile().endsWith(TableauInputType.Dataextract.getExtension())){
				continue;
			}

			try{
				// One schema per project name: created for the first extract of a project and
				// reused for the rest.
				MIRDataPackage dataPackage = model.getDataPackage(tdsrc.getProjectName());
				if(dataPackage==null){
					dataPackage = new MIRDatabaseSchema();
					dataPackage.setName(tdsrc.getProjectName());
					model.addDataPackage(dataPackage);
				}

				processExtract(dataPackage, tdsrc, dtConverter);
			}

			catch(TableauException te){
				// The first failing extract aborts the whole import with the wrapped Tableau
				// error.
				throw new MIRException(te);
			}
		}

		return model;
	}

	/**
	 * Reads connection settings, worker count and project subset. The subset is split on ";" with
	 * no trimming, so "Sales;HR" gives {"Sales","HR"} while "Sales; HR" keeps " HR" with its
	 * space; a null or empty value leaves the set empty.
	 */
	private void processOptions(BridgeOptions o) throws MIRException {
		_bpServer = o.getValue(MBI_TABLEAU.BP_SERVER, true);
		_bpServer = applyProtocol(_bpServer);
		_bpSite = o.getValue(MBI_TABLEAU.BP_SITE);
		_bpUserName = o.getValue(MBI_TABLEAU.BP_USERNAME, false);
		_bpPassword = o.getValue(MBI_TABLEAU.BP_PASSWORD, false);
		_bWorkerThreads = MIRThreadPoolManager.computeWorkerThreadsCount(o.getValue(BLIB.BP_WORKER_THREADS, false), true);

		String bpSubsets = o.getValue(MBI_TABLEAU.BP_SERVER_SUBSET,false);
		_bpSubset=new HashSet<>();
		if(bpSubsets!=null&&bpSubsets.length()>0) {
			List<String> subsetProjects = Arrays.asList(bpSubsets.split(";"));
			_bpSubset.addAll(subsetProjects);
		}
	}

	/**
	 * Builds the target model named after the server value, marked as a database of system type
	 * "TABLEAU" with a UTF-8 metadata origin.
	 */
	private MIRStoreModel createModel(){
		MIRStoreModel storeModel = new MIRStoreModel();
		MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
		metadataOrigin.setEncoding("UTF-8");

		storeModel.addMetadataOrigin(metadataOrigin);
		storeModel.setName(_bpServer);
		storeModel.setSystemType("TABLEAU");
		storeModel.setSystemMajorVersion(1);
		storeModel.setStoreType(MIRStoreType.DATABASE);
		metadataOrigin.setProfileId(ProfileIds.RDBMS_RELATIONAL_DATABASE__DATABASE);

		return storeModel;
	}

	/**
	 * Returns true only when the child "$$__" did not exist, could be created and was then
	 * deleted; any other outcome returns false.
	 */
	private static boolean checkDirectory(File dir){
		File tempFile = new File(dir, "$$__");
		if(tempFile.exists()){
			return false;
		}
		else if(tempFile.mkdirs()){
			return tempFile.delete();
		}

		return false;
	}

	private String applyProtocol(String url){
		if(url.contains("://")){
			return url;
		}
		return (_defaultProtocol + url);
	}

	/**
	 * Removes through the iterator, so the collection passed in must support removal.
	 */
	private void applyFilter(Collection<TableauBrowseDatasource> dataSources){
		for(Iterator<TableauBrowseDatasource> it = dataSources.iterator(); it.hasNext(); ){
			TableauBrowseDatasource tbds = it.next();
			if(_bpSubset!=null && _bpSubset.size()>0 && !_bpSubset.contains(tbds.getProjectName())){
				it.remove();
			}
		}
	}

	/**
	 * Initializes the Extract API, opens the downloaded file and reads the column definitions of
	 * its table. Then it calls cleanup. The table is looked up by data source name in the schema,
	 * so two sources with the same name in one project add their columns to the same table.
	 */
	private void processExtract(MIRDataPackage dataPackage, TableauBrowseDatasource dataSource, MIRDataTypeConverter dtConverter) throws TableauException{
		MBI_TABLEAU.STS_EXTRACT.log(dataPackage.getName());

		ExtractAPI.initialize();

		try (Extract extract = new Extract(dataSource.getFile())) {
			TableDefinition tableDef = extract.openTable(EXTRACT_TABLE).getTableDefinition();

			int columnCount = tableDef.getColumnCount();
			// An extract with no columns creates no table.
			if(columnCount>0){
				MIRClassifier table = (MIRClassifier) dataPackage.getNamespaceElement(dataSource.getName());
				if (table == null) {
					table = new MIRClass();
					table.setName(dataSource.getName());
					dataPackage.addNamespaceElement(table);
				}

				MIRStoreModel storeModel = dataPackage.getStoreModel();
				for(int columnOrdinal = 0; columnOrdinal < columnCount; ++columnOrdinal){
					MIRFeature attribute = new MIRAttribute();
					attribute.setName(tableDef.getColumnName(columnOrdinal));
					// Positions are 1-based: ordinal 0 becomes position 1.
					attribute.setPosition((short) (columnOrdinal + 1));

					// The column type's enum name is parsed as SQL type text, and the converter
					// maps the parsed name, length and scale to a derived type.
					MIRParsedType parsedType = MIRParsedType.parseSqlType(tableDef.getColumnType(columnOrdinal).name());
					MIRDerivedType derivedType = dtConverter.getImportType(parsedType.getTypeName(), parsedType.getIntLength(),
							parsedType.getIntScale(), parsedType.getTypeName());

					// A type with the same name and element type already in the store model is
					// reused. Otherwise the derived type is attached to its base type and
					// registered, so each distinct type is added once per model.
					MIRType mirType = MIRTypeLib.getType(storeModel, derivedType.getName(), derivedType.getElementType());

					if (mirType == null) {
						derivedType.addDerivedFromConcreteType(MIRTypeLib.getBaseType(storeModel, MIRBaseTypeList.getLogicalName(derivedType.getDataType())));
						storeModel.addType(derivedType);
						mirType = derivedType;
					}

					attribute.addType(mirType);
					table.addFeatureUniqueName(attribute);
				}
			}
		}

		ExtractAPI.cleanup();
	}
}
