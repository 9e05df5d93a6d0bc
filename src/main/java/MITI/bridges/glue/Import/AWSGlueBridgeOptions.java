/*
 * Turns the raw bridge option values into typed settings. The private constructor means instances
 * come only from create, which fills every field from the options. A jobs value of exactly "*"
 * selects all jobs; any other value is split on semicolons into job names. The miscellaneous
 * string is parsed into a map that useGraph checks. getParameters declares the same five options
 * to the bridge framework.
 */
package MITI.bridges.glue.Import;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.messages.MIRAmazonGlue.MBI_AWSGLUE;
import MITI.util.Exec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 *  Parse bridge options 
 */
public class AWSGlueBridgeOptions
{
	/**
	 * True only when the jobs option equals "*", and in that case jobsToImport stays empty.
	 */
	private boolean importAllJobs = false;
	private List<String> jobsToImport = new ArrayList();
	/**
	 * This default is always overwritten by create.
	 */
	private String awsRegion = "us-west-2";
	private String awsAccessKey = "";
	private String awsSecretKey = "";
	private Map<String,String> miscelleniousMap;

	// Prevent external instantiation
	private AWSGlueBridgeOptions()
	{
	}

	//
	// static method pattern : create and initialize an object.
	//
	static public AWSGlueBridgeOptions create(BridgeOptions options) throws MIRException
	{
		AWSGlueBridgeOptions result = new AWSGlueBridgeOptions();

		String value = options.getValue(MBI_AWSGLUE.BP_JOBS_LIST);
		// Only the exact string "*" selects every job, so a value such as "*;a" is treated as a
		// list of two job names.
		if (value.equals("*"))
		{
			// import all jobs
			result.importAllJobs = true;
		}
		else
		{
			// parse list of jobs
			String[] jobs = value.split(";");
			// For example "a;b" gives ["a","b"], while "a;;b" gives ["a","","b"] with an empty
			// name that matches no job.
			result.jobsToImport.addAll(Arrays.asList(jobs));
		}

		result.awsRegion = options.getValue(MBI_AWSGLUE.BP_REGION);
		result.awsAccessKey = options.getValue(MBI_AWSGLUE.BP_ACCESS_KEY);
		result.awsSecretKey = options.getValue(MBI_AWSGLUE.BP_SECRET_KEY);

		value = options.getValue(MBI_AWSGLUE.BP_MISCELLANEOUS);
		// Arguments are parsed into a name-to-value map, which useGraph then consults.
		result.miscelleniousMap = Exec.getArguments(value);

		return result;
	}

	public boolean isImportAllJobs() { return this.importAllJobs; }
	public List<String> getJobsToImport() { return this.jobsToImport; }
	public String getAwsRegion() { return this.awsRegion; }
	public String getAwsAccessKey() { return this.awsAccessKey; }
	public String getAwsSecretKey() { return this.awsSecretKey; }
	
	public boolean useGraph() 
	{ 
		// Only the presence of the key matters and its value is ignored.
		return miscelleniousMap.containsKey("-useGraph");
	}

	// static method pattern : return a collection of options descriptions
	static public Parameters getParameters()
	{
		Parameters parameters = new Parameters();
		
		// Region is declared with READ open mode, while the other four options use DEFAULT.
		parameters.addParameter(MBI_AWSGLUE.BP_REGION, false, null, Parameter.OpenMode.READ, true);

		parameters.addParameter(MBI_AWSGLUE.BP_ACCESS_KEY, false, null, Parameter.OpenMode.DEFAULT, true);		

		parameters.addParameter(MBI_AWSGLUE.BP_SECRET_KEY, false, null, Parameter.OpenMode.DEFAULT, true);				

		parameters.addParameter(MBI_AWSGLUE.BP_JOBS_LIST, false, null, Parameter.OpenMode.DEFAULT, true);

		parameters.addParameter(MBI_AWSGLUE.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);
		
        return parameters;
	}
}
