/*
 * Static helpers for importing a Talend project into a MIR model. They cover a two-pass lookup of
 * a model object below a container, a name-matched classifier map between two datasets, a scan of
 * the project's routine item files, and string rewrites for item text and context parameter
 * values. searchMirObject relies on collect, which gathers candidates with a depth-limited
 * traversal, and connectInputOutputDatasets relies on getFeatureByName to pair features. replaceRN
 * and replaceRNPlaceHolder share RN_PLACEHOLDER and work as a pair. No method keeps state between
 * calls.
 */
package MITI.bridges.Talend.Import.Processor;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Set;

import MITI.bridges.Talend.Common.Wrappers.ContextParameterTypeWrapper;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRObject;
import MITI.sdk.MIR_Object;

/**
 * Lookups and text helpers shared by the job processors and the component converters.
 */
public class TalendHelper {

	/**
	 * The first object of the element type, at most depth levels below container, whose native id
	 * is key; when none has that native id, the first whose name is key. Null when there is none.
	 */
	public static MIRObject searchMirObject(MIRObject container, short type, int depth, String key) {
		// All candidates are gathered before matching so that a native-id match wins over an
		// earlier name match: if the first object is named A and a later one has native id A, the
		// later one is returned.
		List<MIRObject> found = new ArrayList<MIRObject>();
		collect(container, type, depth, found);
		for (MIRObject obj : found) {
			// Only MIRElement objects are checked for a native id; other objects can still match
			// by name in the second pass. A null key throws NullPointerException at the equals
			// call.
			if (obj instanceof MIRElement && key.equals(((MIRElement) obj).getNativeId())) {
				return obj;
			}
		}
		for (MIRObject obj : found) {
			if (key.equals(obj.getName())) {
				return obj;
			}
		}
		return null;
	}

	/**
	 * Appends to found, in traversal order, the objects of the given type met below container
	 * within depth levels.
	 */
	private static void collect(MIRObject container, final short type, final int depth, final List<MIRObject> found) {
		try {
			container.depthTraversal(new MIR_Object.MIRTraversalOperation() {
				// level counts levels below the start. It begins at -1, rises on each pre_process
				// whose parent was traversed and falls on each post_process, so an object
				// pre-processed while it is still -1 is not collected.
				private int level = -1;

				public boolean traverse(MIRObject obj) {
					// Descent goes on only while the next level stays under depth: with depth 0
					// the test -1 + 1 < 0 fails at once, and with depth 2 it holds at levels -1
					// and 0.
					return level + 1 < depth;
				}

				public void pre_process(MIRObject obj, boolean traversedParent) {
					if (level >= 0 && obj.isInstanceOf(type)) {
						found.add(obj);
					}
					if (traversedParent) {
						level++;
					}
				}

				public void post_process(MIRObject obj) {
					level--;
				}
			});
		} catch (Exception e) {
			// the traversal itself throws nothing
		}
	}

	/**
	 * A classifier map from source to target whose feature maps pair the features of equal name.
	 * The caller adds it to its model.
	 */
	public static MIRClassifierMap connectInputOutputDatasets(MIRClassifier source, MIRClassifier target) {
		MIRClassifierMap classifierMap = new MIRClassifierMap();
		classifierMap.addSourceClassifier(source);
		classifierMap.addDestinationClassifier(target);
		// Source features are visited in iterator order. A feature with no equally named target
		// feature gets no feature map, so the result can hold fewer feature maps than the source
		// has features, or none.
		Iterator<?> it = source.getFeatureIterator();
		while (it.hasNext()) {
			MIRFeature sourceFeature = (MIRFeature) it.next();
			// Matching ignores case, so a source CUSTOMER_ID pairs with a target customer_id.
			MIRFeature targetFeature = getFeatureByName(sourceFeature.getName(), target);
			if (targetFeature != null) {
				MIRFeatureMap featureMap = new MIRFeatureMap();
				featureMap.addSourceFeature(sourceFeature);
				featureMap.addDestinationFeature(targetFeature);
				featureMap.setOperation(sourceFeature.getName());
				classifierMap.addFeatureMap(featureMap);
			}
		}
		return classifierMap;
	}

	/**
	 * The feature of the classifier whose name equals name, ignoring case, or null.
	 */
	public static MIRFeature getFeatureByName(String name, MIRClassifier classifier) {
		Iterator<?> it = classifier.getFeatureIterator();
		while (it.hasNext()) {
			MIRFeature feature = (MIRFeature) it.next();
			// The first feature in iterator order wins, so with target features Name and NAME a
			// lookup of name returns Name.
			if (feature.getName().equalsIgnoreCase(name)) {
				return feature;
			}
		}
		return null;
	}

	/**
	 * The names of the routine items of the project (code/routines and its subfolders).
	 */
	public static Set<String> getRoutines(File projectFolder) {
		Set<String> names = new TreeSet<String>();
		// Only the code/routines tree is scanned, and a missing folder gives an empty set. The
		// TreeSet sorts the names and keeps one entry per routine, so Utils_0.1.item and
		// Utils_0.2.item both give Utils.
		addRoutines(new File(new File(projectFolder, "code"), "routines"), names);
		return names;
	}

	private static void addRoutines(File folder, Set<String> names) {
		File[] files = folder.listFiles();
		// listFiles returns null when the path is not a readable directory; nothing is added then.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				addRoutines(file, names);
			} else if (file.getName().endsWith(".item")) {
				names.add(routineName(file.getName()));
			}
		}
	}

	/**
	 * "StringHandling_0.1.item" gives "StringHandling".
	 */
	static String routineName(String itemFileName) {
		// The caller guarantees the .item suffix, which is cut by its length: tUtil_1.0.item gives
		// tUtil_1.0.
		String name = itemFileName.substring(0, itemFileName.length() - ".item".length());
		int version = name.lastIndexOf('_');
		// The text after the last underscore is dropped as the version: tUtil_1.0 gives tUtil and
		// my_util_1.0 gives my_util. An underscore at index 0, or none at all, leaves the name
		// whole.
		return version > 0 ? name.substring(0, version) : name;
	}

	/**
	 * Line breaks of a query, written as \r\n (or \n) escapes in the item file, become a
	 * placeholder, so that context parsing sees one line.
	 */
	public static String replaceRN(String text) {
		// The \r\n escape is replaced before the \n escape. In the other order, each pair would
		// leave a stray \r escape in front of a placeholder.
		return text.replace("\\r\\n", RN_PLACEHOLDER).replace("\\n", RN_PLACEHOLDER);
	}

	/**
	 * The placeholders left by replaceRN become real line breaks.
	 */
	public static String replaceRNPlaceHolder(String text) {
		// Every placeholder becomes a single \n, so text that had \r\n escapes comes back with \n
		// line breaks only.
		return text.replace(RN_PLACEHOLDER, "\n");
	}

	/**
	 * The placeholder must not occur in real item text, or replaceRNPlaceHolder would turn that
	 * text into a line break too.
	 */
	private static final String RN_PLACEHOLDER = "__TALEND_RN__";

	/**
	 * An empty value of a numeric or boolean context parameter gets that type's default value;
	 * other values are returned as they are.
	 */
	public static String setDefaultValueIfEmpty(ContextParameterTypeWrapper parameter, String value) {
		if (value != null && !value.isEmpty()) {
			return value;
		}
		// An empty id_Double parameter gives 0.0 and an empty id_Boolean gives false. Values that
		// are not empty never reach this switch.
		switch (parameter.getType()) {
		case "id_Integer":
		case "id_Long":
		case "id_Short":
		case "id_Byte":
			return "0";
		case "id_Float":
		case "id_Double":
		case "id_BigDecimal":
			return "0.0";
		case "id_Boolean":
			return "false";
		default:
			// For any other type id, the empty or null value is returned exactly as given.
			return value;
		}
	}
}
