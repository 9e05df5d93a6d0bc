// Stand-in for the interface (mapping) of the Data Integrator SDK (the vendor's repository client,
// not served by Maven Central): its target datastore, through the base object of a shortcut.
package oracle.odi.domain.project;

public interface OdiInterface {

	interface TargetDataStore {
	}

	boolean isShortcut();

	OdiInterface getShortcutBaseObject();

	TargetDataStore getTargetDataStore();
}
