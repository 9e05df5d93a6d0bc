/*
 * Jackson binding for one node of the folder tree JSON. The folder's id, name and path sit in a
 * nested folder object (FolderInfo), and children holds nested nodes of the same class, so the
 * whole tree is read in one pass. The getters flatten FolderInfo so callers see id, name and path
 * on Folder.
 */
package MITI.bridges.Talend.Import.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the folder tree ("folders/tree"): the folder and its child folders.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Folder {

    /**
     * Initialised so that the getters return null or an empty name instead of throwing when the
     * JSON has no folder property.
     */
    @JsonProperty("folder")
    FolderInfo folder = new FolderInfo();

    /**
     * A node whose JSON lacks a children property keeps this empty list.
     */
    @JsonProperty("children")
    List<Folder> children = new ArrayList<>();

    @JsonIgnoreProperties(ignoreUnknown = true)
    static class FolderInfo {
        @JsonProperty("id")
        String id;

        /**
         * Defaults to the empty string when no name is given, while id and path stay null.
         */
        @JsonProperty("name")
        String name = "";

        @JsonProperty("path")
        String path;
    }

    public String getId() {
        return folder.id;
    }

    public String getName() {
        return folder.name;
    }

    public String getPath() {
        return folder.path;
    }

    public List<Folder> getChildren() {
        return children;
    }
}
