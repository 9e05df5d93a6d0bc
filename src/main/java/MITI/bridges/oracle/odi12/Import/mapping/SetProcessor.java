/*
 * Turns an ODI set component into a MIR SQL sub-query that has one SET_INPUT table per import
 * element and a single SET_OUTPUT table. Each input feature is mapped to the output feature of the
 * same name. Input feature native ids are prefixed with the connector point's global id, so the
 * same attribute seen through two inputs keeps two distinct ids. getQueryTable finds an input
 * table again by the sub-query's component name and the connector's global id.
 */
package MITI.bridges.oracle.odi12.Import.mapping;

import MITI.bridges.oracle.odi.common.utils.BridgeUtils;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRTransformationDataSet;

import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;

import oracle.odi.domain.mapping.MapConnectorPoint;
import oracle.odi.domain.mapping.component.SetComponent;
import oracle.odi.domain.mapping.exception.MappingException;

public class SetProcessor extends AbstractProjectorProcessor<SetComponent,MIRQueryTable> {
	/**
	 * Keys are set-operator names and values are byte codes; UNION and UNION ALL share code 0.
	 */
	private static final HashMap<String, Byte> odiUnionTypes_mirUnionTypes = new HashMap<String, Byte>();
	static {
		odiUnionTypes_mirUnionTypes.put("UNION ALL", (byte) 0);
		odiUnionTypes_mirUnionTypes.put("MINUS", (byte) 2);
		odiUnionTypes_mirUnionTypes.put("INTERSECT", (byte) 1);
		odiUnionTypes_mirUnionTypes.put("UNION", (byte) 0);
	}

	@Override
	public void process(MappingModelProcessor mappingModelProcessor, MIRDiModel diModel, List<ImportElement<MIRQueryTable,SetComponent>> objects) throws MappingException 
	{
	   // An empty list is rejected. The component is read from the first element, and every
	   // element is handled as an input.
	   if(!objects.iterator().hasNext())
	      throw new IllegalArgumentException("Wrong objects number");

	   BridgeUtils.debugMsg("processing Set projector "+objects.iterator().next().getComponent().getName());	   


	   SetComponent setComponent = objects.iterator().next().getComponent();

	   MIRSqlQuery sqlQuery = new MIRSqlQuery();
	   sqlQuery.setName(setComponent.getName());
	   diModel.getSqlQuery().addSubSqlQuery(sqlQuery);

	   sqlQuery.setNativeType(setComponent.getTypeName());
	   sqlQuery.setDescription(setComponent.getDescription());

	   //output table
	   MIRQueryTable sqlQueryTable = new MIRQueryTable();
	   // The single output table is created here, not taken from the elements, and is initialised
	   // against the same component.
	   initQueryTable(diModel, sqlQueryTable, objects.iterator().next().getComponent());
	   sqlQueryTable.setNativeType("SET_OUTPUT");
	   sqlQuery.addOutputTransformationDataSet(sqlQueryTable);

	   for (ImportElement<MIRQueryTable,SetComponent> element : objects)
	   {
		   MIRQueryTable curTable = (MIRQueryTable)element.getMIRObject();
		   MapConnectorPoint input = element.getInput();
		   BridgeUtils.debugMsg("\tprocessing Set input '" + input.getName() + "'"); 
		   initQueryTable(diModel, curTable, setComponent);
		   
		   //node Id
		   curTable.setNativeId(input.getGlobalId());
		   // The native id set just above is the input connector point's global id, which
		   // getQueryTable compares against to find this table.
		   curTable.setNativeType("SET_INPUT");
		   curTable.setName(buildInputSetTableName(setComponent, input));

		   sqlQuery.addInputTransformationDataSet(curTable);

		   //Compute unique id as : input connector point unique ID + '_' + attributes uniqueID
		   for (MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) curTable.getFeatures()) 
		   {
			   // For example, connector point CP1 and attribute A7 give "CP1_A7". Only features
			   // whose name matches an output feature get a feature map; the others are left
			   // unmapped.
			   feature.setNativeId(createInputAttributeNativeId(input, feature.getNativeId()));

			   MIRFeature targetFeature = sqlQueryTable.getFeature(feature.getName());
			   if (targetFeature != null)
				   createFeatureMap(curTable, feature, sqlQueryTable, targetFeature);
		   }
	   }  
	}   

	@Override
	protected String createInputAttributeNativeId(MapConnectorPoint connectorPoint, String attributeID)
	{
	    // A null connector point gives an empty prefix, so attribute A7 becomes "_A7".
	    String connectorGID = connectorPoint == null ? "" : connectorPoint.getGlobalId();
	    return String.format("%s_%s", connectorGID, attributeID);
	}
	

	private String buildInputSetTableName(SetComponent setComponent, MapConnectorPoint input)
	{
		return input.getQualifiedName();
	}

	@Override
	protected MIRSqlQuery getClassifierMapParent(MIRClassifier classifier)
	{
		return (MIRSqlQuery)(Object)classifier.getParent().getParent();
	} 

	@Override
	protected ImportElement<MIRQueryTable,SetComponent> createObject(MapConnectorPoint input,
			MapConnectorPoint outputPoint) 
	{
		return new ImportElement<MIRQueryTable, SetComponent>(new MIRQueryTable(), input, outputPoint);
	}

	@Override
	public MIRQueryTable getSelectorHolderTable(MIRDiModel model, MapConnectorPoint connector)
	{
	    return getQueryTable(model, connector);
	    
	}   
	
	/**
	 * Returns null when the model has no SQL query, when no sub-query is named after the
	 * connector's owning component, or when no input table has the connector's global id. Only
	 * input tables are searched, so an output connector always gives null.
	 */
	protected MIRQueryTable getQueryTable(MIRDiModel model, MapConnectorPoint connector)
	{
	   MIRQueryTable queryTable = null;
	   MIRSqlQuery mapping = model.getSqlQuery();
	   if (mapping != null)
	   {
		  MIRSqlQuery setProjector = mapping.getSubSqlQuery(connector.getOwningComponent().getName());
		  if (setProjector != null)
		  {
			  for (MIRTransformationDataSet dataSet : (Iterable<MIRTransformationDataSet>) (Iterable) setProjector.getInputTransformationDataSets())
				{
				   if (dataSet.getNativeId().equals(connector.getGlobalId()))
				   {
				      queryTable = (MIRQueryTable)dataSet;
				      break;
				   }
				}
		  }
	   }
	   return queryTable;
	}   
}
