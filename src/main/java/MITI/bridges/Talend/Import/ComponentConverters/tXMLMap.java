package MITI.bridges.Talend.Import.ComponentConverters;


/**
 * Maps XML structures. It is converted as the generic components are: its input and output schemas become data sets, and output columns map from input columns of the same name.
 */
public class tXMLMap extends GenericComponent {
}
