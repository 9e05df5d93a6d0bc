/*
 * A JAXB root element describing one repository object (name, numeric type, type label and id).
 * Through its links list it also describes the objects under or related to it, so a whole tree
 * marshals as nested elements. Field access means JAXB reads and writes the private fields
 * directly rather than through the getters and setters.
 */
package MITI.server.services.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class RepositoryDirectoryStructure {

    /**
     * Display labels for object types; toString returns the label, which is what the enum overload
     * of setObjectTypeName stores.
     */
    public static enum ObjectTypeName {
        FOLDER("Folder"),
        MODEL("Model"),
        EXTERNAL_CONTENT("External Content"),
        CONFIGURATION("Configuration"),
        GLOSSARY("Glossary"),
        SEMANTIC_MAPPING("Semantic Mapping"),
        DATA_MAPPING("Data Mapping"),
        DATASET_MODEL("Dataset Model"),
        PHYSICAL_DATA_MODEL("Physical Data Model"),
        REPOSITORY("Repository");

        private String name;

        ObjectTypeName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private String objectName = null;
    /**
     * Holds a numeric type code; nothing here keeps it in step with objectTypeName, so callers set
     * both.
     */
    private short objectType = 0;
    private String objectTypeName = null;
    private String id = null;
    /**
     * Starts as an empty list so addLink works at once; setLinks replaces it with whatever list is
     * passed, and getLinks hands out the live list.
     */
    private List<RepositoryDirectoryStructure> links = new ArrayList<RepositoryDirectoryStructure>();

    public void addLink(RepositoryDirectoryStructure link) {
        links.add(link);
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public short getObjectType() {
        return objectType;
    }

    public void setObjectType(short objectType) {
        this.objectType = objectType;
    }

    public List<RepositoryDirectoryStructure> getLinks() {
        return links;
    }

    public void setLinks(List<RepositoryDirectoryStructure> links) {
        this.links = links;
    }

    public String getObjectTypeName() {
        return objectTypeName;
    }

    public void setObjectTypeName(String objectTypeName) {
        this.objectTypeName = objectTypeName;
    }

    /**
     * Stores the label, not the constant, e.g. DATA_MAPPING becomes "Data Mapping"; a null
     * argument throws NullPointerException.
     */
    public void setObjectTypeName(ObjectTypeName objectTypeName) {
        this.objectTypeName = objectTypeName.toString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
