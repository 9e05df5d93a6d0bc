/*
 * Emits script lines that look up or create a configuration content under its parent folder
 * variable. When the factory's export-system-objects flag is set, it also adds the objects reached
 * through link type 456 to the required set. In that case it also emits one default-configuration
 * assignment for each user group whose default configuration is this content.
 */
package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.authorization.UserGroup;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.LinkedObject;
import MITI.server.services.common.mir.ObjectDefinition;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.io.File;
import java.io.PrintStream;
import java.util.Set;

/**
 * A script generator for configuration contents.
 *
 */
public class ConfigurationContentGenerator extends ContentGenerator {
	/**
	 * Creates a new instance of ConfigurationContentGenerator.
	 *
	 * @param factory the current ScriptGerneratorFactory
	 * @param descr the Entity to be represented
	 * @throws AuthenticationException when user authentication is no longer valid
	 * @throws AuthorizationException when user is not authorized to read derived objects
	 * @throws ServiceException when an object cannot be accessed
	 */
	public ConfigurationContentGenerator(ScriptGeneratorFactory factory, Entity descr) throws AuthenticationException, AuthorizationException, ServiceException {
		super(factory, descr);
	}

	@Override
	public Set<ObjectIdentifier> getRequiredObjects() throws AuthenticationException, AuthorizationException, ServiceException {
		// Adds to the set returned by the superclass rather than building a new one, so inherited
		// requirements are kept.
		Set<ObjectIdentifier> requiredObjects = super.getRequiredObjects();
		if (getFactory().isExportSystemObjects()) {
			// A null result, or a result with no links, adds nothing, so the inherited set is
			// returned unchanged.
			ObjectDefinition content = getFactory().getServices().getRepository().singleList(getFactory().getSession(), getObjectId(), new short[]{456}, null);
			if (content != null && content.getLinks() != null) {
				for (LinkedObject link : content.getLinks()) {
					requiredObjects.add(link.getObject());
				}
			}
		}
		return requiredObjects;
	}

	@Override
	protected void generateGetExistingObjectScript(File scriptFile, PrintStream script) throws AuthenticationException, AuthorizationException, ServiceException {
		// The lookup path is the parent's path plus "/" and the escaped name, so a parent at "/A"
		// and a name "Cfg" resolve "/A/Cfg".
		script.println("var "+getObjectIdVariableName()+" = getId(getPath("+getParentIdVariableName()+") + \"/"+getEscapedName()+"\");");
	}

	@Override
	protected void generateObjectCreationScript(File scriptFile, PrintStream script) throws AuthenticationException, AuthorizationException, ServiceException {
		// No "var" is emitted here; the line only assigns the created id to the object's variable
		// name.
		script.println("    "+getObjectIdVariableName()+" = createConfigurationContent(\""+getEscapedName()+"\", "+getParentIdVariableName()+");");
	}

	@Override
	protected void generateSetPropertiesScript(File scriptFile, PrintStream script) throws AuthenticationException, AuthorizationException, ServiceException {
		// Inherited properties are written first, so the group assignments come after them.
		super.generateSetPropertiesScript(scriptFile, script);

		if (getFactory().isExportSystemObjects()) {
			// Every user group in the session is checked, and each match yields one call. A group
			// whose default is a different configuration, or has none, emits nothing.
			for (UserGroup ug : getFactory().getServices().getAuthorization().listUserGroups(getFactory().getSession())) {
				if (getObjectId().equals(ug.getDefaultConfiguration())) {
					script.println("setUserGroupDefaultConfiguration("+getObjectIdVariableName(ug.getId())+","+getObjectIdVariableName()+");");
				}
			}
		}
	}
}
