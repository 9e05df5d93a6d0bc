/*
 * Describes a container the flat file importer finds, tagged by ClassifierType. The constructor
 * fixes only the parent path and the name; the absolute path, extension and type stay null until
 * their setters run.
 */
package MITI.bridges.flatexcelfile.Import.objects;

/**
 * A directory, a file, an Excel workbook or one of its sheets. The file directory path is the
 * path of the directory (or workbook) that holds it, the absolute path its own.
 */
public class Classifier extends DbObject {

    public enum ClassifierType {
        DIRECTORY,
        FILE,
        XLSX,
        SHEET
    }

    private String fileDirectoryPath = null;
    private String absolutePath = null;
    private String fileExtension = null;
    private ClassifierType type = null;

    /**
     * Feature.getClassifier builds a Classifier from only these two values, so that object's type,
     * absolute path and extension are null.
     */
    public Classifier(String fileDirectoryPath, String name) {
        super(name);
        this.fileDirectoryPath = fileDirectoryPath;
    }

    public String getFileDirectoryPath() { return fileDirectoryPath; }
    public void setFileDirectoryPath(String fileDirectoryPath) { this.fileDirectoryPath = fileDirectoryPath; }
    public String getAbsolutePath() { return absolutePath; }
    public void setAbsolutePath(String absolutePath) { this.absolutePath = absolutePath; }
    public String getFileExtension() { return fileExtension; }
    public void setFileExtension(String fileExtension) { this.fileExtension = fileExtension; }
    public ClassifierType getType() { return type; }
    public void setType(ClassifierType type) { this.type = type; }
}
