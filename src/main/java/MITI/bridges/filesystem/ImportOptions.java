/*
 * Holds the parsed import settings: the root path in normalized file-URI form, the root element
 * name taken from that path, include and exclude filters, sample size, incremental flag, extra
 * roots and user-named partition folders. Setting the partition filter resolves its patterns
 * against the current root at once, so the root must be set first. A partition pattern may end in
 * a bracketed part, which is stripped before it is compared with folder paths.
 */
package MITI.bridges.filesystem;

import MITI.bridges.file.common.utils.SystemPathMatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.hadoop.fs.Path;

/**
 * Bridge options after processing.
 */

public class ImportOptions extends MITI.bridges.file.common.bridge.ImportOptions {

	protected String rootFolderPath = null;
	protected List<String> additionalRootFolderPaths = new ArrayList<>();
	protected String partitionsFilter = null;
	protected String rootElementName;
	private boolean metadataIncremental;
	protected int sampleSize;

	/**
	 * @return the path of the root FolderContent
	 */
	public String getRootFolderPath() {
		return rootFolderPath;
	}

	protected String includeFilter = null;
	protected String excludeFilter = null;
	private ArrayList<String> customerDefinedPartitions = new ArrayList<>();
	public static final Pattern FILES_ONLY_BASED_PARTITION_PATTERN = Pattern.compile("\\[.+\\]");
	private static final String filePrefix = "file:/";

	public ArrayList<String> getCustomerDefinedPartitions() {
		return customerDefinedPartitions;
	}

	/**
	 * Set partitionsFilter string.
	 *
	 * @param partitionFilterString partitionsFilter string
	 */
	public void setPartitionsFilter(String partitionFilterString) {
		partitionsFilter = partitionFilterString;

		fillCustomerDefinedPartitions();
	}

	public String getPartitionsFilter() {
		return partitionsFilter;
	}

	/**
	 * Set the list of paths from which to load files.
	 *
	 * @param paths paths string
	 */
	public void setAdditionalRootFolderPaths(List<String> paths) {
		additionalRootFolderPaths = paths;
	}

	/**
	 * @return additional files root paths
	 */
	public List<String> getAdditionalRootFolderPaths() {
		return additionalRootFolderPaths;
	}

	/**
	 * Climbs parents until the top is reached. With parentForRoot false it stops at the root
	 * itself; with true it stops at the child just below the root.
	 */
	private Path findRootObjectPath(Path path, boolean parentForRoot) {
		Path parent = path.getParent();
		if (parent == null || parent.equals(path) || parent.equals(parent.getParent())
				|| (!parentForRoot && path.isRoot()) || (parentForRoot && parent.isRoot())) {
			return path;
		} else {
			return findRootObjectPath(path.getParent(), parentForRoot);
		}
	}

	/**
	 * Sets root folder path.
	 *
	 * @param path path string
	 */
	public void setFolderRootPath(String path) {
		rootFolderPath = getNormalizedPath(path).toString();

		Path localPath = new Path(path);
		rootElementName = findRootObjectPath(localPath, false).toString();
		// When the first climb ends at /, the top-level component is used instead; for example,
		// /data/sales/2020 gives data.
		if (rootElementName.equals("/")) {
			rootElementName = findRootObjectPath(localPath, true).getName();
		}
		setRootElementName(rootElementName);
	}

	public void setRootElementName(String name) {
		rootElementName = name;
	}

	public String getRootElementName() {
		return rootElementName;
	}

	public void setMetadataIncremental(boolean isIncremental) {
		metadataIncremental = isIncremental;
	}

	public boolean getMetadataIncremental() {
		return metadataIncremental;
	}

	public int getSampleSize()
	{
		return sampleSize;
	}

	public void setSampleSize(int size)
	{
		sampleSize = size;
	}

	public String getIncludeFilter() {
		return includeFilter;
	}

	public String getExcludeFilter() {
		return excludeFilter;
	}

	/**
	 * An empty filter is stored as null, meaning no filter.
	 */
	public void setIncludeFilter(String includeFilter) {
		this.includeFilter = !includeFilter.isEmpty() ? includeFilter : null;
	}

	public void setExcludeFilter(String excludeFilter) {
		this.excludeFilter = !excludeFilter.isEmpty() ? excludeFilter : null;
	}

	public boolean isPartitionedFolderCustomerDefined(Path path) {
		if (customerDefinedPartitions == null) {
			return false;
		}

		for (String partitionString : customerDefinedPartitions) {
			if (excludeCustomerDefinedPatterns(partitionString).toString().equals(path.toString())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Adds to the current list. A value of . means the root itself. Otherwise patterns are split
	 * on commas if any are present, else on semicolons, and each is resolved under the root with
	 * duplicates skipped; for example, a;b gives <root>/a and <root>/b.
	 */
	private void fillCustomerDefinedPartitions() {
		if (partitionsFilter == null || partitionsFilter.equals(""))
			return;

		if (partitionsFilter.equals(".")) {
			customerDefinedPartitions.add(getRootFolderPath());
			return;
		}

		String delimiter = partitionsFilter.contains(",") ? "," : ";";

		for (String partitionPattern : partitionsFilter.split(delimiter)) {
			String path = new Path(getRootFolderPath() + "/" + partitionPattern).toString();

			if (!customerDefinedPartitions.contains(path)) {
				customerDefinedPartitions.add(path);
			}
		}
	}

	/**
	 * Cuts the name at the first bracketed part, so /data/sales[region] gives /data/sales; names
	 * without brackets are only normalized by Path.
	 */
	public String excludeCustomerDefinedPatterns(String rawPartitionName) {
		if (rawPartitionName == null) {
			return null;
		}

		Matcher matcher = FILES_ONLY_BASED_PARTITION_PATTERN.matcher(rawPartitionName);

		if (matcher.find()) {
			return new Path(rawPartitionName.substring(0, matcher.start())).toString();
		} else {
			return new Path(rawPartitionName).toString();
		}
	}

	public Path getNormalizedPath(String path) {
		if(!SystemPathMatcher.startsWithSystemPrefix(path)) {
			if(System.getProperty("os.name").toLowerCase().startsWith("windows")) {
				path = filePrefix + path;
			} else {
				if(!path.startsWith("/")) {
					path = "/" + path;
				}

				path = "file://" + path;
			}
		}

		return new Path(path);
	}
}
