/*
 * Builds a glossary model whose categories and terms are new objects carrying only the name and
 * description of the model objects they stand for. convertPackages hands each top-level category
 * to a consumer the caller chooses, then convertNamespace recurses into it. The multi-model form
 * loads each content model in turn, converts it under a category named after the content, and
 * deletes it afterwards.
 */
package MITI.bridges.MetaIntegrationGlossary.Export;

import MITI.MIRException;
import MITI.sdk.MIRCategory;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRGlossaryModel;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTerm;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Converts a model into a glossary model: each package (a design package or a database schema)
 * becomes a category, and each classifier a category of the same name holding a term for the
 * classifier and one for each of its features. Names and descriptions are carried over. A view's
 * condition (its WHERE clause) is no term, and a file directory that holds nothing of its own (a
 * folder import's only refers to the records of its design package) no category.
 */
class GlossaryConverter {

	MIRGlossaryModel convert(MIRModel model) {
		MIRGlossaryModel glossary = new MIRGlossaryModel();
		copy(model, glossary);
		MIRMetadataOrigin origin = model.getMetadataOrigin();
		// The origin is copied into a new MIRMetadataOrigin rather than shared with the source
		// model.
		if (origin != null)
			glossary.addMetadataOrigin(new MIRMetadataOrigin(origin));
		convertPackages(model, glossary::addCategory);
		return glossary;
	}

	/**
	 * A multi-model's glossary holds a category for each store model, named after its content,
	 * with the categories of that model.
	 */
	MIRGlossaryModel convert(MIRModel model, MIRMixManager manager) throws MIRException {
		if (!(model instanceof MIRDirectoryStructureModel))
			return convert(model);
		MIRGlossaryModel glossary = convert(model);
		// Contents whose model loads as null are skipped. Each loaded model is deleted once
		// converted, and the glossary is unaffected because it holds copies only.
		for (MIRContent content : new ObjectCollector<MIRContent>(MIRElementType.STORE_CONTENT).collect(model)) {
			MIRModel contentModel = manager.loadModel(content);
			if (contentModel != null) {
				MIRCategory category = new MIRCategory();
				category.setName(content.getName());
				glossary.addCategory(category);
				convertPackages(contentModel, category::addNamespaceElementUniqueName);
				contentModel.delete();
			}
		}
		return glossary;
	}

	/** The design and data packages (database schemas) of a store model. */
	private void convertPackages(MIRModel model, Consumer<MIRCategory> add) {
		if (model instanceof MIRStoreModel) {
			// Design packages come first, then data packages, each in the store model's own order.
			// A model that is not a store model gives no categories.
			List<MIRPackage> packages = new ArrayList<MIRPackage>(((MIRStoreModel) model).getDesignPackages());
			packages.addAll(((MIRStoreModel) model).getDataPackages());
			for (MIRPackage modelPackage : packages) {
				// Only an empty file directory is dropped; a file directory that holds elements
				// still becomes a category.
				if (modelPackage instanceof MIRFileDirectory && modelPackage.getNamespaceElementCount() == 0)
					continue;
				MIRCategory category = new MIRCategory();
				copy(modelPackage, category);
				add.accept(category);
				convertNamespace(modelPackage, category);
			}
		}
	}

	private void convertNamespace(MIRNamespace namespace, MIRCategory category) {
		for (MIRNamespaceElement element : namespace.getNamespaceElements()) {
			if (element instanceof MIRPackage) {
				MIRCategory child = new MIRCategory();
				copy(element, child);
				category.addNamespaceElementUniqueName(child);
				convertNamespace((MIRPackage) element, child);
			}
			else if (element instanceof MIRClassifier) {
				MIRClassifier classifier = (MIRClassifier) element;
				MIRCategory classifierCategory = new MIRCategory();
				// The classifier's category takes only the classifier's name. Its description goes
				// to the classifier's term, which is added before the feature terms.
				classifierCategory.setName(classifier.getName());
				category.addNamespaceElementUniqueName(classifierCategory);
				classifierCategory.addNamespaceElementUniqueName(createTerm(classifier));
				// Features keep their order, and conditions are left out. Namespace elements other
				// than packages and classifiers give nothing.
				for (MIRFeature feature : classifier.getFeatures())
					if (!(feature instanceof MIRCondition))
						classifierCategory.addNamespaceElementUniqueName(createTerm(feature));
			}
		}
	}

	private static MIRTerm createTerm(MIRModelObject object) {
		MIRTerm term = new MIRTerm();
		copy(object, term);
		return term;
	}

	private static void copy(MIRModelObject from, MIRModelObject to) {
		to.setName(from.getName());
		to.setDescription(from.getDescription());
	}
}
