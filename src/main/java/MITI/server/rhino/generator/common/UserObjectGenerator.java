/*
 * Writes the standard script for user objects in a fixed order. Subclasses supply the lookup and
 * creation lines. This class wraps them in a null check that logs and counts the object as
 * imported or reused. Next come setCustomAttribute or setAttribute lines for each non-empty
 * attribute loaded by ScriptGenerator. Last come the optional link statements.
 */
package MITI.server.rhino.generator.common;

import MITI.sdk.MIRAttributeType;
import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.Entity;

import java.io.File;
import java.io.PrintStream;

public abstract class UserObjectGenerator extends ScriptGenerator {

	public UserObjectGenerator(ScriptGeneratorFactory factory, Entity object)
			throws AuthenticationException, AuthorizationException,
			ServiceException {
		super(factory, object);
	}

	@Override
	public void generateScript(File dir, PrintStream out)
			throws AuthenticationException, AuthorizationException,
			ServiceException {

		// This has to declare the variable before the if line below tests it.
		generateGetExistingObjectScript(dir, out);

		out.println("if(" + getObjectIdVariableName() + " == null) {");

		generateObjectCreationScript(dir, out);

		out.println("    RHNO.MSG_RESTORE__RESTORED_OBJECT.log("
				+ getObjectIdVariableName() + ".toString());");
		out.println("    importedObjectsCount++;");
		out.println("} else {");

		out.println("    RHNO.MSG_RESTORE__REUSED_OBJECT.log("
				+ getObjectIdVariableName() + ".toString());");
		out.println("    reusedObjectsCount++;");
		out.println("}");

		// Properties are written after the create-or-reuse block, so the variable is bound in
		// either case, and they are applied to reused objects too.
		generateSetPropertiesScript(dir, out);

		for (LinkScriptGenerator linkGenerator : getOptionalLinks()) {
			linkGenerator.generateLink(out);
		}
	}

	protected abstract void generateGetExistingObjectScript(File dir,
			PrintStream out) throws AuthenticationException,
			AuthorizationException, ServiceException;

	protected abstract void generateObjectCreationScript(File dir,
			PrintStream out) throws AuthenticationException,
			AuthorizationException, ServiceException;

	protected void generateSetPropertiesScript(File dir, PrintStream out)
			throws AuthenticationException, AuthorizationException,
			ServiceException {
		for (Attribute attr : getObject().getAttributes()) {
			// Attributes with empty values produce no statement.
			if (!attr.getValue().isEmpty()) {
				// system type 14 denotes a custom attribute
				if (attr.getType().getSystemType() == 14) {
					// A custom attribute is written only when its display name does not start with
					// "system." and the factory's isExportSystemObjects flag is set.
					if (!attr.getType().getDisplayName()
							.startsWith("system.")
							&& getFactory().isExportSystemObjects()) {
						out.println("setCustomAttribute(\""
								+ escapeJavaScript(attr.getType()
										.getDisplayName())
								+ "\", \""
								+ escapeJavaScript(attr.getValue()) + "\", "
								+ getObjectIdVariableName() + ");");
					}
				} else {
					// registered attribute type
					if (!NON_EXPORTABLE_ATTRIBUTES.contains((short) attr
							.getType().getId())) {
						// The type id becomes a MIRAttributeType constant name, so the script
						// refers to the type by name instead of by number.
						out.println("setAttribute(MIRAttributeType."
								+ MIRAttributeType.toCppString((short) attr
										.getType().getId()) + ", \""
								+ escapeJavaScript(attr.getValue()) + "\", "
								+ getObjectIdVariableName() + ");");
					}
				}
			}

		}

	}

}
