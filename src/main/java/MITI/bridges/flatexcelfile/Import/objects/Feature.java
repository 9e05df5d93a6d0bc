/*
 * Records a column's name, position, comment, nullability and duplicate flag. It keeps its type's
 * parts and its owner's path and name as plain values, and the getters rebuild a Type and a
 * Classifier from them on each call.
 */
package MITI.bridges.flatexcelfile.Import.objects;

/**
 * A column of a file or sheet, named with the path of its file's directory and its file's name.
 */
public class Feature extends DbObject {
    private String fileDirectoryPath = null;
    private String classifierName = null;
    private String typeName = null;
    private String typeDisplayName = null;
    private int size = 0;
    private int scale = 0;
    private int position = 0;
    private String comment = null;
    /**
     * Columns start out nullable and not marked duplicate until these are set otherwise.
     */
    private boolean nullable = true;
    private boolean duplicate = false;

    public Feature(String fileDirectoryPath, String classifierName, String name) {
        super(name);
        this.fileDirectoryPath = fileDirectoryPath;
        this.classifierName = classifierName;
    }

    public Classifier getClassifier() {
        // Returns a new object on each call, holding only the directory path and name. The owner's
        // type, absolute path and extension are not kept here.
        return new Classifier(fileDirectoryPath, classifierName);
    }

    public Type getType() {
        // Returns a new Type built from the stored parts. Its data type stays at Type's default,
        // STRING, whatever the type name is.
        return new Type(typeName, typeDisplayName, size, scale);
    }

    public void setTypeName(String typeName) { this.typeName = typeName; }
    public void setTypeDisplayName(String typeDisplayName) { this.typeDisplayName = typeDisplayName; }
    public void setSize(int size) { this.size = size; }
    public void setScale(int scale) { this.scale = scale; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public boolean isNullable() { return nullable; }
    public void setNullable(boolean nullable) { this.nullable = nullable; }
    public boolean isDuplicate() { return duplicate; }
    public void setDuplicate(boolean duplicate) { this.duplicate = duplicate; }
}
