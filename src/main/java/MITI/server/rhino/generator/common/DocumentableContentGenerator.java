/*
 * Emits script that creates a documentable content under its parent and writes its naming
 * standards after the inherited properties. The naming standards are read once, in the
 * constructor, from the physical data model service. Links of type 1036 are collected at
 * construction and turned into setGlossary calls by a dedicated link generator, while other link
 * types go to the superclass. When the naming standards have a category, that category's version
 * id is both added to the required objects and referenced in the emitted call.
 */
package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.documenter.NamingStandards;

import java.io.File;
import java.io.PrintStream;
import java.util.Set;

/**
 * A script generator for documentable contents.
 *
 */
public class DocumentableContentGenerator extends HarvestableContentGenerator {

    /**
     * Stays null when the service returns none or the lookup throws; while null, no naming
     * standards are written and no category is required.
     */
    private NamingStandards ns = null;
    /**
     * Creates a new instance of DocumentableContentGenerator.
     *
     * @param factory the current ScriptGerneratorFactory
     * @param descr the Entity to be represented
     * @throws AuthenticationException when user authentication is no longer valid
     * @throws AuthorizationException when user is not authorized to read derived objects
     * @throws ServiceException when an object cannot be accessed
     */
	public DocumentableContentGenerator(ScriptGeneratorFactory factory, Entity descr) throws AuthenticationException, AuthorizationException, ServiceException {
        super(factory, descr);
        // A ServiceException or LicenseException from the lookup is dropped, and construction
        // continues with ns left null.
        try {
        	ns = getFactory().getServices().getPhysicalDataModel().getNamingStandards(getFactory().getSession(), getObjectId());
        } catch (ServiceException | LicenseException e) {
        }
        collectLinks(new short[]{1036});
	}

	@Override
	protected void generateSetPropertiesScript(File scriptFile, PrintStream script) throws AuthenticationException, AuthorizationException, ServiceException {
		super.generateSetPropertiesScript(scriptFile, script);
		generateNamingStandards(script);
	}

	@Override
	protected LinkScriptGenerator createLinkGenerator(ObjectIdentifier source,
			ObjectIdentifier target, short type) throws AuthenticationException, AuthorizationException, ServiceException {
		// Only type 1036 is scripted as a glossary assignment; every other type uses the inherited
		// generator.
		if (type == 1036)
			return new DocumentableContentGlossaryLinkScriptGenerator(source, target);
		return super.createLinkGenerator(source, target, type);
	}

	private void generateNamingStandards(PrintStream script) throws AuthenticationException, AuthorizationException, ServiceException {
		if (ns != null) {
			// The literal script token null is passed when the naming standards have no category.
			String category = "null";
			if (ns.getCategory() != null) {
				String id = getObjectIdVariableName(getFactory().getServices().getRepository().getVersionId(getFactory().getSession(),ns.getCategory()));
				// The emitted expression yields null at run time if the category version variable
				// is null. Otherwise it pairs that version's object id with the category's own
				// object id; for category object id 42 and variable v it reads (v == null ? null :
				// new ObjectIdentifier(v.getObjectId(),42)).
				category = "(" + id + " == null ? null : new "+ObjectIdentifier.class.getSimpleName()+"(" + id + ".getObjectId()," + ns.getCategory().getObjectId() + "))";
			}
			// Prefixes and suffixes are flattened by NamingStandards.toString, escaped and quoted;
			// the three flags are printed as bare true or false.
			script.println("setNamingStandards("+getObjectIdVariableName()+", "+category+", " +ns.isCapitalize() +
					", \""+escapeJavaScript(NamingStandards.toString(ns.getPrefixes()))+"\", \""+escapeJavaScript(NamingStandards.toString(ns.getSuffixes()))+
					"\", "+ns.isCommonPrefix()+", "+ns.isSupervisedLearning()+");");
		}
	}

	@Override
	public Set<ObjectIdentifier> getRequiredObjects() throws AuthenticationException, AuthorizationException, ServiceException {
    	Set<ObjectIdentifier> requiredObjects = super.getRequiredObjects();
    // This uses the same version-id lookup as the category expression, so the variable that
    // expression names is among the required objects.
    if (ns != null && ns.getCategory() != null)
    	requiredObjects.add(getFactory().getServices().getRepository().getVersionId(getFactory().getSession(),ns.getCategory()));
		return requiredObjects;
	}

	@Override
	protected void generateObjectCreationScript(File scriptFile, PrintStream script) throws AuthenticationException, AuthorizationException, ServiceException {
		script.println("    "+getObjectIdVariableName()+" = createDocumentableContent(\""+getEscapedName()+"\", "+getParentIdVariableName()+");");
	}
}
