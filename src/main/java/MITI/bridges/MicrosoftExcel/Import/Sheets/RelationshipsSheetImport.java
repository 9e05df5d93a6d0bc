/*
 * Builds a relationship from each row between two classes of a store model, found by physical name
 * anywhere in its data or design packages. A Generalization row makes a new generalization. Any
 * other row reuses the child's foreign key of the same name, or creates it along with its
 * association and roles, then adds the row's child attribute. Rows that share a name therefore
 * collect their attribute pairs on one foreign key, and a role name map is added for each pair
 * whose names differ.
 */
package MITI.bridges.MicrosoftExcel.Import.Sheets;

import MITI.bridges.MicrosoftExcel.common.Common;
import MITI.messages.MIRMicrosoftExcel.MBI_EXCL;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAssociationRoleNameMap;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRGeneralization;
import MITI.sdk.MIRGeneralizationRole;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreModel;

import java.util.LinkedHashMap;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * The Relationships sheet, read after the Models sheets: a relationship between two entities of a
 * store model, a row a pair of attributes. An Association or Aggregation is an association with a
 * foreign key of the child over the primary key of the parent, the child attribute of each row
 * taking the parent attribute's place; a Generalization makes the child a subtype of the parent.
 * Columns: Model_Name, Relationship_Name, Relationship_Type, Parent_Entity, Child_Entity,
 * Parent_Attribute, Child_Attribute, Relationship_Description.
 */
public class RelationshipsSheetImport extends GeneralSheetImport
{
	public RelationshipsSheetImport(Workbook workbook, Sheet sheet) throws Exception
	{
		super(workbook, sheet, 2);
	}

	@Override
	protected void readHeadline()
	{
		addColumnsToHeadline("Model_Name", "Relationship_Name", "Relationship_Type", "Parent_Entity", "Child_Entity", "Parent_Attribute",
			"Child_Attribute", "Relationship_Description");
	}

	/** The class of this physical name in the schemas or packages of a namespace. */
	private static MIRClass findClass(MIRNamespace namespace, String name)
	{
		// Searches depth first and returns the first class in element order, going into nested
		// namespaces before moving on to the next sibling.
		for (MIRNamespaceElement element : namespace.getNamespaceElements())
		{
			if (element instanceof MIRClass && physicalName(element).equals(name))
				return (MIRClass) element;
			MIRClass found = element instanceof MIRNamespace ? findClass((MIRNamespace) element, name) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Searches data packages before design packages, so a class found in a data package wins over
	 * one of the same name in a design package.
	 */
	private static MIRClass findClass(MIRStoreModel model, String name)
	{
		for (MIRDataPackage dataPackage : model.getDataPackages())
		{
			MIRClass found = findClass(dataPackage, name);
			if (found != null)
				return found;
		}
		for (MIRDesignPackage designPackage : model.getDesignPackages())
		{
			MIRClass found = findClass(designPackage, name);
			if (found != null)
				return found;
		}
		return null;
	}

	@Override
	protected void createModel(LinkedHashMap<String, String> values) throws Exception
	{
		MIRStoreModel model = (MIRStoreModel) getModel(getRowValue(values, "Model_Name"), (short) 1);
		String name = getRowValue(values, "Relationship_Name");
		MIRClass parent = model == null ? null : findClass(model, getRowValue(values, "Parent_Entity"));
		MIRClass child = model == null ? null : findClass(model, getRowValue(values, "Child_Entity"));
		// The name is required because it is the key by which later rows find the foreign key made
		// by the first row.
		if (parent == null || child == null || name.isEmpty())
		{
			MBI_EXCL.WRN_UNKNOWN_OBJECT.log(getRowAddress(), name);
			return;
		}
		// Compared without regard to case. Every Generalization row builds a new generalization,
		// even when an earlier row used the same name.
		if (getRowValue(values, "Relationship_Type").equalsIgnoreCase(Common.STR_RELTYPE_GEN))
		{
			generalize(parent, child, name);
			return;
		}
		MIRForeignKey foreignKey = null;
		// Matches the child's foreign keys by relationship name, and the last match wins. That
		// match lets a second row with the same name skip creating the association again.
		for (MITI.sdk.MIRKey key : child.getKeys())
			if (key instanceof MIRForeignKey && key.getName().equals(name))
				foreignKey = (MIRForeignKey) key;
		MIRCandidateKey primaryKey = parent.getPrimaryCandidateKey();
		// The parent's primary key is needed only when creating the key. Without it, the row is
		// logged under the parent's name and nothing is built.
		if (foreignKey == null)
		{
			if (primaryKey == null)
			{
				MBI_EXCL.WRN_UNKNOWN_OBJECT.log(getRowAddress(), parent.getName());
				return;
			}
			MIRAssociation association = new MIRAssociation();
			association.setName(name);
			// Only an Aggregation type sets the flag; any other type that is not Generalization,
			// including an empty cell, gives a plain association.
			association.setAggregation(getRowValue(values, "Relationship_Type").equalsIgnoreCase(Common.STR_RELTYPE_AGG));
			association.setDescription(getRowValue(values, "Relationship_Description"));
			child.getNamespace().addNamespaceElementUniqueName(association);
			MIRAssociationRole parentRole = new MIRAssociationRole();
			// The parent role is the source with multiplicity "1" and the child role has "0..*",
			// so one parent relates to any number of children.
			parentRole.setSource(true);
			parentRole.setMultiplicity("1");
			parentRole.addAssociation(association);
			parentRole.addAssociatedClass(parent);
			MIRAssociationRole childRole = new MIRAssociationRole();
			childRole.setSource(false);
			childRole.setMultiplicity("0..*");
			childRole.addAssociation(association);
			childRole.addAssociatedClass(child);
			foreignKey = new MIRForeignKey();
			foreignKey.setName(name);
			// The new key belongs to the child, points at the parent's primary key and is tied to
			// the child role.
			child.addKey(foreignKey);
			foreignKey.addCandidateKey(primaryKey);
			foreignKey.addAssociationRole(childRole);
		}
		MIRAttribute parentAttribute = (MIRAttribute) parent.getFeature(getRowValue(values, "Parent_Attribute"));
		MIRAttribute childAttribute = (MIRAttribute) child.getFeature(getRowValue(values, "Child_Attribute"));
		// When the child attribute is missing the row ends with no warning, but the association
		// and key that the first row made stay in place.
		if (childAttribute == null)
			return;
		foreignKey.addAttribute(childAttribute);
		// A map is added only when the names differ, for example parent CUST_ID with child
		// CUSTOMER_ID. Equal names, or a missing parent attribute, add none.
		if (parentAttribute != null && !parentAttribute.getName().equals(childAttribute.getName()))
		{
			MIRAssociationRoleNameMap map = new MIRAssociationRoleNameMap();
			map.addSourceAttribute(parentAttribute);
			map.addDestinationAttribute(childAttribute);
			foreignKey.addAssociationRoleNameMap(map);
		}
	}

	/**
	 * Puts a new generalization in the child's namespace, with the parent in the supertype role
	 * and the child in the subtype role.
	 */
	private void generalize(MIRClass parent, MIRClass child, String name)
	{
		MIRGeneralization generalization = new MIRGeneralization();
		generalization.setName(name);
		child.getNamespace().addNamespaceElementUniqueName(generalization);
		MIRGeneralizationRole supertype = new MIRGeneralizationRole();
		supertype.addAssociatedClass(parent);
		supertype.addSupertypeOfGeneralization(generalization);
		MIRGeneralizationRole subtype = new MIRGeneralizationRole();
		subtype.addAssociatedClass(child);
		subtype.addSubtypeOfGeneralization(generalization);
	}
}
