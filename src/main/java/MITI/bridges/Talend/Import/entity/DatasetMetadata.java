/*
 * Holds a dataset's id, name and column list as Jackson reads them from JSON, ignoring unknown
 * properties, and finds a column by its id.
 */
package MITI.bridges.Talend.Import.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DatasetMetadata {

    @JsonProperty("id")
    String id;

    @JsonProperty("name")
    String name;

    @JsonProperty("columns")
    List<Column> columns;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Column> getColumns() {
        return columns;
    }

    /**
     * Scans the columns in list order and returns the first whose id equals the argument, or null
     * when none matches.
     */
    public Column getColumn(String id) {
        for (Column column : getColumns()) {
            if (column.getId().equals(id)) {
                return column;
            }
        }
        return null;
    }


}
