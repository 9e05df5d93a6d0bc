/*
 * Helpers the expression analyzer uses to resolve names and classify statements. getItems matches
 * a name against model objects' physical names under a collation mode, and getItem takes the first
 * match. setCollationLineageOption puts lineage option 4096 on objects whose names were resolved
 * case-sensitively, and getItems then makes later unquoted lookups on those objects match case
 * exactly. The statement tests climb from any expression node to its enclosing statement node and
 * check that statement's type.
 */
package MITI.expression.analyzer;

import MITI.expression.analyzer.engine.CollationMode;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStatementNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MIRExpressionAnalyzerHelper
{
	/**
	 * Codes 1, 3 and 4 give upper case and 5 gives lower case; any other code returns the name
	 * unchanged, e.g. ("Emp", 3) gives "EMP" and ("Emp", 2) gives "Emp".
	 */
	public static String getCanonicalName(String pName, int pCaseSensitivity)
	{
		switch (pCaseSensitivity)
		{
			case 1: // uppercase
			case 3: // uppercase
			case 4: // uppercase
				return pName.toUpperCase();
			case 5: // lowercase
				return pName.toLowerCase();
		}
		return pName;
	}

	public static <T extends MIRObject> T getItem(String pName, boolean pQuoted, java.util.Collection<T> pList, CollationMode pMode)
	{
		List<T> result = getItems(pName, pQuoted, pList, pMode);
		// The first match in pList's iteration order, or null when nothing matches or the name or
		// the list is null.
		return (result != null && !result.isEmpty()) ? result.get(0) : null;
	}

	public static <T extends MIRObject> List<T> getItems(String pName, boolean pQuoted, java.util.Collection<T> pList, CollationMode pMode)
	{
		// A null name or list gives null rather than an empty list; otherwise each matching object
		// is kept, duplicates included.
		if (pName == null || pList == null)
			return null;
		List<T> list = new ArrayList<T>();
		String name1;
		for (T object : pList)
		{
			name1 = getPhysicalName(object);
			switch (pMode)
			{
				case CaseSensitive:
					if (pName.equals(name1))
						list.add(object);
					break;
				// Example: unquoted "emp" matches an object named "EMP" unless that object carries
				// option 4096, in which case only "emp" would match; a quoted name needs an exact
				// match.
				case QuotedCaseSensitive:
					if (!pQuoted && pName.equalsIgnoreCase(name1))
					{
						// objects flagged for exact matching (4096) still require the exact name
						if (((object instanceof MIRClassifier) && ((MIRClassifier) object).hasLineageOption(4096))
						|| ((object instanceof MIRFeature) && ((MIRFeature) object).hasLineageOption(4096)))
						{
							if (pName.equals(name1))
								list.add(object);
						}
						else
						{
							list.add(object);
						}
					}
					else if (pQuoted && pName.equals(name1))
						list.add(object);
					break;
				// Any other mode ignores case for quoted and unquoted names alike.
				default:
					if (pName.equalsIgnoreCase(name1))
						list.add(object);
					break;
			}
		}
		return list;
	}

	public static void setCollationLineageOption(MIRObject pObject, boolean pQuoted, CollationMode pMode)
	{
		// Flags the object in CaseSensitive mode, and in QuotedCaseSensitive mode only for quoted
		// names; objects that are neither features nor classifiers are left as they are.
		if (pMode == CollationMode.CaseSensitive || (pQuoted && pMode == CollationMode.QuotedCaseSensitive))
		{
			if (pObject instanceof MIRFeature)
				((MIRFeature) pObject).setLineageOption(4096);
			else if (pObject instanceof MIRClassifier)
				((MIRClassifier) pObject).setLineageOption(4096);
		}
	}

	/**
	 * True only for a type-5 statement whose last expression node, upper-cased, has a
	 * space-separated word starting with VOLATILE for vendor 4 or TEMP otherwise; e.g. "GLOBAL
	 * TEMPORARY" matches TEMP. The statement needs at least one expression node.
	 */
	public static boolean isCreateTmpTable(MIRObject pNode, int pVendorId)
	{
		MIRStatementNode statement = getStatementNode(pNode);
		if (statement == null || statement.getStatementType() != 5)
			return false;
		// the temporary table keyword depends on the vendor
		final String token = (pVendorId == 4 ? "VOLATILE" : "TEMP");
		String last = ((MIRExpressionNode) statement.getExpressionNodeByPosition().get(statement.getExpressionNodeCount() - 1)).getOriginalText().toUpperCase();
		for (String str : last.split(" "))
			if (str.startsWith(token))
				return true;
		return false;
	}

	public static boolean isCreateTable(MIRObject pNode)
	{
		final MIRStatementNode statement = getStatementNode(pNode);
		return (statement != null && statement.getStatementType() == 5);
	}

	public static boolean isDropTable(MIRObject pNode)
	{
		final MIRStatementNode statement = getStatementNode(pNode);
		return (statement != null && statement.getStatementType() == 13);
	}

	private static String getPhysicalName(MIRObject pObject)
	{
		String item = "";
		if (pObject != null)
		{
			item = pObject.getName();
			// A non-empty physical name wins over getName; a null object gives the empty string.
			if (pObject instanceof MIRModelObject && !((MIRModelObject) pObject).getPhysicalName().isEmpty())
				item = ((MIRModelObject) pObject).getPhysicalName();
		}
		return item;
	}

	private static MIRStatementNode getStatementNode(MIRObject pNode)
	{
		// Returns null as soon as a parent is null or is not an expression node; pNode itself must
		// not be null.
		while (pNode.getElementType() != MIRElementType.STATEMENT_NODE)
		{
			pNode = pNode.getParent();
			if (pNode == null || !(pNode instanceof MIRExpressionNode))
				return null;
		}
		return (MIRStatementNode) pNode;
	}
}
