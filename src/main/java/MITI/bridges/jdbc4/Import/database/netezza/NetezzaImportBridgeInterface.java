/*
 * Describes the Netezza import bridge to the bridge framework: which class runs it, which jars it
 * needs, which parameters it accepts, its specification and where the user's JDBC driver lives.
 * Single-model and multi-model runs map to the two nested classes of NetezzaImportBridge.
 */
package MITI.bridges.jdbc4.Import.database.netezza;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.jdbc4.Import.database.AbstractJdbcBridgeInterface;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcNetezza.MBI_JDBCNTZA;

public class NetezzaImportBridgeInterface extends AbstractJdbcBridgeInterface
{
    @Override
    protected String getBridgeClass(boolean multiModel)
    {
        // getTypeName on these nested classes yields the binary name, with $ before the nested
        // class name.
        return multiModel ? NetezzaImportBridge.NetezzaImportBridgeMultiModel.class.getTypeName() : NetezzaImportBridge.NetezzaImportBridgeSingleModel.class.getTypeName();
    }

    @Override
    protected String[] getDependencies()
    {
        // The PostgreSQL jar is listed because NetezzaImportBridge extends PostgreSqlImportBridge.
        return new String[]
                {"JdbcNetezza.jar", "JdbcGeneric.jar", "JdbcPostgreSql.jar"};
    }

    public NetezzaImportBridgeInterface()
    {
        super("netezza");
    }

    @Override
    public Parameters getParameters()
    {
        Parameters parameters = new Parameters();
        // The second argument is true only for host, port and database. The shared parameters are
        // appended after the Netezza-specific ones.
        parameters.addParameter(MBI_JDBCNTZA.BP_DRIVER_LOCATION, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBCNTZA.BP_HOST, true, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBCNTZA.BP_PORT, true, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBCNTZA.BP_DATABASE, true, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBCNTZA.BP_USER, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBC4.BP_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBC4.BP_TABLES, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBC4.BP_STORED_PROCEDURE_DETAILS_NOLINEAGE, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBCNTZA.BP_SCHEMA, false, null, Parameter.OpenMode.DEFAULT, false);
        addCommonParams(parameters);

        return parameters;
    }

    @Override
    public BridgeSpecification getSpecification(String name) throws MIRException
    {
        return MIRModelBridges.buildSpecification(name,
                false,
                MBLST.BRIDGE_SPEC_JDBCNETEZZA_IMPORT,
                MBI_JDBCNTZA.prefix(),
                this.getClass());
    }

    @Override
    protected String getUserDriverLocationPath(MimbOptions params) throws MIRException
    {
        // The driver location is read from the parameter registered first in getParameters, looked
        // up by its parameter id.
        return params.getOptionValue(MBI_JDBCNTZA.BP_DRIVER_LOCATION.getParameterId(), false);
    }
}
