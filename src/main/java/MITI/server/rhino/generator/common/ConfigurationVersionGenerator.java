package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.configuration.ConfigContent;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

/**
 *  A script generator for the configuration version.
 *
 */
public class ConfigurationVersionGenerator extends ExternalVersionGenerator {

	/**
	 * Filled once in the constructor and read by getRequiredObjects.
	 */
	private ArrayList<ObjectIdentifier> versions = new ArrayList<>();
	
	/**
	 * Creates a new instance of ConfigurationVersionGenerator.
	 *
	 * @param factory the current ScriptGeneratorFactory
	 * @param descr the Entity to be represented
	 * @throws AuthenticationException when user authentication is no longer valid
	 * @throws AuthorizationException when user is not authorized to read derived objects
	 * @throws ServiceException when an object cannot be accessed
	 */
	public ConfigurationVersionGenerator(ScriptGeneratorFactory factory, Entity descr) throws AuthenticationException, AuthorizationException, ServiceException {
		super(factory, descr);
		// Each content contributes its multi-model version id if set, otherwise its plain version
		// id.
		ConfigContent[] contents = getFactory().getServices().getConfiguration().listConfigContents(getFactory().getSession(), getObjectId(), false);
		if (contents.length > 0) {
			for (ConfigContent content: contents) {				
				versions.add(content.getMMVersionId() != null ? content.getMMVersionId() : content.getVersionId());
			}
			// Validation is scheduled only when at least one content exists, so an empty
			// configuration gets no ValidateConfiguration post-script.
			getPostScripts().add(new ValidateConfiguration(getObjectId()));
		}
	}
	
	/**
	 * Builds a fresh sorted set instead of extending the base set: the content id plus the
	 * collected versions, with duplicates collapsed.
	 */
	@Override
	public Set<ObjectIdentifier> getRequiredObjects() throws AuthenticationException, AuthorizationException, ServiceException  {
		Set<ObjectIdentifier> ids = new TreeSet<>();
		ids.add(getContentId());
		ids.addAll(versions);
		return ids;
	}

}
