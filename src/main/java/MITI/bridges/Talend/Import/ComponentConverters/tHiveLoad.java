package MITI.bridges.Talend.Import.ComponentConverters;


/**
 * Loads a file into a Hive table. It is converted as the generic components are: its input and output schemas become data sets, and output columns map from input columns of the same name.
 */
public class tHiveLoad extends GenericComponent {
}
