/*
 * Holds shared string keys that name IE-notation diagram compartments, labels and display options
 * for entities, attributes, relationships and discriminators, plus one helper that tells whether a
 * logical-model cardinality allows many.
 */
package MITI.bridges.ibm.models.common;

import com.ibm.db.models.logical.CardinalityType;

public class LogicalModelCommon {
	/**
	 * Entity keys come in two forms: dotted compartment identifiers and IE-prefixed element names.
	 */
	public static final String DIAGRAM_NODE_ENTITY_NAME = "IEEntityName";

	public static final String DIAGRAM_NODE_ENTITY_KEY = "entity.ie.key.compartment";

	public static final String DIAGRAM_NODE_ENTITY_NON_KEY = "entity.ie.nonkey.compartment";

	public static final String DIAGRAM_NODE_ENTITY_DESC = "entity.ie.description.compartment";

	public static final String DIAGRAM_NODE_ENTITY_DESC2 = "IEEntityDescription";

	public static final String DIAGRAM_NODE_ATTRIBUTE_DATATYPE = "showDataType";

	public static final String DIAGRAM_NODE_ATTRIBUTE_NULLABLE = "showNullable";

	public static final String DIAGRAM_NODE_ATTRIBUTE_ALTERNATEKEY = "showAlternateKey";

	public static final String DIAGRAM_NODE_ATTRIBUTE_FOREIGNKEY = "showForeignKey";

	/**
	 * Each relationship element below has a compartment key paired with a matching label key.
	 */
	public static final String DIAGRAM_NODE_FKNAME = "relationship.ie.name";

	public static final String DIAGRAM_NODE_FKNAME_LABEL = "IERelationship.name";

	public static final String DIAGRAM_NODE_CHILD_ROLE_NAME = "relationship.ie.child.name";

	public static final String DIAGRAM_NODE_CHILD_ROLE_NAME_LABEL = "IERelationship.childname";

	public static final String DIAGRAM_NODE_PARENT_ROLE_NAME = "relationship.ie.parent.name";

	public static final String DIAGRAM_NODE_PARENT_ROLE_NAME_LABEL = "IERelationship.parentname";

	public static final String DIAGRAM_NODE_CHILD_RI = "relationship.ie.ri";

	public static final String DIAGRAM_NODE_CHILD_RI_LABEL = "IERelationship.ri";

	public static final String DIAGRAM_NODE_GENNAME = "relationship.ie.discriminator";

	public static final String DIAGRAM_NODE_GENNAME_LABEL = "IEDiscriminator.name";

	/**
	 * Plain property names, unlike the prefixed keys above.
	 */
	public static final String DIAGRAM_NODE_GENNAME_DIAGRAMNAME = "DiagramName";

	public static final String DIAGRAM_NODE_GENNAME_DESCRIPTION = "Description";
	
	 public static final String SUBMODEL_URI = "owned_partition_link";


	/**
	 * True only for the ONE_TO_MANY and ZERO_TO_MANY literals; every other cardinality returns
	 * false, and a null type throws NullPointerException because equals is called on it.
	 */
	public static boolean isMany(CardinalityType type) {
		return type.equals(CardinalityType.ONE_TO_MANY_LITERAL) || type.equals(CardinalityType.ZERO_TO_MANY_LITERAL);
	}
}
