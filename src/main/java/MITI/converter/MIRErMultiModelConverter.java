/*
 * Loads the model of every store content in the directory structure. Each store model is converted
 * the same way as for a single ER tool and saved back into its content; any other model is only
 * loaded and deleted.
 */
package MITI.converter;

import MITI.MIRException;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;

import java.io.File;
import java.util.Set;

/**
 * Converts the model for a data modeling (ER) repository: a multi-model whose store models are
 * each converted as for a single ER tool.
 */
public class MIRErMultiModelConverter extends MIRModelConverter {

	public MIRErMultiModelConverter() {
		acceptsElement(MIRElementType.DIRECTORY_STRUCTURE_MODEL);
		acceptsDirectoryStructure((byte) 2);
		acceptsStore((byte) 0);
	}

	@Override
	protected String getName() {
		return "ER multi-model";
	}

	@Override
	protected boolean convert(File file) throws MIRException {
		MIRMixManager mixManager = new MIRMixManager(file);
		MIRDirectoryStructureModel directory = mixManager.loadDirectoryStructure();
		ObjectCollector oc = new ObjectCollector(new short[] { MIRElementType.STORE_CONTENT });
		oc.process(directory);
		for (MIRStoreContent content : (Set<MIRStoreContent>) (Set) oc.getObjects()) {
			MIRModel model = mixManager.loadModel(content);
			// Contents whose model does not load are skipped.
			if (model == null)
				continue;
			if (model.getElementType() == MIRElementType.STORE_MODEL) {
				MIRStoreModel storeModel = (MIRStoreModel) model;
				if (!supports(storeModel))
					convertModelStoreType(storeModel, (byte) 0);
				convertErModel(storeModel);
				// Only converted store models are saved.
				mixManager.saveModel(content);
			}
			// Each loaded model is deleted after use, whether or not it was converted.
			model.delete();
		}
		return true;
	}
}
