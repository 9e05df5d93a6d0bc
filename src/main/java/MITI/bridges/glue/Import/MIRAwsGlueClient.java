/*
 * Wraps one AWS Glue client and one S3 client that share a static credentials provider built from
 * a region and key pair. Job definitions are fetched once into jobList. A job's Python script is
 * then read from its S3 script location and sent to Glue's getDataflowGraph, and the resulting
 * nodes and edges are packed with the Job into a JobGraph. loadJobList or getJobNames must run
 * before getJobScript or getGraph, because both search the cached list. Databases, tables and
 * crawlers are looked up directly by name on each call.
 */
package MITI.bridges.glue.Import;

import MITI.bridges.glue.Import.graph.adapter.JobGraph;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.glue.AWSGlue;
import com.amazonaws.services.glue.AWSGlueClientBuilder;
import com.amazonaws.services.glue.model.Crawler;
import com.amazonaws.services.glue.model.Database;
import com.amazonaws.services.glue.model.GetCrawlerRequest;
import com.amazonaws.services.glue.model.GetDatabaseRequest;
import com.amazonaws.services.glue.model.GetDatabasesRequest;
import com.amazonaws.services.glue.model.GetDatabasesResult;
import com.amazonaws.services.glue.model.GetDataflowGraphRequest;
import com.amazonaws.services.glue.model.GetDataflowGraphResult;
import com.amazonaws.services.glue.model.GetJobsRequest;
import com.amazonaws.services.glue.model.GetJobsResult;
import com.amazonaws.services.glue.model.GetTableRequest;
import com.amazonaws.services.glue.model.Job;
import com.amazonaws.services.glue.model.Table;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.AmazonS3URI;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MIRAwsGlueClient
 {
	 private AWSGlue awsGlueClient = null;
	 private AmazonS3 s3client = null;
	 /**
	  * Cache of the jobs from the last getJobs call; null means not loaded yet, which getJobNames
	  * uses to trigger loadJobList.
	  */
	 private List<Job> jobList = null;
	 
	 /**
	  * Takes the region and key pair from the bridge options and delegates to the three-argument
	  * constructor.
	  */
	 public MIRAwsGlueClient(AWSGlueBridgeOptions bridgeOptions)
	 {
		 this(bridgeOptions.getAwsRegion(), bridgeOptions.getAwsAccessKey(), bridgeOptions.getAwsSecretKey());
	 }
	
	 
	 public MIRAwsGlueClient(String regionName, String awsAccessId, String awsKey )
	 {
		// Credentials object
	 	BasicAWSCredentials awsCreds = new BasicAWSCredentials (awsAccessId, awsKey);
	 	
	 	// StaticProvider
	 	AWSStaticCredentialsProvider statCredProv = new AWSStaticCredentialsProvider(awsCreds);
	 	 
	 	AWSGlueClientBuilder glueClientBuilder = AWSGlueClientBuilder.standard();
	 	// The system property mimb.glue.url points both clients at another endpoint than AWS's,
	 	// S3 with path-style bucket addresses
	 	String endpoint = System.getProperty("mimb.glue.url");
	 	// With an endpoint override, the region is passed only inside the endpoint configuration,
	 	// because the SDK builder rejects having both an endpoint configuration and a region set.
	 	if (endpoint != null)
	 		glueClientBuilder.setEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(endpoint, regionName));
	 	else
	 	glueClientBuilder.setRegion(regionName);
	     glueClientBuilder.setCredentials(statCredProv);
	     //AWSGlue
	     awsGlueClient = glueClientBuilder.build();
	     
	     
	     // regionName has to match with bucket location
	     AmazonS3ClientBuilder client = AmazonS3ClientBuilder.standard();
	     if (endpoint != null)
	     {
	    	 client.setEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(endpoint, regionName));
	    	 // Puts the bucket in the URL path, e.g. endpoint/bucket/key, instead of in the host
	    	 // name.
	    	 client.setPathStyleAccessEnabled(true);
	     }
	     else
	     client.setRegion(regionName);
	     client.setCredentials(statCredProv);

	     //AmazonS3
	     s3client = client.build();  
	 }
	
	
	 
	 public MIRAwsGlueClient()
	 {
		 this("us-west-2","AWS_ACCESS_KEY_PLACEHOLDER", "AWS_SECRET_KEY_PLACEHOLDER");
	 }
	 
	
	
	 /**
	  * Loads the job list from aws. Use this prior to calling getJob....()
	  * @return True, if successfull connected to aws
	  */
	 public boolean loadJobList()
	 {
		 boolean result = false;		 
		 
		 // Prepare request
		 GetJobsRequest request = new GetJobsRequest();		 
		 // Execute request
		 GetJobsResult response = awsGlueClient.getJobs(request);
	         
		 // Check if request returned status ok
		 if (isResultOk(response))
		 {		 
			 result = true;
			 // One getJobs call with default parameters; the list holds only this response's jobs,
			 // as no NextToken is followed.
			 jobList = response.getJobs();		
		 }
		 else
		 {
			 System.out.println("Failed to get job list. Code = "+ response.getSdkHttpMetadata().getHttpStatusCode());
			 // An empty list still marks the jobs as loaded, so getJobNames returns no names and
			 // does not retry.
			 jobList = new ArrayList<Job>();
		 }
		 return result;
	 }
	

	 /**
	  * @return List of names of existing jobs
	  */
	 public List<String> getJobNames()
	 {
		 List<String> result = new ArrayList<>();
		 
		 // Lazy evaluation
		 if (jobList == null)
		 {
			 loadJobList();
		 }
		 
		 for (Job job : jobList)
		 {
			 result.add(job.getName());
		 }
		 
		 return result;
	 }
	 
	 
	 /**
	  * @return True, if HTTP Status is 200, otherwise false.
	  */
	 private boolean isResultOk(AmazonWebServiceResult< ? > result)
	 {
		 // Only an exact status of 200 counts; any other code, including other 2xx codes, is
		 // treated as failure.
		 return result.getSdkHttpMetadata().getHttpStatusCode() == 200;
	 }
	 
	
	 /**
	  * Searches job list for job with given name
	  * @return Job object or null, if there is no job with given name
	  */
	 private Job getJob(String name)
	 {
		 // Linear scan with an exact, case-sensitive name match, where the first job with that
		 // name wins; jobList must already be loaded.
		 for (Job job : jobList)
		 {
			 if (job.getName().equals(name))
			 {
				 return job;
			 }
		 }
		 return null;
	 }
	 
	 /**
	  * @return Python script source code of job or null, if no job with given name exists.
	  */
	 public String getJobScript(String jobName)
	 {
		 String result = null;
		 
		 Job job = getJob(jobName);
		 
		 if (job != null)
		 {
			 // Reads the script from the S3 location stored in the job's command.
			 result = loadScript(job.getCommand().getScriptLocation()); 
		 }
		 return result;
	 }
	 
	 
	 private String loadScript(String scriptLocation)
	 {
		 // Example: s3://bucket-name/path/to/script
		 AmazonS3URI s3uri = new AmazonS3URI(scriptLocation); 
		 // Bucket and key come from the parsed URI, e.g. bucket-name and path/to/script for the
		 // location above.
		 S3Object s3object = s3client.getObject( s3uri.getBucket(), s3uri.getKey() );
		 S3ObjectInputStream inputStream = s3object.getObjectContent();
		 int b;
		 StringBuilder strBuilder = new StringBuilder();
		 try
		 {
			// Reads one byte at a time until read returns -1; each byte from 0 to 255 is appended
			// as the char with the same code, with no charset decoding.
			while ((b = inputStream.read()) != -1) {
				strBuilder.append((char)b);
			}
		} 
		 catch (IOException e)
		{			
			// On a read error, the text read so far is returned.
			e.printStackTrace();
		}		 
		 return strBuilder.toString();
	 }
	 
	 
	 
	 public JobGraph getGraph(String jobName)
	 {

		 JobGraph result = null; 
		 
		 // Null when no cached job has this name, which makes getGraph return null without calling
		 // Glue.
		 String pygscript = getJobScript(jobName);
		 
		 if (pygscript != null)
		 {
			 // prepare request for graph
			 GetDataflowGraphRequest req = new GetDataflowGraphRequest();
			 // Glue parses the script and returns its dataflow as DAG nodes and edges.
			 req.setPythonScript(pygscript);
		     // Get result
			 GetDataflowGraphResult res = awsGlueClient.getDataflowGraph(req);

			 if (isResultOk(res))
			 {
				 // The Job is looked up again so its definition travels with the graph; a non-200
				 // response leaves the result null.
				 result = new JobGraph(getJob(jobName), res.getDagNodes(),res.getDagEdges());
			 }
		 }
		 return result;
	 }


	 
	 public List<Database> getDatabases()
	 {
		 GetDatabasesRequest request = new GetDatabasesRequest();
	     GetDatabasesResult result;
	     
	     result = awsGlueClient.getDatabases(request);
	     
	     // Returns the database list of this single response; no NextToken is passed for further
	     // pages.
	     return result.getDatabaseList();
	}
	
	 
	 public Database getDatabase(String databaseName)
	 {
		 GetDatabaseRequest request = new GetDatabaseRequest();
		 request.setName(databaseName);
		 // Each call goes to the service and unwraps the Database; nothing is cached.
		 return awsGlueClient.getDatabase(request).getDatabase();
	 }

	
	 
	 public Table getTable(String databaseName, String tableName)
	 {
		 GetTableRequest request = new GetTableRequest();
		 request.setDatabaseName(databaseName);
		 request.setName(tableName);
		 return awsGlueClient.getTable(request).getTable();
	 }

	
	 
	 public Crawler getCrawler(String crawlerName)
	 {
		 GetCrawlerRequest request = new GetCrawlerRequest();
		 request.setName(crawlerName);
		 return awsGlueClient.getCrawler(request).getCrawler();
	 }
	 
	


	 /**
	  * Static helper that builds its own S3 client fixed to us-west-2 with the given credentials,
	  * independent of the mimb.glue.url endpoint and any instance's region, so the bucket must be
	  * in that region. Reads the object byte by byte like loadScript.
	  */
	 public static String readFile(String remoteFileLocation, AWSStaticCredentialsProvider awsCredentials)
	 {		 
		 // regionName has to match with bucket location
		 AmazonS3ClientBuilder client = AmazonS3ClientBuilder.standard();
		 client.setRegion("us-west-2");
		 client.setCredentials(awsCredentials);
	
		 //AmazonS3
		 AmazonS3 s3client = client.build();
		 
		 // Example: s3://bucket-name/path/to/script
		 AmazonS3URI s3uri = new AmazonS3URI(remoteFileLocation); 
		 S3Object s3object = s3client.getObject( s3uri.getBucket(), s3uri.getKey() );
		 S3ObjectInputStream inputStream = s3object.getObjectContent();
		 int b;
		 StringBuilder strBuilder = new StringBuilder();
		 try
		 {
			while ((b = inputStream.read()) != -1) {
				strBuilder.append((char)b);
			}
		} 
		 catch (IOException e)
		{			
			e.printStackTrace();
		}		 
		 return strBuilder.toString();
	 }
	 
}
