// Stand-in for com.ibm.db.models.logical.CardinalityType of IBM's logical data model library (not
// served by a public registry): the cardinalities of a relationship end that LogicalModelCommon reads.
package com.ibm.db.models.logical;

public enum CardinalityType {
	ZERO_TO_ONE_LITERAL, ONE_LITERAL, ZERO_TO_MANY_LITERAL, ONE_TO_MANY_LITERAL
}
