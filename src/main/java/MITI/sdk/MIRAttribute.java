package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * The attributes of a class have a type that can be a primitive type (e.g., integer, string), an instance of an enumeration, a DataType, or a ClassConnector.
 * If the class is a relational class, its attributes represent the columns of a table.
 * If the class is a C++ class, its attributes represent its member data.
 * If the class is a Java class, its attributes represent its private data and value for enumerations.
 * If the class is a CORBA Interface or Value object, its attributes represent its exposed state.
 */
public class MIRAttribute extends MIRStructuralFeature {
	/**
	 * Creates an empty attribute
	 */
	public MIRAttribute() {
	}

	/**
	 * Creates an attribute with the values of another one
	 * @param object The attribute to copy the properties from
	 */
	public MIRAttribute(final MIRAttribute object) {
		super();
		// Only the values copied by setFrom are taken; the new attribute has no links.
		this.setFrom(object);
	}

	/**
	 * Creates a clone of the current object
	 * @return a clone of the current object
	 */
	public Object clone() {
		// The clone carries the source's values but none of its links, because the copy
		// constructor goes through setFrom.
		return new MIRAttribute(this);
	}

	/**
	 * getElementType
	 * @return The element type id
	 */
	public short getElementType() {
		// This id is also used by the meta class and by the type check in setFrom; all three must
		// agree.
		return MIRElementType.ATTRIBUTE;
	}

	/**
	 * Sets the variable and composition values of this object from a source object
	 * @param object The object to copy the properties from
	 */
	public void setFrom(final MIR_Object object) {
		super.setFrom(object);
		// Attribute values are copied only when the source passes the attribute type check; from
		// any other object only the superclass values are taken. No link or collection of this
		// class is copied, so the copy starts with none of the source's links.
		if (object.isInstanceOf(MIRElementType.ATTRIBUTE)) {
			this.setCppContainment(((MIRAttribute)object).getCppContainment());
			this.setCppDerived(((MIRAttribute)object).getCppDerived());
			this.setCppScope(((MIRAttribute)object).getCppScope());
			this.setCppStatic(((MIRAttribute)object).getCppStatic());
			this.setExtraConstraint(((MIRAttribute)object).getExtraConstraint());
			this.setGenerate(((MIRAttribute)object).getGenerate());
		}
	}

	/**
	 * Gets the parent object according to the model composition
	 * @return the parent object
	 */
	public MIRObject getParent() {
		// A qualifying role takes precedence over the superclass parent.
		if(hasQualifierOfAssociationRole != null)
			return hasQualifierOfAssociationRole;
		return super.getParent();
	}

	/**
	 * Gets the number of parent objects according to the composition
	 * @return the number of parent objects according to the model composition
	 */
	public int getParentCount() {
		// The qualifying role counts as one extra parent, so the result is the superclass count
		// plus 0 or 1.
		return (hasQualifierOfAssociationRole!=null?1:0) + super.getParentCount();
	}

	/**
	 * C++ containment of the attribute, defaults to 2
	 */
	protected transient byte aCppContainment = 2;

	/**
	 * Set the value of the cppContainment attribute
	 * @param cppContainment the value to set
	 */
	public final void setCppContainment(final byte cppContainment) {
		this.aCppContainment = cppContainment;
	}

	/**
	 * Gets the value of the CppContainment attribute
	 * @return CppContainment
	 */
	public final byte getCppContainment() {
		return this.aCppContainment;
	}

	/**
	 * If set to true, the attribute is marked as derived.
	 */
	protected transient boolean aCppDerived = false;

	/**
	 * Set the value of the cppDerived attribute
	 * @param cppDerived the value to set
	 */
	public final void setCppDerived(final boolean cppDerived) {
		this.aCppDerived = cppDerived;
	}

	/**
	 * Gets the value of the CppDerived attribute
	 * @return CppDerived
	 */
	public final boolean getCppDerived() {
		return this.aCppDerived;
	}

	/**
	 * C++ scope of the attribute, defaults to 0
	 */
	protected transient byte aCppScope = 0;

	/**
	 * Set the value of the cppScope attribute
	 * @param cppScope the value to set
	 */
	public final void setCppScope(final byte cppScope) {
		this.aCppScope = cppScope;
	}

	/**
	 * Gets the value of the CppScope attribute
	 * @return CppScope
	 */
	public final byte getCppScope() {
		return this.aCppScope;
	}

	/**
	 * If set to true, the attribute is marked as static.
	 */
	protected transient boolean aCppStatic = false;

	/**
	 * Set the value of the cppStatic attribute
	 * @param cppStatic the value to set
	 */
	public final void setCppStatic(final boolean cppStatic) {
		this.aCppStatic = cppStatic;
	}

	/**
	 * Gets the value of the CppStatic attribute
	 * @return CppStatic
	 */
	public final boolean getCppStatic() {
		return this.aCppStatic;
	}

	/**
	 * Additional constraint of the attribute
	 */
	protected transient String aExtraConstraint = "";

	/**
	 * Set the value of the extraConstraint attribute
	 * A null value is stored as an empty string
	 * @param extraConstraint the value to set
	 */
	public final void setExtraConstraint(final String extraConstraint) {
		// Null is stored as an empty string, so this setter never leaves the field null.
		if (extraConstraint == null) this.aExtraConstraint = "";
		else this.aExtraConstraint = extraConstraint;
	}

	/**
	 * Gets the value of the ExtraConstraint attribute
	 * @return ExtraConstraint
	 */
	public final String getExtraConstraint() {
		return this.aExtraConstraint;
	}

	/**
	 * Generate flag of the attribute.
	 * The default value is true
	 */
	protected transient boolean aGenerate = true;

	/**
	 * Set the value of the generate attribute
	 * @param generate the value to set
	 */
	public final void setGenerate(final boolean generate) {
		this.aGenerate = generate;
	}

	/**
	 * Gets the value of the Generate attribute
	 * @return Generate
	 */
	public final boolean getGenerate() {
		return this.aGenerate;
	}

	/**
	 * Collections AssociationRoleNameMaps
	 */
	protected transient MIRObjectCollection<MIRAssociationRoleNameMap> destinationOfAssociationRoleNameMaps = null;
	/**
	 * Gets the collection, creating it if needed
	 */
	protected MIRObjectCollection<MIRAssociationRoleNameMap> getDestinationOfAssociationRoleNameMapCollection() {
		// Collections are created only on first add and set back to null when they become empty,
		// so a null field means an empty collection. Every reader below checks for null before
		// use.
		destinationOfAssociationRoleNameMaps = MIRObjectCollections.get(destinationOfAssociationRoleNameMaps, MIRSdkCollection.Type.OBJECT);
		return destinationOfAssociationRoleNameMaps;
	}

	/**
	 * Gets the collection of DestinationOfAssociationRoleNameMaps
	 * @return a collection containing zero or several DestinationOfAssociationRoleNameMaps
	 */
	public SortedSet<MIRAssociationRoleNameMap> getDestinationOfAssociationRoleNameMaps() {
		return MIRObjectCollections.sortedSet(destinationOfAssociationRoleNameMaps);
	}

	/**
	 * Adds a DestinationOfAssociationRoleNameMap to the collection
	 * @param DestinationOfAssociationRoleNameMap the AssociationRoleNameMap added to the collection
	 */
	public final void addDestinationOfAssociationRoleNameMap(MIRAssociationRoleNameMap DestinationOfAssociationRoleNameMap) {
		// The checks run in this order: null, self, linked to an attribute already, then
		// duplicate. A map already in this collection has its back-reference set to this
		// attribute, so adding it again fails at the linked check with the already-linked message,
		// not the duplicate one. The map is added to the collection before its back-reference is
		// set, and the two must always change together, because that single back-reference is what
		// keeps each map under at most one destination attribute.
		if (DestinationOfAssociationRoleNameMap != null) {
			// Verifies that item to add is not itself
			if (!DestinationOfAssociationRoleNameMap._equals(this)) {
				// Verifies that item to add is not already linked with another instance
				if (DestinationOfAssociationRoleNameMap.hasDestinationAttribute == null) {
					// Verifies that item to add is not already in the collection
					if (destinationOfAssociationRoleNameMaps == null || !destinationOfAssociationRoleNameMaps.contains(DestinationOfAssociationRoleNameMap)) {
						// item can be added
						this.getDestinationOfAssociationRoleNameMapCollection().add(DestinationOfAssociationRoleNameMap);
						DestinationOfAssociationRoleNameMap.hasDestinationAttribute = this;
					} else {
						// The item is already in the collection
						throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Attribute", "DestinationOfAssociationRoleNameMap"));
					}
				} else {
					// The item is already an element of another collection
					throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AssociationRoleNameMap", "DestinationAttribute"));
				}
			} else {
				// item to add is the current object itself
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Attribute", "DestinationOfAssociationRoleNameMap"));
			}
		} else {
			// Null value can't be added to collection
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Attribute", "DestinationOfAssociationRoleNameMap"));
		}
	}

	/**
	 * Gets the DestinationOfAssociationRoleNameMaps collection size
	 * @return an integer indicating the collection size
	 */
	public final int getDestinationOfAssociationRoleNameMapCount() {
		// A collection that was never created, or was dropped when it emptied, counts as zero.
		if (destinationOfAssociationRoleNameMaps != null) {
			return destinationOfAssociationRoleNameMaps.size();
		} else {
			return 0;
		}
	}

	/**
	 * Verifies if the collection contains a DestinationOfAssociationRoleNameMap
	 * @param DestinationOfAssociationRoleNameMap the AssociationRoleNameMap to search for in the collection
	 * @return true if the AssociationRoleNameMap is part of the collection
	 */
	public final boolean containsDestinationOfAssociationRoleNameMap(MIRAssociationRoleNameMap DestinationOfAssociationRoleNameMap) {
		// A null argument or a missing collection gives false without touching the collection.
		if (DestinationOfAssociationRoleNameMap != null && destinationOfAssociationRoleNameMaps != null) {
			return destinationOfAssociationRoleNameMaps.contains(DestinationOfAssociationRoleNameMap);
		}	else {
			return false;
		}
	}

	/**
	 * Gets an DestinationOfAssociationRoleNameMap from the collection
	 * @param name the key to search for in the collection
	 * @return the AssociationRoleNameMap with MIRObject.getName equal to name
	 */
	public final MIRAssociationRoleNameMap getDestinationOfAssociationRoleNameMap(String name) {
		if (destinationOfAssociationRoleNameMaps != null) {
			// Looks up by the member's name; gives null when nothing matches or the collection
			// does not exist.
			return destinationOfAssociationRoleNameMaps.get(name);
		}	else {
			return null;
		}
	}

	/**
	 * Gets the DestinationOfAssociationRoleNameMaps collection iterator
	 * @return an iterator on the collection
	 */
	public final Iterator<MIRAssociationRoleNameMap> getDestinationOfAssociationRoleNameMapIterator() {
		if (destinationOfAssociationRoleNameMaps != null) {
			return destinationOfAssociationRoleNameMaps.iterator();
		} else {
			// An empty iterator rather than null lets callers loop without a null check.
			return MIRObjectCollections.<MIRAssociationRoleNameMap> emptySet().iterator();
		}
	}

	/**
	 * Removes a DestinationOfAssociationRoleNameMap from the collection
	 * @param DestinationOfAssociationRoleNameMap the AssociationRoleNameMap to remove from the collection
	 * @return true if the AssociationRoleNameMap was found in the collection and successfully removed
	 */
	public final boolean removeDestinationOfAssociationRoleNameMap(MIRAssociationRoleNameMap DestinationOfAssociationRoleNameMap) {
		if (DestinationOfAssociationRoleNameMap != null && destinationOfAssociationRoleNameMaps != null) {
			if (destinationOfAssociationRoleNameMaps.remove(DestinationOfAssociationRoleNameMap)) {
				// The back-reference is cleared so the map can be added to another attribute, and
				// the emptied collection is dropped to keep null meaning empty.
				DestinationOfAssociationRoleNameMap.hasDestinationAttribute = null;
				// Drops the empty collection
				if (destinationOfAssociationRoleNameMaps.isEmpty()) {
					destinationOfAssociationRoleNameMaps = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears the AssociationRoleNameMaps collection
	 */
	public final void removeDestinationOfAssociationRoleNameMaps() {
		if (destinationOfAssociationRoleNameMaps != null) {
			// Every back-reference is cleared before the collection is dropped, so each map is
			// free to link to another attribute afterwards.
			for (Iterator<MIRAssociationRoleNameMap> i = destinationOfAssociationRoleNameMaps.iterator(); i.hasNext();) {
				i.next().hasDestinationAttribute = null;
			}
			destinationOfAssociationRoleNameMaps = null;
		}
	}

	/**
	 * Collections Generalizations
	 */
	protected transient MIRObjectCollection<MIRGeneralization> discriminatorOfGeneralizations = null;
	/**
	 * Gets the collection, creating it if needed
	 */
	protected MIRObjectCollection<MIRGeneralization> getDiscriminatorOfGeneralizationCollection() {
		discriminatorOfGeneralizations = MIRObjectCollections.get(discriminatorOfGeneralizations, MIRSdkCollection.Type.OBJECT);
		return discriminatorOfGeneralizations;
	}

	/**
	 * Gets the collection of DiscriminatorOfGeneralizations
	 * @return a collection containing zero or several DiscriminatorOfGeneralizations
	 */
	public SortedSet<MIRGeneralization> getDiscriminatorOfGeneralizations() {
		return MIRObjectCollections.sortedSet(discriminatorOfGeneralizations);
	}

	/**
	 * Adds a DiscriminatorOfGeneralization to the collection
	 * @param DiscriminatorOfGeneralization the Generalization added to the collection
	 */
	public final void addDiscriminatorOfGeneralization(MIRGeneralization DiscriminatorOfGeneralization) {
		// The link with generalizations is many-to-many, so there is no already-linked check. Both
		// sides keep a collection and both are filled here; the generalization's collection is
		// created on demand by its getter.
		if (DiscriminatorOfGeneralization != null) {
			// Verifies that item to add is not itself
			if (!DiscriminatorOfGeneralization._equals(this)) {
				// Verifies that item to add is not already in the collection
				if (discriminatorOfGeneralizations == null || !discriminatorOfGeneralizations.contains(DiscriminatorOfGeneralization)) {
					// item can be added
					this.getDiscriminatorOfGeneralizationCollection().add(DiscriminatorOfGeneralization);
					DiscriminatorOfGeneralization.getDiscriminatorAttributeCollection().add(this);
				} else {
					// The item is already in the collection
					throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Attribute", "DiscriminatorOfGeneralization"));
				}
			} else {
				// item to add is the current object itself
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Attribute", "DiscriminatorOfGeneralization"));
			}
		} else {
			// Null value can't be added to collection
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Attribute", "DiscriminatorOfGeneralization"));
		}
	}

	/**
	 * Gets the DiscriminatorOfGeneralizations collection size
	 * @return an integer indicating the collection size
	 */
	public final int getDiscriminatorOfGeneralizationCount() {
		if (discriminatorOfGeneralizations != null) {
			return discriminatorOfGeneralizations.size();
		} else {
			return 0;
		}
	}

	/**
	 * Verifies if the collection contains a DiscriminatorOfGeneralization
	 * @param DiscriminatorOfGeneralization the Generalization to search for in the collection
	 * @return true if the Generalization is part of the collection
	 */
	public final boolean containsDiscriminatorOfGeneralization(MIRGeneralization DiscriminatorOfGeneralization) {
		if (DiscriminatorOfGeneralization != null && discriminatorOfGeneralizations != null) {
			return discriminatorOfGeneralizations.contains(DiscriminatorOfGeneralization);
		}	else {
			return false;
		}
	}

	/**
	 * Gets an DiscriminatorOfGeneralization from the collection
	 * @param name the key to search for in the collection
	 * @return the Generalization with MIRObject.getName equal to name
	 */
	public final MIRGeneralization getDiscriminatorOfGeneralization(String name) {
		if (discriminatorOfGeneralizations != null) {
			return discriminatorOfGeneralizations.get(name);
		}	else {
			return null;
		}
	}

	/**
	 * Gets the DiscriminatorOfGeneralizations collection iterator
	 * @return an iterator on the collection
	 */
	public final Iterator<MIRGeneralization> getDiscriminatorOfGeneralizationIterator() {
		if (discriminatorOfGeneralizations != null) {
			return discriminatorOfGeneralizations.iterator();
		} else {
			return MIRObjectCollections.<MIRGeneralization> emptySet().iterator();
		}
	}

	/**
	 * Removes a DiscriminatorOfGeneralization from the collection
	 * @param DiscriminatorOfGeneralization the Generalization to remove from the collection
	 * @return true if the Generalization was found in the collection and successfully removed
	 */
	public final boolean removeDiscriminatorOfGeneralization(MIRGeneralization DiscriminatorOfGeneralization) {
		if (DiscriminatorOfGeneralization != null && discriminatorOfGeneralizations != null) {
			if (discriminatorOfGeneralizations.remove(DiscriminatorOfGeneralization)) {
				// The generalization side is cleaned too, and its emptied collection is dropped to
				// null, following the same null-means-empty rule as this side.
				DiscriminatorOfGeneralization.discriminatorAttributes.remove(this);
				// Drops the empty collection
				if (DiscriminatorOfGeneralization.discriminatorAttributes.isEmpty()) {
					DiscriminatorOfGeneralization.discriminatorAttributes = null;
				}
				// Drops the empty collection
				if (discriminatorOfGeneralizations.isEmpty()) {
					discriminatorOfGeneralizations = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears the Generalizations collection
	 */
	public final void removeDiscriminatorOfGeneralizations() {
		if (discriminatorOfGeneralizations != null) {
			for (Iterator<MIRGeneralization> i = discriminatorOfGeneralizations.iterator(); i.hasNext();) {
				MIRGeneralization DiscriminatorOfGeneralization = i.next();
				// Only the generalizations' collections change inside the loop; this attribute's
				// own collection is dropped after the loop, so the iteration is not disturbed.
				DiscriminatorOfGeneralization.discriminatorAttributes.remove(this);
				// Drops the empty collection
				if (DiscriminatorOfGeneralization.discriminatorAttributes.isEmpty()) {
					DiscriminatorOfGeneralization.discriminatorAttributes = null;
				}
			}
			discriminatorOfGeneralizations = null;
		}
	}

	/**
	 * Collections Groupings
	 */
	protected transient MIRObjectCollection<MIRGrouping> groupings = null;
	/**
	 * Gets the collection, creating it if needed
	 */
	protected MIRObjectCollection<MIRGrouping> getGroupingCollection() {
		groupings = MIRObjectCollections.get(groupings, MIRSdkCollection.Type.OBJECT);
		return groupings;
	}

	/**
	 * Gets the collection of Groupings
	 * @return a collection containing zero or several Groupings
	 */
	public SortedSet<MIRGrouping> getGroupings() {
		return MIRObjectCollections.sortedSet(groupings);
	}

	/**
	 * Adds a Grouping to the collection
	 * @param Grouping the Grouping added to the collection
	 */
	public final void addGrouping(MIRGrouping Grouping) {
		// Groupings link back through hasLeafAttribute, so a grouping belongs to at most one
		// attribute; re-adding one already held here fails at the linked check for the same reason
		// as with the name maps.
		if (Grouping != null) {
			// Verifies that item to add is not itself
			if (!Grouping._equals(this)) {
				// Verifies that item to add is not already linked with another instance
				if (Grouping.hasLeafAttribute == null) {
					// Verifies that item to add is not already in the collection
					if (groupings == null || !groupings.contains(Grouping)) {
						// item can be added
						this.getGroupingCollection().add(Grouping);
						Grouping.hasLeafAttribute = this;
					} else {
						// The item is already in the collection
						throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Attribute", "Grouping"));
					}
				} else {
					// The item is already an element of another collection
					throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Grouping", "LeafAttribute"));
				}
			} else {
				// item to add is the current object itself
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Attribute", "Grouping"));
			}
		} else {
			// Null value can't be added to collection
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Attribute", "Grouping"));
		}
	}

	/**
	 * Gets the Groupings collection size
	 * @return an integer indicating the collection size
	 */
	public final int getGroupingCount() {
		if (groupings != null) {
			return groupings.size();
		} else {
			return 0;
		}
	}

	/**
	 * Verifies if the collection contains a Grouping
	 * @param Grouping the Grouping to search for in the collection
	 * @return true if the Grouping is part of the collection
	 */
	public final boolean containsGrouping(MIRGrouping Grouping) {
		if (Grouping != null && groupings != null) {
			return groupings.contains(Grouping);
		}	else {
			return false;
		}
	}

	/**
	 * Gets an Grouping from the collection
	 * @param name the key to search for in the collection
	 * @return the Grouping with MIRObject.getName equal to name
	 */
	public final MIRGrouping getGrouping(String name) {
		if (groupings != null) {
			return groupings.get(name);
		}	else {
			return null;
		}
	}

	/**
	 * Gets the Groupings collection iterator
	 * @return an iterator on the collection
	 */
	public final Iterator<MIRGrouping> getGroupingIterator() {
		if (groupings != null) {
			return groupings.iterator();
		} else {
			return MIRObjectCollections.<MIRGrouping> emptySet().iterator();
		}
	}

	/**
	 * Removes a Grouping from the collection
	 * @param Grouping the Grouping to remove from the collection
	 * @return true if the Grouping was found in the collection and successfully removed
	 */
	public final boolean removeGrouping(MIRGrouping Grouping) {
		if (Grouping != null && groupings != null) {
			if (groupings.remove(Grouping)) {
				// The back-reference is cleared so the grouping can be added to another attribute.
				Grouping.hasLeafAttribute = null;
				// Drops the empty collection
				if (groupings.isEmpty()) {
					groupings = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears the Groupings collection
	 */
	public final void removeGroupings() {
		if (groupings != null) {
			for (Iterator<MIRGrouping> i = groupings.iterator(); i.hasNext();) {
				// Every grouping's back-reference is cleared before the collection is dropped.
				i.next().hasLeafAttribute = null;
			}
			groupings = null;
		}
	}

	/**
	 * Collections IndexMembers
	 */
	protected transient MIRObjectCollection<MIRIndexMember> indexMembers = null;
	/**
	 * Gets the collection, creating it if needed
	 */
	protected MIRObjectCollection<MIRIndexMember> getIndexMemberCollection() {
		indexMembers = MIRObjectCollections.get(indexMembers, MIRSdkCollection.Type.OBJECT);
		return indexMembers;
	}

	/**
	 * Gets the collection of IndexMembers
	 * @return a collection containing zero or several IndexMembers
	 */
	public SortedSet<MIRIndexMember> getIndexMembers() {
		return MIRObjectCollections.sortedSet(indexMembers);
	}

	/**
	 * Adds a IndexMember to the collection
	 * @param IndexMember the IndexMember added to the collection
	 */
	public final void addIndexMember(MIRIndexMember IndexMember) {
		// Index members link back through hasAttribute, so an index member belongs to at most one
		// attribute; re-adding one already held here fails at the linked check.
		if (IndexMember != null) {
			// Verifies that item to add is not itself
			if (!IndexMember._equals(this)) {
				// Verifies that item to add is not already linked with another instance
				if (IndexMember.hasAttribute == null) {
					// Verifies that item to add is not already in the collection
					if (indexMembers == null || !indexMembers.contains(IndexMember)) {
						// item can be added
						this.getIndexMemberCollection().add(IndexMember);
						IndexMember.hasAttribute = this;
					} else {
						// The item is already in the collection
						throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Attribute", "IndexMember"));
					}
				} else {
					// The item is already an element of another collection
					throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("IndexMember", "Attribute"));
				}
			} else {
				// item to add is the current object itself
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Attribute", "IndexMember"));
			}
		} else {
			// Null value can't be added to collection
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Attribute", "IndexMember"));
		}
	}

	/**
	 * Gets the IndexMembers collection size
	 * @return an integer indicating the collection size
	 */
	public final int getIndexMemberCount() {
		if (indexMembers != null) {
			return indexMembers.size();
		} else {
			return 0;
		}
	}

	/**
	 * Verifies if the collection contains a IndexMember
	 * @param IndexMember the IndexMember to search for in the collection
	 * @return true if the IndexMember is part of the collection
	 */
	public final boolean containsIndexMember(MIRIndexMember IndexMember) {
		if (IndexMember != null && indexMembers != null) {
			return indexMembers.contains(IndexMember);
		}	else {
			return false;
		}
	}

	/**
	 * Gets an IndexMember from the collection
	 * @param name the key to search for in the collection
	 * @return the IndexMember with MIRObject.getName equal to name
	 */
	public final MIRIndexMember getIndexMember(String name) {
		if (indexMembers != null) {
			return indexMembers.get(name);
		}	else {
			return null;
		}
	}

	/**
	 * Gets the IndexMembers collection iterator
	 * @return an iterator on the collection
	 */
	public final Iterator<MIRIndexMember> getIndexMemberIterator() {
		if (indexMembers != null) {
			return indexMembers.iterator();
		} else {
			return MIRObjectCollections.<MIRIndexMember> emptySet().iterator();
		}
	}

	/**
	 * Removes a IndexMember from the collection
	 * @param IndexMember the IndexMember to remove from the collection
	 * @return true if the IndexMember was found in the collection and successfully removed
	 */
	public final boolean removeIndexMember(MIRIndexMember IndexMember) {
		if (IndexMember != null && indexMembers != null) {
			if (indexMembers.remove(IndexMember)) {
				// The back-reference is cleared so the index member can be added to another
				// attribute.
				IndexMember.hasAttribute = null;
				// Drops the empty collection
				if (indexMembers.isEmpty()) {
					indexMembers = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears the IndexMembers collection
	 */
	public final void removeIndexMembers() {
		if (indexMembers != null) {
			for (Iterator<MIRIndexMember> i = indexMembers.iterator(); i.hasNext();) {
				// Every index member's back-reference is cleared before the collection is dropped.
				i.next().hasAttribute = null;
			}
			indexMembers = null;
		}
	}

	/**
	 * Collections Keys
	 */
	protected transient MIRObjectCollection<MIRKey> keys = null;
	/**
	 * Gets the collection, creating it if needed
	 */
	protected MIRObjectCollection<MIRKey> getKeyCollection() {
		keys = MIRObjectCollections.get(keys, MIRSdkCollection.Type.OBJECT);
		return keys;
	}

	/**
	 * Gets the collection of Keys
	 * @return a collection containing zero or several Keys
	 */
	public SortedSet<MIRKey> getKeys() {
		return MIRObjectCollections.sortedSet(keys);
	}

	/**
	 * Adds a Key to the collection
	 * @param Key the Key added to the collection
	 */
	public final void addKey(MIRKey Key) {
		if (Key != null) {
			// Verifies that item to add is not itself
			if (!Key._equals(this)) {
				// Verifies that item to add is not already in the collection
				if (keys == null || !keys.contains(Key)) {
					// item can be added
					this.getKeyCollection().add(Key);
					// The link with keys is many-to-many, like generalizations: no already-linked
					// check, and the key's own attribute collection is filled as well.
					Key.getAttributeCollection().add(this);
				} else {
					// The item is already in the collection
					throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Attribute", "Key"));
				}
			} else {
				// item to add is the current object itself
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Attribute", "Key"));
			}
		} else {
			// Null value can't be added to collection
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Attribute", "Key"));
		}
	}

	/**
	 * Gets the Keys collection size
	 * @return an integer indicating the collection size
	 */
	public final int getKeyCount() {
		if (keys != null) {
			return keys.size();
		} else {
			return 0;
		}
	}

	/**
	 * Verifies if the collection contains a Key
	 * @param Key the Key to search for in the collection
	 * @return true if the Key is part of the collection
	 */
	public final boolean containsKey(MIRKey Key) {
		if (Key != null && keys != null) {
			return keys.contains(Key);
		}	else {
			return false;
		}
	}

	/**
	 * Gets an Key from the collection
	 * @param name the key to search for in the collection
	 * @return the Key with MIRObject.getName equal to name
	 */
	public final MIRKey getKey(String name) {
		if (keys != null) {
			return keys.get(name);
		}	else {
			return null;
		}
	}

	/**
	 * Gets the Keys collection iterator
	 * @return an iterator on the collection
	 */
	public final Iterator<MIRKey> getKeyIterator() {
		if (keys != null) {
			return keys.iterator();
		} else {
			return MIRObjectCollections.<MIRKey> emptySet().iterator();
		}
	}

	/**
	 * Removes a Key from the collection
	 * @param Key the Key to remove from the collection
	 * @return true if the Key was found in the collection and successfully removed
	 */
	public final boolean removeKey(MIRKey Key) {
		if (Key != null && keys != null) {
			if (keys.remove(Key)) {
				// The key side is cleaned too, and its emptied collection is dropped to null,
				// following the same null-means-empty rule as this side.
				Key.attributes.remove(this);
				// Drops the empty collection
				if (Key.attributes.isEmpty()) {
					Key.attributes = null;
				}
				// Drops the empty collection
				if (keys.isEmpty()) {
					keys = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears the Keys collection
	 */
	public final void removeKeys() {
		if (keys != null) {
			for (Iterator<MIRKey> i = keys.iterator(); i.hasNext();) {
				MIRKey Key = i.next();
				// Only the keys' collections change inside the loop; this attribute's own
				// collection is dropped after the loop, so the iteration is not disturbed.
				Key.attributes.remove(this);
				// Drops the empty collection
				if (Key.attributes.isEmpty()) {
					Key.attributes = null;
				}
			}
			keys = null;
		}
	}

	/**
	 * AssociationRole that is qualified by this attribute.
	 */
	protected transient MIRAssociationRole hasQualifierOfAssociationRole = null;

	/**
	 * Add a QualifierOfAssociationRole to the reference
	 * @param QualifierOfAssociationRole
	 */
	public final void addQualifierOfAssociationRole(MIRAssociationRole QualifierOfAssociationRole) {
		// An attribute can qualify only one role. The name check runs against the role's qualifier
		// attributes, which are looked up by name; a role with no such collection yet cannot have
		// a collision. To move the attribute to another role, call
		// removeQualifierOfAssociationRole first, otherwise this throws the already-linked error.
		if (QualifierOfAssociationRole != null) {
			// Verifies that item to add is not itself
			if (!QualifierOfAssociationRole._equals(this)) {
				if (this.hasQualifierOfAssociationRole == null) {
					// Verifies that link can be done without name collision
					if (QualifierOfAssociationRole.qualifierAttributes == null || QualifierOfAssociationRole._allowName(QualifierOfAssociationRole.qualifierAttributes, this)) {
						// item can be added
						this.hasQualifierOfAssociationRole = QualifierOfAssociationRole;
						QualifierOfAssociationRole.getQualifierAttributeCollection().add(this);
					} else {
						// A name collision occurred
						throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("AssociationRole", QualifierOfAssociationRole.getPath(), "QualifierAttribute", "Object", this.getName()));
					}
				} else {
					// The item is already in the collection
					if (this.hasQualifierOfAssociationRole._equals(QualifierOfAssociationRole)) {
						// The same role given again is reported as a duplicate; a different role
						// is reported as already linked.
						throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Attribute", "QualifierOfAssociationRole"));
					} else {
						// The item is already an element of another collection
						throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Attribute", "QualifierOfAssociationRole"));
					}
				}
			} else {
				// item to add is the current object itself
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Attribute", "QualifierOfAssociationRole"));
			}
		} else {
			// Null value can't be added
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Attribute", "QualifierOfAssociationRole"));
		}
	}

	/**
	 * Gets the QualifierOfAssociationRole
	 * @return the QualifierOfAssociationRole link
	 */
	public final MIRAssociationRole getQualifierOfAssociationRole() {
		return this.hasQualifierOfAssociationRole;
	}

	/**
	 * Remove a QualifierOfAssociationRole from the reference
	 */
	public final boolean removeQualifierOfAssociationRole() {
		if (this.hasQualifierOfAssociationRole != null) {
			// While the link is set, the role's qualifier collection holds this attribute, because
			// the add method put it there, so it is not null here. The emptied collection is
			// dropped to null as on the other links.
			this.hasQualifierOfAssociationRole.qualifierAttributes.remove(this);
			// Drops the empty collection
			if (this.hasQualifierOfAssociationRole.qualifierAttributes.isEmpty()) {
				this.hasQualifierOfAssociationRole.qualifierAttributes = null;
			}
			this.hasQualifierOfAssociationRole = null;
			return true;
		}
		return false;
	}

	/**
	 * Collections AssociationRoleNameMaps
	 */
	protected transient MIRObjectCollection<MIRAssociationRoleNameMap> sourceOfAssociationRoleNameMaps = null;
	/**
	 * Gets the collection, creating it if needed
	 */
	protected MIRObjectCollection<MIRAssociationRoleNameMap> getSourceOfAssociationRoleNameMapCollection() {
		sourceOfAssociationRoleNameMaps = MIRObjectCollections.get(sourceOfAssociationRoleNameMaps, MIRSdkCollection.Type.OBJECT);
		return sourceOfAssociationRoleNameMaps;
	}

	/**
	 * Gets the collection of SourceOfAssociationRoleNameMaps
	 * @return a collection containing zero or several SourceOfAssociationRoleNameMaps
	 */
	public SortedSet<MIRAssociationRoleNameMap> getSourceOfAssociationRoleNameMaps() {
		return MIRObjectCollections.sortedSet(sourceOfAssociationRoleNameMaps);
	}

	/**
	 * Adds a SourceOfAssociationRoleNameMap to the collection
	 * @param SourceOfAssociationRoleNameMap the AssociationRoleNameMap added to the collection
	 */
	public final void addSourceOfAssociationRoleNameMap(MIRAssociationRoleNameMap SourceOfAssociationRoleNameMap) {
		// Works like the destination maps but through the separate hasSourceAttribute field, so a
		// name map can have a source attribute and a destination attribute at the same time, each
		// linked on its own.
		if (SourceOfAssociationRoleNameMap != null) {
			// Verifies that item to add is not itself
			if (!SourceOfAssociationRoleNameMap._equals(this)) {
				// Verifies that item to add is not already linked with another instance
				if (SourceOfAssociationRoleNameMap.hasSourceAttribute == null) {
					// Verifies that item to add is not already in the collection
					if (sourceOfAssociationRoleNameMaps == null || !sourceOfAssociationRoleNameMaps.contains(SourceOfAssociationRoleNameMap)) {
						// item can be added
						this.getSourceOfAssociationRoleNameMapCollection().add(SourceOfAssociationRoleNameMap);
						SourceOfAssociationRoleNameMap.hasSourceAttribute = this;
					} else {
						// The item is already in the collection
						throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Attribute", "SourceOfAssociationRoleNameMap"));
					}
				} else {
					// The item is already an element of another collection
					throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AssociationRoleNameMap", "SourceAttribute"));
				}
			} else {
				// item to add is the current object itself
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Attribute", "SourceOfAssociationRoleNameMap"));
			}
		} else {
			// Null value can't be added to collection
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Attribute", "SourceOfAssociationRoleNameMap"));
		}
	}

	/**
	 * Gets the SourceOfAssociationRoleNameMaps collection size
	 * @return an integer indicating the collection size
	 */
	public final int getSourceOfAssociationRoleNameMapCount() {
		if (sourceOfAssociationRoleNameMaps != null) {
			return sourceOfAssociationRoleNameMaps.size();
		} else {
			return 0;
		}
	}

	/**
	 * Verifies if the collection contains a SourceOfAssociationRoleNameMap
	 * @param SourceOfAssociationRoleNameMap the AssociationRoleNameMap to search for in the collection
	 * @return true if the AssociationRoleNameMap is part of the collection
	 */
	public final boolean containsSourceOfAssociationRoleNameMap(MIRAssociationRoleNameMap SourceOfAssociationRoleNameMap) {
		if (SourceOfAssociationRoleNameMap != null && sourceOfAssociationRoleNameMaps != null) {
			return sourceOfAssociationRoleNameMaps.contains(SourceOfAssociationRoleNameMap);
		}	else {
			return false;
		}
	}

	/**
	 * Gets an SourceOfAssociationRoleNameMap from the collection
	 * @param name the key to search for in the collection
	 * @return the AssociationRoleNameMap with MIRObject.getName equal to name
	 */
	public final MIRAssociationRoleNameMap getSourceOfAssociationRoleNameMap(String name) {
		if (sourceOfAssociationRoleNameMaps != null) {
			return sourceOfAssociationRoleNameMaps.get(name);
		}	else {
			return null;
		}
	}

	/**
	 * Gets the SourceOfAssociationRoleNameMaps collection iterator
	 * @return an iterator on the collection
	 */
	public final Iterator<MIRAssociationRoleNameMap> getSourceOfAssociationRoleNameMapIterator() {
		if (sourceOfAssociationRoleNameMaps != null) {
			return sourceOfAssociationRoleNameMaps.iterator();
		} else {
			return MIRObjectCollections.<MIRAssociationRoleNameMap> emptySet().iterator();
		}
	}

	/**
	 * Removes a SourceOfAssociationRoleNameMap from the collection
	 * @param SourceOfAssociationRoleNameMap the AssociationRoleNameMap to remove from the collection
	 * @return true if the AssociationRoleNameMap was found in the collection and successfully removed
	 */
	public final boolean removeSourceOfAssociationRoleNameMap(MIRAssociationRoleNameMap SourceOfAssociationRoleNameMap) {
		if (SourceOfAssociationRoleNameMap != null && sourceOfAssociationRoleNameMaps != null) {
			if (sourceOfAssociationRoleNameMaps.remove(SourceOfAssociationRoleNameMap)) {
				// The back-reference is cleared so the map can be added to another attribute as
				// its source.
				SourceOfAssociationRoleNameMap.hasSourceAttribute = null;
				// Drops the empty collection
				if (sourceOfAssociationRoleNameMaps.isEmpty()) {
					sourceOfAssociationRoleNameMaps = null;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears the AssociationRoleNameMaps collection
	 */
	public final void removeSourceOfAssociationRoleNameMaps() {
		if (sourceOfAssociationRoleNameMaps != null) {
			for (Iterator<MIRAssociationRoleNameMap> i = sourceOfAssociationRoleNameMaps.iterator(); i.hasNext();) {
				// Every source back-reference is cleared before the collection is dropped.
				i.next().hasSourceAttribute = null;
			}
			sourceOfAssociationRoleNameMaps = null;
		}
	}

	/**
	 * The meta class for this object
	 */
	static private MIRMetaClass metaClass = staticGetMetaClass();

	/**
	 * Gets the class information for this object
	 * @return The meta class for this object having the same type
	 */
	static public MIRMetaClass staticGetMetaClass() {
		// The static field initializer also calls this, so the meta class is built once when the
		// class loads, and every later call returns that same object.
		if (metaClass == null) {
			// The parent meta class is the structural feature one, and the type id 14 must match
			// getElementType and the isInstanceOf check in setFrom; changing one of the three
			// without the others breaks type checks and copying.
			metaClass = new MIRMetaClass(MIRStructuralFeature.staticGetMetaClass(), MIRElementType.ATTRIBUTE, "Attribute", false);
			// The defaults given to each meta attribute repeat the field initializers: scope 0,
			// containment 2, static false, derived false, generate true. If a field default
			// changes, the matching value here must change with it, or the meta data will disagree
			// with a newly created attribute.
			new MIRMetaAttribute(metaClass, MIRAttributeType.ATTRIBUTE__CPP_SCOPE, "CppScope", "java.lang.Byte", MIRVisibilityType.class, new Byte((byte) 0));
			new MIRMetaAttribute(metaClass, MIRAttributeType.ATTRIBUTE__CPP_CONTAINMENT, "CppContainment", "java.lang.Byte", MIRContainmentType.class, new Byte((byte) 2));
			new MIRMetaAttribute(metaClass, MIRAttributeType.ATTRIBUTE__CPP_STATIC, "CppStatic", "java.lang.Boolean", null, new Boolean(false));
			new MIRMetaAttribute(metaClass, MIRAttributeType.ATTRIBUTE__CPP_DERIVED, "CppDerived", "java.lang.Boolean", null, new Boolean(false));
			new MIRMetaAttribute(metaClass, MIRAttributeType.ATTRIBUTE__EXTRA_CONSTRAINT, "ExtraConstraint", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.ATTRIBUTE__GENERATE, "Generate", "java.lang.Boolean", null, new Boolean(true));
			new MIRMetaLink(metaClass, (short) 16, "DestinationOfAssociationRoleNameMap", false, (byte) 1, MIRElementType.ASSOCIATION_ROLE_NAME_MAP, (short) 14);
			new MIRMetaLink(metaClass, (short) 23, "DiscriminatorOfGeneralization", false, (byte) 1, MIRElementType.GENERALIZATION, (short) 131);
			new MIRMetaLink(metaClass, (short) 22, "Grouping", false, (byte) 1, MIRElementType.GROUPING, (short) 136);
			new MIRMetaLink(metaClass, (short) 18, "IndexMember", false, (byte) 1, MIRElementType.INDEX_MEMBER, (short) 146);
			new MIRMetaLink(metaClass, (short) 24, "Key", false, (byte) 1, MIRElementType.KEY, (short) 156);
			new MIRMetaLink(metaClass, (short) 19, "QualifierOfAssociationRole", true, (byte) 2, MIRElementType.ASSOCIATION_ROLE, (short) 11);
			new MIRMetaLink(metaClass, (short) 17, "SourceOfAssociationRoleNameMap", false, (byte) 1, MIRElementType.ASSOCIATION_ROLE_NAME_MAP, (short) 15);
		}
		return metaClass;
	}

	/**
	 * Gets the class information for this object
	 * @return The meta class for this object having the same type
	 */
	public MIRMetaClass getMetaClass() {
		// All instances share the one static meta class.
		return staticGetMetaClass();
	}

	/**
	 * Verifies that the name of an MIRObject is valid
	 * @return true if the name is valid
	 */
	protected boolean _isValidName() {
		// Besides the superclass rules, the name must stay unique among the qualifier attributes
		// of the role this attribute qualifies.
		if (hasQualifierOfAssociationRole != null && !hasQualifierOfAssociationRole._allowName(hasQualifierOfAssociationRole.qualifierAttributes, this)) {
				// A name collision occurred
				return false;
		}
		return super._isValidName();
	}

	/**
	 * Updates names of repositories owning this object
	 * @param name the new name
	 */
	protected void _rename(String name) {
		// Renames in discriminatorOfGeneralizations
		if (discriminatorOfGeneralizations != null)  {
			// Only collections that hold this attribute and are looked up by name are re-keyed
			// here: the discriminator attributes of each generalization, the attributes of each
			// key, and the qualifier attributes of the qualified role. Name maps, groupings and
			// index members point back to this attribute through a single field, not a name-keyed
			// collection, so a rename needs no update on their side.
			for (Iterator<MIRGeneralization> i = discriminatorOfGeneralizations.iterator(); i.hasNext();) {
				i.next().discriminatorAttributes.rename(this, name);
			}
		}
		// Renames in keys
		if (keys != null)  {
			for (Iterator<MIRKey> i = keys.iterator(); i.hasNext();) {
				i.next().attributes.rename(this, name);
			}
		}
		// Renames in hasQualifierOfAssociationRole
		if (hasQualifierOfAssociationRole != null)  {
			hasQualifierOfAssociationRole.qualifierAttributes.rename(this, name);
		}
		super._rename(name);
	}

}
