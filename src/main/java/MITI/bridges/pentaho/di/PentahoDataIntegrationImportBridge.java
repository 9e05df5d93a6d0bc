/*
 * Imports a directory of GraphML lineage files into one directory structure model. It lists the
 * matching files in name order and skips all but the selected one when a selection is given. Each
 * remaining file gets a folder, which is handed with the parsed graph to a model builder. The tree
 * processor runs only after every folder exists, so it sees all jobs and transformations together.
 */
package MITI.bridges.pentaho.di;

import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.pentaho.di.graphml.parser.GraphmlRepository;
import MITI.messages.MIRPentahoDataIntegration.MBI_PENTAHO;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The Pentaho Data Integration import, run by MIRPentahoDataIntegrationImportInterface: reads the
 * GraphML lineage files of the lineage directory (or only the selected one), builds a folder of
 * job and transformation models for each, then post-processes the directory structure.
 */
public class PentahoDataIntegrationImportBridge extends JavaBridge implements MultiModelImport
{
	@Override
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException
	{
		File lineageDirectory = new File(options.getValue(MBI_PENTAHO.BP_LINEAGE_DIR));
		String selected = options.hasValue(MBI_PENTAHO.BP_SELECTED_GRAPHML) ? options.getValue(MBI_PENTAHO.BP_SELECTED_GRAPHML) : "";
		File[] files = lineageDirectory.listFiles((dir, name) -> name.toLowerCase().endsWith(".graphml"));
		// listFiles gives null when the path is missing, is not a directory or cannot be read; an
		// existing empty directory gives an empty array and an empty model.
		if (files == null)
			throw new MIRException(MBI_PENTAHO.ERR_LINEAGE_DIRECTORY_NOT_FOUND.getMessage(lineageDirectory.getPath()));
		Arrays.sort(files);

		MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
		directory.setName(lineageDirectory.getName());
		// The name must be set first, since the metadata origin copies the model's name.
		createMetadataOrigin(directory);
		for (File file : files)
		{
			// An empty selection keeps every file; otherwise a file is kept when the selection
			// equals its bare name or a path equal to the listed file's path.
			if (!selected.isEmpty() && !file.getName().equals(selected) && !file.equals(new File(selected)))
				continue;
			MBI_PENTAHO.STS_READING_LINEAGE_FILE.log(file.getPath());
			MIRFolder folder = new MIRFolder();
			// The filter ignores case but the suffix length is fixed, so "Sales.GRAPHML" becomes
			// folder "Sales".
			folder.setName(file.getName().substring(0, file.getName().length() - ".graphml".length()));
			directory.addFolderContentUniqueName(folder);
			// The builder instance is not kept; its constructor receives the parsed file and the
			// folder already added to the directory.
			new ModelBuilder(new GraphmlRepository(file), folder);
		}
		new TreeProcessor(MIRLogger.getLogger(), manager, new ArrayList<MIRParameterFinder>(), 0, directory).execute();
		return directory;
	}

	/**
	 * Adds to a model the metadata origin of this bridge, named after the model.
	 */
	public static MIRMetadataOrigin createMetadataOrigin(MIRModel model)
	{
		// The origin's name is set after it is added and always mirrors the model's name at call
		// time.
		MIRMetadataOrigin origin = generateMetadataOrigin(PentahoDataIntegrationImportBridge.class);
		model.addMetadataOrigin(origin);
		origin.setName(model.getName());
		return origin;
	}
}
