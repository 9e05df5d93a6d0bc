package MITI.bridges.Talend.Import.ComponentConverters;


/**
 * Gets a file from Amazon S3. It is converted as the generic components are: its input and output schemas become data sets, and output columns map from input columns of the same name.
 */
public class tS3Get extends GenericComponent {
}
