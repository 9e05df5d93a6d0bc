/*
 * Converts a stored-procedure component node into a generic connected transformation linked to the
 * node's store connection. internalConvert first calls getSPExecText for its side effects, which
 * fill the IN and OUT argument lists and the procedure name held in fields; the text it returns is
 * not used. It then builds an output data set from the FLOW metadata, an input data set, and a
 * connection data set holding the procedure parameters. It links them with up to three classifier
 * maps: one mapping input columns straight to matching output columns, one from input columns into
 * the parameters, and one from the parameters to output columns. The two parameter helpers each
 * add one attribute mapping and return the next position.
 */
package MITI.bridges.Talend.Import.ComponentConverters.StoredProcedure;

import MITI.bridges.Talend.Common.Wrappers.IMetadata;
import MITI.bridges.Talend.Common.Wrappers.INodeParameter;
import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.Processor.TalendHelper;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRGenericConnectedTransformation;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

public abstract class GenericSP extends AbstractComponentConverter {
	/**
	 * Filled by getSPExecText from SP_ARGS and null until it runs, so internalConvert must call it
	 * before reading these lists; an INOUT argument appears in both lists.
	 */
	private List<INodeParameter> inArgs = null;
	private List<INodeParameter> outArgs = null;
	/**
	 * Replaced by getSPExecText with the context-resolved procedure name, or No_name, and used to
	 * name the parameter data set.
	 */
	private String spName = "";
	/**
	 * Set at the start of each internalConvert call from the subclass's getConnectionProperties.
	 */
	protected AbstractConnectionProperties _connectionProperties = null;

	protected abstract AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter);

	@Override
	protected MIRTransformation createMirTransformation(INodeType node)
	{
		return new MIRGenericConnectedTransformation();
	}

	@Override
	protected void internalConvert(MIRTransformation transformation, INodeType node, MIRDiModel diModel)
	{
		_connectionProperties = getConnectionProperties(this);

		MIRTransformationDataSet outDataSet = null, inDataSet = null;

		MIRGenericConnectedTransformation mirTransformation = (MIRGenericConnectedTransformation)transformation;

		// The store content name serves both as the transformation's connection name and as the
		// key for looking up the store connection in the model.
		String connection = _connectionProperties.getStoreContent(diModel).getName();

		mirTransformation.setConnectionName(connection);

		MIRStoreConnection mirConnection = diModel.getStoreConnection(connection);
        // Makes sure the connection has a package with the empty name, adding a new one when the
        // lookup finds none.
        MIRConnectionPackage mirCp = mirConnection.getConnectionPackage("");
        if(mirCp == null)
        	mirConnection.addConnectionPackageUniqueName(new MIRConnectionPackage());

		MIRClassifierMap mirCmAll = new MIRClassifierMap();
		MIRClassifierMap mirCmIn = new MIRClassifierMap();
		MIRClassifierMap mirCmOut = new MIRClassifierMap();
		// Called only to populate inArgs, outArgs and spName; every use of those fields below
		// depends on this call coming first.
		getSPExecText();

		String isFunction = node.getParameter("IS_FUNCTION").getValue();
		
		// --- create return dataset
        IMetadata metadata = node.getOutputMetadataType("FLOW");
        outDataSet = (MIRTransformationDataSet)convertToDataSet(diModel, true, new MIRTransformationDataSet(), metadata, node);
        if(outDataSet != null)
        {
            mirTransformation.addOutputTransformationDataSet((MIRTransformationDataSet)outDataSet);
            // The output data set receives parameter values only when there is an OUT, INOUT or
            // RECORDSET argument or the procedure is a function, so only then does it become a
            // destination of the output map; the all-columns map always targets it.
            if(outArgs.size() > 0 || isFunction.toLowerCase().equals("true"))
            	mirCmOut.addDestinationClassifier((MIRTransformationDataSet)outDataSet);
        	mirCmAll.addDestinationClassifier((MIRTransformationDataSet)outDataSet);
        }

        // --- in dataset process
        IMetadata inMetadata = node.getInputMetadata();
        inDataSet = (MIRTransformationDataSet)convertToDataSet(diModel, true, new MIRTransformationDataSet(), inMetadata, node);
        // When the node has no usable input schema, meaning nothing at all or an unnamed data set
        // with no features, the input side is rebuilt from the output FLOW metadata instead.
        if(inDataSet == null || (inDataSet.getName().equals("No name") && inDataSet.getFeatureCount() == 0))
        {
        	inDataSet = (MIRTransformationDataSet)convertToDataSet(diModel, true, new MIRTransformationDataSet(), metadata, node);
        }
        if(inDataSet != null)
        {
            mirTransformation.addInputTransformationDataSet((MIRTransformationDataSet)inDataSet);
            if(inArgs.size() > 0)
            	mirCmIn.addSourceClassifier((MIRTransformationDataSet)inDataSet);
            mirCmAll.addSourceClassifier((MIRTransformationDataSet)inDataSet);
            //add connection between rows inside dataset
            if(outDataSet != null)
            {
            	// Pairs each input column with the output column that has the same physical name,
            	// falling back to the logical name; an input column with no match gets no feature
            	// map.
            	Iterator<MIRFeature> ftrI = ((SortedSet<MIRFeature>)(SortedSet)inDataSet.getFeatures()).iterator();
            	while(ftrI.hasNext())
            	{
            		MIRFeature ftr = ftrI.next();
            		MIRFeatureMap fm = new MIRFeatureMap();
            		MIRFeature w =  ((MIRTransformationDataSet)outDataSet).getFeature(ftr.getPhysicalName());
            		if(w == null)
            			w = ((MIRTransformationDataSet)outDataSet).getFeature(ftr.getName());
            		if(w != null)
            		{
            			fm.addSourceFeature(ftr);
            			fm.addDestinationFeature(w);
            			mirCmAll.addFeatureMap(fm);
            		}
            	}
            }
        }
        // A single parameter data set holds both input and output parameters; it is the
        // destination of the input map and the source of the output map.
        MIRConnectionDataSet mirCdsParam = new MIRConnectionDataSet();
        mirCdsParam.setName(spName + "_param");
        if(inArgs.size() > 0)
        	mirCmIn.addDestinationClassifier(mirCdsParam);
        if(outArgs.size() > 0 || isFunction.toLowerCase().equals("true"))
        	mirCmOut.addSourceClassifier(mirCdsParam);

        mirTransformation.addConnectionDataSet(mirCdsParam);

        // Input parameters are numbered from 1 in SP_ARGS order; for example, arguments A (IN) and
        // B (INOUT) get positions 1 and 2.
        int attrPos = 1;
        for(INodeParameter col : inArgs)
        {
        	attrPos = createAndConnectInputSPParam(inDataSet, mirCmIn,  mirCdsParam, attrPos, col);
        }

        // The output pass reuses any attribute already created on the input pass, so an INOUT
        // argument is not added twice.
        attrPos = 1;
        for(INodeParameter col : outArgs)
        {
        	attrPos = createAndConnectSPOutputParam(outDataSet, mirCmOut,  mirCdsParam, attrPos, col.getValue());
        }
        if(isFunction.toLowerCase().equals("true"))
        {
        	// A function's RETURN value is added after the output arguments as one more output
        	// parameter.
        	String ret = node.getParameter("RETURN").getValue();
        	if(ret != null)
        		attrPos = createAndConnectSPOutputParam(outDataSet, mirCmOut,  mirCdsParam, attrPos, ret);
        }
        
        // The maps for the input and output parameter flow are added only under the same
        // conditions that gave them their classifiers.
        mirTransformation.addClassifierMap(mirCmAll);
        if(outArgs.size() > 0 || isFunction.toLowerCase().equals("true"))
        	mirTransformation.addClassifierMap(mirCmOut);
    	if(inArgs.size() > 0)
    		mirTransformation.addClassifierMap(mirCmIn);
	}
	
	/**
	 * Maps one output parameter, looked up by name in the parameter data set, to the output column
	 * of that name, trying an exact lookup first and then TalendHelper. A new parameter attribute
	 * is created only when none exists yet, and it takes the column's type if a column was found.
	 * The feature map is added even when no column matches, leaving it without a destination, and
	 * the method always returns attrPos plus one.
	 */
	private int createAndConnectSPOutputParam(MIRTransformationDataSet mirToDs, MIRClassifierMap cm, MIRConnectionDataSet mirParamDs, int attrPos, String param)
	{
        MIRFeatureMap fm = new MIRFeatureMap();
        //In case we have it already
        MIRFeature w = mirParamDs.getFeature(param);
        MIRFeature ftrTo = null;
        if(mirToDs != null)
        {
            ftrTo = mirToDs.getFeature(param);
            if(ftrTo == null)
            	ftrTo = TalendHelper.getFeatureByName(param, mirToDs);
       	}
        MIRType ftrToType = null;
        if (ftrTo != null)
        {
        	ftrToType = ftrTo.getType();
            fm.addDestinationFeature(ftrTo);
        }
        if(w == null)
        {
        	w = new MIRConnectionDataAttribute();
        	w.setName(param);
        	if(ftrToType != null)
        		w.addType(ftrToType);
        	w.setPosition((short)attrPos);
            mirParamDs.addFeatureUniqueName(w);
        }
        attrPos += 1;

        fm.addSourceFeature(w);
        cm.addFeatureMap(fm);

        return attrPos;
	}
	/**
	 * Always creates a fresh parameter attribute named by the argument value and maps the matching
	 * input column into it, copying the column's type when one is found; with no match the map has
	 * only a destination. Returns attrPos plus one.
	 */
	private int createAndConnectInputSPParam(MIRTransformationDataSet mirFromDs, MIRClassifierMap cm, MIRConnectionDataSet mirParamDs, int attrPos, INodeParameter col)
	{
        MIRFeatureMap fm = new MIRFeatureMap();
        MIRConnectionDataAttribute w = new MIRConnectionDataAttribute();
        String param = col.getValue();

       	fm.addDestinationFeature(w);
        MIRFeature ftrFrom = null;
        if(mirFromDs != null)
        {
            ftrFrom = mirFromDs.getFeature(param);
            if(ftrFrom == null)
            	ftrFrom = TalendHelper.getFeatureByName(param, mirFromDs);
       	}
        MIRType ftrFromType = null;
        if (ftrFrom != null)
        {
        	ftrFromType = ftrFrom.getType();
            fm.addSourceFeature(ftrFrom);
        }
        w.setName(param);
    	if(ftrFromType != null)
    		w.addType(ftrFromType);
        w.setPosition((short)attrPos);
        attrPos += 1;

        cm.addFeatureMap(fm);
        mirParamDs.addFeatureUniqueName(w);

        return attrPos;
	}
	
	/**
	 * Reads SP_NAME and SP_ARGS from the node, resets and fills inArgs and outArgs, and resolves
	 * spName.
	 */
	private String getSPExecText()
	{
		inArgs = new ArrayList<INodeParameter>();
		outArgs = new ArrayList<INodeParameter>();		
		
		String text = "EXECUTE ";
		
		INodeType node = getNode();
        INodeParameter spNameP = node.getParameter("SP_NAME");
        spName = spNameP.getValue();
        
        INodeParameter spArgs = node.getParameter("SP_ARGS");
        
		List<INodeParameter> rows = spArgs.getSubElementsByTagName("elementValue");
		INodeParameter column = null;
		// SP_ARGS is a flat list in which a COLUMN entry names an argument and the TYPE entry
		// after it gives its direction, applied to the most recent column. IN goes to inArgs,
		// INOUT to both lists, OUT and RECORDSET to outArgs, and any other type is dropped.
		for(INodeParameter col : rows)
		{
			if(col.getAttribute("elementRef").equals("COLUMN"))
				column = col;
			if(col.getAttribute("elementRef").equals("TYPE"))
				if(col.getValue().equals("IN") || col.getValue().equals("INOUT"))
				{
					inArgs.add(column);
					if(col.getValue().equals("INOUT"))
						outArgs.add(column);
				}
				else if(col.getValue().equals("OUT") || col.getValue().equals("RECORDSET"))
					outArgs.add(column);
		}
		
		// Context references in the name are resolved; a missing name, or one that resolves to an
		// empty string, becomes No_name.
		if(spName != null && !contextProcessor.parseContextEntries(node, spName).isEmpty())
			spName = contextProcessor.parseContextEntries(node, spName);
		else
			spName = "No_name";

		// For a procedure named p this yields "EXECUTE p " with a trailing space.
		text += spName + " ";
		return text;
	}
}
