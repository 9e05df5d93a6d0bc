/*
 * Action whose parameters add a default_value to the common ones. It binds parameters to its own
 * type and returns that from getParameters, keeping BaseAction's default conversion.
 */
package MITI.bridges.Talend.Import.entity.action;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FillEmptyWithDefault extends BaseAction {

    @JsonProperty("parameters")
    public FillEmptyWithDefault.Parameters params;

    @Override
    public FillEmptyWithDefault.Parameters getParameters() {
        return this.params;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Parameters extends ActionParameters{

        @JsonProperty("default_value")
        public String default_value;

    }
}
