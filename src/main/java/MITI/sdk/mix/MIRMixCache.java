/*
 * Tracks the identifiers of the models of a multi-model, reading each model through the manager
 * the first time it is asked for and then registering its objects in the inherited cache. The
 * directory structure is registered once under model id 0. A content's model is registered under
 * the content's object id, or under a fresh negative id when the content has no identifier.
 * removeModel drops both the identifiers and the content's link to its model.
 */
package MITI.sdk.mix;

import MITI.MIRException;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRModel;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * The models of a multi-model, read through a MIRMixManager when first asked for, with the
 * identifiers of their objects: the directory structure has the model id 0, the model of a
 * content the object id of that content.
 */
public class MIRMixCache extends MIRObjectCache {

	private final MIRMixManager manager;
	private MIRDirectoryStructureModel directoryStructure = null;
	/** Model ids of the models whose content is not in the cache. */
	private int otherModelId = -1;

	public MIRMixCache(MIRMixManager manager) {
		this.manager = manager;
	}

	/**
	 * @param file the multi-model file, or the folder holding it
	 */
	public MIRMixCache(MIRLogger logger, File file) {
		this(new MIRMixManager(logger, file));
	}

	public MIRDirectoryStructureModel loadDirectoryStructure() throws MIRException {
		// The structure is read and registered only on the first call; later calls return the same
		// instance.
		if (directoryStructure == null) {
			directoryStructure = manager.loadDirectoryStructure();
			addModel(directoryStructure, 0);
		}
		return directoryStructure;
	}

	/**
	 * @return the model of a content, read unless the content holds it already.
	 */
	public MIRModel loadModel(MIRContent content) throws MIRException {
		MIRModel model = manager.loadModel(content);
		// A model that is already registered keeps its ids, so loading the same content twice does
		// not number its objects again.
		if (getObjectIdentifier(model) == null) {
			ObjectIdentifier contentId = getObjectIdentifier(content);
			// The content has an identifier only when the model holding it was registered earlier,
			// as loadDirectoryStructure does for the directory structure.
			addModel(model, contentId != null ? contentId.getObjectId() : otherModelId--);
		}
		return model;
	}

	public void saveModel(MIRContent content) throws MIRException {
		manager.saveModel(content);
	}

	/**
	 * Forgets a model read before and unlinks it from its content.
	 */
	public void removeModel(MIRModel model) {
		// The ids are dropped first, while the model is still its content's model; only then does
		// the content let go of it.
		super.removeModel(model);
		if (model.getContent() != null) {
			model.getContent().removeModel();
		}
	}
}
