package MITI.bridges.pentaho.di;

import MITI.EtlBridgeLib.DesignTreeEmbedding;
import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.MIRException;
import MITI.messages.MIREtlBridgeLib.ETLLIB;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixCache;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.summary.EtlSummarizer;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import java.util.TreeMap;

/**
 * This class post-processes the imported directory structure.
 *
 * It loads the connection models, processes the runtime contents and the
 * store models, optionally builds the summary of the directory structure,
 * removes empty folders and finally saves the directory structure.
 */
public class TreeProcessor extends DesignTreeProcessor {
	/**
	 * Constructor.  Sets up this TreeProcessor object for future use in
	 * processing directory structures.
	 * 
	 * @param pLogger
	 *            - Logger for messages
	 * @param pMixMgr
	 *            - Used for getting / creating / saving models
	 * @param pUniqueParams
	 *            - List of all unique parameters in the tree
	 * @param pParserType
	 *            - Parser type
	 * @param pDirectory
	 *            - Directory structure being processed
	 */
	public TreeProcessor(MIRLogger pLogger, MIRMixManager pMixMgr, ArrayList<MIRParameterFinder> pUniqueParams, int pParserType, MIRDirectoryStructureModel pDirectory) {
		super(pLogger,pMixMgr,pUniqueParams,pParserType,pDirectory);
	}
	
	/**
	 * Initiates the tree processor
	 * 
	 * @throws MIRException
	 */
	@Override
	public void execute() throws MIRException {
		// This switch is static, so it applies process-wide. It is set before any lookup by name
		// below, so names that differ only in case stay distinct.
		MIRObjectCollections.__setSdkCaseSensitive(true);
	
		Date dtBegin = new Date();
		ETLLIB.MSG_STARTED_POST_PROCESSOR.log(imvLog);
		
		// Set the type of directory structure we are processing
		imvDirectory.setType(MIRDirectoryStructureType.DATA_INTEGRATION);
		// An existing modification time is kept; only an unset one gets the current date.
		if (imvDirectory.getModificationTime().isNull())
			imvDirectory.setModificationTime(MIRDate.getCurrentDate());
		
		// With no folder content, all post-processing is skipped. The import date is still set and
		// the directory is still saved below.
		if ( imvDirectory.getFolderContentCount() > 0 ){

			Date dtTmp = new Date();
			// Load the connection models
			ETLLIB.LOADING_CONNECTION_MODELS.log();
			
			// Connection models are loaded before runtimes and store models are processed, and the
			// later steps keep this order.
			loadConnectionModels();
			
			// Timings are printed only in multithreading mode, in milliseconds from Date.getTime
			// differences.
			if (imvUseMultithreading)
				System.out.println("\tloadConnectionModels = "+ ((new Date().getTime())-dtTmp.getTime()));

			dtTmp = new Date();
			// 1.Process all runtime contents of the directory
			processRuntimes( );
			ETLLIB.MSG_SAVE_CONNECTION_MODELS.log(imvLog);
			
			// 2.Process the store models
			processStoreModels();
		
			if (imvUseMultithreading)
				System.out.println("\tprocessStoreModels = "+ ((new Date().getTime())-dtTmp.getTime()));
		
			dtTmp = new Date();
			// 3.Build summary links for directory structure to represent flow structure of transformations
			if ( imvBuildUltimateSummary ){
				ETLLIB.MSG_SUMMARIZE_ACTIVITIES.log(imvLog);
				// build the summary : connect sources, taregets and intermediate transformations
				EtlSummarizer lclSummarizer = null;
				// The summarizer gets its own MIRMixCache over the same mix manager.
				lclSummarizer = new EtlSummarizer(new MIRMixCache(imvMixManager),true);	
				lclSummarizer.summarizeDirectoryStructure(imvDirectory);
				lclSummarizer = null;
				if (imvUseMultithreading)
					System.out.println("\tlclSummarizer.summarizeDirectoryStructure = "+ ((new Date().getTime())-dtTmp.getTime()));
			}
			
			// Remove the models of the collected contents
			ObjectCollector lclTcc = new ObjectCollector(new short[] { MIRElementType.CONTENT }); 
			// This runs after the summary step, so the summarizer still sees these models.
			// Everything collected here is cast to MIRContent.
			imvDirectory.depthTraversal(lclTcc);
			for (Object lclTg: lclTcc.getObjects()) 
				((MIRContent) lclTg).removeModel();
		
			// Remove empty, unreferenced folders until none is left
			boolean bRemoved = true;
			// Deleting a folder can leave its parent without content, so the scan repeats until a
			// whole pass deletes nothing. Each pass collects afresh, so deleted folders are not
			// visited again. The loop ends because a repeat only follows a deletion.
			while (bRemoved){
			    bRemoved = false;
				ObjectCollector lclFolderCol = new ObjectCollector(new short[] { MIRElementType.FOLDER });
				lclFolderCol.collect(imvDirectory);
				for (Object lclFolderO: lclFolderCol.getObjects()){
					MIRFolder lclFolder = (MIRFolder) lclFolderO;
					// A folder is deleted only when it has no content and no references in either
					// direction.
					if (   (lclFolder.getFolderContentCount()==0)
						&& (lclFolder.getReferencedFolderContentCount()==0)
						&& (lclFolder.getReferencedByElementNamePartCount()==0)
						&& (lclFolder.getReferencedByFolderCount()==0)
						&& (lclFolder.getReferencedByOperationNodeCount()==0)){
					    // Delete the folder and iterate again
						lclFolder.delete();
						bRemoved = true;
					}
				}
			}
			
		}
		
		// Set the import time to the now according to system clock.
		if ( imvDirectory.getImportDate().isNull() )
			imvDirectory.setImportDate(MIRDate.getCurrentDate());
		
		// Save the directory with all contents hereunder (runtimes, connections, etc.)
		ETLLIB.MSG_SAVE_DIRECTORY_STRUCTURE.log(imvLog);
		// The directory is saved whether or not it had folder content.
		imvMixManager.saveDirectoryStructure(imvDirectory);

		if (imvUseMultithreading)
			System.out.println("Total execute = "+ ((new Date().getTime())-dtBegin.getTime()));
	}

	/**
	 * Class extension
	 * 
	 * Runtime processor for the Pentaho transformation models.
	 * 
	 */
	public static class PentahoRuntimeProcessor extends RuntimeProcessor {

		/**
		 * Constructor.  Sets up this PentahoRuntimeProcessor object for future use 
		 * in processing runtime MIRContents.
		 * 
		 * @param pMapper
		 * @param pEmbedder
		 * @param pParamMappings
		 * @param pUniqueParams
		 * @param pParserType
		 * @param pDirectory
		 * @param pDesignConnections
		 * @param pDesignRuntimeContent
		 * @param pCallstackEntry
		 */
		public PentahoRuntimeProcessor(DesignTreeProcessor pMapper,
				DesignTreeEmbedding pEmbedder, 
				TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>> pParamMappings,
				ArrayList<MIRParameterFinder> pUniqueParams, 
				int pParserType,
				MIRDirectoryStructureModel pDirectory, 
				TreeMap<String, MIRStoreModel> pDesignConnections,
				MIRDiDesignContent pDesignRuntimeContent, 
				CallStackEntry pCallstackEntry ){
			super(pMapper,pEmbedder,pParamMappings,pUniqueParams,pParserType,pDirectory,pDesignConnections,pDesignRuntimeContent,pCallstackEntry);
		}

		/**
		 * Default execution method for this PentahoRuntimeProcessor object.
		 * 
		 * @param pModel - Model to process.
		 * 
		 * @throws MIRException
		 */
		public void execute( MIRDiModel pModel ) throws MIRException {
			// Each model gets its own call-stack entry rooted at that model. Transformation tasks
			// are processed first, then connected stores are updated from them, and summary links
			// are built last.
			CallStackEntry lclEntry = new CallStackEntry(pModel, null, null); 
			processTransformationTask ( pModel, lclEntry );
			updateConnectedStores ( pModel );
			imvSummarizer.buildSummaryLinks ( pModel );
		}

	}

	
	/**
	 * Iterate on all runtimes in metadata model
	 */
	private void processRuntimes() {
		// Each runtime content's model is loaded, run through a new processor with empty parameter
		// collections and no design content, then saved. A MIRException for one content is printed
		// and the loop moves on, so that content's model is not saved.
		PentahoRuntimeProcessor pdiRTProcessor = null;
		
		ObjectCollector lclCollector = new ObjectCollector(new short[] { MIRElementType.DI_RUNTIME_CONTENT });
		for (Object lclContent: (Set<?>) lclCollector.collect(imvDirectory)){
			try {
				imvMixManager.loadModel((MIRDiRuntimeContent) lclContent);
				pdiRTProcessor = new PentahoRuntimeProcessor (this, imvEmbedder, new TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>>(), new ArrayList<MIRParameterFinder>(), imvParserType, imvDirectory, imvDesignConnections, null, new CallStackEntry(null,null,null));
				pdiRTProcessor.execute( (MIRDiModel) ((MIRDiRuntimeContent) lclContent).getModel());
				imvMixManager.saveModel((MIRDiRuntimeContent) lclContent);
			} catch (MIRException e) {
				e.printStackTrace();
			}
		}
	}	

}
