package MITI.bridges.Talend.Import.ComponentConverters;


/**
 * Splits a delimited column into fields. It is converted as the generic components are: its input and output schemas become data sets, and output columns map from input columns of the same name.
 */
public class tExtractDelimitedFields extends GenericComponent {
}
