/*
 * Turns application components into user-defined design packages that carry the name as both name
 * and physical name, and nests each in its parent package or adds it to the store model.
 */
package MITI.bridges.SapR3.Objects;

import MITI.bridges.SapR3.Import.MIRSapR3Import.R3BridgeHelper;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreModel;

/**
 * Application components as design packages of the store model; those the repository subset
 * lists (all, without a subset) are selected.
 */
public class R3ApplicationComponents_Store extends R3ApplicationComponents<R3DesignPackage> {
	@Override
	protected R3DesignPackage createComponent(String nativeId, String name, String text) {
		R3DesignPackage component = new R3DesignPackage();
		component.setName(name);
		component.setPhysicalName(name);
		component.setDescription(text);
		component.setNativeType(R3ObjectType.ApplicationComponent.getNativeType());
		component.setNativeId(nativeId);
		component.setUserDefined(true);
		// Without a metadata filter every component is selected; with one, only a component whose
		// native id, the bare component id, the filter contains.
		if (R3BridgeHelper.parameterMetadataFilter == null || R3BridgeHelper.parameterMetadataFilter.contains(nativeId))
			component.setIsSelected(true);
		return component;
	}

	@Override
	protected void attach(R3DesignPackage component, R3DesignPackage parent, MIRModel model) {
		if (parent != null)
			parent.addNamespaceElementUniqueName(component);
		else
			((MIRStoreModel) model).addDesignPackage(component);
	}
}
