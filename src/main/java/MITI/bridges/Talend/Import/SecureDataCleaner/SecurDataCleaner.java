/*
 * Writes a zip of a project folder. Every .item file goes through clean, which empties the value
 * attribute of elementParameter tags whose field is PASSWORD, and all other files are copied byte
 * for byte. cleanAndCompress opens the zip and hands it to add, which recurses through the tree
 * and writes one entry per file. Any I/O failure comes back as MIRException.
 */
package MITI.bridges.Talend.Import.SecureDataCleaner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import MITI.MIRException;

/**
 * Compresses a copy of a project folder into the destination folder (the "-zip" option), with the
 * values of the password parameters of its item files emptied.
 */
public class SecurDataCleaner {

	/**
	 * Group 1 runs from the tag start through the opening quote of value, group 2 is the value and
	 * group 3 its closing quote. field has to come before value within the same tag for a match.
	 */
	private static final Pattern PASSWORD = Pattern.compile("(<elementParameter[^>]*field=\"PASSWORD\"[^>]*value=\")([^\"]*)(\")");

	/**
	 * Writes destinationFolder/&lt;project folder name&gt;.zip.
	 */
	public static File cleanAndCompress(File projectFolder, File destinationFolder) throws MIRException {
		File zip = new File(destinationFolder, projectFolder.getName() + ".zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			add(out, projectFolder, projectFolder.getName());
		} catch (IOException e) {
			throw new MIRException(e);
		}
		return zip;
	}

	private static void add(ZipOutputStream out, File file, String path) throws IOException {
		// listFiles is non-null only for a directory, so directories recurse and get no entry of
		// their own, and an empty directory leaves nothing in the zip.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				add(out, child, path + "/" + child.getName());
			}
			return;
		}
		// Entry paths start with the project folder name, as in Proj/process/job_0.1.item.
		out.putNextEntry(new ZipEntry(path));
		if (file.getName().endsWith(".item")) {
			out.write(clean(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
		} else {
			try (InputStream in = new FileInputStream(file)) {
				in.transferTo(out);
			}
		}
		out.closeEntry();
	}

	static String clean(String item) {
		Matcher m = PASSWORD.matcher(item);
		// Keeps groups 1 and 3 and drops the value, so field="PASSWORD" value="x" becomes
		// field="PASSWORD" value="".
		return m.replaceAll("$1$3");
	}
}
