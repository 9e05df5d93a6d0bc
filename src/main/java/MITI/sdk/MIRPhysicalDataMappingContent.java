/*
 * Defines a physical data mapping content that can belong to one logical data mapping content,
 * which keeps these objects in its physicalDataMappingContents collection. Adding stores the owner
 * here and then appends this object to the owner's collection. Removing detaches both sides and
 * sets an emptied collection back to null. Renames are passed on to the owner's collection before
 * the superclass applies them, and the metaclass holding the single link descriptor is built
 * lazily once.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

public class MIRPhysicalDataMappingContent extends MIRMappingContent {
	public MIRPhysicalDataMappingContent() {
		super();
	}
	
	/**
	 * Copying is done entirely by the inherited setFrom; this class has no setFrom of its own, so
	 * the copy gets only what the superclass copies.
	 */
	public MIRPhysicalDataMappingContent(MIRPhysicalDataMappingContent object) {
		setFrom(object); 
	}
	
	@Override
	public Object clone() {
		return new MIRPhysicalDataMappingContent(this);
	}
	
	@Override
	public short getElementType() {
		return MIRElementType.PHYSICAL_DATA_MAPPING_CONTENT;
	}
	
	
	

	
	
	
	/***************************************** INICIO ASOCIACIONES Y AGREGACIONES ***********************************************/
	
	
	/**
	 * Agregación LogicalDataMappingContent
	 */
	protected transient MIRLogicalDataMappingContent hasLogicalDataMappingContent = null;
	/**
	 * Checks null, self and an existing owner (the same one gives CANNOT_ADD_TWICE, another gives
	 * ALREADY_LINKED); unlike parameter definitions, no name-collision check runs before the link
	 * is made.
	 */
	public final void addLogicalDataMappingContent(MIRLogicalDataMappingContent obj) {
		if (obj == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("PhysicalDataMappingContent", "LogicalDataMappingContent"));
		} else if (obj._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("PhysicalDataMappingContent", "LogicalDataMappingContent"));
		} else if (hasLogicalDataMappingContent != null) {
			if (hasLogicalDataMappingContent._equals(obj)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("PhysicalDataMappingContent", "LogicalDataMappingContent"));
			} else {
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("PhysicalDataMappingContent", "LogicalDataMappingContent"));
			}
		}
		hasLogicalDataMappingContent = obj;
		obj.getPhysicalDataMappingContentCollection().add(this);
	}
	public final MIRLogicalDataMappingContent getLogicalDataMappingContent() {
		return hasLogicalDataMappingContent;
	}
	/**
	 * Returns false when unlinked; otherwise removes this object from the owner's collection and
	 * nulls that collection once it becomes empty.
	 */
	public final boolean removeLogicalDataMappingContent() {
		if (hasLogicalDataMappingContent != null) {
			hasLogicalDataMappingContent.physicalDataMappingContents.remove(this);
			if (hasLogicalDataMappingContent.physicalDataMappingContents.isEmpty()) hasLogicalDataMappingContent.physicalDataMappingContents = null;
			hasLogicalDataMappingContent = null;
			return true;
		} 
		return false;
	}

	
	
	
	/***************************************** FIN ASOCIACIONES Y AGREGACIONES ***********************************************/
	
	
	//MetaClase
	private static MIRMetaClass metaClass = staticGetMetaClass();
	
	/**
	 * Built once on first use on top of the mapping-content metaclass, with one link descriptor
	 * for the logical owner.
	 */
	public static MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
			metaClass = new MIRMetaClass(MIRMappingContent.staticGetMetaClass(), MIRElementType.PHYSICAL_DATA_MAPPING_CONTENT, "PhysicalDataMappingContent", false);
			
			/** Agregación LogicalDataMappingContent **/			
			new MIRMetaLink(metaClass, (short)1079, "LogicalDataMappingContent", true, (byte)1, MIRElementType.LOGICAL_DATA_MAPPING_CONTENT, (short)1078);
		}
		return metaClass;
	}
	
	@Override
	public MIRMetaClass getMetaClass() {
		return staticGetMetaClass();
	}
	
	@Override
	protected void _rename(String newName) {
		// The owner's collection entry is renamed before the superclass renames this object.
		if (hasLogicalDataMappingContent != null) hasLogicalDataMappingContent.physicalDataMappingContents.rename(this, newName); 
		super._rename(newName);
	}
}
