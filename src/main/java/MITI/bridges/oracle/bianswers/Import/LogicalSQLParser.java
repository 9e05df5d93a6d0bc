/*
 * Resolves the column and subject-area references in Logical SQL expression nodes into repository
 * elements, which it creates through the import bridge. It also answers the expression analyzer's
 * lookups on the target side. getSrcElements sorts each node by its element type. Classifier-level
 * nodes update the remembered subject area, and feature-level nodes go through getSourceFeature,
 * which builds presentation columns or session variables. The remembered subject area is shared
 * state across calls, so a one-part reference must come before the two-part column references that
 * depend on it. getDstCondition gives each target table a single reusable condition feature.
 */
package MITI.bridges.oracle.bianswers.Import;

import MITI.expression.analyzer.LookupOptions;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * Class inherits from the Parser class and implements methods related to Logical SQL expressions in the OBIEE metadata file
 *
 */
public class LogicalSQLParser extends Parser {

	private static final String OBI_CONDITION = "SQL Condition";
	/**
	 * Last subject area named by a one-part classifier reference. It is empty until one is seen
	 * and stays set across calls, so later two-part references resolve against it.
	 */
	private String lastSubjectArea = "";
	private MIROracleBIAnswersImport bridge;

	public LogicalSQLParser(MIROracleBIAnswersImport bridge) {
		super(bridge.log, 0, 0);
		this.bridge = bridge;
	}

	/**
	 * This method resolves the model elements referenced by an expression node. In the case of a Logical SQL expression,
	 * it will parse the expression and determine whether it is representing a tableName or column. If there is only one namePart, it will
	 * be a subject area.
	 */
	public void getSrcElements(MIRElementNode srcNode,
			Collection<MIRClassifier> srcClassifiers,
			Collection<MIRElement> srcAttributes) {
		// The last name part is the object itself, so a node with no name parts would fail at the
		// lookup below.
		String originalText = srcNode.getOriginalText();
		List parts = srcNode.getElementNamePartByPosition();
		int partsCount = parts.size();
		String objectName = ((MIRElementNamePart) parts.get(partsCount - 1)).getName();
		short type = getSrcElementType(srcNode);
		// Type 75 is handled as a classifier-level reference and type 77 as a feature-level one;
		// any other type adds nothing to either collection.
		if (type == 75) {
			// Only a one-part name replaces the remembered subject area. For longer names a
			// package is still created from the last part, as long as some subject area was seen
			// earlier.
			if ((partsCount == 1) && (!lastSubjectArea.equals(objectName))) {
				lastSubjectArea = objectName;
			}
			if (!lastSubjectArea.isEmpty()) {
				bridge.createConnectionPackage(objectName);
			} else {
				String msg = String.format("Uncategorized classifier level object: '%s'. Skipping it..", originalText);
				BLIB.DBG_DEBUG.log(bridge.log, msg);
			}
		} else if (type == 77) {
			// Resolved features are collected. Unresolved ones are logged unless the whole text is
			// one of the date/time keywords, which are not columns.
			MIRFeature attribute = getSourceFeature(parts);
			if (attribute != null) {
				srcAttributes.add(attribute);
			} else {
				if (!isKeyword(originalText)) {
					String msg = String.format("Unable to find source feature: '%s'", originalText);
					BLIB.DBG_DEBUG.log(bridge.log, msg);
				}
			}
		}
	}

	public MIRFeature getDstFeature(MIRClassifier cls, LookupOptions options) {
		// Returns the first feature whose native id equals the looked-up name, or null when none
		// does.
		for (Iterator i$ = cls.getFeatures().iterator(); i$.hasNext();) {
			MIRFeature f = (MIRFeature) i$.next();
			if (f.getNativeId().equals(options.getName())) {
				return f;
			}
		}
		return null;
	}

	/**
	 * Every feature is accepted as a star candidate, whatever the time-level flag.
	 */
	public boolean isStarCandidate(MIRFeature feature, boolean forCalendarTimeLevel) {
		return true;
	}

	@Override
	public MIRCondition getDstCondition(MIRClassifier targetTable) {
		MIRFeature tableFeature = null;
		SortedSet features = targetTable.getFeatures();
		// Reuses the first condition feature whose native type is "SQL Condition", so repeated
		// calls for the same table give back one condition instead of adding more.
		for (Iterator i$ = features.iterator(); i$.hasNext();) {
			MIRFeature f = (MIRFeature) i$.next();
			if ((f.isInstanceOf(MIRElementType.CONDITION)) && (f.getNativeType().equals("SQL Condition"))) {
				tableFeature = f;
				break;
			}
		}
		if (tableFeature == null) {
			MIRCondition condition = new MIRCondition();
			condition.setName("SQL Condition");
			condition.setNativeType("SQL Condition");
			// The new condition is added first and then positioned by the new feature count, so a
			// table that had 3 features puts the condition at position 4.
			targetTable.addFeatureUniqueName(condition, '_');
			condition.setPosition((short) targetTable.getFeatureCount());
			tableFeature = condition;
		}
		return (MIRCondition) tableFeature;
	}

	private MIRFeature getSourceFeature(List<MIRElementNamePart> parts) {
		int partsCount = parts.size();
		// With three or more parts only the last three count: for A.B.C.D, B is the subject area,
		// C the table and D the column.
		if (partsCount >= 3) {
			String subjectArea = parts.get(partsCount - 3).getName();
			String tableName = parts.get(partsCount - 2).getName();
			String columnName = parts.get(partsCount - 1).getName();
			MIRConnectionPackage tableFolder = bridge.createConnectionPackage(subjectArea);
			return bridge.createPresentationColumn(tableFolder, tableName, columnName);
		}
		if (partsCount == 2) {
			String tableName = parts.get(partsCount - 2).getName();
			String columnName = parts.get(partsCount - 1).getName();
			// A two-part name whose table part is NQ_SESSION, in any case, becomes a session
			// variable rather than a column.
			if (tableName.equalsIgnoreCase("NQ_SESSION")) {
				return bridge.createSessionVariable(columnName);
			}
			// Other two-part names need a subject area seen earlier; without one the result is
			// null.
			if (!lastSubjectArea.isEmpty()) {
				MIRConnectionPackage tableFolder = bridge.createConnectionPackage(lastSubjectArea);
				return bridge.createPresentationColumn(tableFolder, tableName, columnName);
			}
		}
		return null;
	}

	private boolean isKeyword(String text) {
		// Fixed date/time tokens are compared case-insensitively, so a bare SQL_TSI_DAY or
		// current_date is not reported as a missing feature.
		String[] keywords = { "SQL_TSI_DAY", "SQL_TSI_YEAR", "SQL_TSI_MONTH",
				"CURRENT_DATE", "DAY_OF_YEAR", "SQL_TSI_QUARTER" };
		for (int i = 0; i < keywords.length; i++) {
			if (text.equalsIgnoreCase(keywords[i])) {
				return true;
			}
		}
		return false;
	}

}
