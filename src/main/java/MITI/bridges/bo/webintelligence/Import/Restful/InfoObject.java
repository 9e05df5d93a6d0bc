/*
 * A plain holder that is filled by setters, one per field, as the info store's XML is read. Every
 * field is null until it is set, and no value is checked, parsed or derived here. The type is
 * compared as plain text, and the updated time is kept as the string the server gave.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

/**
 * An object of the repository (a document, a universe, a connection) as the repository's info
 * store describes it.
 */
public class InfoObject {

    private String id;
    /**
     * Kept next to the numeric-style id as a second identifier, with its own getter and setter.
     * Neither one is derived from the other here.
     */
    private String cuid;
    private String name;
    private String title;
    private String description;
    private String type;
    private String author;
    /**
     * Never parsed into a date here, so any comparison of these values is a comparison of text.
     */
    private String updated;

    public void setId(String id) {
        this.id = id;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The kind of the object, such as Universe, DSL.Universe or CCIS.DataConnection.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
