/*
 * Starts the dependency search of AbstractLineageAugmenter as soon as it is constructed and
 * answers its two callbacks by editing the model's feature maps in place. Each callback first
 * checks whether the map already holds the feature, so a dependency reported twice is added only
 * once.
 */
package MITI.lineage.links;

import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;

/**
 * Writes the dependencies AbstractLineageAugmenter finds into the model itself: a control
 * dependency becomes a control feature of the dependent column's feature map, and a data
 * dependency a source feature of it. A column with no feature map gets none, as a map must belong
 * to a classifier map.
 */
public class ModelLineageAugmenter extends AbstractLineageAugmenter {

	public ModelLineageAugmenter(MIRModel model) {
		super(model);
		// All the work happens here, so building the object is what changes the model.
		run();
	}

	@Override
	protected void addControlLink(MIRFeature dependency, MIRFeature dependent) {
		MIRFeatureMap map = dependent.getDestinationOfFeatureMap();
		if (map != null && !map.containsControlFeature(dependency))
			map.addControlFeature(dependency);
	}

	@Override
	protected void addDataLink(MIRFeature dependency, MIRFeature dependent, boolean isPassThrough) {
		MIRFeatureMap map = dependent.getDestinationOfFeatureMap();
		if (map != null && !map.containsSourceFeature(dependency))
			map.addSourceFeature(dependency);
	}
}
