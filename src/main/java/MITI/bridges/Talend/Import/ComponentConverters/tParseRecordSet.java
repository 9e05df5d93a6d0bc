package MITI.bridges.Talend.Import.ComponentConverters;


/**
 * Parses a record set column into rows. It is converted as the generic components are: its input and output schemas become data sets, and output columns map from input columns of the same name.
 */
public class tParseRecordSet extends GenericComponent {
}
