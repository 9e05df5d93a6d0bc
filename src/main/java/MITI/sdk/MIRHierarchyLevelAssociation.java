/*
 * Holds a short Position and links one object to a parent Hierarchy, a Level, a bottom and a top
 * Hierarchy, and to any number of LevelAssociation objects. Each add method validates its
 * argument, stores the reference here and registers this object on the other end, and each remove
 * method undoes both ends, so the two sides agree as long as links change only through these
 * methods. Peer collections are dropped to null once empty, and _rename keeps this object's key
 * current in every keyed collection holding it. A lazily built static MIRMetaClass describes the
 * attribute and the links.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;

/**
 * Interface to access HierarchyLevelAssociation information.
 */

public class MIRHierarchyLevelAssociation
	extends MIRModelObject
{
	//////////////////////
	// Standard methods //
	//////////////////////
	
	/**
	 * Default constructor.
	 */
	public MIRHierarchyLevelAssociation() {
		super();
	}
	
	/**
	 * Clone constructor.
	 * 
	 * @param src
	 *            source to clone
	 */
	public MIRHierarchyLevelAssociation(MIRHierarchyLevelAssociation src) {
		super();
		// Copies through setFrom, which in this class adds only Position to what the superclass
		// copies, so this class's link fields keep their null initial values in a clone.
		setFrom(src);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		return new MIRHierarchyLevelAssociation(this);
	}

	/* (non-Javadoc)
	 * @see MITI.sdk.MIR_Object#getElementType()
	 */
	@Override
	public short getElementType() {
		return( MIRElementType.HIERARCHY_LEVEL_ASSOCIATION );
	}
	
	/* (non-Javadoc)
	 * @see MITI.sdk.MIR_Object#setFrom(MITI.sdk.MIR_Object)
	 */
	@Override
	public void setFrom(MIR_Object src) {
		super.setFrom(src);
		// Position is copied only when the source is itself a HierarchyLevelAssociation; any other
		// MIR_Object leaves Position unchanged after the superclass copy.
		if( src.isInstanceOf(MIRElementType.HIERARCHY_LEVEL_ASSOCIATION) ) {
			setPosition( ((MIRHierarchyLevelAssociation)src).getPosition() );
		}
	}

	/* (non-Javadoc)
	 * @see MITI.sdk.MIRObject#getParent()
	 */
	@Override
	public MIRObject getParent() {
		// Only the Hierarchy link counts as a parent here; BottomOfHierarchy, TopOfHierarchy and
		// Level are ignored, and without it the superclass decides.
		if( hasHierarchy!=null ) {
			return( hasHierarchy );
		}
		return( super.getParent() );
	}

	/* (non-Javadoc)
	 * @see MITI.sdk.MIRObject#getParentCount()
	 */
	@Override
	public int getParentCount() {
		// Adds one for the Hierarchy link, the only case getParent checks before deferring.
		int nCount = (hasHierarchy!=null?1:0);
		
		return( nCount + super.getParentCount() );
	}
	
	
	///////////////
	// Accessors //
	///////////////
	
	// HierarchyLevelAssociation : Position
	protected transient short aPosition = 0;

	public final void setPosition(short position) {
		aPosition = position;
		return;
	}

	public final short getPosition() {
		return( aPosition );
	}

	
	// Map HierarchyLevelAssociation to Hierarchy : BottomOfHierarchy
	protected transient MIRHierarchy	hasBottomOfHierarchy = null;
	/**
	 * Checks run in a fixed order: null, self, then an existing link, which gives CANNOT_ADD_TWICE
	 * for the same hierarchy and ALREADY_LINKED for a different one, so a link must be removed
	 * before it can be replaced. One hierarchy may hold many bottom associations, since this
	 * object goes into its collection rather than a single field.
	 */
	public final void addBottomOfHierarchy(MIRHierarchy top) {
		if( top==null ) {
			throw new IllegalArgumentException( 
				MIRSDK.CANNOT_ADD_NULL.getMessage(
					"HierarchyLevelAssociation", 
					"BottomOfHierarchy") );
		}
		
		if( top._equals(this) ) {
			throw new IllegalArgumentException( 
				MIRSDK.CANNOT_ADD_SELF.getMessage(
					"HierarchyLevelAssociation", 
					"BottomOfHierarchy") );
		}
		
		if( this.hasBottomOfHierarchy != null ) {
			if( this.hasBottomOfHierarchy._equals(top) ) {
				throw new IllegalArgumentException( 
					MIRSDK.CANNOT_ADD_TWICE.getMessage(
						"HierarchyLevelAssociation", 
						"BottomOfHierarchy") );
			}
			else {
				throw new IllegalArgumentException( 
					MIRSDK.ALREADY_LINKED.getMessage(
						"HierarchyLevelAssociation", 
						"BottomOfHierarchy") );
			}
		}
		
		hasBottomOfHierarchy = top;
		// Registers the reverse side; removeBottomOfHierarchy relies on the hierarchy's collection
		// holding this object while the link is set.
		hasBottomOfHierarchy.getBottomHierarchyLevelAssociationCollection().add(this);
			
		return;
	}
	public final MIRHierarchy getBottomOfHierarchy() {
		return( hasBottomOfHierarchy );
	}
	public final boolean removeBottomOfHierarchy() {
		boolean bFound = false;
		
		if( hasBottomOfHierarchy!=null ) {
			// Reads the hierarchy's collection field directly without a null check, relying on
			// addBottomOfHierarchy having put this object in it; an emptied collection is then
			// replaced by null, the same empty convention as levelAssociations.
			hasBottomOfHierarchy.bottomHierarchyLevelAssociations.remove( this );
			if( hasBottomOfHierarchy.bottomHierarchyLevelAssociations.isEmpty() ) {
				hasBottomOfHierarchy.bottomHierarchyLevelAssociations = null;
			}
			hasBottomOfHierarchy = null;
			
			bFound = true;
		}
		
		return( bFound );
	}

	
	// Map HierarchyLevelAssociation to Hierarchy : Hierarchy
	protected transient MIRHierarchy	hasHierarchy = null;
	public final void addHierarchy(MIRHierarchy par) {
		if( par==null ) {
			throw new IllegalArgumentException( 
				MIRSDK.CANNOT_ADD_NULL.getMessage(
					"HierarchyLevelAssociation", 
					"Hierarchy") );
		}
		
		if( par._equals(this) ) {
			throw new IllegalArgumentException( 
				MIRSDK.CANNOT_ADD_SELF.getMessage(
					"HierarchyLevelAssociation", 
					"Hierarchy") );
		}
		
		if( this.hasHierarchy != null ) {
			if( this.hasHierarchy._equals(par) ) {
				throw new IllegalArgumentException( 
					MIRSDK.CANNOT_ADD_TWICE.getMessage(
						"HierarchyLevelAssociation", 
						"Hierarchy") );
			}
			else {
				throw new IllegalArgumentException( 
					MIRSDK.ALREADY_LINKED.getMessage(
						"HierarchyLevelAssociation", 
						"Hierarchy") );
			}
		}
		
		hasHierarchy = par;
		hasHierarchy.getHierarchyLevelAssociationCollection().add(this);
			
		return;
	}
	public final MIRHierarchy getHierarchy() {
		return( hasHierarchy );
	}
	public final boolean removeHierarchy() {
		boolean bFound = false;
		
		if( hasHierarchy!=null ) {
			hasHierarchy.hierarchyLevelAssociations.remove( this );
			if( hasHierarchy.hierarchyLevelAssociations.isEmpty() ) {
				hasHierarchy.hierarchyLevelAssociations = null;
			}
			hasHierarchy = null;
			
			bFound = true;
		}
		
		return( bFound );
	}

	
	// Map HierarchyLevelAssociation to Level : Level
	protected transient MIRLevel	hasLevel = null;
	/**
	 * Same checks as the other single links; the level keeps its side in a collection, so many of
	 * these objects can point at one level.
	 */
	public final void addLevel(MIRLevel son) {
		if( son==null ) {
			throw new IllegalArgumentException( 
				MIRSDK.CANNOT_ADD_NULL.getMessage(
					"HierarchyLevelAssociation", 
					"Level") );
		}
		
		if( son._equals(this) ) {
			throw new IllegalArgumentException( 
				MIRSDK.CANNOT_ADD_SELF.getMessage(
					"HierarchyLevelAssociation", 
					"Level") );
		}
		
		if( this.hasLevel != null ) {
			if( this.hasLevel._equals(son) ) {
				throw new IllegalArgumentException( 
					MIRSDK.CANNOT_ADD_TWICE.getMessage(
						"HierarchyLevelAssociation", 
						"Level") );
			}
			else {
				throw new IllegalArgumentException( 
					MIRSDK.ALREADY_LINKED.getMessage(
						"HierarchyLevelAssociation", 
						"Level") );
			}
		}
		
		hasLevel = son;
		hasLevel.getHierarchyLevelAssociationCollection().add(this);
			
		return;
	}
	public final MIRLevel getLevel() {
		return( hasLevel );
	}
	public final boolean removeLevel() {
		boolean bFound = false;
		
		if( hasLevel!=null ) {
			hasLevel.hierarchyLevelAssociations.remove( this );
			if( hasLevel.hierarchyLevelAssociations.isEmpty() ) {
				hasLevel.hierarchyLevelAssociations = null;
			}
			hasLevel = null;
			
			bFound = true;
		}
		
		return( bFound );
	}

	
	// Map HierarchyLevelAssociation to LevelAssociation : LevelAssociation
	protected transient MIRObjectCollection<MIRLevelAssociation> levelAssociations = null;
	protected MIRObjectCollection<MIRLevelAssociation>  getLevelAssociationCollection() {
		// Reassigns the field from MIRObjectCollections.get, so the null checks elsewhere in this
		// class see the collection that call returns; the public readers use the field directly
		// and treat null as empty.
		levelAssociations = MIRObjectCollections.get( levelAssociations, MIRSdkCollection.Type.OBJECT );
		return( levelAssociations );
	}
	// Get all the LevelAssociation for a HierarchyLevelAssociation
	public SortedSet<MIRLevelAssociation> getLevelAssociations() {
		return( MIRObjectCollections.sortedSet( levelAssociations ) );
	}
	/**
	 * Many-to-many link: there is no ALREADY_LINKED case, only a duplicate check, which is skipped
	 * while the field is null because nothing can be present yet.
	 */
	public final void addLevelAssociation(MIRLevelAssociation son) {
		if( son==null ) {
			throw new IllegalArgumentException( 
				MIRSDK.CANNOT_ADD_NULL.getMessage(
					"HierarchyLevelAssociation", 
					"LevelAssociation") );
		}

		if( son._equals(this) ) {
			throw new IllegalArgumentException( 
				MIRSDK.CANNOT_ADD_SELF.getMessage(
					"HierarchyLevelAssociation", 
					"LevelAssociation") );
		}
		
		if( levelAssociations!=null ) {
			if( levelAssociations.contains(son) ) {
				throw new IllegalArgumentException( 
					MIRSDK.CANNOT_ADD_TWICE.getMessage(
						"HierarchyLevelAssociation", 
						"LevelAssociation") );
			}
		}
		
		getLevelAssociationCollection().add(son);

		// Records this object on the LevelAssociation's side as well; removeLevelAssociation and
		// _rename depend on both collections holding each other.
		son.getHierarchyLevelAssociationCollection().add(this);
		
		return;
	}
	public final int getLevelAssociationCount() {
		if( levelAssociations!=null ) {
			return( levelAssociations.size() );
		}
		return( 0 );
	}
	public final boolean containsLevelAssociation(MIRLevelAssociation son) {
		if( son!=null && levelAssociations!=null ) {
			return( levelAssociations.contains(son) );
		}
		return( false );
	}
	public final MIRLevelAssociation getLevelAssociation(String name) {
		if( levelAssociations!=null ) {
			return( levelAssociations.get(name) );
		}
		return( null );
	}
	public final Iterator<MIRLevelAssociation> getLevelAssociationIterator() {
		if( levelAssociations!=null ) {
			return( levelAssociations.iterator() );
		}
		// Returns an empty iterator rather than null, so callers can loop without first checking
		// for links.
		return( MIRObjectCollections.<MIRLevelAssociation>emptySet().iterator() );
	}
	public final boolean removeLevelAssociation(MIRLevelAssociation son) {
		boolean bFound = false;
		
		if( son!=null && levelAssociations!=null ) {
			// The peer is touched only if this side actually held it, so true means an existing
			// link was removed; both collections fall back to null once empty.
			if( levelAssociations.remove(son) ) {
				son.hierarchyLevelAssociations.remove(this);
				if( son.hierarchyLevelAssociations.isEmpty() ) {
					son.hierarchyLevelAssociations = null;
				}
				
				if( levelAssociations.isEmpty() ) {
					levelAssociations = null;
				}
				
				bFound = true;
			}
		}
		
		return( bFound );
	}
	public final void removeLevelAssociations() {
		if( levelAssociations!=null ) {
			// Unlinks each peer while iterating and drops the whole collection only after the
			// loop, so the collection being iterated is never modified.
			for( MIRLevelAssociation son : levelAssociations ) {
				son.hierarchyLevelAssociations.remove(this);
				if( son.hierarchyLevelAssociations.isEmpty() ) {
					son.hierarchyLevelAssociations = null;
				}
			}
			levelAssociations = null;
		}
		
		return;
	}
	
	
	// Map HierarchyLevelAssociation to Hierarchy : TopOfHierarchy
	protected transient MIRHierarchy	hasTopOfHierarchy = null;
	/**
	 * Unlike the bottom link this is one-to-one: after the usual checks it also rejects a
	 * hierarchy that already has a top association, reporting that error from the hierarchy's
	 * side.
	 */
	public final void addTopOfHierarchy(MIRHierarchy top) {
		if( top==null ) {
			throw new IllegalArgumentException( 
				MIRSDK.CANNOT_ADD_NULL.getMessage(
					"HierarchyLevelAssociation", 
					"TopOfHierarchy") );
		}
		
		if( top._equals(this) ) {
			throw new IllegalArgumentException( 
				MIRSDK.CANNOT_ADD_SELF.getMessage(
					"HierarchyLevelAssociation", 
					"TopOfHierarchy") );
		}
		
		if( this.hasTopOfHierarchy != null ) {
			if( this.hasTopOfHierarchy._equals(top) ) {
				throw new IllegalArgumentException( 
					MIRSDK.CANNOT_ADD_TWICE.getMessage(
						"HierarchyLevelAssociation", 
						"TopOfHierarchy") );
			}
			else {
				throw new IllegalArgumentException( 
					MIRSDK.ALREADY_LINKED.getMessage(
						"HierarchyLevelAssociation", 
						"TopOfHierarchy") );
			}
		}
		
		if( top.hasTopHierarchyLevelAssociation!=null ) {
			throw new IllegalArgumentException( 
					MIRSDK.ALREADY_LINKED.getMessage(
						"Hierarchy", 
						"TopHierarchyLevelAssociation") );
		}
		
		hasTopOfHierarchy = top;
		// Both ends are plain fields, so linking is two assignments and removeTopOfHierarchy
		// clears both.
		hasTopOfHierarchy.hasTopHierarchyLevelAssociation = this;
			
		return;
	}
	public final MIRHierarchy getTopOfHierarchy() {
		return( hasTopOfHierarchy );
	}
	public final boolean removeTopOfHierarchy() {
		boolean bFound = false;
		
		if( hasTopOfHierarchy!=null ) {
			hasTopOfHierarchy.hasTopHierarchyLevelAssociation = null;
			hasTopOfHierarchy = null;
			
			bFound = true;
		}
		
		return( bFound );
	}

	
	//////////////////////
	// Class management //
	//////////////////////

	// MetaClass management
	private static MIRMetaClass metaClass = staticGetMetaClass();

	/**
	 * The static field initializer calls this at class load, and the null check makes every later
	 * call return that same instance.
	 */
	public static MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
			// The Position attribute below is described with default 0, matching the aPosition
			// initializer.
			metaClass = new MIRMetaClass(
					MIRModelObject.staticGetMetaClass(),
					MIRElementType.HIERARCHY_LEVEL_ASSOCIATION,
					"HierarchyLevelAssociation",
					false);

			// Attributes
			new MIRMetaAttribute(metaClass,
					MIRAttributeType.HIERARCHY_LEVEL_ASSOCIATION__POSITION,
					"Position",
					"java.lang.Short",
					null,
					new Short((short) 0));

			// Links
			new MIRMetaLink(metaClass,
					(short) 358,
					"BottomOfHierarchy",
					true,
					(byte) 1,
					MIRElementType.HIERARCHY,
					(short) 357);
			new MIRMetaLink(metaClass,
					(short) 141,
					"Hierarchy",
					true,
					(byte) 2,
					MIRElementType.HIERARCHY,
					(short) 139);
			new MIRMetaLink(metaClass,
					(short) 142,
					"Level",
					true,
					(byte) 1,
					MIRElementType.LEVEL,
					(short) 163);
			new MIRMetaLink(metaClass,
					(short) 334,
					"LevelAssociation",
					false,
					(byte) 0,
					MIRElementType.LEVEL_ASSOCIATION,
					(short) 339);
			new MIRMetaLink(metaClass,
					(short) 356,
					"TopOfHierarchy",
					true,
					(byte) 1,
					MIRElementType.HIERARCHY,
					(short) 355);
		}
		return metaClass;
	}
	
	public MIRMetaClass getMetaClass() {
		return( staticGetMetaClass() );
	}

	
	///////////////
	// Utilities //
	///////////////

	protected static final Comparator<MIRHierarchyLevelAssociation> ByPosition =
		new Comparator<MIRHierarchyLevelAssociation>() {
			// Shorts are widened to int before subtracting, so the difference stays within plus or
			// minus 65535 and cannot overflow; positions 3 and 7 give -4, ordering 3 first.
			public int compare(MIRHierarchyLevelAssociation hla0, MIRHierarchyLevelAssociation hla1) {
				return( ((int)hla0.getPosition()) - ((int)hla1.getPosition()) );
			}
		};

	/* (non-Javadoc)
	 * @see MITI.sdk.MIRObject#_rename(java.lang.String)
	 */
	protected void _rename(String key) {
		// Updates this object's entry in each peer's keyed collection before super._rename;
		// TopOfHierarchy is skipped because the hierarchy holds that link in a plain field, not a
		// keyed collection.
		if( hasBottomOfHierarchy!=null ) {
			hasBottomOfHierarchy.bottomHierarchyLevelAssociations.rename(this, key);
		}
		if( hasHierarchy!=null ) {
			hasHierarchy.hierarchyLevelAssociations.rename(this, key);
		}
		if( hasLevel!=null ) {
			hasLevel.hierarchyLevelAssociations.rename(this, key);
		}
		if( levelAssociations!=null ) {
			for( MIRLevelAssociation son : levelAssociations ) {
				son.hierarchyLevelAssociations.rename(this, key);
			}
		}
		super._rename(key);
		
		return;
	}

}
