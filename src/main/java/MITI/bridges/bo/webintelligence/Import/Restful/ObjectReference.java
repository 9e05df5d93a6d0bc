/*
 * Names a query object by id and name, tagged either as a business object or as another data
 * provider's result; only the name can change after construction.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

/**
 * An object a query names by its identifier: a business object of the data source, or a result
 * object of another data provider.
 */
public class ObjectReference {

    /**
     * The kind of object the reference points at; the constructor fixes it and nothing changes it
     * later.
     */
    public enum Type {
        BUSINESS_OBJECT,
        DATAPROVIDER_RESULT
    }

    private String id;
    private String name;
    private Type type;

    public ObjectReference(String id, String name, Type type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Type getType() {
        return type;
    }
}
