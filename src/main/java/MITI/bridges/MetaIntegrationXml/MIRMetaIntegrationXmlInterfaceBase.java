/*
 * Copies a model between the user's file or folder and the model folder, the direction set by the
 * specification. For the File option, run copies one model file to or from path. For the Directory
 * option, from and to swap roles by direction. A folder without a multi-model file is copied as
 * one model file. Otherwise each content's model file is copied, and then the multi-model file.
 * copyModel does every single-file copy and reports a missing source. test only checks that an
 * import's path exists; browse is always refused.
 */
package MITI.bridges.MetaIntegrationXml;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRMetaIntegrationXml.MBC_MIX;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRObject;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeSpecificationLiteral;

import java.io.File;

/**
 * The program's own model files as bridges. An export writes the model that the import left in
 * the model folder, an import reads one into it. The File bridges hold a single model in one file
 * (MIRMixManager.getModelFile of the model folder); the Directory bridges hold a folder like the
 * model folder: a multi-model file with the model file of each content beside it
 * (MIRMixManager.getMultiModelFile, getFile), or the model file of a single model.
 */
public abstract class MIRMetaIntegrationXmlInterfaceBase implements BridgeInterface
{
	private final BridgeSpecificationLiteral literal;
	private final boolean isExport;
	/** BP_FILE or BP_DIRECTORY. */
	private final BridgeOptionLiteral option;

	protected MIRMetaIntegrationXmlInterfaceBase(BridgeSpecificationLiteral literal, BridgeOptionLiteral option)
	{
		this.literal = literal;
		// Only the exact text "Export" makes an export; any other direction, including another
		// case, is treated as an import.
		this.isExport = literal.getBridge_Direction().equals("Export");
		this.option = option;
	}

	@Override
	public Parameters getParameters()
	{
		Parameters parameters = new Parameters();
		// Only the File option gets the xml extension filter, the Directory option passing null;
		// an export opens the path for writing, an import for reading.
		parameters.addParameter(option, true, option == MBC_MIX.BP_FILE ? new String[] { "xml" } : null,
			isExport ? Parameter.OpenMode.WRITE : Parameter.OpenMode.READ, true);
		return parameters;
	}

	@Override
	public boolean run(String bridgeId, File modelDirectory, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{
		// path is the user's end of the copy and the model folder is always the other end;
		// isExport decides which is the source.
		File path = new File(options.getOptionValue(option.getParameterId(), true));
		if (option == MBC_MIX.BP_FILE)
			return isExport ? copyModel(MIRMixManager.getModelFile(modelDirectory), path, logger)
				: copyModel(path, MIRMixManager.getModelFile(modelDirectory), logger);
		// An export copies modelDirectory to path and an import copies path to modelDirectory, so
		// the code below needs only from and to.
		File from = isExport ? modelDirectory : path;
		File to = isExport ? path : modelDirectory;
		File multiModelFile = MIRMixManager.getMultiModelFile(from);
		// A folder with no multi-model file holds a single model, which is copied model file to
		// model file and reported like the File option.
		if (!multiModelFile.isFile())
			return copyModel(MIRMixManager.getModelFile(from), MIRMixManager.getModelFile(to), logger);
		MIRMixManager source = new MIRMixManager(logger, multiModelFile);
		MIRMixManager target = new MIRMixManager(logger, MIRMixManager.getMultiModelFile(to));
		// The loaded folder content model lists the contents; each manager's getFile locates a
		// content's model file within its own folder, so source and target names follow their
		// folders.
		MIRObject multiModel = source.loadFolderContentModel();
		// one content model in memory at a time
		for (MIRContent content : new ObjectCollector<MIRContent>(MIRElementType.CONTENT).collect(multiModel))
			if (source.getFile(content).isFile())
				target.writeFile(target.getFile(content), source.readFile(source.getFile(content)));
		// The multi-model file is written only after the content files it lists. Contents with no
		// source file are skipped without an error.
		target.writeFile(target.getMultiModelFile(), multiModel);
		return true;
	}

	private static boolean copyModel(File from, File to, MIRLogger logger) throws MIRException
	{
		// A missing source logs the missing-file error and returns false before anything is
		// written, so run reports failure.
		if (!from.isFile())
		{
			BLIB.ERR_MISSING_REQUIRED_FILE.log(logger, from.getPath());
			return false;
		}
		MIRMixManager manager = new MIRMixManager(logger);
		// The model is read into memory and written anew through the manager rather than copied as
		// raw bytes.
		manager.writeFile(to, manager.readFile(from));
		return true;
	}

	/**
	 * An import's file or folder must be there; an export creates its own.
	 */
	@Override
	public boolean test(String bridgeId, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
	{
		String path = options.getOptionValue(option.getParameterId(), true);
		// exists() accepts a file or a folder, so a present path passes under either option; an
		// export's path is never checked.
		if (!isExport && !new File(path).exists())
		{
			BLIB.ERR_MISSING_REQUIRED_FILE.log(logger, path);
			return false;
		}
		return true;
	}

	@Override
	public boolean browse(String bridgeId, File dataSourceFile, String objectName, MimbOptions options, BridgeEnvironment environment,
		MIRLogger logger) throws MIRException
	{
		// Every bridge built on this base refuses to browse, and the message names the id taken
		// from the literal.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(literal.getBridge_Id(), "browse"));
	}

	@Override
	public BridgeSpecification getSpecification(String bridgeId) throws MIRException
	{
		// The shared builder gets this family's message prefix and the concrete class.
		return MIRModelBridges.buildSpecification(bridgeId, isExport, literal, MBC_MIX.prefix(), getClass());
	}
}
