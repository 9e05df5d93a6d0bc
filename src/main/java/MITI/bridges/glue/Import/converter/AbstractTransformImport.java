/*
 * Base for converters that turn a Glue transform call into model objects, keeping the shared
 * client for subclasses.
 */
package MITI.bridges.glue.Import.converter;

import MITI.bridges.glue.Import.MIRAwsGlueClient;
import MITI.bridges.glue.Import.function.IArgumentProvider;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiModel;

import java.util.Collection;

public abstract class AbstractTransformImport extends TransformationHandlerBase
{
	protected MIRAwsGlueClient client = null;
	
	public AbstractTransformImport( MIRAwsGlueClient client)
	{
		this.client = client;
	}	

	
	/**
	 * The default conversion only logs the concrete class name and returns null; subclasses
	 * override it.
	 */
	public MIRClassifier convert(IArgumentProvider arguments, Collection<MIRClassifier> classifiers, MIRDiModel model)
	{
		BLIB.DBG_DEBUG.log( this.getClass().getSimpleName() );
		return null;
	}
	
}
