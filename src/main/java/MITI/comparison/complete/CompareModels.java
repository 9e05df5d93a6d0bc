/*
 * Runs a command-line comparison of two model backup files and writes whichever result files the
 * options name. main parses the arguments into the static option fields and loads a
 * CompareOptionsImpl from the XML parameters file. It then calls compareModels, which loads
 * repository profiles, reads both models on a two-thread pool, runs ModelComparator, and writes
 * the match, diff tree, statistics and merge action files. Each of these outputs is skipped when
 * its file is null. The process exits with 0 on success and 1 on an argument error or any failure
 * thrown by the comparison; getClassPath separately builds a class path from the JARS list.
 */
package MITI.comparison.complete;

import MITI.MIRException;
import MITI.comparison.complete.backup.BackupReader;
import MITI.comparison.complete.backup.Model;
import MITI.comparison.complete.printers.JacksonPrinter;
import MITI.comparison.complete.printers.Printer;
import MITI.comparison.complete.printers.StatisticsJacksonPrinter;
import MITI.comparison.complete.printers.StatisticsTextPrinter;
import MITI.comparison.complete.printers.StatisticsXmlPrinter;
import MITI.comparison.complete.printers.TextPrinter;
import MITI.comparison.complete.printers.XmlPrinter;
import MITI.messages.MIRComparisonUtil.CMPU;
import MITI.server.services.comparison.merge.MergeActions;
import MITI.server.services.repository.profiles.RepositoryProfiles;
import MITI.util.MachineInfo;
import MITI.util.cmd.CommandLineOption;
import MITI.util.cmd.CommandLineParser;
import MITI.util.cmd.HelpOption;
import MITI.util.cmd.MandatoryOption;
import MITI.util.cmd.TypedOption;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * This class implements the CompareModels command line application.
 */
public class CompareModels
{
	/**
	 * These static options are filled in place by CommandLineParser.process and read afterwards in
	 * main, so they hold the parsed state for the whole run.
	 */
	private static HelpOption helpOption = new HelpOption();
	private static MandatoryOption srcModelPathOption = new MandatoryOption(new String[] {"-s","--src"}, CMPU.PARAM_DESCR_SRC_MODEL.toString(),TypedOption.Type.FILE);
	private static MandatoryOption dstModelPathOption = new MandatoryOption(new String[] {"-d","--dst"}, CMPU.PARAM_DESCR_DST_MODEL.toString(),TypedOption.Type.FILE);
	private static MandatoryOption optionsFilePathOption = new MandatoryOption(new String[] {"-p", "--parameters"}, CMPU.PARAM_DESCR_ATTRIBUTE_ID.toString(),TypedOption.Type.FILE);
	/**
	 * Both parsing and the usage text use this array, so a new option must be added here as well
	 * as declared.
	 */
	private static CommandLineOption[] options = {helpOption, srcModelPathOption, dstModelPathOption, optionsFilePathOption};
	
	// Object type constants
	public static final int PDM_COLUMN = 305000003; 
	public static final int PDM_INDEX_MEMBER = 305000015;
	public static final int PDM_PRIMARY_KEY_COLUMN = 305000020;
	public static final int PDM_SUBJECT_AREA = 305000024;
	public static final int PDM_SYNONYM = 305000025;
	public static final int PDM_RELATIONSHIP = 305000016;
	
	// Link type constants
	public static final int LINK_REFERENCE = 0; 
	public static final int LINK_SYNONYM_FOR_OBJECT = 305000004; 
	public static final int LINK_RELATIONSHIP_SOURCE_ENTITY = 305000001; 
	public static final int LINK_RELATIONSHIP_DESTINATION_ENTITY = 305000002; 
	public static final int LINK_RELATIONSHIP_KEY = 305000003;
	public static final int DMB_ASSOCIATION = 276000008;
	
	/**
	 * Prints the usage statement on System.out
	 */
	private static void printUsage()
	{
		System.out.println(CMPU.PARAM_DESCR_H.toString());
		CommandLineParser.printUsage(options, System.out);
	}

	/**
	 * The main method.
	 * 
	 * @param args - the command line arguments
	 */
	public static void main(String[] args)
	{
		// parse the command line
		try
		{
			// Parsing starts at argument index 0; a rejected command line prints the parser's
			// message and the usage, then exits with status 1.
			CommandLineParser.process(args, 0, options);
		}
		catch (IllegalArgumentException ex)
		{
			System.err.println(ex.getMessage());
			printUsage();
			System.exit(1);
		}
		
		// if help is set, print usage
		if (helpOption.isSet())
		{
			// Help is only checked after parsing succeeds, and it exits with status 0 before any
			// file is read.
			printUsage();
			System.exit(0);
		}
		
	    // log Java information
		CMPU.MSG_STARTING_JVM.log(MachineInfo.getJavaVersion(), MachineInfo.getJavaHome(),
						 MachineInfo.getJavaMemory(), MachineInfo.getJavaOptions());
	    
	    // get all the files from the parsed arguments
		File srcModelFile = srcModelPathOption.getFileValue();
		File dstModelFile = dstModelPathOption.getFileValue();
		File optionsFile = optionsFilePathOption.getFileValue();
	    
		// use this for all logging!
		MIRLogger logger = MIRLogger.getLogger();
		
		// load the options
		CMPU.PARSING_OPTIONS.log(logger);
		CompareOptionsImpl compareOptions = new CompareOptionsImpl();
		// The options file decides which outputs are produced, because each output file getter
		// below may return null.
		compareOptions.loadFromXml(optionsFile, logger);
		
		// Any Throwable from the comparison is logged with its message and ends the process with
		// status 1; success exits with 0.
		try
		{
			// run the model comparison
			compareModels(srcModelFile, dstModelFile, compareOptions, logger);
			System.exit(0);
		}
		catch (Throwable t)
		{
			CMPU.ERR_GENERAL_FAILURE.log(logger, t, t.getMessage());
			System.exit(1);
		}
	}
	
		/**
		 * Reports used heap as total minus free memory in MiB, rounded up; for example 10,485,761
		 * bytes gives 10.000001, which is logged as 11.
		 */
		public static void displayMemoryUsed()
	{
		int memUsed = (int)Math.ceil((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024.0 * 1024.0));
		CMPU.MEMORY_USED.log(String.valueOf(memUsed));
	}
	
	/**
	 * Compare two models using the given options.
	 * 
	 * @param srcFile - src model file
	 * @param dstFile - dst model file
	 * @param compareOptions - options
	 * @param logger  - logger
	 * 
	 * @throws Exception - if anything goes wrong
	 */
	private static void compareModels(File srcFile, File dstFile, CompareOptionsImpl compareOptions, MIRLogger logger)
			throws Exception
	{
        // get output file names
		File matchesFile = compareOptions.getMatchesFile();
		// A null file here means that output is skipped further down.
		File diffTreeFile = compareOptions.getDiffTreeFile();
		File statisticsFile = compareOptions.getStatisticsFile();
		File mergeActionsFile = compareOptions.getMergeActionsFile();
		
		/*
		 * make sure profiles are loaded
		 */
		CMPU.PARSING_PROFILES.log(logger);
		// Profiles are loaded before either reader runs, since both readers are built and started
		// after this call.
		RepositoryProfiles.loadProfiles();
		
		/*
		 * parse the two models
		 */
		CMPU.PARSING_MODELS.log(logger);
		boolean compareDataPackagingLinksOnly = compareOptions.getCompareDataPackagingLinksOnly();
		boolean useBusinessProfile = compareOptions.getUseBusinessProfile();
		// Each BackupReader is a task that returns a Model and receives the same packaging-link
		// and business-profile flags; only the file and model id differ.
		BackupReader srcReader = new BackupReader(srcFile,  compareOptions.getSourceModelId(), compareDataPackagingLinksOnly, useBusinessProfile, logger);
		BackupReader dstReader = new BackupReader(dstFile, compareOptions.getDestinationModelId(), compareDataPackagingLinksOnly, useBusinessProfile, logger);

		Model srcModel = null;
		Model dstModel = null;
		// This flag chooses between running both readers on a pool and calling each reader in turn
		// on this thread.
		boolean runParallel = true;
		
		if (runParallel) {
		
			// start the two reader threads
			ExecutorService es = Executors.newFixedThreadPool(2);
			// With two threads, the source and destination files are parsed at the same time.
			Future<Model> srcF = es.submit(srcReader);
			Future<Model> dstF = es.submit(dstReader);
		
			// wait for completion
			try 
			{
				try 
				{
					// get blocks until the source model is done; a failure is wrapped with the
					// source path, and the destination result is then never read.
					srcModel = srcF.get();
				} 
				catch (InterruptedException | ExecutionException e) 
				{
					throw new MIRException("Could not parse source model file: " + srcFile.getPath(), e);
				}
		
				try 
				{
					dstModel = dstF.get();
				} 
				catch (InterruptedException | ExecutionException e) 
				{
					throw new MIRException("Could not parse target model file: " + dstFile.getPath(), e);
				}
			}
			finally 
			{
				// shutdown accepts no new tasks, and the loop polls every 10 ms with interruptions
				// ignored, so the method never leaves while a reader is still running, even after
				// a failure.
				es.shutdown();
			    while (!es.isTerminated()) {
			        try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
			    }

			}
		
		} else {
			
			try 
			{
				srcModel = srcReader.call();
			}
			catch(Exception e)
			{
				throw new MIRException("Could not parse source model file: " + srcFile.getPath(), e);
			}
			
			try 
			{
				dstModel = dstReader.call();
			}
			catch(Exception e)
			{
				throw new MIRException("Could not parse target model file: " + dstFile.getPath(), e);
			}

		}
		
		displayMemoryUsed();
				
		/*
		 * run the comparison to produce the diff tree
		 */
		CMPU.COMPARING_MODELS.log(logger);
		ModelComparator modelComparator = new ModelComparator(compareOptions);
		// The ComparedObjects tree returned here is the input to the diff tree, statistics and
		// merge action outputs.
		ComparedObjects cmpObjs = modelComparator.compare(srcModel, dstModel);
	
		// decode relationship expressions unless merge actions are generated
		if (mergeActionsFile == null)
		{
			// Relationship expressions are decoded after the comparison and only when no merge
			// actions file is requested, so merge actions work from the undecoded form.
			srcModel.decodeRelationshipsExpression();
			dstModel.decodeRelationshipsExpression();
		}
		
		displayMemoryUsed();
		
		/*
		 * write the match result
		 */
		if (matchesFile != null)
		{
			// The matches are written as UTF-8; the writer is closed before its stream, and errors
			// on close are ignored so they cannot hide an earlier exception.
			Writer matchesWriter = null;
			FileOutputStream matchesFileOS = null;
			
			try
			{
				matchesFileOS = new FileOutputStream(matchesFile);
				matchesWriter = new OutputStreamWriter(matchesFileOS, "UTF-8");
				// The largest entity id of each model is passed along with the writer.
				modelComparator.printMatches(matchesWriter, srcModel.getMaxEntityId(), dstModel.getMaxEntityId());
			}
			finally
			{
				if (matchesWriter != null)
				{
					try { matchesWriter.close(); } catch (IOException ex) { }
				}
				if (matchesFileOS != null)
				{
					try { matchesFileOS.close(); } catch (IOException ex) { }
				}
			}
		}

		CMPU.GENERATING_OUTPUT.log(logger);
		if(diffTreeFile != null)
		{
			// The format follows the lower-cased extension, so "Diff.JSON" becomes "diff.json" and
			// selects JacksonPrinter; .txt gives text, and any other name, .xml included, gives
			// XML.
			String filename = diffTreeFile.getName().toLowerCase();
			Printer diffTreePrinter = null;
			if (filename.endsWith(".txt"))
			{
				diffTreePrinter = new TextPrinter();
			}
			else if (filename.endsWith(".json"))
			{
				// The JSON printer gets the matches file name, or an empty string when no matches
				// file was requested.
				diffTreePrinter = new JacksonPrinter(matchesFile != null ? matchesFile.getName() : "");
			}
			else if (filename.endsWith(".xml"))
			{
				diffTreePrinter = new XmlPrinter();
			}
			else
			{
				// the default
				diffTreePrinter = new XmlPrinter();
			}
			
			FileOutputStream diffTreeFileOS = new FileOutputStream(diffTreeFile);
			diffTreePrinter.print(cmpObjs, diffTreeFileOS, logger);
			// The stream is closed only when print returns normally.
			diffTreeFileOS.close();
		}
		
		if(statisticsFile != null)
		{
			// Same extension rule as the diff tree: .txt, .json, and XML for everything else.
			String filename = statisticsFile.getName().toLowerCase();
			Printer statisticsPrinter = null;
			if (filename.endsWith(".txt"))
			{
				statisticsPrinter = new StatisticsTextPrinter();
			}
			else if (filename.endsWith(".json"))
			{
				statisticsPrinter = new StatisticsJacksonPrinter();
			}
			else if (filename.endsWith(".xml"))
			{
				statisticsPrinter= new StatisticsXmlPrinter();
			}
			else
			{
				// the default
				statisticsPrinter = new StatisticsXmlPrinter();
			}
			
			FileOutputStream statisticsFileOS = new FileOutputStream(statisticsFile);
			statisticsPrinter.print(cmpObjs, statisticsFileOS, logger);
			statisticsFileOS.close();
		}
		
		if(mergeActionsFile != null)
		{
			// A depth-first traversal of the compared tree lets the visitor collect the merge
			// actions, which are then written as a raw List.
			GenerateMergeActions generateMerges = new GenerateMergeActions();
			cmpObjs.depthTraversal(generateMerges);
			List actions = generateMerges.getActions();
			
			FileOutputStream actionsFileOS = new FileOutputStream(mergeActionsFile);
			MergeActions.print(actions, actionsFileOS, logger);
			actionsFileOS.close();
		}
				
		CMPU.COMPLETED.log(logger);
	}
	
    /**
     * Paths are relative to the "java" folder under the install location, and the order here is
     * the order on the class path.
     */
    private static final String[] JARS = {
    	"MIRBridgeConstants.jar",
    	"MIRUtil.jar",
    	"MIR.jar",
    	"MIRProfiler.jar",
    	"MIRStitchingUtil.jar",
    	"MMCore.jar",
    	"MIRComparisonUtil.jar",
    	"jackson/jackson-annotations-2.5.3.jar",
    	"jackson/jackson-core-2.5.3.jar",
    	"jackson/jackson-databind-2.5.3.jar"};
    
	/**
	 * Entries are joined with the platform path separator, added only between entries; for an
	 * install at /opt/x on Unix the result starts
	 * "/opt/x/java/MIRBridgeConstants.jar:/opt/x/java/MIRUtil.jar". The jackson entries keep their
	 * forward slash as written.
	 */
	public static String getClassPath(File installLocation)
	{
		StringBuilder sb = new StringBuilder();
		
		for(String jar : JARS)
		{
			if(sb.length() > 0)
			{
				sb.append(File.pathSeparator);
			}
			sb.append(installLocation.getPath() + File.separator + "java" + File.separator + jar);
		}
		return sb.toString();
	}
}
