/*
 * Gives S3 entity data a name field that subclasses set and getName returns; it is null until set.
 */
package MITI.bridges.s3.metadata.objects;

/**
 * Common part of the data imported for an S3 entity (bucket or object): its name.
 */
public abstract class AbstractEntityData {

    // name of the entity
    protected String name = null;

    /**
     * Returns the name of the entity
     * @return
     */
    public String getName() {
        return name;
    }
}
