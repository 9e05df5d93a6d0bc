/*
 * Reads a parameter file line by line and files each name=value pair as a parameter definition.
 * The definition goes either on the model itself or on a chain of named and any-level parameter
 * contexts built from the section heading. loadFile drives the loop, and getSection turns a
 * heading into its innermost context through child, which reuses contexts already present. define
 * adds a definition only when the section has none of that name. The model and starting workflow
 * given to the constructor are the only state, while contexts and definitions pile up in the model
 * across calls.
 */
package MITI.bridges.Informatica.PowerCenter.Import;

import MITI.MIRException;
import MITI.messages.MIRInformaticaPowerCenter.MBI_IPC;
import MITI.sdk.MIRAnyParameterContext;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElement;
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
 * Loads a PowerCenter parameter file into the parameter contexts of a DI model. Each line is
 * "name=value", under the heading of the section it applies to:
 * <ul>
 * <li>[Global]: parameter definitions of the model itself;</li>
 * <li>[Folder.WF:workflow], [Folder.WF:workflow.ST:session], [Folder.WF:workflow.WT:worklet.ST:session],
 * [Folder.session]: a context named after the folder, then an any-level context (the folders of
 * the repository between a folder and its objects), then a context a named object, with the
 * WF:, WT: and ST: prefixes dropped;</li>
 * <li>lines before the first heading: the workflow the file was found for, or [Global] when it
 * was found for none.</li>
 * </ul>
 * Empty lines and those starting with # or ; are skipped; a line without '=' is reported and
 * skipped. The first value given to a parameter in a section wins.
 */
public class InfaParameterFileLoader
{
	/**
	 * Matched without regard to case, so [GLOBAL] and [global] also select the model.
	 */
	static final String GLOBAL_SECTION = "Global";
	static final String ANY_CONTEXT = "*";

	private final MIRDiModel imvModel;
	private final MIRFolderContent imvFolderContent;

	/**
	 * @param model the model the parameters are defined in
	 * @param folderContent the workflow the file was found for, or null
	 */
	public InfaParameterFileLoader(MIRDiModel model, MIRFolderContent folderContent)
	{
		imvModel = model;
		imvFolderContent = folderContent;
	}

	public void loadFile(MIRLogger logger, File file) throws MIRException
	{
		try (BufferedReader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
		{
			// Lines before any heading go to the section of the starting workflow. When the parent
			// of its folder exists, the section is "parent.workflow" (folder SALES and workflow
			// wf_load give "SALES.wf_load"); otherwise it is just the workflow name. With no
			// workflow or no folder, these lines go to the model.
			MIRElement section = imvFolderContent != null && imvFolderContent.getFolder() != null
				? getSection(imvFolderContent.getFolder().getFolder() != null ? imvFolderContent.getFolder().getFolder().getName() + "." + imvFolderContent.getName()
					: imvFolderContent.getName())
				: imvModel;
			int lineNumber = 0;
			for (String line = reader.readLine(); line != null; line = reader.readLine())
			{
				lineNumber++;
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#") || line.startsWith(";"))
					continue;
				// A heading replaces the current section for every later line until the next
				// heading.
				if (line.startsWith("[") && line.endsWith("]"))
				{
					section = getSection(line.substring(1, line.length() - 1).trim());
					continue;
				}
				int equals = line.indexOf('=');
				// Testing equals <= 0 catches both a missing '=' and a line starting with '=',
				// which would give an empty name.
				if (equals <= 0)
				{
					MBI_IPC.WRN_PARAMETER_FILE_LINE.log(logger, file.getPath(), lineNumber, line);
					continue;
				}
				define(section, line.substring(0, equals).trim(), line.substring(equals + 1).trim());
			}
		}
		catch (IOException e)
		{
			throw new MIRException(e);
		}
	}

	/**
	 * The model for [Global], else the innermost context of the heading, created where missing.
	 */
	MIRElement getSection(String heading)
	{
		if (heading.equalsIgnoreCase(GLOBAL_SECTION))
			return imvModel;
		// For example, "SALES.WF:wf_load.ST:s_m_orders" gives the named context SALES, its
		// any-level child "*", then wf_load and s_m_orders beneath it. A heading with one part
		// gives just the folder context.
		String[] parts = heading.split("\\.");
		MIRParameterContext context = child(null, new MIRNamedParameterContext(), parts[0]);
		if (parts.length > 1)
			context = child(context, new MIRAnyParameterContext(), ANY_CONTEXT);
		for (int i = 1; i < parts.length; i++)
		{
			String name = parts[i];
			if (name.startsWith("WF:") || name.startsWith("WT:") || name.startsWith("ST:"))
				name = name.substring(3);
			context = child(context, new MIRNamedParameterContext(), name);
		}
		return context;
	}

	/** The context of this name under a parent context, or under the model when parent is null. */
	private MIRParameterContext child(MIRParameterContext parent, MIRParameterContext created, String name)
	{
		// The lookup comes first so repeated headings reuse the same context; the created object
		// is attached only when none exists, and is otherwise dropped.
		MIRParameterContext context = parent == null ? imvModel.getParameterContext(name) : parent.getChildParameterContext(name);
		if (context != null)
			return context;
		created.setName(name);
		if (parent == null)
			imvModel.addParameterContext(created);
		else
			parent.addChildParameterContext(created);
		return created;
	}

	private static void define(MIRElement section, String name, String value)
	{
		MIRParameterDefinition definition = section instanceof MIRDiModel ? ((MIRDiModel) section).getParameterDefinition(name)
			: ((MIRParameterContext) section).getParameterDefinition(name);
		// Returning before any change leaves an earlier definition and its value untouched.
		if (definition != null)
			return;
		definition = new MIRParameterDefinition();
		definition.setName(name);
		definition.setValue(value);
		if (section instanceof MIRDiModel)
			((MIRDiModel) section).addParameterDefinition(definition);
		else
			((MIRParameterContext) section).addParameterDefinition(definition);
	}
}
