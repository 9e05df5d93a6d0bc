package MITI.server.rhino.generator.common;

import MITI.server.services.common.mir.ObjectDefinition;

import java.io.PrintStream;

/**
 * This script generator is used to generate a script to link two objects 
 * where a reference database identifier will be linked to an object.
 */
public class DocumentableContentExternalLinkScriptGenerator extends LinkScriptGenerator {
	
	/**
	 * Creates a new script generator to create a link between
	 * two objects
	 * 
	 * @param xObject the source of the link
	 * @param yObject the destination of the link
	 */
	public DocumentableContentExternalLinkScriptGenerator(ObjectDefinition xObject, ObjectDefinition yObject) {
		// 1116 is the link type identifier
		super(xObject, yObject, (short) 1116);
	}
	
	/*
	 * (non-Javadoc)
	 * @see MITI.server.rhino.generator.common.LinkScriptGenerator#generateLink(java.io.PrintStream)
	 */
	@Override
	public void generateLink(PrintStream out) {
		// The generated call passes the source object's variable first and the destination's
		// second, in the same order as the constructor arguments. Both variable names come from
		// ScriptGenerator.getObjectIdVariableName.
		out.println("setReferenceDatabase(" + ScriptGenerator.getObjectIdVariableName(getSource()) + ", " + ScriptGenerator.getObjectIdVariableName(getDestination()) + ");");
	}
}
