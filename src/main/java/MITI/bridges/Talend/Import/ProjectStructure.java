/*
 * Builds an in-memory model of a Talend project directory and turns it into a browse tree of
 * folders and contents. LoadStructure records the physical root and then walks its subdirectories
 * recursively, creating a ProjectFolder for each one it loads. For each loaded folder it reads
 * every .properties file, locates the matching .item file and registers a ProjectItem in a shared
 * ItemRepository, which keeps only the highest version per folder type and name. ProjectFolder and
 * ProjectItem are inner classes that read _physicalRootFolder when constructed, so LoadStructure
 * must run before any lookup or browse call.
 */
package MITI.bridges.Talend.Import;

import MITI.bridges.Talend.Common.Wrappers.ConnectionWrapper;
import MITI.bridges.Talend.Common.Wrappers.ContextTypeWrapper;
import MITI.bridges.Talend.Common.Wrappers.JobletProcessWrapper;
import MITI.bridges.Talend.Common.Wrappers.ProcessTypeWrapper;
import MITI.bridges.Talend.Import.DirectoryProcessor.TalendFolderType;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTalend.MBI_TALEND;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreContent;
import MITI.util.XmlUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ProjectStructure {

	/**
	 * Label returned by getPath for the root folder, so every folder path starts with it.
	 */
	private static final String TALEND_DIRECTORY_STRUCTURE = "Talend"; //$NON-NLS-1$

	public enum Framework { Spark, MapReduce, Storm, SparkStreaming, None }

	/**
	 * One Talend repository item, described by a .properties file and backed by an .item XML file
	 * that is parsed again on every document access.
	 */
	public class ProjectItem {

		private ProjectFolder _parentFolder;
		String _id;
		String _label;
		String _description;
		/**
		 * Stays 0 when the version string cannot be parsed as a float.
		 */
		float _version=0;
		MIRDate _creationDate;
		MIRDate _modificationDate;
		String _itemFilePath;
		String _purpose;
		String _relativeFilePath;
		String _framework;

		public ProjectItem(String id, String label, String description, String version, Date creationDate, Date modificationDate, String purpose, String itemFilePath, ProjectFolder parentFolder, String framework) {
			this(id, label, description, version, creationDate, modificationDate, purpose, itemFilePath, parentFolder);
			_framework = framework;
		}

		/**
		 * Dates may be null and are then left unset. Version text that does not parse leaves
		 * _version at 0, which ItemRepository.addProjectItem never accepts as a first version.
		 */
		public ProjectItem(String id, String label, String description, String version, Date creationDate, Date modificationDate, String purpose, String itemFilePath, ProjectFolder parentFolder) {
			_id = id;
			_label = label;
			_description = description;
			try {
				_version=Float.parseFloat(version);
			}
			catch (Exception e) {
				//nothing;
			}
			// One Calendar in the default time zone converts both dates, one after the other.
			Calendar calendar = Calendar.getInstance();
			if (creationDate !=null) {
				_creationDate = new MIRDate();
				calendar.setTime(creationDate);
				_creationDate.set(calendar);
			}
			if (modificationDate !=null) {
				_modificationDate = new MIRDate();
				calendar.setTime(modificationDate);
				_modificationDate.set(calendar);
			}
			_itemFilePath=itemFilePath;
			_purpose = purpose;
			_parentFolder = parentFolder;
			// The relative path is derived in three steps. For root "/proj" and item
			// "/proj/process/Job1_0.1.item": remove the root to get "/process/Job1_0.1.item", drop
			// the 5-character ".item" to get "/process/Job1_0.1", then cut at the last underscore
			// to get "/process/Job1". If no underscore remains, substring throws and
			// getProjectItems logs and skips the file.
			String fullPath = itemFilePath.replace(_physicalRootFolder.getPath(),"");
			fullPath = fullPath.substring(0, fullPath.length()-5);
			_relativeFilePath=fullPath.substring(0, fullPath.lastIndexOf("_"));
		}
		/**
		 * Maps the framework text read from the properties file to the enum. Any other string,
		 * including the empty default, gives None.
		 */
		public Framework getFramework() {
			switch (getFrameworkString()) {
			case "MapReduce":
				return Framework.MapReduce;
			case "Spark":
				return Framework.Spark;
			case "Spark Streaming":
				return Framework.SparkStreaming;
			case "Storm":
				return Framework.Storm;
			}
			return Framework.None;
		}
		public String getFrameworkString() {
			return _framework;
		}
		public String getRelativePath() {
			return _relativeFilePath;
		}
		public String getItemFilePath() {
			return _itemFilePath;
		}
		public MIRDate getCreationDate() {
			return _creationDate;
		}
		public MIRDate getModificationDate() {
			return _modificationDate;
		}
		public float getVersion() {
			return _version;
		}
		public String getId() {
			return _id;
		}
		public String getName() {
			return _label;
		}
		public String getDescription() {
			return _description;
		}
		/**
		 * Uses only the first "context" element of a freshly parsed document. Returns null if
		 * parsing failed or no such element exists.
		 */
		public ContextTypeWrapper getContext() {
			Document document = getDocument();
			if (document != null) {
				NodeList contextElements = document.getElementsByTagName("context");
				if (contextElements != null && contextElements.getLength() >= 1) {
					Element contextElement = (Element)(contextElements.item(0));
					ContextTypeWrapper context = new ContextTypeWrapper(contextElement);
					return context;
				}
			}
			return null;
		}
		/**
		 * A job file holds a talendfile:ProcessType and a joblet holds a model:JobletProcess. The
		 * job form is tried first, and the first match is wrapped.
		 */
		public ProcessTypeWrapper getProcess() {
			Document document = getDocument();
			if (document != null) {
				NodeList contextElements = document.getElementsByTagName("talendfile:ProcessType");
				if (contextElements != null && contextElements.getLength() >= 1) {
					Element process = (Element)(contextElements.item(0));
					ProcessTypeWrapper processTypeWraper = new ProcessTypeWrapper(process);
					return processTypeWraper;
				}
				contextElements = document.getElementsByTagName("model:JobletProcess");
				if (contextElements != null && contextElements.getLength() >= 1) {
					Element process = (Element)(contextElements.item(0));
					JobletProcessWrapper processTypeWraper = new JobletProcessWrapper(process);
					return processTypeWraper;
				}
			}
			return null;
		}
		/**
		 * Parses the .item file anew on each call. Parse and IO errors are logged with the item
		 * name and give null, so callers must check for null.
		 */
		public Document getDocument() {
			File itemfile = new File(_itemFilePath);
			Document document = null;
			try {
				document = XmlUtil.getDocumentBuilder().parse(itemfile);
			}
			catch (SAXException | IOException | ParserConfigurationException e) {
				MBI_TALEND.ERROR_READING_ITEM_FILE.log(e, getName());
			}
			return document;
		}

		/**
		 * Collects the connection elements of the seven listed metadata tags, grouped in the order
		 * the tags are listed. A file that cannot be parsed gives an empty list.
		 */
		public Collection<ConnectionWrapper> getConnections() {
			List<ConnectionWrapper> connections = new ArrayList<ConnectionWrapper>();
			File itemfile = new File(_itemFilePath);
			Document document = null;
			try {
				document = XmlUtil.getDocumentBuilder().parse(itemfile);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();			} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (document != null) {
				getConnection(connections, document, "TalendMetadata:DelimitedFileConnection");
				getConnection(connections, document, "TalendMetadata:DatabaseConnection");
				getConnection(connections, document, "TalendMetadata:GenericSchemaConnection");
				getConnection(connections, document, "TalendMetadata:PositionalFileConnection");
				getConnection(connections, document, "TalendMetadata:XmlFileConnection");
				getConnection(connections, document, "TalendMetadata:FileExcelConnection");
				getConnection(connections, document, "TalendMetadata:LdifFileConnection");
			}
			return connections;

		}
		private void getConnection(List<ConnectionWrapper> connections, Document document_, String element) {

			NodeList nl = document_.getElementsByTagName(element);
			if (nl != null) {

				for (int i=0; i<nl.getLength(); i++) {
					Element e = (Element)nl.item(i);
					connections.add(new ConnectionWrapper(e));
				}
			}
		}
		/**
		 * Compares versions numerically as floats, and unparseable text counts as 0. For example,
		 * stored 0.2 against "0.1" returns true, while "0.10" parses as 0.1 and so is lower than
		 * "0.9".
		 */
		public boolean isNewest(String version) {
			float otherVersion=0;
			try {
				otherVersion=Float.parseFloat(version);
			}
			catch (Exception e) {
				// nothing
			}

			return _version > otherVersion;
		}
		public ProjectFolder getFolder() {
			return _parentFolder;
		}
	}
	
	/**
	 * A loaded directory of the project tree, holding its items keyed by "<folderName>_<label>"
	 * and its loaded child folders.
	 */
	public class ProjectFolder {
		private ProjectFolder _parentFolder;
		private TalendFolderType _groupType = TalendFolderType.Folder;
		private File _nativeFolder;
		String _relativeFilePath;

		/**
		 * The type passed in can be inherited from the parent (see loadFolderStructure), so it may
		 * differ from the type implied by the directory's own name.
		 */
		public ProjectFolder(DirectoryProcessor.TalendFolderType groupType, ProjectFolder parentFolder, File nativeFolder) {
			_groupType=groupType;
			_parentFolder = parentFolder;
			_nativeFolder = nativeFolder;
			// The physical root path is removed, leaving a path that starts with a separator for
			// subfolders and an empty string for the root itself.
			_relativeFilePath = _nativeFolder.getPath().replace(_physicalRootFolder.getPath(),"");
			MBI_TALEND.DBG.log("path ="+getPath());
		}
		public String getRelativePath() {
			return _relativeFilePath;
		}
		public String getNativeFolderName() {
			return _nativeFolder.getName();
		}
		public File getNativeFolder() {
			return _nativeFolder;
		}
		public TalendFolderType getFolderType() {
			return _groupType;
		}

		private Map<String, ProjectItem> _items = new HashMap<String, ProjectItem>();
		private Set<ProjectFolder> _subFolders = new HashSet<ProjectFolder>();

		/**
		 * Replaces the map rather than merging into it; loadFolderStructure calls it once per
		 * folder.
		 */
		public void setItems(Map<String, ProjectItem> items) {
			_items = items;
		}
		public void AddSubfolder(ProjectFolder folder) {
			_subFolders.add(folder);
		}
		public Set<ProjectFolder> getSubfolders() {
			return _subFolders;
		}
		public Map<String, ProjectItem> getFolderItems() {
			return _items;
		}

		/**
		 * Looks up the folder type from the directory's own name, not from _groupType. It uses
		 * that type's display name, or the raw directory name when the display name is empty.
		 */
		public String getDisplayName() {
			String localName = _nativeFolder.getName();
			TalendFolderType type = TalendFolderType.getFolderType(localName);
			return type.getDisplayName().isEmpty() ? localName : type.getDisplayName(); 
		}

		/**
		 * Builds a slash-separated display path up the parent chain, for example "Talend/<display
		 * name>/<display name>".
		 */
		public String getPath() {

			if (_parentFolder != null) {
				return _parentFolder.getPath() + "/" + getDisplayName();
			}
			return TALEND_DIRECTORY_STRUCTURE;
		}

		public ProjectFolder getParentFolder() {
			return _parentFolder;
		}

	}

	/**
	 * Shared across all folders so that lookups by type, name or id see every item that was
	 * accepted.
	 */
	private ItemRepository itemRepository = new ItemRepository();

	/**
	 * Indexes accepted items both per folder type by label and globally by id.
	 */
	public static class ItemRepository {

		Map<TalendFolderType, Map<String, ProjectItem>> typedStore = new HashMap<TalendFolderType, Map<String, ProjectItem>>();
		Map<String, ProjectItem> byId = new HashMap<String, ProjectItem>();
		
		/**
		 * Keeps only the highest version for each type and label. For example, adding 0.1 and then
		 * 0.2 stores both in turn, while a later 0.1 or an equal 0.2 is rejected. Returns true
		 * only when the item was stored, which getProjectItems uses to decide whether the folder
		 * also lists it.
		 */
		public boolean addProjectItem(ProjectItem item) {

			boolean result = false;
			TalendFolderType key = item.getFolder().getFolderType();
			Map<String, ProjectItem> typedMap = typedStore.get(key);
			if (typedMap == null) {
				typedMap = new HashMap<String, ProjectItem>();
				typedStore.put(key, typedMap);
			}

			String name = item.getName();
			ProjectItem oldv = typedMap.get(name);

			// A missing entry counts as version 0, so a new item is accepted only if its version
			// is above 0.
			float oldVersion = 0.0f;
			if (oldv != null) {
				oldVersion = oldv.getVersion();
			}
			if (oldVersion < item.getVersion()) {
				typedMap.put(name, item);
				byId.put(item.getId(), item);
				result = true;
			}
			return result;
		}

		public ProjectItem getProjectItem(TalendFolderType type, String name) {
			Map<String, ProjectItem> typedMap = typedStore.get(type);
			if (typedMap != null) {
				return typedMap.get(name);
			}
			return null;
		}
		
		public ProjectItem getProjectItemById(String id) {
			return byId.get(id);
		}

		/**
		 * Returns a new, unstored empty map for an unknown type, so changes to that map are not
		 * kept.
		 */
		public Map<String, ProjectItem> getProjectItemsByType(TalendFolderType type) {
			Map<String, ProjectItem> typedMap = typedStore.get(type);
			if (typedMap == null) {
				typedMap = new HashMap<String, ProjectItem>();
			}
			return typedMap;
		}
	}

	ProjectFolder _root;
	File _physicalRootFolder;

	/**
	 * Must be called first: _physicalRootFolder has to be set before the ProjectFolder and
	 * ProjectItem constructors read it.
	 */
	public void LoadStructure(File rootFolder) {
		_physicalRootFolder = rootFolder;
		_root = new ProjectFolder(TalendFolderType.getFolderType(_physicalRootFolder.getName()), null, _physicalRootFolder);
		loadFolderStructure(rootFolder, _root);
	}
	
	/**
	 * Searches job designs, then joblets, then MapReduce jobs, then Storm jobs, and returns the
	 * first item with the label.
	 */
	public ProjectItem getJobItem(String label) {
		ProjectItem result = itemRepository.getProjectItem(TalendFolderType.JobDesign, label);
		if (result== null) {
			result = itemRepository.getProjectItem(TalendFolderType.JobletDesign, label);
		}
		if (result== null) {
			result = itemRepository.getProjectItem(TalendFolderType.MapReduceJob, label);
		}
		if (result== null) {
			result = itemRepository.getProjectItem(TalendFolderType.StormJob, label);
		}

		return result;
	}
	public Map<String, ProjectItem> getProjectItemsByType(TalendFolderType type) {
		return itemRepository.getProjectItemsByType(type);
	}
	
	public ProjectItem getMetadataItem(String label, TalendFolderType type) {
		return itemRepository.getProjectItem(type, label);
	}

	public ProjectFolder getRootFolder() {
		return _root;
	}

	/**
	 * Walks directories depth-first. A folder whose name does not map to a specific type is
	 * treated as a user folder and takes on its parent's type. Such a folder is skipped under the
	 * root-level generic Folder or Metadata types. Folder types whose support level forbids
	 * loading are skipped together with their whole subtree.
	 */
	private void loadFolderStructure(File parentFolder, ProjectFolder parentProjectFolder) {
		FileFilter nonemptyFilesFilter = new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				return pathname.isDirectory();
			}
		};
		for (File file: parentFolder.listFiles(nonemptyFilesFilter)) {
			TalendFolderType folderType = TalendFolderType.getFolderType(file.getName());
			if (folderType == TalendFolderType.Folder) {
				folderType = parentProjectFolder.getFolderType();
				if (folderType == TalendFolderType.Folder || folderType == TalendFolderType.Metadata) {
					continue;
				}
			}
			if (!folderType.supportLevel.isLoad()) {
				continue;
			}

			// Items are read before the folder is attached and before recursion, so an item in a
			// parent folder reaches the repository before its children's items.
			ProjectFolder folder = new ProjectFolder(folderType, parentProjectFolder, file);
			folder.setItems(getProjectItems(folder));
			parentProjectFolder.AddSubfolder(folder);
			loadFolderStructure(file, folder);
		}
	}

	/**
	 * Returns the first element with the tag in document order, or null when there is none.
	 */
	private static Element getElement(String key, Document document) {

		NodeList nodes = document.getElementsByTagName(key);
		if (nodes.getLength() > 0) {
			Node node = nodes.item(0);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) node;
			}
		}
		return null;
	}

	static private HashSet<String> _unsupportedFolders = null;
	static {
		_unsupportedFolders = new HashSet<String>();
		_unsupportedFolders.add(".svn");
		_unsupportedFolders.add(".svnlog");
	_unsupportedFolders.add("snippets");
	_unsupportedFolders.add("pigudf");
	_unsupportedFolders.add("jobscripts");
	_unsupportedFolders.add("beans");
	_unsupportedFolders.add("sqlPatterns");
	_unsupportedFolders.add("lib");
	_unsupportedFolders.add("Rules");
	_unsupportedFolders.add("Patterns");
	_unsupportedFolders.add("Indicators");
	}
	/**
	 * Each .properties file is handled on its own. Any exception, such as a missing Property
	 * element, a missing .item file or a bad item path, is logged with the file path, and the loop
	 * moves on to the next file.
	 */
	private Map<String, ProjectItem> getProjectItems(ProjectFolder parentProjectFolder) {

		Map<String, ProjectItem> result = new HashMap<String, ProjectItem>();
		File parentFolder = parentProjectFolder.getNativeFolder();

		for (File file: parentFolder.listFiles(PropertiesFileFilter)) {

			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder documentBuilder;
			try {
				// properties files need no external entities or DTDs
				documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				documentBuilder = documentBuilderFactory.newDocumentBuilder();
				Document document = documentBuilder.parse(file);

				String id="";
				String name="";
				String description="";

				Element propertyElement = getElement("TalendProperties:Property", document);
				if (propertyElement == null) {
					throw new Exception("TalendProperties:Property not found");
				}

				id = propertyElement.getAttribute("id");
				name = propertyElement.getAttribute("label");
				description = propertyElement.getAttribute("description");

				Element itemElement = getElement("TalendProperties:ItemState", document);
				if (itemElement != null) {
					// Items marked deleted in their ItemState are logged as skipped and never
					// reach the repository.
					String deleted = itemElement.getAttribute("deleted");
					if (deleted != null && deleted.equals("true")) {
						MBI_TALEND.INFO_SKIPPED_AS_DELETED.log(name);
						continue;
					}
				}

				Date creationDate = null;
				Date modificationDate = null;

				// SimpleDateFormat reads only the leading year-month-day text, so any time part
				// after it is ignored. A ParseException leaves the failing date, and any date not
				// yet parsed, as null.
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					if (propertyElement.hasAttribute("creationDate")) {
						creationDate = sdf.parse(propertyElement.getAttribute("creationDate"));
					}
					if (propertyElement.hasAttribute("modificationDate")) {
						modificationDate = sdf.parse(propertyElement.getAttribute("modificationDate"));
					}
				} catch (ParseException e1) {
					e1.printStackTrace();
				}

				String version = propertyElement.getAttribute("version");
				String purpose = propertyElement.getAttribute("purpose");

				// The FRAMEWORK key is matched case-insensitively, and only the first match is
				// used. Without it the framework stays empty rather than null.
				String framework = "";
				NodeList nl = propertyElement.getElementsByTagName("additionalProperties");
				for (int i = 0; i < nl.getLength(); ++i) {
					Element additionalPropElement = (Element)nl.item(i);
					String key = additionalPropElement.getAttribute("key");
					if (key != null && key.toUpperCase().equals("FRAMEWORK")) {
						framework = additionalPropElement.getAttribute("value");
						break;
					}
				}
					
				BLIB.DBG_DEBUG.log("Properties file " + file.getAbsolutePath());
				// Returns an empty string when no item reference is found. That path does not
				// exist, so the check below then rejects the file.
				String itemFileName = getItemFileName(file, "");

				File ifile = new File(itemFileName);
				if (!ifile.exists()) {
					throw new FileNotFoundException("Item file " + itemFileName + " not exists");
				}
				ProjectItem item = new ProjectItem(id, name, description, version, creationDate, modificationDate, purpose, itemFileName, parentProjectFolder, framework);

				String folderName = item.getFolder().getFolderType().getFolderName();
				// Folder map key, for example "<folderName>_Job1". The item is stored under it
				// only if the repository accepted this version.
				String meta = folderName + "_" + name;

				if (itemRepository.addProjectItem(item)) {
					result.put(meta, item);
				}

			}
			catch (Exception e) {
				
				MBI_TALEND.ERROR_READING_PROPERTY_FILE.log(file.getAbsolutePath(), e.getMessage());
			}

		}
		return result;
	}



	/**
	 * Accepts regular files whose names end with .properties; directories are excluded.
	 */
	static private FileFilter PropertiesFileFilter = new FileFilter() {

		@Override
		public boolean accept(File file) {
			if (file.isFile() && file.getName().endsWith(".properties")) {
				return true;
			}
			return false;
		}
	};
	
	public ProjectItem getProjectItemById(String id) {
		return itemRepository.getProjectItemById(id);
	}
	/**
	 * Starts from the fixed structure returned by DirectoryProcessor and adds only browsable
	 * top-level folders. Items found directly in each browsable Metadata subfolder become
	 * connection store contents. Every other top-level folder becomes a MIRFolder, which is added
	 * only if it or a browsable descendant holds at least one item.
	 */
	public MIRDirectoryStructureModel getDirectoryStructureForBrowse() {

		MIRDirectoryStructureModel structureModel = DirectoryProcessor.getDirectoryStructure();

		for (ProjectFolder childFolder: _root.getSubfolders()) {
			TalendFolderType childFolderType = childFolder.getFolderType();
			if (!childFolderType.supportLevel.isBrowse()) {
				continue;
			}

			if (childFolderType == TalendFolderType.Metadata) {
				for (ProjectFolder metaFolder: childFolder.getSubfolders()) {
					TalendFolderType metaFolderType = metaFolder.getFolderType();
					if (!metaFolderType.supportLevel.isBrowse()) {
						continue;
					}
					Map<String, ProjectItem> connections = metaFolder.getFolderItems();
					for (ProjectItem connection : connections.values()) {
						structureModel.addConnectionStoreContent((MIRStoreContent)createContent(connection, new MIRStoreContent()));
					}

				}
			} else {
				MIRFolder mirFolder = createFolder(childFolder);
				if (addProjectFolderContent(childFolder, mirFolder)) {
					structureModel.addFolderContent(mirFolder);
				}
			}
		}
		return structureModel;
	}
	/**
	 * Fills a content object from an item. The native type is the folder type's folder name, with
	 * the lowercased framework appended when one is set. For example, framework "Spark" gives
	 * "<folderName>_spark".
	 */
	private MIRContent createContent(ProjectItem item, MIRContent content) {

		String name = item.getName();
		String description = item.getDescription();

		content.setName(name);
		content.setNativeId(encodeItemId(item));
		content.setDescription(description);

		String folderName = item.getFolder().getFolderType().getFolderName();
		if (!item.getFrameworkString().isEmpty()) {
			folderName += "_" + item.getFrameworkString().toLowerCase();
		}
		content.setNativeType(folderName);

		return content;
	}
	/**
	 * Adds this folder's items, then recurses into browsable subfolders. Returns true if this
	 * folder or any descendant added content, so empty branches are left out of the tree.
	 */
	private boolean addProjectFolderContent(ProjectFolder parentFolder, MIRFolder parentMirFolder) {

		boolean result = parentFolder.getFolderItems().size() > 0;
		Map<String, ProjectItem> items = parentFolder.getFolderItems();

		for (ProjectItem item: items.values()) {
			MIRContent content = createContent(item, new MIRDiDesignContent());
			parentMirFolder.addFolderContentUniqueName(content);
		}

		for (ProjectFolder childFolder: parentFolder.getSubfolders()) {
			MIRFolder folder = createFolder(childFolder);
			if (!childFolder.getFolderType().supportLevel.isBrowse()) {
				continue;
			}
			if (addProjectFolderContent(childFolder, folder)) {
				parentMirFolder.addFolderContentUniqueName(folder);
				result = true;
			}
		}

		return result;

	}

	private MIRFolder createFolder(ProjectFolder folder) {
		MIRFolder result = new MIRFolder();

		result.setName(folder.getDisplayName());
		result.setNativeType(folder.getNativeFolderName());
		result.setNativeId(encodeFolderId(folder));

		return result;
	}

	/**
	 * Scans the properties file line by line for the first line shaped like <tag href="...item#.
	 * The captured path is resolved against the properties file's directory. For example, a line
	 * '<process href="Job1_0.1.item#/0"/>' in /p/process/Job1_0.1.properties gives
	 * /p/process/Job1_0.1.item. Returns an empty string if no line matches or reading fails.
	 */
	private String getItemFileName(File propertiesFile, String item_extension) {
		BufferedReader reader = null;
		try {
			try {
				reader = new BufferedReader(new FileReader(propertiesFile));
				Pattern itemHrefPattern = Pattern.compile("^\\s*<\\s*\\w+\\s*href\\s*=\\s*\\\"(.+item)#");
				for (String line; (line = reader.readLine()) != null;) {
					Matcher m = itemHrefPattern.matcher(line);
					if (m.find()) {
					
						String itemName = m.group(1);
						String path = propertiesFile.getAbsolutePath();
						String folder = path.substring(0, path.lastIndexOf(File.separator));
						return folder + File.separator + itemName; 
					}
				}
			} finally {
				if (reader != null) {
					reader.close();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
	@Deprecated
	private String getItemFileName(File systematicData_defaultContext_0_1_properties) {

		try {
			BufferedReader br = new BufferedReader(new FileReader(systematicData_defaultContext_0_1_properties));

			try {
				String line = null; 
				while ((line = br.readLine()) != null) {
					String s = line.replaceFirst("^[\\s\\t]*<[\\s\\t]*(connection|context|process|jobletProcess|process_mr|process_storm|serverDef|wsRoutingRule)[\\s\\t]*href[\\s\\t]*=[\\s\\t]*\\\"", "");
					if (!s.equals(line)) {
						s = s.replaceFirst("#.*", "");
						if (!s.isEmpty()) {
							if (File.separator.equals("\\")) {
								// WINDOWS
								return systematicData_defaultContext_0_1_properties.getAbsolutePath().replaceFirst("\\\\[^\\\\]+.properties$", "/"+s).replace("/", "\\");
							} else {
								// UNIX and other
								String pattern = File.separator+"[^"+File.separator+"]+.properties$";
								return systematicData_defaultContext_0_1_properties.getAbsolutePath().replaceFirst(pattern, File.separator+s);
							}
						}
					}
				}

			}
			finally {

				br.close();

			}
		} catch (IOException e2) {
			// ignore and report
		}
		MBI_TALEND.DBG.log("Can't get .item file name from '" +systematicData_defaultContext_0_1_properties.getAbsolutePath() + "'");
		return "";
	}
	/**
	 * Normalizes separators to "/", adds a trailing slash and drops the leading one. For example,
	 * "\process\sub" becomes "process/sub/", and the root's empty path becomes "".
	 */
	private String encodeFolderId(ProjectFolder folder) {
		String result = folder.getRelativePath();
		result = result.replace("\\", "/");
		if (!result.endsWith("/")) {
			result += "/";
		}
		return result.substring(1);
	}
	/**
	 * Uses the versionless relative path from ProjectItem with its leading separator removed. For
	 * example, "/process/Job1" becomes "process/Job1", so all versions of an item share one id.
	 */
	private String encodeItemId(ProjectItem item) {
		String result = item.getRelativePath();
		result = result.replace("\\", "/");
		return result.substring(1);
	}
}
