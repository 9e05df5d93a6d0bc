package MITI.bridges.Talend.Import.ComponentConverters;


/**
 * Writes its input columns as a JSON field. It is converted as the generic components are: its input and output schemas become data sets, and output columns map from input columns of the same name.
 */
public class tWriteJsonField extends GenericComponent {
}
