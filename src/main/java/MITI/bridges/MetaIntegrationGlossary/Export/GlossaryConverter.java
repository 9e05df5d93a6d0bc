package MITI.bridges.MetaIntegrationGlossary.Export;

import MITI.sdk.MIRCategory;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRGlossaryModel;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTerm;

import java.util.ArrayList;

/**
 * Converts a model into a glossary model: each package becomes a category, and each classifier a
 * category of the same name holding a term for the classifier and one for each of its features.
 * Names and descriptions are carried over.
 */
class GlossaryConverter {

	MIRGlossaryModel convert(MIRModel model) {
		MIRGlossaryModel glossary = new MIRGlossaryModel();
		copy(model, glossary);
		MIRMetadataOrigin origin = model.getMetadataOrigin();
		if (origin != null)
			glossary.addMetadataOrigin(new MIRMetadataOrigin(origin));
		if (model instanceof MIRStoreModel) {
			for (MIRPackage designPackage : new ArrayList<MIRPackage>(((MIRStoreModel) model).getDesignPackages())) {
				MIRCategory category = new MIRCategory();
				copy(designPackage, category);
				glossary.addCategory(category);
				convertNamespace(designPackage, category);
			}
		}
		return glossary;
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
				classifierCategory.setName(classifier.getName());
				category.addNamespaceElementUniqueName(classifierCategory);
				classifierCategory.addNamespaceElementUniqueName(createTerm(classifier));
				for (MIRFeature feature : classifier.getFeatures())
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
