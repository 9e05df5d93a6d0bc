package MITI.bridges.cognos.exploration.Import;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Parsed view of one dashboard JSON root. Every section is optional, and missing or wrongly typed
 * entries are skipped rather than rejected.
 */
public class Exploration {

    private String name;

    private String version;

    private Layout layout;

    private List<Widget> widgets = new ArrayList<>();

    private List<DataSource> dataSources = new ArrayList<>();

    public Exploration(JSONObject obj) {

        name = (String) obj.get("name");
        // json-simple parses integer numbers as Long, so a numeric version becomes its decimal
        // text (3 gives "3"). Any other type leaves version null.
        Object objVersion = obj.get("version");
        if (objVersion instanceof Long) {
            version = ((Long) objVersion).toString();
        } else if (objVersion instanceof String) {
            version = (String) objVersion;
        }

        Object objLayout = obj.get("layout");
        if (objLayout instanceof JSONObject) {
            layout = new Layout((JSONObject) objLayout);
        }

        Object objWidgets = obj.get("widgets");
        // "widgets" is an object keyed by widget id, so only its values are read. Their order is
        // the JSONObject's map order, not the file order.
        if (objWidgets instanceof JSONObject) {
            for (Object objWidget : ((JSONObject) objWidgets).values()) {
                if (objWidget instanceof JSONObject) {
                    Widget objWidg = new Widget((JSONObject) objWidget);
                    widgets.add(objWidg);
                }
            }
        }

        Object objDataSources = obj.get("dataSources");
        if (objDataSources instanceof JSONObject) {
            // Sources sit in a "sources" array nested in "dataSources". Entries that are not
            // objects are dropped.
            Object objSources = ((JSONObject) objDataSources).get("sources");
            if (objSources instanceof JSONArray) {
                for (Object objSource : (JSONArray) objSources) {
                    if (objSource instanceof JSONObject) {
                        DataSource objSrc = new DataSource((JSONObject) objSource);
                        dataSources.add(objSrc);
                    }
                }
            }
        }
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @return the layout
     */
    public Layout getLayout() {
        return layout;
    }

    /**
     * @param layout the layout to set
     */
    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    /**
     * @return the widgets
     */
    public List<Widget> getWidgets() {
        return widgets;
    }

    /**
     * @param widgets the widgets to set
     */
    public void setWidgets(List<Widget> widgets) {
        this.widgets = widgets;
    }

    /**
     * @return the dataSources
     */
    public List<DataSource> getDataSources() {
        return dataSources;
    }

    /**
     * @param dataSources the dataSources to set
     */
    public void setDataSources(List<DataSource> dataSources) {
        this.dataSources = dataSources;
    }

    /**
     * Searches this exploration and returns the data source with the given id
     * @param id  The id of the exploration data view model reference attribute
     * @return a data source with a matching id attribute, otherwise null
     */
    public DataSource getDataSource(String id) {

        // Linear scan where the first matching id wins, returning null when nothing matches.
        for (DataSource dataSource : dataSources) {
            if (dataSource.getId().equals(id)) {
                return dataSource;
            }
        }
        
        return null;
    }
}
