/*
 * Adapts one object read through a model cache to the ComparableModelObject interface that the
 * comparator walks. The constructor records an Entity for the object and queries the shared Links
 * once for its parent link, its child links and two fixed sets of incoming link types used as data
 * and control neighbours. The navigation methods turn an index into those lists into a new
 * ModelObject sharing the same cache and Links. Equality, hashing, ordering and toString all
 * delegate to the Entity.
 */
package MITI.comparison.tool;

import MITI.MIRException;
import MITI.comparison.core.ComparableModelObject;
import MITI.lineage.links.Link;
import MITI.lineage.links.Links;
import MITI.lineage.links.ModelLineageBuilder;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.mix.MIRMixCache;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.EntityType;
import MITI.server.services.common.mir.ObjectDefinition;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.List;

public class ModelObject implements ComparableModelObject, Comparable<ModelObject> {
	
	private Entity object = null;
	private MIRMixCache cache = null;
	private Links links = null;
	private List<Link> children = null;
	private Link parentLink = null;
	private List<Link> dataLinks = null;
	private List<Link> ctrlLinks = null;
	/**
	 * Result of loadModel, kept so the nested model is loaded once; stays null for objects that
	 * are not content.
	 */
	private ModelObject childModelObject = null;
	
	public ModelObject(MIRObject mirObject, MIRMixCache cache, Links links) {
		this(cache.getObjectDefinition(mirObject), cache, links);
	}
	
	public ModelObject(ObjectDefinition objectDef, MIRMixCache cache, Links links) {
		object = buildEntity(objectDef);
		this.cache = cache;
		this.links = links;
		// link type 7 connects a parent object to its children
		this.children = links.getLinksToDestinationObject(objectDef, new byte[] { 7 });
		// Only the first incoming parent-child link is kept; with none, parentLink stays null and
		// getParentObject returns null.
		if (children.size() > 0) {
			parentLink = children.get(0);
		}
		// children is reused: the incoming list above only served to find the parent, and from
		// here on it holds the outgoing links to child objects.
		this.children = links.getLinksFromSourceObject(objectDef, new byte[] { 7 });
		// These lists hold links ending at this object, so getDataObject and getControlObject
		// follow them back to their source objects.
		this.dataLinks = links.getLinksToDestinationObject(
				objectDef, 
				new byte[] { 3, 4, 0, 14, 1, 12, 15 });
		this.ctrlLinks = links.getLinksToDestinationObject(
				objectDef, 
				new byte[] { 2, 16, 13, 17 });
	}
	
	/**
	 * The Entity identifier is the object definition itself, and the type carries only its id.
	 */
	private Entity buildEntity(ObjectDefinition objectDef) {
		Entity entity = new Entity();
		entity.setId(objectDef);
		entity.setName(objectDef.getObjectName());
		EntityType entityType = new EntityType();
		entityType.setId(objectDef.getObjectType());
		entity.setEntityType(entityType);
		return entity;
	}

	/**
	 * Loads and caches a nested model when the object is content and returns null otherwise; in
	 * the null case the lookup repeats on every call.
	 */
	public ComparableModelObject loadModel() throws MIRException {
		if (childModelObject == null) {
			MIRObject mirObject = cache.getMirObject(object.getId());
			// only objects of type 159 hold a loadable model
			if (mirObject.isInstanceOf(MIRElementType.CONTENT)) {
				MIRModel model = cache.loadModel((MIRContent) (Object) mirObject);
				Links links = ModelLineageBuilder.buildLinks(model, cache);
				childModelObject = new ModelObject(model, cache, links);
			}
		}
		return childModelObject;
	}
	
	/**
	 * @return the SDK object this wraps, whose attributes the comparator reads
	 */
	MIRObject getMirObject() {
		return cache.getMirObject(object.getId());
	}

	public void releaseModel() throws MIRException {
		if (childModelObject != null) {
			// childModelObject stays set after the removal, so a later loadModel returns this same
			// wrapper instead of loading again.
			cache.removeModel((MIRModel) cache.getMirObject(childModelObject.object.getId()));
		}
	}

	@Override
	public int compareTo(ModelObject o) {
		return object.compareTo(o.object);
	}
	
	@Override
	public boolean equals(Object obj) {
		return obj instanceof ModelObject && object.equals(((ModelObject) obj).object);
	}

	@Override
	public int hashCode() {
		return object.hashCode();
	}
	
	@Override
	public String toString() {
		return object.toString();
	}

	@Override
	public Entity getObject() {
		return object;
	}

	@Override
	public int getChildObjectCount() {
		return children.size();
	}

	@Override
	public ComparableModelObject getChildObject(int index) {
		// The index runs from 0 to getChildObjectCount() minus 1; each call builds a new wrapper,
		// which queries the links again in its constructor.
		ObjectIdentifier objectId = children.get(index).getDestinationId();
		MIRObject mirObject = cache.getMirObject(objectId);
		return new ModelObject(mirObject, cache, links);
	}

	@Override
	public ComparableModelObject getParentObject() {
		if (parentLink == null) {
			return null;
		}
		ObjectIdentifier objectId = parentLink.getSourceId();
		MIRObject mirObject = cache.getMirObject(objectId);
		return new ModelObject(mirObject, cache, links);
	}

	@Override
	public int getDataObjectCount() {
		return dataLinks.size();
	}

	@Override
	public ComparableModelObject getDataObject(int index) {
		ObjectIdentifier objectId = dataLinks.get(index).getSourceId();
		MIRObject mirObject = cache.getMirObject(objectId);
		return new ModelObject(mirObject, cache, links);
	}

	@Override
	public int getControlObjectCount() {
		return ctrlLinks.size();
	}

	@Override
	public ComparableModelObject getControlObject(int index) {
		ObjectIdentifier objectId = ctrlLinks.get(index).getSourceId();
		MIRObject mirObject = cache.getMirObject(objectId);
		return new ModelObject(mirObject, cache, links);
	}

}
