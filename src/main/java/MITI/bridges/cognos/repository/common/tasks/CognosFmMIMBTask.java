/*
 * Sets the import options of a Framework Manager package task on top of those
 * CognosMIMBTask.prepareParameters adds. The search path always becomes the repository package
 * path. The folder representation and two model options read from the repository import's
 * BridgeOptions are passed on only when they hold a non-empty value, so an unset option is never
 * sent as an empty string.
 */
package MITI.bridges.cognos.repository.common.tasks;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRCognosRepositoryCommon.MBI_COGNR;

import java.io.File;

/**
 * Imports a Framework Manager model of a package: its bridge gets the model's search path as
 * repository package path, and the folder representation and model options of the repository
 * import.
 */
public class CognosFmMIMBTask extends CognosMIMBTask
{
	private String folderRepresentation;
	private BridgeOptions options;

	public CognosFmMIMBTask(String searchPath, String bridgeId, String folderRepresentation, BridgeOptions options, File xmlFile,
		MIMBCacheResourceFile xmiResource)
	{
		super(searchPath, bridgeId, xmlFile, xmiResource);
		this.folderRepresentation = folderRepresentation;
		this.options = options;
	}

	@Override
	protected void addImportOptions() throws MIRException
	{
		addImportOption("Repository Package Path", searchPath);
		if (folderRepresentation != null && !folderRepresentation.isEmpty())
			addImportOption(MBI_COGNR.BP_FOLDER_REPRESENTATION.getParameterId(), folderRepresentation);
		// passed[0] and passed[1] are the parameter ids of the two options read below, in the same
		// order; reordering the array without the checks sends a value under the other option's
		// id.
		String[] passed = { MBI_COGNR.BP_TABLES_DESIGN_LEVEL.getParameterId(), MBI_COGNR.BP_IGNORE_USAGE_PROPERTY.getParameterId() };
		if (!options.getValue(MBI_COGNR.BP_TABLES_DESIGN_LEVEL, false).isEmpty())
			addImportOption(passed[0], options.getValue(MBI_COGNR.BP_TABLES_DESIGN_LEVEL, false));
		if (!options.getValue(MBI_COGNR.BP_IGNORE_USAGE_PROPERTY, false).isEmpty())
			addImportOption(passed[1], options.getValue(MBI_COGNR.BP_IGNORE_USAGE_PROPERTY, false));
	}
}
