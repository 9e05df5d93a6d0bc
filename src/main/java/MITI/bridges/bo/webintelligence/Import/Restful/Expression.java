/*
 * Holds one expression of a document. Its id and name are fixed by the constructor and have no
 * setters, so they stay the same for the object's life. The data type, qualification, description
 * and data source object id are set later and stay null until then, so readers must allow for
 * null.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

/**
 * An expression of a document: its identifier, name, data type and qualification (Dimension,
 * Measure, Detail or Attribute).
 */
public class Expression {

    private String id;
    private String name;
    private String dataType;
    private String qualification;
    private String description;
    /**
     * This id ties the expression to an object of the data source, apart from the expression's own
     * id.
     */
    private String dataSourceObjectId;

    public Expression(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The identifier of the object of the data source the expression stands for.
     */
    public String getDataSourceObjectId() {
        return dataSourceObjectId;
    }

    public void setDataSourceObjectId(String dataSourceObjectId) {
        this.dataSourceObjectId = dataSourceObjectId;
    }
}
