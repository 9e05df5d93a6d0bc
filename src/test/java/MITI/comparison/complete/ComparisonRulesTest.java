/*
 * Builds small backup files in a temporary folder and reads them into models. It compares them
 * under different options and checks either the printed text tree or the merge actions. table
 * builds model 1, table 2, and columns numbered from 3, so the same names and object ids appear on
 * both sides unless a test changes them.
 */
package MITI.comparison.complete;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.comparison.complete.backup.BackupReader;
import MITI.comparison.complete.backup.Model;
import MITI.comparison.complete.printers.TextPrinter;
import MITI.server.services.comparison.merge.MergeActions;
import MITI.util.log.MIRLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules that match the objects of two models, and those that make merge actions of their
 * differences.
 */
class ComparisonRulesTest {

	@TempDir
	Path dir;

	/**
	 * Every backup gets entity 1, the model "m"; the model id passed in becomes the first part of
	 * each object id, as in "1,5".
	 */
	private Model read(int modelId, String body) throws Exception {
		Path file = dir.resolve(modelId + ".bkp");
		Files.writeString(file, "<Backup><M o='20'/><E o='1' et='305000001' n='m'/>" + body + "</Backup>");
		return new BackupReader(file.toFile(), modelId, false, false, MIRLogger.getLogger()).call();
	}

	/**
	 * @param columns the columns (3, 4 ...) of table t (2) of model m (1), in their order: each a
	 *        name, or a name and an entity type as "id:305000020"
	 */
	private Model table(int modelId, String columns, String attributes) throws Exception {
		// Table 2, named t, linked to the model by the first relationship.
		StringBuilder entities = new StringBuilder("<E o='2' et='305000010' n='t'/>");
		StringBuilder relationships = new StringBuilder("<R s='1' d='2' st='1' rt='305000011'/>");
		String[] names = columns.split(" ");
		for (int i = 0; i < names.length; i++) {
			// The default type is appended before the split, so "c" gives [c, 305000003] and
			// "id:305000020" gives [id, 305000020, 305000003]; index 1 is always the type to use.
			String[] nameType = (names[i] + ":305000003").split(":");
			entities.append("<E o='" + (i + 3) + "' et='" + nameType[1] + "' n='" + nameType[0] + "'/>");
			// p holds the column's position, 0 for the first column.
			relationships.append("<R s='2' d='" + (i + 3) + "' st='1' rt='305000012' p='" + i + "'/>");
		}
		// The attributes passed in come after that of entity 1 and before the relationships.
		return read(modelId, entities + "<A o='1' st='7' at='65' v=''/>" + attributes + relationships);
	}

	/**
	 * Wraps the elements in CompareOptions and loads them the way an options file is loaded.
	 */
	private static CompareOptionsImpl options(String xml) throws Exception {
		CompareOptionsImpl options = new CompareOptionsImpl();
		options.loadFromXml(new ByteArrayInputStream(("<CompareOptions>" + xml + "</CompareOptions>").getBytes(StandardCharsets.UTF_8)), MIRLogger.getLogger());
		return options;
	}

	/**
	 * Compares src against dst and returns the tree as TextPrinter writes it.
	 */
	private static String diff(String xml, Model src, Model dst) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new TextPrinter().print(new ModelComparator(options(xml)).compare(src, dst), out, MIRLogger.getLogger());
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	void matchingRules() throws Exception {
		// by name, in case or not
		Model src = table(1, "Amount", ""), dst = table(2, "AMOUNT", "");
		// By default names differ in case, so each column shows on one side only.
		String byName = diff("", src, dst);
		assertTrue(byName.contains("[+] Amount") && byName.contains("[-] AMOUNT"), byName);
		assertFalse(diff("<CaseSensitive>false</CaseSensitive>", src, dst).contains("Amount"));
		// only the one-sided objects the result type asks for
		String sourceOnly = diff("<ResultType>1</ResultType>", src, dst);
		assertTrue(sourceOnly.contains("[+] Amount") && !sourceOnly.contains("[-]"), sourceOnly);

		// by physical name, falling back to the name
		src = table(1, "town", "<A o='3' st='2' at='106' v='city'/>");
		dst = table(2, "city", "");
		// Without MatchType the names differ, so the destination's city is left unmatched.
		assertTrue(diff("", src, dst).contains("[-] city"));
		String byPhysicalName = diff("<MatchType>1</MatchType>", src, dst);
		// With MatchType 1 town matches city, showing as changed; nothing is left unmatched in the
		// destination.
		assertTrue(byPhysicalName.contains("[!] city") && !byPhysicalName.contains("[-]"), byPhysicalName);

		// by native id, and by the user's matches
		src = table(1, "a", "<A o='3' st='0' at='206' v='N1'/>");
		dst = table(2, "b", "<A o='3' st='0' at='206' v='N1'/>");
		// Columns a and b share attribute 206, so MatchType 2 pairs them.
		assertFalse(diff("<MatchType>2</MatchType>", src, dst).contains("[+]"));
		// The user match pairs object 3 of model 1 with object 3 of model 2, so x and y match
		// despite their names.
		assertFalse(diff("<SourceModelId>1</SourceModelId><DestinationModelId>2</DestinationModelId><UserMatches><UserMatch source='3' target='3'/></UserMatches>",
				table(1, "x", ""), table(2, "y", "")).contains("[+]"));

		// a primary key column matches a column
		assertFalse(diff("", table(1, "id:305000020", ""), table(2, "id", "")).contains("id"));

		// by position, for the types asked for
		src = table(1, "c d", "");
		dst = table(2, "d c", "");
		// c is at position 0 in the source and at position 1 in the destination.
		assertTrue(diff("", src, dst).contains("[!] c position 0 -> 1"));
		// Only tables have their position compared here, so the swap of the columns is not
		// reported.
		assertFalse(diff("<ComparedPositionObjectTypes><ComparedPositionObjectType>305000010</ComparedPositionObjectType></ComparedPositionObjectTypes>", src, dst)
				.contains("position"));

		// the attributes of the types asked for
		src = table(1, "c", "<A o='3' st='7' at='65' v='x'/><A o='3' st='11' at='165' v='INT'/>");
		dst = table(2, "c", "<A o='3' st='7' at='65' v='y'/><A o='3' st='11' at='165' v='TEXT'/>");
		String all = diff("", src, dst);
		assertTrue(all.contains("65: x -> y") && all.contains("165: INT -> TEXT"), all);
		// The column type lists only attribute 165, so the change of attribute 65 is not shown.
		String types = diff("<ComparedObjectTypes><ComparedObjectType id='305000001'/><ComparedObjectType id='305000010'/>"
				+ "<ComparedObjectType id='305000003'><ComparedAttributeType id='165'/></ComparedObjectType></ComparedObjectTypes>", src, dst);
		assertTrue(types.contains("165: INT -> TEXT") && !types.contains("65: x"), types);
	}

	@Test
	void mergeActionRules() throws Exception {
		// both: table t (2) with columns c (3) and d (4) and key k (6); references between the columns differ
		String both = "<E o='2' et='305000010' n='t'/><E o='3' et='305000003' n='c'/><E o='4' et='305000003' n='d'/><E o='6' et='305000014' n='k'/>";
		String owned = "<R s='1' d='2' st='1' rt='305000011'/><R s='2' d='3' st='1' rt='305000012'/><R s='2' d='4' st='1' rt='305000012' p='1'/>"
				+ "<R s='2' d='6' st='1' rt='305000013'/>";
		// only in the source: relationship r (5), key member (7), synonym s (8)
		Model src = read(1, both + "<E o='5' et='305000016' n='r'/><E o='7' et='305000015' n='c'/><E o='8' et='305000025' n='s'/><A o='1' st='7' at='65' v=''/>" + owned
				+ "<R s='1' d='5' st='1' rt='305000015'/><R s='5' d='2' st='0' rt='305000001'/><R s='5' d='2' st='0' rt='305000002'/><R s='5' d='6' st='0' rt='305000003'/>"
				+ "<R s='6' d='7' st='1' rt='305000014'/><R s='7' d='3' st='0' rt='0'/><R s='1' d='8' st='1' rt='0'/><R s='8' d='2' st='0' rt='305000004'/>"
				+ "<R s='4' d='3' st='0' rt='0'/>");
		// only in the destination: subject area a (9), relationship r1 (10) without key, relationship r2 (11) with a key
		Model dst = read(2, both + "<E o='9' et='305000024' n='a'/><E o='10' et='305000016' n='r1'/><E o='11' et='305000016' n='r2'/><A o='1' st='7' at='65' v=''/>" + owned
				+ "<R s='1' d='9' st='1' rt='0'/><R s='1' d='10' st='1' rt='305000015'/><R s='10' d='2' st='0' rt='305000001'/>"
				+ "<R s='1' d='11' st='1' rt='305000015'/><R s='11' d='6' st='0' rt='305000003'/><R s='3' d='4' st='0' rt='0'/>");

		// The actions are collected by walking the comparison tree depth first.
		GenerateMergeActions generate = new GenerateMergeActions();
		new ModelComparator(options("<MergeActionsFile>merge.xml</MergeActionsFile>")).compare(src, dst).depthTraversal(generate);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		MergeActions.print(generate.getActions(), out, MIRLogger.getLogger());
		// Whitespace before each tag is removed, so each expected fragment can be matched as one
		// string.
		String actions = out.toString(StandardCharsets.UTF_8).replaceAll("\\s+<", "<");

		// a new object carries the references its type depends on
		assertTrue(actions.contains("<SourceObject id=\"1,5\" type=\"305000016\"/><Attributes/><Dependents><Relationship><Object id=\"1,2\" type=\"305000010\"/>"
				+ "<RelationshipType id=\"305000001\" st=\"0\"/></Relationship><Relationship><Object id=\"1,2\" type=\"305000010\"/><RelationshipType id=\"305000002\" st=\"0\"/>"
				+ "</Relationship><Relationship><Object id=\"1,6\" type=\"305000014\"/><RelationshipType id=\"305000003\" st=\"0\"/></Relationship></Dependents>"), actions);
		// Key member 7 depends on column 3.
		assertTrue(actions.contains("<SourceObject id=\"1,7\" type=\"305000015\"/><Attributes/><Dependents><Relationship><Object id=\"1,3\""), actions);
		assertTrue(actions.contains("<SourceObject id=\"1,8\" type=\"305000025\"/><Attributes/><Dependents><Relationship><Object id=\"1,2\" type=\"305000010\"/>"
				+ "<RelationshipType id=\"305000004\""), actions);
		// references only in the source are created, those only in the destination deleted
		assertTrue(actions.contains("<CreateReferenceAction><SourceObject id=\"1,4\" type=\"305000003\"/><RelatedObject id=\"1,3\""), actions);
		// The column reference 3 to 4 exists only in the destination, and 4 to 3 only in the
		// source.
		assertTrue(actions.contains("<DeleteReferenceAction><TargetObject id=\"2,3\" type=\"305000003\"/><RelatedObject id=\"2,4\""), actions);
		// subject areas and relationships without a key are not deleted
		assertTrue(actions.contains("<DeleteObjectAction><TargetObject id=\"2,11\""), actions);
		// Splitting on the tag gives one more piece than its count, so this checks exactly one
		// delete, of r2 (11); a (9) and r1 (10) get none.
		assertEquals(1, actions.split("<DeleteObjectAction>").length - 1, actions);
	}
}
