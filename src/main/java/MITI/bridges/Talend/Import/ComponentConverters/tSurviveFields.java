package MITI.bridges.Talend.Import.ComponentConverters;


/**
 * Picks the surviving field values of grouped rows. It is converted as the generic components are: its input and output schemas become data sets, and output columns map from input columns of the same name.
 */
public class tSurviveFields extends GenericComponent {
}
