/*
 * Turns a step that writes a file into a destination data set on the transformation. The data set
 * is either the existing output one, renumbered and connected through connectOutputDataset, or a
 * new one built from the step's first input field list, each attribute mapped from its upstream
 * feature when one is found. Only then is the target file path resolved to a namespace and store
 * connection, marked as a destination of the model and given a shared store content, before the
 * data set is named, typed as a file and attached to the namespace and transformation.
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
 * This converter renders generic file output steps
 * 
 */
public class GenericFileOutput extends MIRGenericConnectedConverter
{
    /**
     * Converter constructor
     * 
     * @param pStep
     * @param pKtrRepo
     * @param pDictionary
     * @param pModel
     */
    public GenericFileOutput(TransformationStepWrapper pStep, GraphmlRepository pKtrRepo, WrapperFactory pDictionary,
            MIRDiModel pModel)
    {
        super(pStep, pKtrRepo, pDictionary, pModel);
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
        MIRConnectionNamespace lclSchCTD = null;
        MIRStoreConnection lclTgtSC = null;
        MIRConnectionDataSet lclClsCTD = null;

        this.transformation.addFlatFileDescriptor(new MIRDelimitedFileDescriptor());

        // An existing output data set is reused; a new one is made only when none is found.
        lclClsCTD = getOutputConnectionDataSet();

        if (lclClsCTD == null)
        {
            lclClsCTD = new MIRConnectionDataSet();
            Map<String, Collection<TransformationStreamFieldWrapper>> inputFieldsMap = this.step.getInputFieldsMap();
            if (inputFieldsMap.size() > 0)
            {
                // Only the first entry of the input field map is used; with an empty map the new
                // data set has no attributes.
                fieldList = inputFieldsMap.values().iterator().next();
                i = 1;
                for (TransformationStreamFieldWrapper field : fieldList)
                {
                    MIRConnectionDataAttribute cda = convertField(field, new MIRConnectionDataAttribute());
                    // Positions count from 1 in field order, so three incoming fields become
                    // positions 1, 2 and 3.
                    cda.setPosition((short)i++);
                    lclClsCTD.addFeatureUniqueName(cda);

                    MIRFeature feature = getFeature(field);
                    // A feature map is made only when the field has a feature, mapping from that
                    // feature to the new attribute.
                    if (feature != null)
                    {
                        createFeatureMap(feature, cda);
                    }
                }
            }
        }
        else
        {
            i = 1;
            // Existing features are renumbered from 1 in the set's order, then the reused data set
            // is connected through connectOutputDataset.
            for (MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) lclClsCTD.getFeatures())
            {
                feature.setPosition((short)i++);
            }
            connectOutputDataset(lclClsCTD);

        }
        String fileName = this.step.getFileToWrite().getPath();

        // The builder passed here is what later supplies the data set's name from the file path.
        lclSchCTD = MIRBridgeLib.getConnectionNamespace(this.model, fileName, lclTableName);

        lclTgtSC = MIRBridgeLib.getStoreConnection(lclSchCTD);

        // The contains check keeps the connection from being listed twice among destinations.
        if (!this.model.getDestinationStoreConnections().contains(lclTgtSC))
        {
            this.model.addDestinationStoreConnection(lclTgtSC);
        }

        lclTgtSC.setSystemType("FILE");
        lclTgtSC.setStoreType(MIRStoreType.FILE);
        
        // Registers the shared store content for the connection, passing the literal 2 as the
        // store type.
        getOrCreateStoreContent(lclTgtSC.getName(), "FILE", (byte)2);

        lclClsCTD.setName(lclTableName.toString());
        lclClsCTD.setNativeType("File");
        lclSchCTD.addClassifier(lclClsCTD);

        this.transformation.addConnectionDataSet(lclClsCTD);
    }

}
