/*
 * Jackson-bound view of a preparation: its ids, name, author and dates, the ordered list of
 * actions, the per-step diffs and the row metadata. Each entry in actions is read as a BaseAction
 * subclass chosen by its action name. Each diff gives the ids of the columns that step created.
 * Unknown JSON properties are ignored at every level.
 */
package MITI.bridges.Talend.Import.entity;

import MITI.bridges.Talend.Import.entity.action.BaseAction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PreparationDetails {

    @JsonProperty("id")
    String id;

    @JsonProperty("dataSetId")
    String dataSetId;

    @JsonProperty("name")
    String name;

    @JsonProperty("author")
    String authorId;

    @JsonProperty("creationDate")
    Date creationDate;

    @JsonProperty("lastModificationDate")
    Date lastModificationDate;

    public String getId() {
        return id;
    }

    public String getDataSetId() {
        return dataSetId;
    }

    public String getName() {
        return name;
    }

    public String getAuthorId() {
        return authorId;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Date getLastModificationDate() {
        return lastModificationDate;
    }

    /**
     * Starts empty, so a preparation whose JSON has no actions property yields an empty list
     * rather than null.
     */
    @JsonProperty("actions")
    List<BaseAction> actions = new ArrayList<>();

    public List<BaseAction> getActions() {
        return actions;
    }


    @JsonProperty("diff")
    List<Diff> diff = new ArrayList<>();
    @JsonProperty("rowMetadata")
    public RowMetadata rowmetadata;

    public List<Diff> getDiff() {
        return diff;
    }

    /**
     * Per-step change record of which only createdColumns is read; getCreatedColumns hands it back
     * reversed, so a stored [a, b, c] comes back as [c, b, a].
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Diff {
        @JsonProperty("createdColumns")
        List<String> createdColumns = new ArrayList<>();

        public List<String> getCreatedColumns() {
            // A copy, so the reverse below leaves the stored list as it was read.
            List<String> list = new ArrayList<>(createdColumns);
            Collections.reverse(list);
            return list;
        }

    }


    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RowMetadata {
        @JsonProperty("nextId")
        public int nextId;
    }


    /**
     * Needs rowMetadata to have been present in the JSON, since rowmetadata has no default value.
     */
    public int getNextId(){
        return rowmetadata.nextId;
    }


}
