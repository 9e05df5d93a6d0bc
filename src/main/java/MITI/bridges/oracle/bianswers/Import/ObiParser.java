/*
 * Turns the name parts of expression nodes into repository elements created through the import
 * bridge: presentation columns, XSA columns, hierarchy levels, and session, presentation or
 * repository variables. getSrcElements splits a node into up to five positional name parts, then
 * picks a builder from the node type and the part count, adding each result to the collection
 * passed in. Two-part columns and three-part levels rely on the public schema, XSACriteria and
 * XSACriteriaName fields. This class never assigns those fields beyond their initial values, so
 * their values come from whoever uses the parser. getDstCondition gives each target table one
 * reusable "Condition" feature.
 */
package MITI.bridges.oracle.bianswers.Import;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.expression.analyzer.LookupOptions;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIROracleBIAnswers.MBI_OBIA;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRLevel;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

public class ObiParser extends Parser {

	private static final String CONDITION = "Condition";
  public MIROracleBIAnswersImport bridge;
  /**
   * Connection package used for two-part columns and three-part levels that carry no package of
   * their own; it stays null until set from outside.
   */
  public MIRConnectionPackage schema = null;
  /**
   * When true, two-part names are built as XSA columns under the table named by XSACriteriaName,
   * and the node's own first part is ignored.
   */
  public boolean XSACriteria = false;
	public String XSACriteriaName = "";

	public ObiParser(MIROracleBIAnswersImport bridge) {
		super(bridge.log, 7, 1);
		this.bridge = bridge;
	}

	public void getSrcElements(MIRElementNode node, Collection<MIRClassifier> srcTables, Collection<MIRElement> ddls) {
		List parts = node.getElementNamePartByPosition();
		int partsCount = parts.size();
		String originalText = node.getOriginalText();
		// determine the node type
		short type = getSrcElementType(node);
		// name parts by position, empty when not present
		String part1 = "";
		String part2 = "";
		String part3 = "";
		String part4 = "";
		String part5 = "";
		// part4 and part5 are filled only for five or more parts, so a four-part name leaves part4
		// empty; the level branch below reads its fourth part directly for that reason.
		if (partsCount >= 5) {
			part5 = ((MIRElementNamePart) parts.get(4)).getName();
			part4 = ((MIRElementNamePart) parts.get(3)).getName();
		}
		if (partsCount >= 3) {
			part3 = ((MIRElementNamePart) parts.get(2)).getName();
		}
		if (partsCount >= 2) {
			part2 = ((MIRElementNamePart) parts.get(1)).getName();
		}
		if (partsCount >= 1) {
			part1 = ((MIRElementNamePart) parts.get(0)).getName();
		}

		if (type == 77) {
			MIRLevel level = null;
			MIRFeature feature = null;
			// Five parts are recognized only when the first is literally "hierarchy": part2 names
			// the package and parts 3 to 5 the level. Other five-part names add nothing and log
			// nothing.
			if (partsCount == 5) {
				if (part1.equals("hierarchy")) {
					MIRConnectionPackage hier = bridge.createConnectionPackage(part2);
					level = bridge.createPresentationLevel(hier, part3, part4, part5);
					MIRDimensionAttribute da = level.getDefaultLevelAttribute().getDimensionAttribute();
					if (da != null) {
						ddls.add(da);
					}
				}
			} else if (partsCount == 3) {
				// A first part starting with xsa( in any case names an XSA source. For
				// xsa('a'.'b'), the text between the last dot and the last ')' becomes the table
				// part 'b' and the text after "xsa(" up to the dot becomes the package 'a'. Both
				// pass through removeQuotes, and this replaces the node's own second part. Without
				// a dot, part1 and part2 stay as given.
				if (part1.toLowerCase().startsWith("xsa(")) {
					bridge.createXSAConnection();
					int iComma = part1.lastIndexOf(".");
					int iXSA = part1.toLowerCase().indexOf("xsa(");
					if (iComma != -1) {
						int iRightParentheses = part1.lastIndexOf(")");
						if ((iRightParentheses != -1) && (iXSA != -1)) {
							part2 = MIRBridgeLib.removeQuotes(
									part1.substring(iComma + 1, iRightParentheses));
							part1 = MIRBridgeLib.removeQuotes(part1.substring(iXSA + 4, iComma));
						}
					}
					MIRConnectionPackage xsaTableFolder = bridge.createXSAConnectionPackage(part1);
					feature = bridge.createXSAColumn(xsaTableFolder, part2, part3);
				} else {
					MIRConnectionPackage tableFolder = bridge.createConnectionPackage(part1);
					feature = bridge.createPresentationColumn(tableFolder, part2, part3);
				}

				if (feature != null) {
					ddls.add(feature);
				}
			} else if (partsCount == 2) {
				// NQ_SESSION is matched case-sensitively here, unlike the case-insensitive check
				// in LogicalSQLParser.
				if (part1.equals("NQ_SESSION")) {
					// part1 = (NQ_SESSION)
					// part2 = variable name
					MIRDataAttribute da = createSessionVariable(part2);
					ddls.add(da);
				} else {
					if (XSACriteria) {
						part1 = XSACriteriaName;
						feature = bridge.createXSAColumn(schema, part1, part2);
					} else {
						feature = bridge.createPresentationColumn(schema, part1, part2);
					}
					if (feature != null) {
						ddls.add(feature);
					}
				}
			} else if (partsCount == 1) {
				MIRDataAttribute da;
				// One-part names are variables: a leading @ in the original text selects a
				// presentation variable, otherwise a repository variable.
				if (originalText.startsWith("@")) {
					// '@' prefix marks a presentation variable
					da = createPresentationVariable(part1);
					ddls.add(da);
				} else {
					da = createRepositoryVariable(part1);
					ddls.add(da);
				}
			} else {
				// Any other part count, including zero, four or more than five, is logged as an
				// unsupported expression.
				MBI_OBIA.EXPRESSION_NOT_SUPPORTED.log(bridge.log, originalText);
			}

		} else if (type == 94) {
			// Type 94 nodes are level references: four parts carry their own package in the first
			// part, while three parts use the schema field.
			MIRLevel level = null;
			if (partsCount == 4) {
				String part4b = ((MIRElementNamePart) parts.get(3)).getName();
				MIRConnectionPackage hier = bridge.createConnectionPackage(part1);
				level = bridge.createPresentationLevel(hier, part2, part3, part4b);
			} else if (partsCount == 3) {
				level = bridge.createPresentationLevel(schema, part1, part2, part3);
			}

			// A level contributes its default level attribute's dimension attribute when that is
			// present. An unresolved level is logged both as debug text and as unsupported.
			if (level != null) {
				MIRDimensionAttribute da = level.getDefaultLevelAttribute().getDimensionAttribute();
				if (da != null) {
					ddls.add(da);
				}
			} else {
				String msg = String.format("Level expression is not recognized: '%s'", new Object[] { originalText });
				BLIB.DBG_DEBUG.log(bridge.log, msg);
				MBI_OBIA.EXPRESSION_NOT_SUPPORTED.log(bridge.log, originalText);
			}
		}
	}

	public MIRFeature getDstFeature(MIRClassifier cls, LookupOptions options) {
		// No target feature lookup is done here; every call returns null.
		return null;
	}

	public boolean isStarCandidate(MIRFeature feature, boolean forCalendarTimeLevel) {
		// Every feature is accepted as a star candidate, whatever the time-level flag.
		return true;
	}

	@Override
	public MIRCondition getDstCondition(MIRClassifier targetTable) {
		MIRFeature tableFeature = null;
		SortedSet features = targetTable.getFeatures();
		// Reuses the first condition whose native type is "Condition" and creates one only when
		// none exists, so each table keeps a single such feature.
		for (Iterator i$ = features.iterator(); i$.hasNext();) {
			MIRFeature f = (MIRFeature) i$.next();
			if ((f.isInstanceOf(MIRElementType.CONDITION)) && (f.getNativeType().equals(CONDITION))) {
				tableFeature = f;
				break;
			}
		}
		if (tableFeature == null) {
			MIRCondition condition = new MIRCondition();
			condition.setName(CONDITION);
			condition.setNativeType(CONDITION);
			targetTable.addFeatureUniqueName(condition, '_');
			// Positioned after being added, so its position equals the new feature count, e.g. 4
			// for a table that had 3 features.
			condition.setPosition((short) targetTable.getFeatureCount());
			tableFeature = condition;
		}
		return (MIRCondition) tableFeature;
	}

	private MIRDataAttribute createPresentationVariable(String newString) {
		// These wrappers forward straight to the bridge, which builds the variable element.
		return bridge.createPresentationVariable(newString);
	}

	private MIRDataAttribute createSessionVariable(String newString) {
		return bridge.createSessionVariable(newString);
	}

	private MIRDataAttribute createRepositoryVariable(String newString) {
		return bridge.createRepositoryVariable(newString);
	}
}
