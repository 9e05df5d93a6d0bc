package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.io.File;
import java.io.PrintStream;
import java.util.Set;

/**
 * A script generator for data mapping contents.
 *
 */
public class DataMappingContentGenerator extends ContentGenerator {

	/**
	 * Set once in the constructor; it chooses between the physical and logical creation calls.
	 */
	private boolean isPhysical = false;
	private ObjectIdentifier logicalId = null;
	
	/**
	 * Creates a new instance of DataMappingContentGenerator.
	 *
	 * @param factory the current ScriptGerneratorFactory
	 * @param descr the Entity to be represented
	 * @throws AuthenticationException when user authentication is no longer valid
	 * @throws AuthorizationException when user is not authorized to read derived objects
	 * @throws ServiceException when an object cannot be accessed
	 */
	public DataMappingContentGenerator(ScriptGeneratorFactory factory, Entity descr) throws AuthenticationException, AuthorizationException, ServiceException {
		super(factory, descr);
		// Entity type 338 marks the physical variant, and only that variant looks up a logical id.
		this.isPhysical = getObject().getEntityType().getId() == 338;
		if (isPhysical)
			logicalId = getFactory().getServices().getRepository().getUnaryLink(getFactory().getSession(), getObjectId(), (short) 1079, null);			
	}

	/**
	 * The logical object is added when present, because the physical creation line refers to its
	 * variable.
	 */
	@Override
	public Set<ObjectIdentifier> getRequiredObjects() throws AuthenticationException, AuthorizationException, ServiceException {
		Set<ObjectIdentifier> requiredObjects = super.getRequiredObjects();
		if (logicalId != null)
			requiredObjects.add(logicalId);
		return requiredObjects;
	}

	/**
	 * For a parent path "/A" and escaped name "B", the script looks up "/A/B".
	 */
	@Override
	protected void generateGetExistingObjectScript(File scriptFile, PrintStream script) throws AuthenticationException, AuthorizationException, ServiceException {
		script.println("var "+getObjectIdVariableName()+" = getId(getPath("+getParentIdVariableName()+") + \"/"+getEscapedName()+"\");");
	}

	@Override
	protected void generateObjectCreationScript(File scriptFile, PrintStream script) throws AuthenticationException, AuthorizationException, ServiceException {
		// Both branches assign without "var", relying on the declaration from
		// generateGetExistingObjectScript. Only the physical call also takes the logical object's
		// variable.
		if (isPhysical)
			script.println("    "+getObjectIdVariableName()+" = createPhysicalDataMappingContent(\""+getEscapedName()+"\", "+getObjectIdVariableName(logicalId)+", "+getParentIdVariableName()+");");
		else
			script.println("    "+getObjectIdVariableName()+" = createLogicalDataMappingContent(\""+getEscapedName()+"\", "+getParentIdVariableName()+");");
	}
}
