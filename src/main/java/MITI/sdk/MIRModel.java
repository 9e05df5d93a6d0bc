package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public abstract class MIRModel extends MIRSystemPackage {

	@Override
	public short getElementType() { return MIRElementType.MODEL; }

	/**
	 * Allows to fill this object base on another object.
	 * The other can be any superclass, sibling or sub-class
	 * @param pSource - The object to take attribute values from
	 */
	@Override
	public void setFrom(MIR_Object pSource) {
		// Inherited attributes are copied first. The Model-specific ones below are then set
		// through the setters, so nulls from the source become defaults.
		super.setFrom(pSource);
		// 218 is this class's element type, so the Model attributes are copied only from a Model
		// or a subclass. Other sources contribute only what super.setFrom copies.
		if (pSource.isInstanceOf(MIRElementType.MODEL)) {
			setAuthor(((MIRModel) pSource).getAuthor());
			setCreationTime(((MIRModel) pSource).getCreationTime());
			setModificationTime(((MIRModel) pSource).getModificationTime());
			setModifier(((MIRModel) pSource).getModifier());
		}
	}

	@Override
	public MIRObject getParent() {
		// Content is checked before Version, so a model linked to both reports its Content as
		// parent. getParentCount still counts both.
		if (hasContent != null)
			return hasContent;
		if (hasVersion != null)
			return hasVersion;

		return super.getParent();
	}

	@Override
	public int getParentCount() {
		// Each of Content and Version adds 1 when set. A model with both and one inherited parent
		// returns 3, even though getParent returns only one of them.
		return (hasContent != null ? 1 : 0) +
			   (hasVersion != null ? 1 : 0) +
			   super.getParentCount();
	}

	/**
	 * Person or organization responsible for the model creation/modification
	 */
	protected transient String aAuthor = "";

	/**
	 * Null is stored as "", so getAuthor never returns null.
	 */
	public final void setAuthor(String pAuthor) {
		if (pAuthor == null)
			aAuthor = "";
		else
			aAuthor = pAuthor;
	}

	public final String getAuthor() {
		return aAuthor;
	}

	/**
	 * DateTime of creation
	 */
	protected transient MIRDate aCreationTime = MIRDate.NONE;

	/**
	 * Null is stored as MIRDate.NONE, so getCreationTime never returns null and callers test for
	 * NONE instead.
	 */
	public final void setCreationTime(MIRDate pCreationTime) {
		if (pCreationTime == null)
			aCreationTime = MIRDate.NONE;
		else
			aCreationTime = pCreationTime;
	}

	public final MIRDate getCreationTime() {
		return aCreationTime;
	}

	/**
	 * DateTime of last modification
	 */
	protected transient MIRDate aModificationTime = MIRDate.NONE;

	/**
	 * Null becomes MIRDate.NONE, as for the creation time.
	 */
	public final void setModificationTime(MIRDate pModificationTime) {
		if (pModificationTime == null)
			aModificationTime = MIRDate.NONE;
		else
			aModificationTime = pModificationTime;
	}

	public final MIRDate getModificationTime() {
		return aModificationTime;
	}

	/**
	 * Person or organization responsible for the model modification
	 */
	protected transient String aModifier = "";

	/**
	 * Null is stored as "", so getModifier never returns null.
	 */
	public final void setModifier(String pModifier) {
		if (pModifier == null)
			aModifier = "";
		else
			aModifier = pModifier;
	}

	public final String getModifier() {
		return aModifier;
	}

	/**
	 * Inverse of Content.hasModel
	 * Tree navigation
	 * Content on the first level
	 */
	protected transient MIRContent hasContent = null;

	/**
	 * Adds a Content to this Model
	 * @param pContent - Content to add
	 */
	public final void addContent(MIRContent pContent) {
		if (pContent == null) // null
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Model", "Content"));

		// Guards against linking the model to itself before any state is touched.
		if (pContent._equals(this)) // same object
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Model", "Content"));

		// Content is single-valued. A second add fails even with a different object, so
		// removeContent must be called before replacing it.
		if (hasContent != null) { // already content
			if (hasContent._equals(pContent)) // already same content
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Model", "Content"));

			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Model", "Content"));
		}

		// This check stops a Content from being owned by two models. Its back link would otherwise
		// point at only one of them.
		if (pContent.hasModel != null) // already a content parent
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Content", "Model"));

		// Both ends of the link are set together. removeContent clears both, which keeps
		// hasContent and hasModel mutual.
		hasContent = pContent;
		pContent.hasModel = this;
	}

	public final MIRContent getContent() {
		return hasContent;
	}

	public final boolean removeContent() {
		if (hasContent != null) {
			// The back link is cleared while hasContent still refers to the child. Reversing these
			// two lines would dereference null.
			hasContent.hasModel = null;
			hasContent = null;
			return true;
		}
		return false;
	}

	/**
	 * Inverse of MetadataOrigin.hasModel
	 * Tree navigation
	 * MetadataOrigin on the first level
	 */
	protected transient MIRMetadataOrigin hasMetadataOrigin = null;

	/**
	 * Adds a MetadataOrigin to this Model
	 * @param pMetadataOrigin - MetadataOrigin to add
	 */
	public final void addMetadataOrigin(MIRMetadataOrigin pMetadataOrigin) {
		if (pMetadataOrigin == null) // null
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Model", "MetadataOrigin"));

		if (pMetadataOrigin._equals(this)) // same object
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Model", "MetadataOrigin"));

		// MetadataOrigin follows the same single-valued rules as Content. It is not consulted by
		// getParent or getParentCount.
		if (hasMetadataOrigin != null) { // already metadataOrigin
			if (hasMetadataOrigin._equals(pMetadataOrigin)) // already same metadataOrigin
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Model", "MetadataOrigin"));

			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Model", "MetadataOrigin"));
		}

		if (pMetadataOrigin.hasModel != null) // already a metadataOrigin parent
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("MetadataOrigin", "Model"));

		hasMetadataOrigin = pMetadataOrigin;
		pMetadataOrigin.hasModel = this;
	}

	public final MIRMetadataOrigin getMetadataOrigin() {
		return hasMetadataOrigin;
	}

	public final boolean removeMetadataOrigin() {
		if (hasMetadataOrigin != null) {
			hasMetadataOrigin.hasModel = null;
			hasMetadataOrigin = null;
			return true;
		}
		return false;
	}

	/**
	 * Inverse of PropertyElementTypeScope.hasModel
	 * Tree navigation
	 */
	protected transient MIRObjectCollection<MIRPropertyElementTypeScope>
		propertyElementTypeScopes = null;

	/**
	 * Creates the collection lazily, sorted and keyed by Name. External code should add only after
	 * the same checks the add methods perform.
	 */
	protected MIRObjectCollection<MIRPropertyElementTypeScope>
		getPropertyElementTypeScopeCollection() {

		propertyElementTypeScopes = MIRObjectCollections.get(
			propertyElementTypeScopes,
			MIRSdkCollection.Type.NAME);

		return propertyElementTypeScopes;
	}

	/**
	 * @return A sorted collection of PropertyElementTypeScope contained
	 */
	public
	SortedSet<MIRPropertyElementTypeScope>
		getPropertyElementTypeScopes() {

		return MIRObjectCollections.sortedSet(propertyElementTypeScopes);
	}

	/**
	 * Adds a PropertyElementTypeScope to this Model
	 * @param pPropertyElementTypeScope - PropertyElementTypeScope to add
	 */
	public final void addPropertyElementTypeScope(
		MIRPropertyElementTypeScope pPropertyElementTypeScope) {

		if (pPropertyElementTypeScope == null) // null
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Model", "PropertyElementTypeScope"));

		if (pPropertyElementTypeScope._equals(this)) // same object
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Model", "PropertyElementTypeScope"));

		if (pPropertyElementTypeScope.hasModel != null) // already a propertyElementTypeScope parent
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("PropertyElementTypeScope", "Model"));

		// A null collection means there are no children yet. The first element can never be a
		// duplicate or collide by name, so these checks are skipped.
		if (propertyElementTypeScopes != null) {
			if (propertyElementTypeScopes.contains(pPropertyElementTypeScope)) // only if not already contained
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Model", "PropertyElementTypeScope"));

			// The collection is keyed by Name, so two scopes with the same name are rejected
			// rather than one hiding the other in getPropertyElementTypeScope.
			if (!_allowName(propertyElementTypeScopes, pPropertyElementTypeScope))
				throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Model", getPath(),
					"PropertyElementTypeScope", "Name", pPropertyElementTypeScope.getPath()));
		}

		// The collection is created only here, after every check has passed. A rejected add
		// therefore never leaves an empty collection behind.
		getPropertyElementTypeScopeCollection().add(pPropertyElementTypeScope);

		pPropertyElementTypeScope.hasModel = this;
	}

	/**
	 * Adds a PropertyElementTypeScope to this Model
	 * If a name collision happens '/' is used to uniquify the name
	 * @param pPropertyElementTypeScope - PropertyElementTypeScope to add
	 * @return 'true' if the name collision forced addition with another name
	 */
	public final boolean addPropertyElementTypeScopeUniqueName(
		MIRPropertyElementTypeScope pPropertyElementTypeScope) {

		return addPropertyElementTypeScopeUniqueName(pPropertyElementTypeScope, '/');
	}

	/**
	 * Adds a PropertyElementTypeScope to this Model
	 * If a name collision happens the 'separator' is used to uniquify the name
	 * @param pPropertyElementTypeScope - PropertyElementTypeScope to add
	 * @param separator - The character used to uniquify the name
	 * @return 'true' if the name collision forced addition with another name
	 */
	public final boolean addPropertyElementTypeScopeUniqueName(
		MIRPropertyElementTypeScope pPropertyElementTypeScope,
		char separator) {

		if (pPropertyElementTypeScope == null) // null
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Model", "PropertyElementTypeScope"));

		if (pPropertyElementTypeScope._equals(this)) // same object
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Model", "PropertyElementTypeScope"));

		if (pPropertyElementTypeScope.hasModel != null) // already a propertyElementTypeScope parent
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("PropertyElementTypeScope", "Model"));

		// This only reports a forced rename. Duplicates and foreign owners still throw, as in
		// addPropertyElementTypeScope.
		boolean nameChanged = false;

		if (propertyElementTypeScopes != null) {
			if (propertyElementTypeScopes.contains(pPropertyElementTypeScope)) // only if not already contained
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Model", "PropertyElementTypeScope"));

			// On a name clash the child is renamed before insertion. The collection is keyed by
			// name, so adding first would file it under the clashing name.
			if (!_allowName(propertyElementTypeScopes, pPropertyElementTypeScope)) {
				pPropertyElementTypeScope._rename(pPropertyElementTypeScope._setUniqueName(propertyElementTypeScopes, separator));
				nameChanged = true;
			}
		}

		getPropertyElementTypeScopeCollection().add(pPropertyElementTypeScope);

		pPropertyElementTypeScope.hasModel = this;

		return nameChanged;
	}

	/**
	 * @return The number of propertyElementTypeScopes
	 */
	public final int getPropertyElementTypeScopeCount() {
		if (propertyElementTypeScopes != null)
			return propertyElementTypeScopes.size();

		return 0;
	}

	/**
	 * Test presence of a PropertyElementTypeScope in this Model
	 * @return 'true' if the Model contains the PropertyElementTypeScope, false otherwise
	 */
	public final boolean containsPropertyElementTypeScope(
		MIRPropertyElementTypeScope pPropertyElementTypeScope) {
		// This is null-safe for both the argument and an absent collection, and answers false in
		// either case.
		return pPropertyElementTypeScope != null &&
			   propertyElementTypeScopes != null &&
			   propertyElementTypeScopes.contains(pPropertyElementTypeScope);
	}

	/**
	 * Returns the first PropertyElementTypeScope with the name specified
	 * @param Name - The PropertyElementTypeScope name
	 * @return The PropertyElementTypeScope or null
	 */
	public final MIRPropertyElementTypeScope getPropertyElementTypeScope(String Name) {
		// Returns null both when no scope has this name and when there are no scopes at all.
		if (propertyElementTypeScopes != null)
			return propertyElementTypeScopes.get(Name);

		return null;
	}

	/**
	 * Returns an iterator on the propertyElementTypeScopes collection
	 * @return The iterator on the propertyElementTypeScopes collection
	 */
	public final Iterator<MIRPropertyElementTypeScope> getPropertyElementTypeScopeIterator() {
		if (propertyElementTypeScopes != null)
			return propertyElementTypeScopes.iterator();

		// Returns an empty iterator instead of null, so callers can loop without a null check.
		return MIRObjectCollections.<MIRPropertyElementTypeScope>emptySet().iterator();
	}

	/**
	 * Remove a PropertyElementTypeScope in this Model
	 * Remove the PropertyElementTypeScope from its parent and set the link to null
	 * @param pPropertyElementTypeScope - The PropertyElementTypeScope to remove
	 * @return True if the PropertyElementTypeScope was removed, false otherwise
	 */
	public final boolean removePropertyElementTypeScope(MIRPropertyElementTypeScope pPropertyElementTypeScope) {
		if (pPropertyElementTypeScope != null &&
			propertyElementTypeScopes != null) {
			if (propertyElementTypeScopes.remove(pPropertyElementTypeScope)) {
				pPropertyElementTypeScope.hasModel = null;
				// An emptied collection is dropped back to null. Count, contains, get and the
				// iterator all treat null as empty, so both states must mean "no children".
				if (propertyElementTypeScopes.isEmpty())
					propertyElementTypeScopes = null;
				return true;
			}
		}

		return false;
	}

	/**
	 * Removes all PropertyElementTypeScope from this Model
	 */
	public final void removePropertyElementTypeScopes() {
		if (propertyElementTypeScopes != null) {
			// Every child's back link is cleared before the collection is dropped. Otherwise the
			// children would still name this model and could not be added elsewhere.
			Iterator<MIRPropertyElementTypeScope> i = propertyElementTypeScopes.iterator();
			while (i.hasNext())
				i.next().hasModel = null;

			propertyElementTypeScopes = null;
		}
	}

	/**
	 * Inverse of StoreConnection.hasModel
	 * Tree navigation
	 */
	protected transient MIRObjectCollection<MIRStoreConnection>
		storeConnections = null;

	protected MIRObjectCollection<MIRStoreConnection>
		getStoreConnectionCollection() {

		// Store connections are keyed by physical name, so collisions and lookups use
		// PhysicalName, not Name.
		storeConnections = MIRObjectCollections.get(
			storeConnections,
			MIRSdkCollection.Type.PHYSICAL_NAME);

		return storeConnections;
	}

	/**
	 * @return A sorted collection of StoreConnection contained
	 */
	public
	SortedSet<MIRStoreConnection>
		getStoreConnections() {

		return MIRObjectCollections.sortedSet(storeConnections);
	}

	/**
	 * Adds a StoreConnection to this Model
	 * @param pStoreConnection - StoreConnection to add
	 */
	public final void addStoreConnection(
		MIRStoreConnection pStoreConnection) {

		if (pStoreConnection == null) // null
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Model", "StoreConnection"));

		if (pStoreConnection._equals(this)) // same object
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Model", "StoreConnection"));

		if (pStoreConnection.hasModel != null) // already a storeConnection parent
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StoreConnection", "Model"));

		if (storeConnections != null) {
			if (storeConnections.contains(pStoreConnection)) // only if not already contained
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Model", "StoreConnection"));

			// The collision check compares physical names. Two connections with the same Name but
			// different physical names are both accepted.
			if (!_allowName(storeConnections, pStoreConnection))
				throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Model", getPath(),
					"StoreConnection", "PhysicalName", pStoreConnection.getPath()));
		}

		getStoreConnectionCollection().add(pStoreConnection);

		pStoreConnection.hasModel = this;
	}

	/**
	 * Adds a StoreConnection to this Model
	 * If a name collision happens '/' is used to uniquify the name
	 * @param pStoreConnection - StoreConnection to add
	 * @return 'true' if the name collision forced addition with another name
	 */
	public final boolean addStoreConnectionUniqueName(
		MIRStoreConnection pStoreConnection) {

		return addStoreConnectionUniqueName(pStoreConnection, '/');
	}

	/**
	 * Adds a StoreConnection to this Model
	 * If a name collision happens the 'separator' is used to uniquify the name
	 * @param pStoreConnection - StoreConnection to add
	 * @param separator - The character used to uniquify the name
	 * @return 'true' if the name collision forced addition with another name
	 */
	public final boolean addStoreConnectionUniqueName(
		MIRStoreConnection pStoreConnection,
		char separator) {

		if (pStoreConnection == null) // null
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Model", "StoreConnection"));

		if (pStoreConnection._equals(this)) // same object
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Model", "StoreConnection"));

		if (pStoreConnection.hasModel != null) // already a storeConnection parent
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StoreConnection", "Model"));

		boolean nameChanged = false;

		if (storeConnections != null) {
			if (storeConnections.contains(pStoreConnection)) // only if not already contained
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Model", "StoreConnection"));

			if (!_allowName(storeConnections, pStoreConnection)) {
				// Renaming happens before insertion, for the same reason as with property element
				// type scopes.
				pStoreConnection._rename(pStoreConnection._setUniqueName(storeConnections, separator));
				nameChanged = true;
			}
		}

		getStoreConnectionCollection().add(pStoreConnection);

		pStoreConnection.hasModel = this;

		return nameChanged;
	}

	/**
	 * @return The number of storeConnections
	 */
	public final int getStoreConnectionCount() {
		if (storeConnections != null)
			return storeConnections.size();

		return 0;
	}

	/**
	 * Test presence of a StoreConnection in this Model
	 * @return 'true' if the Model contains the StoreConnection, false otherwise
	 */
	public final boolean containsStoreConnection(
		MIRStoreConnection pStoreConnection) {
		return pStoreConnection != null &&
			   storeConnections != null &&
			   storeConnections.contains(pStoreConnection);
	}

	/**
	 * Returns the first StoreConnection with the name specified
	 * @param PhysicalName - The StoreConnection name
	 * @return The StoreConnection or null
	 */
	public final MIRStoreConnection getStoreConnection(String PhysicalName) {
		if (storeConnections != null)
			return storeConnections.get(PhysicalName);

		return null;
	}

	/**
	 * Returns an iterator on the storeConnections collection
	 * @return The iterator on the storeConnections collection
	 */
	public final Iterator<MIRStoreConnection> getStoreConnectionIterator() {
		if (storeConnections != null)
			return storeConnections.iterator();

		return MIRObjectCollections.<MIRStoreConnection>emptySet().iterator();
	}

	/**
	 * Remove a StoreConnection in this Model
	 * Remove the StoreConnection from its parent and set the link to null
	 * @param pStoreConnection - The StoreConnection to remove
	 * @return True if the StoreConnection was removed, false otherwise
	 */
	public final boolean removeStoreConnection(MIRStoreConnection pStoreConnection) {
		if (pStoreConnection != null &&
			storeConnections != null) {
			if (storeConnections.remove(pStoreConnection)) {
				pStoreConnection.hasModel = null;
				if (storeConnections.isEmpty())
					storeConnections = null;
				return true;
			}
		}

		return false;
	}

	/**
	 * Removes all StoreConnection from this Model
	 */
	public final void removeStoreConnections() {
		if (storeConnections != null) {
			Iterator<MIRStoreConnection> i = storeConnections.iterator();
			while (i.hasNext())
				i.next().hasModel = null;

			storeConnections = null;
		}
	}

	/**
	 * Inverse of Type.hasModel
	 * Tree navigation
	 */
	protected transient MIRObjectCollection<MIRType> types = null;

	protected MIRObjectCollection<MIRType>
		getTypeCollection() {

		// Types are keyed by object, not by name. That is why addType has no name-collision check
		// and getType's Name argument goes to an object-keyed collection.
		types = MIRObjectCollections.get(
			types,
			MIRSdkCollection.Type.OBJECT);

		return types;
	}

	/**
	 * @return A sorted collection of Type contained
	 */
	public
	SortedSet<MIRType>
		getTypes() {

		return MIRObjectCollections.sortedSet(types);
	}

	/**
	 * Adds a Type to this Model
	 * @param pType - Type to add
	 */
	public final void addType(
		MIRType pType) {

		if (pType == null) // null
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Model", "Type"));

		if (pType._equals(this)) // same object
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Model", "Type"));

		if (pType.hasModel != null) // already a type parent
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Type", "Model"));

		// Only identity duplicates are rejected here. Two distinct types with equal names may both
		// be added.
		if (types != null) {
			if (types.contains(pType)) // only if not already contained
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Model", "Type"));
		}

		getTypeCollection().add(pType);

		pType.hasModel = this;
	}

	/**
	 * @return The number of types
	 */
	public final int getTypeCount() {
		if (types != null)
			return types.size();

		return 0;
	}

	/**
	 * Test presence of a Type in this Model
	 * @return 'true' if the Model contains the Type, false otherwise
	 */
	public final boolean containsType(
		MIRType pType) {
		return pType != null &&
			   types != null &&
			   types.contains(pType);
	}

	/**
	 * Returns the first Type with the name specified
	 * @param Name - The Type name
	 * @return The Type or null
	 */
	public final MIRType getType(String Name) {
		if (types != null)
			return types.get(Name);

		return null;
	}

	/**
	 * Returns an iterator on the types collection
	 * @return The iterator on the types collection
	 */
	public final Iterator<MIRType> getTypeIterator() {
		if (types != null)
			return types.iterator();

		return MIRObjectCollections.<MIRType>emptySet().iterator();
	}

	/**
	 * Remove a Type in this Model
	 * Remove the Type from its parent and set the link to null
	 * @param pType - The Type to remove
	 * @return True if the Type was removed, false otherwise
	 */
	public final boolean removeType(MIRType pType) {
		if (pType != null &&
			types != null) {
			if (types.remove(pType)) {
				pType.hasModel = null;
				if (types.isEmpty())
					types = null;
				return true;
			}
		}

		return false;
	}

	/**
	 * Removes all Type from this Model
	 */
	public final void removeTypes() {
		if (types != null) {
			Iterator<MIRType> i = types.iterator();
			while (i.hasNext())
				i.next().hasModel = null;

			types = null;
		}
	}

	/**
	 * Inverse of Version.hasModel
	 * Tree navigation
	 * Version on the first level
	 */
	protected transient MIRVersion hasVersion = null;

	/**
	 * Adds a Version to this Model
	 * @param pVersion - Version to add
	 */
	public final void addVersion(MIRVersion pVersion) {
		if (pVersion == null) // null
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Model", "Version"));

		if (pVersion._equals(this)) // same object
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Model", "Version"));

		// Version is single-valued. The same object gives CANNOT_ADD_TWICE and a different one
		// gives ALREADY_LINKED; either way removeVersion must come first.
		if (hasVersion != null) { // already version
			if (hasVersion._equals(pVersion)) // already same version
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Model", "Version"));

			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Model", "Version"));
		}

		if (pVersion.hasModel != null) // already a version parent
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Version", "Model"));

		hasVersion = pVersion;
		pVersion.hasModel = this;
	}

	public final MIRVersion getVersion() {
		return hasVersion;
	}

	public final boolean removeVersion() {
		if (hasVersion != null) {
			// The child's back link is cleared before the field, while hasVersion is still
			// non-null.
			hasVersion.hasModel = null;
			hasVersion = null;
			return true;
		}
		return false;
	}

	/**
	 * Runs during class initialisation. The null check in staticGetMetaClass makes the build
	 * happen once, whether it is first reached from here or from getMetaClass.
	 */
	private static MIRMetaClass metaClass = staticGetMetaClass();

	public static MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
			// 218 here must match getElementType and the isInstanceOf test in setFrom.
			metaClass = new MIRMetaClass(MIRSystemPackage.staticGetMetaClass(), MIRElementType.MODEL, "Model", true);

			// The attribute defaults "" and MIRDate.NONE are the same values the fields start with
			// and the setters store for null, so a fresh or reset model matches its metadata.
			new MIRMetaAttribute(metaClass, MIRAttributeType.MODEL__AUTHOR, "Author", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.MODEL__CREATION_TIME, "CreationTime", "MITI.sdk.MIRDate", null, MIRDate.NONE);
			new MIRMetaAttribute(metaClass, MIRAttributeType.MODEL__MODIFICATION_TIME, "ModificationTime", "MITI.sdk.MIRDate", null, MIRDate.NONE);
			new MIRMetaAttribute(metaClass, MIRAttributeType.MODEL__MODIFIER, "Modifier", "java.lang.String", null, "");

			// The fourth argument is true for Content, MetadataOrigin and Version, which are held
			// in single fields, and false for the three links held in collections. Keep this
			// pairing when adding a link.
			new MIRMetaLink(metaClass, (short)838, "Content", true, (byte)2, MIRElementType.CONTENT, (short)809);
			new MIRMetaLink(metaClass, (short)177, "MetadataOrigin", true, (byte)3, MIRElementType.METADATA_ORIGIN, (short)169);
			new MIRMetaLink(metaClass, (short)175, "PropertyElementTypeScope", false, (byte)3, MIRElementType.PROPERTY_ELEMENT_TYPE_SCOPE, (short)217);
			new MIRMetaLink(metaClass, (short)783, "StoreConnection", false, (byte)3, MIRElementType.STORE_CONNECTION, (short)784);
			new MIRMetaLink(metaClass, (short)171, "Type", false, (byte)3, MIRElementType.TYPE, (short)251);
			new MIRMetaLink(metaClass, (short)839, "Version", true, (byte)2, MIRElementType.VERSION, (short)854);

		}

		return metaClass;
	}

	@Override
	public MIRMetaClass getMetaClass() {
		// Every instance shares the single static metaclass built above.
		return MIRModel.staticGetMetaClass();
	}
}
