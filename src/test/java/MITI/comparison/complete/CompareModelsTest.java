/*
 * Runs CompareModels.main on two backup files with an options file naming its outputs. It checks
 * the printed difference tree, the statistics and the merge actions. It also checks the run on
 * identical models and on a missing model file or broken options. Each output path is resolved
 * under the temporary folder, so the files are read back from there.
 */
package MITI.comparison.complete;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.sdk.SdkTestSupport;
import MITI.server.services.comparison.merge.CreateObjectAction;
import MITI.server.services.comparison.merge.DeleteObjectAction;
import MITI.server.services.comparison.merge.MergeAction;
import MITI.server.services.comparison.merge.MergeActions;
import MITI.server.services.comparison.merge.SetObjectPropertiesAction;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * CompareModels.main on the backup of a DDL import (sales.bkp) and the same with a table added, a
 * column renamed and a type changed (sales-changed.bkp).
 */
class CompareModelsTest {

	static final String SALES = Paths.get("src/test/resources/MITI/comparison/complete/sales.bkp").toAbsolutePath().toString();
	static final String CHANGED = Paths.get("src/test/resources/MITI/comparison/complete/sales-changed.bkp").toAbsolutePath().toString();

	@TempDir
	Path dir;

	/**
	 * Takes pairs of element name and file name; for example ("DiffTreeFile", "diff.txt") gives
	 * <CompareOptions><DiffTreeFile>dir/diff.txt</DiffTreeFile></CompareOptions>. An odd count of
	 * arguments fails on elements[i + 1].
	 */
	private String options(String... elements) throws Exception {
		StringBuilder xml = new StringBuilder("<CompareOptions>");
		for (int i = 0; i < elements.length; i += 2)
			xml.append('<').append(elements[i]).append('>').append(dir.resolve(elements[i + 1])).append("</").append(elements[i]).append('>');
		Path file = dir.resolve("options.xml");
		Files.writeString(file, xml.append("</CompareOptions>").toString());
		return file.toString();
	}

	/**
	 * result[0] is the exit status and result[1] the logged text, as the assertions below use
	 * them.
	 */
	private Object[] run(String src, String dst, String options) throws Exception {
		return SdkTestSupport.runMain(dir.toFile(), CompareModels.class, "-s", src, "-d", dst, "-p", options);
	}

	@Test
	void printsEachChangeAndWritesItsMergeAction() throws Exception {
		// The changed backup is the source and the original the destination, so what was added
		// shows as [+] and what was removed as [-].
		Object[] result = run(CHANGED, SALES, options("DiffTreeFile", "diff.txt", "MergeActionsFile", "merge.xml", "StatsFile", "stats.txt"));
		assertEquals(0, result[0], (String) result[1]);

		String diff = Files.readString(dir.resolve("diff.txt"));
		assertTrue(diff.contains("[+] product (Table)"), diff);
		assertTrue(diff.contains("[+] full_name (Column)"), diff);
		assertTrue(diff.contains("[-] name (Column)"), diff);
		// (?s) lets ".*" cross line breaks, so the attribute change may sit on the lines after the
		// column header.
		assertTrue(diff.matches("(?s).*\\[!\\] amount \\(Column\\)\\s+Attributes: \\s+165: NUMERIC -> DECIMAL.*"), diff);
		// what did not change is left out of the tree
		assertFalse(diff.contains("customer_id"), diff);
		assertTrue(Files.readString(dir.resolve("stats.txt")).contains("Column: source only 1, target only 1, changed 1"));

		List<MergeAction> actions = MergeActions.parse(dir.resolve("merge.xml").toFile());
		List<String> created = actions.stream().filter(a -> a instanceof CreateObjectAction)
				.map(a -> ((CreateObjectAction) a).getSourceObject().getId().toString()).collect(Collectors.toList());
		// The order of the list is the order of the actions in the file.
		assertEquals(List.of("0,13", "0,5", "0,14"), created);
		DeleteObjectAction deleted = (DeleteObjectAction) actions.stream().filter(a -> a instanceof DeleteObjectAction).findFirst().get();
		assertEquals("0,5", deleted.getObject().getId().toString());
		SetObjectPropertiesAction set = (SetObjectPropertiesAction) actions.stream().filter(a -> a instanceof SetObjectPropertiesAction).findFirst().get();
		assertEquals("0,11", set.getTargetObject().getId().toString());
		// The set action carries the destination's value NUMERIC, since the original backup is the
		// destination here.
		assertEquals("NUMERIC", set.getAttributes()[0].getValue());
		// Three create actions, one delete and one set make five in all.
		assertEquals(5, actions.size());
	}

	@Test
	void identicalModelsHaveNoDifference() throws Exception {
		// The outputs named .json and .xml here are read back as JSON and XML text.
		Object[] result = run(SALES, SALES, options("DiffTreeFile", "diff.json", "StatsFile", "stats.xml", "MergeActionsFile", "merge.xml"));
		assertEquals(0, result[0], (String) result[1]);
		// With nothing different there is no root node.
		assertTrue(Files.readString(dir.resolve("diff.json")).contains("\"rootComparisonNode\" : null"));
		assertFalse(Files.readString(dir.resolve("stats.xml")).contains("<Entity"));
		assertTrue(MergeActions.parse(dir.resolve("merge.xml").toFile()).isEmpty());
	}

	@Test
	void missingModelFileAndBadOptionsFileAreLogged() throws Exception {
		// A source path that does not exist gives status 1, and no difference file is written.
		Object[] result = run(new File(dir.toFile(), "missing.bkp").getPath(), SALES, options("DiffTreeFile", "diff.txt"));
		assertEquals(1, result[0]);
		assertTrue(((String) result[1]).contains("The comparison failed: Could not parse source model file: "), (String) result[1]);
		assertFalse(dir.resolve("diff.txt").toFile().exists());

		Path bad = dir.resolve("bad.xml");
		// An options file that ends in the middle of an element.
		Files.writeString(bad, "<CompareOptions><DiffTreeFile>");
		result = run(SALES, SALES, bad.toString());
		assertTrue(((String) result[1]).contains("Loading the options " + bad + " failed: "), (String) result[1]);
	}
}
