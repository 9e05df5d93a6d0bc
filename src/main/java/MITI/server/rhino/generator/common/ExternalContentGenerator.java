package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;
import MITI.server.services.repository.viewers.ExternalViewer;

import java.io.File;
import java.io.PrintStream;

/**
 *  A script generator for external contents.
 *
 */
public class ExternalContentGenerator extends HarvestableContentGenerator {
	/**
	 * Read once from attribute 464 and written as a true or false literal into
	 * createExternalContent.
	 */
	private boolean isLightweight = false;
	private ExternalViewer viewer = null;

	/**
	 * Creates a new instance of ExternalContentGenerator.
	 *
	 * @param factory the current ScriptGerneratorFactory
	 * @param descr the Entity to be represented
	 * @throws AuthenticationException when user authentication is no longer valid
	 * @throws AuthorizationException when user is not authorized to read derived objects
	 * @throws ServiceException when an object cannot be accessed
	 */
	public ExternalContentGenerator(ScriptGeneratorFactory factory, Entity descr) throws AuthenticationException, AuthorizationException, ServiceException {
		super(factory, descr);
		isLightweight = getObject().getBooleanValue(new AttributeType(464));
		// May be null; then no viewer line is generated.
		viewer = getFactory().getServices().getRepository().getExternalViewer(getFactory().getSession(), getObjectId());
	}

	@Override
	protected void generateSetPropertiesScript(File scriptFile, PrintStream script) throws AuthenticationException, AuthorizationException, ServiceException {
		// Base properties are written first, then the external viewer.
		super.generateSetPropertiesScript(scriptFile, script);
		generateExternalViewer(script);
	}

	private void generateExternalViewer(PrintStream script) throws AuthenticationException, AuthorizationException, ServiceException {
		// The viewer is written only when one exists and its description does not already contain
		// its URL. The URL is escaped because it sits inside a double-quoted script literal.
		if (viewer != null && !viewer.getDescription().contains(viewer.getUrl()))
			script.println("setExternalViewer(\"" + escapeJavaScript(viewer.getUrl()) + "\", "+getObjectIdVariableName()+");");
	}

	@Override
	protected void generateObjectCreationScript(File scriptFile, PrintStream script) throws AuthenticationException, AuthorizationException, ServiceException {
		// Assigns without "var", so the variable must already be declared earlier in the script.
		script.println("    "+getObjectIdVariableName()+" = createExternalContent(\""+getEscapedName()+"\", "+getParentIdVariableName()+", "+isLightweight+");");
	}
}
