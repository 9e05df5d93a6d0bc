/*
 * Turns an ODI reusable-mapping call into a MIR SQL sub-query that has one query table per input
 * or output connector point of the calling component, and then links attribute expressions to
 * those tables as feature maps. createMIRObjects builds the tables, tags each one INPUTSIGNATURE
 * or OUTPUTSIGNATURE and gives it the global id of the connector point's bound object as its
 * native id. process wraps the tables in a MIRSqlQuery under the model's top query and uses the
 * tag to put each one on the input or output side. processMappingExpressions and
 * createFeatureFromAttribute find where an attribute belongs by following its bound MapAttribute
 * to that attribute's owning component.
 */
package MITI.bridges.oracle.odi12.Import.mapping;

import MITI.bridges.oracle.odi.common.utils.BridgeUtils;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStructuralFeature;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.odi.domain.adapter.AdapterException;
import oracle.odi.domain.adapter.IModelObject;
import oracle.odi.domain.mapping.IMapComponent;
import oracle.odi.domain.mapping.MapAttribute;
import oracle.odi.domain.mapping.MapConnectorPoint;
import oracle.odi.domain.mapping.ReusableMapping;
import oracle.odi.domain.mapping.component.ReusableMappingComponent;
import oracle.odi.domain.mapping.exception.MapComponentException;
import oracle.odi.domain.mapping.exception.MapConnectionException;
import oracle.odi.domain.mapping.exception.MappingException;
import oracle.odi.domain.mapping.expression.MapExpression;
import oracle.odi.domain.mapping.xreference.MapExpressionXRef;

/**
 * 
 * ReusableMapping Metadata processing
 * 
 *
 */
public class ReusableMappingProcessor  extends AbstractProjectorProcessor<ReusableMappingComponent,MIRQueryTable>
{
    
    /** ReusableMapping Call Type */
    public static String REUSABLEMAPPING = "REUSABLEMAPPING";
    
    /** ReusableMapping Call type for the input Signature of a ReusableMapping */
    public static String INPUTSIGNATURE = "INPUTSIGNATURE";
    
    /** ReusableMapping Call type for the output Signature of a ReusableMapping */
    public static String OUTPUTSIGNATURE = "OUTPUTSIGNATURE";
    
    /**
     * Calling next() on an empty list throws NoSuchElementException. Only the first element's
     * component is read, and the loop below applies it to every signature table.
     */
    @Override
    public void process(MappingModelProcessor mappingModelProcessor, MIRDiModel diModel, List<ImportElement<MIRQueryTable,ReusableMappingComponent>> objects) throws MappingException 
    {
        Iterator<ImportElement<MIRQueryTable,ReusableMappingComponent>> i = objects.iterator();
        ReusableMappingComponent reusableComp = (ReusableMappingComponent)i.next().getComponent();
        if (reusableComp != null)
        {
            ReusableMapping reusableMapping = reusableComp.getReusableMapping();
            if (reusableMapping != null)
            {
                // A shortcut is swapped for its base object, so the name and technical name below
                // come from the called mapping itself and not from the shortcut.
                if (reusableMapping.isShortcut())
                    reusableMapping = (ReusableMapping)reusableMapping.getShortcutBaseObject();
                
                BridgeUtils.debugMsg("processing Reusable Mapping projector '" + reusableComp.getName() + "'. Call '" + reusableMapping.getName() + "'");
                
                //MIRObjects that will have links towards the reusable mapping source ones 
                MIRSqlQuery reusableMIRMapping = new MIRSqlQuery();
                // The sub-query takes the calling component's name and global id, while the called
                // mapping's global id goes into the technical name, so each call gets its own
                // sub-query even when two calls share a mapping.
                reusableMIRMapping.setName(reusableComp.getName());
                diModel.getSqlQuery().addSubSqlQuery(reusableMIRMapping);
                
                //Call details
                reusableMIRMapping.setNativeId(reusableComp.getGlobalId());
                reusableMIRMapping.setNativeType(REUSABLEMAPPING);
                reusableMIRMapping.setDescription(reusableComp.getDescription());
                reusableMIRMapping.setTechnicalName(reusableMapping.getGlobalId());
                
                for (ImportElement<MIRQueryTable,ReusableMappingComponent> element : objects)
                {
                    MIRQueryTable curTable = (MIRQueryTable)element.getMIRObject();
                    BridgeUtils.debugMsg("\tprocessing Reusable Mapping signature '" + curTable.getName() + "'"); 
                    // Each signature table is initialised against the calling component, not
                    // against the reusable mapping.
                    initQueryTable(diModel, curTable, reusableComp);
                    
                    // Any native type other than INPUTSIGNATURE, including OUTPUTSIGNATURE, puts
                    // the table on the output side.
                    if (curTable.getNativeType().equalsIgnoreCase(INPUTSIGNATURE))
                        reusableMIRMapping.addInputTransformationDataSet(curTable);
                    else
                        reusableMIRMapping.addOutputTransformationDataSet(curTable);
                }           
            }
        }           
    }

    /**
     * Returns null unless the attribute's bound MapAttribute belongs to a component whose global
     * id equals this table's native id, so each signature table receives only its own columns. For
     * example, a table with native id G1 gets a column only for attributes bound to attributes
     * owned by component G1.
     */
    @Override
    protected MIRStructuralFeature createFeatureFromAttribute(MIRDiModel diModel, MIRQueryTable queryTable, MapAttribute attribute) throws AdapterException, MappingException 
    {
      MIRQueryColumn curColumn = null;

      IMapComponent parent = getReusableAttributeOwningComponent(attribute);
      if (parent != null && queryTable.getNativeId().equalsIgnoreCase(parent.getGlobalId()))
      {           
          String description = attribute.getDescription(); 
          curColumn = (MIRQueryColumn) createFeature(diModel, attribute.getOwningComponent().getName(), attribute.getName(), attribute.getDataType(), 
                                      attribute.getGlobalId(), attribute.getSize(), attribute.getScale(), description);         
          
            // Same "owner.attribute" form that getTargetAttributeName returns. For example, owner
            // IN1 and attribute ID give "IN1.ID".
            curColumn.setPhysicalName(attribute.getOwner().getName() + "." + attribute.getName());
      }
      return curColumn;
  }    
    
    /**
     * Qualifies the name with the attribute owner's name, for example "OUT1.AMOUNT", so it has the
     * same form as the physical names set in createFeatureFromAttribute.
     */
    @Override
    protected String getTargetAttributeName(MapAttribute mapAttribute) 
    {
        return (mapAttribute.getOwner().getName() + "." + mapAttribute.getName());
    }
    
    /**
     * All input points are added first and all output points after them, so the list keeps that
     * order. A MapComponentException or AdapterException is only logged at debug level, and
     * whatever elements were built before it are still returned.
     */
    @Override
    public List<ImportElement<MIRQueryTable,ReusableMappingComponent>> createMIRObjects(ReusableMappingComponent component) throws MapConnectionException
    {
        List<ImportElement<MIRQueryTable,ReusableMappingComponent>> result = new ArrayList<ImportElement<MIRQueryTable,ReusableMappingComponent>>();
        BridgeUtils.statusMsg("\tcreating mir objects...");
        try
        {
            // The connector points are cast through a raw List to get a typed list.
            List<MapConnectorPoint> inputs = (List<MapConnectorPoint>) (List) component.getInputConnectorPoints();
            for (MapConnectorPoint input : inputs)
            {
                BridgeUtils.statusMsg("\t\tanalyzed input " + input.getName());
                
                ImportElement<MIRQueryTable,ReusableMappingComponent> importElementsInput = createObject(input, null);
                MIRQueryTable inputQueryTable = (MIRQueryTable)importElementsInput.getMIRObject();
                
                //The bound object links the signature to its metadata
                if (input.getBoundObject() == null)
                    BLIB.ERR_OPERATION_FAILED.log(":[Repository broken. Can't get input metadata link for '" + input.getQualifiedName() + "']");
                else
                    inputQueryTable.setNativeId(input.getBoundObject().getGlobalId());
                
                // The name and tag are set even when the bound object is missing, so process still
                // puts this table on the input side. Only its native id keeps whatever
                // createObject set.
                inputQueryTable.setName(input.getName());
                inputQueryTable.setNativeType(INPUTSIGNATURE);
                
                result.add(importElementsInput);
            }
            
            for (MapConnectorPoint output : (List<MapConnectorPoint>) (List) component.getOutputConnectorPoints())
            {              
                BridgeUtils.statusMsg("\t\tanalyzed output "+ output.getName());
                
                ImportElement<MIRQueryTable,ReusableMappingComponent> importElementsOutput = createObject(null, output);
                MIRQueryTable outputQueryTable = (MIRQueryTable)importElementsOutput.getMIRObject(); 

                //The bound object links the signature to its metadata
                IModelObject modelObject = output.getBoundObject();
                // The output side follows the same rule as the inputs: a missing bound object is
                // logged as an error, and the table is still named, tagged and returned.
                if (modelObject == null)
                    BLIB.ERR_OPERATION_FAILED.log(":[Repository broken. Can't get output metadata link for '" + output.getQualifiedName() + "']");
                else
                    outputQueryTable.setNativeId(modelObject.getGlobalId());
              
                outputQueryTable.setName(output.getName());
                outputQueryTable.setNativeType(OUTPUTSIGNATURE);
                
                result.add(importElementsOutput);
            }   
        }
        catch (MapComponentException e) {BLIB.DBG_DEBUG.log(e,"Map Component Exception");}
        catch (AdapterException e) {BLIB.DBG_DEBUG.log(e,"Adapter Exception");}
        return result;
    }
    
    @Override
    protected MIRSqlQuery getClassifierMapParent(MIRClassifier classifier)
    {
        // Assumes the classifier's grandparent is the MIRSqlQuery that owns it; the cast goes
        // through Object.
        return (MIRSqlQuery)(Object)classifier.getParent().getParent();
    }        

    /**
     * Works in two passes. The first pass covers expression references: it maps a referenced
     * source attribute to the target attribute, or it creates a target-only map when there is no
     * referenced attribute and the reference's owner is a MapExpression. The second pass gives
     * target-only maps to expressions that reference nothing, such as constants.
     */
    @Override
    public void processMappingExpressions(MIRDiModel diModel, ReusableMappingComponent reusableMappingComponent) throws AdapterException, MappingException
    {
        BridgeUtils.statusMsg("processing mapping expressions for " + reusableMappingComponent.getName() + " (" + reusableMappingComponent.getExpressionReferences().size() + " links)");
        
        // Declared outside both loops. When an attribute has no owning signature component, the
        // table resolved for an earlier expression is used again, and an expression is skipped
        // only while no table has been resolved yet.
        MIRQueryTable queryTable = null;

        BridgeUtils.statusMsg("\tprocess mapping expression source attributes, sequences and variables ...");
        for (MapExpressionXRef xRef : (List<MapExpressionXRef>) (List) reusableMappingComponent.getExpressionReferences())
        {
            MapExpression mapExpression = xRef.getExpression();
            MapAttribute mapAttribute = mapExpression.getOwningAttribute();

            String targetAttributeName = getTargetAttributeName(mapAttribute);
            
            IMapComponent parent = getReusableAttributeOwningComponent(mapAttribute);
            if (parent != null)
            {
                // The table is looked up through the signature component that owns the attribute's
                // bound attribute, not through the reusable-mapping component.
                queryTable = getQueryTable(diModel, getSqlQuery(diModel,mapAttribute,parent), parent);
            }

            if (queryTable == null)
            {
                BridgeUtils.debugMsg("\tcan't find query table for component '" + reusableMappingComponent.getName() + "'");
                continue;
            }
            
            // A source feature map is created only when the source table, the source feature and
            // the target feature are all found. Each miss is logged at debug level, and the
            // reference is then dropped.
            MapAttribute srcAttribute = xRef.getReferencedAttribute();
            if (srcAttribute != null)
            {
                MIRQueryTable srcTable = getQueryTable(diModel, srcAttribute);
                if (srcTable != null)
                {
                    String sourceAttributeName = getSourceAttributeName(srcAttribute);
                    
                    MIRFeature sourceFeature = srcTable.getFeature(sourceAttributeName);
                    if (sourceFeature != null)
                    {
                        MIRFeature targetFeature = queryTable.getFeature(targetAttributeName);                        
                        if (targetFeature != null)
                        {
                            // The new feature map receives the expression text as its operation,
                            // along with the expression's technical description.
                            setOperationDetails(createFeatureMap(sourceFeature, targetFeature), mapExpression.getText(), mapExpression.getTechnicalDescription());
                        }
                        else
                            BridgeUtils.debugMsg("\t\tcan't find target feature '" + targetAttributeName + "' with expression " + mapExpression.getText());
                    }
                    else
                        BridgeUtils.debugMsg("\t\tcan't find source feature '" + sourceAttributeName + "' in '" + srcTable.getName() + "'");
                }
                else
                    BridgeUtils.debugMsg("\t\tcan't find source query table '" + srcAttribute.getOwningComponent().getName() + "'");
            }
            else
            {
              BridgeUtils.debugMsg("\t\tcan't find MapExpressionXRef '" + xRef + "' " + ((Object) xRef.getOwner()).getClass().getSimpleName());
              // A reference with no attribute gets a map only when its owner is a MapExpression;
              // in every other case it is only logged.
              if (xRef.getOwner() instanceof MapExpression)
              {                               
                  MIRFeature targetFeature = queryTable.getFeature(targetAttributeName);                        
                  if (targetFeature != null)
                  {
                      BridgeUtils.statusMsg("\t\tset featuremap operation: " + mapExpression.getText());
                      setOperationDetails(createFeatureMap(targetFeature), mapExpression.getText(), mapExpression.getTechnicalDescription());
                  }
                  else
                      BridgeUtils.debugMsg("\t\tcan't find target feature '" + targetAttributeName + "' with expression " + mapExpression.getText());
              }
            }
        }

        BridgeUtils.statusMsg("\tprocess mapping expression constants ...");

        for (MapExpression mapExpression : (List<MapExpression>) (List) reusableMappingComponent.getAttributeExpressions())
        {
            // Only expressions with no referenced objects are handled here, for example a literal
            // such as 'N'. They get a map with the target feature alone.
            if (mapExpression.getReferencedObjects().size() == 0)
            {
                MapAttribute mapAttribute = mapExpression.getOwningAttribute();
                IMapComponent parent = getReusableAttributeOwningComponent(mapAttribute);
                // queryTable still holds the last table from the first pass or from an earlier
                // constant, so it is used again when parent is null.
                if (parent != null)
                    queryTable = getQueryTable(diModel, parent);
                if (queryTable == null)
                    continue;
                
                String targetAttributeName = getTargetAttributeName(mapAttribute);
                MIRFeature targetFeature = queryTable.getFeature(targetAttributeName);
                if (targetFeature != null)
                {
                    BridgeUtils.statusMsg("\t\tset featuremap operation: " + mapExpression.getText());
                    setOperationDetails(createFeatureMap(targetFeature), mapExpression.getText(), mapExpression.getTechnicalDescription());
                }
                else
                    BridgeUtils.debugMsg("\t\tcan't find target feature '" + targetAttributeName + "' with expression " + mapExpression.getText());
            }
        }
    }
    
    /**
     * Return the component owning the attributes from which all the reusable mapping signature is built
     * @param attrib the component inner attribute
     * @return the component for the reusable mapping, or null if it doesn't apply
     */
    private IMapComponent getReusableAttributeOwningComponent(MapAttribute attrib)
    {
        IModelObject boundObject = attrib.getBoundObject();
        // instanceof is false for null, so an attribute with no bound object, or one bound to
        // something other than a MapAttribute, gives null.
        if (boundObject != null && boundObject instanceof MapAttribute)
        {
            return ((MapAttribute)boundObject).getOwningComponent();
        }
        return null;
    }
}
