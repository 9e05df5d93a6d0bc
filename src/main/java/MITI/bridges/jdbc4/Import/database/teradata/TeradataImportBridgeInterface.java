/*
 * Describes the Teradata import bridge to the bridge framework. It registers under the name
 * "teradata" and picks the multi-model or single-model bridge class to load. It also lists the
 * driver jar it depends on and declares its parameters in display order. It builds the
 * specification from the Teradata message constants and reads the user-supplied driver location
 * from the Teradata driver parameter.
 */
package MITI.bridges.jdbc4.Import.database.teradata;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.jdbc4.Import.database.AbstractJdbcBridgeInterface;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcTeradata.MBI_JDBCTERA;

public class TeradataImportBridgeInterface extends AbstractJdbcBridgeInterface {

    public TeradataImportBridgeInterface() {
        super("teradata");
    }

    @Override
    protected String getBridgeClass(boolean multiModelCapable) {
        // The type name of the nested class is returned, which is what the loader uses to create
        // the bridge.
        return multiModelCapable ? TeradataImportBridge.TeradataImportBridgeMultiModel.class.getTypeName() :
                TeradataImportBridge.TeradataImportBridgeSingleModel.class.getTypeName();
    }

    @Override
    protected String[] getDependencies() {
        // Name of the single jar the bridge needs besides the user's driver.
        return new String[]{"JdbcTeradata.jar"};
    }

    @Override
    public Parameters getParameters() {
        // Parameters are added in the order they are listed. Host is the only one passed true as
        // the second argument. Password, stored procedure details, indexes and tables reuse the
        // shared JDBC constants instead of Teradata ones.
        Parameters params = new Parameters();
        params.addParameter(MBI_JDBCTERA.BP_DRIVER_LOCATION, false, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_JDBCTERA.BP_DBMS_HOST, true, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_JDBCTERA.BP_USER, false, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_JDBC4.BP_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_JDBCTERA.BP_TERADATA_SCHEMA, false, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_JDBC4.BP_STORED_PROCEDURE_DETAILS, false, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_JDBC4.BP_IMPORT_INDEXES, false, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_JDBC4.BP_TABLES, false, null, Parameter.OpenMode.DEFAULT, false);
        params.addParameter(MBI_JDBCTERA.BP_MISCELLANEOUS_TERADATA, false, null, Parameter.OpenMode.DEFAULT, false);
        return params;
    }

    @Override
    public BridgeSpecification getSpecification(String sessionDir) throws MIRException {
        // Built from the Teradata import spec constant and the Teradata message prefix, with false
        // as the second argument and this class passed in.
        return MIRModelBridges.buildSpecification(sessionDir, false, MBLST.BRIDGE_SPEC_JDBCTERADATA_IMPORT, MBI_JDBCTERA.prefix(), this.getClass());
    }

    @Override
    protected String getUserDriverLocationPath(MimbOptions _bridgeOptions) throws MIRException {
        // Looks up the option by the id of the Teradata driver location parameter, the same
        // parameter declared first in getParameters.
        return _bridgeOptions.getOptionValue(MBI_JDBCTERA.BP_DRIVER_LOCATION.getParameterId(), false);
    }
}
