/*
 * Extends DesignTreeProcessor with the Integration Services settings: a single parameter finder
 * for "@[ ... ]" names, an expression type chosen per feature map, and double-quoted strings in
 * the tool's own expressions. execute saves the directory after the base processing.
 * startPostProcessor can instead copy the models of a folder named by "-l" beside the multi-model
 * file and run a second processor over them. logParseErrorEntriesSSIS reports the ODBC connections
 * whose SQL failed to parse.
 */
package MITI.bridges.MicrosoftSqlServerIs.Import;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.EtlBridgeLib.parameterProcessor.MIRSimpleParameterFinder;
import MITI.EtlBridgeLib.parsing.MappingExpressionParser;
import MITI.MIRException;
import MITI.messages.MIRMicrosoftSqlServerIs.MBC_SSISDX;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRExpressionTransformation;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.Exec;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Design tree processor of the Integration Services import: resolves the variables and parameters
 * (@[User::Name], @[$Package::Name]) of the packages and the SQL of their connections into lineage.
 */
public class SsisDesignTreeProcessor extends DesignTreeProcessor
{
	/** The expression tool type of Integration Services (MIRExpressionToolType). */
	private static final int SSIS_EXPRESSIONS = 13;

	/**
	 * This is the raw miscellaneous option string. It is read for "-l" and passed unchanged to the
	 * processor that startPostProcessor builds.
	 */
	private final String miscellaneous;

	public SsisDesignTreeProcessor(MIRLogger log, MIRMixManager mixManager, MIRDirectoryStructureModel directory, String miscellaneous)
	{
		super(log, mixManager, null, SSIS_EXPRESSIONS, directory, "MICROSOFT SQL SERVER", SqlOverrideType.BOTH);
		this.miscellaneous = miscellaneous;
		// The list holds only this one finder, and it replaces the base class's
		// imvParameterFinder.
		ArrayList<MIRParameterFinder> finders = new ArrayList<MIRParameterFinder>();
		finders.add(new MIRSimpleParameterFinder("@[", "]", " ,;()[]'\"\t\n\r"));
		imvParameterFinder = finders;
	}

	/**
	 * With "-l folder" in the miscellaneous options, post-processes the models an earlier import
	 * left in that folder: they are copied beside the multi-model file of this processor's manager,
	 * processed there, and their directory is returned. Without it, returns null and the import runs.
	 */
	public MIRDirectoryStructureModel startPostProcessor() throws MIRException
	{
		// A missing "-l" gives an empty path. One leading and one trailing double quote are
		// stripped, so "\"my models\"" becomes my models.
		String path = Exec.getArguments(miscellaneous).getOrDefault("-l", "").replaceAll("^\"|\"$", "");
		if (path.isEmpty())
			return null;
		// The target is the folder that holds this manager's multi-model file.
		File target = imvMixManager.getMultiModelFile().getAbsoluteFile().getParentFile();
		File[] files = new File(path).listFiles();
		// listFiles returns null when the path is not a directory or cannot be read, so the import
		// stops with an input-file error.
		if (files == null)
			throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(path, "not a folder"));
		try
		{
			target.mkdirs();
			// Only plain files at the top level are copied, not subfolders, and a file of the same
			// name in the target is overwritten.
			for (File file : files)
				if (file.isFile())
					Files.copy(file.toPath(), new File(target, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e)
		{
			throw new MIRException(e);
		}
		// The directory is loaded from the copied files, then a new processor with the same log,
		// manager and options processes and saves it. That processor's execute does not call
		// startPostProcessor, so nothing recurses.
		MIRDirectoryStructureModel directory = imvMixManager.loadDirectoryStructure();
		SsisDesignTreeProcessor processor = new SsisDesignTreeProcessor(imvLog, imvMixManager, directory, miscellaneous);
		processor.execute();
		processor.logParseErrorEntriesSSIS();
		return directory;
	}

	/**
	 * The language of a feature map's expression: the expressions of the Derived Column, Character
	 * Map and Data Conversion transformations are the tool's own (9, whose rules read the data types
	 * of its casts, (DT_WSTR,10)value); the others, such as the lookups' join conditions, SQL.
	 */
	@Override
	public int getTransformationExpressionDbType(MIRFeatureMap featureMap)
	{
		// A feature map whose classifier map's parent is an expression transformation gets 9.
		// Every other feature map gets 0, including one with no classifier map.
		return featureMap.getClassifierMap() != null && featureMap.getClassifierMap().getParent() instanceof MIRExpressionTransformation ? 9 : 0;
	}

	/** In the tool's own expressions a double-quoted text is a string, such as the "-" of cust + "-" + inv_no. */
	@Override
	protected MappingExpressionParser getMappingExpressionParser(MIRFeatureMap featureMap)
	{
		MappingExpressionParser parser = super.getMappingExpressionParser(featureMap);
		// Double-quote strings are turned on only for type 9, so SQL expressions keep the base
		// parser's handling of double quotes.
		parser.setSupportDoubleQuoteStrings(getTransformationExpressionDbType(featureMap) == 9);
		return parser;
	}

	/** Processes the models of the directory, then saves the directory. */
	@Override
	public void execute() throws MIRException
	{
		super.execute();
		// The save comes after the base processing so that the resolved lineage is written back;
		// startPostProcessor relies on it to persist the copied models.
		imvMixManager.saveDirectoryStructure(imvDirectory);
	}

	/**
	 * Tells, for each ODBC connection whose SQL could not be parsed, that the database behind it is
	 * unknown and parsed as its default database type.
	 */
	public void logParseErrorEntriesSSIS()
	{
		for (ParseErrorEntry entry : imvParseErrorEntries)
		{
			// Compared without regard to case. Only ODBC and XML ODBC entries are reported, and
			// the message gets the connection name and the error count as text.
			if (entry.imvStoreSystemType.equalsIgnoreCase("ODBC") || entry.imvStoreSystemType.equalsIgnoreCase("XML ODBC"))
				MBC_SSISDX.MSG_PARSE_ERROR_ODBC.log(imvLog, entry.imvConnectionName, Integer.toString(entry.imvErrorCount));
		}
	}
}
