/*
 * Writes each generically imported component name to the debug log once, using one static instance
 * shared by all callers.
 */
package MITI.bridges.Talend.Import;

import java.util.HashSet;
import java.util.Set;

import MITI.messages.MIRTalend.MBI_TALEND;

/**
 * Notes, once per name, each component that is imported only generically.
 */
public class LoaderLog {

	private static LoaderLog _instance = new LoaderLog();

	private final Set<String> _components = new HashSet<String>();

	public static LoaderLog getInstance() {
		return _instance;
	}

	public synchronized void LogComponent(String componentName) {
		// add returns false for a name already seen, so repeats are not logged. synchronized keeps
		// the HashSet consistent across threads.
		if (_components.add(componentName)) {
			MBI_TALEND.DBG.log("Component imported generically: " + componentName);
		}
	}
}
