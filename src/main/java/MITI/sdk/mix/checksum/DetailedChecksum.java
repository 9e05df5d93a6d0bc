/*
 * Turns each model object into text that ModelChecksum digests. getStructure writes an "ID:" line,
 * then one "Prop:" line per kept meta attribute, then the sorted "Link:" lines of its reference
 * links. getLineage writes a view statement or stored procedure semantics, plus the properties and
 * lineage links of the map that targets a classifier or feature. Every link target is written
 * through getID, which prefers a non-empty native id and otherwise builds a key from type-specific
 * parts, recursing into packages, types, roles and subjects. traverse stops the walk at
 * expressions, so their children are never visited.
 */
package MITI.sdk.mix.checksum;

import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAssociationRoleNameMap;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBusinessRule;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRConnectionElement;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRGeneralizationRole;
import MITI.sdk.MIRIdentity;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRMetaAttribute;
import MITI.sdk.MIRMetaLink;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRNote;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPresentationElement;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRRelationshipProjection;
import MITI.sdk.MIRSQLViewAssociation;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRShape;
import MITI.sdk.MIRStoredProcedure;
import MITI.sdk.MIRType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Detailed checksum built from each object's identifier, properties and links.
 */
public class DetailedChecksum extends ModelChecksum {

	/**
	 * Ids should come out the same for the same object on every run, because they feed the sorted
	 * link lines and, through the overridden comparator key, the sibling visit order in
	 * ModelChecksum. A non-empty native id on an element or note is returned before any composed
	 * key.
	 */
	@Override
	protected String getID(MIRObject obj) {
		if (obj instanceof MIRElement) {
			String nativeId = ((MIRElement) obj).getNativeId();
			if (!nativeId.isEmpty()) {
				return nativeId;
			}
		}
		else if (obj instanceof MIRNote) {
			String nativeId = ((MIRNote) obj).getNativeId();
			if (!nativeId.isEmpty()) {
				return nativeId;
			}
		}

		String objName = obj.getName();

		if (obj instanceof MIRElement) {
			if (obj instanceof MIRAssociationRoleNameMap) {
				MIRAttribute sourceAttribute = ((MIRAssociationRoleNameMap) obj).getSourceAttribute();
				MIRAttribute destAttribute = ((MIRAssociationRoleNameMap) obj).getDestinationAttribute();
				// A role name map is keyed only by its two attributes: ids "A" and "B" give "AB",
				// and its own name is not used.
				return getID(sourceAttribute) + getID(destAttribute);
			}
			else if (obj instanceof MIRConnectionElement) {
				// The external id is added to the name, so two connections with one name but
				// different external ids get different ids.
				return objName + ((MIRConnectionElement) obj).getExternalId();
			}
			else if (obj instanceof MIRFeatureMap) {
				// A feature map is keyed only by the feature it maps to.
				return getID(((MIRFeatureMap) obj).getDestinationFeature());
			}
			else if (obj instanceof MIRModelObject) {
				String objPhysicalName = ((MIRModelObject) obj).getPhysicalName();

				if (obj instanceof MIRNamespaceElement) {
					StringBuffer id = new StringBuffer();
					// Prefixing the package id separates same-named objects in different packages;
					// a null package adds nothing.
					MIRDataPackage dataPackage = ((MIRNamespaceElement) obj).getDataPackage();
					if (dataPackage != null) {
						id.append(getID(dataPackage));
					}

					if (obj instanceof MIRType) {
						if (obj instanceof MIRDerivedType) {
							MIRConcreteType derivedFromConcreteType = ((MIRDerivedType) obj).getDerivedFromConcreteType();
							if (derivedFromConcreteType != null) {
								id.append(getID(derivedFromConcreteType));
							}

							MIRIdentity identity = ((MIRDerivedType) obj).getIdentity();
							if (identity != null) {
								id.append(getID(identity));
							}

							Set typeValues = ((MIRDerivedType) obj).getTypeValues();
							// Features join the id only for derived types that have an identity or
							// at least one type value.
							if (identity != null || typeValues.size() > 0) {
								for (MIRFeature feature : ((MIRType) obj).getFeatures()) {
									id.append(getID(feature));
								}
							}
						}
						// The type facets are appended with no separator, so only their joined
						// text counts.
						id.append(((MIRType) obj).getDataType());
						id.append(((MIRType) obj).getLength());
						id.append(((MIRType) obj).getScale());
						id.append(((MIRType) obj).getNativeDataType());
						id.append(((MIRType) obj).getNativeLogicalDataType());
						id.append(((MIRType) obj).getInitialValue());

						for (MIRBusinessRule rule : ((MIRModelObject) obj).getAssociatedBusinessRules()) {
							id.append(getID(rule));
						}
					}
					else if (obj instanceof MIRAssociation) {
						for (MIRAssociationRole role : ((MIRAssociation) obj).getAssociationRoles()) {
							MIRForeignKey foreignKey = role.getForeignKey();
							if (foreignKey != null) {
								// The key's own name: its full id leads back to this association.
								id.append(super.getID(foreignKey));
							}
						}
					}
					else if (obj instanceof MIRSQLViewAssociation) {
						MIRSQLViewAssociation sqlViewAssociation = (MIRSQLViewAssociation) obj;
						// The underscores keep adjacent parts apart; the trailing one sits before
						// the name appended below.
						id.append(getID(sqlViewAssociation.getDestinationSQLViewEntity())).append("_");
						id.append(getID(sqlViewAssociation.getSourceClassifier())).append("_");
						id.append(sqlViewAssociation.getAliasName()).append("_");
						id.append(sqlViewAssociation.getSQLTableSequence()).append("_");
					}

					// The physical name wins over the name. When both are empty, the id holds only
					// the parts gathered above, which may be an empty string.
					if (!objPhysicalName.isEmpty()) {
						id.append(objPhysicalName);
					}
					else if (!objName.isEmpty()) {
						id.append(objName);
					}

					return id.toString();
				}
				else if (obj instanceof MIRIndexMember) {
					return getID(((MIRIndexMember) obj).getAttribute());
				}
				else if (obj instanceof MIRGeneralizationRole) {
					return getID(((MIRGeneralizationRole) obj).getAssociatedClass());
				}
				else if (obj instanceof MIRAssociationRole) {
					MIRAssociation association = ((MIRAssociationRole) obj).getAssociation();
					// A role's id is its association's id, its own name and the text of
					// getSource(). Two roles of one association therefore differ by name or by
					// that value.
					return getID(association) + obj.getName() + String.valueOf(
							((MIRAssociationRole) obj).getSource());
				}
				else if (obj instanceof MIRForeignKey) {
					// The association role is preferred over the generalization role. With
					// neither, control leaves this branch and the plain name is returned at the
					// end.
					MIRAssociationRole associationRole = ((MIRForeignKey) obj).getAssociationRole();
					MIRGeneralizationRole generalizationRole = ((MIRForeignKey) obj).getGeneralizationRole();

					if (associationRole != null) {
						return getID(associationRole);
					}
					else if (generalizationRole != null) {
						return getID(generalizationRole);
					}
				}
				else if (obj instanceof MIRPropertyType) {
					return ((MIRPropertyType) obj).getFullName();
				}
				else if (!objPhysicalName.isEmpty()) {
					return objPhysicalName;
				}
				else if (!objName.isEmpty()) {
					return objName;
				}
			}
		}
		else {
			// A diagram element is keyed by its subject (model object before note), its X and Y,
			// and line points for relationship projections. Without a subject, only the
			// coordinates remain.
			if (obj instanceof MIRPresentationElement) {
				MIRPresentationElement presElement = (MIRPresentationElement) obj;
				MIRNote subjectNote = null;

				if (presElement instanceof MIRShape) {
					subjectNote = ((MIRShape) presElement).getSubjectNote();
				}

				MIRModelObject subjectModelObject = presElement.getSubjectModelObject();

				StringBuffer id = new StringBuffer();
				if (subjectModelObject != null) {
					id.append(getID(subjectModelObject));
				}
				else if (subjectNote != null) {
					id.append(getID(subjectNote));
				}

				id.append(presElement.getX());
				id.append(presElement.getY());

				if (presElement instanceof MIRRelationshipProjection) {
					id.append(((MIRRelationshipProjection) presElement).getLinePoints());
				}

				return id.toString();
			}
			else if (obj instanceof MIRNote) {
				// A note without a native id is keyed by its text and, when it has a shape, that
				// shape's position and line points.
				String noteValue = ((MIRNote) obj).getValue();
				MIRShape presShape = ((MIRNote) obj).getPresentationShape();

				StringBuffer id = new StringBuffer();

				if (!noteValue.isEmpty()) {
					id.append(noteValue);
				}
				if (presShape != null) {
					id.append(presShape.getX());
					id.append(presShape.getY());
					id.append(presShape.getLinePoints());
				}

				return id.toString();
			}
			else if (obj instanceof MIRPropertyValue) {
				// A property value is keyed by its property type.
				return getID(((MIRPropertyValue) obj).getPropertyType());
			}
			else if (obj instanceof MIRIdentity) {
				// An identity is keyed by its six sequence settings in this order, joined with no
				// separator.
				StringBuffer id = new StringBuffer();

				id.append(((MIRIdentity) obj).getStartValue());
				id.append(((MIRIdentity) obj).getIncrementValue());
				id.append(((MIRIdentity) obj).getMinimumValue());
				id.append(((MIRIdentity) obj).getMaximumValue());
				id.append(((MIRIdentity) obj).getCache());
				id.append(((MIRIdentity) obj).getCycle());

				return id.toString();
			}
		}

		// Any other object, including an element that matched no branch above, falls back to its
		// name.
		return objName;
	}

	/**
	 * Writes one line per meta attribute in meta class order, taking the value from getString with
	 * false as its second argument and skipping ignored ids.
	 */
	private void printProperties(StringBuffer sb, MIRObject obj) {
		for (MIRMetaAttribute attr : obj.getMetaClass().getAttributes()) {
			if (ignoreProperty(attr)) {
				continue;
			}

			sb.append("Prop:").append(attr.getName()).append("=").append(attr.getString(obj, false)).append("\n");
		}
	}

	// meta attribute IDs left out of the checksum
	private boolean ignoreProperty(MIRMetaAttribute attr) {
		switch (attr.getID()) {
		case 93:
		case 251:
		case 252:
			return true;
		}

		return false;
	}

	// link types 0 and 1 are the reference links
	private boolean isReferenceLink(MIRMetaLink link) {
		return (0 == link.getType()) || (1 == link.getType());
	}

	/**
	 * printReferenceLinks passes false, so ids 71, 119 and 575 count as lineage and are left out
	 * of the structure. printLineageLinks passes true, so it leaves them out as well, and these
	 * links reach neither digest.
	 */
	private boolean isLineageLink(MIRMetaLink link, boolean stopAtWrap) {
		switch (link.getID()) {
			case 63:
			case 64:
			case 70:
			case 112:
			case 113:
			case 118:
			case 545:
			case 546:
			case 547:
			case 548:
			case 576:
				return true;
		// counted only when not stopping at wrap links
		case 71:
		case 119:
		case 575:
			return !stopAtWrap;
		}

		return false;
	}

	/**
	 * Only printReferenceLinks consults this, so link 221 is kept out of the structure text.
	 */
	private boolean ignoreLink(MIRMetaLink link) {
		switch (link.getID())
		{
		case 221:
			return true;
		}
		return false;
	}

	private void printLink(StringBuffer sb, MIRObject obj, MIRMetaLink link) {
		List<String> values = new ArrayList<String>();
		Iterator iter = link.getIterator(obj);
		while (iter.hasNext()) {
			MIRObject linkObj = (MIRObject) iter.next();
			values.add("Link:" + link.getName() + ":" + getID(linkObj) + "\n");
		}

		// Sorting makes the text, and so the digest, independent of the order in which the link
		// yields its objects.
		Collections.sort(values);
		for (String value : values) {
			sb.append(value);
		}
	}

	private void printReferenceLinks(StringBuffer sb, MIRObject obj) {
		for (MIRMetaLink link : obj.getMetaClass().getLinks()) {
			if (isReferenceLink(link) && !isLineageLink(link, false) && (!ignoreLink(link))) {
				printLink(sb, obj, link);
			}
		}
	}

	private void printLineageLinks(StringBuffer sb, MIRObject obj) {
		for (MIRMetaLink link : obj.getMetaClass().getLinks()) {
			if (isLineageLink(link, true)) {
				printLink(sb, obj, link);
			}
		}
	}

	/**
	 * Expressions are still digested as objects; only the objects they own are not visited.
	 */
	@Override
	protected boolean traverse(MIRObject element) {
		if (element instanceof MIRExpression) {
			return false;
		}
		return true;
	}

	@Override
	protected String getStructure(MIRObject element) {
		StringBuffer sb = new StringBuffer();

		// The ID line comes first, then properties, then reference links, each line ending in a
		// newline.
		sb.append("ID:").append(getID(element)).append("\n");
		printProperties(sb, element);
		printReferenceLinks(sb, element);

		return sb.toString();
	}

	@Override
	protected String getLineage(MIRObject element) {
		StringBuffer sb = new StringBuffer();

		// The view statement or procedure semantics is added raw, with no label or newline before
		// the map lines.
		if (element instanceof MIRSQLViewEntity) {
			sb.append(((MIRSQLViewEntity) element).getViewStatement());
		}
		else if (element instanceof MIRStoredProcedure) {
			sb.append(((MIRStoredProcedure) element).getSemantics());
		}

		// Only the map whose destination is this classifier or feature is included. With no map
		// and no view text the result is empty, and updateChecksum skips it.
		if (element instanceof MIRClassifier) {
			MIRClassifierMap map = ((MIRClassifier) element).getDestinationOfClassifierMap();
			if (map != null) {
				printProperties(sb, map);
				printLineageLinks(sb, map);
			}
		}
		else if (element instanceof MIRFeature) {
			MIRFeatureMap map = ((MIRFeature) element).getDestinationOfFeatureMap();
			if (map != null) {
				printProperties(sb, map);
				printLineageLinks(sb, map);
			}
		}

		return sb.toString();
	}
}
