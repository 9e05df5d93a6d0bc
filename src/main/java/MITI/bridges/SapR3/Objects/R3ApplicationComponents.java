/*
 * Builds the application component tree from three kinds of rows, then one import step. Hierarchy
 * rows are collected, and processHieararchies picks the first as the application hierarchy.
 * Component rows make unattached model objects that are registered at once. Tree rows of that
 * hierarchy record each component's parent, and importComponents then attaches every component.
 * The calls must keep this order: tree rows read before processHieararchies compare against null,
 * record no parent, and every component lands at the top.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectId;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The application components and their tree. Rows: hierarchies [hierarchy id, text]; components
 * [component id, name (e.g. FI-GL), text]; tree nodes [hierarchy id, component id, parent
 * component id]. Only the nodes of the first hierarchy listed, the application hierarchy, build
 * the tree; a component without a parent is at the top of the model.
 */
public abstract class R3ApplicationComponents<T extends MIRObject> extends R3ObjectContainerBase<T> {
	protected R3ApplicationComponents() {
		super(R3ObjectType.ApplicationComponent);
	}

	private final List<String> hierarchies = new ArrayList<String>();
	private String applicationHierarchy = null;
	private final Map<String, T> components = new LinkedHashMap<String, T>();
	/**
	 * Child component id to parent component id, kept only for the application hierarchy and for
	 * parents that are not empty.
	 */
	private final Map<String, String> parents = new LinkedHashMap<String, String>();

	/** The model object of a component, not attached yet. */
	protected abstract T createComponent(String nativeId, String name, String text);

	/** Puts a component under its parent, or at the top of the model when parent is null. */
	protected abstract void attach(T component, T parent, MIRModel model);

	public void initHierarchy(String[] row) {
		hierarchies.add(tryGetValue(row, 0));
	}

	public void processHieararchies() {
		applicationHierarchy = hierarchies.isEmpty() ? null : hierarchies.get(0);
	}

	public void initComponents(String[] row) {
		String id = tryGetValue(row, 0);
		String nativeId = new R3ObjectId(R3ObjectType.ApplicationComponent, id).toString();
		T component = createComponent(nativeId, tryGetValue(row, 1), tryGetValue(row, 2));
		components.put(id, component);
		addObject(nativeId, component);
	}

	public void initComponentTrees(String[] row) {
		if (tryGetValue(row, 0).equals(applicationHierarchy) && !tryGetValue(row, 2).isEmpty())
			parents.put(tryGetValue(row, 1), tryGetValue(row, 2));
	}

	public void importComponents(MIRModel model) {
		for (Map.Entry<String, T> component : components.entrySet())
			attach(component.getValue(), components.get(parents.get(component.getKey())), model);
	}

	@Override
	public void finish() {
		components.clear();
		parents.clear();
	}
}
