package MITI.bridges.Talend.Import.ComponentConverters;


/**
 * Keeps the input rows its conditions accept. It is converted as the generic components are: its input and output schemas become data sets, and output columns map from input columns of the same name.
 */
public class tFilterRow extends GenericComponent {
}
