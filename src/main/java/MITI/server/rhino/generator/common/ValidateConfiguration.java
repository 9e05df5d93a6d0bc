/*
 * Writes a script fragment, labelled with the generator name, that starts validation of the
 * owner's configuration and blocks until that operation completes.
 */
package MITI.server.rhino.generator.common;

import MITI.server.services.common.mir.ObjectIdentifier;

import java.io.PrintStream;

public class ValidateConfiguration extends PostScriptGenerator {
	
	public ValidateConfiguration(ObjectIdentifier owner) {
		super(owner);
	}

	@Override
	public String getName() {
		return "validateConfiguration";
	}

	@Override
	public void generate(PrintStream out) {
		out.println("    //" + getName());
		out.println("    var opId = startConfigurationValidationOperation(" 
				+ ScriptGenerator.getObjectIdVariableName(getOwner()) + ");");
		out.println("    try {");
		out.println("        useInfoForStatus(true);");
		out.println("        waitOperationCompletion(opId);");
		// The generated finally block switches info-based status reporting off again even when
		// waiting throws inside the script.
		out.println("    } finally {");
		out.println("        useInfoForStatus(false);");
		out.println("    }");
		out.println();
	}


}
