/*
 * Base for generators of extra script tied to an owning object; subclasses supply a name and write
 * their lines to a stream.
 */
package MITI.server.rhino.generator.common;

import MITI.server.services.common.mir.ObjectIdentifier;

import java.io.PrintStream;

public abstract class PostScriptGenerator {
    private ObjectIdentifier owner = null;

    public PostScriptGenerator(ObjectIdentifier owner) {
        super();
        this.owner = owner;
    }

    public ObjectIdentifier getOwner() {
        return owner;
    }

    public abstract String getName();

    protected abstract void generate(PrintStream out);

}
