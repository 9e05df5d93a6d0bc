/*
 * Turns a step that reads a file into a source data set on the transformation. The file path is
 * resolved to a connection namespace and its store connection, which is marked as a source of the
 * model and given a shared store content. The data set is then either the one already present,
 * with its feature positions renumbered, or a new one built from the step's output fields, each
 * field mapped from its feature. Finally it is named, typed as a file and added to both the
 * namespace and the transformation.
 */
package MITI.bridges.pentaho.di.converters;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.pentaho.di.graphml.parser.GraphmlRepository;
import MITI.bridges.pentaho.di.objects.wrappers.TransformationStepWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.TransformationStreamFieldWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.WrapperFactory;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreType;

import java.util.Collection;
import java.util.Map;
import java.util.SortedSet;

/**
 * This converter renders generic file input steps
 *
 */
public class GenericFileInput extends MIRGenericConnectedConverter
{
    /**
     * Converter constructor
     * 
     * @param pStep
     * @param pKtrRepo
     * @param pDictionary
     * @param pModel
     */
    public GenericFileInput(TransformationStepWrapper pStep, GraphmlRepository pKtrRepo, WrapperFactory pDictionary,
            MIRDiModel pModel)
    {
        super(pStep, pKtrRepo, pDictionary, pModel);
    }
    
    /**
     * Nothing is done after conversion for file input steps.
     */
    @Override
    public void postProcess()
    {
    }

    /**
     * Creates connections data sets and features for this step
     */
    @Override
    protected void createConnectionDataSets()
    {
        StringBuilder lclTableName = new StringBuilder();
        int i = 0;

        Collection<TransformationStreamFieldWrapper> fieldList = null;
        MIRConnectionNamespace schema = null;
        MIRStoreConnection connection = null;
        MIRConnectionDataSet lclClsCTD = null; 

        this.transformation.addFlatFileDescriptor(new MIRDelimitedFileDescriptor());
        
        String fileName = this.step.getFileToRead().getPath();

        // The builder is handed to the namespace lookup, and whatever it holds afterwards becomes
        // the data set's name.
        schema = MIRBridgeLib.getConnectionNamespace(this.model, fileName, lclTableName);

        connection = MIRBridgeLib.getStoreConnection(schema);

        // The contains check keeps the connection from being added to the source list twice.
        if (!this.model.getSourceStoreConnections().contains(connection))
        {
            this.model.addSourceStoreConnection(connection);
        }

        connection.setSystemType("FILE");
        connection.setStoreType(MIRStoreType.FILE);
        
        // The literal 2 is passed as the store type alongside the "FILE" system type.
        getOrCreateStoreContent(connection.getName(), "FILE", (byte)2);

        lclClsCTD = getInputConnectionDataSet();

        // A new data set is built only when no input data set exists yet; an existing one is kept
        // and only its positions are reset.
        if (lclClsCTD == null)
        {
            lclClsCTD = new MIRConnectionDataSet();
            Map<String, Collection<TransformationStreamFieldWrapper>> inputFieldsMap = this.step.getOutputFieldsMap();
            // Only the first entry of the output field map is used; an empty map leaves the new
            // data set without attributes.
            if (inputFieldsMap.size() > 0)
            {
                fieldList = inputFieldsMap.values().iterator().next();
                i = 1;
                for (TransformationStreamFieldWrapper field : fieldList)
                {
                    MIRConnectionDataAttribute cda = convertField(field, new MIRConnectionDataAttribute());
                    // Positions start at 1 and follow field order, so fields id, name, date get 1,
                    // 2 and 3.
                    cda.setPosition((short)i++);
                    lclClsCTD.addFeatureUniqueName(cda);

                    createFeatureMap(cda, getFeature(field));
                }
            }
        }
        else
        {
            i = 1;
            // The raw cast lets the feature set be iterated as features; they are renumbered from
            // 1 in the set's order.
            for (MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) lclClsCTD.getFeatures())
            {
                feature.setPosition((short)i++);
            }
        }

        lclClsCTD.setName(lclTableName.toString());
        lclClsCTD.setNativeType("File");
        schema.addClassifier(lclClsCTD);

        this.transformation.addConnectionDataSet(lclClsCTD);
    }
}
