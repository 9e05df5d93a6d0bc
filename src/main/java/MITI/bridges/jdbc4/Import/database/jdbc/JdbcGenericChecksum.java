package MITI.bridges.jdbc4.Import.database.jdbc;

import MITI.bridges.jdbc4.Import.database.JdbcChecksum;
import MITI.bridges.jdbc4.Import.options.DifferenceDetectionLevel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;

/**
 * This class extends the generic JDBC existent checksum computation.
 *
 */
public class JdbcGenericChecksum extends JdbcChecksum {

	/**
	 * Instantiates a new checksum object. It does nothing else than call the JdbcChecksum constructor
	 * 
	 * @param ddl the checksum difference level
	 */
	public JdbcGenericChecksum(DifferenceDetectionLevel ddl) {
		super(ddl);
	}
	
	/**
	 * Returns the structure of a model object: its system case when the parent computes none
	 * 
	 * @param object the object for which the structure is requested
	 */
	@Override
	protected String getStructure(MIRObject object) {
		// The parent's result is consulted first; the system case is used only when it computes
		// none.
		String structure = super.getStructure(object);

		// For Generic JDBC, models without a structure use the system case as the structure.
		if (structure == null && object instanceof MIRModel) {
			// A model's system case, turned into text, stands in for a structure that the parent
			// left null.
			return String.valueOf(((MIRStoreModel)object).getSystemCase());
		}

		return structure;
	}
}
