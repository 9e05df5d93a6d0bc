package MITI.bridges.Talend.Import.ComponentConverters;


/**
 * Joins its main rows with a lookup. It is converted as the generic components are: its input and output schemas become data sets, and output columns map from input columns of the same name.
 */
public class tJoin extends GenericComponent {
}
