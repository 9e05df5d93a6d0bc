/*
 * Turns application components into folders that carry the component name and its text, and nests
 * each folder in its parent folder or at the top of the directory structure model.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRModel;

/** Application components as the folders of the directory structure that browsing shows. */
public class R3ApplicationComponents_DStructure extends R3ApplicationComponents<MIRFolder> {
	@Override
	protected MIRFolder createComponent(String nativeId, String name, String text) {
		MIRFolder folder = new MIRFolder();
		folder.setName(name);
		folder.setDescription(text);
		folder.setNativeType(R3ObjectType.ApplicationComponent.getNativeType());
		folder.setNativeId(nativeId);
		return folder;
	}

	@Override
	protected void attach(MIRFolder component, MIRFolder parent, MIRModel model) {
		if (parent != null)
			parent.addFolderContentUniqueName(component);
		else
			((MIRDirectoryStructureModel) model).addFolderContentUniqueName(component);
	}
}
