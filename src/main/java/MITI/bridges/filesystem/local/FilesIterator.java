/*
 * Lists the files under a directory of a Hadoop FileSystem and feeds each one to a
 * FileSystemProcessorAbstract. iterate runs in phases. First, init opens the file system and glob
 * matchers. Then the root is walked, with subfolders listed in parallel on a SimpleThreadPool, and
 * accepted files are added to the shared filePathsList queue. Unless partitions are ignored, a
 * PartitionsDetector then finds and samples partitioned folders, and JSON partitions are merged
 * into one temporary file that replaces their files in the queue. Finally processFilesList loads
 * each queued path under time and count limits, and ProgressNotifier instances report progress
 * through updateLog.
 */
package MITI.bridges.filesystem.local;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.file.common.metadata.FileSystemProcessorAbstract;
import MITI.bridges.file.common.metadata.MetadataReader;
import MITI.bridges.file.common.mimb.cache.MimbCacheObject;
import MITI.bridges.file.common.utils.FileNameParser;
import MITI.bridges.file.common.utils.ProgressNotifier;
import MITI.bridges.filesystem.ImportOptions;
import MITI.bridges.filesystem.partitioning.PartitionsDetector;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;
import MITI.util.thread.SimpleTask;
import MITI.util.thread.SimpleThreadPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.nio.channels.UnresolvedAddressException;
import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class FilesIterator implements ProgressNotifier.IProgressNotifier {
	
	/**
	 * Ids passed to ProgressNotifier and back to updateLog, telling the folder-listing phase apart
	 * from the file-processing phase.
	 */
	enum FileSystemObjects {
		Folders(1),
		Files(2);
		private int id;
		
		FileSystemObjects(int i) {
			this.id = i;
		}
		
		public int getInteger() {
			return id;
		}
	}
	
	/**
	 * Linear exact match; an empty array gives false.
	 */
	private static boolean stringArrayContains(String obj, String[] arr) {
		for(String s : arr) {
			if (s.equals(obj))
				return true;
			
		}
		return false;
	}
	
	
	public HashMap<String, String> getPartitionedJSONFilePathAliases() {
		return partitionedJSONFilePathAliases;
	}
	
	/**
	 * Skips names in IGNORED_FILES, hidden names starting with a dot, and zero-length entries, so
	 * an empty data file is never listed.
	 */
	public static boolean isIgnoredFile(FileStatus file) {
		return (stringArrayContains(file.getPath().getName(), IGNORED_FILES)
				|| file.getPath().getName().startsWith(".")
		        || file.getLen() == 0);
	}
	
	protected final FileSystemProcessorAbstract fileSystemProcessor;
	
	protected ImportOptions options = null;
	protected PartitionsDetector partitionsDetector = null;
	protected FileSystem fileSystem;
	protected Configuration config = null;
	/**
	 * Maps the local path of each merged JSON file to the path it stands for inside its partition
	 * folder; processFile checks these keys to read merged files from local disk.
	 */
	protected HashMap<String, String> partitionedJSONFilePathAliases = new HashMap<String, String>();								
	/**
	 * Filled concurrently by pool tasks during listing, then read in order by processFilesList.
	 * iterateOverFile checks this queue for the path before adding it.
	 */
	protected ConcurrentLinkedQueue<String> filePathsList = new ConcurrentLinkedQueue<String>();
	private boolean ignorePartitions = false;
	private static final String[] IGNORED_FILES = { "_SUCCESS", "_temporary" };
	private static final Object JSONExtension = "JSON";
	/**
	 * Notification intervals handed to ProgressNotifier for the two phases.
	 */
	private static final int PROCESSED_NOTIFICATION_TIME = 20;
	private static final int LISTED_DIRS_NOTIFICATION_TIME = 15;
	private long startTime;
	
	public FilesIterator(FileSystemProcessorAbstract fileSystemProcessor, 
			             ImportOptions options, 
			             Configuration config) {
		
		this.fileSystemProcessor = fileSystemProcessor;
		this.options = options;
		this.config = config;
	}
	
	/**
	 * Must run before any listing, because it sets fileSystem and builds the matchers that
	 * canProcessFile uses. It also switches the log4j root logger off, silencing log4j output. An
	 * IOException is only logged and leaves fileSystem unset.
	 */
	protected void init() {
		try {
			Logger.getRootLogger().setLevel(Level.OFF);
			fileSystem = getFileSystem();

			partitionsDetector = new PartitionsDetector(options, filePathsList);
			if (options.getIncludeFilter() != null)
				includePathMatcher = getBlobPathMatcher(options.getIncludeFilter());
			if (options.getExcludeFilter() != null)
				excludePathMatcher = getBlobPathMatcher(options.getExcludeFilter());

		} catch (IOException e) {
			MBI_FILEMCOM.ERR_EXCEPTION.log(e.getMessage());
			
        	BLIB.DBG_DEBUG.log(e, e.getMessage());
		}
	}
	
	private PathMatcher getBlobPathMatcher(String globPath) {
		
		// Backslashes become slashes so Windows-style filters compare against the slash-separated
		// relative paths built by getRelativePath.
		String globPattern = normalizeGlobPattern(globPath.replaceAll("\\\\", "/"));
        BLIB.DBG_DEBUG.log("Set glob pattern " + globPattern);

		return FileSystems.getDefault().getPathMatcher("glob:" + globPattern);
	}

	private String normalizeGlobPattern(String globPattern) {
		String normalizedGlobPattern = globPattern.trim();
		if (normalizedGlobPattern.contains(",") && !normalizedGlobPattern.contains("{"))
			normalizedGlobPattern = "{" + normalizedGlobPattern + "}";

		normalizedGlobPattern = normalizedGlobPattern.replace(" ,", ",");
		normalizedGlobPattern = normalizedGlobPattern.replace(", ", ",");

		// Patterns are anchored at a leading slash because getRelativePath always returns paths
		// that start with one.
		if (!normalizedGlobPattern.startsWith("/")) {
			if (!normalizedGlobPattern.startsWith("*")
					&& normalizedGlobPattern.contains(".")
					&& !normalizedGlobPattern.contains("/")) {
				normalizedGlobPattern = "/*" + normalizedGlobPattern; // consider pattern as file name
			} else {
				normalizedGlobPattern = "/" + normalizedGlobPattern;
			}
		}

		return normalizedGlobPattern;
	}

	/**
	 * Virtual method for setting up particular file system.
	 */
	protected FileSystem getFileSystem() throws IOException {
			
		// Without a configuration, Hadoop defaults are used; otherwise a new Configuration built
		// from the given one is passed rather than the caller's object itself.
		if (config == null) {
			return FileSystem.get(new Configuration());
		}
		else {
			return FileSystem.get(new Configuration(config));
		}
	}
	
	public void processFile(Path filePath) throws IOException	{	
        String filePathStr = filePath.toString();	
		
		// Depth of the file inside a detected partition folder; it is forced to 0 whenever data
		// profiling is on without profile-all.
		short partitionsLevel = partitionsDetector.getFilePartitionDepth(filePath);
		
		if (isRequstedForDataProfiling(filePath))
			partitionsLevel = 0;
		
		// Merged JSON files live on local disk, so their date and size come from java.io.File, and
		// a fresh default Configuration is used instead of config.
		if (partitionedJSONFilePathAliases.containsKey(filePath.toString())) {
	    	
			File aliasFile = new File(filePath.toString());  
        	MimbCacheObject objectCache = new MimbCacheObject(filePathStr, new MIRDate(aliasFile.lastModified()), aliasFile.length());
			fileSystemProcessor.loadBridgeModel(new Configuration(true),  
					                            new MetadataReader(fileSystem, filePath), 
					                            objectCache, partitionsLevel);
					                            
		}
		else {
			FileStatus file = fileSystem.getFileStatus(filePath);
		
			MimbCacheObject objectCache = new MimbCacheObject(filePathStr, new MIRDate(file.getModificationTime()), file.getLen());
			fileSystemProcessor.loadBridgeModel(config,  
					                            new MetadataReader(fileSystem, filePath), 
					                            objectCache, partitionsLevel);
		}
	}
	
	
	
	/**
	 * Hook that turns the user's path string into a Hadoop Path; iterate calls it for the start
	 * path.
	 */
	protected Path getProperFilePath(String filePath) {
		return new Path(filePath);
	}
	
	/**
	 * A file is accepted only when it is not ignored, not filtered out by the data-profiling
	 * options, not matched by the exclude glob, and matched by the include glob when one is set.
	 */
	protected boolean canProcessFile(Path filePath) throws IOException, MIRException {
		
	    FileStatus file = fileSystem.getFileStatus(filePath);
	    
		return !isIgnoredFile(file) && !notRequstedForDataProfiling(filePath) 
			   && !isExcluded(filePath) && isIncluded(filePath);
	}

	private boolean isExcluded(Path filePath) throws MIRException {
		
		if (options.getExcludeFilter() == null)
			return false;
		
		return matchesGlob(filePath.toString(), excludePathMatcher);
	}

	private boolean isIncluded(Path filePath) throws MIRException {
		if (options.getIncludeFilter() == null)
			return true;
		
		return matchesGlob(filePath.toString(), includePathMatcher);
	}
	
	private String getRelativePath(String dir) {
        String relativePath = dir.replace(rootDirectory, "");
        relativePath = relativePath.length() ==  0 ? "/" : relativePath;
        
        if (!relativePath.startsWith("/"))
        	relativePath = "/" + relativePath;
        
		return relativePath;
	}

	private boolean matchesGlob(String folderPath, PathMatcher folderMatcher) throws MIRException {
		// Globs are matched against the path relative to the iteration root, not against the full
		// URI.
		java.nio.file.Path pathToValidate = Paths.get(getRelativePath(folderPath));

		return folderMatcher.matches(pathToValidate);
	}

	/**
	 * True when profiling is limited to selected objects and the options filter this file out by
	 * its parent folder and name.
	 */
	private boolean notRequstedForDataProfiling(Path filePath) {
		return options.isDataProfilingEnabled() 
				&& !options.isDataQualityProfiletAll() 
				&& options.isDataQualityObjectFiltered(filePath.getParent().toString(), filePath.getName(), null);
	}

	/**
	 * The path is not consulted; the result depends on the options alone.
	 */
	private boolean isRequstedForDataProfiling(Path filePath ) {
		return options.isDataProfilingEnabled() && !options.isDataQualityProfiletAll();
	}
	
	/**
	 * Returns true only when the file passes canProcessFile and its path was not already queued,
	 * in which case the path is added.
	 */
	private boolean iterateOverFile(Path filePath) throws IOException, MIRException {
        boolean result = canProcessFile(filePath);        
    
        if (result && !filePathsList.contains(filePath.toString())) {
          filePathsList.add(filePath.toString());
        }
        else
          result = false;
        
        return result;
	}
    	/**
    	 * Depth-first search that returns the first accepted file; a subfolder is entered only
    	 * when the entries before it yielded nothing, and null means none exists.
    	 */
    	private Path getFirstFile(FileStatus[] files) throws FileNotFoundException, IOException, MIRException {
		for (FileStatus file : files) {
			Path filePath = file.getPath();
			if (file.isFile() && canProcessFile(filePath))
				return filePath;
			else
				if (file.isDirectory()) {
					Path res = getFirstFile(fileSystem.listStatus(filePath));
					if (res != null)
						return res;
		       }
		}

		return null;
	}
	  
	private String rootDirectory;
    private PathMatcher includePathMatcher;
    private PathMatcher excludePathMatcher;

	/**
	 * An empty list makes Random.nextInt(0) throw IllegalArgumentException.
	 */
	public static <T> T getRandomItemFromArrayList(ArrayList<T> lst) {
		return lst.get(new Random().nextInt(lst.size()));
	}
    	/**
    	 * Incremented from several pool threads, hence atomic.
    	 */
    	private AtomicInteger listedDirectoriesCount = new AtomicInteger();
		
	/**
	 * Lists one folder and queues its files. Each subfolder becomes a new pool task that calls
	 * this method again, so the walk spreads across threads and ends only when the pool is idle.
	 */
	private boolean iterateOverFoldersRecursive(Path startPath, final SimpleThreadPool pool) throws IOException, IllegalArgumentException, MIRException {
		
		listedDirectoriesCount.incrementAndGet();
		// getFileStatus yields the fully qualified path, which the listing and the partition check
		// then use.
		Path fsPath = fileSystem.getFileStatus(startPath).getPath();
		MIRLoggerFreeDebug:
		{
			BLIB.DBG_DEBUG.log("Listing files in " + fsPath);
		}
		FileStatus[] files = fileSystem.listStatus(fsPath);
	    
	      // A customer-defined partition folder with no acceptable file returns false, and nothing
	      // under it is listed. Otherwise the folder is registered with the upper-cased extension
	      // of its first file. For a non-JSON partition only that one file is queued and its
	      // subfolders are not walked. JSON folders fall through, so all their files are listed
	      // for merging later.
	      if (!ignorePartitions && options.isPartitionedFolderCustomerDefined(fsPath))
	      {
	    	  BLIB.DBG_DEBUG.log("Found customer defined partititoned folder " + fsPath.toString());
	    	  
	          Path firstFile = getFirstFile(files);       
	          
	          if (firstFile == null)
	            return false;
	          else {
			  String partitionFolderExtension = FileNameParser.parse(firstFile.toString()).getFileExtension().toUpperCase();
			  this.partitionsDetector.addPartittionedFolder(fsPath, partitionFolderExtension);
			  if (!partitionFolderExtension.equals(JSONExtension)) {
		         iterateOverFile(getFirstFile(files));
		         return true;
		      }
	          }
	      }
	      
	       
	      for (FileStatus file: files)
	      {
	        final Path fsWalkPath = file.getPath();
	    	  
	        if (file.isFile())
	            iterateOverFile(fsWalkPath);
	        else
	          if (file.isDirectory())
	  	          pool.submit(new SimpleTask() {
					@Override
					public Boolean internalCall() {		
						try {
						return iterateOverFoldersRecursive(fsWalkPath, pool);
						} catch (IllegalArgumentException | IOException
								| MIRException e) {
							BLIB.DBG_DEBUG.log(e, "Failed to list foler content " + fsWalkPath);
							return false;
						}
					}});
	      }

	      return true;
	}

    	/**
    	 * Reset by iterate and read by updateLog and printStatistic.
    	 */
    	private int processedFilesCount = 0;
		
	/**
	 * The clock starts here, so listing time does not count against the limits. Elapsed
	 * milliseconds are divided by 1000 and compared in seconds, and a limit of 0 or less is off.
	 * Example: with a 60 second limit and 61500 ms elapsed, the value is 61, so the run stops
	 * before the next file. Limits are checked only between files.
	 */
	protected void processFilesList() throws FileNotFoundException, IOException
	{	startTime = System.currentTimeMillis();

		for (String filePathStr : filePathsList) {

			long totalTime = (System.currentTimeMillis() - startTime)/1000;

			if (((options.getTimeLimit() > 0) && (totalTime >= options.getTimeLimit()))
			  || ((options.getFilesCountLimit() > 0) && (processedFilesCount >= options.getFilesCountLimit()))
			  || ((options.getDataQualityTimeLimit() > 0) && (totalTime >= options.getDataQualityTimeLimit()))) {
				MBI_FILEMCOM.MSG_PROCESS_INTERRUPTED.log();
				return;
			}

			Path filePath = new Path(filePathStr);
            BLIB.DBG_DEBUG.log("Processing " + filePath);

			// An IOException propagates to iterate, which logs it and processes no further files.
			processFile(filePath);
			processedFilesCount++;
		}
	}

	/**
	 * The flag stays set on this instance for later runs, then the normal iteration follows.
	 */
	public void iterate(String dirName, boolean ignorePartitions)
	{
		this.ignorePartitions = ignorePartitions;
		iterate(dirName);
	}

	/**
	 * Each run clears the alias map, the queue and the processed count; listedDirectoriesCount is
	 * not reset.
	 */
	public void iterate(String dirName) {
		try {
			init();
			MBI_FILEMCOM.MSG_LISTING_FILES.log(dirName);

			partitionedJSONFilePathAliases.clear();
			filePathsList.clear();
			processedFilesCount = 0;
			Path mainPath = getProperFilePath(dirName);
			FileStatus mainStatus = this.fileSystem.getFileStatus(mainPath);

			// The qualified root string is kept for getRelativePath, so glob filters see paths
			// relative to it.
			rootDirectory = mainStatus.getPath().toString(); 
			SimpleThreadPool pool = new SimpleThreadPool("iterate", options.getThreadsCount());

			ProgressNotifier fileNotifier = new ProgressNotifier(
					FileSystemObjects.Folders.getInteger(), LISTED_DIRS_NOTIFICATION_TIME,
					this);

			fileNotifier.start();

			try {
			if (mainStatus.isFile())
			  iterateOverFile(mainPath);
			else
			  iterateOverFoldersRecursive(mainPath, pool);
				
			// Polls every 100 ms until the pool reports no running and no queued tasks; an
			// interrupt is ignored and the wait continues.
			do {
		        try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}		      
			} while (pool.getActiveCount() + pool.getQueue().size() != 0);
			
			} finally {
			// The pool is closed and the notifier stopped even when listing throws.
			pool.close();
			
		    fileNotifier.stop();
			}
			
			// Partition handling needs the full listing, so it runs only after the pool is idle.
			// Without customer-defined partitions the detector searches the listed paths itself.
			// Sampling follows in both cases, and JSON merging comes last because it edits the
			// queue.
			if (!ignorePartitions) {
				if (options.getCustomerDefinedPartitions().isEmpty()) {
					BLIB.DBG_DEBUG.log("Finding partitioned folders...");
					
					partitionsDetector.setFilePathsList(filePathsList);
					partitionsDetector.findPartitionedFolders();
				} else
					BLIB.DBG_DEBUG.log("Using customer defined partitioned folders...");

				BLIB.DBG_DEBUG.log("Providing sampling on partitioned folders...");
				partitionsDetector.samplePartitionedFolders();
				preprocessJSONpartitions();
			}

			BLIB.DBG_DEBUG.log("Processing listed files...");
			MBI_FILEMCOM.MSG_STARTED_FILES_PROCESSING.log();		
			fileNotifier = new ProgressNotifier(FileSystemObjects.Files.getInteger(), PROCESSED_NOTIFICATION_TIME, this);
	        fileNotifier.start();
		
			try {
			processFilesList();
			} finally {
			fileNotifier.stop();
			}
			// FileSystem.closeAll closes every cached Hadoop file system instance.
			FileSystem.closeAll();
		} catch (Exception e) {			    
		   // Any Exception ends the run here without propagating. Unresolved hosts and refused
		   // connections get the connection message; everything else gets the generic error.
		   if (e instanceof UnresolvedAddressException || e instanceof ConnectException)
				MBI_FILEMCOM.CNN_TIMEOUT_EXCEPTION.log();
			else
				MBI_FILEMCOM.ERR_EXCEPTION.log(e.getMessage());
			BLIB.DBG_DEBUG.log(e, e.getMessage());
		}
	}

	private void preprocessJSONpartitions()
			throws IllegalArgumentException, IOException, MIRException {
		// Each customer-defined folder is matched to a detected partition, and only those whose
		// recorded extension is JSON are merged.
		for (String folder : options.getCustomerDefinedPartitions()) {
			folder = options.excludeCustomerDefinedPatterns(folder);
			Map.Entry<?, String> partitionFolder = partitionsDetector.getRelatedPartitionedFolder(folder.toString());
			if (partitionFolder != null && partitionFolder.getValue().equals(JSONExtension)) {
				BLIB.DBG_DEBUG.log("Preprocessing customer defined " + JSONExtension + " partiton");
				preprocessJSONpartition(new Path(folder));
			}
		}
	}

	/**
	 * Builds merged.JSON in a fresh temp folder. It writes "[", then each underlying file's lines
	 * with the outer brackets removed and a comma after each file, then "{}]" so the last comma
	 * still yields an array. Example: files [{"a":1}] and {"b":2} give [{"a":1},{"b":2},{}]. Lines
	 * are joined without newlines. The underlying files leave the queue and the merged file joins
	 * it.
	 */
	private boolean preprocessJSONpartition(Path folderPath) throws IllegalArgumentException, IOException, MIRException {
		final String aliasName = "merged." + JSONExtension;					
		final File tempDir = MIRBridgeLib.makeTempDir("JSON");
			
		File mergedFile = new File(tempDir.getPath() + '/' + aliasName);
		partitionedJSONFilePathAliases.put(new Path(mergedFile.getPath()).toString(), new Path(folderPath + "/" + aliasName).toString());
			
		BLIB.DBG_DEBUG.log("Merging files in " + folderPath + " to " + mergedFile);
		FileOutputStream mergedFileOutputStream = new FileOutputStream(mergedFile);
		OutputStreamWriter writer = new OutputStreamWriter(mergedFileOutputStream, "UTF-8");
		writer.write("[");
					
		for (String underlyingFile : this.partitionsDetector.getUnderliyngFiles(folderPath)) {
			this.filePathsList.remove(underlyingFile);
							
			FSDataInputStream inputStream = this.fileSystem.open(new Path(underlyingFile));
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
			Scanner scanner = new Scanner(inputStreamReader);	
			String currentLine = null;
			int lineCounter = 0;

			while (scanner.hasNextLine()) {					
				currentLine = scanner.nextLine();
				lineCounter++;
				currentLine = clearJSONArraySymbols(scanner, currentLine, lineCounter);
				writer.write(currentLine);
			}				
	
			writer.write(",");	
			scanner.close();
			inputStreamReader.close();
			inputStream.close();
		}
							
		writer.write("{}]");
		writer.close();
		mergedFileOutputStream.close();			
		this.filePathsList.add(new Path(mergedFile.getPath()).toString());

		return true;	
	}

	/**
	 * Strips a leading "[" on the first line and a trailing "]" or "];" on the last, which is the
	 * line with no further line after it. Example: a one-line file "[1,2];" becomes "1,2];" and
	 * then "1,2".
	 */
	private String clearJSONArraySymbols(Scanner scanner, String currentLine, int lineCounter) {
		String result = currentLine.trim();
		if (lineCounter == 1) {
			if (result.startsWith("["))
				result = result.substring(1);								
		}
							
		if (!scanner.hasNextLine()) {
			if (result.endsWith("]"))
				result = result.substring(0, result.length() - 1);   									
			if (result.endsWith("];"))
				result = result.substring(0, result.length() - 2);									
		}
		
		return result;
	}
	
	public void printStatistic() {		
		MBI_FILEMCOM.MSG_TOTALLY_LISTED_DIRS.log(listedDirectoriesCount.get());
		MBI_FILEMCOM.MSG_TOTALLY_PROCESSED_FILES.log(processedFilesCount);				
	}
	
	/**
	 * Callback for the ProgressNotifier instances created in iterate. During listing it reports
	 * queued files and listed folders; during processing it reports processed files against the
	 * queue size.
	 */
	public void updateLog(int objectType) {
        if (objectType == FileSystemObjects.Folders.getInteger())
        	MBI_FILEMCOM.MSG_LISTED_DIRS.log(filePathsList.size(), listedDirectoriesCount.get());
		if (objectType == FileSystemObjects.Files.getInteger())
		    MBI_FILEMCOM.MSG_PROCESSED_FILES.log(processedFilesCount, filePathsList.size());
	}

}
