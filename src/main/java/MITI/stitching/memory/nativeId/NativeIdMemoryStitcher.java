/*
 * Gives native-id stitching its navigation and id loading over an MIR object cache and lineage
 * links, both fixed at construction and shared by every call. Children, references and default
 * level attributes are found the same way: the parent's MIR object is turned into its cache
 * identifier, and the links leaving that identifier are filtered by one link type code. Each
 * link's destination is then looked up in the cache and wrapped. Native and external ids are
 * loaded differently, by collecting elements under the object and keeping those whose id is not
 * empty.
 */
package MITI.stitching.memory.nativeId;

import MITI.MIRException;
import MITI.lineage.links.Link;
import MITI.lineage.links.Links;
import MITI.sdk.MIRConnectionElement;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRObject;
import MITI.sdk.mix.MIRObjectCache;
import MITI.sdk.util.ObjectCollector;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.stitching.base.StitchingOptions;
import MITI.stitching.nativeId.NativeIdStitcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * This class performs native id stitching using a MIR object cache and lineage links.
 * 
 */
public class NativeIdMemoryStitcher extends NativeIdStitcher<NativeIdStitchableObject, MIRException> {

	/**
	 * MIR Object Cache.
	 */
	private MIRObjectCache cache;
	/**
	 * Lineage links.
	 */
	private Links links;

	/**
	 * Constructor.
	 * @param cache MIR Object Cache
	 * @param links lineage links
	 * @param options stitching options
	 */
	public NativeIdMemoryStitcher(MIRObjectCache cache, Links links, StitchingOptions options) {
		super(options);
		this.cache = cache;
		this.links = links;
	}

	@Override
	public String getPath(NativeIdStitchableObject object) throws MIRException {
		return object.getPath();
	}
	
	@Override
	public List<NativeIdStitchableObject> listChildren(NativeIdStitchableObject parent) throws MIRException {
		List<NativeIdStitchableObject> children = new ArrayList<NativeIdStitchableObject>();
		
		// Translates the wrapped MIR object into the identifier that the links are keyed by, using
		// the same cache that later resolves each destination.
		ObjectIdentifier secondaryId = cache.getObjectIdentifier(parent.getObject());
		// Only links whose type is the single code in this array count; listReferences and
		// getDefaultLevelAttributes repeat these steps with a different code.
		Links linkChildren = links.getLinksFromSourceObject(secondaryId, new byte [] { 7 });
		
		for (Link link : linkChildren) {
			// Each destination id is mapped back to a MIR object through the cache, and the list
			// keeps the order in which the links are iterated.
			MIRObject mirObject = cache.getMirObject(link.getDestinationId());
			children.add(new NativeIdStitchableObject(mirObject));
		}
		
		return children;
	}

	@Override
	public List<NativeIdStitchableObject> listReferences(NativeIdStitchableObject parent) throws MIRException {
		List<NativeIdStitchableObject> references = new ArrayList<NativeIdStitchableObject>();
		ObjectIdentifier secondaryId = cache.getObjectIdentifier(parent.getObject());
		
		// References use their own link type code but the same lookup and wrapping as children.
		Links linkChildren = links.getLinksFromSourceObject(secondaryId, new byte [] { 20 });
		for (Link link : linkChildren) {
			MIRObject mirObject = cache.getMirObject(link.getDestinationId());
			references.add(new NativeIdStitchableObject(mirObject));
		}
		
		return references;
	}
	
	
	@Override
	public List<NativeIdStitchableObject> getDefaultLevelAttributes(NativeIdStitchableObject parent) throws MIRException {
		List<NativeIdStitchableObject> references = new ArrayList<NativeIdStitchableObject>();
		ObjectIdentifier secondaryId = cache.getObjectIdentifier(parent.getObject());
		
		// The base stitcher's resolveSupplier calls this for a classifier and resolves each
		// returned attribute further.
		Links linkChildren = links.getLinksFromSourceObject(secondaryId, new byte [] { 22 });
		for (Link link : linkChildren) {
			MIRObject mirObject = cache.getMirObject(link.getDestinationId());
			references.add(new NativeIdStitchableObject(mirObject));
		}
		
		return references;
	}
	
	@Override
	protected Collection<NativeIdStitchableObject> loadNativeIds(NativeIdStitchableObject object) throws MIRException {
		List<NativeIdStitchableObject> nativeIds = new ArrayList<NativeIdStitchableObject>();
		// Collects the elements reachable from the object by the generic element type code; the
		// raw Set cast defers type checks to the loop.
		final Set<MIRElement> elements = (Set<MIRElement>) (Set) new ObjectCollector(new short [] {MIRElementType.ELEMENT}).collect(object.getObject());
		for (MIRElement element : elements) {
			// Elements with an empty native id are skipped, so only usable match keys reach the
			// target index.
			if(!element.getNativeId().isEmpty()) {
				nativeIds.add(new NativeIdStitchableObject(element));
			}
		} 
		return nativeIds;
	}

	@Override
	protected Collection<NativeIdStitchableObject> loadExternalIds(NativeIdStitchableObject object) throws MIRException {
		List<NativeIdStitchableObject> externalIds = new ArrayList<NativeIdStitchableObject>();
		// Only connection elements and connection features are gathered, since these are the two
		// types whose external id is read below.
		final Set<MIRElement> elements = (Set<MIRElement>) (Set) new ObjectCollector(new short [] {MIRElementType.CONNECTION_ELEMENT, MIRElementType.CONNECTION_FEATURE}).collect(object.getObject());
		for (MIRElement element : elements) {
			// Starts empty, so an element of neither checked class fails the isEmpty test below
			// and is dropped.
			String externalId = "";
			if((Object)element instanceof MIRConnectionElement) {
				externalId = ((MIRConnectionElement)(Object)element).getExternalId();
			} else if((Object)element instanceof MIRConnectionFeature) {
				externalId = ((MIRConnectionFeature)(Object)element).getExternalId();
			}
			if(!externalId.isEmpty()) {
				externalIds.add(new NativeIdStitchableObject(element));
			}
		} 
		return externalIds;
	}

	
}
