/*
 * Holds the per-database variants of one text and picks either the exact variant for a database or
 * a fallback.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import java.util.ArrayList;

/**
 * The variants of a text for the database types it is written for.
 */
public class OBIExpressionList extends ArrayList<OBIExpression> {

	private static final long serialVersionUID = 1L;

	/** The variant written for the database's type, or null. */
	public OBIExpression findSuitableExpression(DatabaseMap database) {
		// Returns the first variant whose type equals the database's obiDatabase text, ignoring
		// case; a null database or no match gives null, which callers must handle.
		if (database != null)
			for (OBIExpression expression : this)
				if (expression.dbType.equalsIgnoreCase(database.obiDatabase))
					return expression;
		return null;
	}

	/** The variant written for any database, else the first. */
	public OBIExpression getDefaultExpression() {
		for (OBIExpression expression : this)
			if (expression.dbType.isEmpty() || expression.dbType.equalsIgnoreCase("Default"))
				return expression;
		// An empty list gives a fresh empty expression, never null; with variants typed A and B
		// only, A is returned because it comes first.
		return isEmpty() ? new OBIExpression("", "") : get(0);
	}
}
