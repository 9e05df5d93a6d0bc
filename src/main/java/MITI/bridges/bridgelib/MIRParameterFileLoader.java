/*
 * Reads the whole file as UTF-8 lines and adds one parameter definition per accepted line to the
 * model given at construction, where the section filter is also fixed. The current header is
 * tracked from line to line, and a read failure is logged and then rethrown as MIRException.
 */
package MITI.bridges.bridgelib;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRParameterDefinition;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Loads a parameter file, lines "name=value" grouped under "[section]" headers, into parameter
 * definitions of a model. Lines starting with # or ; are comments. With a section given, only the
 * lines of that section are loaded; without, every line. A name given twice keeps its first value.
 */
public class MIRParameterFileLoader
{
	private MIRDiModel model;
	/**
	 * Null loads every section; otherwise it is compared, ignoring case, with each header.
	 */
	private String section;

	public MIRParameterFileLoader(MIRDiModel model, String section)
	{
		this.model = model;
		this.section = section;
	}

	public void loadFile(MIRLogger logger, File file) throws MIRException
	{
		// Null until the first header, so when a section is set, lines before any header are
		// skipped.
		String current = null;
		try
		{
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
			{
				String text = line.trim();
				if (text.isEmpty() || text.startsWith("#") || text.startsWith(";"))
					continue;
				if (text.startsWith("[") && text.endsWith("]"))
				{
					// Whitespace inside the brackets is trimmed, so "[ Main ]" selects section
					// Main.
					current = text.substring(1, text.length() - 1).trim();
					continue;
				}
				int equal = text.indexOf('=');
				// Lines without '=' or starting with it are skipped; headers are still tracked
				// when no section filter is set.
				if (equal <= 0 || (section != null && !section.equalsIgnoreCase(current)))
					continue;
				// The split is at the first '=', so "a = b=c" gives name "a" and value "b=c".
				String name = text.substring(0, equal).trim();
				// The check is against the model, so a name defined before loading, or earlier in
				// the file, keeps its existing value.
				if (model.getParameterDefinition(name) != null)
					continue;
				MIRParameterDefinition definition = new MIRParameterDefinition();
				definition.setName(name);
				definition.setValue(text.substring(equal + 1).trim());
				model.addParameterDefinition(definition);
			}
		}
		catch (IOException e)
		{
			// The failure is logged first and then thrown, so callers get both the log entry and
			// the exception.
			BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.log(logger, file.getPath(), e.getMessage());
			throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(file.getPath(), e.getMessage()), e);
		}
	}
}
