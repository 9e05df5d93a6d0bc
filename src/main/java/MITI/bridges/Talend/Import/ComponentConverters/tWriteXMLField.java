package MITI.bridges.Talend.Import.ComponentConverters;


/**
 * Writes its input columns as an XML field. It is converted as the generic components are: its input and output schemas become data sets, and output columns map from input columns of the same name.
 */
public class tWriteXMLField extends GenericComponent {
}
