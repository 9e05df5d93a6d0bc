/*
 * Rewrites a multi-model file in place. It loads the directory structure and collects every store
 * content in it. For each content whose model is a data integration model with a SQL query, it
 * swaps in the data flow that QueryToDataFlow builds from that model and saves the content back.
 * Contents whose model is null, of another type or without a query are never saved.
 */
package MITI.converter.etl;

import MITI.MIRException;
import MITI.converter.MIRModelConverter;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;

import java.io.File;
import java.util.Set;

/**
 * Converts the model for a data integration (ETL) repository: a multi-model in which each data
 * integration model that holds a SQL query is rebuilt as data flow maps.
 */
public class MIREtlModelConverter extends MIRModelConverter {

	public MIREtlModelConverter() {
		acceptsElement(MIRElementType.DIRECTORY_STRUCTURE_MODEL);
		acceptsDirectoryStructure((byte) 0);
	}

	@Override
	protected String getName() {
		return "ETL";
	}

	@Override
	protected boolean convert(File file) throws MIRException {
		MIRMixManager mixManager = new MIRMixManager(file);
		MIRDirectoryStructureModel directory = mixManager.loadDirectoryStructure();
		// The collector is limited to STORE_CONTENT, so every object iterated below is a content,
		// and the cast cannot meet anything else.
		ObjectCollector oc = new ObjectCollector(new short[] { MIRElementType.STORE_CONTENT });
		oc.process(directory);
		for (MIRContent content : (Set<MIRContent>) (Set) oc.getObjects()) {
			MIRModel model = mixManager.loadModel(content);
			// Element type 258 is a data integration model; only those with a SQL query change.
			if (model == null || model.getElementType() != MIRElementType.DI_MODEL || ((MIRDiModel) model).getSqlQuery() == null)
				continue;
			MIRDiModel dataFlow = new QueryToDataFlow().convert((MIRDiModel) model);
			// The old model is detached from its content and deleted before the data flow is
			// added, so the content holds only the new model when it is saved.
			content.removeModel();
			model.delete();
			content.addModel(dataFlow);
			mixManager.saveModel(content);
		}
		return true;
	}
}
