package MITI.bridges.Talend.Import.entity.action.datablending;

import MITI.bridges.Talend.Import.entity.action.BaseAction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "lookup" action; it is converted the generic way, from its column_id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Lookup extends BaseAction {
}
