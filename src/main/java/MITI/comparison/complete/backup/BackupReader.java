/*
 * Runs as a task that parses one backup XML file with SAX and returns the in-memory Model built
 * from it. call() sets up a parser with external entities turned off and gives each element to a
 * new SaxHandler. It then takes the handler's Model and links its child and reference
 * relationships with buildModelObjects. IO, parser setup and SAX failures all reach the caller as
 * MIRException, so callers handle one exception type.
 */
package MITI.comparison.complete.backup;

import MITI.MIRException;
import MITI.comparison.complete.SaxErrorHandler;
import MITI.messages.MIR.MIRSDK;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Read the Backup and creating an object structure that is used in comparison.
 */
public class BackupReader implements Callable<Model>
{
private File file             = null;
private MIRLogger logger      = null;
/**
 * Recreated on every call(), so each run starts from empty handler state.
 */
private SaxHandler contentHandler = null;
private int modelId = 0; 
private boolean dataPackagingOnly; 
private boolean useBusinessProfile; 

	/**
	 * Create(but do not start) a new model reader task.
	 * 
	 * @param file the file to be read
	 * @param modelId the id of the model
	 * @param dataPackagingOnly read data packaging links only
	 * @param useBusinessProfile use the business profile types
	 * @param logger the logger
	 */
	public BackupReader(File file, int modelId, boolean dataPackagingOnly, boolean useBusinessProfile, MIRLogger logger)
	{
		this.file = file;
		this.modelId = modelId;
		this.dataPackagingOnly = dataPackagingOnly;
		this.useBusinessProfile = useBusinessProfile;
		this.logger = logger;
		
		
	}
	
	
	/**
	 * Starts model reading  
     * @return model object structure
     * @throws MIRException parsing exception
	 */
	@Override
	public Model call() throws Exception
	{
	Model model = null;

	    try 
	    {
	        // Create a SAXParser instance without external entity resolution
	        SAXParserFactory factory = SAXParserFactory.newInstance();
	        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        SAXParser parser = factory.newSAXParser();

	        // Parse the configuration file.
	        SaxErrorHandler errorHandler = new SaxErrorHandler();

	        parser.getXMLReader().setErrorHandler(errorHandler);

	        contentHandler = new SaxHandler(modelId, dataPackagingOnly, useBusinessProfile, logger);  

	        parser.parse(new FileInputStream(file), contentHandler);

	        model = contentHandler.getModel();
	        // Linking runs only after the whole file has been read, when every entity and
	        // relationship has been collected into the model.
	        model.buildModelObjects();
	    }
	    
	    catch (IOException e) 
	    {
	        // File open and read errors are wrapped without an extra message.
	        throw new MIRException(e);
	    }
	    
	    catch (ParserConfigurationException e) 
	    {
	        // Parser setup failures get a message built from the XML_PARSER_INIT text and the
	        // cause's message.
	        throw new MIRException(MIRSDK.XML_PARSER_INIT.getMessage(e.getMessage()), e);
	    }
	    
	    catch (SAXException e) 
	    {
	    	// rethrow a wrapped MIRException as is
	        if (e.getException() instanceof MIRException)
	        {
	        	throw (MIRException) e.getException(); 
	        }
	        else
	        {
	        	throw new  MIRException(e);
	        }
	    }
	    
	    return model;
	}
}
