package MITI.bridges.Tableau.Import.server;

import MITI.BiBridgeLib.MIRBiSummarizer;
import MITI.MIRException;
import MITI.bridges.Tableau.Import.file.MIRTableauImport;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.Statistics;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseDataConnection;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseDatasource;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseWorkbook;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectStatus;
import MITI.bridges.Tableau.Import.server.http.TableauServerConnectionBase;
import MITI.bridges.Tableau.Import.server.http.TableauServerConnectionBase.ResponseWriter;
import MITI.bridges.Tableau.Objects.TableauUtil;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.concurrent.MIRThreadPoolManager;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelChecksum;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIR.MIRSDK;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionUsageType;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.mix.checksum.DirectoryChecksum;
import MITI.sdk.mix.checksum.MixChecksum;
import MITI.util.Exec;
import MITI.util.log.MIRLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedSet;
import MITI.bridges.concurrent.Task;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * run performs the import, browse lists selectable objects, test checks a login, and compute gives
 * a checksum only for directory structure models.
 */
public class MIRTableauServerImport extends JavaBridge implements Browse, ModelChecksum, ModelTest, MultiModelImport
{
	private static final String _defaultProtocol = "http://";

	// tableauObject => mirObject
	Map<TableauBrowseObjectBase, MIRStoreContent>		_tableauObjectToMirObjectIndex;

	/**
	 * Datasources keyed by repository URL; initiDataConnections looks up the published datasource
	 * names parsed from each workbook against these keys.
	 */
	private final Map<String, TableauBrowseDatasource>	_datasourceIndex;
	/**
	 * Workbooks keyed by repository URL; being a TableauObjects map, each put registers the map
	 * with the workbook, and expandGroups trims it to the workbooks named in the subset.
	 */
	private final TableauObjects<TableauBrowseWorkbook>	_workbookIndex;
	/**
	 * Workbook-to-datasource links built by initiDataConnections; processDataConnections reads
	 * them in both directions to expire dependents.
	 */
	TableauObjectDependencies							dependencies;
	// Bridge parameters
	private String										_bpServer;
	private String										_bpSite;
	private String										_bpUserName;
	private String										_bpPassword;
	private String										_bpGroup;
	/**
	 * Selection ids tagged with the fld_, wb_ or ds_ prefixes; an empty set means everything.
	 * expandGroups and initiDataConnections add to it, and a cache read replaces it with the saved
	 * subset.
	 */
	private Set<String>									_bpSubset;
	/**
	 * When false, initializeCache resets both the XMI and native caches so nothing from an earlier
	 * run is reused.
	 */
	private boolean										_bpIncrementalImport;
	/**
	 * Thread count for both the download pools and the import pool.
	 */
	private int											_bWorkerThreads;
	// Misc parameters
	private String										_misc_cache;
	/**
	 * Set by -a; -o, -p and -r set the next three flags, all passed to each TableauImportTask
	 * (importDataSources is passed negated).
	 */
	private boolean										_misc_importUnused;
	private boolean										_misc_importOLAP;
	private boolean										_misc_importDataSources;
	/**
	 * Starts true; only the -r option turns it off.
	 */
	private boolean										_misc_importSheets = true;

	/**
	 * Chosen by initializeTableauCache; decides whether queries and downloads use the server,
	 * replay files from the unzipped cache, or use the server and also save what they get.
	 */
	private TableauServerCacheMode						tableauCacheMode;

	private MIRLogger									logger				= MIRLogger.getLogger();

	/**
	 * Prefixes that tag ids in the subset and in browse output for folder groups, workbooks and
	 * datasources; the matching get*OriginalId methods strip them and return null for any other
	 * prefix, which is how a single subset can mix all three kinds.
	 */
	private static final String							_groupIdPrefix		= "fld_";
	private static final String							_workbookIdPrefix	= "wb_";
	private static final String							_datasourceIdPrefix	= "ds_";

	/**
	 * Grouping strategy: gives an object's group key, the group's display name and the folder
	 * type; getKeyHandler returns one per _bpGroup value.
	 */
	private interface iKeyableObject<T, K>
	{
		K getKey(T item);

		K getName(T item);

		String getNativeType();
	}

	/**
	 * Map from repository URL to object that also serves as the Statistics sink: objects put into
	 * it are registered with it, and report counts objects per status for printStatistics.
	 */
	private static class TableauObjects<T extends TableauBrowseObjectBase> extends HashMap<String, T> implements Statistics
	{
		private static final long serialVersionUID = 1L;

		@Override
		@SuppressWarnings("unchecked")
		public T put(String key, T item)
		{
			TableauBrowseObjectBase oldItem = super.put(key, item);
			// Registers this map with the item as its Statistics target; this happens for
			// replacements under an existing key too.
			item.register(this);
			return (T)oldItem;
		}

		/**
		 * Per-status counters; each report call adds one for the item's current status and nothing
		 * resets them.
		 */
		Map<TableauBrowseObjectStatus, Integer>	statistics	= new HashMap<TableauBrowseObjectStatus, Integer>();

		/**
		 * Synchronized so concurrent report calls from worker threads cannot lose an increment;
		 * getStatistics reads without the lock.
		 */
		@Override
		public synchronized void report(TableauBrowseObjectBase item)
		{
			Integer count = statistics.get(item.getStatus());
			if (count != null)
				count = ++count;
			else
				count = 1;
			statistics.put(item.getStatus(), count);
		}

		@Override
		public int getStatistics(TableauBrowseObjectStatus status)
		{
			Integer count = statistics.get(status);
			// A status that was never reported counts as 0.
			return count != null ? count : 0;
		}

	}

	/**
	 * Objects sharing one grouping key; importGroups turns a group with a non-empty id and name
	 * into a folder holding one entry per object.
	 */
	private static class TableauBrowseObjectGroup
	{
		public String								id;
		public String								name;
		public String								type;
		public List<TableauBrowseObjectBase>	objects	= new ArrayList<TableauBrowseObjectBase>();
	}

	//@formatter:off
	enum CacheFiles {
		/**
		 * Files kept in the meta folder of the cache; validateTableauCache requires all five
		 * before a cached import goes on. import.txt holds the subset joined by ';', the two XML
		 * files hold the raw list responses, and the two index files map repository URLs to
		 * unpacked file names.
		 */
		Import("import.txt"),
		Datasources("datasources.xml"),
		Workbooks("workbooks.xml"),
		TdsIndex("tdsindex.txt"),
		TwbIndex("twbindex.txt");

		String name;
		
		CacheFiles(String n) {
			name = n;
		}
	}
	//@formatter:on

	enum TableauServerCacheMode {
		/**
		 * Read replays the cache with no server login, Write saves server data into the cache and
		 * zips it at the end, NotSet is used when no -d path was given.
		 */
		Read,
		Write,
		NotSet
	}

	/**
	 * Only the indexes are created here; every other field is set by processOptions and run.
	 */
	public MIRTableauServerImport()
	{
		_datasourceIndex = new HashMap<String, TableauBrowseDatasource>();
		_workbookIndex = new TableauObjects<>();
		_tableauObjectToMirObjectIndex = new HashMap<TableauBrowseObjectBase, MIRStoreContent>();
	}

	/**
	 * Name given to the model built by browse.
	 */
	private static final String					modelName	= "Tableau";

	/**
	 * Per-run working folder holding downloads, unpacked files and the meta cache folder; run
	 * deletes it before returning.
	 */
	private File								_temporaryDirectory;

	/**
	 * XMI cache keyed by server and user name; built in initializeCache and queried by checkCache.
	 */
	private MIMBCache							cache		= null;

	/**
	 * Static, so it is shared by all instances; initDirectoryStructure replaces it at the start of
	 * each run and every later step adds to it.
	 */
	private static MIRDirectoryStructureModel	directoryStructure;

	static
	{
		directoryStructure = null;
	}

	/**
	 * Provides and saves the model files for store contents; set from the argument of run.
	 */
	public MIRMixManager						mixManager;

	/**
	 * Used for queries and downloads; in Read mode it is opened with empty credentials and the
	 * queries are given the cached XML files instead.
	 */
	TableauServerConnectionBase					tsReader;

	/**
	 * Returns the filled directory structure, or throws when no datasource or workbook was
	 * selected for import.
	 */
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mm) throws MIRException
	{
		// handle bridge parameters
		processOptions(options);

		// initialize cache
		initializeCache();

		// The temporary folder must exist before initializeTableauCache, which unzips into it or
		// writes the meta folder under it.
		_temporaryDirectory = MIRBridgeLib.makeTempDir("tableau");
		// Probes the folder by creating and removing a subfolder in it.
		checkDirectory(_temporaryDirectory);

		// Must follow processOptions because it reads _misc_cache and _bpSubset, and in Read mode
		// replaces _bpSubset with the subset saved in the cache.
		initializeTableauCache();

		mixManager = mm;

		// initialize structure
		initDirectoryStructure(_bpServer);

		// Only a non-Read run logs in; in Read mode the queries read cached responses.
		if (tableauCacheMode != TableauServerCacheMode.Read)
		{
			MBI_TABLEAU.STS_SERVER_LOGIN.log();
			tsReader = TableauServerConnectionBase.getConnection(_bpServer, _bpSite, _bpUserName, _bpPassword);
		}
		else
		{
			tsReader = TableauServerConnectionBase.getConnection("", "", "", "");
		}

		// read datasources index
		initDatasourceIndex();

		// read workbooks index
		initWorkbookIndex();

		// apply "group by" filter
		expandGroups();

		// Counts the datasources and workbooks selected for import, not only the successful ones;
		// zero makes the run fail below.
		int importedModelsCount = 0;
		try
		{
			// Store contents must exist before checkCache, which reads their native id and
			// modification time from _tableauObjectToMirObjectIndex.
			importWorkbookStoreContents(_workbookIndex.values());

			checkCache(_workbookIndex.values());

			// Gets every workbook's file or cached model to learn which published datasources it
			// uses; it may add those datasources to _bpSubset, so it must run before
			// applyDatasourceFilter.
			initiDataConnections();

			// Keeps only datasources named by ds_ ids, whether given directly, through a group, or
			// added for a kept workbook; an empty subset keeps all.
			Collection<TableauBrowseDatasource> datasources = applyDatasourceFilter(_datasourceIndex.values(), _bpSubset);

			importDatasourceStoreContents(datasources);

			checkCache(datasources);

			// First expires workbooks that use a datasource needing import, then datasources used
			// by a workbook needing import, so a change on one side refreshes the other; objects
			// served from the XMI cache trigger no expiry.
			processDataConnections(datasources, _workbookIndex);
			processDataConnections(_workbookIndex.values(), _datasourceIndex);

			downloadDatasources(datasources);

			// Workbooks that already hold a file from the first pass are skipped here.
			downloadWorkbooks(_workbookIndex.values());

			// Datasources are imported before workbooks; the count adds the sizes of both
			// collections.
			importStoreModels(datasources);
			importedModelsCount += datasources.size();
			importStoreModels(_workbookIndex.values());
			importedModelsCount += _workbookIndex.size();

			// -p option: links workbook connections to datasource store contents after all models
			// exist.
			if (_misc_importDataSources)
				processStitching();
		}
		catch (IOException e)
		{
			// An IOException is only logged and the run goes on with whatever the earlier steps
			// produced.
			MBI_TABLEAU.ERR_GENERIC_ERROR.log(e, e.toString());
		}

		if (importedModelsCount == 0) { throw new MIRException("There are no Tableau items to import. Please update 'Repository Objects' parameter."); }

		// In Write mode the whole temporary folder, including meta, is zipped to the -d path
		// before being deleted.
		if (tableauCacheMode == TableauServerCacheMode.Write)
			zipDebugPackage(_temporaryDirectory, _misc_cache);

		// cleaning up temporary folders
		deleteDirectory(_temporaryDirectory);
		MIRBridgeLib.stripUnusedFolders(directoryStructure);
		new MIRBiSummarizer().run(directoryStructure, mixManager);

		printStatistics();

		return directoryStructure;
	}

	/**
	 * Counts come from the workbook index only. Example: 10 workbooks with 3 cached, 5 imported, 1
	 * with warnings and 1 corrupted give other = 10-3-5-1 = 1, so imported is logged as 5+3 = 8
	 * and failed as other + failed = 2.
	 */
	@SuppressWarnings("boxing")
	private void printStatistics()
	{
		int total = _workbookIndex.size();
		int cached = _workbookIndex.getStatistics(TableauBrowseObjectStatus.XMI_Cached);
		int exported = _workbookIndex.getStatistics(TableauBrowseObjectStatus.Downloaded);
		int imported = _workbookIndex.getStatistics(TableauBrowseObjectStatus.Imported);
		int warn = _workbookIndex.getStatistics(TableauBrowseObjectStatus.Imported_WithWarnings);
		int failed = _workbookIndex.getStatistics(TableauBrowseObjectStatus.Corrupted);
		int other = total - cached - imported - warn;

		MBI_TABLEAU.STS_STATISTICS.log(String.valueOf(total),
				String.valueOf(cached),
				String.valueOf(exported),
				String.valueOf(imported + cached),
				String.valueOf(warn),
				String.valueOf(other > 0 ? other + failed : failed));

		MBI_TABLEAU.STS_CONNECTIONS.log(String.valueOf(directoryStructure.getConnectionStoreContentCount()));
	}

	/**
	 * Extract zip archive into a given path
	 */
	private void unzipDebugPackage(File path, String zip)
	{
		// Entries are extracted only when their canonical path lies inside path; directory entries
		// are skipped. Errors are only printed, so a missing or broken zip leaves
		// validateTableauCache to report the cache as corrupted.
		byte[] buffer = new byte[1024];

		try
		{
			try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zip)))
			{
				ZipEntry ze = zis.getNextEntry();

				while (ze != null)
				{
					File path2 = new File(path, ze.getName());
					if (!ze.isDirectory() && isWithinDirectory(path, path2))
					{
						// Parent folders are made for each file because directory entries are not
						// extracted.
						new File(path2.getParent()).mkdirs();

						try (FileOutputStream fos = new FileOutputStream(path2))
						{
							int len;
							// zis.read returns data of the current entry only and yields -1 at its
							// end.
							while ((len = zis.read(buffer)) > 0)
							{
								fos.write(buffer, 0, len);
							}
						}
					}

					ze = zis.getNextEntry();
				}
			}
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Compares canonical paths so '..' segments and links are resolved first; for base /work/t an
	 * entry '../x' resolves to /work/x, which does not start with /work/t and is rejected. The
	 * base folder itself is rejected too.
	 */
	private static boolean isWithinDirectory(File base, File file) throws IOException
	{
		Path basePath = base.getCanonicalFile().toPath();
		Path filePath = file.getCanonicalFile().toPath();
		return filePath.startsWith(basePath) && !filePath.equals(basePath);
	}

	/**
	 * Create zip archive out of a folder and store it in a given zip file
	 */
	private void zipDebugPackage(File path, String zip)
	{
		File file = new File(zip);
		// An existing zip is kept: TableauUtil picks a unique name beside it. Otherwise the parent
		// folders are made.
		if (file.exists())
			file = TableauUtil.getFileUniqueName(file.getParentFile(), file.getName());
		else
			file.getParentFile().mkdirs();

		try (FileOutputStream fos = new FileOutputStream(file))
		{
			try (ZipOutputStream zipOut = new ZipOutputStream(fos))
			{
				// add to zip
				File[] children = path.listFiles();
				// Each top-level child is added with no parent path, so entry names are relative
				// to path, for example meta/import.txt.
				for (File childFile : children)
				{
					addToZipArchive(zipOut, childFile, null);
				}
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Recurses into folders, joining entry names with '/'; missing files are skipped and empty
	 * folders produce no entry.
	 */
	private void addToZipArchive(ZipOutputStream zipOut, File fileToZip, String parrentPath) throws IOException
	{
		if (fileToZip == null || !fileToZip.exists())
			return;

		String zipEntryName = fileToZip.getName();
		if (parrentPath != null && !parrentPath.isEmpty())
			zipEntryName = parrentPath + "/" + fileToZip.getName();

		if (fileToZip.isDirectory())
		{
			File[] children = fileToZip.listFiles();
			for (File childFile : children)
				addToZipArchive(zipOut, childFile, zipEntryName);

			return;
		}

		byte[] buffer = new byte[1024];

		try (FileInputStream fis = new FileInputStream(fileToZip))
		{
			zipOut.putNextEntry(new ZipEntry(zipEntryName));
			int length;
			while ((length = fis.read(buffer)) > 0)
			{
				zipOut.write(buffer, 0, length);
			}
			zipOut.closeEntry();
		}
	}

	/**
	 * No -d path gives NotSet. A path that does not exist, or any path while the
	 * mimb.debug.tableau property is not 'true', gives Write. Only an existing path with that
	 * property set gives Read.
	 */
	private void initializeTableauCache() throws MIRException
	{
		if (_misc_cache == null || _misc_cache.isEmpty())
		{
			tableauCacheMode = TableauServerCacheMode.NotSet;
			return;
		}
		else if (!new File(_misc_cache).exists() || !(Boolean.valueOf(System.getProperty("mimb.debug.tableau"))))
		{
			tableauCacheMode = TableauServerCacheMode.Write;
			// In Write mode the meta folder and import.txt are created only when the folder is
			// missing; an existing meta folder is kept as it is.
			File file = new File(getTableauCacheMetaFolder());
			if (!file.exists())
			{
				file.mkdir();
				try (BufferedWriter wr = new BufferedWriter(new FileWriter(file.getAbsolutePath() + File.separator + CacheFiles.Import.name)))
				{
					// Writes the subset joined by ';', so {wb_a, ds_b} becomes 'wb_a;ds_b' in set
					// iteration order; an empty subset leaves the file empty.
					if (_bpSubset != null && !_bpSubset.isEmpty())
					{
						Iterator<String> it = _bpSubset.iterator();
						wr.write(it.next());
						while (it.hasNext())
						{
							wr.write(";");
							wr.write(it.next());
						}
					}
				}
				catch (IOException e)
				{
					throw new MIRException(e.getMessage(), e);
				}
			}
			return;
		}
		else
		{
			// unzip cache
			MBI_TABLEAU.STS_IMPORT_FROM_CACHE.log();

			tableauCacheMode = TableauServerCacheMode.Read;
			// Unzipping into the temporary folder puts the meta folder and the downloaded files
			// where the Write run had them.
			unzipDebugPackage(_temporaryDirectory, _misc_cache);

			validateTableauCache();
			String subset = "";
			try (BufferedReader r = new BufferedReader(new FileReader(getTableauCacheMetaFolder() + File.separator + CacheFiles.Import.name)))
			{
				// Only the first line is read; an empty file yields null.
				String line = r.readLine();
				subset = line;
			}
			catch (IOException e)
			{
				throw new MIRException(e.getMessage(), e);
			}
			// The saved subset replaces the one from the options; a log line notes this when
			// either of them is non-empty, and an empty saved subset means everything.
			if (!_bpSubset.isEmpty() || (subset != null && !subset.isEmpty()))
			{
				MBI_TABLEAU.STS_OVERRIDE_REPO_OBJECTS.log(subset == null ? "" : subset);
			}
			_bpSubset.clear();
			if ((subset != null && subset.length() > 0))
			{
				List<String> subsetArr = Arrays.asList(subset.split(";"));
				_bpSubset.addAll(subsetArr);
			}
		}
	}

	/**
	 * Throws a cache-corrupted error as soon as any of the five CacheFiles is missing from the
	 * meta folder.
	 */
	private void validateTableauCache() throws MIRException
	{
		Path p = Paths.get(getTableauCacheMetaFolder());
		for (CacheFiles child : CacheFiles.values())
		{
			if (!Files.exists(Paths.get(p.toString(), child.name)))
				throw new MIRException(MBI_TABLEAU.ERR_CACHE_CORRUPTED.getMessage());
		}
	}

	private String getTableauCacheMetaFolder()
	{
		return _temporaryDirectory + File.separator + "meta";
	}

	/**
	 * For each item not served from the XMI cache, gets its dependencies found in the other kind's
	 * map and expires each one; items with no recorded dependencies are skipped.
	 */
	private <T1 extends TableauBrowseObjectBase, T2 extends TableauBrowseObjectBase> void processDataConnections(Collection<T1> items, Map<String, T2> map)
	{
		for (TableauBrowseObjectBase item : items)
		{
			if (item.getStatus() == TableauBrowseObjectStatus.XMI_Cached)
				continue;

			List<T2> deps = dependencies.get(item, map);

			if (deps == null)
				continue;

			for (TableauBrowseObjectBase dep : deps)
			{
				dep.expire();
				MBI_TABLEAU.DBG_EXPIRE.log(dep.getRepositoryUrl(), dep.getClass().getSimpleName());
			}
		}
	}

	private void initiDataConnections() throws MIRException, IOException
	{
		// Rebuilt on each call; it records each workbook's links to the published datasources it
		// references.
		dependencies = new TableauObjectDependencies(null);

		// Files are needed before parsing; outside Write mode workbooks already cached as XMI are
		// not downloaded and are read from their cached model instead.
		downloadWorkbooks(_workbookIndex.values());

		for (TableauBrowseWorkbook workbook : _workbookIndex.values())
		{
			List<String> publishDatasources = null;

			// parse publishDatasources from xmi cache
			if (workbook.getStatus() == TableauBrowseObjectStatus.XMI_Cached)
			{
				// For cached workbooks the datasource names are taken from the model description,
				// split on ';', so no download is needed.
				MIRModel workbookModel = (MIRStoreModel)MIRMIXImport.sparseLoad(workbook.getXmiFile().getFile(), new short[] { 2 });
				if (workbookModel != null && workbookModel.getDescription().length() > 0)
					publishDatasources = Arrays.asList(workbookModel.getDescription().split(";"));
			}
			else
				if (workbook.getStatus() == TableauBrowseObjectStatus.Downloaded)
				{
				// parse publishDatasources from twb file
				try
				{
					// On a parse failure the workbook is marked Corrupted, so importStoreModels
					// leaves it out and deletes its store content.
					publishDatasources = MIRTableauImport.parsePublishedDatasources(workbook.getFile());
				}
				catch (MIRException e)
				{
					MBI_TABLEAU.ERR_PARSE_WORKBOOK.log(workbook.getName());
					workbook.setStatus(TableauBrowseObjectStatus.Corrupted);
				}
			}

			if (publishDatasources == null)
				continue;

			for (String publishDstasource : publishDatasources)
			{
				// Names are matched against repository URL keys; a name with no match only logs a
				// warning.
				TableauBrowseDatasource datasource = _datasourceIndex.get(publishDstasource);
				if (datasource != null)
				{
					dependencies.addDependency(workbook, datasource);
				}
				else
				{
					MBI_TABLEAU.WRN_CANNOT_FIND_DATASOURCE.log(publishDstasource, workbook.getName());
				}
			}
		}

		for (TableauBrowseWorkbook workbook : _workbookIndex.values())
		{
			List<TableauBrowseDatasource> datasources = dependencies.get(workbook, _datasourceIndex);
			if (datasources == null)
				continue;

			for (TableauBrowseDatasource datasource : datasources)
			{
				// With a non-empty subset each datasource used by a kept workbook is added as
				// ds_<id> so applyDatasourceFilter keeps it; an empty subset keeps all datasources
				// anyway.
				if (!_bpSubset.isEmpty())
				{
					String dsName = getDatasourceId(datasource);
					_bpSubset.add(dsName);
				}
				workbook.addDatasources(datasource);
			}
		}
	}

	/**
	 * Builds a fresh model listing workbooks and datasources grouped by _bpGroup; nothing is
	 * downloaded and the cache mode is not set, so no cached file is passed to the queries.
	 */
	public MIRDirectoryStructureModel browse(String groupName, BridgeOptions options) throws MIRException
	{
		processOptions(options);

		MIRDirectoryStructureModel browseModel = new MIRDirectoryStructureModel();
		browseModel.setName(modelName);
		browseModel.setImportDate(MIRDate.getCurrentDate());
		browseModel.addMetadataOrigin(generateMetadataOrigin());
		browseModel.getMetadataOrigin().setProfileId(ProfileIds.TABLEAU__TABLEAU_BROWSE);

		tsReader = TableauServerConnectionBase.getConnection(_bpServer, _bpSite, _bpUserName, _bpPassword);

		// publishers/projects
		importGroups(browseModel, applyGrouping(tableauServerQueryWorkbooks()));
		importGroups(browseModel, applyGrouping(tableauServerQueryDatasources()));

		return browseModel;
	}

	@Override
	public boolean test(BridgeOptions options) throws MIRException
	{
		processOptions(options);
		tsReader = TableauServerConnectionBase.getConnection(_bpServer, _bpSite, _bpUserName, _bpPassword);

		// True only when a connection is returned and it reports a current user.
		if (tsReader == null || tsReader.getCurrentUser() == null) { return false; }

		return true;

	}

	/**
	 * A group with both id and name becomes a folder, reused by name when already present; objects
	 * of a group lacking either, as with no grouping where the key is null, go straight under the
	 * model root. Entry ids carry the wb_, ds_ and fld_ prefixes that processOptions later reads
	 * back from the subset.
	 */
	private void importGroups(MIRDirectoryStructureModel browseModel, Collection<TableauBrowseObjectGroup> groups)
	{
		for (TableauBrowseObjectGroup group : groups)
		{
			MIRFolder folderUI = null;
			if (group.name != null && !group.name.isEmpty() && group.id != null && !group.id.isEmpty())
			{
				folderUI = (MIRFolder)browseModel.getFolderContent(group.name);
				if (folderUI == null)
				{
					folderUI = importfolder(group.name, getGroupId(group));
					if (group.type != null)
					{
						folderUI.setNativeType(group.type);
					}
					browseModel.addFolderContent(folderUI);
				}
			}

			for (TableauBrowseObjectBase groupObject : group.objects)
			{
				MIRFolderContent folderContentUI;
				if (groupObject instanceof TableauBrowseWorkbook)
				{
					folderContentUI = importfolderContent(groupObject.getName(), getWorkbookId((TableauBrowseWorkbook)groupObject));
					folderContentUI.setNativeType("Workbook");
				}
				else
				{
					folderContentUI = importfolderContent(groupObject.getName(), getDatasourceId((TableauBrowseDatasource)groupObject));
					folderContentUI.setNativeType("Data Source");
				}

				if (folderUI != null)
				{
					folderUI.addFolderContentUniqueName(folderContentUI);
				}
				else
				{
					browseModel.addFolderContentUniqueName(folderContentUI);
				}
			}
		}
	}

	private void initializeCache() throws MIRException
	{
		if (!_bpIncrementalImport)
		{
			MIMBCache.setResetXmiCache(true);
			MIMBCache.setResetNativeCache(true);
		}

		String cacheApiUrl = _bpServer;
		String id = cacheApiUrl + ";" + _bpUserName;
		cache = new MIMBCache("TableauServerImport", id, 29, 0);
	}

	private void initDatasourceIndex() throws MIRException
	{
		MBI_TABLEAU.STS_SERVER_READDATASOURCES.log();

		Collection<TableauBrowseDatasource> datasources = tableauServerQueryDatasources();

		MBI_TABLEAU.DBG_SERVER_DATASOURCES_READ.log(String.valueOf(datasources.size()));

		for (TableauBrowseDatasource d : datasources)
		{
			// Datasources at the root '/datasources' path get the user's site prefix when one
			// exists, giving '<prefix>/datasources'.
			if (!tsReader.getCurrentUser().getSitePrefix().isEmpty()
					&& "/datasources".equals(d.getPath()))
				d.setPath(tsReader.getCurrentUser().getSitePrefix() + "/datasources");

			_datasourceIndex.put(d.getRepositoryUrl(), d);
		}
	}

	private void initWorkbookIndex() throws MIRException
	{
		MBI_TABLEAU.STS_SERVER_READWORKBOOKS.log();

		Collection<TableauBrowseWorkbook> workbooks = tableauServerQueryWorkbooks();

		MBI_TABLEAU.DBG_SERVER_WORKBOOKS_READ.log(String.valueOf(workbooks.size()));

		for (TableauBrowseWorkbook w : workbooks)
		{
			_workbookIndex.put(w.getRepositoryUrl(), w);
		}
	}

	@SuppressWarnings("unchecked")
	private void expandGroups()
	{
		// nothing to expand without a subset
		if (_bpSubset == null || _bpSubset.size() == 0)
			return;

		// find objects in groups and expand _bpSubset with them
		Set<String> groupedIds = new HashSet<String>();

		// Same grouping as browse used, so fld_ ids in the subset match the keys shown to the
		// user.
		iKeyableObject<TableauBrowseObjectBase, String> keyResolver = getKeyHandler();
		for (String id : _bpSubset)
		{
			// Replaces nothing yet: each fld_ id collects the wb_ and ds_ ids of objects with that
			// grouping key. Example: subset {fld_P1} under project grouping adds the ids of every
			// workbook and datasource in project P1.
			String groupId = getGroupOriginalId(id);
			if (groupId == null)
				continue;

			for (TableauBrowseWorkbook wb : _workbookIndex.values())
				if (groupId.equals(keyResolver.getKey(wb)))
					groupedIds.add(getWorkbookId(wb));

			for (TableauBrowseDatasource d : _datasourceIndex.values())
				if (groupId.equals(keyResolver.getKey(d)))
					groupedIds.add(getDatasourceId(d));
		}
		// Added after the loop because _bpSubset is being iterated above.
		_bpSubset.addAll(groupedIds);

		// retain _workbookIndex for ids, log missed workbooks
		Set<String> workbookIds = new HashSet<String>();
		for (String id : _bpSubset)
		{
			String workbookId = getWorkbookOriginalId(id);
			if (workbookId == null)
				continue;

			workbookIds.add(workbookId);
		}
		// Keeps only workbooks named by wb_ ids, so a non-empty subset holding only ds_ ids
		// empties the workbook index.
		_workbookIndex.keySet().retainAll(workbookIds);

		// The sizes differ only when a requested workbook id was not found on the server, so each
		// missing one is logged.
		if (_workbookIndex.size() < workbookIds.size())
		{
			for (String workbookId : workbookIds)
			{
				if (!_workbookIndex.containsKey(workbookId))
					MBI_TABLEAU.WRN_CANNOT_FIND_WORKBOOK.log(workbookId);
			}
		}
	}

	/**
	 * Returns the input collection itself when no ids are given; otherwise a new list, in subset
	 * order, of the first datasource whose id matches each ds_ entry.
	 */
	private Collection<TableauBrowseDatasource> applyDatasourceFilter(Collection<TableauBrowseDatasource> datasources, Set<String> _bpIds)
	{
		Collection<TableauBrowseDatasource> result = new ArrayList<TableauBrowseDatasource>();

		// apply filter
		if (_bpIds == null || _bpIds.size() == 0)
			return datasources;

		for (String id : _bpIds)
		{
			String datasourceId = getDatasourceOriginalId(id);
			if (datasourceId == null)
				continue;

			for (TableauBrowseDatasource d : datasources)
			{
				if (!datasourceId.equals(d.getId()))
					continue;

				result.add(d);
				break;
			}
		}

		return result;
	}

	/**
	 * Adds one store content per datasource to its project folder; both its name and native id are
	 * the repository URL, and an unreadable update time falls back to the current date.
	 */
	private void importDatasourceStoreContents(Collection<TableauBrowseDatasource> datasources)
	{
		// publish datasources
		if (datasources.size() == 0)
			return;

		MBI_TABLEAU.STS_SERVER_DATASOURCES_DETECTED.log(String.valueOf(datasources.size()));

		for (TableauBrowseDatasource datasourceInfo : datasources)
		{
			MIRFolderContent project = directoryStructure.getFolderContent(datasourceInfo.getProjectName());
			// A missing entry, or a non-folder entry with the project name, leads to a new project
			// folder.
			if (project == null || !(project instanceof MIRFolder))
				project = createProjectFolder(datasourceInfo.getProjectName(), datasourceInfo.getProjectId(), "");

			MIRStoreContent datasourceStoreContent = new MIRStoreContent();
			datasourceStoreContent.setNativeId(datasourceInfo.getRepositoryUrl());
			datasourceStoreContent.setName(datasourceInfo.getRepositoryUrl());
			if (datasourceInfo.getDescription() != null)
				datasourceStoreContent.setDescription(datasourceInfo.getDescription());
			datasourceStoreContent.setLastModificationTime(new MIRDate(datasourceInfo.getUpdatedAt()));

			if (datasourceStoreContent.getLastModificationTime().isNull())
			{
				MBI_TABLEAU.DBG_SERVER_DATASOURCE_CANNOT_READ_LASTUPDATEDATE.log(datasourceInfo.getUpdatedAt(), datasourceInfo.getName());
				datasourceStoreContent.setLastModificationTime(MIRDate.getCurrentDate());
			}
			datasourceStoreContent.setNativeType("Data Source");

			((MIRFolder)project).addFolderContentUniqueName(datasourceStoreContent);

			_tableauObjectToMirObjectIndex.put(datasourceInfo, datasourceStoreContent);
		}
	}

	/**
	 * The native id is path + '/' + repository URL, which also keys the XMI cache lookup. The UI
	 * id lists '/workbooks/<url>' and '/workbooks/<id>', plus '/workbooks/<shortId>' when that is
	 * set and differs from the id.
	 */
	private void importWorkbookStoreContents(Collection<TableauBrowseWorkbook> workbooks)
	{
		MBI_TABLEAU.STS_SERVER_WORKBOOKS_DETECTED.log(String.valueOf(workbooks.size()));

		for (TableauBrowseWorkbook workbookInfo : workbooks)
		{
			MIRFolderContent project = directoryStructure.getFolderContent(workbookInfo.getProjectName());
			if (project == null || !(project instanceof MIRFolder))
				project = createProjectFolder(workbookInfo.getProjectName(), workbookInfo.getProjectId(), workbookInfo.getProjectDescription());

			MIRStoreContent workbookStoreContent = new MIRStoreContent();
			workbookStoreContent.setNativeId(workbookInfo.getPath() + "/" + workbookInfo.getRepositoryUrl());
			workbookStoreContent.setName(workbookInfo.getName());
			if (workbookInfo.getDescription() != null)
				workbookStoreContent.setDescription(workbookInfo.getDescription());

			workbookStoreContent.setLastModificationTime(new MIRDate(workbookInfo.getUpdatedAt()));

			if (workbookStoreContent.getLastModificationTime().isNull())
			{
				MBI_TABLEAU.DBG_SERVER_WORKBOOK_CANNOT_READ_LASTUPDATEDATE.log(workbookInfo.getUpdatedAt(), workbookInfo.getName());
				workbookStoreContent.setLastModificationTime(MIRDate.getCurrentDate());
			}
			workbookStoreContent.setAuthor(workbookInfo.getOwnerName());
			workbookStoreContent.setNativeType("Workbook");

			StringBuilder sbId = new StringBuilder();
			sbId.append("/workbooks/" + workbookInfo.getRepositoryUrl());
			sbId.append(",/workbooks/" + workbookInfo.getId());

			if (workbookInfo.getShortId() != null && !workbookInfo.getShortId().isEmpty() && !workbookInfo.getShortId().equals(workbookInfo.getId()))
			{
				sbId.append(",/workbooks/" + workbookInfo.getShortId());
			}
			MIRBridgeLib.setUiId(directoryStructure, workbookStoreContent, sbId.toString());

			((MIRFolder)project).addFolderContent(workbookStoreContent);

			_tableauObjectToMirObjectIndex.put(workbookInfo, workbookStoreContent);
		}
	}

	/**
	 * Gives each object the XMI cache entry for its native id and modification time; objects
	 * without a store content are skipped. Later steps skip XMI_Cached objects, so this must run
	 * before the downloads.
	 */
	private <T extends TableauBrowseObjectBase> void checkCache(Collection<T> tsObjects) throws MIRException
	{
		// checks if the xmi is cached and sets xmi on the tsObject
		for (TableauBrowseObjectBase tsObject : tsObjects)
		{
			MIRStoreContent mirModel = _tableauObjectToMirObjectIndex.get(tsObject);
			if (mirModel == null)
				continue;

			MIMBCacheResourceFile xmiFile = cache.getXmiFile(mirModel.getNativeId(), mirModel.getLastModificationTime());
			tsObject.setXmiFile(xmiFile);
		}
	}

	/**
	 * In Read mode files come from the tds index; otherwise each datasource not cached as XMI is
	 * downloaded in parallel, and in Write mode the index is written afterwards.
	 */
	private void downloadDatasources(Collection<TableauBrowseDatasource> datasources) throws IOException, MIRException
	{
		if (tableauCacheMode != TableauServerCacheMode.Read)
		{
			// download datasources
			Collection<Task> tasks = new ArrayList<Task>();

			// prepare tasks to download datasources in parallel
			for (TableauBrowseDatasource datasource : datasources)
			{
				if (datasource.getStatus() == TableauBrowseObjectStatus.XMI_Cached)
					continue;

				TableauDownloadTask job = new TableauDownloadTask.TableauDatasourceDownloadTask(_temporaryDirectory, datasource, tsReader, MIRTableauImport.TableauInputType.Datasource);
				tasks.add(job);
			}

			new MIRThreadPoolManager("download", _bWorkerThreads, logger).invokeTasks(tasks);

			if (tableauCacheMode == TableauServerCacheMode.Write)
				writeIndex(datasources, CacheFiles.TdsIndex.name);
		}
		else
		{
			readIndex(datasources, CacheFiles.TdsIndex.name);
		}
	}

	/**
	 * Skips workbooks that already have a file and, outside Write mode, those cached as XMI; in
	 * Write mode cached workbooks are downloaded too.
	 */
	private void downloadWorkbooks(Collection<TableauBrowseWorkbook> workbooks) throws MIRException, IOException
	{
		if (tableauCacheMode != TableauServerCacheMode.Read)
		{
			Collection<Task> tasks = new ArrayList<Task>();

			// prepare tasks to download workbooks in parallel
			for (TableauBrowseWorkbook workbook : workbooks)
			{
				if (workbook.getFile() != null && !workbook.getFile().isEmpty())
					continue;

				if (tableauCacheMode != TableauServerCacheMode.Write && workbook.getStatus() == TableauBrowseObjectStatus.XMI_Cached)
					continue;

				TableauDownloadTask job = new TableauDownloadTask.TableauWorkbookDownloadTask(_temporaryDirectory, workbook, tsReader);
				tasks.add(job);
			}

			// Returning early also skips writeIndex; since writeIndex keeps an existing index, the
			// first call that downloads anything decides its contents.
			if (tasks.isEmpty())
				return;

			new MIRThreadPoolManager("download", _bWorkerThreads, logger).invokeTasks(tasks);

			if (tableauCacheMode == TableauServerCacheMode.Write)
				writeIndex(workbooks, CacheFiles.TwbIndex.name);
		}
		else
		{
			readIndex(workbooks, CacheFiles.TwbIndex.name);
		}
	}

	/**
	 * Each line has the form [url],[file]: it is split on '],[' and the outer brackets trimmed, so
	 * '[sales],[sales.twb]' maps 'sales' to 'sales.twb'. Lines that do not give two parts are
	 * ignored, and an entry is used only when its file exists in the temporary folder.
	 */
	private <T extends TableauBrowseObjectBase> void readIndex(Collection<T> ts, String indexFileName) throws FileNotFoundException, IOException
	{
		// parse index file
		Map<String, String> index = new HashMap<String, String>();
		try (BufferedReader reader = new BufferedReader(new FileReader(getTableauCacheMetaFolder() + File.separator + indexFileName)))
		{
			String mapping;
			while ((mapping = reader.readLine()) != null)
			{
				String[] pair = mapping.split("\\],\\[");
				if (pair.length != 2)
					continue;

				index.put(pair[0].substring(1, pair[0].length()), pair[1].substring(0, pair[1].length() - 1));
			}
		}

		for (TableauBrowseObjectBase item : ts)
		{
			// Cached or already downloaded items keep what they have.
			if (item.getStatus() == TableauBrowseObjectStatus.XMI_Cached || item.getStatus() == TableauBrowseObjectStatus.Downloaded)
				continue;

			String repositoryUpl = item.getRepositoryUrl();
			String fileName = index.get(repositoryUpl);
			if (fileName != null && Files.exists(Paths.get(_temporaryDirectory.getAbsolutePath(), fileName)))
				item.setFile(_temporaryDirectory + File.separator + fileName);
		}
	}

	/**
	 * Writes one line per Downloaded item, unpacking its file into the temporary folder so
	 * readIndex can point at the unpacked name; an existing index file is left untouched.
	 */
	private <T extends TableauBrowseObjectBase> void writeIndex(Collection<T> ts, String indexFileName) throws IOException, MIRException
	{
		// create index file
		File dsIndex = new File(getTableauCacheMetaFolder() + File.separator + indexFileName);
		if (dsIndex.exists())
			return;

		try (BufferedWriter wr = new BufferedWriter(new FileWriter(dsIndex)))
		{
			for (TableauBrowseObjectBase item : ts)
			{
				if (item.getStatus() != TableauBrowseObjectStatus.Downloaded)
					continue;

				// extract the file, we will need it anyway for the next step: import
				File packagedFile = new File(item.getFile());
				File unpackagedFile = TableauUtil.unpackFile(_temporaryDirectory, packagedFile, null);

				// update index
				String unpackagedFileName = unpackagedFile.getName();

				StringBuilder line = new StringBuilder();
				line.append("[" + item.getRepositoryUrl() + "],");
				line.append("[" + unpackagedFileName + "]");
				line.append("\r\n");

				wr.write(line.toString());
			}
		}
	}

	/**
	 * First imports every Downloaded item in parallel. Then imported models are copied into the
	 * XMI cache and marked written, cached ones are copied out to the model file, and any other
	 * item has its store content deleted and unmapped. Each remaining model is loaded to create
	 * connections, and its key is set from the model file's modification time.
	 */
	private <T extends TableauBrowseObjectBase> void importStoreModels(Collection<T> items) throws MIRException, IOException
	{
		Collection<Task> tasks = new ArrayList<Task>();
		for (TableauBrowseObjectBase item : items)
		{
			MIRStoreContent storeContent = _tableauObjectToMirObjectIndex.get(item);
			if (item.getStatus() != TableauBrowseObjectStatus.Downloaded)
				continue;

			TableauImportTask importTask = new TableauImportTask(storeContent,
					item,
					mixManager.getFile(storeContent),
					logger,
					_misc_importUnused,
					_misc_importOLAP,
					!_misc_importDataSources,
					_misc_importSheets);

			tasks.add(importTask);
		}

		new MIRThreadPoolManager("mimb", _bWorkerThreads, logger).invokeTasks(tasks);

		for (TableauBrowseObjectBase item : items)
		{
			MIRStoreContent mirModel = _tableauObjectToMirObjectIndex.get(item);
			File mimbModelFile = mixManager.getFile(mirModel);

			MIMBCacheResourceFile xmiFile = item.getXmiFile();
			if (item.getStatus() == TableauBrowseObjectStatus.Imported || item.getStatus() == TableauBrowseObjectStatus.Imported_WithWarnings)
			{
				File file = xmiFile.getFile();
				if (!MIRBridgeLib.copyFile(mimbModelFile, file))
					throw new IOException(BLIB.DBG_ERROR_COPYING_FILE.getMessage(mimbModelFile.getAbsolutePath(), file.getAbsolutePath()));

				xmiFile.setWritten();
			}
			else
				if (item.getStatus() == TableauBrowseObjectStatus.XMI_Cached)
			{
				File file = xmiFile.getFile();
				if (!MIRBridgeLib.copyFile(file, mimbModelFile))
					throw new IOException(BLIB.DBG_ERROR_COPYING_FILE.getMessage(file.getAbsolutePath(), mimbModelFile.getAbsolutePath()));
			}
			else
			{
				// Deleting here keeps failed or skipped objects out of the structure and out of
				// processStitching.
				mirModel.delete();
				_tableauObjectToMirObjectIndex.remove(item);
				continue;
			}

			MIRStoreModel storeModel = null;
			try
			{
				// A load failure is only logged; the model key is still set below.
				storeModel = (MIRStoreModel)MIRMIXImport.sparseLoad(mimbModelFile, null);
			}
			catch (MIRException e)
			{
				MBI_TABLEAU.ERR_ERROR_IMPORTING_MODEL.log(mirModel.getName(), e.toString());
			}

			if (storeModel != null)
			{
				createConnections(mirModel, storeModel);

				// Only the connections were needed, so the loaded copy is deleted.
				storeModel.delete();
			}

			mirModel.setModelKey(String.valueOf(MIRBridgeLib.getLastModificationTime(mimbModelFile)));
		}
	}

	/**
	 * The server value is required; the others may be absent. The subset is split on ';', so
	 * 'wb_a;fld_p' gives two ids. Miscellaneous options: -d cache path, -a, -o and -p turn flags
	 * on, -r turns sheets off, and anything else is logged as unsupported.
	 */
	private void processOptions(BridgeOptions options) throws MIRException
	{
		_bpServer = options.getValue(MBI_TABLEAU.BP_SERVER, true);
		_bpServer = applyProtocol(_bpServer);
		_bpSite = options.getValue(MBI_TABLEAU.BP_SITE);
		_bpUserName = options.getValue(MBI_TABLEAU.BP_USERNAME, false);
		_bpPassword = options.getValue(MBI_TABLEAU.BP_PASSWORD, false);
		_bpGroup = options.getValue(MBI_TABLEAU.BP_GROUP, false);
		// Incremental only when the value equals the true enum id exactly.
		_bpIncrementalImport = MBCM.BOOLEAN_ENUM_VALUE_TRUE.getId().equals(options.getValue(BLIB.BP_INCREMENTAL_IMPORT, false));
		_bWorkerThreads = MIRThreadPoolManager.computeWorkerThreadsCount(options.getValue(BLIB.BP_WORKER_THREADS, false), true);

		String subset = options.getValue(MBI_TABLEAU.BP_SERVER_SUBSET, false);
		_bpSubset = new HashSet<String>();
		if ((subset != null && subset.length() > 0))
		{
			List<String> subsetArr = Arrays.asList(subset.split(";"));
			_bpSubset.addAll(subsetArr);
		}

		String misc = options.getValue(MBI_TABLEAU.BP_SERVER_MISCELLANEOUS, false);
		Map<String, String> arguments = Exec.getArguments(misc);
		for (Entry<String, String> entry : arguments.entrySet())
		{
			String param = entry.getKey();
			String value = entry.getValue();
			if ("-d".equals(param))
			{
				_misc_cache = value;
			}
			else
				if ("-a".equals(param))
			{
				_misc_importUnused = true;
			}
			else
				if ("-o".equals(param))
			{
				_misc_importOLAP = true;
			}
			else
				if ("-p".equals(param))
			{
				_misc_importDataSources = true;
			}
			else
				if ("-r".equals(param))
			{
				_misc_importSheets = false;
			}
			else
			{
				BLIB.WRN_UNSUPPORTED_MISC_PARAM.log(param + (value != null ? " " + value : ""));
			}
		}
	}

	private String applyProtocol(String server)
	{
		if (server.contains("://"))
			return server;
		else
			return _defaultProtocol + server;
	}

	/**
	 * Replaces the static directoryStructure with a fresh model named after the server URL and
	 * uses the site as its UI id.
	 */
	private void initDirectoryStructure(String server)
	{
		directoryStructure = initModel(new MIRDirectoryStructureModel());
		directoryStructure.setName(server);
		directoryStructure.setNativeType("Repository");
		directoryStructure.setType(MIRDirectoryStructureType.BUSINESS_INTELLIGENCE);

		directoryStructure.getMetadataOrigin().setProfileId(ProfileIds.TABLEAU__TABLEAUDIRECTORY);
		MIRBridgeLib.setUiId(directoryStructure, directoryStructure, _bpSite);

	}

	private <T extends MIRModel> T initModel(T model)
	{
		model.addMetadataOrigin(generateMetadataOrigin());
		return model;
	}

	private MIRFolder importfolder(String gorupName, String groupId)
	{
		MIRFolder importedFolder = new MIRFolder();
		if (groupId != null)
			importedFolder.setNativeId(groupId);
		importedFolder.setName(gorupName);

		return importedFolder;
	}

	private MIRStoreContent importfolderContent(String fileName, String fileId)
	{
		MIRStoreContent importedStoreContent = new MIRStoreContent();

		if (fileId != null)
			importedStoreContent.setNativeId(fileId);

		importedStoreContent.setName(fileName);

		// Browse entries carry the current time as their modification time.
		importedStoreContent.setLastModificationTime(MIRDate.getCurrentDate());

		return importedStoreContent;
	}

	/**
	 * With 'my' grouping, objects owned by other users are dropped. Objects are grouped by the
	 * handler's key; with no grouping every key is null, so all objects land in one group with
	 * null id, name and type.
	 */
	private Collection<TableauBrowseObjectGroup> applyGrouping(Collection<? extends TableauBrowseObjectBase> workbooks)
	{
		iKeyableObject<TableauBrowseObjectBase, String> _keySelector = getKeyHandler();
		boolean myOnly = _bpGroup.equals(MBI_TABLEAU.BP_GROUP_ENUM_MY.getId());

		Map<String, TableauBrowseObjectGroup> groups = new HashMap<String, TableauBrowseObjectGroup>();

		// classify objects by group
		for (TableauBrowseObjectBase workbook : workbooks)
		{
			// filter by current user
			if (myOnly)
			{
				if (!tsReader.getCurrentUser().getId().equals(workbook.getOwnerId()))
					continue;
			}

			// find group for this object
			String groupID = _keySelector.getKey(workbook);

			TableauBrowseObjectGroup group = groups.get(groupID);
			if (group == null)
			{
				group = new TableauBrowseObjectGroup();
				group.id = groupID;
				group.name = _keySelector.getName(workbook);
				group.type = _keySelector.getNativeType();
				groups.put(groupID, group);
			}
			group.objects.add(workbook);
		}
		return groups.values();
	}

	/**
	 * Example: repository URL 'Sales' gives 'wb_Sales', and getWorkbookOriginalId turns that back
	 * into 'Sales'.
	 */
	private String getWorkbookId(TableauBrowseWorkbook workbook)
	{
		return _workbookIdPrefix + workbook.getRepositoryUrl();
	}

	private String getWorkbookOriginalId(String id)
	{
		if (!id.startsWith(_workbookIdPrefix))
			return null;

		return id.substring(_workbookIdPrefix.length());
	}

	/**
	 * Uses the datasource id rather than its repository URL, which is what applyDatasourceFilter
	 * compares against.
	 */
	private String getDatasourceId(TableauBrowseDatasource datasource)
	{
		return _datasourceIdPrefix + datasource.getId();
	}

	private String getDatasourceOriginalId(String id)
	{
		if (!id.startsWith(_datasourceIdPrefix))
			return null;

		return id.substring(_datasourceIdPrefix.length());
	}

	private String getGroupId(TableauBrowseObjectGroup group)
	{
		return _groupIdPrefix + group.id;
	}

	private String getGroupOriginalId(String id)
	{
		if (!id.startsWith(_groupIdPrefix))
			return null;

		return id.substring(_groupIdPrefix.length());
	}

	/**
	 * 'my' groups by owner, the project value by project, and any other value returns null for
	 * everything so nothing is grouped.
	 */
	private iKeyableObject<TableauBrowseObjectBase, String> getKeyHandler()
	{
		iKeyableObject<TableauBrowseObjectBase, String> _keySelector;

		if (_bpGroup.equals(MBI_TABLEAU.BP_GROUP_ENUM_MY.getId()))
		{
			_keySelector = new iKeyableObject<TableauBrowseObjectBase, String>()
			{
				@Override
				public String getKey(TableauBrowseObjectBase item)
				{
					return item.getOwnerId();
				}

				@Override
				public String getName(TableauBrowseObjectBase item)
				{
					return item.getOwnerName();
				}

				@Override
				public String getNativeType()
				{
					return "Publisher";
				}
			};
		}
		else
			if (_bpGroup.equals(MBI_TABLEAU.BP_GROUP_ENUM_PROJECT.getId()))
		{
			_keySelector = new iKeyableObject<TableauBrowseObjectBase, String>()
			{
				@Override
				public String getKey(TableauBrowseObjectBase item)
				{
					return item.getProjectId();
				}

				@Override
				public String getName(TableauBrowseObjectBase item)
				{
					return item.getProjectName();
				}

				@Override
				public String getNativeType()
				{
					return "Project";
				}
			};
		}
		else
		{
			_keySelector = new iKeyableObject<TableauBrowseObjectBase, String>()
			{
				@Override
				public String getKey(TableauBrowseObjectBase item)
				{
					return null;
				}

				@Override
				public String getName(TableauBrowseObjectBase item)
				{
					return null;
				}

				@Override
				public String getNativeType()
				{
					return null;
				}
			};
		}
		return _keySelector;
	}

	/**
	 * In Read mode the cached workbooks.xml is passed to the query. In Write mode the writer saves
	 * the server response to that file, closes the original stream and returns a stream on the
	 * saved copy; in other modes the response passes through unchanged.
	 */
	private Collection<TableauBrowseWorkbook> tableauServerQueryWorkbooks() throws MIRException
	{
		File file = null;
		if (tableauCacheMode == TableauServerCacheMode.Read)
			file = new File(getTableauCacheMetaFolder() + File.separator + CacheFiles.Workbooks.name);

		ResponseWriter writer = new ResponseWriter()
		{
			@Override
			public InputStream write(InputStream response) throws IOException
			{
				if (tableauCacheMode != TableauServerCacheMode.Write)
					return response;

				try
				{
					File file = new File(getTableauCacheMetaFolder() + File.separator + CacheFiles.Workbooks.name);
					TableauUtil.persistResponse(response, file);
					return new FileInputStream(file);
				}
				finally
				{
					if (response != null)
					{
						try
						{
							response.close();
						}
						catch (IOException e)
						{
							MBI_TABLEAU.ERR_GENERIC_ERROR.log(e, e.toString());
						}
					}
				}
			}
		};

		return tsReader.queryWorkbooks(file, writer);
	}

	/**
	 * Same scheme as the workbook query, using datasources.xml.
	 */
	private Collection<TableauBrowseDatasource> tableauServerQueryDatasources() throws MIRException
	{
		File file = null;
		if (tableauCacheMode == TableauServerCacheMode.Read)
			file = new File(getTableauCacheMetaFolder() + File.separator + CacheFiles.Datasources.name);

		ResponseWriter writer = new ResponseWriter()
		{
			@Override
			public InputStream write(InputStream response) throws IOException
			{
				if (tableauCacheMode != TableauServerCacheMode.Write)
					return response;

				try
				{
					File file = new File(getTableauCacheMetaFolder() + File.separator + CacheFiles.Datasources.name);
					TableauUtil.persistResponse(response, file);
					return new FileInputStream(file);
				}
				finally
				{
					if (response != null)
					{
						try
						{
							response.close();
						}
						catch (IOException e)
						{
							MBI_TABLEAU.ERR_GENERIC_ERROR.log(e, e.toString());
						}
					}
				}
			}
		};

		return tsReader.queryDatasources(file, writer);
	}

	/**
	 * Adds the project folder at the root of the structure.
	 */
	private MIRFolderContent createProjectFolder(String projectName, String projectId, String projectDescription)
	{
		MIRFolder project = new MIRFolder();
		project.setName(projectName);
		if (projectDescription != null)
			project.setDescription(projectDescription);
		project.setNativeType("Project");
		directoryStructure.addFolderContent(project);
		return project;
	}

	/**
	 * For each non-Tableau connection, adds a named connection to the store content unless it
	 * already has one with that name, and links it to a shared Connection entry; the first time a
	 * name is seen that entry is created with its own partial model. File stores with no
	 * connection name use the store name.
	 */
	@SuppressWarnings("unchecked")
	private void createConnections(MIRStoreContent mirModel, MIRStoreModel storeModel) throws MIRException
	{
		for (MIRStoreConnection conn : (SortedSet<MIRStoreConnection>)(SortedSet<?>)storeModel.getStoreConnections())
		{
			if (conn.getSystemType().equals("TABLEAU"))
				continue;

			String connectionName = conn.getConnection();
			if ((connectionName == null || connectionName.isEmpty()) && conn.getStoreType() == MIRStoreType.FILE)
				connectionName = conn.getName();

			if (connectionName == null || connectionName.length() <= 0 || mirModel.getClientOfConnection(connectionName) != null)
				continue;

			// create connection
			MIRConnection connection = new MIRConnection();
			connection.setName(connectionName);
			mirModel.addClientOfConnection(connection);

			MIRStoreContent connectionSupplier = directoryStructure.getConnectionStoreContent(connectionName);
			if (connectionSupplier == null)
			{
				connectionSupplier = new MIRStoreContent();
				connectionSupplier.setLastModificationTime(MIRDate.getCurrentDate());
				connectionSupplier.setName(connectionName);
				connectionSupplier.setNativeType("Connection");
				directoryStructure.addConnectionStoreContent(connectionSupplier);
				MIRStoreModel model = new MIRStoreModel();
				MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
				metadataOrigin.setEncoding("UTF-8");
				model.addMetadataOrigin(metadataOrigin);
				metadataOrigin.setProfileId(ProfileIds.TABLEAU__CONNECTION);
				model.setName(connectionName);
				model.setSystemType(conn.getSystemType());
				model.setStoreType(conn.getStoreType());
				connectionSupplier.addModel(model);
				mixManager.savePartialModel(connectionSupplier);
			}
			connectionSupplier.addSupplierOfConnection(connection);
		}
	}

	@SuppressWarnings("unchecked")
	private void processStitching() throws MIRException, IOException
	{
		// Every workbook's connections are matched, including workbooks whose store content was
		// removed on failure, which then yield a null client.
		for (TableauBrowseWorkbook workbook : _workbookIndex.values())
		{
			for (TableauBrowseDataConnection connInfo : workbook.getConnections())
			{
				MIRStoreContent storeModel = _tableauObjectToMirObjectIndex.get(workbook);
				for (MIRFolderContent project : (SortedSet<MIRFolderContent>)(SortedSet<?>)directoryStructure.getFolderContents())
				{
					if (!(project instanceof MIRFolder))
						continue;

					// Searches only one level deep, in each top-level folder, for a 'Data Source'
					// entry named like the connection.
					MIRFolderContent datasource = ((MIRFolder)project).getFolderContent(connInfo.name);
					if (datasource == null || !datasource.getNativeType().equals("Data Source"))
						continue;

					MIRConnection stitching = createStitching((MIRStoreContent)datasource, storeModel, connInfo.physicalName);
					if (stitching != null)
						stitching.setMatchingRule((short)6);
				}
			}
		}
	}

	/**
	 * Returns null and logs a name collision when the client already has a connection of that
	 * name, so each physical name links to at most one datasource.
	 */
	private MIRConnection createStitching(MIRStoreContent supplier, MIRContent client, String connectionName)
	{
		if (client.getClientOfConnection(connectionName) == null)
		{
			MIRConnection stitching = new MIRConnection();
			stitching.setName(connectionName);
			if (supplier != null)
				stitching.addSupplierStoreContent(supplier);

			if (client != null)
				stitching.addClientContent(client);

			stitching.setUsage(MIRConnectionUsageType.SOURCE);
			return stitching;
		}
		else
		{
			MIRSDK.NAME_COLLISION.log("Workbook", client.getName(), "Connection", "name", connectionName);
			return null;
		}
	}

	/**
	 * True only when the '$$__' subfolder did not exist and could be created and removed.
	 */
	private static boolean checkDirectory(File dir)
	{
		File stampFile = new File(dir, "$$__");
		boolean stampFileCreated = false;

		if (stampFile.exists())
			return false;

		if (stampFile.mkdirs())
			stampFileCreated = true;

		if (!stampFileCreated)
			return false;

		return stampFile.delete();
	}

	/**
	 * Deletes depth first because File.delete removes only empty folders; returns whether dir
	 * itself was removed.
	 */
	private static boolean deleteDirectory(File dir)
	{
		if (dir.exists())
		{
			File[] files = dir.listFiles();
			if (null != files)
			{
				for (int i = 0; i < files.length; i++)
				{
					if (files[i].isDirectory())
					{
						deleteDirectory(files[i]);
					}
					else
					{
						files[i].delete();
					}
				}
			}
		}

		return dir.delete();
	}

	@Override
	public MixChecksum compute(MIRModel model) throws MIRException
	{
		// Non-directory models get null.
		return model instanceof MIRDirectoryStructureModel ? DirectoryChecksum.compute((MIRDirectoryStructureModel)model) : null;
	}
}
