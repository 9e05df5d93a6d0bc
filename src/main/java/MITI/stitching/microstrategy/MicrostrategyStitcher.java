package MITI.stitching.microstrategy;

import MITI.messages.MIRStitchingUtil.STCHU;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.stitching.Stitcher;
import MITI.stitching.StitchingObject;
import MITI.stitching.base.StitchingOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This stitcher implements the MSTR stitching rules.
 */
public abstract class MicrostrategyStitcher<T extends StitchingObject<T> & MicrostrategyStitchingObject, E extends Exception> extends Stitcher<T, E> {
	public MicrostrategyStitcher(StitchingOptions options) {
		super(options);
	}

	/**
	 * Matches the source with the target, then matches the grandchildren of the source
	 * with the grandchildren of the target by name, alternate name or external id.
	 * @param source source object
	 * @param target target object
	 * @throws E exception
	 */
	@Override
	protected void stitchChildren(T source, T target) throws AuthenticationException, AuthorizationException, E {
		//
		// Match the source with the target
		//
		match(source, target);

		//
		// Index the children of the target by name, and their children
		// by name and alternate name.
		Collection<T> sChildren = this.getChildren(source);
		Collection<T> tChildren = this.getChildren(target);
		
		//
		// Match children: Search both for fully and partial qualified names
		//
		Map<String, List<T>> tTargetKeys = new HashMap<String, List<T>>();
		// Parents are keyed by name, so when two target parents share a name, only the last one
		// put is kept.
		Map<String, T> tTargetParents = new HashMap<String, T>();
		for (T tCandidate : tChildren) {
			String tName = tCandidate.getName();
			tTargetParents.put(tName, tCandidate);
			Collection<T> tTargetChildren = this.getChildren(tCandidate);		
			for (T tChild : tTargetChildren) {
				String tChildName = tChild.getName();
				// Each grandchild is indexed by its name and, if present, its alternate name. One
				// child can sit under two keys, and one key can hold several children.
				List<T> tCandidates = tTargetKeys.get(tChildName);
				if(tCandidates == null) {
					tCandidates = new ArrayList<T>();
					tTargetKeys.put(tChildName, tCandidates);
				}
				tCandidates.add(tChild);
				String tChildNoAgg = ((MicrostrategyStitchingObject)tChild).getAlternateName();
				if(!tChildNoAgg.isEmpty()) {
					List<T> tCandidatesNoAgg = tTargetKeys.get(tChildNoAgg);
					if(tCandidatesNoAgg == null) {
						tCandidatesNoAgg = new ArrayList<T>();
						tTargetKeys.put(tChildNoAgg, tCandidatesNoAgg);
					}
					tCandidatesNoAgg.add(tChild);					
				}							
			}
		}
			
		//
		// Look for matching children using their names
		//
		for (T sChild : sChildren) {
			String sChildName = sChild.getName();

			//
			// Deal with hierarchies
			//
			if(sChildName.isEmpty()) {
				//
				// Handle Stars
				//
				Collection<T> sSpecificValues = this.getChildren(sChild);
				for (T sSpecificValue : sSpecificValues) {
					// A star is matched with every child of every target parent. For example, 3
					// parents with 4 children each give 12 matches for one star.
					if(sSpecificValue.isStar()) {
						//
						// It is a star: match text against text
						//
						for (T tCandidate : tTargetParents.values()) {
							Collection<T> tSpecificValues = this.getChildren(tCandidate);
							for (T tSpecificValue : tSpecificValues) {
								//
								// All pairs should be stitched
								//
								this.match(sSpecificValue, tSpecificValue);
							}
						}
					}
					else {
						//
						// It is not a star: match using the external id
						//
						String sSpecificValueExternalId = ((MicrostrategyStitchingObject)sSpecificValue).getExternalId();
						// The external id is looked up first among grandchild names and alternate
						// names, and every hit is matched.
						List<T> tSpecificValuePeers = tTargetKeys.get(sSpecificValueExternalId);
						if(tSpecificValuePeers != null) {
							for (T tSpecificValuePeer : tSpecificValuePeers) {
								this.match(sSpecificValue, tSpecificValuePeer);
							}
						}
						else {
							// Still didn't match. Try with an hierarchy.
							T tCandidate = tTargetParents.get(sSpecificValueExternalId);
							if(tCandidate != null) {
								Collection<T> tSpecificValues = this.getChildren(tCandidate);
								for (T tSpecificValue : tSpecificValues) {
									this.match(sSpecificValue, tSpecificValue);
								}
							}
							else if(!sSpecificValue.isAmbiguous()) {
								this.printWarning(STCHU.WRN_MISSING_CONNECTION_OBJECT.getMessage(this.getPath(sSpecificValue)));
							}
						}
					}
				}
			}
			else {
				//
				// Deal with non-hierarchies
				//
				T tCandidate = tTargetParents.get(sChildName);
				if(tCandidate != null) {
					this.match(sChild, tCandidate);
					Collection<T> sSpecificValues = this.getChildren(sChild);
					for (T sSpecificValue : sSpecificValues) {
						boolean matched = false;
						// The target children are fetched again for every source child.
						Collection<T> tSpecificValues = this.getChildren(tCandidate);
						for (T tSpecificValue : tSpecificValues) {
							// Here matching uses exact names only, not alternate names. All target
							// children with an equal name are matched.
							if(sSpecificValue.getName().equals(tSpecificValue.getName())) {
								matched = true;
								this.match(sSpecificValue, tSpecificValue);
							}
						}
						if(!matched && !sSpecificValue.isAmbiguous()) {
							this.printWarning(STCHU.WRN_MISSING_CONNECTION_OBJECT.getMessage(this.getPath(sSpecificValue)));
						}
					}
				}
			}
		}		
	}

	@Override
	protected Collection<T> listReferences(T object)
	{
		return null;
	}

}
