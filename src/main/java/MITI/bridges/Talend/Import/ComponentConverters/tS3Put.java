package MITI.bridges.Talend.Import.ComponentConverters;


/**
 * Puts a file to Amazon S3. It is converted as the generic components are: its input and output schemas become data sets, and output columns map from input columns of the same name.
 */
public class tS3Put extends GenericComponent {
}
