/*
 * Resolves each name node of an expression to an object already imported, by rebuilding its quoted
 * qualified name and looking it up in the bridge's parsed-object tables. logicalSources picks the
 * logical or the physical tables and must be set before parsing. Single names fall back from
 * variables to columns of tables the expression already names. Names that resolve to nothing are
 * reported to the bridge unless they are keywords.
 */
package MITI.bridges.oracle.biserver.Import;

import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIObject;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIObjectHashtable;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIObjectID;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIVariable;
import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.List;

/**
 * Resolves the names of the repository's expressions against the objects the file defines, by
 * their qualified names: "Business Model"."Logical Table"."Column" for logical sources (derived
 * logical columns), "Database"."Schema"."Table"."Column" for physical ones (table source mappings,
 * joins, variables). A name of one part, or of two starting with NQ_SESSION, stands for a variable.
 */
public class ExpressionParser extends MIRExpressionAnalyzer
{
	/**
	 * The import whose parsed objects, variables and keyword test every lookup uses.
	 */
	private MIROracleBIServerImport bridge = null;

	/** True to resolve names against the logical layer, false against the physical one. */
	public boolean logicalSources = false;

	public ExpressionParser(MIROracleBIServerImport bridge, int parserType, MIRLogger log)
	{
		super(log, parserType, 0);
		this.bridge = bridge;
	}

	private static String qualifiedName(List<MIRElementNamePart> parts)
	{
		// For the parts Sales, Orders and Amount this gives "Sales"."Orders"."Amount", the form
		// the object tables are keyed by.
		StringBuilder name = new StringBuilder();
		for (MIRElementNamePart part : parts)
			name.append(name.length() == 0 ? "" : ".").append('"').append(part.getName()).append('"');
		return name.toString();
	}

	private static MIRElement find(OBIObjectHashtable<?> container, String qualifiedName)
	{
		OBIObject object = container.findFirst(new OBIObjectID(qualifiedName));
		// Null when no object has that name or when its MIR object is not a MIRElement.
		return object == null || !(object.mirObject instanceof MIRElement) ? null : (MIRElement) object.mirObject;
	}

	@Override
	public void getSrcElements(MIRElementNode node, Collection<MIRClassifier> classifiers, Collection<MIRElement> elements)
	{
		List<MIRElementNamePart> parts = node.getElementNamePartByPosition();
		if (parts.isEmpty())
			return;
		String text = node.getOriginalText();
		String name = qualifiedName(parts);
		MIRElement element = null;
		// A classifier name is looked up whole among the logical or physical tables by its
		// qualified name.
		if (node.getDestinationElementType() == MIRElementType.CLASSIFIER)
			element = find(logicalSources ? bridge.parserResult.obiLogicalTablesQName : bridge.parserResult.obiTablesQName, name);
		else
		{
			// NQ_SESSION is matched ignoring case; for example, NQ_SESSION.USER is looked up as
			// the variable NQ_SESSION.USER.
			boolean session = parts.size() == 2 && parts.get(0).getName().equalsIgnoreCase("NQ_SESSION");
			// Any other name of two or more parts is a qualified column name.
			if (parts.size() > 1 && !session)
				element = find(logicalSources ? bridge.parserResult.obiLogicalColumnsQName : bridge.parserResult.obiColumnsQName, name);
			else if (!bridge.isKeyword(text))
			{
				// a variable, or a column of a table the expression already names
				OBIVariable variable = bridge.findOBIVariable(session ? "NQ_SESSION." + parts.get(1).getName() : parts.get(0).getName(), false, "");
				if (variable != null && variable.mirObject instanceof MIRElement)
					element = (MIRElement) variable.mirObject;
				// A variable takes precedence; otherwise the first classifier already in the
				// expression that has a feature named like the name's last part supplies it.
				for (MIRClassifier classifier : classifiers)
					if (element == null)
						element = MIROracleBIServerImport.findFeature(classifier, parts.get(parts.size() - 1).getName());
			}
		}
		// Keywords that resolve to nothing are dropped silently; any other unresolved name is
		// reported with the name and the whole expression.
		if (element != null)
			elements.add(element);
		else if (!bridge.isKeyword(text))
			bridge.complainOBIObjectNotFound(text, getOriginalText());
	}

	@Override
	public MIRFeature getDstFeature(MIRClassifier classifier, LookupOptions options)
	{
		// The destination column is matched by name alone on the given classifier; a missing one
		// gives null.
		return classifier.getFeature(options.getName());
	}
}
