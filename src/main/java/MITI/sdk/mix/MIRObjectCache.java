/*
 * Keeps a two-way map between objects in memory and their (model id, object id) identifiers, plus
 * the highest object id used for each model so new objects continue the numbering. addModel walks
 * a root and the objects it holds recursively and numbers them. put registers any pairing
 * directly. removeModel drops all identifiers that share a model id. Objects are matched by
 * identity and identifiers by equality.
 */
package MITI.sdk.mix;

import MITI.sdk.MIRMetaLink;
import MITI.sdk.MIRObject;
import MITI.server.services.common.mir.ObjectDefinition;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Identifiers of the objects of the models held in memory. The objects of a model, the model itself
 * first and then the objects it holds through links of type 3 in depth-first order, get the
 * object ids 1, 2, ... under the model's model id.
 */
public class MIRObjectCache {

	/**
	 * Keyed by identity, so two equal but distinct objects get separate identifiers.
	 */
	private final IdentityHashMap<MIRObject, ObjectIdentifier> identifiers = new IdentityHashMap<MIRObject, ObjectIdentifier>();
	private final HashMap<ObjectIdentifier, MIRObject> objects = new HashMap<ObjectIdentifier, MIRObject>();
	/**
	 * Holds the highest object id for each model id, so the next object added to that model gets
	 * one more.
	 */
	private final HashMap<Integer, Integer> lastIds = new HashMap<Integer, Integer>();

	/**
	 * @return the identifier of an object, or null when its model is not in the cache.
	 */
	public ObjectIdentifier getObjectIdentifier(MIRObject object) {
		return identifiers.get(object);
	}

	/**
	 * @return the object of an identifier, or null.
	 */
	public MIRObject getMirObject(ObjectIdentifier id) {
		return objects.get(id);
	}

	/**
	 * @return the identifier, type and name of an object, or null when its model is not in the cache.
	 */
	public ObjectDefinition getObjectDefinition(MIRObject object) {
		ObjectIdentifier id = getObjectIdentifier(object);
		return id == null ? null : new ObjectDefinition(id, object.getElementType(), object.getName());
	}

	public void put(ObjectIdentifier id, MIRObject object) {
		identifiers.put(object, id);
		objects.put(id, object);
		// Only a larger id raises the counter; for example, putting ids 5 and then 3 leaves it at
		// 5.
		Integer last = lastIds.get(id.getModelId());
		if (last == null || last < id.getObjectId()) {
			lastIds.put(id.getModelId(), id.getObjectId());
		}
	}

	/**
	 * Gives ids to a model (or any root object) and the objects it holds within the same model.
	 */
	public void addModel(MIRObject root, int modelId) {
		// An object that is already registered is skipped together with everything it holds, which
		// also ends the walk around cycles.
		if (identifiers.containsKey(root)) {
			return;
		}
		Integer last = lastIds.get(modelId);
		// Continues after the model's highest id; for example, a model id already at 7 gives the
		// root 8.
		put(new ObjectIdentifier(modelId, last == null ? 1 : last + 1), root);
		for (MIRMetaLink link : root.getMetaClass().getLinks()) {
			if (link.getType() != 3) {
				continue;
			}
			for (Iterator<? extends MIRObject> iter = link.getIterator(root); iter.hasNext();) {
				MIRObject child = iter.next();
				// Children whose root model differs are left out, so objects of other models get
				// no ids here.
				if (child.getRootModel() == root.getRootModel()) {
					// Recursing in link order gives the depth-first numbering; each level of
					// nesting adds a stack frame.
					addModel(child, modelId);
				}
			}
		}
	}

	/**
	 * Forgets the ids of the objects with the model id of the given object.
	 */
	public void removeModel(MIRObject root) {
		ObjectIdentifier rootId = identifiers.get(root);
		if (rootId == null) {
			return;
		}
		// Scans every identifier in the cache, because there is no index by model, so the cost
		// grows with the whole cache.
		for (Iterator<Map.Entry<ObjectIdentifier, MIRObject>> iter = objects.entrySet().iterator(); iter.hasNext();) {
			Map.Entry<ObjectIdentifier, MIRObject> entry = iter.next();
			if (entry.getKey().getModelId() == rootId.getModelId()) {
				identifiers.remove(entry.getValue());
				iter.remove();
			}
		}
		// Once the counter is gone, a model added again under that id starts over at 1.
		lastIds.remove(rootId.getModelId());
	}
}
