/*
 * Builds an in-memory directory-structure model from file paths: each path becomes a chain of
 * folders under the directory plus a store content that holds its model. Files imported with a
 * nonzero partition level register a partitioned folder, or the root, in partitionedFolders and
 * isRootPartitioned. mergePartitionedModels must run after the contents are built. It loads every
 * model under each such folder and compares their class structures. When all of them match, it
 * keeps only the first content, renamed and marked as a partition, and deletes the rest; folders
 * that fail go into unmergerdFolders. buildFakeRootFolder separately gathers all top-level items
 * under one folder.
 */
package MITI.bridges.filesystem;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.file.common.utils.PartitionedFileNamesGenerator;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMixManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.regex.Matcher;

import org.apache.hadoop.fs.Path;

public class DirectoryStructureBuilder {

	public static final String PartitionFolder = "Partition Folder";
	private MIRMixManager manager = null;
	private MIRDirectoryStructureModel directory = null;
	/**
	 * Maps each partitioned folder to the partition level it was registered with. Level 1 is the
	 * file's own folder, and level 2 is that folder's parent.
	 */
	private HashMap<MIRFolder, Short> partitionedFolders = new HashMap<>();
	/**
	 * Native ids of the partitioned folders whose merge failed. The list is cleared and refilled
	 * on each merge.
	 */
	private ArrayList<String> unmergerdFolders = new ArrayList<>();
	/**
	 * When true, a failed merge also deletes the folder and its first content, not just the
	 * reference model.
	 */
	private boolean isSamplingEnabled = false;
	private ImportOptions options;
	// It is used during partitions processing. True means that all files imported
	// into root folder bridge folder are partitions.
	private boolean isRootPartitioned = false;

	public DirectoryStructureBuilder(MIRMixManager manager, MIRMetadataOrigin source, String name) {
		this(manager, source, name, null);
	}

	public DirectoryStructureBuilder(MIRMixManager manager, MIRMetadataOrigin source, String name,
			ImportOptions options) {
		// A null or empty name is rejected because getTruncatedPath searches paths for this name.
		if (name == null || name.isEmpty())
			throw new IllegalStateException();

		this.options = options;
		this.manager = manager;

		directory = new MIRDirectoryStructureModel();
		directory.setName(name);
		directory.setType(MIRDirectoryStructureType.FILE_SYSTEM);
		directory.setSystemType("Local File System");
		directory.setImportDate(MIRDate.getCurrentDate());
		directory.setCreationTime(MIRDate.getCurrentDate());
		directory.setModificationTime(MIRDate.getCurrentDate());
		directory.addMetadataOrigin(source);
		// The profile id of the passed source is overwritten, so the caller's object changes too.
		source.setProfileId(ProfileIds.FILE_SYSTEM__DIRECTORY);
	}

	public ArrayList<String> getUnmergedFolders() {
		return unmergerdFolders;
	}

	public HashMap<MIRFolder, Short> getPartitionedFolders() {
		return partitionedFolders;
	}

	public MIRDirectoryStructureModel getDirectory() {
		return directory;
	}

	/**
	 * Any MIRException from attaching the model is logged and not thrown, so the content is still
	 * returned and stays in the tree.
	 */
	public synchronized MIRContent buildStoreModelContent(String fullName, MIRStoreModel model, short partitionLevel) {
		MIRContent contentOut = null;

		try {
			contentOut = buildStoreModelContent(getTruncatedPath(fullName), model.getNativeType(), partitionLevel);
			attachModelToDirectory(contentOut, model, manager);
		} catch (MIRException e) {
			BLIB.DBG_DEBUG.log(e, "Failed to attach model to directory.");
		}

		return contentOut;
	}

	/**
	 * Keeps what follows the last path item equal to the directory name, without a leading slash. For
	 * directory "data", "/mnt/data/a/b.csv" becomes "a/b.csv". A path without the name is kept
	 * whole.
	 */
	private String getTruncatedPath(String fullName) {
		String dirName = directory.getName();
		int at = fullName.lastIndexOf(dirName);
		// A match only counts when it is a whole path item, with '/' or the string edge on both
		// sides. Otherwise the search moves to the previous occurrence. For "data" and
		// "/data/a/metadata.csv", the last match lies inside "metadata.csv" and is skipped. The
		// match at index 1 is accepted, which gives "a/metadata.csv".
		while (at >= 0 && !((at == 0 || fullName.charAt(at - 1) == '/')
				&& (at + dirName.length() == fullName.length() || fullName.charAt(at + dirName.length()) == '/')))
			at = fullName.lastIndexOf(dirName, at - 1);
		String name = at >= 0 ? fullName.substring(at + dirName.length()) : fullName;
		if (name.startsWith("/")) {
			name = name.substring(1);
		}
		return name;
	}

	public synchronized MIRContent buildStoreModelContent(String fullName, String nativeType, short partitionLevel) {
		fullName = getTruncatedPath(fullName);

		MIRFolder currentFolder = null;
		MIRContent contentOut = null;
		// A path with no '/' gives a single item, so buildFoldersPath returns null and the content
		// goes at the directory's top level.
		String[] folders = fullName.split("/");
		String name = folders[folders.length - 1];

		currentFolder = buildFoldersPath(folders);

		// We support partitioned directories importing. In this case partition level
		// will be greater than zero.
		if (partitionLevel != 0) {
			// The array is cut to length minus level plus one items, and the last of them is
			// dropped as a file name. For "a/b/c/f.csv" (4 items), level 1 marks folder c and
			// level 2 marks b. Level 4 leaves one item, which yields null.
			MIRFolder partitionedFolder = buildFoldersPath(Arrays.copyOf(folders, folders.length - partitionLevel + 1));
			if (partitionedFolder != null) {
				partitionedFolder.setNativeType(PartitionFolder);
				partitionedFolder.setNativeId(partitionedFolder.getPath(false));
				partitionedFolders.put(partitionedFolder, partitionLevel);
			} else {
				// A level that reaches the top leaves no folder, so the directory's top-level
				// contents are merged as one partitioned set.
				isRootPartitioned = true;
			}
		}

		contentOut = createContent(name, directory.getCreationTime(), directory.getModificationTime(), nativeType);
		// The file's path names the content's model file; it stays when the folders move.
		contentOut.setNativeId(fullName);

		if (currentFolder == null) {
			directory.addFolderContent(contentOut);
		} else {
			currentFolder.addFolderContentUniqueName(contentOut);
		}
		return contentOut;

	}

	private MIRContent createContent(String contentName, MIRDate creationTime, MIRDate modificationTime,
			String nativeType) {
		MIRStoreContent content = new MIRStoreContent();

		content.setName(contentName);
		content.setCreationTime(creationTime);
		content.setLastModificationTime(modificationTime);
		content.setNativeType(nativeType);

		return content;
	}

	/**
	 * Finds or creates the folders for all items except the last, and returns the deepest one.
	 * With one item there is no folder, so the loop does not run and the result is null.
	 */
	private MIRFolder buildFoldersPath(String[] pathItems) {

		// The first item is looked up at the directory level. If it exists, the loop skips index 0
		// and descends from it. If not, the first pass creates and adds it.
		MIRFolder currentFolder = pathItems.length > 1
				? (MIRFolder) directory.getFolderContent(getFolderDispalyName(pathItems[0], 0))
				: null;

		for (int k = 0; k < pathItems.length - 1; k++) {
			String folderName = getFolderDispalyName(pathItems[k], k);
			MIRFolder previousFolder = currentFolder;

			if (previousFolder == null) {
				currentFolder = createFolder(folderName, k);
				directory.addFolderContent(currentFolder);
				continue;
			}

			// The root folder has already been looked up before the loop
			if (k == 0)
				continue;

			currentFolder = (MIRFolder) previousFolder.getFolderContent(folderName);

			if (currentFolder == null) {
				currentFolder = createFolder(folderName, k);
				previousFolder.addFolderContent(currentFolder);
			}
		}

		return currentFolder;
	}

	/**
	 * Protected hook, so a subclass can build folders differently. folderPosition is the
	 * zero-based depth, which this version ignores.
	 */
	protected MIRFolder createFolder(String name, int folderPosition) {
		MIRFolder folder = new MIRFolder();
		folder.setName(name);
		return folder;
	}

	/**
	 * Also a protected hook. Its result is used both for lookup and for naming, so an override
	 * must return the same name for the same input.
	 */
	protected String getFolderDispalyName(String name, int folderPosition) {
		return name;
	}

	private void attachModelToDirectory(MIRContent contentOut, MIRStoreModel model, MIRMixManager manager)
			throws MIRException {

		contentOut.addModel(model);
	}

	private void removeUnusedContents(Set<MIRFolderContent> unusedContents) {
		for (MIRFolderContent content : unusedContents) {
			content.delete();
		}
	}

	/**
	 * A null entry stands for the root-partitioned case and works on the directory's top-level
	 * contents. The model of the first store content is the reference. The result is false for an
	 * empty folder or on any mismatch.
	 */
	private boolean processPartitionedFolder(Map.Entry<MIRFolder, Short> partitionedFolder) throws MIRException {
		MIRFolder folder = null;
		MIRFolderContent firstContent;
		SortedSet<MIRFolderContent> contentList;

		if (partitionedFolder != null) {
			folder = partitionedFolder.getKey();
			BLIB.DBG_DEBUG.log(String.format("Processing partitioned folder[%s] '%s'", partitionedFolder.getValue(),
					folder.getPath(false)));
			if (folder.getFolderContentCount() == 0)
				return false;
			firstContent = getFolderFirstContent(folder.getFolderContents());
			contentList = folder.getFolderContents();
		} else {
			firstContent = getFolderFirstContent(directory.getFolderContents());
			contentList = directory.getFolderContents();
		}

		MIRStoreModel firstModel = (MIRStoreModel) manager.loadModel((MIRContent) firstContent);
		Set<MIRFolderContent> unusedContents = new HashSet<MIRFolderContent>();
		// On mismatch the reference model is discarded. Contents are deleted only when sampling is
		// on.
		if (!processFolderContentsRecursively(contentList, firstModel, unusedContents)) {
			if (isSamplingEnabled) {
				if (folder != null)
					folder.delete();
				firstContent.delete();
			}
			firstModel.delete();
			return false;
		}

		// Matching contents are deleted only after every comparison has passed, so a failed merge
		// leaves the other files in place.
		removeUnusedContents(unusedContents);
		saveMainPartitionedModel(firstModel, firstContent, folder);
		return true;
	}

	/**
	 * Walks the set depth-first, descending into subfolders. Each store content other than the
	 * reference's is loaded, compared, and its model deleted. Matches are collected in
	 * unusedContents, and the walk stops at the first mismatch.
	 */
	private boolean processFolderContentsRecursively(SortedSet<MIRFolderContent> contentList, MIRStoreModel firstModel,
			Set<MIRFolderContent> unusedContents) throws MIRException {
		MIRStoreModel model;
		boolean isEqual = true;

		for (MIRFolderContent item : contentList) {
			if (item.getElementType() == MIRElementType.FOLDER) {
				isEqual = processFolderContentsRecursively(((MIRFolder) item).getFolderContents(), firstModel,
						unusedContents);
				if (!isEqual) {
					return false;
				}
			}

			if (item.getElementType() == MIRElementType.STORE_CONTENT
					&& !item.equals(firstModel.getContent())) {
				model = (MIRStoreModel) manager.loadModel((MIRContent) item);
				isEqual = compareModels(firstModel, model);
				// The comparison runs both ways because compareModels only checks that the first
				// model's features exist in the second. For example, {id} against {id,name} passes
				// one way and fails the other.
				if (isEqual)
					isEqual = compareModels(model, firstModel);
				model.delete();
				if (!isEqual) {
					BLIB.DBG_DEBUG.log("Found unequal model " + item.getName());
					return false;
				} else {
					unusedContents.add(item);
				}
			}
		}
		// An empty set, or one without other store contents, counts as equal.
		return isEqual;
	}

	/**
	 * If the first item is a folder, the method follows the first item of each nested folder down
	 * to a non-folder item. An empty set gives null.
	 */
	private MIRFolderContent getFolderFirstContent(SortedSet<MIRFolderContent> contenItems) {
		MIRFolderContent result = null;

		Iterator<MIRFolderContent> it = contenItems.iterator();
		// Process only first store content in the folder
		if (it.hasNext()) {
			result = it.next();
			if (result.getElementType() == MIRElementType.FOLDER) {
				result = getFolderFirstContent(((MIRFolder) result).getFolderContents());
			}
		}
		return result;
	}

	/**
	 * Runs in order: adds partition features, renames packages, marks and renames the content,
	 * places it in the tree, saves it through the manager, and then drops the in-memory model.
	 */
	private void saveMainPartitionedModel(MIRStoreModel model, MIRFolderContent firstContent, MIRFolder folder)
			throws MIRException {
		createPartitionedFeatures(folder, model);
		namePartitionedNamespaceElement(folder, model);

		// Flags the kept content with a boolean "Partition" property set to "true".
		MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(directory, MIRElementType.STORE_CONTENT, "Partition", (byte) 0,
				"FILE", "", "SQL_BOOLEAN", true), "true", firstContent);

		// The content takes the folder name, or "Partitioned root" for the root case. The model is
		// given the same name.
		firstContent.setName(folder != null ? folder.getName() : "Partitioned root");
		firstContent.setNativeType(firstContent.getNativeType() + " DataSet");
		model.setName(firstContent.getName());

		putPartitionedContentInTree(folder, firstContent);

		manager.saveModel((MIRContent) firstContent);
		model.delete();
	}

	/**
	 * The custom-name check runs even when folder is null and may rename the content. With a
	 * custom name, the folder is kept and emptied, and the content becomes its only item.
	 * Otherwise the folder is deleted and the content moves to the folder's parent, or to the
	 * directory's top level.
	 */
	private void putPartitionedContentInTree(MIRFolder folder, MIRFolderContent firstContent) {
		if (isCustomerDefinedPartitionNameSet(folder, firstContent) && folder != null) {
			firstContent.removeFolder();
			folder.removeFolderContents();
			firstContent.addFolder(folder);
		} else {
			if (folder == null)
				return;
			MIRFolder parentFolder = folder.getFolder();
			firstContent.removeFolder();
			folder.delete();
			if (parentFolder != null) {
				firstContent.addFolder(parentFolder);
			} else {
				directory.addFolderContent(firstContent);
			}
		}
	}

	/**
	 * Method looks for the customer defined partition name for the currently
	 * processing folder.
	 * 
	 * @param folder
	 * @param firstContent
	 * @return True if the operation was succeed.
	 */
	private boolean isCustomerDefinedPartitionNameSet(MIRFolder folder, MIRFolderContent firstContent) {
		if (options == null)
			return false;
		// In the root case the comparison uses the options' root folder path.
		Path sourceFolderName = folder == null ? new Path(options.getRootFolderPath())
				: options.getNormalizedPath(folder.getPath(false));
		Matcher matcher;

		for (String partitionName : options.getCustomerDefinedPartitions()) {
			matcher = ImportOptions.FILES_ONLY_BASED_PARTITION_PATTERN.matcher(partitionName);
			// Only partition names that match the pattern count. The new name is the matched text
			// without its first and last character.
			if (matcher.find()) {
				if (options.excludeCustomerDefinedPatterns(partitionName).toString()
						.equals(sourceFolderName.toString())) {
					firstContent.setName(partitionName.substring(matcher.start() + 1, matcher.end() - 1));
					BLIB.DBG_DEBUG.log("Renamed partitioned dataset to '" + firstContent.getName() + "'");
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * We have logical schema of the imported to GIM entity and its name in the
	 * folder can be absolutely different. So we are going to use name of the
	 * partitioned folder for its logical representation. Method uses only first
	 * model of the folder, all other files are not analyzed.
	 * 
	 * @param folder
	 * @param model
	 */
	private void namePartitionedNamespaceElement(MIRFolder folder, MIRStoreModel model) {
		MIRDataPackage dp = (MIRDataPackage) model.getDataPackages().first();
		if (dp == null) {
			BLIB.DBG_DEBUG.log("Main partitioned model is corrupted. No Data Package is present.");
			return;
		}
		MIRNamespaceElement ne = (MIRNamespaceElement) dp.getImportedNamespaceElements().first();
		if (ne != null)
			ne.setName(PartitionedFileNamesGenerator.generatePartitionedFileName(dp.getName()));
		dp.setName(folder == null ? directory.getName() : folder.getPath(false));
	}

	private void createPartitionedFeatures(MIRFolder folder, MIRStoreModel model) {
		if (folder == null)
			return; // We don't have partitioned features for 'root partitioned' folder

		// A level L adds L−1 features, for depths L−2 down to 0. For example, L=3 gives depths 1
		// and 0, and level 1 gives none. A failure for one depth is logged and the rest still run.
		for (int i = partitionedFolders.get(folder) - 2; i >= 0; i--) {
			try {
				createPartitionedFeature(model, i);
			} catch (Exception e) {
				BLIB.DBG_DEBUG.log("Can't create partitioned feature for " + folder.getPath(false));
			}
		}
	}

	/**
	 * @param enabled Used if we make sampling of importing files.
	 * @return True if all partitioned folders were successfully merged into one
	 *         model each
	 * @throws MIRException
	 */
	public boolean mergePartitionedModels(boolean enabled) throws MIRException {
		isSamplingEnabled = enabled;
		return mergePartitionedModels();
	}

	/**
	 * @return True if all partitioned folders were successfully merged into one
	 *         model each
	 * @throws MIRException
	 */
	public boolean mergePartitionedModels() throws MIRException {
		BLIB.DBG_DEBUG.log(
				"================================================================================================");
		BLIB.DBG_DEBUG.log(String.format("Merging partitioned folders ..."));
		unmergerdFolders.clear();
		for (Map.Entry<MIRFolder, Short> pf : partitionedFolders.entrySet()) {
			if (!processPartitionedFolder(pf)) {
				unmergerdFolders.add(pf.getKey().getNativeId());
			} else {
				MBI_FILEMCOM.MSG_FOUND_PARTITONED_DIRECTORY.log(pf.getKey().getNativeId());
			}
		}

		if (isRootPartitioned) {
			processPartitionedFolder(null);
		}

		partitionedFolders.clear();
		return unmergerdFolders.size() == 0;
	}

	/**
	 * Takes the item at depth places from the end of the design package name split on '/'. Depth 0
	 * is the last item. An item with '=' gives the name before it, so "year=2020" yields "year";
	 * otherwise the name is "partitioned_column_<depth>". The feature is appended to the package's
	 * first class and typed with the model's first type. It is dropped if the class already has a
	 * feature of that name.
	 */
	private void createPartitionedFeature(MIRStoreModel model, int depth) {
		MIRClass topLevel;
		MIRFeature partitionedFeature;
		MIRDesignPackage dp;
		String partitionDefinition;
		String[] pathChunks;

		dp = (MIRDesignPackage) model.getDesignPackages().first();
		if (dp == null)
			return;

		pathChunks = dp.getName().split("/");
		partitionDefinition = pathChunks[pathChunks.length - depth - 1];
		// Looking for the top namespace element
		topLevel = null;
		for (MIRNamespaceElement e : dp.getNamespaceElements()) {
			if (e.getElementType() == MIRElementType.CLASS) {
				topLevel = (MIRClass) e;
				break;
			}
		}
		if (topLevel == null)
			return;

		partitionedFeature = new MIRAttribute();
		partitionedFeature.addType((MIRType) model.getTypes().first());
		partitionedFeature.setNativeType("PARTITION");
		partitionedFeature.setPosition((short) (topLevel.getFeatureCount() + 1));
		// <partition name>+<partition value>
		if (partitionDefinition.contains("=")) {
			partitionedFeature.setName(partitionDefinition.split("=")[0]);
		} else
			partitionedFeature.setName("partitioned_column_" + depth);

		// Check if there is the same partitioned feature in native structure
		if (topLevel.getFeature(partitionedFeature.getName()) == null) {
			topLevel.addFeature(partitionedFeature);
		} else {
			partitionedFeature.delete();
		}
	}

	/**
	 * Returns false when either model lacks a root class or has a root class without features.
	 */
	private boolean compareModels(MIRStoreModel modelMain, MIRStoreModel modelCompared) {
		MIRClassifier root1;
		MIRClassifier root2;
		boolean result;

		root1 = loadRootClassifier((MIRDesignPackage) modelMain.getDesignPackages().first());
		root2 = loadRootClassifier((MIRDesignPackage) modelCompared.getDesignPackages().first());

		if ((root1 == null) || (root2 == null)) {
			return false;
		}

		if (root1.getFeatureCount() == 0 || root2.getFeatureCount() == 0) {
			return false;
		}

		result = compareClassifiersRecursive(root1, root2);

		return result;
	}

	/**
	 * Each feature of class1 must exist by name in class2, and both or neither must have a nested
	 * class, which is then compared recursively. Extra features in class2 and the types of plain
	 * features are not checked here.
	 */
	private boolean compareClassifiersRecursive(MIRClassifier class1, MIRClassifier class2) {
		boolean result = true;
		for (MIRFeature f : class1.getFeatures()) {
			MIRFeature ff = class2.getFeature(f.getName());
			if (ff == null) {
				return false;
			}

			// Analyze sub component
			MIRClassifier subClass1 = getNestedClass(f);
			MIRClassifier subClass2 = getNestedClass(ff);
			if ((subClass1 != null) && (subClass2 != null) && !compareClassifiersRecursive(subClass1, subClass2))
				return false;
			if (((subClass1 != null) && (subClass2 == null)) || ((subClass1 == null) && (subClass2 != null)))
				return false;
		}
		return result;
	}

	/**
	 * Returns the class behind a class type or an array of a class type, and null for any other
	 * type.
	 */
	private MIRClassifier getNestedClass(MIRFeature f) {
		if (f.getType() == null) {
			return null;
		} else if (f.getType().getElementType() == MIRElementType.CLASS_TYPE) {
			return ((MIRClassType) f.getType()).getAssociatedClass();
		} else if (f.getType().getElementType() == MIRElementType.DERIVED_TYPE) {
			if (((MIRDerivedType) f.getType()).getArrayOfType() != null
					&& ((MIRDerivedType) f.getType()).getArrayOfType().getElementType() == MIRElementType.CLASS_TYPE)
				return ((MIRClassType) ((MIRDerivedType) f.getType()).getArrayOfType()).getAssociatedClass();
			else
				return null;
		}
		return null;
	}

	/**
	 * Returns the package's first CLASS namespace element, or null for a null package or one
	 * without classes.
	 */
	MIRClassifier loadRootClassifier(MIRDesignPackage designPackage) {
		if (designPackage == null) {
			return null;
		}

		for (MIRNamespaceElement namespaceElement : designPackage.getNamespaceElements()) {
			if (namespaceElement.getElementType() == MIRElementType.CLASS) {
				return (MIRClassifier) namespaceElement;
			}
		}

		return null;
	}

	final String FAKE_ROOT_FOLDER_NAME = "Fake Root";

	/**
	 * Reuses an existing "Fake Root" folder or creates one. Every other top-level item moves into
	 * it, and it is re-added to the directory after the directory's contents are cleared.
	 */
	public MIRFolder buildFakeRootFolder() {
		MIRFolder fakeRoot = (MIRFolder) (directory.getFolderContent(FAKE_ROOT_FOLDER_NAME));
		if (fakeRoot == null) {
			fakeRoot = new MIRFolder();
			fakeRoot.setName(FAKE_ROOT_FOLDER_NAME);
			fakeRoot.setNativeType(FAKE_ROOT_FOLDER_NAME);
		}

		Iterator<MIRFolderContent> it = directory.getFolderContentIterator();
		while (it.hasNext()) {
			MIRFolderContent item = it.next();
			if (item.getName().equals(FAKE_ROOT_FOLDER_NAME))
				continue;
			item.removeFolder();
			fakeRoot.addFolderContent(item);
		}
		directory.removeFolderContents();

		if (directory.getFolderContent(FAKE_ROOT_FOLDER_NAME) == null)
			directory.addFolderContent(fakeRoot);

		return fakeRoot;
	}
}
