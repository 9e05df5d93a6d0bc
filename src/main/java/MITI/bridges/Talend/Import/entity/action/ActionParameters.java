/*
 * Common action parameters bound from JSON: the mode, the target column's id and name, and the key
 * of a second column used in other_column_mode. Subclasses add fields for their own actions.
 */
package MITI.bridges.Talend.Import.entity.action;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionParameters {

    @JsonProperty("mode")
    public String mode;

    @JsonProperty("selected_column")
    public String selected_column;

    @JsonProperty("column_id")
    public String column_id;


    @JsonProperty("column_name")
    public String column_name;
}
