package MITI.stitching.nativeId;

import MITI.messages.MIRStitchingUtil.STCHU;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.stitching.Stitcher;
import MITI.stitching.StitchingObject;
import MITI.stitching.base.StitchingOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * This stitcher implements the logic to stitch objects based on NativeIds and External Ids.
 */
public abstract class NativeIdStitcher<T extends StitchingObject<T> & NativeIdStitchingObject, E extends Exception> extends Stitcher<T, E> {

	/**
	 * Constructor.
	 * @param options options
	 */
	public NativeIdStitcher(StitchingOptions options) {
		super(options);
	}

	/**
	 * The implementor of this abstract class must give support for model hierarchies.
	 * 
	 * @param feature object whose default level attributes are listed
	 * @return a list of default level attributes of the given object
	 * @throws E exception
	 */
	public abstract List<T> getDefaultLevelAttributes(T feature) throws AuthenticationException, AuthorizationException, E;
	

	/**
	 * Load Native Ids.
	 * @param object stitching object
	 * @return collection of native ids
	 */
	protected abstract Collection<T> loadNativeIds(T object)  throws AuthenticationException, AuthorizationException, E;

	
	/**
	 * Load External Ids.
	 * @param object stitching object
	 * @return collection of external ids
	 */
	protected abstract Collection<T> loadExternalIds(T object)  throws AuthenticationException, AuthorizationException, E;

	
	/**
	 * Matches the source with the target, then matches every external id bearer of the source
	 * with the resolved objects of the target bearing the same native id.
	 * @param source source object
	 * @param target target object
	 * @throws E exception
	 */
	@Override
	protected void stitchChildren(T source, T target) throws AuthenticationException, AuthorizationException, E {
		match(source, target);

		// A null processor means source external ids are compared exactly as loaded.
		NativeIdProcessor processor = NativeIdProcessor.getByName(this.getStitchingRule());

		Map<String, T> tNativeIds = this.getNativeIds(target);
		
		//
		// For all the external ids 
		//
		Map<String, List<T>> sExternalIds = this.getExternalIds(source);
		Set<Entry<String, List<T>>> entrySet = sExternalIds.entrySet();
		for (Entry<String, List<T>> sEntry : entrySet) {
			//
			// Make sure the source external id is transformed
			//
			String sExternalId = sEntry.getKey();
			if(processor != null) {
				// Only the source key is transformed. Target native ids are used as loaded, so the
				// processor must produce the target's form.
				sExternalId = processor.processNativeId(sExternalId);
			}
			
			//
			// Look for a MATCH
			//
			T tExternalIdBearer = tNativeIds.get(sExternalId);
			// An unmatched id produces one warning per id, not one per bearer.
			if(tExternalIdBearer != null) {
				List<T> sElements = sEntry.getValue();
				for (T sElement : sElements) {
					// Every bearer of this id is matched against the same resolved target objects.
					Collection<T> tObjects = this.resolveSupplier(tExternalIdBearer, true);
					for (T tObject : tObjects) {
						this.match(sElement, tObject);
					}
				}
			}
			else {
				this.printWarning(STCHU.WRN_MISSING_CONNECTION_OBJECT.getMessage(sExternalId));
			}
		}
	}

	/**
	 * Load all the native IDS of T and index them by native ID.
	 * @param tStart
	 * @return map indexed by native IDs with their bearers as values
	 */
	private Map<String, T> getNativeIds(T tStart) throws AuthenticationException, AuthorizationException, E {
		Map<String, T> tNativeIds = new HashMap<String, T>();
		Collection<T> tNativeIdObjects = tStart.getChildren();
		// The object's children slot works as a cache: null means not loaded yet. Loaded bearers
		// are stored on the object and reused, and an empty collection counts as loaded.
		if(tNativeIdObjects == null) {
			tNativeIdObjects = this.loadNativeIds(tStart);
			tStart.setChildren(tNativeIdObjects);
		}
		for (T tNativeIdObject : tNativeIdObjects) {
			String tNativeId = tNativeIdObject.getNativeId();
			if(!tNativeId.isEmpty()) {
				// When several bearers share a native id, the last one put wins.
				tNativeIds.put(tNativeId, tNativeIdObject);
			}
		}
		return tNativeIds;
	}

	/**
	 * Load all the external ID bearers of T and group them by ID.
	 * @param sStart
	 * @return map indexed by IDs with the lists of their bearers as values
	 */
	private Map<String, List<T>> getExternalIds(T sStart) throws AuthenticationException, AuthorizationException, E {
		Map<String, List<T>> sExternalIds = new HashMap<String, List<T>>();
		Collection<T> sExternalIdObjects = sStart.getChildren();
		if(sExternalIdObjects == null) {
			sExternalIdObjects = this.loadExternalIds(sStart);
			sStart.setChildren(sExternalIdObjects);
		}
		for (T sExternalIdObject : sExternalIdObjects) {
			// Bearers are grouped by the id returned from getNativeId, so several source objects
			// sharing an id all match the same target bearer.
			String sExternalId = sExternalIdObject.getNativeId();
			if(!sExternalId.isEmpty()) {
				List<T> sElements = sExternalIds.get(sExternalId);
				if(sElements == null) {
					sElements = new ArrayList<T>();
					sExternalIds.put(sExternalId, sElements);
				}
				sElements.add(sExternalIdObject);
			}
		}
		return sExternalIds;
	}
	

	/**
	 * Resolve a source object to an object that can be stitched
	 * @param tStart
	 * @param result whether the object itself is returned when nothing is resolved
	 * @return resolved stitched object
	 */
	private Collection<T> resolveSupplier(T tStart, boolean result) throws AuthenticationException, AuthorizationException, E {
		ArrayList<T> tResolvedList = new ArrayList<T>();
		// Hierarchies recurse into their children, classifiers into their default level
		// attributes, and features stop at their references. Nested calls pass false, so only the
		// outermost call can fall back to the object itself.
		if(tStart.isHierarchy()) {
			Collection<T> tChildren = this.getChildren(tStart);
			for (T tChild : tChildren) {
				Collection<T> tResolved = this.resolveSupplier(tChild, false);
				tResolvedList.addAll(tResolved);
			}
		}
		else if(tStart.isClassifier()) {
			List<T> tReferencedAttributes = this.getDefaultLevelAttributes(tStart);
			for (T tReferencedAttribute : tReferencedAttributes) {
				Collection<T> tResolved = this.resolveSupplier(tReferencedAttribute, false);
				tResolvedList.addAll(tResolved);
			}
		}
		else if(tStart.isFeature()) {
			Collection<T> tReferences = this.getReferences(tStart);
			for (T tReference : tReferences) {
				tResolvedList.add(tReference);
			}
		}
		// For example, a classifier with no default level attributes is returned as itself at the
		// top level, but contributes nothing when reached through recursion.
		if(tResolvedList.isEmpty() && result) {
			// Nothing was found.
			tResolvedList.add(tStart);
		}
		return tResolvedList;
	}
}
