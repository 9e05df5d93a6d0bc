/*
 * Maps ODI technologies to data type converters. Technologies without a converter of their own
 * fall back to the ORACLE converter for the same version, and generic data type conversion is an
 * identity. initDataTypeConverter sets up a static generic SQL converter and, when the lookup
 * succeeds, its technology.
 */
package MITI.bridges.oracle.odi11.Common;

import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.oracle.odi.common.utils.AbstractSystemTypesMapper;

import oracle.odi.core.persistence.IOdiEntityManager;
import oracle.odi.domain.IOdiEntity;
import oracle.odi.domain.topology.OdiDataType;
import oracle.odi.domain.topology.OdiTechnology;

public class SystemTypesMapper extends AbstractSystemTypesMapper {

    public SystemTypesMapper() {
        // Adds an entry to the inherited map so that the technology code "Undefined" maps to the
        // ORACLE system type.
        odiTechnologCodeToMirSystenTypeMap.put("Undefined","ORACLE");
    }
	
	protected MIRDataTypeConverter getTypeConverterImpl(OdiTechnology technology, String techVersion ) {
	
		String techName = technology.getInternalName();

		// The lookup is repeated rather than stored, so each supported technology costs two
		// getTypeConverter calls.
		if( getTypeConverter(techName,techVersion) == null )
			return getTypeConverter("ORACLE",techVersion);
		
		return getTypeConverter(techName,techVersion);
	}

	
	protected OdiDataType convertToGenericDataType(OdiDataType odt ) {
		return odt;
	}
	protected MIRDataTypeConverter getGenericSqlTypeConverterInstance( MIRDataTypeConverter dtc ) {
		return dtc;
	}
	
	public static MIRDataTypeConverter genericSqlTypeConverter;
	private static OdiTechnology genericSqlTechnology;

	public static void initDataTypeConverter( IOdiEntityManager odiEntityManager ) throws MIRException
	{
		genericSqlTypeConverter = new MIRDataTypeConverter( new MIRDataStoreVersion("ORACLE",0,0,0), "ORACLE_DATA_INTEGRATOR_API" );
		IOdiEntity se = odiEntityManager.findById(OdiTechnology.class,1999);
		// genericSqlTechnology keeps its previous value when findById returns null.
		if( se != null )
			genericSqlTechnology = (OdiTechnology)se;
	}
	
}
