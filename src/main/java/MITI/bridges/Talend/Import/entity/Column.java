/*
 * Jackson binding for one column of a dataset's metadata. id, name and type come from JSON
 * properties of the same names, and any other property is ignored.
 */
package MITI.bridges.Talend.Import.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A column of a dataset's metadata; id is the dataset's own column id (0001 format).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Column {

    /**
     * The fields are package-private and have no setters; Jackson fills them through JsonProperty,
     * and a property absent from the JSON leaves its field null.
     */
    @JsonProperty("id")
    String id;

    @JsonProperty("name")
    String name;

    @JsonProperty("type")
    String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
