/*
 * Turns package rows into design packages and wires each one into the store model, an application
 * component or a parent package. Each row goes through initPackage_internal: a package with
 * neither a component nor a parent becomes a top-level design package of the store model, while
 * any other package attaches to its component and to its parent if that parent is already
 * registered. A package whose parent is not registered yet waits in initialPackagesToImportIndex
 * under the parent's name. processSubPackages later attaches these in rounds until a round finds
 * no parent, and finish drops the waiting index.
 */
package MITI.bridges.SapR3.Objects;

import MITI.MIRException;
import MITI.bridges.SapR3.Import.MIRSapR3Import.R3BridgeHelper;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectId;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRClassDiagram;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class R3Packages_Store extends R3Packages<R3DesignPackage> {
	/**
	 * Holds a waiting package and whether its parent should import it rather than own it;
	 * isReference is true when an application component already owns the package.
	 */
	private static class MirPackage {
		public final R3DesignPackage mPackage;
		public final boolean isReference;

		public MirPackage(R3DesignPackage mPackage, boolean isReference) {
			this.mPackage = mPackage;
			this.isReference = isReference;
		}
	}

	/**
	 * package to import
	 * parent name to package relation
	 */
	protected Map<String, Set<MirPackage>> initialPackagesToImportIndex
			= new HashMap<String, Set<MirPackage>>();

	@Override
	protected void initPackage_internal(R3Package rp,MIRModel model) throws MIRException {

		R3DesignPackage rdp = createPackage(rp);
		MIRClassDiagram diagram = new MIRClassDiagram();
		diagram.setName(rdp.getName());
		rdp.addDiagram(diagram);

		boolean linkedToComponent = false;

		// Empty component and parent mean a top-level package: it goes straight into the store
		// model and is selected only when no filter is set or the filter lists its native id.
		if (rp.component.length() == 0 && rp.parentcl.length() == 0) {
			if (R3BridgeHelper.parameterMetadataFilter == null ||
					R3BridgeHelper.parameterMetadataFilter.contains(rdp.getNativeId())) {
				rdp.setIsSelected(true);
			}
			( (MIRStoreModel)model).addDesignPackage(rdp);
			addObject(rdp.getNativeId(), rdp);
		} else {

			// When the component exists, it owns the package, so a parent found below only imports
			// the package as a reference.
			if (rp.component.length() != 0) {
				R3DesignPackage object = (R3DesignPackage)R3ObjectManager.getInstance()
						.getObject(new R3ObjectId(R3ObjectType.ApplicationComponent, rp.component));

				if (object != null) {
					setIsSelectedProperty(rdp,object);
					object.addNamespaceElementUniqueName(rdp);

					addObject(rdp.getNativeId(),rdp);
					linkedToComponent = true;
				}
			}

			R3DesignPackage object = (R3DesignPackage)getObject(new R3ObjectId(R3ObjectType.Package, rp.parentcl).toString());

			if (object != null) {
				if (linkedToComponent) {
					object.addImportedNamespaceElement(rdp);
				} else {
					object.addNamespaceElementUniqueName(rdp);

					if (object.getIsSelected() ||
							R3BridgeHelper.parameterMetadataFilter == null ||
							R3BridgeHelper.parameterMetadataFilter.contains(rdp.getNativeId()))
					{
						rdp.setIsSelected(true);
					}
					addObject(rdp.getNativeId(), rdp);
				}
			} else {
				// The parent is not registered yet, so the package waits under the parent's
				// devclass name, keeping the reference flag so that the later attachment matches
				// what would have happened here.
				Set<MirPackage> current = initialPackagesToImportIndex.get(rp.parentcl);

				if (current == null) {
					current = new HashSet<MirPackage>();
					initialPackagesToImportIndex.put(rp.parentcl, current);
				}

				current.add(new MirPackage(rdp,linkedToComponent));
			}
		}
	}

	@Override
	public boolean processSubPackages(MIRModel model) throws MIRException {
		// Starts from all registered packages; returns whether the first round attached anything.
		return processSubPackages(initialPackagesToImportIndex, null);
	}

	private R3DesignPackage createPackage(R3Package rp) {
		R3DesignPackage rdp = new R3DesignPackage();
		rdp.setName(rp.devclass);
		rdp.setPhysicalName(rp.devclass);
		rdp.setDescription(rp.ctext);
		rdp.setNativeType("Package");
		rdp.setUserDefined(true);
		rdp.setNativeId(new R3ObjectId(R3ObjectType.Package,rp.devclass).toString());
		return rdp;
	}

	/**
	 *
	 * @param packagesIndex parent package nativeID
	 * @return Parent package was found or not.
	 */
	private boolean processSubPackages(Map<String, Set<MirPackage>> packagesIndex,
	                                   Map<String, R3DesignPackage> parentPackagesNames) throws MIRException {
		// The first round, where parentPackagesNames is null, looks each parent up among all
		// registered packages; later rounds look only among packages owned in the previous round,
		// keyed by name. Example: rows C (parent B), then B (parent A), then A leave C waiting
		// under B and B under A; one round attaches B under A, and C follows in the same round or
		// the next, depending on map iteration order.
		if (packagesIndex == null || packagesIndex.size() == 0)
			return false;

		boolean parentFound = false;
		Map<String, Set<MirPackage>> nextIterationpackages = new HashMap<String, Set<MirPackage>>();

		Map<String,R3DesignPackage> currentPackagesNames = new HashMap<String, R3DesignPackage>();
		for(Map.Entry<String,Set<MirPackage>> entry: packagesIndex.entrySet()){
			R3DesignPackage parentPackage = null;

			if (parentPackagesNames != null) {
				parentPackage = parentPackagesNames.get(entry.getKey());
			} else {
				parentPackage = (R3DesignPackage)getObject(new R3ObjectId(R3ObjectType.Package, entry.getKey()).toString());
			}

			if (parentPackage == null) {
				nextIterationpackages.put(entry.getKey(), entry.getValue());
				continue;
			}

			parentFound = true;

			for(MirPackage pckg:entry.getValue()) {
				R3DesignPackage current = pckg.mPackage;

				if (pckg.isReference)
					parentPackage.addImportedNamespaceElement(current);
				else {
					parentPackage.addNamespaceElementUniqueName(current);
					// Only owned packages become parent candidates for the next round; imported
					// references are not added.
					currentPackagesNames.put(current.getName(), current);

					setIsSelectedProperty(current,parentPackage);
					addObject(current.getNativeId(), current);
				}
			}
		}

		// The rounds stop once one attaches nothing, and packages still waiting at that point stay
		// unattached.
		if (parentFound) {
			processSubPackages(nextIterationpackages, currentPackagesNames);
		}

		// Each level clears its own map, so after the top call initialPackagesToImportIndex is
		// empty and a second call returns false.
		packagesIndex.clear();

		return parentFound;
	}

	/**
	 * Only ever sets the flag and never clears it: the child is selected when its parent is
	 * selected, when no filter is set, or when the filter contains the child's native id.
	 */
	public void setIsSelectedProperty(R3DesignPackage rdp, R3DesignPackage parent)
	{
		if (parent.getIsSelected() ||
				R3BridgeHelper.parameterMetadataFilter == null ||
				R3BridgeHelper.parameterMetadataFilter.contains(rdp.getNativeId()))
		{
			rdp.setIsSelected(true);
		}
	}

	@Override
	public void finish()
	{
		initialPackagesToImportIndex.clear();
		// With the index null, processSubPackages returns false at once.
		initialPackagesToImportIndex = null;
	}
}
