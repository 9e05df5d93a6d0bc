/*
 * Gathers static helpers used during import: splitting Tableau's bracketed names, hex encoding,
 * choosing a file name not yet taken, writing a stream to a file, and extracting the workbook or
 * data source from a packaged zip. unpackFile builds on getFileUniqueName and persistResponse, so
 * the unpacked file avoids the name of any file already in the folder.
 */
package MITI.bridges.Tableau.Objects;

import MITI.bridges.Tableau.Import.file.MIRTableauImport.TableauInputType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Helpers for the names Tableau writes.
 */
public class TableauUtil
{
	/**
	 * The parts of a bracketed name: "[public].[orders]" gives {"public", "orders"}, "[a]]b]"
	 * gives {"a]b"}; a name without brackets is one part.
	 */
	public static String[] splitName(String name)
	{
		List<String> parts = new ArrayList<>();
		// null gives no parts, while any other text, even empty text, gives at least one part, so
		// "" yields {""}.
		if (name == null)
			return new String[0];
		StringBuilder part = new StringBuilder();
		boolean inBrackets = false;
		for (int i = 0; i < name.length(); i++)
		{
			char c = name.charAt(i);
			if (inBrackets)
			{
				// Inside brackets, a doubled "]]" is an escaped bracket and a single "]" closes
				// the name. A dot inside brackets is part of the name.
				if (c == ']' && i + 1 < name.length() && name.charAt(i + 1) == ']')
				{
					part.append(']');
					i++;
				}
				else if (c == ']')
					inBrackets = false;
				else
					part.append(c);
			}
			else if (c == '[')
				inBrackets = true;
			else if (c == '.')
			{
				// Only a dot outside brackets ends a part, so "db.[a.b]" gives {"db", "a.b"}.
				parts.add(part.toString());
				part.setLength(0);
			}
			else
				part.append(c);
		}
		parts.add(part.toString());
		return parts.toArray(new String[0]);
	}

	/**
	 * The bytes as lower-case hexadecimal digits, two a byte.
	 */
	public static String encodeHexString(byte[] bytes)
	{
		StringBuilder hex = new StringBuilder();
		// String.format treats a Byte as unsigned for %x, so -1 gives "ff" and 10 gives "0a".
		for (byte b : bytes)
			hex.append(String.format("%02x", b));
		return hex.toString();
	}

	/**
	 * A file of the folder with the name, or when one exists, the name with " (1)", " (2)" ...
	 * before its extension.
	 */
	public static File getFileUniqueName(File folder, String name)
	{
		File file = new File(folder, name);
		int dot = name.lastIndexOf('.');
		// The extension starts at the last dot, so "a.b.twb" becomes "a.b (1).twb". A name without
		// a dot, or whose only dot comes first, gets the suffix at the end, as in "data (1)".
		String base = dot > 0 ? name.substring(0, dot) : name;
		String extension = dot > 0 ? name.substring(dot) : "";
		// Counts up from 1 until a free name is found: with a.twb and a (1).twb present, a (2).twb
		// is returned.
		for (int i = 1; file.exists(); i++)
			file = new File(folder, base + " (" + i + ")" + extension);
		return file;
	}

	/**
	 * Writes a response to the file.
	 */
	public static void persistResponse(InputStream response, File file) throws IOException
	{
		// An existing file is replaced. Files.copy leaves the stream open, which lets unpackFile
		// pass a ZipInputStream positioned at one entry.
		Files.copy(response, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * A packaged workbook or data source (a zip archive) gives the workbook or data source it holds
	 * (of the input type, or any with no type), written into the folder; any other file is returned
	 * as it is.
	 */
	public static File unpackFile(File folder, File file, TableauInputType type) throws IOException
	{
		try (InputStream in = Files.newInputStream(file.toPath()))
		{
			// Zip archives start with "PK". A file shorter than two bytes, or one starting with
			// other bytes, is returned untouched without being opened as an archive.
			byte[] magic = in.readNBytes(2);
			if (magic.length < 2 || magic[0] != 'P' || magic[1] != 'K')
				return file;
		}
		// A new stream is needed because the first one has already consumed the two bytes.
		try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(file.toPath())))
		{
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
			{
				// Folders in the entry name are dropped, so only the base name is used in the
				// target folder.
				String name = new File(entry.getName()).getName();
				// With no type, either extension is accepted. The first matching entry is written
				// and returned, and any later ones are skipped.
				boolean wanted = type != null ? name.endsWith(type.getExtension())
					: name.endsWith(TableauInputType.Workbook.getExtension()) || name.endsWith(TableauInputType.Datasource.getExtension());
				if (!entry.isDirectory() && wanted)
				{
					File unpacked = getFileUniqueName(folder, name);
					persistResponse(zip, unpacked);
					return unpacked;
				}
			}
		}
		// An archive with no matching entry returns the archive itself.
		return file;
	}
}
