/*
 * Gathers static helpers that bridges call while building or tidying a model: multiplicity text to
 * and from numeric bounds, names and quoting, classifier and feature maps, associations from
 * foreign keys, and store connections and namespaces for file paths. Cleanup methods walk
 * packages, hierarchies and folders, copy each child collection into a list before deleting, and
 * test children before their parent, so empty nodes go innermost first. File helpers make
 * temporary files and folders, copy, download, check headers and parse or write XML. Some wrap I/O
 * failures as MIRException, others pass IOException on, and the download and header check return
 * false instead. Calls share no state beyond the models and files passed in.
 */
package MITI.bridges.bridgelib;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataPackage;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRGeneralization;
import MITI.sdk.MIRGeneralizationRole;
import MITI.sdk.MIRHierarchy;
import MITI.sdk.MIRHierarchyLevelAssociation;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRJoinRole;
import MITI.sdk.MIRLevel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.mix.MIRMIXExport;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Helpers the bridges share: names, multiplicities, roles, temporary files and XML files.
 */
public class MIRBridgeLib
{
	/** A bound of a multiplicity that is "many" (*). */
	public static final int CARD_N = -1;
	/** A bound that the multiplicity does not give. */
	public static final int CARD_UNSPECIFIED = -2;
	/** A bound that cannot be read. */
	public static final int CARD_UNKNOWN = -3;

	/**
	 * The multiplicity text of the bounds: "1", "0..1", "0..*", "*".
	 */
	public static String buildMultiplicity(int min, int max)
	{
		// CARD_N prints as "*"; any other number prints as its digits, so CARD_UNSPECIFIED prints
		// as "-2".
		String minText = min == CARD_N ? "*" : Integer.toString(min);
		String maxText = max == CARD_N ? "*" : Integer.toString(max);
		// Equal bounds collapse to one value: (1, 1) gives "1", (0, CARD_N) gives "0..*", and
		// (CARD_N, CARD_N) gives "*".
		return min == max ? minText : minText + ".." + maxText;
	}

	/**
	 * Reads the bounds of a multiplicity into "min" and "max" (CARD_N for "*", "n" or "m"). A
	 * single value is both bounds; an empty multiplicity is unspecified and returns false.
	 */
	public static boolean decodeMultiplicity(String multiplicity, HashMap<String, Integer> bounds)
	{
		// Both bounds are reset first, so a caller reusing the map never sees values from an
		// earlier call, even when false is returned.
		bounds.put("min", CARD_UNSPECIFIED);
		bounds.put("max", CARD_UNSPECIFIED);
		if (multiplicity == null || multiplicity.trim().isEmpty())
			return false;
		String text = multiplicity.trim();
		// Without "..", the single value serves as both bounds: "1" gives min 1 and max 1, and "*"
		// gives CARD_N for both.
		int dots = text.indexOf("..");
		String min = dots < 0 ? text : text.substring(0, dots).trim();
		// The text on each side of the first ".." is trimmed: "0 .. n" gives min 0 and max CARD_N,
		// while "1.." gives max CARD_UNSPECIFIED because its right side is empty.
		String max = dots < 0 ? text : text.substring(dots + 2).trim();
		bounds.put("min", decodeBound(min));
		bounds.put("max", decodeBound(max));
		return true;
	}

	/**
	 * Maps one bound: empty to CARD_UNSPECIFIED; "*", "n" or "m" in either case to CARD_N; an
	 * integer to itself; anything else, such as "x" or a number beyond int range, to CARD_UNKNOWN.
	 * A written "-1" yields the same value as CARD_N.
	 */
	private static int decodeBound(String bound)
	{
		if (bound.isEmpty())
			return CARD_UNSPECIFIED;
		if (bound.equals("*") || bound.equalsIgnoreCase("n") || bound.equalsIgnoreCase("m"))
			return CARD_N;
		try
		{
			return Integer.parseInt(bound);
		}
		catch (NumberFormatException e)
		{
			return CARD_UNKNOWN;
		}
	}

	/**
	 * The physical name of a model object, or its name when it has none.
	 */
	public static String getPhysicalName(MIRObject object)
	{
		if (object instanceof MIRModelObject)
		{
			String physicalName = ((MIRModelObject) object).getPhysicalName();
			// An empty physical name counts as missing, so "" falls back to the name just as null
			// does.
			if (physicalName != null && !physicalName.isEmpty())
				return physicalName;
		}
		// Objects that are not model objects always use their name.
		return object.getName();
	}

	/**
	 * The text in double quotes, inner double quotes doubled, of the object's physical name.
	 */
	public static String getQuotedPhysicalName(MIRObject object)
	{
		return getQuotedString(getPhysicalName(object));
	}

	/**
	 * The parts of a type such as "DECIMAL(10, 2)": its name, then the values in parentheses.
	 */
	public static String[] parseDataType(String dataType)
	{
		ArrayList<String> parts = new ArrayList<String>();
		// Splitting on parentheses and commas and dropping blank pieces turns "DECIMAL(10, 2)"
		// into DECIMAL, 10, 2 and "VARCHAR" into VARCHAR alone; the type must not be null.
		for (String part : dataType.split("[(),]"))
			if (!part.trim().isEmpty())
				parts.add(part.trim());
		return parts.toArray(new String[parts.size()]);
	}

	/**
	 * The first map that defines the classifier; with create, a new one, owned by the classifier,
	 * when it has none.
	 */
	public static MIRClassifierMap getDestinationOfClassifierMap(MIRClassifier classifier, boolean create)
	{
		Iterator<MIRClassifierMap> it = classifier.getDestinationOfClassifierMapIterator();
		// An existing map is returned as is; its name and owner are left untouched.
		if (it.hasNext())
			return it.next();
		if (!create)
			return null;
		// The new map is named after the classifier and lists it as its destination.
		MIRClassifierMap map = new MIRClassifierMap();
		map.setName(classifier.getName());
		map.addDestinationClassifier(classifier);
		// The classifier becomes the owner only when it does not already own a map; otherwise the
		// new map is returned with no owner set here.
		if (classifier.getClassifierMap() == null)
			classifier.addClassifierMap(map);
		return map;
	}

	/**
	 * The first map that defines the feature; with create, a new one in the map of its classifier
	 * when it has none.
	 */
	public static MIRFeatureMap getDestinationOfFeatureMap(MIRFeature feature, boolean create)
	{
		Iterator<MIRFeatureMap> it = feature.getDestinationOfFeatureMapIterator();
		// The same reuse rule applies as for classifiers: the first existing map wins.
		if (it.hasNext())
			return it.next();
		if (!create)
			return null;
		MIRFeatureMap map = new MIRFeatureMap();
		map.setName(feature.getName());
		map.addDestinationFeature(feature);
		// Create is passed as true, so the feature map always lands in a classifier map of the
		// feature's classifier; a feature without a classifier gets a map that nothing here owns.
		if (feature.getClassifier() != null)
			getDestinationOfClassifierMap(feature.getClassifier(), true).addFeatureMap(map);
		return map;
	}

	/**
	 * Adds the source classifier to the map once.
	 */
	public static void addSourceClassifier(MIRClassifierMap map, MIRClassifier source)
	{
		// Duplicates are skipped, so repeated calls for the same source add it only once.
		if (!map.containsSourceClassifier(source))
			map.addSourceClassifier(source);
	}

	/**
	 * Adds the source feature to the map once, and its classifier to the classifier map.
	 */
	public static void addSourceFeature(MIRFeatureMap map, MIRFeature source)
	{
		if (!map.containsSourceFeature(source))
			map.addSourceFeature(source);
		// Keeps classifier-level lineage in step with feature-level lineage; this is skipped when
		// the feature map has no classifier map or the source has no classifier.
		if (map.getClassifierMap() != null && source.getClassifier() != null)
			addSourceClassifier(map.getClassifierMap(), source.getClassifier());
	}

	/**
	 * Group 1 is an optional root, either a URL scheme with its host up to the next slash or a
	 * drive letter with its colon; group 2 is the rest of the path.
	 */
	private static final Pattern PATH_ROOT = Pattern.compile("^([A-Za-z][A-Za-z0-9+.-]*://[^/]*|[A-Za-z]:)?(.*)$");

	/**
	 * The connection namespace of a file's folder: the store connection of the path's root (the
	 * scheme and host of a URL, a drive, or the file system), and in it the namespace of the
	 * folder, both made in the model when missing. With a name holder, the path's last part is the
	 * file, whose name the holder receives; without, the whole path is the folder.
	 */
	public static MIRConnectionNamespace getConnectionNamespace(MIRModel model, String path, StringBuilder name)
	{
		// Backslashes become slashes first, so Windows paths and URLs split the same way.
		String folder = path.replace('\\', '/');
		if (name != null)
		{
			// With a name holder, the text after the last slash is the file name and the text
			// before it is the folder: "C:\data\sales.csv" gives name "sales.csv" and folder
			// "C:/data". A path with no slash gives the folder "".
			int slash = folder.lastIndexOf('/');
			name.setLength(0);
			name.append(folder.substring(slash + 1));
			folder = slash < 0 ? "" : folder.substring(0, slash);
		}
		Matcher m = PATH_ROOT.matcher(folder);
		m.matches();
		// Folder "C:/data" gives root "C:" and namespace "/data"; a URL gives its scheme and host
		// as root and the path after the host as namespace; an empty folder gives no root,
		// connection "File System" and namespace "/".
		String root = m.group(1) == null ? "" : m.group(1);
		String namespaceName = m.group(2).isEmpty() ? "/" : m.group(2);
		String connectionName = root.isEmpty() ? "File System" : root;
		MIRStoreConnection connection = null;
		// Connections are matched by both name and FILE store type, so a non-file connection with
		// the same name is not reused and a new FILE one is added.
		for (Iterator<MIRStoreConnection> it = model.getStoreConnectionIterator(); it.hasNext() && connection == null;)
		{
			MIRStoreConnection candidate = it.next();
			if (candidate.getName().equals(connectionName) && candidate.getStoreType() == MIRStoreType.FILE)
				connection = candidate;
		}
		if (connection == null)
		{
			connection = new MIRStoreConnection();
			connection.setName(connectionName);
			// The connection string is the root itself, which is empty for the plain file system.
			connection.setConnection(root);
			connection.setStoreType(MIRStoreType.FILE);
			model.addStoreConnection(connection);
		}
		// Namespaces are looked up by name within the connection and made on first use, so two
		// files in one folder share one namespace.
		MIRConnectionNamespace namespace = connection.getConnectionNamespace(namespaceName);
		if (namespace == null)
		{
			namespace = new MIRConnectionNamespace();
			namespace.setName(namespaceName);
			namespace.addStoreConnection(connection);
		}
		return namespace;
	}

	/**
	 * The association of the level in the hierarchy; with create, a new one when there is none.
	 */
	public static MIRHierarchyLevelAssociation fetchHierarchyLevelAssociation(MIRHierarchy hierarchy, MIRLevel level, boolean create)
	{
		for (Iterator<MIRHierarchyLevelAssociation> it = hierarchy.getHierarchyLevelAssociationIterator(); it.hasNext();)
		{
			MIRHierarchyLevelAssociation association = it.next();
			// Levels are compared by identity, not by name.
			if (association.getLevel() == level)
				return association;
		}
		if (!create)
			return null;
		// A new association is named after the level and linked to both the level and the
		// hierarchy.
		MIRHierarchyLevelAssociation association = new MIRHierarchyLevelAssociation();
		association.setName(level.getName());
		association.addLevel(level);
		association.addHierarchy(hierarchy);
		return association;
	}

	/**
	 * Deletes the design packages of the model that hold nothing, innermost first.
	 */
	public static void deleteEmptyDesignPackages(MIRStoreModel model)
	{
		ArrayList<MIRDesignPackage> packages = new ArrayList<MIRDesignPackage>();
		// The packages are copied into a list before any deletion, so deleting does not change the
		// collection being walked.
		model.getDesignPackageIterator().forEachRemaining(packages::add);
		for (MIRDesignPackage designPackage : packages)
			if (isEmptyPackage(designPackage))
				designPackage.delete();
	}

	/**
	 * Recurses into nested design packages and deletes the empty ones first, so a parent whose
	 * only children were empty packages becomes empty too; the package passed in is only judged
	 * here, never deleted.
	 */
	private static boolean isEmptyPackage(MIRPackage aPackage)
	{
		ArrayList<MIRNamespaceElement> elements = new ArrayList<MIRNamespaceElement>();
		aPackage.getNamespaceElementIterator().forEachRemaining(elements::add);
		for (MIRNamespaceElement element : elements)
			if (element instanceof MIRDesignPackage && isEmptyPackage((MIRDesignPackage) element))
				element.delete();
		// A package counts as empty only when it has no own or imported elements and, for a design
		// package, no diagrams; a design package holding just a diagram is kept.
		return aPackage.getNamespaceElementCount() == 0 && aPackage.getImportedNamespaceElementCount() == 0
			&& !(aPackage instanceof MIRDesignPackage && ((MIRDesignPackage) aPackage).getDiagramCount() > 0);
	}

	/**
	 * Deletes the data packages (schemas) of the model that hold nothing.
	 */
	public static void deleteEmptyDataPackages(MIRStoreModel model)
	{
		ArrayList<MIRDataPackage> packages = new ArrayList<MIRDataPackage>();
		// The same snapshot-then-delete order applies as for design packages, and nested empty
		// design packages inside a data package are removed first.
		model.getDataPackageIterator().forEachRemaining(packages::add);
		for (MIRDataPackage dataPackage : packages)
			if (isEmptyPackage(dataPackage))
				dataPackage.delete();
	}

	/**
	 * Deletes the hierarchies without levels of the dimensions of the model.
	 */
	public static void deleteEmptyHierarchies(MIRStoreModel model)
	{
		// A stack of namespace elements, seeded with the model's design packages and walked depth
		// first without recursion.
		ArrayList<MIRNamespaceElement> pending = new ArrayList<MIRNamespaceElement>();
		model.getDesignPackageIterator().forEachRemaining(pending::add);
		ArrayList<MIRHierarchy> empty = new ArrayList<MIRHierarchy>();
		while (!pending.isEmpty())
		{
			MIRNamespaceElement element = pending.remove(pending.size() - 1);
			if (element instanceof MIRNamespace)
				((MIRNamespace) element).getNamespaceElementIterator().forEachRemaining(pending::add);
			if (element instanceof MIRDimension)
				((MIRDimension) element).getHierarchyIterator().forEachRemaining(h -> { if (h.getHierarchyLevelAssociationCount() == 0) empty.add(h); });
		}
		for (MIRHierarchy hierarchy : empty)
			hierarchy.delete();
	}

	/**
	 * The store connection a connection package or namespace belongs to.
	 */
	public static MIRStoreConnection getStoreConnection(MIRConnectionDataPackage dataPackage)
	{
		// Only the two connection kinds are recognized; any other data package gives null.
		if (dataPackage instanceof MIRConnectionNamespace)
			return ((MIRConnectionNamespace) dataPackage).getStoreConnection();
		if (dataPackage instanceof MIRConnectionPackage)
			return ((MIRConnectionPackage) dataPackage).getStoreConnection();
		return null;
	}

	/**
	 * Copies the file leaving out the characters XML 1.0 does not allow.
	 */
	public static void removeInvalidXmlChars(File source, File destination) throws MIRException
	{
		try
		{
			// The whole file is read into memory and decoded as UTF-8; bytes that are not valid
			// UTF-8 become U+FFFD, which is an allowed character and is kept.
			String text = new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8);
			StringBuilder valid = new StringBuilder(text.length());
			// Keeps tab, line feed, carriage return and the XML 1.0 character ranges; other
			// controls below 0x20, unpaired surrogates, U+FFFE and U+FFFF are dropped. codePoints
			// joins valid surrogate pairs first, so characters beyond U+FFFF survive.
			text.codePoints().filter(c -> c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF)
				|| (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF)).forEach(valid::appendCodePoint);
			// The destination is created or truncated and receives UTF-8 text.
			Files.write(destination.toPath(), valid.toString().getBytes(StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			throw new MIRException(e);
		}
	}

	/**
	 * Deletes the folders of the directory structure that hold no content, innermost first.
	 */
	public static void stripUnusedFolders(MIRDirectoryStructureModel directoryStructure)
	{
		ArrayList<MIRFolderContent> top = new ArrayList<MIRFolderContent>();
		directoryStructure.getFolderContentIterator().forEachRemaining(top::add);
		// Only folders at the top level are examined; other top-level contents are left alone.
		for (MIRFolderContent content : top)
			if (content instanceof MIRFolder && stripUnusedFolders((MIRFolder) content))
				content.delete();
	}

	/**
	 * Strips the empty subfolders of the folder and tells whether it is empty then.
	 */
	private static boolean stripUnusedFolders(MIRFolder folder)
	{
		ArrayList<MIRFolderContent> contents = new ArrayList<MIRFolderContent>();
		folder.getFolderContentIterator().forEachRemaining(contents::add);
		// Each subfolder is stripped before its own emptiness is tested, so a chain of empty
		// folders disappears bottom up.
		for (MIRFolderContent content : contents)
			if (content instanceof MIRFolder && stripUnusedFolders((MIRFolder) content))
				content.delete();
		// A folder survives when it holds any store content or any non-empty subfolder.
		return folder.getFolderContentCount() == 0;
	}

	/** The property that holds how a tool's user interface names an object of a repository. */
	public static final String UI_ID_PROPERTY = "UI Id";

	/**
	 * Sets the object's user interface id, a property declared in the directory structure.
	 */
	public static void setUiId(MIRDirectoryStructureModel directoryStructure, MIRElement element, String uiId)
	{
		// The property type is looked up or declared in the directory structure for the element's
		// type, and the value is then set on the element.
		MIRPropertyType type = MIRUdpLib.fetchPropertyType(directoryStructure, element.getElementType(), UI_ID_PROPERTY, (byte) 0, "",
			"", "SQL_VARCHAR", true);
		MIRUdpLib.setPropertyValue(type, uiId, element);
	}

	/**
	 * Sets the object's user interface ids, as a list separated by commas.
	 */
	public static void setUiId(MIRDirectoryStructureModel directoryStructure, MIRElement element, String[] uiIds)
	{
		// For example, ids a and b are stored as "a,b"; an id that itself contains a comma can't
		// be told apart afterwards.
		setUiId(directoryStructure, element, String.join(",", uiIds));
	}

	/**
	 * The connection store content of that name of the directory structure, for a flat file
	 * connection; made, with its file store model, when the structure has none.
	 */
	public static MIRStoreContent getFlatFileStoreContent(MIRDirectoryStructureModel directoryStructure, String name)
	{
		// The content is looked up by name first, so repeated calls with the same name return the
		// same content.
		MIRStoreContent content = directoryStructure.getConnectionStoreContent(name);
		if (content == null)
		{
			content = new MIRStoreContent();
			content.setName(name);
			// A new content gets a FILE store model of the same name before it is added to the
			// structure.
			MIRStoreModel model = new MIRStoreModel();
			model.setName(name);
			model.setStoreType(MIRStoreType.FILE);
			content.addModel(model);
			directoryStructure.addConnectionStoreContent(content);
		}
		return content;
	}

	/**
	 * The store contents of every folder of the directory structure.
	 */
	public static Set<MIRStoreContent> getDirectoryStoreContents(MIRDirectoryStructureModel directoryStructure)
	{
		// The linked set drops duplicates and keeps the order in which contents are found.
		LinkedHashSet<MIRStoreContent> storeContents = new LinkedHashSet<MIRStoreContent>();
		ArrayList<MIRFolderContent> pending = new ArrayList<MIRFolderContent>();
		directoryStructure.getFolderContentIterator().forEachRemaining(pending::add);
		while (!pending.isEmpty())
		{
			// Items are taken from the end of the list, so the tree is walked depth first; only
			// folders are descended into, store contents are not.
			MIRFolderContent content = pending.remove(pending.size() - 1);
			if (content instanceof MIRStoreContent)
				storeContents.add((MIRStoreContent) content);
			else if (content instanceof MIRFolder)
				((MIRFolder) content).getFolderContentIterator().forEachRemaining(pending::add);
		}
		return storeContents;
	}

	/**
	 * The text in double quotes, inner double quotes doubled.
	 */
	public static String getQuotedString(String text)
	{
		// For example, a"b becomes "a""b"; the text must not be null.
		return "\"" + text.replace("\"", "\"\"") + "\"";
	}

	/**
	 * The text without the quotes ("", '', [] or ``) around it.
	 */
	public static String removeQuotes(String text)
	{
		// Null and texts shorter than two characters are returned unchanged.
		if (text != null && text.length() >= 2)
		{
			char first = text.charAt(0);
			char last = text.charAt(text.length() - 1);
			// Only one matching pair is removed, and only when both ends agree: "[x]" gives x, a
			// text wrapped twice keeps its inner quotes, and mismatched ends such as [a" stay as
			// they are.
			if ((first == '"' && last == '"') || (first == '\'' && last == '\'') || (first == '[' && last == ']') || (first == '`' && last == '`'))
				return text.substring(1, text.length() - 1);
		}
		return text;
	}

	/**
	 * The other role of the role's association, or null.
	 */
	public static MIRAssociationRole findReverseRole(MIRAssociationRole role)
	{
		MIRAssociation association = role.getAssociation();
		// A role with no association has no partner.
		if (association == null)
			return null;
		for (Iterator<MIRAssociationRole> it = association.getAssociationRoleIterator(); it.hasNext();)
		{
			MIRAssociationRole other = it.next();
			// Roles are compared by identity; in a two-role association this gives the other end,
			// and with more roles it gives the first one met.
			if (other != role)
				return other;
		}
		return null;
	}

	/**
	 * The role of the association marked as its source, or null.
	 */
	public static MIRAssociationRole findSourceRole(MIRAssociation association)
	{
		for (Iterator<MIRAssociationRole> it = association.getAssociationRoleIterator(); it.hasNext();)
		{
			MIRAssociationRole role = it.next();
			// The first role flagged as source wins; when none is flagged the result is null.
			if (role.getSource())
				return role;
		}
		return null;
	}

	/**
	 * The association a foreign key stands for: an optional source role on the class of the key it
	 * refers to, a target role on its own class holding the key, "1..*" for an identifying key and
	 * "0..*" otherwise. It is added, with a unique name, to the namespace of the key's class.
	 */
	public static MIRAssociation buildFKeyAssociation(MIRForeignKey foreignKey)
	{
		MIRAssociation association = new MIRAssociation();
		association.setName(foreignKey.getName());
		// The source role sits on the class owning the referenced candidate key and is optional,
		// "0..1".
		MIRAssociationRole source = new MIRAssociationRole();
		source.setSource(true);
		source.setMultiplicity("0..1");
		source.addAssociatedClass(foreignKey.getCandidateKey().getAssociatedClass());
		association.addAssociationRole(source);
		MIRAssociationRole target = new MIRAssociationRole();
		// The target role sits on the key's own class and holds the foreign key itself.
		target.addAssociatedClass(foreignKey.getAssociatedClass());
		target.addForeignKey(foreignKey);
		association.addAssociationRole(target);
		// Must run after the target role holds the key, because the aggregation test reads the
		// foreign keys from the roles; its result then picks the target multiplicity.
		setAggregationProperty(association);
		target.setMultiplicity(association.getAggregation() ? "1..*" : "0..*");
		MIRNamespace namespace = foreignKey.getAssociatedClass().getNamespace();
		// When the key's class has no namespace, the association is returned without an owner.
		if (namespace != null)
			namespace.addNamespaceElementUniqueName(association);
		return association;
	}

	/**
	 * Marks an association built from a foreign key as an aggregation when the key is identifying:
	 * every attribute of the foreign key is part of the primary key of its class.
	 */
	public static void setAggregationProperty(MIRAssociation association)
	{
		boolean identifying = false;
		for (Iterator<MIRAssociationRole> it = association.getAssociationRoleIterator(); it.hasNext();)
		{
			MIRForeignKey foreignKey = it.next().getForeignKey();
			// Roles with no key, an empty key or a key without a class are skipped and do not
			// change the result.
			if (foreignKey == null || foreignKey.getAttributeCount() == 0 || foreignKey.getAssociatedClass() == null)
				continue;
			MIRCandidateKey primaryKey = foreignKey.getAssociatedClass().getPrimaryCandidateKey();
			// The flag is reset for each key role, so with several key roles the last one decides;
			// a class with no primary key is never identifying.
			identifying = primaryKey != null;
			// Stops at the first key attribute missing from the primary key: key (A) against
			// primary key (A, B) is identifying, while key (A, C) is not.
			for (Iterator<MIRAttribute> attributes = foreignKey.getAttributeIterator(); identifying && attributes.hasNext();)
				identifying = primaryKey.getAttributeByPosition().contains(attributes.next());
		}
		// With no qualifying role, the association is not an aggregation.
		association.setAggregation(identifying);
	}

	/**
	 * The role of the join that is not marked left, or null.
	 */
	public static MIRJoinRole getRightJoinRole(MIRJoin join)
	{
		for (Iterator<MIRJoinRole> it = join.getJoinRoleIterator(); it.hasNext();)
		{
			MIRJoinRole role = it.next();
			// Any role not flagged as left counts as right; the first such role wins.
			if (!role.getLeft())
				return role;
		}
		return null;
	}

	/**
	 * The supertype role of the generalization for the class; with create, a new one when there is
	 * none.
	 */
	public static MIRGeneralizationRole getSupertypeGeneralizationRole(MIRGeneralization generalization, MIRClass aClass, boolean create)
	{
		// Shares lookup and creation with the subtype form; only the role list and the add method
		// differ.
		return getGeneralizationRole(generalization.getSupertypeGeneralizationRoleIterator(), aClass, create, generalization::addSupertypeGeneralizationRole);
	}

	/**
	 * The subtype role of the generalization for the class; with create, a new one when there is
	 * none.
	 */
	public static MIRGeneralizationRole getSubtypeGeneralizationRole(MIRGeneralization generalization, MIRClass aClass, boolean create)
	{
		return getGeneralizationRole(generalization.getSubtypeGeneralizationRoleIterator(), aClass, create, generalization::addSubtypeGeneralizationRole);
	}

	private static MIRGeneralizationRole getGeneralizationRole(Iterator<MIRGeneralizationRole> roles, MIRClass aClass, boolean create,
		Consumer<MIRGeneralizationRole> add)
	{
		while (roles.hasNext())
		{
			MIRGeneralizationRole role = roles.next();
			// Classes are compared by identity.
			if (role.getAssociatedClass() == aClass)
				return role;
		}
		if (!create)
			return null;
		MIRGeneralizationRole role = new MIRGeneralizationRole();
		role.addAssociatedClass(aClass);
		// The new role is attached through the supplied add method, so it lands on the supertype
		// or subtype side as the caller chose.
		add.accept(role);
		return role;
	}

	/**
	 * A new empty folder in the parent folder, its name starting with the prefix.
	 */
	public static File makeTempDir(File parent, String prefix) throws MIRException
	{
		try
		{
			// A missing parent is created first; if that fails, createTempDirectory throws and the
			// error is wrapped.
			parent.mkdirs();
			return Files.createTempDirectory(parent.toPath(), prefix).toFile();
		}
		catch (IOException e)
		{
			throw new MIRException(BLIB.ERR_OPERATION_FAILED.getMessage(e.toString()), e);
		}
	}

	/**
	 * A new empty folder in the system's temporary folder.
	 */
	public static File makeTempDir(String prefix) throws MIRException
	{
		return makeTempDir(new File(System.getProperty("java.io.tmpdir")), prefix);
	}

	/**
	 * Handles the parent as makeTempDir does; the file is created empty with a unique name built
	 * from the prefix, a random part and the suffix (".tmp" when the suffix is null). A prefix
	 * "a:b/c" becomes "a_b_c".
	 */
	public static File makeTempFile(File parent, String prefix, String suffix) throws MIRException
	{
		try
		{
			parent.mkdirs();
			// A prefix may be any text, such as a URL: what no file name holds becomes _
			return Files.createTempFile(parent.toPath(), prefix.replaceAll("[\\\\/:*?\"<>|]", "_"), suffix).toFile();
		}
		catch (IOException e)
		{
			throw new MIRException(BLIB.ERR_OPERATION_FAILED.getMessage(e.toString()), e);
		}
	}

	public static File makeTempFile(String prefix, String suffix) throws MIRException
	{
		return makeTempFile(new File(System.getProperty("java.io.tmpdir")), prefix, suffix);
	}

	public static boolean copyFile(File source, File destination) throws IOException
	{
		// An existing destination is replaced and failures throw IOException, so true is the only
		// value ever returned.
		Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return true;
	}

	/**
	 * The latest modification time of the file, or of the files under the folder.
	 */
	public static long getLastModificationTime(File file)
	{
		// A missing file gives 0 here.
		long time = file.lastModified();
		// listFiles returns null for a plain file, which ends the recursion; a folder's own time
		// competes with every file below it.
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				time = Math.max(time, getLastModificationTime(child));
		return time;
	}

	/**
	 * Sets the model's modification time to the latest one of the files it was read from.
	 */
	public static void setModelModificationTime(MIRModel model, File[] files)
	{
		// Null entries are skipped; when every time is 0, for example because all files are
		// missing, the model time is left unchanged.
		long time = 0;
		for (File file : files)
			if (file != null)
				time = Math.max(time, getLastModificationTime(file));
		if (time > 0)
			model.setModificationTime(new MIRDate(time));
	}

	/**
	 * Whether the header text stands in the file's first kilobyte (so after an XML declaration, a
	 * DOCTYPE or a leading '<'); false when the file can't be read.
	 */
	public static boolean checkFileHeader(File file, String header)
	{
		try (InputStream in = new FileInputStream(file))
		{
			// Reads at most 1024 bytes and decodes them as UTF-8, so a header cut at the boundary
			// or written in another encoding is not found; a shorter file is read whole.
			return new String(in.readNBytes(1024), StandardCharsets.UTF_8).contains(header);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * The builder does not load external DTDs, does not resolve external general or parameter
	 * entities, and leaves entity references unexpanded; namespace awareness is the caller's
	 * choice.
	 */
	private static DocumentBuilder newDocumentBuilder(boolean namespaceAware) throws ParserConfigurationException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(namespaceAware);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder();
	}

	public static Document parseXmlFile(File file, MIRLogger logger) throws IOException, ParserConfigurationException, SAXException
	{
		// Parses without namespace awareness.
		return parseXmlFile(file, false, logger);
	}

	public static Document parseXmlFile(File file, boolean namespaceAware, MIRLogger logger) throws IOException, ParserConfigurationException, SAXException
	{
		DocumentBuilder builder = newDocumentBuilder(namespaceAware);
		// Parse warnings and errors go to a SAXErrorHandler built on the logger.
		builder.setErrorHandler(new SAXErrorHandler(logger));
		return builder.parse(file);
	}

	public static Document parseXmlStream(InputStream in, MIRLogger logger) throws IOException, ParserConfigurationException, SAXException
	{
		DocumentBuilder builder = newDocumentBuilder(false);
		builder.setErrorHandler(new SAXErrorHandler(logger));
		return builder.parse(in);
	}

	public static Document parseXmlString(String xml, MIRLogger logger) throws IOException, ParserConfigurationException, SAXException
	{
		DocumentBuilder builder = newDocumentBuilder(false);
		builder.setErrorHandler(new SAXErrorHandler(logger));
		// The string is read as characters through a reader, so any encoding named in its XML
		// declaration plays no part.
		return builder.parse(new InputSource(new StringReader(xml)));
	}

	/**
	 * Writes the text into the file in UTF-8.
	 */
	public static void writeXmlFile(String xml, File file) throws IOException
	{
		// The stream opened this way creates the file or truncates an existing one; the text is
		// written as is, and any encoding named in its declaration is not checked.
		try (OutputStream out = Files.newOutputStream(file.toPath()))
		{
			out.write(xml.getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Writes the model into a model file.
	 */
	public static void serialize(MIRModel model, MIRLogger logger, String path) throws MIRException
	{
		// The model is written to the file at the path through MIRMIXExport.
		new MIRMIXExport().run(new File(path), model);
	}

	/**
	 * Downloads the page into the file; the user agent may be null. An I/O error is logged and
	 * gives false.
	 */
	public static boolean downloadWebPageToFile(URL url, File file, String userAgent, MIRLogger logger)
	{
		try
		{
			// Opening the connection sends no request; getInputStream below does, and it throws on
			// failures such as unreachable hosts or HTTP error statuses.
			URLConnection connection = url.openConnection();
			if (userAgent != null)
				connection.setRequestProperty("User-Agent", userAgent);
			try (InputStream in = connection.getInputStream())
			{
				// The whole body is copied, replacing any existing file.
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			return true;
		}
		catch (IOException e)
		{
			// Failures are logged with the URL and the error, then reported as false instead of
			// being thrown.
			BLIB.DBG_ERROR_DOWNLOADING_FROM_URL.log(logger, url.toString(), e.toString());
			return false;
		}
	}

	/**
	 * Matches names against a glob pattern: '*' any characters, '?' one, {a,b} either.
	 */
	public static class GlobMatcher
	{
		private final java.nio.file.PathMatcher matcher;

		public GlobMatcher(String pattern)
		{
			// Uses the default file system's glob syntax, in which '*' stops at a separator, '**'
			// crosses it, and brackets give character classes.
			matcher = java.nio.file.FileSystems.getDefault().getPathMatcher("glob:" + pattern);
		}

		public boolean match(String name)
		{
			// The name becomes a path first, so a name with separators is matched part by part,
			// and a name the file system can't express throws InvalidPathException.
			return matcher.matches(java.nio.file.Paths.get(name));
		}
	}

	/**
	 * Tidies what a report bridge made in the connection packages of its store connections for the
	 * names its expressions reference: the features of each classifier get their positions, and a
	 * package left with no element is deleted.
	 */
	public static void processConnectionPackageImportedObjects(MIRStoreModel model)
	{
		for (MIRStoreConnection connection : model.getStoreConnections())
		{
			// The package list is copied because empty packages are deleted during the loop.
			for (MIRConnectionPackage connectionPackage : new ArrayList<MIRConnectionPackage>(connection.getConnectionPackages()))
			{
				// A package with no elements is deleted and skipped.
				if (connectionPackage.getNamespaceElementCount() == 0)
				{
					connectionPackage.delete();
					continue;
				}
				for (MIRNamespaceElement element : connectionPackage.getNamespaceElements())
				{
					if (!(element instanceof MIRClassifier))
						continue;
					// Positions restart at 0 for each classifier and follow the order getFeatures
					// returns, so three features become 0, 1 and 2.
					short position = 0;
					for (MIRFeature feature : ((MIRClassifier) element).getFeatures())
						feature.setPosition(position++);
				}
			}
		}
	}
}
