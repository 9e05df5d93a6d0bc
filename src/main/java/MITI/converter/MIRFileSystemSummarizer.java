/*
 * run builds a new file store model named after the directory and copies the directory's metadata
 * origin. It then loads the model of each store content in turn, moves its types, data packages
 * and design packages into the summary, and deletes the loaded model. Models of other kinds are
 * loaded and deleted without being read. The caller owns the returned model, which no file holds.
 */
package MITI.converter;

import MITI.MIRException;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;

import java.util.ArrayList;
import java.util.Set;

/**
 * Summarizes a file system multi-model into one file store model: the data packages, design
 * packages and types of every store model in the directory structure move into it.
 */
public class MIRFileSystemSummarizer {

	public MIRStoreModel run(MIRDirectoryStructureModel directory, MIRMixManager mixManager) throws MIRException {
		MIRStoreModel summary = new MIRStoreModel();
		summary.setName(directory.getName());
		summary.setStoreType(MIRStoreType.FILE);
		MIRMetadataOrigin origin = directory.getMetadataOrigin();
		if (origin != null)
			summary.addMetadataOrigin(new MIRMetadataOrigin(origin));

		ObjectCollector oc = new ObjectCollector(new short[] { MIRElementType.STORE_CONTENT });
		oc.process(directory);
		for (MIRStoreContent content : (Set<MIRStoreContent>) (Set) oc.getObjects()) {
			MIRModel model = mixManager.loadModel(content);
			if (model == null)
				continue;
			if (model.getElementType() == MIRElementType.STORE_MODEL) {
				MIRStoreModel storeModel = (MIRStoreModel) model;
				// Each loop works on a copy of its list, because every object is removed from the
				// store model while the loop runs.
				for (MIRType type : new ArrayList<MIRType>(storeModel.getTypes())) {
					storeModel.removeType(type);
					summary.addType(type);
				}
				for (MIRDataPackage dataPackage : new ArrayList<MIRDataPackage>(storeModel.getDataPackages())) {
					storeModel.removeDataPackage(dataPackage);
					summary.addDataPackageUniqueName(dataPackage);
				}
				// the design packages own the records that the data packages import
				for (MIRDesignPackage designPackage : new ArrayList<MIRDesignPackage>(storeModel.getDesignPackages())) {
					storeModel.removeDesignPackage(designPackage);
					summary.addDesignPackageUniqueName(designPackage);
				}
			}
			// The model is deleted only after its content has moved into the summary.
			model.delete();
		}
		return summary;
	}
}
