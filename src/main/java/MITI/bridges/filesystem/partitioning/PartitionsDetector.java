/*
 * Finds partitioned folders in a flat queue of file path strings, meaning folders whose underlying
 * files all share one extension and one path depth, and can cut each one down to a random sample.
 * findPartitionedFolders walks from every file's folder up to the root and tests each folder once
 * through checkIsFolderPartitioned, which records hits with their upper-cased extension. Nested
 * hits are then removed, so only the outermost folder remains. samplePartitionedFolders rewrites
 * the shared path queue, and the lookup methods map a file to its partitioned folder and to its
 * depth below it.
 */
package MITI.bridges.filesystem.partitioning;

import MITI.bridges.file.common.utils.FileNameParser;
import MITI.bridges.filesystem.ImportOptions;
import MITI.bridges.filesystem.local.FilesIterator;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.hadoop.fs.Path;

public class PartitionsDetector {
	private ConcurrentHashMap<Path, String> partitionedFolders = new ConcurrentHashMap<Path, String>();
	private ArrayList<Path> analyzedFolders = new ArrayList<Path>();
	private ArrayList<String> samplePartitionedFiles = new ArrayList<String>();
	
	public ArrayList<String> getSamplePartitionedFiles() {
		return samplePartitionedFiles;
	}

	private ConcurrentLinkedQueue<String>  filePathsList; 
	private ImportOptions options = null;
	
	public ConcurrentHashMap<Path, String> getPartitionedFolders() {
		return this.partitionedFolders;
	}
	
	public void setFilePathsList(ConcurrentLinkedQueue<String>  filePathsList) {
		this.filePathsList = filePathsList;
	}

	public PartitionsDetector(ImportOptions options, ConcurrentLinkedQueue<String>  filePathsList) throws IOException {
		this.filePathsList = filePathsList;
		this.options = options;
	}
	
	public Map.Entry<Path, String> getRelatedPartitionedFolder(String filePath) {
		for(Map.Entry<Path, String> entry: this.partitionedFolders.entrySet()) { 
			// Appending "/" to both sides matches the folder itself or anything beneath it, but
			// not a sibling such as /d/t2 for /d/t. The first match in map iteration order is
			// returned, or null if there is none.
			if ((filePath+"/")
					.startsWith(entry.getKey().toString()+"/")) { 
				return entry;
			}// end if
		}// end cycle
		
		return null;
	}// end getRelatedPartitionedFolder
	
	/**
	 * Moves p1 up one parent per call and increments depth at each step until its string equals
	 * p2. On a match, depth holds the number of levels between the two paths.
	 */
	private boolean isOneOfParents(Path p1, Path p2, AtomicInteger depth) throws IOException {
		if (p1.toString().equals(p2.toString()))
			return true;
		
		if (p1.isRoot() == false) {
			depth.getAndIncrement();
			return isOneOfParents(p1.getParent(), p2, depth);
		} else {
			return false;
		}
	}
	
	/**
	 * Gives the number of levels from the file up to a partitioned folder that contains it, for
	 * example 2 for /r/t/y=1/a.csv under /r/t. It returns 0 when no such folder exists.
	 */
	public short getFilePartitionDepth(Path filePath) throws IOException {
		for (Path p: partitionedFolders.keySet()) {
			AtomicInteger depth = new AtomicInteger(0);
			if (this.isOneOfParents(filePath, p, depth))  {
				return (short)depth.get();
			}
		}
		
		return 0;
	}

	
	public void addPartittionedFolder(Path p, String fileExtension) throws IOException {
		if (fileExtension == null) 
			fileExtension = "";
		
		partitionedFolders.put(p, fileExtension.toUpperCase());
	}
	
	public boolean checkIsFolderPartitioned(Path dir) throws FileNotFoundException, IOException {
		if (dir.toString().length() < options.getRootFolderPath().length())
			return false;
		
		if (analyzedFolders.contains(dir))
			return false;
		
		analyzedFolders.add(dir);
		
		// A folder inside an already recorded partition is skipped. Partitions recorded deeper,
		// before their ancestor, are removed later by normalizePartitionedFolders.
		if (hasPartitionedParent(dir))
			return false;
		
		// Resetting the reference lets the first file under this folder set the extension and
		// depth that every other file must match.
		lastCheckedFileExt = null;
		AtomicInteger similarCount = new AtomicInteger ();
		

		boolean hasSubFolders = checkFolderHasSubDirs(dir);
		boolean hasFiles = checkFolderHasFiles(dir);
				
		boolean hasFilesRealted = checkFolderHasSimilarFilesRecursive(dir, similarCount);

		// A folder with only one matching file, such as the leaf folder of a single file, is not a
		// partition.
		boolean skipParition = similarCount.get() == 1;
		if (skipParition) {
			return false;
		}
		
		// A folder is partitioned when all its files match and they sit either only in subfolders
		// or only directly in the folder. For example, /r/t/y=1/a.csv and /r/t/y=2/b.csv make /r/t
		// qualify: it has no direct files, it has subfolders, and both files have depth 5 and one
		// extension.
		boolean isPartitioned = (hasFiles == false && hasSubFolders && hasFilesRealted) ||
				(hasSubFolders == false && hasFilesRealted);

		
		if (isPartitioned) {
			addPartittionedFolder(dir, lastCheckedFileExt);
			return true;
		}
		
		return false;
	}// end checkIsFolderPartitioned
	
	
	private boolean hasPartitionedParent(Path dir) {
		if (dir == null)
			return false;
		
		if (this.partitionedFolders.containsKey(dir))
			return  true;
		
		if (dir.getParent() != null) {
			return hasPartitionedParent(dir.getParent());
		}
		else
			return false;
	}// end hasPartitinedParent
	
	/**
	 * These fields are shared with checkIsFolderPartitioned and hold the reference file's
	 * extension and segment count; the extension is what a new partition stores.
	 */
	String lastCheckedFileExt = null;
	int lastCheckedFileDepth = 0;
	
	/**
	 * Scans every file under dir, not only its direct children, and returns false at the first
	 * file that differs in extension or depth. An empty folder yields true with a count of 0.
	 */
	private boolean checkFolderHasSimilarFilesRecursive(Path dir, AtomicInteger similarCount) throws FileNotFoundException, IOException {
		boolean sameFile = true;
				
		ArrayList<String> curDirFiles = getUnderliyngFiles(dir);

		for (String s: curDirFiles) {
			Path filePath = new Path(s);
			String fileExt = FileNameParser.parse(filePath.toString()).getFileExtension();
			if (lastCheckedFileExt == null) {
				lastCheckedFileExt   = fileExt;
				lastCheckedFileDepth = getFileDepth(filePath);
			}
			
			int checkedFileDepth = getFileDepth(filePath);
			if ((lastCheckedFileExt.equals(fileExt) == false) || (lastCheckedFileDepth != checkedFileDepth)) {
				return false;
			}

			similarCount.getAndIncrement();
		}
		return sameFile;
	}
	
	public ArrayList<String> getUnderliyngFiles(Path dir) {
		String dirPath = dir.toString().endsWith("/") ? dir.toString()  : dir.toString() + "/";
		ArrayList<String> curDirFiles = new ArrayList<String>();
		
		for (String p: filePathsList) {
			if (p.startsWith(dirPath)) 
				curDirFiles.add(p);
		}// end cycle
		return curDirFiles;
	}
	
	private int getFileDepth(Path filePath) {
		// Counts "/"-separated segments, so /r/t gives 3 because the leading slash produces an
		// empty first segment.
		return filePath.toString().split("/").length;
	}
			
	private boolean checkFolderHasSubDirs(Path dir) throws FileNotFoundException, IOException {
		ArrayList<String> underliykngFiles = getUnderliyngFiles(dir);		
		int curDirDepth = this.getFileDepth(dir);
		for (String s: underliykngFiles) {
			Path filePath = new Path(s);
			int fileDepth = this.getFileDepth(filePath);
			// A depth gap above 1 means the file is inside a subfolder; a gap of exactly 1, as
			// tested in checkFolderHasFiles, means it sits directly in dir.
			if (fileDepth - curDirDepth > 1) {
				return true;
			}
		}// end for
		
		return false;
	}
	
	private boolean checkFolderHasFiles(Path dir) throws FileNotFoundException, IOException {
		ArrayList<String> underliykngFiles = getUnderliyngFiles(dir);		
		int curDirDepth = this.getFileDepth(dir);
		for (String s: underliykngFiles) {
			Path filePath = new Path(s);
			int fileDepth = this.getFileDepth(filePath);
			if (fileDepth - curDirDepth == 1) {
				return true;
			}
		}// end for
		
		return false;
	}
	
	public void findPartitionedFolders() throws FileNotFoundException, IOException {
		for (String s: filePathsList) {
			Path p = new Path(s);
			analyzeDirRecursive(p.getParent());
		}// end cycle
		
		normalizePartitionedFolders();
		printPartitonedFolders();
	}// end findPartitionedFolders
	
	private void printPartitonedFolders() {
		for (Map.Entry<Path, String> pair: partitionedFolders.entrySet() ) {
			BLIB.DBG_DEBUG.log("Found partitioned folder " + pair.getKey() + " of " + pair.getValue() + " files");
		}
	}// end printPartitonedFolders
	
	private void normalizePartitionedFolders() throws IllegalArgumentException, IOException {
		ArrayList<Path> uselessPartitions = new ArrayList<Path> ();
		// Marks every folder that lies under another recorded folder, so with /r and /r/t both
		// recorded, /r/t is removed.
		for (Path baseDir:partitionedFolders.keySet()) {
			for (Path dir:partitionedFolders.keySet()) {
				String baseDirPath = baseDir.toString().endsWith("/") ? baseDir.toString()  : baseDir.toString() + "/";
				if (dir.toString().startsWith(baseDirPath) && dir.equals(baseDir) == false) {
					if (uselessPartitions.contains(dir) == false)
						uselessPartitions.add(dir);
				}// end if
			}// end cycle
		}// end cycle by dirs
		
		for (Path p: uselessPartitions) {
			partitionedFolders.remove(p);
		}// end cycle
	}// end normalizePartitionedFolders
	
	private void analyzeDirRecursive(Path dir) throws FileNotFoundException, IOException {
		checkIsFolderPartitioned(dir);
		
		if (dir.getParent() != null) {
			analyzeDirRecursive(dir.getParent());
		}// end if
	}// end analyzeDirRecursive
	
	/**
	 * Decrease partititioned files number by samlping
	 */
	public boolean samplePartitionedFolders() {
		// A sample size of 0 turns sampling off and leaves the queue unchanged.
		if (options.getSampleSize() == 0)
			return false;
		
		MBI_FILEMCOM.MSG_PROVIDING_SAMPLING.log();
		ArrayList<String> curSample = null;
		for (Path p: this.getPartitionedFolders().keySet()) {
			curSample = getUnderliyngFiles(p);
			
			// Only folders with more files than the sample size are cut. Their files leave the
			// queue, and the chosen samples are appended afterwards.
			if (curSample.size() > options.getSampleSize()) {
				for (String s: curSample) 
					filePathsList.remove(s);
				
				samplePartitionedFolder(curSample, samplePartitionedFiles);
			}// end if
		}// end foreach partition
		
		for (String fileName: samplePartitionedFiles) {
			BLIB.DBG_DEBUG.log("Choosed " + fileName + " as sample");	
			filePathsList.add(fileName);
		}// end foreach sample
		
		return true;
	}// end samplePartitionedFolders
	
	private void samplePartitionedFolder(ArrayList<String> files, ArrayList<String> result) {
		for (int i = 0; i < options.getSampleSize(); i++) {
			String randomFileName = FilesIterator.getRandomItemFromArrayList(files);
			result.add(randomFileName);
			// Removing each pick keeps the same file from being chosen twice for one folder.
			files.remove(randomFileName);
		}// end for
	}// end samplePartitionedFolder
}
