/*
 * Builds one folder per package and places the folders only after all packages exist, so a parent
 * can be found whatever the order of the rows. initPackage_internal registers each folder by its
 * native id and remembers it in placed. processSubPackages then hangs each remembered folder under
 * its parent package, else under its application component, else at the top of the model, which
 * must be a MIRDirectoryStructureModel.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectId;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Packages as folders of the directory structure that browsing shows: under the parent package,
 * else under the application component, else at the top.
 */
public class R3Packages_DStructure extends R3Packages<MIRFolder> {
	/**
	 * Folders made since the last placement, with their rows, in creation order;
	 * processSubPackages empties it, so each folder is placed once.
	 */
	private final Map<MIRFolder, R3Package> placed = new LinkedHashMap<MIRFolder, R3Package>();

	@Override
	protected void initPackage_internal(R3Package rp, MIRModel model) {
		MIRFolder folder = new MIRFolder();
		folder.setName(rp.devclass);
		folder.setDescription(rp.ctext);
		folder.setNativeType(R3ObjectType.Package.getNativeType());
		folder.setNativeId(new R3ObjectId(R3ObjectType.Package, rp.devclass).toString());
		addObject(folder.getNativeId(), folder);
		placed.put(folder, rp);
	}

	@Override
	public boolean processSubPackages(MIRModel model) {
		boolean parentFound = false;
		for (Map.Entry<MIRFolder, R3Package> entry : placed.entrySet()) {
			R3Package rp = entry.getValue();
			// The parent package is looked up only among the folders this container has
			// registered, so it is found only if initPackage_internal ran for it before this loop.
			MIRFolder parent = (MIRFolder) getObject(new R3ObjectId(R3ObjectType.Package, rp.parentcl).toString());
			if (parent == null)
				parent = (MIRFolder) R3ObjectManager.getInstance().getObject(new R3ObjectId(R3ObjectType.ApplicationComponent, rp.component));
			if (parent != null) {
				parent.addFolderContentUniqueName(entry.getKey());
				parentFound = true;
			} else {
				((MIRDirectoryStructureModel) model).addFolderContentUniqueName(entry.getKey());
			}
		}
		placed.clear();
		// True when at least one folder found a parent package or component; false when all went
		// to the top or nothing was waiting.
		return parentFound;
	}
}
