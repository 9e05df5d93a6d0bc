package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * A design package.
 * 
 * @see MIRPackage
 */
public class MIRDesignPackage extends MIRPackage {

	/**
	 * Create a new (blank) DesignPackage instance.
	 */
	public MIRDesignPackage() {
		super();
	}
	
	/**
	 * Create a new (cloned) DesignPackage instance.
	 *
	 * @param mirdp another DesignPackage this one will be cloned from.
	 */
	public MIRDesignPackage( MIRDesignPackage mirdp ) {
		super();
		// Starts from a blank instance and then copies values through setFrom, so clone() and this
		// constructor share one copy path.
		setFrom(mirdp);
	}
	
	/*
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		return new MIRDesignPackage(this);
	}
	
	/**
	 * Element type of a DesignPackage.
	 * @return the element type code <code>9</code>
	 */
	public short getElementType()
	{
		return MIRElementType.DESIGN_PACKAGE;
	}

	/**
	 * Copy another DesignPackage instance.
	 *
	 * @param object another DesignPackage to be copied.
	 */
	public void setFrom(MIR_Object object) {
		super.setFrom(object);
		// Only sources whose type code matches this class's, 9, are cast and read for UserDefined.
		// Other sources get just the inherited copy. This method copies none of the
		// DefaultDiagram, Diagram or StoreModel links.
		if( object.isInstanceOf( MIRElementType.DESIGN_PACKAGE ) ) {
			this.setUserDefined( ((MIRDesignPackage)object).getUserDefined() );
		}
	}
	
	/**
	 * Get the parent of this element: its StoreModel if linked, otherwise the inherited parent.
	 *
	 * @return parent of this element.
	 */
	public MIRObject getParent() {
		// A linked StoreModel takes precedence over whatever parent the superclass reports.
		if( this.hasStoreModel != null ) {
			return this.hasStoreModel;
		}
		return super.getParent();
	}
	
	/**
	 * Get the number of parents this element has.
	 *
	 * @return number of parents this element has.
	 */
	public int getParentCount() {
		// Counts the StoreModel as one extra parent on top of the inherited count, matching
		// getParent's preference.
		return( (this.hasStoreModel != null ? 1 : 0) + super.getParentCount() );
	}
	
	/**
	 * Whether this is a user defined (<code>true</code>) or system defined (<code>false</code>)
	 * DesignPackage.
	 */
	protected transient boolean aUserDefined = false;

	/**
	 * Set the user defined property for this element.
	 *
	 * @param newValue the new value of this property.
	 */
	public final void setUserDefined(boolean newValue) {
		aUserDefined = newValue;
	}
	
	/**
	 * Get the user defined property for this element.
	 *
	 * @return the value of this property.
	 */
	public final boolean getUserDefined()
	{
		return( aUserDefined );
	}
	
	/**
	 * Used together with {@link MIRDiagram#hasDefaultOfDesignPackage} to link a DesignPackage with
	 * its default diagram.
	 */
	protected transient MIRDiagram hasDefaultDiagram = null;
	
	/**
	 * Add a DefaultDiagram to this DesignPackage.
	 *
	 * <p> A {@link MIRDiagram} associated with this {@link MIRDesignPackage} as the default diagram.
	 *
	 * <p> Updates both sides of the DefaultDiagram relationship (this is, the <em>attacher
	 * function</em>).
	 * 
	 * @param hasDefaultOfDesignPackage a non-<code>null</code> DefaultDiagram which is neither
	 *        <code>this</code> nor already linked to another DesignPackage. This instance must
	 *        not be already linked an other DefaultDiagram.
	 * @throws IllegalArgumentException if any restriction is violated.
	 */
	public final void addDefaultDiagram( MIRDiagram hasDefaultOfDesignPackage ) {
		if( hasDefaultOfDesignPackage == null ) {
			throw new IllegalArgumentException(
					MIRSDK.CANNOT_ADD_NULL.getMessage(
							"DesignPackage", "DefaultDiagram" ) );
		}
		if( hasDefaultOfDesignPackage._equals( this ) ) {
			throw new IllegalArgumentException(
					MIRSDK.CANNOT_ADD_SELF.getMessage(
							"DesignPackage", "DefaultDiagram" ) );
		}
		// Re-adding the same diagram and replacing a different one fail with different messages.
		// Either way an existing default diagram must be removed first.
		if( this.hasDefaultDiagram != null ) {
			if( this.hasDefaultDiagram._equals( hasDefaultOfDesignPackage ) ) {
				throw new IllegalArgumentException(
						MIRSDK.CANNOT_ADD_TWICE.getMessage(
								"DesignPackage", "DefaultDiagram" ) );
			}
			throw new IllegalArgumentException(
					MIRSDK.ALREADY_LINKED.getMessage(
							"DesignPackage", "DefaultDiagram" ) );
		}
		// The link is one-to-one, so a diagram already serving as another package's default is
		// refused.
		if( hasDefaultOfDesignPackage.hasDefaultOfDesignPackage != null ) {
			throw new IllegalArgumentException(
					MIRSDK.ALREADY_LINKED.getMessage(
							"Diagram", "DefaultOfDesignPackage" ) );
		}
		
		// Attacher function
		this.hasDefaultDiagram = hasDefaultOfDesignPackage;
		// Both sides are set only after every check has passed, so a rejected call leaves neither
		// side changed.
		hasDefaultOfDesignPackage.hasDefaultOfDesignPackage = this;
	}
	
	/**
	 * Get the DefaultDiagram for this DesignPackage.
	 *
	 * @return DefaultDiagram of this DesignPackage.
	 */
	public final MIRDiagram getDefaultDiagram()
	{
		return( this.hasDefaultDiagram );
	}
	
	/**
	 * Remove the DefaultDiagram from this DesignPackage.
	 *
	 * <p> Updates both sides of the DefaultOfDesignPackage relationship.
	 *
	 * @return <code>true</code> if the DefaultDiagram was successfully removed, <code>false</code>
	 *         if otherwise.
	 */
	public final boolean removeDefaultDiagram() {
		if( this.hasDefaultDiagram != null ) {
			// Clears the diagram's back reference as well, so the diagram can later become another
			// package's default.
			this.hasDefaultDiagram.hasDefaultOfDesignPackage = null;
			this.hasDefaultDiagram = null;
			return true;
		}
		return false;
	}
	
	/**
	 * Used together with {@link MIRDiagram#hasDesignPackage} to link a DesignPackage with its 
	 * diagrams.  
	 */
	protected transient MIRObjectCollection<MIRDiagram> diagrams = null;
	
	/**
	 * Get the Diagram collection, creating it if needed.
	 *
	 * @return the Diagram collection of this DesignPackage.
	 */	
	protected MIRObjectCollection<MIRDiagram> getDiagramCollection() {
		// The collection is created on first use. While the package has no diagrams, the field
		// stays null.
		diagrams = MIRObjectCollections.get(diagrams, MIRSdkCollection.Type.NAME);
		return diagrams; 
	}
	
	/**
	 * Get the Diagrams for this DesignPackage.
	 *
	 * @return a sorted set of Diagram instances associated with this DesignPackage by 
	 * {@link MIRDiagram#hasDesignPackage}.
	 */
	public SortedSet<MIRDiagram> getDiagrams() {
		// Reads the field directly and never creates the collection. This holds even when the
		// field is null.
		return MIRObjectCollections.sortedSet(diagrams);
	}
	
	/**
	 * Add one Diagram to this DesignPackage.
	 *
	 * <p> Updates both sides of the Diagram relationship (this is, the <em>attacher function</em>).
	 *
	 * @param diagram a non-<code>null</code> Diagram which is neither <code>this</code> nor already
	 *        linked to another DesignPackage.
	 * @throws IllegalArgumentException if any restriction is violated.
	 */
	public final void addDiagram( MIRDiagram diagram ) {
		if( diagram == null ) {
			throw new IllegalArgumentException(
					MIRSDK.CANNOT_ADD_NULL.getMessage(
							"DesignPackage", "Diagram" ) );
		}
		if( diagram._equals( this ) ) {
			throw new IllegalArgumentException(
					MIRSDK.CANNOT_ADD_SELF.getMessage(
							"DesignPackage", "Diagram" ) );
		}
		if( diagram.hasDesignPackage != null ) {
			throw new IllegalArgumentException(
					MIRSDK.ALREADY_LINKED.getMessage(
							"Diagram", "DesignPackage" ) );
		}
		
		// Attacher function
		if( diagrams != null ) {
			if( diagrams.contains( diagram ) ) {
				throw new IllegalArgumentException(
						MIRSDK.CANNOT_ADD_TWICE.getMessage(
								"DesignPackage", "Diagram" ) );
			}
			// A diagram whose name clashes with a sibling's is refused here. addDiagramUniqueName
			// renames it instead.
			if( !_allowName( diagrams, diagram ) ) {
				throw new IllegalArgumentException(
						MIRSDK.NAME_COLLISION.getMessage(
								"DesignPackage", getPath(), "Diagram", "Name", diagram.getPath() ) );
			}
		}
		// Goes through getDiagramCollection because the field may still be null.
		getDiagramCollection().add(diagram);
		diagram.hasDesignPackage = this;
	}
	
	/**
	 * Add one Diagram to this DesignPackage, automatically renaming it to adjust it to the contents
	 * of this DesignPackage.
	 *
	 * <p> Updates both sides of the Diagram relationship (this is, the <em>attacher function</em>).
	 *
	 * @param diagram a non-<code>null</code> Diagram which is neither <code>this</code> nor already
	 *        linked to another DesignPackage, which will be automatically renamed.
	 * @return <code>true</code> if the instance was automatically renamed, <code>false</code> if 
	 *         otherwise.
	 * @throws IllegalArgumentException if any restriction is violated.
	 */
	public final boolean addDiagramUniqueName( MIRDiagram diagram ) {
		return addDiagramUniqueName(diagram, '/');
	}
	
	/**
	 * Add one Diagram to this DesignPackage, automatically renaming it to adjust it to the contents
	 * of this DesignPackage, separating by a specific character.
	 *
	 * <p> Updates both sides of the Diagram relationship (this is, the <em>attacher function</em>).
	 *
	 * @param diagram a non-<code>null</code> Diagram which is neither <code>this</code> nor already
	 *        linked to another DesignPackage, which will be automatically renamed.
	 * @param separator the character used when building the unique name.
	 * @return <code>true</code> if the instance was automatically renamed, <code>false</code> if otherwise.
	 * @throws IllegalArgumentException if any restriction is violated.
	 */
	public final boolean addDiagramUniqueName( MIRDiagram diagram, char separator ) {
		if( diagram == null ) {
			throw new IllegalArgumentException(
					MIRSDK.CANNOT_ADD_NULL.getMessage(
							"DesignPackage", "Diagram" ) );
		}
		if( diagram._equals( this ) ) {
			throw new IllegalArgumentException(
					MIRSDK.CANNOT_ADD_SELF.getMessage(
							"DesignPackage", "Diagram" ) );
		}
		if( diagram.hasDesignPackage != null ) {
			throw new IllegalArgumentException(
					MIRSDK.ALREADY_LINKED.getMessage(
							"Diagram", "DesignPackage" ) );
		}
		boolean rename = false;
		if( diagrams != null ) {
			if( diagrams.contains( diagram ) ) {
				throw new IllegalArgumentException(
						MIRSDK.CANNOT_ADD_TWICE.getMessage(
								"DesignPackage", "Diagram" ) );
			}
			if( !_allowName( diagrams, diagram ) ) {
				// The rename happens before the diagram joins the collection, so its new name
				// never clashes with an existing entry.
				diagram._rename(diagram._setUniqueName(diagrams, separator));
				rename = true;
			}
		}
		
		// Attacher function
		getDiagramCollection().add(diagram);
		diagram.hasDesignPackage = this;
		return rename;
	}
	
	/**
	 * Get the number of Diagrams associated with this DesignPackage via
	 * {@link MIRDiagram#hasDesignPackage}.
	 *
	 * @return the number of Diagrams associated with this DesignPackage.
	 */
	public final int getDiagramCount() {
		if( diagrams != null ) {
			return diagrams.size();
		}
		return 0;
	}
	
	/**
	 * Tells whether or not a Diagram is associated with this DesignPackage via
	 * {@link MIRDiagram#hasDesignPackage}.
	 *
	 * @param diagram one Diagram which might be associated with this DesignPackage.
	 * @return <code>true</code> if Diagram is associated with this DesignPackage, and
	 * <code>false</code> otherwise.
	 */
	public final boolean containsDiagram( MIRDiagram diagram ) {
		if (diagram != null && diagrams != null){
			return diagrams.contains(diagram);
		}
		return false;
	}
	
	/**
	 * Find a Diagram, given its name, associated with this DesignPackage via
	 * {@link MIRDiagram#hasDesignPackage}.
	 *
	 * @param name the Name of the Diagram to be found.
	 * @return the Diagram with name <code>name</code>, <code>null</code> if it cannot be found.
	 */
	public final MIRDiagram getDiagram( String name ) {
		if(diagrams != null)
			return diagrams.get(name);
		return null;
	}
	
	/**
	 * Get an Iterator over the Diagrams for this DesignPackage.
	 *
	 * @return an Iterator over instances of Diagram associated with this DesignPackage
	 *         via {@link MIRDiagram#hasDesignPackage}.
	 */
	public final Iterator<MIRDiagram> getDiagramIterator() {
		if( diagrams != null ) {
			return diagrams.iterator();
		}
		return MIRObjectCollections.emptySet().iterator();
	}
	
	/**
	 * Remove one associated Diagram.
	 *
	 * <p> Updates both sides of the Diagram relationship.
	 *
	 * @param diagram the Diagram to be removed from this DesignPackage.
	 * @return <code>true</code> if Diagram was successfully removed, <code>false</code>
	 *         if otherwise.
	 */
	public final boolean removeDiagram( MIRDiagram diagram ) {
		// Clears the back reference only if the diagram was actually in this package's collection.
		if( diagram != null && diagrams != null && diagrams.remove( diagram ) ) {
			diagram.hasDesignPackage = null;
			// Dropping the empty collection keeps the rule that an empty package holds null. The
			// count, lookup and add methods rely on that.
			if( diagrams.isEmpty() ) {
				diagrams = null;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Remove all of the associated Diagrams.
	 *
	 * <p> Updates both sides of the Diagram relationship.
	 */
	public final void removeDiagrams() {
		if( diagrams != null ) {
			// Only back references are cleared while iterating. The collection is then dropped
			// whole rather than shrunk during iteration.
			Iterator iterator = diagrams.iterator();
			while( iterator.hasNext() ) {
				 ((MIRDiagram)iterator.next()).hasDesignPackage = null;
			}
			diagrams = null;
		}
	}
	
	/**
	 * StoreModel for this element.
	 */
	protected transient MIRStoreModel hasStoreModel = null;
	
	/**
	 * Add a StoreModel.
	 *
	 * <p> Updates both sides of the StoreModel relationship (this is, the <em>attacher
	 * function</em>).
	 *
	 * @param hasStoreModel a non-<code>null</code> StoreModel which is not <code>this</code>.
	 *        This instance must not be already linked to a StoreModel.
	 * @throws IllegalArgumentException if any restriction is violated.
	 */
	public final void addStoreModel( MIRStoreModel hasStoreModel ) {
		if( hasStoreModel == null ) {
			throw new IllegalArgumentException(
					MIRSDK.CANNOT_ADD_NULL.getMessage(
							"DesignPackage", "StoreModel" ) );
		}
		if( hasStoreModel._equals( this ) ) {
			throw new IllegalArgumentException(
					MIRSDK.CANNOT_ADD_SELF.getMessage(
							"DesignPackage", "StoreModel" ) );
		}
		if( this.hasStoreModel != null ) {
			if( this.hasStoreModel._equals( hasStoreModel ) ) {
				throw new IllegalArgumentException(
						MIRSDK.CANNOT_ADD_TWICE.getMessage(
								"DesignPackage", "StoreModel" ) );
			}
			throw new IllegalArgumentException(
					MIRSDK.ALREADY_LINKED.getMessage(
							"DesignPackage", "StoreModel" ) );
		}
		
		// Attacher function
		if( hasStoreModel.designPackages != null
				&& !hasStoreModel._allowName( hasStoreModel.designPackages, this ) ) {
			throw new IllegalArgumentException(
					MIRSDK.NAME_COLLISION.getMessage(
							"StoreModel", hasStoreModel.getPath(),
							"DesignPackage", "Object", getName() ) );
		}
		// Set only after the name check, so a collision leaves both sides unlinked.
		this.hasStoreModel = hasStoreModel;
		// Uses the accessor rather than the field, since the StoreModel's collection may still be
		// null.
		hasStoreModel.getDesignPackageCollection().add(this);
	}
	
	/**
	 * Get the StoreModel for this DesignPackage.
	 *
	 * @return StoreModel of this DesignPackage.
	 */
	public final MIRStoreModel getStoreModel()
	{
		return( this.hasStoreModel );
	}
	
	/**
	 * Remove the StoreModel from this DesignPackage.
	 *
	 * <p> Updates both sides of the StoreModel relationship.
	 *
	 * @return <code>true</code> if the StoreModel was successfully removed, <code>false</code> if
	 *         otherwise.
	 */
	public final boolean removeStoreModel() {
		if( this.hasStoreModel != null ) {
			// While linked, this package is in the StoreModel's collection, so that collection is
			// non-null here. It is reset to null once empty, the same rule as for diagrams.
			this.hasStoreModel.designPackages.remove( this );
			if (this.hasStoreModel.designPackages.isEmpty())
				this.hasStoreModel.designPackages = null;
			this.hasStoreModel = null;
			return true;
		}
		return false;
	}
	
	/**
	 * Filled in when the class loads. The null check in staticGetMetaClass makes every later call
	 * return this same instance.
	 */
	private static MIRMetaClass metaClass = staticGetMetaClass();
	
	/**
	 * @see MIR_Object#staticGetMetaClass()
	 */
	public static MIRMetaClass staticGetMetaClass() {
		if( metaClass == null ) {
			// Built on MIRPackage's meta class, so the inherited description comes first and this
			// class adds to it.
			metaClass = new MIRMetaClass(
					MIRPackage.staticGetMetaClass(),
					MIRElementType.DESIGN_PACKAGE,
					"DesignPackage",
					false );
			// The default of false matches the initial value of aUserDefined.
			new MIRMetaAttribute(
					metaClass,
					MIRAttributeType.DESIGN_PACKAGE__USER_DEFINED,
					"UserDefined",
					"java.lang.Boolean",
					null,
					new Boolean( false ) );
			new MIRMetaLink(
					metaClass,
					(short) 309,
					"DefaultDiagram",
					true,
					(byte) 1,
					MIRElementType.DIAGRAM,
					(short) 273 );
			new MIRMetaLink(
					metaClass,
					(short) 196,
					"Diagram",
					false,
					(byte) 3,
					MIRElementType.DIAGRAM,
					(short) 88 );
			new MIRMetaLink(
					metaClass,
					(short) 786,
					"StoreModel",
					true,
					(byte) 2,
					MIRElementType.STORE_MODEL,
					(short) 785 );
		}
		return metaClass;
	}
	
	/**
	 * @see MIR_Object#getMetaClass()
	 */
	public MIRMetaClass getMetaClass() {
		return staticGetMetaClass();
	}
	
	/**
	 * Checks whether the current name of this element is valid, including its uniqueness among
	 * the DesignPackages of its StoreModel.
	 *
	 * @return <code>true</code> if the name follows the restrictions presented by this
	 *         element, <code>false</code> if otherwise.
	 */
	protected boolean _isValidName() {
		if( this.hasStoreModel != null ) {
			// Uniqueness among the StoreModel's DesignPackages is checked first. The inherited
			// name rules apply only if it passes.
			if( !this.hasStoreModel._allowName(this.hasStoreModel.designPackages, this) ) {
				return false;
			}
		}
		return super._isValidName();
	}
	
	/**
	 * Renames this element, also updating its entry in the StoreModel's DesignPackage collection.
	 *
	 * @param name the new name.
	 */
	protected void _rename( String name ) {
		if( this.hasStoreModel != null ) {
			// The StoreModel's collection is updated before the superclass rename, while this
			// element still carries its old name.
			this.hasStoreModel.designPackages.rename( this, name );
		}
		// Without a StoreModel, only the inherited rename takes place.
		super._rename( name );
	}
	
}
