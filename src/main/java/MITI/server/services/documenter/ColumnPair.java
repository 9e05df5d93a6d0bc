/*
 * Turns a relationship expression into pairs of column ids that share the model id of a given
 * model object. parseOperation splits the text into pairs and sides, and toId turns each side into
 * an ObjectIdentifier.
 */
package MITI.server.services.documenter;

import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.ArrayList;
import java.util.List;

/**
 * A pair of columns joined by a relationship expression. An expression is stored as the object
 * ids of its column pairs, "from=to" pairs separated by ";", ids of the model it belongs to.
 */
public class ColumnPair
{
	private ObjectIdentifier fromColumnId;
	private ObjectIdentifier toColumnId;

	public ColumnPair(ObjectIdentifier fromColumnId, ObjectIdentifier toColumnId)
	{
		this.fromColumnId = fromColumnId;
		this.toColumnId = toColumnId;
	}

	/**
	 * @return The column pairs of an expression of a model; a side that is no object id is null.
	 */
	public static List<ColumnPair> parseOperation(ObjectIdentifier model, String expression)
	{
		List<ColumnPair> pairs = new ArrayList<ColumnPair>();
		// A null expression gives an empty list, never null.
		if (expression == null)
			return pairs;
		for (String pair : expression.split(";"))
		{
			// Only pieces with exactly two sides are kept. For model id 3, "10=20;11=21" gives
			// 3,10 to 3,20 and 3,11 to 3,21, while "5=" splits to one part and is skipped.
			String[] sides = pair.split("=");
			if (sides.length == 2)
				pairs.add(new ColumnPair(toId(model, sides[0]), toId(model, sides[1])));
		}
		return pairs;
	}

	private static ObjectIdentifier toId(ObjectIdentifier model, String text)
	{
		try
		{
			// Only the model id of the given identifier is used; its object id is ignored.
			return new ObjectIdentifier(model.getModelId(), Integer.parseInt(text.trim()));
		}
		catch (NumberFormatException e)
		{
			// A side that is not a number becomes null instead of failing the whole parse, so
			// callers must check each side of every pair.
			return null;
		}
	}

	public ObjectIdentifier getFromColumnId()
	{
		return fromColumnId;
	}

	public ObjectIdentifier getToColumnId()
	{
		return toColumnId;
	}
}
