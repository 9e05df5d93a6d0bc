package MITI.bridges.Talend.Import.ComponentConverters;


/**
 * Buffers its input rows as the job output. It is converted as the generic components are: its input and output schemas become data sets, and output columns map from input columns of the same name.
 */
public class tBufferOutput extends GenericComponent {
}
