package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;

import java.io.File;
import java.io.PrintStream;

/**
 * A script generator for dataset model contents.
 *
 */
public class DatasetModelContentGenerator extends ContentGenerator {

	/**
	 * Creates a new instance of DatasetModelContentGenerator.
	 *
	 * @param factory the current ScriptGerneratorFactory
	 * @param descr the Entity to be represented
	 * @throws AuthenticationException when user authentication is no longer valid
	 * @throws AuthorizationException when user is not authorized to read derived objects
	 * @throws ServiceException when an object cannot be accessed
	 */
	public DatasetModelContentGenerator(ScriptGeneratorFactory factory, Entity descr) throws AuthenticationException, AuthorizationException, ServiceException {
		super(factory, descr);
		// Links of type 1120 are gathered once, at construction.
		collectLinks(new short[]{1120});
	}

	@Override
	protected void generateGetExistingObjectScript(File scriptFile, PrintStream script) throws AuthenticationException, AuthorizationException, ServiceException {
		// For a parent path "/A" and escaped name "B", the script looks up "/A/B".
		script.println("var "+getObjectIdVariableName()+" = getId(getPath("+getParentIdVariableName()+") + \"/"+getEscapedName()+"\");");
	}

	@Override
	protected void generateObjectCreationScript(File scriptFile, PrintStream script) throws AuthenticationException, AuthorizationException, ServiceException {
		// Assigns without "var", so the variable must already be declared, as
		// generateGetExistingObjectScript does.
		script.println("    "+getObjectIdVariableName()+" = createDatasetModelContent(\""+getEscapedName()+"\", "+getParentIdVariableName()+");");
	}

}
