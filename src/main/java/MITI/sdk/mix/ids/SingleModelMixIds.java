/*
 * Adapts MIRObjectCache to MIRMixIdMap for writing a single model; the model id string passed to
 * add is ignored.
 */
package MITI.sdk.mix.ids;

import MITI.sdk.MIRObject;
import MITI.sdk.mix.MIRMixIdMap;
import MITI.sdk.mix.MIRObjectCache;
import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * Ids of the objects of one model, all under the model id 0 whatever the model id given: the root gets 1, the objects it holds
 * the following numbers (see MIRObjectCache).
 */
public class SingleModelMixIds extends MIRMixIdMap {

	/**
	 * One cache for each instance, so every writer gets its own numbering starting at 1.
	 */
	private final MIRObjectCache cache = new MIRObjectCache();
	@Override
	public void add(MIRObject root, String modelId) {
		// Adding a root that is already registered keeps its first numbers, because the cache
		// skips registered objects.
		cache.addModel(root, 0);
	}

	@Override
	public ObjectIdentifier getObjectIdentifier(MIRObject object) {
		return cache.getObjectIdentifier(object);
	}

	@Override
	public MIRObject getMirObject(ObjectIdentifier id) {
		return cache.getMirObject(id);
	}

	@Override
	public void put(ObjectIdentifier id, MIRObject object) {
		cache.put(id, object);
	}
}
