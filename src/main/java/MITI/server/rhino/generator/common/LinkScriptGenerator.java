/*
 * Holds one link, with its source, destination, type and owner, and writes it as a single
 * link(...) statement. Both ends are named by their script variables and the type by its
 * MIRAssociationType constant name.
 */
package MITI.server.rhino.generator.common;

import MITI.sdk.MIRAssociationType;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.io.PrintStream;

public class LinkScriptGenerator 
{
    private ObjectIdentifier source = null;
    private ObjectIdentifier destination = null;
    private short type = 0;
    private ObjectIdentifier owner = null;

    /**
     * Creates a new instance of LinkScriptGenerator
     * @param source The source
     * @param destination The destination
     * @param type The type
     */
    public LinkScriptGenerator(ObjectIdentifier source, ObjectIdentifier destination, short type) 
    {
        super();
        this.source = source;
        this.destination = destination;
        this.type = type;
        // The owner starts out as the source; setOwner changes it without touching the source.
        this.owner = source;
    }
    
    /**
     * @param output The print stream
     */
    public void generateLink(PrintStream output) 
    {
        // Both ends are named through the static ScriptGenerator.getObjectIdVariableName, so this
        // statement only works after the statements that assign those variables.
        // MIRAssociationType.toCppString turns the numeric type into the constant name written
        // after "MIRAssociationType.".
        output.println("link("+ScriptGenerator.getObjectIdVariableName(source)+", "+ScriptGenerator.getObjectIdVariableName(destination)+", MIRAssociationType."+MIRAssociationType.toCppString(type)+");");
    }

    public ObjectIdentifier getSource() {
        return source;
    }

    public void setSource(ObjectIdentifier source) {
        this.source = source;
    }

    public ObjectIdentifier getDestination() {
        return destination;
    }

    public void setDestination(ObjectIdentifier destination) {
        this.destination = destination;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public ObjectIdentifier getOwner() {
        return owner;
    }

    public void setOwner(ObjectIdentifier owner) {
        this.owner = owner;
    }
}
