package MITI.sdk.mix.checksum;

import MITI.sdk.MIRConnection;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

/**
 * Create a hash which represents a directory structure model as a series of MIR objects:
 * contents and folders for the structure, connections for the lineage.
 */
public class DirectoryChecksum extends ModelChecksum {

	/**
	 * Creates the checksum and computes it straight away.
	 */
	public static MixChecksum compute(MIRDirectoryStructureModel model) {
		DirectoryChecksum checksum = new DirectoryChecksum();
		checksum.compute((MIRModel) model);
		return checksum;
	}

	@Override
	protected String getStructure(MIRObject element) {

		if (element instanceof MIRContent) {
			return element.getName() + "\n" + ((MIRContent) element).getModelKey();
		}

		if (element instanceof MIRFolder) {
			return element.getName();
		}

		// Null means this element adds nothing to the structure digest.
		return null;
	}

	@Override
	protected String getLineage(MIRObject element) {

		if (element instanceof MIRConnection) {
			MIRConnection conn = (MIRConnection) element;
			// Gives "client.connection->supplier", with an empty supplier part when there is no
			// supplier store.
			return conn.getClientContent().getName() + "." + conn.getName() + "->" +
					(conn.getSupplierStoreContent() != null ? conn.getSupplierStoreContent().getName() : "");
		}

		return null;
	}
}
