package MITI.bridges.Talend.Import.ComponentConverters;


/**
 * Extracts fields of a JSON column. It is converted as the generic components are: its input and output schemas become data sets, and output columns map from input columns of the same name.
 */
public class tExtractJSONFields extends GenericComponent {
}
