/*
 * Names a schema and flags whether it is a system schema; the flag starts false.
 */
package MITI.bridges.flatexcelfile.Import.objects;

/**
 * A schema of the flat file store.
 */
public class Schema extends DbObject {
    private boolean system = false;

    public Schema(String name) {
        super(name);
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }
}
