/*
 * Collects routine names from a project into a sorted set on one static instance, then answers
 * whether a dotted name starts with a known routine.
 */
package MITI.bridges.Talend.Import.Processor;

import java.util.Set;
import java.util.TreeSet;

import MITI.bridges.Talend.Import.DirectoryProcessor.TalendFolderType;
import MITI.bridges.Talend.Import.ProjectStructure;
import MITI.bridges.Talend.Import.ProjectStructure.ProjectItem;

/**
 * The routines of the project being imported, so that calls to them in expressions are known.
 */
public class RoutinesImport {

	private static RoutinesImport _instance = new RoutinesImport();

	/**
	 * Sorted and free of duplicates. Nothing shown removes names, so routines from every imported
	 * project accumulate.
	 */
	private final Set<String> _routines = new TreeSet<String>();

	public static RoutinesImport getInstance() {
		return _instance;
	}

	/**
	 * Records the names of the project's routine items.
	 */
	public void importRoutines(ProjectStructure project) {
		for (ProjectItem item : project.getProjectItemsByType(TalendFolderType.Routines).values()) {
			_routines.add(item.getName());
		}
	}

	/**
	 * True for a routine name, or a member of one ("StringHandling.UPCASE"), with or without the
	 * "routines." package prefix.
	 */
	public boolean hasRoutine(String name) {
		// Example: "routines.StringHandling.UPCASE" loses its prefix, the first dot is at 14, and
		// "StringHandling" is looked up. A name that starts with a dot is looked up whole, because
		// dot must be above zero.
		String n = name.startsWith("routines.") ? name.substring("routines.".length()) : name;
		int dot = n.indexOf('.');
		return _routines.contains(dot > 0 ? n.substring(0, dot) : n);
	}
}
