/*
 * Imports metadata from an Apache Kafka cluster by copying messages into local files and handing
 * them to the file-system import code. run can first seed topics from a local folder. It then
 * reads up to a per-topic number of messages from offset zero for every topic that matches a glob
 * pattern, writing one temp subfolder per topic. Next it crawls that folder with FilesIterator and
 * a FileSystemProcessor that is given this bridge. The overridden callbacks use directoryBuilder,
 * imvManager and imvCache, which run sets before the crawl. Afterwards store models are saved, the
 * tree is re-rooted on the cluster folder and the directory structure is saved; test and browse
 * only list topics.
 */
package MITI.bridges.file.ApacheKafka;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.file.common.mimb.cache.MimbCacheObject;
import MITI.bridges.filesystem.DirectoryStructureBuilder;
import MITI.bridges.filesystem.ImportBridge;
import MITI.bridges.filesystem.ImportOptions;
import MITI.bridges.filesystem.local.FilesIterator;
import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.bridges.filesystem.processor.FileSystemProcessor;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRApacheKafka.MBI_KAFKA;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.file.FileSystems;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.SortedSet;
import java.util.TreeMap;

import org.apache.hadoop.conf.Configuration;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.PartitionInfo;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.Serdes;

/** 
 * Apache Kafka Import Bridge
 **
 */
public class KafkaImportBridge extends ImportBridge {

	/**
	 * Each empty poll uses up one attempt and each non-empty poll restores the full count, so with
	 * 3 the read stops on the fourth empty poll in a row, about four seconds of silence at one
	 * second per poll.
	 */
	static final int imcMaxCntIdleAttempt = 3;		/// Max count of attempts to wait  empty response from messages  

	///// Topic mapping info
	private class MappedTopic {
		
		/**
		 * Kafka topic name, which is also the name of its folder and the prefix of its message
		 * files.
		 */
		public String 	imvTopicName; 
		/**
		 * Per-topic subfolder of the temp dir that receives this topic's message files.
		 */
		public File		imvDataDir;
		/**
		 * Records taken for this topic, including records with a null value; it caps reading at
		 * the per-topic limit and numbers the files.
		 */
		public int		imvCnt = 0;

		public MappedTopic(String apTN, File apTitemDir) {
			imvTopicName = apTN;
			imvDataDir = apTitemDir;
		}
		
	}

	/**
	 * Set in run and used by getCacheManager and for saving models, so it is null until run
	 * reaches the import phase.
	 */
	private MIRMixManager	imvManager = null;
	private MIMBCache 		imvCache = null;

	///// Search folder by name prefix
	MIRFolder findFolderByName(MIRFolder apParent, String apMask) { 

		// Checks the folder itself before its children, so the search is depth-first pre-order and
		// returns the first folder whose name starts with the prefix, or null if none does.
		if (apParent.getName().startsWith(apMask)) {
			
			return apParent;
		}
		else {
		
			for(MIRFolderContent iFC: (SortedSet<MIRFolderContent>) (SortedSet) apParent.getFolderContents()) {
				
				if (iFC.isInstanceOf(MIRElementType.FOLDER)) {
				 
					MIRFolder iRez = findFolderByName((MIRFolder) iFC, apMask);
					
					if (iRez != null)
						return iRez;
				}
		}	}
		
		return null;
	}

	////////////////////////////////////
	/// Alpha numeric Name
	/// Decl:
	private static String makeTopicName(String apSVal)
	{ String wRez = "";

	  // Keeps letters, digits, '.', '_' and '-' and turns every other character into '_', so "my
	  // topic#1" becomes "my_topic_1"; an empty input gives an empty name.
	  for(int i=0; i < apSVal.length(); i++)
	  {
		  char iCh = apSVal.charAt(i);

		  if (
			  !Character.isLetterOrDigit(iCh)
					  &&
					  (iCh != '.') &&
							  (iCh != '_') &&
									  (iCh != '-')	 )
		  { iCh = '_';
		  }

		  wRez += iCh;
	  }

	  return wRez;
	}

	/// Text Data to Topic
	/// Def

	private static void loadTopics(Producer<byte[] , byte[]> apProducer, File  apFile) throws IOException {
		

		BLIB.DBG_DEBUG.log("Upload topics from: '" + apFile.getPath() + "'");

		// Each subdirectory of apFile becomes one topic, named from the folder name, and each file
		// inside it is sent as one message with no key and the file bytes as value; files lying
		// directly in apFile are not sent.
		if (apFile.isDirectory() )
		{				
			File [] iItemFList = apFile.listFiles();

			for(int i=0; i < iItemFList.length; i++) {

				if (iItemFList[i].isDirectory()) {

					String iTN = makeTopicName( iItemFList[i].getName());

					BLIB.DBG_DEBUG.log("\tFound topic: '" + iTN + "'");

					File [] iMsgFList = iItemFList[i].listFiles();

					for(int j=0; j < iMsgFList.length; j++) {

						BLIB.DBG_DEBUG.log("\t\tUpload message file[" + j + "]:'" + iMsgFList[j].getName() + "'");

						try (	InputStream    iStream = new FileInputStream(iMsgFList[j]); ) {

							// Create Byte array and put in data from Item list
							byte [] iNBA = new byte[iStream.available()];

							iStream.read(iNBA);
							
							// The send is asynchronous; the caller's close of the producer waits
							// for the records already sent.
							apProducer.send(new ProducerRecord<>(iTN, iNBA)); 

						}
						catch(Exception e) {

							throw e;
						}
		}		}	}	}

		else {  BLIB.DBG_DEBUG.log("Started Kafka import bridge"); }  
	}

	////////////////////////////////////
	/// Make Properties
	Properties makeKafkaProperties(String apUrl, String apUser, String apPassword, String apKeyPass) {

		Properties rezProp = new Properties();

		// The same Properties feed both the producer used by -init and every consumer, so it
		// carries serializer and deserializer settings for raw byte arrays.
		rezProp.put("bootstrap.servers", apUrl);
		rezProp.put("application.id", "kafka-import-bridge_01");
		rezProp.put("group.id", "kafka-import-bridge");
		// Offsets are never committed for this group, and run also seeks every partition back to
		// zero, so each import starts again from the start of every topic.
		rezProp.put("enable.auto.commit", "false"); /// KEY!
		rezProp.put("auto.offset.reset", "earliest");
		rezProp.put("max.poll.interval.ms", "10000");   /// Max delay between polls
		
		rezProp.put("auto.offset.reset", "earliest");
        rezProp.put("key.serializer", "org.apache.kafka.common.serialization.ByteArraySerializer");
        rezProp.put("value.serializer", "org.apache.kafka.common.serialization.ByteArraySerializer");
        rezProp.put("key.deserializer", "org.apache.kafka.common.serialization.ByteArrayDeserializer");
        rezProp.put("value.deserializer", "org.apache.kafka.common.serialization.ByteArrayDeserializer");
        rezProp.put("default.key.serde", Serdes.String().getClass());
        rezProp.put("default.value.serde", Serdes.String().getClass());
		
        
		
		// SASL PLAIN login over TLS is set only when a user is given. apUser must not be null. The
		// truststore is jssecacerts from the running JRE if it exists as a file, otherwise
		// cacerts.
		if (!apUser.isEmpty()) {
			
			File iCaDir = new File(System.getProperty("java.home"), "lib/security");
			
			File iCAJSSEcerts = new File(iCaDir, "jssecacerts");
			if (!iCAJSSEcerts.exists() || !iCAJSSEcerts.isFile())
				iCAJSSEcerts = new File(iCaDir, "cacerts");
			
			/// Config connection
			rezProp.put("security.protocol", "SASL_SSL");
			rezProp.put("ssl.truststore.location", iCAJSSEcerts.getAbsolutePath());
			rezProp.put("sasl.mechanism", "PLAIN");
			rezProp.put("sasl.jaas.config", "org.apache.kafka.common.security.plain.PlainLoginModule required"
					+ " username=\"" + apUser + "\" password=\"" + apPassword + "\";");
			rezProp.put("ssl.truststore.password", apKeyPass);
		}	
        
        return rezProp;
	}

	////////////////////////////////////
	/// Import
	/// Decl:

	@Override
	public MIRDirectoryStructureModel run(BridgeOptions apOptions, MIRMixManager apManager) throws MIRException {
		
		/// Start work
		BLIB.DBG_DEBUG.log("Started Kafka import bridge");
		
		/// Disable Kafka loggers
		org.apache.log4j.Logger.getRootLogger().setLevel(org.apache.log4j.Level.OFF);

		/// Extract common information
		String iBootStrapSrv = apOptions.getValue(MBI_KAFKA.PRM_BOOTSTRAP_SERVERS, true).trim();
		String iUID =  			apOptions.getValue(MBI_KAFKA.PRM_USER, false).trim();
		String iPass =  		apOptions.getValue(MBI_KAFKA.PRM_PASSWORD, false).trim();
		String iKeyPass =  		apOptions.getValue(MBI_KAFKA.PRM_KEYSTORE_PASSWORD, false).trim();
		String iTopicPtr =  	apOptions.getValue(MBI_KAFKA.PRM_TOPICS_PATTERN, false).trim();
				
		String iMsgCntStr = 	apOptions.getValue(MBI_KAFKA.PRM_NUMBER_OF_MSSGS, false).trim();  /// Per topic
		String iMisc =  		apOptions.getValue(MBI_KAFKA.PRM_MISCELLANEOUS, false).trim();

		// An empty count falls back to 1000 messages per topic.
		if (iMsgCntStr.isEmpty())
			iMsgCntStr = "1000";	/// per def

		// This parse and the GlobMatcher construction sit before the try, so a non-numeric count
		// is thrown as a NumberFormatException instead of being wrapped in MIRException.
		int iMsgCnt = Integer.parseInt(iMsgCntStr);

		String iTopicsStr = "";	
		
		/// Make topic names matcher
		MIRBridgeLib.GlobMatcher iTopicMatcher = new MIRBridgeLib.GlobMatcher(iTopicPtr);

		try {
			
			Properties iPropsKF = makeKafkaProperties(iBootStrapSrv, iUID, iPass, iKeyPass);

			// With a miscellaneous value such as "-init /data/seed", the text after "-init" is
			// used as a folder path and its contents are published before consuming, so the seeded
			// messages are read back in the same run.
			if (iMisc.startsWith("-init")) {

				//// Load topics
				@SuppressWarnings({ "unchecked", "rawtypes" })
				Producer<byte[], byte[]> iProducerKF = new KafkaProducer(iPropsKF);

				///// Load messages
				loadTopics(iProducerKF, new File(iMisc.replace("-init", "").trim()));      

				/// Free
				iProducerKF.close();
			}

			//// Load Data to Queue ////
			File iDataDir = MIRBridgeLib.makeTempDir(iBootStrapSrv.replace(":", "_"));
			// The directory name is built from the bootstrap string with ':' replaced by '_', for
			// example "host:9092" gives "host_9092"; the same prefix is searched for in the built
			// tree during re-rooting.
			iDataDir.deleteOnExit();
			MBI_KAFKA.MSG_DBG.log("Temporary directory: " + iDataDir);
			
			// The consumer is closed when this block ends, so all reading finishes before the file
			// crawl starts.
			try (KafkaConsumer<byte[], byte[]> iConsumerKF = new KafkaConsumer<>(iPropsKF)) {
				TreeMap<String, MappedTopic> iTopicMap = new TreeMap<>();				/// Storage for topics names
				List<TopicPartition> 		iTopicList = new ArrayList<TopicPartition>();
				
				
				Map<String, List<PartitionInfo>> iTopics = iConsumerKF.listTopics();
				MBI_KAFKA.MSG_DBG.log("Topics: Found - " + iTopics.size() + " topics: ");
				
				for(String iTN: iTopics.keySet()) {

					// Only topics that match the pattern and are not the internal offsets topic
					// are read.
					if (iTopicMatcher.match(iTN) && (!iTN.equals("__consumer_offsets"))) { /// Skip internal consumer offset
						MBI_KAFKA.MSG_DBG.log("\tAssign: " + iTN);

						File iTItemDir = new File(iDataDir, iTN); 

						// If the subfolder cannot be created, the topic is left out of the map,
						// the partition assignment and the filter string.
						if (iTItemDir.mkdir()) {
							
							iTopicMap.put(iTN, new MappedTopic(iTN, iTItemDir));
							// Builds a ';'-separated list such as "orders;payments", used later as
							// the partition filter for the crawl.
							iTopicsStr += (iTopicsStr.isEmpty() ? "" : ";") + iTN;
							
							for(PartitionInfo iPI: iConsumerKF.partitionsFor(iTN))  {
								 iTopicList.add(new TopicPartition(iPI.topic(), iPI.partition()));
							}
						}
						else
							MBI_KAFKA.MSG_DBG.log("Can't create topic dir:" + iTItemDir.getPath());
					}
					else 
						MBI_KAFKA.MSG_DBG.log("\tSkipp: " + iTN);
				}
				
				if(!iTopicList.isEmpty()) {
					
					// Uses manual assignment rather than a group subscription, so assignment()
					// returns these partitions at once and seek can be called right away.
					iConsumerKF.assign(iTopicList);
				
					for(TopicPartition tP: iConsumerKF.assignment()) {

						// Seek to the beginning offset for every partition
						// Just to be sure
						iConsumerKF.seek(tP, 0L);
					}

					int iCntIdleAtt = imcMaxCntIdleAttempt; /// Max count of attempts to wait  empty response from messages  
					
					// The counter is never advanced, so the loop ends only through its breaks:
					// idle attempts running out, or every mapped topic reaching the limit; a limit
					// of zero or less skips reading entirely.
					for(int i=0; i < Integer.parseInt(iMsgCntStr);) { /// Until idle or all limits reached
						
						ConsumerRecords<byte[], byte[]> iCRL = iConsumerKF.poll(1000L);
						
						if (iCRL.count() > 0) {
							
							iCntIdleAtt = imcMaxCntIdleAttempt;
							
							for (ConsumerRecord<byte[], byte[]> iROW : iCRL) {

								String iTN = iROW.topic();

								MappedTopic iMPT = iTopicMap.get(iTN);

								if (iMPT != null)  {

									// Records past a topic's limit are dropped while other topics
									// keep filling.
									if (iMPT.imvCnt < iMsgCnt) {

										iMPT.imvCnt++;
										
										/// Store Line
										if (iROW.value() != null) {
									
											// The third record of topic "orders" is written as
											// orders/orders_3.dat; a null-value record still uses
											// up a number, so file numbers can have gaps.
											File iTItemFile = new File(iMPT.imvDataDir, iTN +"_" + iMPT.imvCnt + ".dat");
											
											try (OutputStream iStream = new FileOutputStream(iTItemFile)) {

												
												byte [] nbArr = (byte[]) iROW.value();
												iStream.write(nbArr);

												MBI_KAFKA.MSG_DBG.log("Stored message:" + iTItemFile.getName());
												
							}	}	}	}	}
						}
						else if (iCntIdleAtt > 0)
							iCntIdleAtt--;
						else
							break;  /// No more row, stop
						
						/// Check overflow, once
						boolean iOvrFl = false;
						
						for(String iTN: iTopicMap.keySet()) {

							MappedTopic iMPT = iTopicMap.get(iTN);
	
							if (iMPT != null) {
								
								// The flag ends true if at least one topic is still below the
								// limit, so waiting continues; it is false only when every topic
								// is full.
								iOvrFl = iMPT.imvCnt < iMsgCnt; /// No reach limit
								
								if (iOvrFl)
									break;  /// stop wait messages
						}	}
						
						if (!iOvrFl)
							break;	 /// All limits reached
					}
					
					
					for(String iTN: iTopicMap.keySet()) {

						MappedTopic iMPT = iTopicMap.get(iTN);

					}

				}
				else 
					MBI_KAFKA.MSG_NO_TOPICS.log(iTopicPtr);

			}
			
			//// Format, Import messages
			this.imvManager = apManager;

			/// Do import with fake FS bridge!
			this.imvCache = new MIMBCache("KafkaImportBridge", iBootStrapSrv, 6, 0);

			ImportOptions iOptions = new ImportOptions();
			iOptions.setMiscellaneous(iMisc);
			// Points the crawl at the temp dir, where each topic is a folder of .dat message
			// files.
			iOptions.setFolderRootPath(iDataDir.getAbsolutePath()); /// !!!
			iOptions.setPartitionsFilter(iTopicsStr); /// List of targeted topics, per for pathsFilter
			
			// The options are complete before the directory builder and the processor are created,
			// since both receive them.
			setHadoopConfigFromMisc(iOptions);
			setOptions(iOptions); 

			// directoryBuilder must be set before the crawl, because the file callbacks below
			// delegate to it.
			directoryBuilder = new DirectoryStructureBuilder(apManager, generateMetadataOrigin(), FileSystems.getDefault().getClass().getSimpleName(), iOptions);


			/// Scan Stored messages, represent as files
			FileSystemProcessor iProcessor = new FileSystemProcessor (InetAddress.getLocalHost().getHostName(), iMisc, logger, this);

			/// Crawl recursively directory structure
			new FilesIterator(iProcessor, iOptions, getHadoopConfiguration()).iterate(iOptions.getRootFolderPath());

			// The returned root folder is kept so that its contents can be replaced during
			// re-rooting below.
			MIRFolder iRootFolder = directoryBuilder.buildFakeRootFolder();

			MIRDirectoryStructureModel iDS = directoryBuilder.getDirectory();

			iDS.setName(iBootStrapSrv);

			MIRMetadataOrigin iMO = iDS.getMetadataOrigin();

			if (iMO != null)
				iMO.setProfileId(ProfileIds.APACHEKAFKA__CLUSTER);

			///// Save Models!
			ObjectCollector iSMColl = new ObjectCollector(new short[]{MIRElementType.STORE_CONTENT});
			// Gathers every store-content element in the tree so that each parsed model can be
			// saved on its own.
			iDS.depthTraversal(iSMColl);

			/* Save into DB */
			for (Object iSMObj: iSMColl.getObjects()) {

				MIRStoreContent iSC = (MIRStoreContent) iSMObj;

				if (iSC.getModel() != null) {

					// Each model is saved and then deleted from memory; contents without a model
					// are skipped.
					this.imvManager.saveModel(iSC);

					/// Remove from Memory
					MIRModel iModel = iSC.getModel();

					if (iModel != null) 
						iModel.delete();	
			}	}

			/// Correct Folder!!!
			for(MIRFolderContent iFC: (SortedSet<MIRFolderContent>) (SortedSet) iDS.getFolderContents()) {

				if (iFC.isInstanceOf(MIRElementType.FOLDER)) {

					/// Find the folder named after the bootstrap servers
					MIRFolder iDesFolder = findFolderByName((MIRFolder) iFC, iBootStrapSrv.replace(":", "_"));

					if (iDesFolder != null) {

						/// Preparation
						iDesFolder.setName(iBootStrapSrv.replace(":", "_"));

						iDesFolder.removeFolder();
						iRootFolder.removeFolderContents();
						iRootFolder.addFolderContent(iDesFolder);

						iRootFolder.removeFolderContent(iFC); /// Remove the old structure

					}

				}
			}
			
			// Partitions are merged and the structure saved only after the models have been saved
			// and the tree re-rooted.
			mergePartitions();
			this.imvManager.saveDirectoryStructure(iDS);

			return directoryBuilder.getDirectory();
	
		} catch (MIRException  e) {
			
			throw e;
		}	
		catch (Exception e) {
		
			// Joins the messages of the whole cause chain with newlines, for example
			// "Timeout\nConnection refused"; a null message shows as "null".
			String iE = ""; Throwable iTh = e;

		  	while (iTh != null) {
		  		
		  		iE += (iE.isEmpty() ? "" : "\n") + iTh.getMessage();
		  		
		  		iTh = iTh.getCause();
		  	}	  	

			MIRException iMirErr = new MIRException(iE, e);
			
			throw iMirErr;

	}	}

	@Override
	public Configuration getHadoopConfiguration() {

		// Returns a new default Hadoop Configuration on each call; it is used only when building
		// the FilesIterator.
		return new Configuration();
	}

	@Override
	public MIRContent fileStoreModelLoaded(String apFileName, MIRStoreModel apModel, short aFmtCode) {

		// Delegates to the builder created in run, so this callback works only during run's crawl.
		return directoryBuilder.buildStoreModelContent(apFileName, apModel, aFmtCode);
	}

	@Override
	public CacheManager getCacheManager(MimbCacheObject apCaO) {
		
		// Combines the manager and the cache set in run with the object handed in by the crawler.
		return new CacheManager(imvManager, imvCache, apCaO);
	}

	@Override
	public MIRContent getFileStoreModelContent(String apFileName, String apFormatId, short aFmtCode) {
		
		return directoryBuilder.buildStoreModelContent(apFileName, apFormatId, aFmtCode);
	}

	////////////////////////////////////
    /// Test Connection 
    /// Decl:

	@Override
	public boolean test(BridgeOptions apOptions) throws MIRException {

		/// Disable Kafka loggers
		org.apache.log4j.Logger.getRootLogger().setLevel(org.apache.log4j.Level.OFF);

		/// Extract info
	    String iBootStrapSrv = apOptions.getValue(MBI_KAFKA.PRM_BOOTSTRAP_SERVERS, true).trim();
	    String iUID =  			apOptions.getValue(MBI_KAFKA.PRM_USER, false).trim();
	    String iPass =  		apOptions.getValue(MBI_KAFKA.PRM_PASSWORD, false).trim();
	    String iKeyPass =  		apOptions.getValue(MBI_KAFKA.PRM_KEYSTORE_PASSWORD, false).trim();

		Properties iPropsKF = makeKafkaProperties(iBootStrapSrv, iUID, iPass, iKeyPass);

	    
		try (KafkaConsumer<byte[], byte[]> iConsumerKF = new KafkaConsumer<>(iPropsKF)){

			// Fetch list of Topics from cluster, launch error on failure
			iConsumerKF.listTopics(); 

		} catch (Exception e) {

			// Success means the cluster answered a topic listing with the given credentials; any
			// failure is rethrown with only its top-level message.
			throw new MIRException(e.getMessage(), e);
		}

		return true;
	}
	
    public MIRDirectoryStructureModel browse(String apPath, BridgeOptions apOptions) throws MIRException {
		
    	/// Disable Kafka loggers
		org.apache.log4j.Logger.getRootLogger().setLevel(org.apache.log4j.Level.OFF);

		/// Extract info
	    String iBootStrapSrv = apOptions.getValue(MBI_KAFKA.PRM_BOOTSTRAP_SERVERS, true).trim();
	    String iUID =  			apOptions.getValue(MBI_KAFKA.PRM_USER, false).trim();
	    String iPass =  		apOptions.getValue(MBI_KAFKA.PRM_PASSWORD, false).trim();
	    String iKeyPass =  		apOptions.getValue(MBI_KAFKA.PRM_KEYSTORE_PASSWORD, false).trim();
    	
	    // Returns one folder per topic, named and identified by the topic name, with no pattern
	    // filter, so internal topics are listed too.
	    MIRDirectoryStructureModel rezBrowse = new  MIRDirectoryStructureModel();
	    
		rezBrowse.setName(iBootStrapSrv);
		rezBrowse.setImportDate(MIRDate.getCurrentDate());
	    
		Properties iPropsKF = makeKafkaProperties(iBootStrapSrv, iUID, iPass, iKeyPass);

	    
		try (KafkaConsumer<byte[], byte[]> iConsumerKF = new KafkaConsumer<>(iPropsKF)){

			///// Return results as list of topics
			Map<String, List<PartitionInfo>> iTopics = iConsumerKF.listTopics();
			MBI_KAFKA.MSG_DBG.log("Topics: Found - " + iTopics.size() + " topics: ");
			
			for(String iTN: iTopics.keySet()) {

				MIRFolder iFld = new MIRFolder();
				
				iFld.setName(iTN);
				iFld.setNativeId(iTN);
				
				rezBrowse.addFolderContent(iFld);
			}	
			
		} catch (Exception e) {

			throw new MIRException(e.getMessage(), e);
		}
	   
		return rezBrowse;
	}
	

}
