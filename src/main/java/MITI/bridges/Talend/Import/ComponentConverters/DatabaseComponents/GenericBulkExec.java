/*
 * Converts a bulk-exec component into lineage. The wrapped database writer converter produces the
 * writer transformation. Unless the node reads from a named pipe, a delimited-file reader is also
 * built from the same node, and its output dataset feeds the writer's input.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.GenericDatabaseWriter;
import MITI.bridges.Talend.Import.ComponentConverters.tFileInputDelimited;
import MITI.bridges.Talend.Import.Processor.FlowProcessor.JobComponent;
import MITI.bridges.Talend.Import.Processor.TalendHelper;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRWriterTransformation;

public class GenericBulkExec extends AbstractComponentConverter
{
    /**
     * Parameter name handed to the tFileInputDelimited reader; it is FILENAME unless the
     * two-argument constructor supplies another.
     */
    String fileProperty = "FILENAME";
    GenericDatabaseWriter converter = null;

    public GenericBulkExec(GenericDatabaseWriter converter)
    {
        this(converter, "FILENAME");
    }
    public GenericBulkExec(GenericDatabaseWriter converter, String fileProperty)
    {
        this.converter = converter;
        this.fileProperty = fileProperty;
    }
    @Override
    protected void internalConvert(MIRTransformation transformation, INodeType talendNode, MIRDiModel model)
    {
        // Without a USE_NAMED_PIPE parameter the reader is always added.
        boolean useNamedPipe = false;
        if (talendNode.isParameterExists("USE_NAMED_PIPE"))
        {
            useNamedPipe = talendNode.getParameter("USE_NAMED_PIPE").asBool();
        }

        JobComponent component = new JobComponent(talendNode);
        // Converted before the component's native id and type are changed, so the writer keeps the
        // node's own id; the cast fails if the wrapped converter returns another kind of
        // transformation.
        MIRWriterTransformation writerTransformation = (MIRWriterTransformation)converter.Convert(parentJobItem, component, model, contextProcessor, GetProjectStructure());
        if (!useNamedPipe)
        {
            tFileInputDelimited converter = new tFileInputDelimited(this.fileProperty);
            // The suffixed id and the tFileInputDelimited type make the reader a separate
            // component from the writer built on the same JobComponent.
            component.setNativeId(talendNode.getId() + "_fileReader");
            component.setNativeType("tFileInputDelimited");
            MIRReaderTransformation mirReaderTransformation = (MIRReaderTransformation)converter.Convert(parentJobItem, component, model, contextProcessor, GetProjectStructure());
            // The classifier map connects the reader's output dataset to the writer's input
            // dataset and is registered on the model.
            model.addClassifierMap(TalendHelper.connectInputOutputDatasets(mirReaderTransformation.getOutputTransformationDataSet(), writerTransformation.getInputTransformationDataSet()));
        }
    }

    @Override
    protected MIRTransformation createMirTransformation(INodeType talendNode)
    {
        // Returns null: no transformation of its own is made here, because internalConvert obtains
        // both transformations from other converters.
        return null;
    }
}
