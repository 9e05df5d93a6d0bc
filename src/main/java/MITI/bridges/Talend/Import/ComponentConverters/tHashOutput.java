package MITI.bridges.Talend.Import.ComponentConverters;


/**
 * Keeps its input rows in memory for a tHashInput. It is converted as the generic components are: its input and output schemas become data sets, and output columns map from input columns of the same name.
 */
public class tHashOutput extends GenericComponent {
}
