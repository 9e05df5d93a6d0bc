/*
 * Supplies the MicroStrategy stitching rules with paths and child lists taken from in-memory MIR
 * objects wrapped as stitchable objects. Which children are listed depends on the kind of the
 * wrapped object. A model yields the classifiers collected for two type codes, and a store
 * connection yields its connection classifiers. A classifier yields only those features that are
 * conditions, connection features or report attributes, and any other kind of object has no
 * children.
 */
package MITI.stitching.memory.microstrategy;

import MITI.MIRException;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionClassifier;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRReportAttribute;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.util.ObjectCollector;
import MITI.stitching.base.StitchingOptions;
import MITI.stitching.microstrategy.MicrostrategyStitcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * MSTR stitcher working on in-memory MIR objects.
 * 
 */
public class MicrostrategyMemoryStitcher extends MicrostrategyStitcher<MicrostrategyStitchableObject, MIRException> {

	/**
	 * Constructor.
	 * @param options stitching options
	 */
	public MicrostrategyMemoryStitcher(StitchingOptions options) {
		super(options);
	}

	@Override
	public String getPath(MicrostrategyStitchableObject object) throws MIRException {
		// The path comes from the wrapper itself, so no MIR lookup happens here.
		return object.getPath();
	}

	
	@Override
	public Collection<MicrostrategyStitchableObject> listChildren(MicrostrategyStitchableObject source) throws MIRException {
		Collection<MicrostrategyStitchableObject> children = new ArrayList<MicrostrategyStitchableObject>();
		MIRObject mirObject = source.getObject();
		
		if(mirObject instanceof MIRModel) {
			// List all the classifiers that can be stitched
			short [] types = new short [] { 
				122, 
				89 
			};
			// Going through the raw Set lets the collector's untyped result be read as
			// classifiers; the element type is only checked when the loop assigns each element to
			// MIRClassifier.
			final Set<MIRClassifier> classifiers = (Set<MIRClassifier>) (Set) new ObjectCollector(types).collect(mirObject);
			for (MIRClassifier classifier : classifiers) {
				children.add(new MicrostrategyStitchableObject(classifier));
			}
		}
		else if(mirObject instanceof MIRStoreConnection) {
			// List all the connection classifiers
			MIRStoreConnection storeConnection = (MIRStoreConnection)mirObject;
			SortedSet<MIRConnectionClassifier> things = (SortedSet<MIRConnectionClassifier>) (SortedSet) storeConnection.getConnectionClassifiers();
			for (MIRConnectionClassifier thing : things) {
				children.add(new MicrostrategyStitchableObject(thing));
			}
		}
		else if(mirObject instanceof MIRClassifier) {
			// List all the features
			MIRClassifier classifier = (MIRClassifier)mirObject;
			SortedSet<MIRFeature> features = (SortedSet<MIRFeature>) (SortedSet) classifier.getFeatures();
			for (MIRFeature feature : features) {
				// Casting to Object keeps these instanceof tests legal whatever the static type
				// relation; features of any other kind are not listed as children.
				if((Object)feature instanceof MIRCondition || (Object)feature instanceof MIRConnectionFeature || (Object)feature instanceof MIRReportAttribute) {
					children.add(new MicrostrategyStitchableObject(feature));
				}
			}
		}
		// Empty, not null, when the object is none of the three handled kinds.
		return children;
	}

}
