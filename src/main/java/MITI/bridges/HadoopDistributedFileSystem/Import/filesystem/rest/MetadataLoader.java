/*
 * Lists and reads Hadoop folders over HTTP. open builds a WebHDFS request from the configured base
 * and an operation, listStatus parses the JSON listing, and loadFolder reads each file and then
 * recurses into sub-folders. Each file is copied into a temporary directory and handed to a
 * FileSystemProcessor, which calls fileStoreModelLoaded back. That callback fills the shared
 * fields list, which readFields clears before the read and copies after it, so files must be read
 * one at a time.
 */
package MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.rest;

import MITI.MIRException;
import MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.AbstractMetadataLoader;
import MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.rest.objects.Status;
import MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.rest.objects.StatusList;
import MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.rest.objects.StatusListItem;
import MITI.bridges.HadoopDistributedFileSystem.Import.options.ImportOptions;
import MITI.messages.MIRModelBridge.BLIB;

import MITI.bridges.cache.MIMBCache;
import MITI.bridges.file.common.mimb.cache.MimbCacheObject;
import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.bridges.filesystem.processor.FileSystemProcessor;
import MITI.bridges.filesystem.processor.IFileBridgeCallBack;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.conf.Configuration;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads the folders over the WebHDFS REST API: LISTSTATUS lists a folder, OPEN reads a file into a
 * local copy, which the processor of its format reads as the local file system import does; the
 * fields of the records of the file's model are the file's fields.
 */
public class MetadataLoader extends AbstractMetadataLoader implements IFileBridgeCallBack {

	/**
	 * Unknown JSON properties are ignored, so only the properties the status classes declare are
	 * bound.
	 */
	private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public MetadataLoader(ImportOptions options) throws MIRException {
		super(options);
	}

	@Override
	public boolean test() {
		try {
			// Listing the root is the connectivity probe: any I/O failure is logged and reported
			// as false instead of being thrown.
			listStatus("/");
			return true;
		} catch (IOException e) {
			BLIB.DBG_DEBUG.log(e, "IOException");
			return false;
		}
	}

	@Override
	protected void loadFolder(String folder) throws MIRException {
		StatusListItem list;
		try {
			list = listStatus(folder);
		} catch (IOException e) {
			throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(folder, e.getMessage()));
		}
		// The prefix puts exactly one slash between folder and name, so "/data" and "/data/" both
		// give "/data/x.csv".
		String prefix = folder.endsWith("/") ? folder : folder + "/";
		for (Status file : list.getFiles()) {
			try {
				// Files are keyed by the folder exactly as given, not by the prefixed form, so
				// "/data" and "/data/" would become separate entries.
				addFile(folder, file.pathSuffix, readFields(prefix + file.pathSuffix));
			} catch (IOException e) {
				throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(prefix + file.pathSuffix, e.getMessage()));
			}
		}
		// Sub-folders are visited depth first, after the folder's own files, and a failure
		// anywhere ends the whole load with an exception.
		for (String directory : list.getDirectories()) {
			loadFolder(prefix + directory);
		}
	}

	private StatusListItem listStatus(String folder) throws IOException {
		try (InputStream in = open(folder, "LISTSTATUS")) {
			StatusList statusList = mapper.readValue(in, StatusList.class);
			// Each listing overwrites the static base path, so it names whichever folder was
			// listed last.
			StatusList.basePath = folder;
			return statusList.FileStatuses;
		}
	}

	/** The fields of the file read last. */
	private final List<String> fields = new ArrayList<String>();

	private List<String> readFields(String path) throws IOException {
		// The list is shared with the callback, so it is emptied before each read and copied at
		// the end; otherwise fields from earlier files would carry over.
		fields.clear();
		Path folder = Files.createTempDirectory("webhdfs");
		// The copy is named after the last path segment, so "/data/in/x.csv" is written as x.csv
		// inside a new temporary directory.
		Path copy = folder.resolve(path.substring(path.lastIndexOf('/') + 1));
		try (InputStream in = open(path, "OPEN")) {
			Files.copy(in, copy);
			new FileSystemProcessor(options.getConfigDir(), "", MIRLogger.getLogger(), this).loadBridgeModel(new Configuration(), null,
					new MimbCacheObject(copy.toString(), MIRDate.getCurrentDate(), Files.size(copy)), (short) 0);
		} finally {
			// The copy is deleted before its directory, since deleteIfExists cannot remove a
			// non-empty directory, and both deletions run even when the read fails.
			Files.deleteIfExists(copy);
			Files.deleteIfExists(folder);
		}
		return new ArrayList<String>(fields);
	}

	@Override
	public MIRContent fileStoreModelLoaded(String resourceId, MIRStoreModel fileStoreModel, short storeType) {
		// Every class in the loaded model counts as a record, and its features are appended in
		// position order, so a model with several records yields one flat list.
		for (Object record : new ObjectCollector<MIRObject>(MIRElementType.CLASS).collect(fileStoreModel)) {
			for (MIRFeature field : ((MIRClassifier) record).getFeatureByPosition()) {
				fields.add(field.getName());
			}
		}
		// Returning null hands no content back to the processor.
		return null;
	}

	/** Each file is read again: its local copy is never the one of a model in the cache. */
	@Override
	public CacheManager getCacheManager(MimbCacheObject cacheObject) {
		return new CacheManager(null, new MIMBCache("ApacheHdfsWeb", options.getConfigDir(), 1, 0), cacheObject);
	}

	@Override
	public MIRContent getFileStoreModelContent(String resourceId, String modelNativeType, short storeType) {
		return null;
	}

	private InputStream open(String path, String operation) throws IOException {
		String url = options.getConfigDir();
		if (url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		// The path is form-encoded, then slashes are restored and plus signs become %20, because
		// URLEncoder writes a space as "+": "/a b/c" becomes "%2Fa+b%2Fc", then "/a%20b/c".
		String encoded = URLEncoder.encode(path.startsWith("/") ? path : "/" + path, "UTF-8").replace("%2F", "/").replace("+", "%20");
		// One trailing slash is dropped from the base first, so base "B/" with "/data" and
		// LISTSTATUS opens "B/data?op=LISTSTATUS".
		return URI.create(url + encoded + "?op=" + operation).toURL().openStream();
	}
}
