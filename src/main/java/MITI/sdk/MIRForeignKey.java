/*
 * Models a key that points at one candidate key and may also be tied to one association role, one
 * generalization role and any number of association role name maps, keeping both ends of each link
 * in step. Every add validates first and then sets both sides. The candidate key link is
 * many-to-one, with this key joining the candidate key's foreignKeys collection, while the role
 * links are one-to-one fields on both sides. The name maps are held in a collection that is null
 * until first used and reset to null when emptied. setFrom and clone copy the generate flag, and
 * _rename keeps the candidate key's collection in step with name changes.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * A ForeignKey is a key that references a CandidateKey and can be linked
 * to an AssociationRole or a GeneralizationRole.
 * 
 * @see MIRKey
 * @see MIRCandidateKey
 * @see MIRAssociationRole
 * @see MIRAssociationRoleNameMap
 * @see MIRGeneralizationRole
 */
public class MIRForeignKey extends MIRKey {
	
	public MIRForeignKey() {}
	
	/**
	 * Copies state through setFrom; clone builds its result through this constructor as well.
	 */
	public MIRForeignKey(MIRForeignKey anObject) {
		setFrom(anObject);
	}

	public Object clone() {
		return new MIRForeignKey(this);
	}

    public short getElementType() {
        return MIRElementType.FOREIGN_KEY;
    }

    /**
     * Accepts any MIR_Object: the superclass copies what it handles, and the generate flag is
     * taken only when the source is itself a foreign key. Otherwise this key keeps its current
     * flag.
     */
    public void setFrom(MIR_Object anObject) {
        super.setFrom(anObject);
        if (anObject.isInstanceOf(MIRElementType.FOREIGN_KEY)) {
            MIRForeignKey anotherObject = (MIRForeignKey) anObject;
            setGenerate(anotherObject.getGenerate());
        }
    }

	/**
	 * Defaults to true, matching the default value registered for the Generate attribute in the
	 * meta class.
	 */
	protected transient boolean aGenerate = true;

	public final void setGenerate(boolean newGenerate) {
		aGenerate = newGenerate;
	}

	public final boolean getGenerate() {
		return aGenerate;
	}

	protected transient MIRAssociationRole hasAssociationRole = null;

	/**
	 * One-to-one link. Rejects null, self, an existing role on this key (the same role gives
	 * add-twice, a different one already-linked), and a role already bound to another key. Both
	 * fields are set only after all checks pass.
	 */
	public final void addAssociationRole(MIRAssociationRole aAssociationRole) {
        if (aAssociationRole == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ForeignKey", "AssociationRole"));
        }

		if (aAssociationRole._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ForeignKey", "AssociationRole"));
		}
			
		if (hasAssociationRole != null) {
			if (hasAssociationRole._equals(aAssociationRole)) {
				throw new IllegalArgumentException(
					MIRSDK.CANNOT_ADD_TWICE.getMessage("ForeignKey", "AssociationRole"));
			} else {
				throw new IllegalArgumentException(
					MIRSDK.ALREADY_LINKED.getMessage("ForeignKey", "AssociationRole"));
			}
		}
		
		if (aAssociationRole.hasForeignKey != null) {
			throw new IllegalArgumentException(
				MIRSDK.ALREADY_LINKED.getMessage("AssociationRole", "ForeignKey"));
		}
		 
		hasAssociationRole = aAssociationRole;
		aAssociationRole.hasForeignKey = this;
	}

	public final MIRAssociationRole getAssociationRole() {
		return hasAssociationRole;
	}

	/**
	 * Clears the role's back-pointer and this field together; returns false if no role was linked.
	 */
	public final boolean removeAssociationRole() {
		if (hasAssociationRole != null) {
			hasAssociationRole.hasForeignKey = null;
			hasAssociationRole = null;
			return true;
		}
		return false;
	}

	/**
	 * One-to-many link owned by this key. Each name map points back through its hasForeignKey
	 * field.
	 */
	protected transient MIRObjectCollection<MIRAssociationRoleNameMap> associationRoleNameMaps = null;

	protected MIRObjectCollection<MIRAssociationRoleNameMap> getAssociationRoleNameMapCollection() {
		associationRoleNameMaps = MIRObjectCollections.get(associationRoleNameMaps, MIRSdkCollection.Type.OBJECT);
		return associationRoleNameMaps;
	}

	public SortedSet<MIRAssociationRoleNameMap> getAssociationRoleNameMaps() {
		return MIRObjectCollections.sortedSet(associationRoleNameMaps);
	}

	/**
	 * A map already in this collection has hasForeignKey set to this key, so re-adding it fails
	 * with the already-linked message before the add-twice test is reached.
	 */
	public final void addAssociationRoleNameMap(MIRAssociationRoleNameMap an) {
        if (an == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ForeignKey", "AssociationRoleNameMap"));
        }

        if (an._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ForeignKey", "AssociationRoleNameMap"));
        }

        if (an.hasForeignKey != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AssociationRoleNameMap", "ForeignKey"));
        }

        if (associationRoleNameMaps !=  null && associationRoleNameMaps.contains(an)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ForeignKey", "AssociationRoleNameMap"));
        }

        getAssociationRoleNameMapCollection().add(an);
        an.hasForeignKey = this;
    }

	public final int getAssociationRoleNameMapCount() {
		return associationRoleNameMaps != null ? associationRoleNameMaps.size() : 0;
	}

	public final boolean containsAssociationRoleNameMap(MIRAssociationRoleNameMap an) {
		return ((an != null) && (associationRoleNameMaps != null) ? associationRoleNameMaps.contains(an) : false);
	}

	public final MIRAssociationRoleNameMap getAssociationRoleNameMap(String name) {
		return (associationRoleNameMaps != null ? associationRoleNameMaps.get(name) : null);
	}

	public final Iterator<MIRAssociationRoleNameMap> getAssociationRoleNameMapIterator() {
		return (associationRoleNameMaps != null ? associationRoleNameMaps.iterator() : MIRObjectCollections.emptySet().<MIRAssociationRoleNameMap>iterator());
	}

    /**
     * The map's back-pointer is cleared only if it was actually removed; the collection returns to
     * null when emptied.
     */
    public final boolean removeAssociationRoleNameMap(MIRAssociationRoleNameMap an) {
        if (an != null && associationRoleNameMaps != null) {
            if (associationRoleNameMaps.remove(an)) {
                an.hasForeignKey = null;
                if (associationRoleNameMaps.isEmpty()) {
                    associationRoleNameMaps = null;
                }
                return true;
            }
        }
        return false;
    }

	/**
	 * Detaches every map, then drops the collection at once rather than removing entries while
	 * iterating.
	 */
	public final void removeAssociationRoleNameMaps() {
		if (associationRoleNameMaps != null) {
			for (Iterator whatIterator = associationRoleNameMaps.iterator(); whatIterator.hasNext(); ) {
				MIRAssociationRoleNameMap an = (MIRAssociationRoleNameMap) whatIterator.next();
				an.hasForeignKey = null;
			}
			associationRoleNameMaps = null;
		}
	}

	/**
	 * Many-to-one link: this key appears in the candidate key's foreignKeys collection.
	 */
	protected transient MIRCandidateKey hasCandidateKey = null;

	/**
	 * Only this side is validated and no name clash is tested, so a candidate key can gather any
	 * number of foreign keys.
	 */
	public final void addCandidateKey(MIRCandidateKey aCandidateKey) {
        if (aCandidateKey == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ForeignKey", "CandidateKey"));
        }

		if (aCandidateKey._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ForeignKey", "CandidateKey"));
		}
		
		if (hasCandidateKey != null) {
			if (hasCandidateKey._equals(aCandidateKey)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ForeignKey", "CandidateKey"));
			} else {
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ForeignKey", "CandidateKey"));
			}
		}
		
		hasCandidateKey = aCandidateKey;
		aCandidateKey.getForeignKeyCollection().add(this);
	}

	public final MIRCandidateKey getCandidateKey() {
		return hasCandidateKey;
	}

	/**
	 * Removes this key from the candidate key's collection and nulls that collection if it became
	 * empty, then clears the field.
	 */
	public final boolean removeCandidateKey() {
		if (hasCandidateKey != null) {
			hasCandidateKey.foreignKeys.remove(this);
            if (hasCandidateKey.foreignKeys.isEmpty()) {
                hasCandidateKey.foreignKeys = null;
            }
			hasCandidateKey = null;
			return true;
		}
		return false;
	}

	protected transient MIRGeneralizationRole hasGeneralizationRole = null;

	/**
	 * Same checks and two-sided update as addAssociationRole. Nothing prevents a key from holding
	 * both an association role and a generalization role.
	 */
	public final void addGeneralizationRole(MIRGeneralizationRole aGeneralizationRole) {
        if (aGeneralizationRole == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ForeignKey", "GeneralizationRole"));
        }

		if (aGeneralizationRole._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ForeignKey", "GeneralizationRole"));
		}
			
		if (hasGeneralizationRole != null) {
			if (hasGeneralizationRole._equals(aGeneralizationRole)) {
				throw new IllegalArgumentException(
					MIRSDK.CANNOT_ADD_TWICE.getMessage("ForeignKey", "GeneralizationRole"));
			} else {
				throw new IllegalArgumentException(
					MIRSDK.ALREADY_LINKED.getMessage("ForeignKey", "GeneralizationRole"));
			}
		}
		
		if (aGeneralizationRole.hasForeignKey != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("GeneralizationRole", "ForeignKey"));
		}
		
		hasGeneralizationRole = aGeneralizationRole;
		aGeneralizationRole.hasForeignKey = this;
	}

	public final MIRGeneralizationRole getGeneralizationRole() {
		return hasGeneralizationRole;
	}

	public final boolean removeGeneralizationRole() {
		if (hasGeneralizationRole != null) {
			hasGeneralizationRole.hasForeignKey = null;
			hasGeneralizationRole = null;
			return true;
		}
		return false;
	}

    // ****************************************
    // Meta Class
    // ****************************************

    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Built on the first call with the key meta class as parent. Registers the Generate attribute,
     * with a Boolean default of true, and four links. Later calls return the cached instance.
     */
    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRKey.staticGetMetaClass(), MIRElementType.FOREIGN_KEY, "ForeignKey", false);

            new MIRMetaAttribute(metaClass, MIRAttributeType.FOREIGN_KEY__GENERATE, "Generate", "java.lang.Boolean", null, new Boolean(true));

            new MIRMetaLink(metaClass, (short) 121, "AssociationRole", true, 
                    (byte) 1, 
                    MIRElementType.ASSOCIATION_ROLE, (short) 9);

            new MIRMetaLink(metaClass, (short) 124, "AssociationRoleNameMap", false, 
                    (byte) 3, 
                    MIRElementType.ASSOCIATION_ROLE_NAME_MAP, (short) 13);

            new MIRMetaLink(metaClass, (short) 122, "CandidateKey", true, 
                    (byte) 0, 
                    MIRElementType.CANDIDATE_KEY, (short) 34);

            new MIRMetaLink(metaClass, (short) 392, "GeneralizationRole", true, 
                    (byte) 1, 
                    MIRElementType.GENERALIZATION_ROLE, (short) 390);
        }
        return metaClass;
    }
    
    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }

	// ****************************************
	// Constraint Methods
	// ****************************************
	
	protected void _rename(String newName) {
		// Only the candidate key's collection holds this key by name, so it is the only one
		// updated before the inherited rename. The roles and name maps reach the key through plain
		// fields.
		if (hasCandidateKey != null) {
			hasCandidateKey.foreignKeys.rename(this, newName);
		}
		super._rename(newName);
	}

}
