package MITI.server.rhino.generator.common;

import MITI.server.services.common.mir.ObjectIdentifier;

import java.io.PrintStream;

/**
 * A link script generator for content glossary links.
 *
 */
public class DocumentableContentGlossaryLinkScriptGenerator extends LinkScriptGenerator {

    /**
     * Create a new instance of DocumentableContentGlossaryLinkScriptGenerator.
     *
     * @param source the source of the link
     * @param destination the destination of the link
     */
	public DocumentableContentGlossaryLinkScriptGenerator(ObjectIdentifier source, ObjectIdentifier destination) {
        // The link type is fixed at 1036, matching the type DocumentableContentGenerator routes
        // here.
        super(source, destination, (short) 1036);
	}

	@Override
	public void generateLink(PrintStream script) {
		// Links the source's variable to the destination's variable; both must already be declared
		// in the script.
		script.println("setGlossary("+ScriptGenerator.getObjectIdVariableName(getSource())+", "+ScriptGenerator.getObjectIdVariableName(getDestination())+");");
	}
}
