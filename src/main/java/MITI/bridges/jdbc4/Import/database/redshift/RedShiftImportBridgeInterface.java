/*
 * Describes the Redshift import bridge to the bridge framework: which bridge class to run, which
 * jars it needs, which parameters it accepts, and its specification. Parameter ids come from the
 * Redshift message set except password and tables, which come from the shared JDBC set, matching
 * the ids that RedShiftImportBridge.createOptions reads back.
 */
package MITI.bridges.jdbc4.Import.database.redshift;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.jdbc4.Import.database.AbstractJdbcBridgeInterface;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcRedShift.MBI_JDBCREDS;

public class RedShiftImportBridgeInterface extends AbstractJdbcBridgeInterface
{
	@Override
	protected String getBridgeClass(boolean isMultiModel)
	{
        // Returns the nested multi-model or single-model class name, so the framework instantiates
        // the right entry point.
        if (isMultiModel) 
        	return RedShiftImportBridge.RedShiftImportBridgeMultiModel.class.getTypeName();
        
        return RedShiftImportBridge.RedShiftImportBridgeSingleModel.class.getTypeName();		
	}

	@Override
	protected String[] getDependencies() 
	{
		// The PostgreSQL jar is listed because the Redshift importer and bridge extend the
		// PostgreSQL classes.
		return new String[] {
				"JdbcRedShift.jar", 
				"JdbcGeneric.jar",
				"JdbcPostgreSql.jar"
				};
	}

    public RedShiftImportBridgeInterface() 
    {
        super("redshift");
    }

    /**
     * Gets the parameters of the bridge.
     */
    public Parameters getParameters()
    {
        final Parameters parameters = new Parameters();
        
        // Order here fixes the order the parameters are declared in; shared JDBC options are added
        // after the Redshift-specific ones.
        parameters.addParameter(MBI_JDBCREDS.BP_DRIVER_LOCATION, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBCREDS.BP_HOST, true, null,               Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBCREDS.BP_PORT, true, null,               Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBCREDS.BP_DATABASE, true, null,           Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBCREDS.BP_USER, false, null,              Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBC4.BP_PASSWORD, false, null,           Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBCREDS.BP_SCHEMA, false, null,           Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBC4.BP_TABLES, false, null,           Parameter.OpenMode.DEFAULT, false);
        addCommonParams(parameters);        
        return parameters;
    }

    @Override
    public BridgeSpecification getSpecification(String name) throws MIRException
    {
        return MIRModelBridges.buildSpecification(name,
            false, 
            MBLST.BRIDGE_SPEC_JDBCREDSHIFT_IMPORT,
            MBI_JDBCREDS.prefix(),
            this.getClass());
    }

	@Override
	protected String getUserDriverLocationPath(final MimbOptions options) throws MIRException 
	{
		// Reads the same driver location id declared in getParameters, with the required flag off.
		return options.getOptionValue(MBI_JDBCREDS.BP_DRIVER_LOCATION.getParameterId(), false);
	}    
	
}
