/*
 * Reads the file line by line, keeping a current parameter context that each section header
 * replaces. Every name=value line then updates or creates a parameter definition, either in that
 * context or in the model itself when there is no context. getContext finds a context by name, or
 * creates it as a MIRNamedParameterContext, so sections and locations not seen before are made on
 * demand.
 */
package MITI.bridges.MicrosoftSqlServerIs.Import;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRNamedParameterContext;
import MITI.sdk.MIRParameterContext;
import MITI.sdk.MIRParameterDefinition;
import MITI.util.log.MIRLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads a variable values file into the parameter definitions of a DI model. The file is read as
 * lines of name=value, ini-style: the values before any section are global (those of the location,
 * when one is given; a name given again takes the later value), a section [Package] holds the values of a package and [Package.Task] those
 * of one of its tasks. Empty lines and lines starting with ';' or '#' are skipped.
 */
public class ParameterProcessor
{
	private final MIRDiModel model;
	private final MIRFolderContent location;

	public ParameterProcessor(MIRDiModel model, MIRFolderContent location)
	{
		this.model = model;
		this.location = location;
	}

	public void loadFile(MIRLogger logger, File parameterFile) throws MIRException
	{
		// With a location, the values before the first section go into the location's context,
		// named after it and typed with its native type. Without a location they go on the model.
		MIRParameterContext context = (location != null) ? getContext(null, location.getName(), location.getNativeType()) : null;
		try (BufferedReader reader = Files.newBufferedReader(parameterFile.toPath(), StandardCharsets.UTF_8))
		{
			for (String line = reader.readLine(); line != null; line = reader.readLine())
			{
				line = line.trim();
				if (line.isEmpty() || line.startsWith(";") || line.startsWith("#"))
					continue;
				if (line.startsWith("[") && line.endsWith("]"))
				{
					// The section name is split at its first dot: "[Load.Copy]" gives task "Copy"
					// under package "Load", and "[A.B.C]" gives task "B.C" under "A". A section
					// stays in force until the next header, so nothing after it returns to the
					// global context.
					String section = line.substring(1, line.length() - 1).trim();
					int dot = section.indexOf('.');
					context = (dot < 0) ? getContext(null, section, "Package")
						: getContext(getContext(null, section.substring(0, dot), "Package"), section.substring(dot + 1), "Task");
					continue;
				}
				int equals = line.indexOf('=');
				// Skips, with a debug message, any line that has no '=' or that starts with one,
				// since either case gives no name.
				if (equals <= 0)
				{
					BLIB.DBG_DEBUG.log(logger, "Ignored line of " + parameterFile.getName() + ": " + line);
					continue;
				}
				String name = line.substring(0, equals).trim();
				// Repeating a name in the same context finds the same definition, so the later
				// value replaces the earlier one.
				MIRParameterDefinition parameter = (context != null) ? context.getParameterDefinition(name) : model.getParameterDefinition(name);
				if (parameter == null)
				{
					parameter = new MIRParameterDefinition();
					parameter.setName(name);
					if (context != null)
						context.addParameterDefinition(parameter);
					else
						model.addParameterDefinition(parameter);
				}
				// The value is everything after the first '=', trimmed, so "Conn = a=b" sets Conn
				// to "a=b".
				parameter.setValue(line.substring(equals + 1).trim());
			}
		}
		catch (IOException e)
		{
			// An I/O failure at open or read becomes a MIRException carrying the file path and the
			// cause.
			throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(parameterFile.getPath(), e.getMessage()), e);
		}
	}

	/** The context of that name in the parent context, or in the model when parent is null, made when missing. */
	private MIRParameterContext getContext(MIRParameterContext parent, String name, String nativeType)
	{
		// A context that already exists keeps its own native type, and nativeType is applied only
		// to one created here.
		MIRParameterContext context = (parent != null) ? parent.getChildParameterContext(name) : model.getParameterContext(name);
		if (context == null)
		{
			context = new MIRNamedParameterContext();
			context.setName(name);
			context.setNativeType(nativeType);
			if (parent != null)
				parent.addChildParameterContext(context);
			else
				model.addParameterContext(context);
		}
		return context;
	}
}
