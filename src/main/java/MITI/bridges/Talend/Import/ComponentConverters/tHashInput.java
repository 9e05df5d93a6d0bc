package MITI.bridges.Talend.Import.ComponentConverters;


/**
 * Reads the rows a tHashOutput keeps. It is converted as the generic components are: its input and output schemas become data sets, and output columns map from input columns of the same name.
 */
public class tHashInput extends GenericComponent {
}
