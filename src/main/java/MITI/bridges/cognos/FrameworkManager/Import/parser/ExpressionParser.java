/*
 * Resolves the names found in Cognos expressions to model objects that the SAX handler has built,
 * creating placeholder classes and attributes when no match exists. getSrcElements first looks up
 * the unescaped original text in the handler's QuerySubjects or QueryItems maps. Only if that
 * fails does it search the data source packages or the candidate classifiers by the last name
 * part. Trust flags and matching-object lists live in the handler's per-object user data, so that
 * data is updated by every resolution and reused by later ones.
 */
package MITI.bridges.cognos.FrameworkManager.Import.parser;

import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ExpressionParser extends MIRExpressionAnalyzer {

	private MIRSaxHandler saxHandler;

	public ExpressionParser(MIRLogger log, MIRSaxHandler saxHandler) {
		super(log, 1, 0);
		this.saxHandler = saxHandler;
	}

	@Override
	public void getSrcElements(MIRElementNode fromElementNode, Collection<MIRClassifier> fromClassifiers, Collection<MIRElement> fromElements) {

		List<MIRElementNamePart> nameParts = fromElementNode.getElementNamePartByPosition();
		// The last name part is the element's own name, for example "T" for a node with parts [DS,
		// T]; a node with no parts would fail here.
		String name = nameParts.get(nameParts.size()-1).getName();
		
		//collapse "]]" in the original text to "]"
		String originalText = fromElementNode.getOriginalText().replaceAll("]]", "]");
		
		// The map keys are compared with the original text after each "]]" is collapsed to "]", so
		// "[a]]b]" is looked up as "[a]b]".
		if(fromElementNode.getDestinationElementType() == MIRElementType.CLASSIFIER) {
			
			//Check for Query Subject
			MIRClassifier c = (MIRClassifier) saxHandler.QuerySubjects.get(originalText);

			if (c!=null) {
				fromElements.add(c);
				
			}else{

				//Gather DataSource information from the node name parts
				//When it has more than one name parts
				MIRSaxHandler.DataSource ds = null;
				// Only a qualified name can name a data source, and only in its first part; a
				// single-part name always goes to the default data source.
				if(nameParts.size()>1){
					String dsName = nameParts.get(0).getName();
					ds = saxHandler.getDataSource(dsName);
				}

				//Look up Default DataSource when no name parts were found or query subject parent was not a Data Source
				if(ds==null) {
					ds = saxHandler.getDefaultDataSource();
				}

				MIRDesignPackage dsPackage = ds.getDesignPackage();
				c =  (MIRClassifier) dsPackage.getNamespaceElement(name);

				// TODO when we create new classes, we set their cpptype to 0 (UNINITIALIZED ITEM)
				if (c == null) {
					// The placeholder is marked untrusted and added to the data source package, so
					// a later lookup of the same name in that package finds it instead of creating
					// a second one.
					MIRClass newClass = new MIRClass();
					MIRSaxHandler.ObjectUserData ud = saxHandler.getObjectUserData(newClass);
					ud.setTrusted(false);
					newClass.setName(name);
					newClass.setDesignLevel(saxHandler.getTableDesignLevel());
					newClass.setCppClassType(MIRClassCategoryType.UNDEFINED);
					newClass.setCppPersistent(true);
					dsPackage.addNamespaceElement(newClass);
					newClass.addImportedByPackage(ds.getDatabaseSchema());
					c = newClass;
				}
				fromElements.add(c);
				
			}
		}
		else if (fromElementNode.getDestinationElementType() == MIRElementType.FEATURE) {
			MIRFeature f = saxHandler.QueryItems.get(originalText);

			// Check for Query Item
			if (f!=null) {
				fromElements.add(f);
			} else {

				// This becomes true as soon as any classifier already holds a trusted feature with
				// this name.
				boolean isTrusted = false;
				for (MIRClassifier classifier : fromClassifiers) {
					f = classifier.getFeature(name);
					if (f !=null) {
						MIRSaxHandler.ObjectUserData ud = saxHandler.getObjectUserData(f);
						isTrusted |= ud.getTrusted();
						fromElements.add(f);
					}
				}

				 // Trusted classifiers are never extended; an attribute is only added to untrusted
				 // classifiers that lack the name, so repeated resolution does not duplicate it.
				 if (isTrusted == false ) {
					 //if no trusted element found, create an element at all untrusted class-candidates
					for (MIRClassifier classifier : fromClassifiers) {
						MIRSaxHandler.ObjectUserData ud = saxHandler.getObjectUserData(classifier);
						if (!ud.getTrusted()) {
							if (classifier.getFeature(name) == null) {
								MIRAttribute att = new MIRAttribute();
								MIRSaxHandler.ObjectUserData oud = saxHandler.getObjectUserData(att);
								oud.setTrusted(false);
								att.setName(name);
								att.addType(saxHandler.getType("", 0, 0));
								classifier.addFeature(att);
								fromElements.add(att);
							}
						}
					}
				}

				// i and j are 1-based positions in the same list, and i == j skips the element
				// itself; with [f1, f2, f3], f1 gains f2 and f3 as matching objects, and
				// non-feature entries are linked too.
				int i = 0;
				for (MIRElement fromElement : fromElements) {
					i++;
					
					if (!fromElement.isInstanceOf(MIRElementType.FEATURE)) {
						continue;
					}

					MIRFeature feature = (MIRFeature) fromElement;
					MIRSaxHandler.ObjectUserData ud = saxHandler.getObjectUserData(feature);
					// A "*" reference neither changes trust nor records matches.
					if (fromElementNode.getOriginalText().compareTo("*") == 0) {
						continue;
					}
					// Trust is only ever turned on: a feature becomes trusted when there was
					// exactly one candidate classifier and stays trusted afterwards.
					ud.setTrusted(ud.getTrusted() | fromClassifiers.size() == 1);

					int j = 0;
					for (MIRElement element : fromElements) {
						j++;
						if (i == j) continue;

						if (!ud.matchingObjectsContains(element)) {
							ud.addMatchingObjects(element);

						}
					}
				}
			}
		}
	}
		


@Override
public MIRFeature getDstFeature(MIRClassifier classifier, LookupOptions lookupOptions) {

	// Look up the feature of this classifier by its physical name
	Iterator<MIRFeature> featureIterator = classifier.getFeatureIterator();
	while (featureIterator.hasNext()) {
		MIRFeature feature = featureIterator.next();
		if (feature.getPhysicalName().compareTo(lookupOptions.getName()) == 0) {
			return feature;
		}
	}
	return null;
}

@Override
public MIRFeature getDstCondition(MIRClassifier classifier) {
	// Only dimensions get a condition, and each call adds another hidden feature named "SQL
	// CONDITION" to the classifier.
	if (classifier.getElementType() != MIRElementType.DIMENSION) {
		return null;
	}
	MIRCondition constraint = new MIRCondition();
	constraint.setName("SQL CONDITION");
	constraint.setHide(true);
	classifier.addFeature(constraint);
	return constraint;
}


@Override
public boolean isStarCandidate(MIRFeature feature, boolean constantExpression) {
	// The answer depends only on whether the expression stored in the feature's user data is
	// empty.
	return saxHandler.getObjectUserData(feature).getExpression().isEmpty();
}
}
