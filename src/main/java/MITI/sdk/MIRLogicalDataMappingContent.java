package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public class MIRLogicalDataMappingContent extends MIRMappingContent {
	public MIRLogicalDataMappingContent() {}
	public MIRLogicalDataMappingContent(MIRLogicalDataMappingContent from) {
		setFrom(from);
	}
	/**
	 * Copies through the copy constructor rather than Object.clone, so only what setFrom carries
	 * over reaches the new object.
	 */
	public Object clone() {
		return new MIRLogicalDataMappingContent(this);
	}
	/**
	 * Must stay equal to the class id given to MIRMetaClass in staticGetMetaClass (310).
	 */
	public short getElementType() {return MIRElementType.LOGICAL_DATA_MAPPING_CONTENT;}

	// association id=1078 (reflection id=1079)
	protected transient MIRObjectCollection<MIRPhysicalDataMappingContent> physicalDataMappingContents = null;
	protected MIRObjectCollection<MIRPhysicalDataMappingContent> getPhysicalDataMappingContentCollection() {
		// The collection is created on first use. Until then the field stays null, and every
		// reader below treats null as empty.
		physicalDataMappingContents = MIRObjectCollections.get(physicalDataMappingContents, MIRSdkCollection.Type.OBJECT);
		return physicalDataMappingContents;
	}
	/**
	 * <i>Physical Data Mapping Contents</i>
	 * <p> attribute of <i>Logical Data Mapping Content</i>
	 * @return {@link SortedSet} of elements or an empty {@link SortedSet} if no elements were found.
	 */
	public SortedSet<MIRPhysicalDataMappingContent> getPhysicalDataMappingContents() {
		return MIRObjectCollections.sortedSet(physicalDataMappingContents);
	}
	/**
	 * <i>Physical Data Mapping Contents</i>
	 * <p> attribute of <i>Logical Data Mapping Content</i>
	 */
	public final void addPhysicalDataMappingContent(MIRPhysicalDataMappingContent toRole) {
		// All checks run before any change, so a rejected add leaves both this collection and the
		// element's back-reference untouched. A physical content can belong to only one logical
		// content at a time.
		if (toRole == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("LogicalDataMappingContent", "PhysicalDataMappingContent"));
		if (toRole._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("LogicalDataMappingContent", "PhysicalDataMappingContent"));
		if (toRole.hasLogicalDataMappingContent != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("PhysicalDataMappingContent", "LogicalDataMappingContent"));
		if (physicalDataMappingContents != null && physicalDataMappingContents.contains(toRole) ) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("LogicalDataMappingContent", "PhysicalDataMappingContent"));
		getPhysicalDataMappingContentCollection().add(toRole);
		// The back-reference is set after the add so both ends of the association agree.
		toRole.hasLogicalDataMappingContent = this;
	}

	/**
	 * <i>Physical Data Mapping Contents</i>
	 * <p> attribute of <i>Logical Data Mapping Content</i>
	 * @return Element count, 0 if no elements were found.
	 */
	public final int getPhysicalDataMappingContentCount() {
		if (physicalDataMappingContents != null) return physicalDataMappingContents.size();
		else return 0;
	}
	/**
	 * <i>Physical Data Mapping Contents</i>
	 * <p> attribute of <i>Logical Data Mapping Content</i>
	 * 
	 * @param toRole - to be searched for
	 * @return boolean <code>true</code> if parameter toRole was found, <code>false</code> otherwise.
	 */
	public final boolean containsPhysicalDataMappingContent(MIRPhysicalDataMappingContent toRole) {
		if (toRole != null && physicalDataMappingContents != null) return physicalDataMappingContents.contains(toRole);
		else return false;
	}

	/**
	 * <i>Physical Data Mapping Contents</i>
	 * <p> attribute of <i>Logical Data Mapping Content</i>
	 * 
	 * @param toRoleName - name of the Physical Data Mapping Content to be found.
	 * @return the Physical Data Mapping Content or <code>null</code> if it was not found.
	 */
	public final MIRPhysicalDataMappingContent getPhysicalDataMappingContent(String toRoleName) {
		if (physicalDataMappingContents != null) return physicalDataMappingContents.get(toRoleName);
		else return null;
	}

	/**
	 * <i>Physical Data Mapping Contents</i>
	 * <p> attribute of <i>Logical Data Mapping Content</i>
	 * @return Iterator over elements or an empty iterator if no elements were found.
	 */
	public final Iterator<MIRPhysicalDataMappingContent> getPhysicalDataMappingContentIterator() {
		if (physicalDataMappingContents != null) return physicalDataMappingContents.iterator();
		else return MIRObjectCollections.<MIRPhysicalDataMappingContent>emptySet().iterator();
	}

	/**
	 * <i>Physical Data Mapping Contents</i>
	 * <p> attribute of <i>Logical Data Mapping Content</i>
	 * 
	 * @return boolean <code>true</code> if the Physical Data Mapping Content was removed.
	 */
	public final boolean removePhysicalDataMappingContent(MIRPhysicalDataMappingContent toRole) {
		if (toRole != null && physicalDataMappingContents != null && physicalDataMappingContents.remove(toRole)) {
			toRole.hasLogicalDataMappingContent = null;
			// An emptied collection goes back to null, keeping null as the single "no elements"
			// state that the count and iterator rely on.
			if (physicalDataMappingContents.isEmpty()) physicalDataMappingContents = null;
			return true;
		}
		else return false;
	}
	/**
	 * <i>Physical Data Mapping Contents</i>
	 * <p> attribute of <i>Logical Data Mapping Content</i>
	 */
	public final void removePhysicalDataMappingContents() {
		if (physicalDataMappingContents != null) {
			for (Iterator<MIRPhysicalDataMappingContent> iter = physicalDataMappingContents.iterator(); iter.hasNext();) {
				// Back-references are cleared before the collection is dropped, so each element
				// can later be added to another owner.
				iter.next().hasLogicalDataMappingContent = null;
			}
			physicalDataMappingContents = null; 
		}
	}

	//*******************************************************
	private static MIRMetaClass metaClass = staticGetMetaClass();
	public static MIRMetaClass staticGetMetaClass() {
		// The static initializer calls this once, and the null check makes later calls reuse that
		// instance. The parent meta class is built first because it is passed in.
		if (metaClass == null) {
			metaClass = new MIRMetaClass( MIRMappingContent.staticGetMetaClass(),
					MIRElementType.LOGICAL_DATA_MAPPING_CONTENT, "LogicalDataMappingContent", false );
			new MIRMetaLink(metaClass, (short) 1078, "PhysicalDataMappingContent", false, (byte) 0, MIRElementType.PHYSICAL_DATA_MAPPING_CONTENT, (short) 1079 );
		}
		return metaClass;
	}
	public MIRMetaClass getMetaClass() {return staticGetMetaClass();}
}
