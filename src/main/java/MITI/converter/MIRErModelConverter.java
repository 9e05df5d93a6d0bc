package MITI.converter;

import MITI.MIRException;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;

/**
 * Converts the model for a data modeling (ER) tool: a single relational store model whose data
 * packages become design packages.
 */
public class MIRErModelConverter extends MIRModelConverter {

	public MIRErModelConverter() {
		acceptsElement((short) 2);
		acceptsStore((byte) 0);
	}

	@Override
	protected String getName() {
		return "ER";
	}

	@Override
	protected boolean convert(File file) throws MIRException {
		MIRObject object = MIRMIXImport.load(file);
		if (object == null)
			return false;
		// Only store models are converted; any other single model goes to the bridge as it is.
		if (object.getElementType() == 2) {
			MIRStoreModel model = (MIRStoreModel) object;
			if (!supports(model))
				convertModelStoreType(model, (byte) 0);
			convertErModel(model);
			new MIRMixManager().writeFile(file, model);
		}
		return true;
	}
}
