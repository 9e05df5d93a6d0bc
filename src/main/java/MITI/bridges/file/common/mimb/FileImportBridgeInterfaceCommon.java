/*
 * Builds the class path for file-format import bridges that run on a local Hadoop file system.
 * configureClassPath takes the base path from the superclass, then adds the subclass's own bridge
 * jar, DataQuality.jar, the subclass's stand-alone dependencies, any data quality profiling
 * libraries and the local Hadoop jars. All paths are relative to the bridge environment's Java
 * directory. When profiling libraries were added, slf4j jars from the Hadoop list are left out.
 */
package MITI.bridges.file.common.mimb;

import MITI.MIRException;
import MITI.bridges.file.common.utils.FileNameParser;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.util.log.MIRLogger;


/**
 * Abstract class to initialize Hadoop and data quality dependencies.
 */
public abstract class FileImportBridgeInterfaceCommon extends ImportBridgeInterfaceCommon
{
	/**
	 * Hadoop client jars, relative to the Java directory, that configureClassPath appends after
	 * the data quality step. The slf4j entries are the ones that check can drop.
	 */
	public static String[] localFsHadoopDependencies = {
			"Hadoop/commons-collections-3.2.2.jar",
			"Hadoop/commons-configuration2-2.1.1.jar",
			"Hadoop/commons-lang-2.6.jar",
			"Hadoop/commons-logging-1.1.3.jar",
			"Hadoop/guava-11.0.2.jar",
			"Hadoop/hadoop-annotations-3.1.0.jar",
			"Hadoop/hadoop-auth-3.1.0.jar",
			"Hadoop/hadoop-common-3.1.0.jar",
			"Hadoop/htrace-core4-4.1.0-incubating.jar",
			"Hadoop/log4j-1.2.17.jar",
			"Hadoop/slf4j-api-1.7.25.jar",
			"Hadoop/slf4j-log4j12-1.7.25.jar",
			"Hadoop/stax2-api-3.1.4.jar",
			"Hadoop/woodstox-core-5.0.3.jar",
			"Hadoop/protobuf-java-2.5.0.jar",
			"Hadoop/hadoop-client-api-3.0.1.jar"
	};
	
	
	/**
	 * Holds every jar of the avro, orc, parquet, json and excel lists below, plus lz4-java.
	 */
	public static String[] commonThirdPartyDependencies = { 
			"Hadoop/avro-1.8.1.jar",
			"Hadoop/orc-core-1.5.2.jar",
			"Hadoop/orc-shims-1.5.2.jar",
			"Hadoop/aircompressor-0.10.jar",
			"Hadoop/lz4-java-1.4.1.jar",
			"Hadoop/hive-storage-api-2.7.0.jar",
			"Hadoop/parquet-column-1.9.0.jar",
			"Hadoop/parquet-common-1.9.0.jar",
			"Hadoop/parquet-encoding-1.9.0.jar",
			"Hadoop/parquet-format-2.3.1.jar",
			"Hadoop/parquet-hadoop-1.9.0.jar",
			"jackson/jackson-core-2.9.5.jar",
			"Hadoop/jackson-core-asl-1.9.13.jar",
			"Hadoop/jackson-mapper-asl-1.9.13.jar",
			"MicrosoftExcel/poi-3.17.jar",
			"MicrosoftExcel/poi-ooxml-3.17.jar",
			"MicrosoftExcel/poi-ooxml-schemas-3.17.jar",
			"MicrosoftExcel/xmlbeans-2.6.0.jar",
			"MicrosoftExcel/commons-collections4-4.1.jar"
	};
	
	
	/**
	 * Has a single entry because ImportBridgeInterfaceCommon.appendCobolDependencies reads only
	 * index 0.
	 */
	public static String[] cobolThirdPartyDependencies = {
			"CobolCopybook/cb2xml.jar"
	};	
	
	
	public static String[] avroThirdPartyDependencies = {
			"Hadoop/avro-1.8.1.jar",
			"Hadoop/jackson-mapper-asl-1.9.13.jar",
			"Hadoop/jackson-core-asl-1.9.13.jar"
	};	
	
	public static String[] excelThirdPartyDependencies = {
			"MicrosoftExcel/poi-3.17.jar",
			"MicrosoftExcel/poi-ooxml-3.17.jar",
			"MicrosoftExcel/poi-ooxml-schemas-3.17.jar",
			"MicrosoftExcel/xmlbeans-2.6.0.jar",
			"MicrosoftExcel/commons-collections4-4.1.jar"
	};
	
	public static String[] orcThirdPartyDependencies = {
			"Hadoop/orc-core-1.5.2.jar",
			"Hadoop/orc-shims-1.5.2.jar",
			"Hadoop/hive-storage-api-2.7.0.jar",
			"Hadoop/aircompressor-0.10.jar"
	};	
    
	public static String[] parquetThirdPartyDependencies = {
			"Hadoop/parquet-column-1.9.0.jar",
			"Hadoop/parquet-common-1.9.0.jar",
			"Hadoop/parquet-encoding-1.9.0.jar",
			"Hadoop/parquet-format-2.3.1.jar",
			"Hadoop/parquet-hadoop-1.9.0.jar",
			"Hadoop/jackson-mapper-asl-1.9.13.jar",
			"Hadoop/jackson-core-asl-1.9.13.jar"
	};	
    
	public static String[] jsonThirdPartyDependencies = {
		"jackson/jackson-core-2.9.5.jar"
	};
    
    /**
     * Bare jar names with no subfolder, unlike the dependency lists above.
     */
    public static final String[] fileTypeBridgesJars =
    	{
    	    "Avro.jar",
    	    "ApacheOrc.jar",
    	    "Parquet.jar",
    	    "JsonCommon.jar",
    	    "Json.jar",
    	    "FlatFile.jar",
    	    "ExcelFile.jar",
    	    "FileSystem.jar",
    	    "W3cXml.jar",
    	    "DataQuality.jar",
    	    "CobolCopybook.jar"
    	};
       
	
	/**
	 * Add the local FS Hadoop dependencies to classpath.
	 */
	@Override
	public ClassPath configureClassPath(MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
	{
		// Starts from the base class path, which holds only FileMetadataCommon.jar, so later
		// entries come after it.
		ClassPath classpath = super.configureClassPath(mimbOptions, bridgeEnvironment, logger);

		classpath.appendRelativeFilePath(bridgeEnvironment.getJavaDirectory(), getBridgeJarName(), logger, true);
		classpath.appendRelativeFilePath(bridgeEnvironment.getJavaDirectory(), "DataQuality.jar", logger, true);
		classpath.appendRelativeFilePaths(bridgeEnvironment.getJavaDirectory(), getStandAloneFileTypeBridgeDependencies(), logger);		
		// The returned flag is true only when the miscellaneous options ask for data profiling, in
		// which case the profiling libraries are already on the path.
		boolean appendDataQuolityDependencies = appendDataQuolityDependencies(classpath, mimbOptions, bridgeEnvironment, logger);
		for (String localFsHadoopDependency : localFsHadoopDependencies)
		{
			// This reduces to skipping an entry only when profiling libraries were added and the
			// parsed file name starts with slf4j. For example, with profiling on,
			// Hadoop/slf4j-api-1.7.25.jar is left out if its parsed name is slf4j-api-1.7.25.jar,
			// while Hadoop/log4j-1.2.17.jar is always kept.
			if (!appendDataQuolityDependencies || appendDataQuolityDependencies && !FileNameParser.parse(localFsHadoopDependency).getFileName().startsWith("slf4j"))
			{
				classpath.appendRelativeFilePath(bridgeEnvironment.getJavaDirectory(), localFsHadoopDependency, logger, true);
			}
		}
		
		return classpath;
	}
	
	/**
	 * Returns the name of the current bridge's JAR
	 * @return the name of the current bridge's JAR.
	 */
	protected abstract String getBridgeJarName();
	/**
	 * Relative paths appended before the data quality check, so unlike the Hadoop list they are
	 * never filtered for slf4j.
	 */
	protected abstract String[] getStandAloneFileTypeBridgeDependencies();
	
	
}
