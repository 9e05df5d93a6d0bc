package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * A User in the security model. It has an optional owning Repository, owned Bookmarks and
 * ModelUsers, and a many-to-many link with UserGroups. Each child collection is null until its
 * first child is added and goes back to null when it becomes empty, so null and empty mean the
 * same thing.
 */
public class MIRUser extends MIRSecurityObject {
    public MIRUser() {
        super();
    }

    /**
     * Copy constructor.
     * Creates a new instance of <b>MIR User</b> from the given object. This method performs
     * a shallow copy; only the attributes are copied, not the links.
     *
     * @see MIR_Object#clone()
     * @param original the object to copy
     * @throws NullPointerException if arg is <code>null</code>
     */
    public MIRUser(MIRUser original) {
        // The links start empty. setFrom copies only attributes, so the new User belongs to no
        // Repository and has no children or groups.
        super();
        setFrom(original);
    }
    
    @Override
    public Object clone() {
        // The clone shares no links with this User and has to be attached to a Repository or group
        // separately.
        return new MIRUser(this);
    }

    @Override
    public short getElementType() {
        // This must match the type id used in staticGetMetaClass and in the isInstanceOf check in
        // setFrom.
        return MIRElementType.USER;
    }

    /**
     * Updates this <b>MIR User</b> with the values from the given object.
     * This method performs a shallow copy; only the attributes are copied, not the links.
     *
     * @param original the object to copy
     * @throws NullPointerException if arg is <code>null</code>
     */
    @Override
    public void setFrom(MIR_Object original) {
        // Inherited attributes are copied first. A source that is not a User still passes its
        // inherited attributes, and the User-specific fields keep their current values.
        super.setFrom(original);
        // The cast below depends on this check. A null original throws before this point.
        if (original.isInstanceOf(MIRElementType.USER)) {
            // These setters turn null into "", so the copied fields are never null.
            this.setDistinguishedName(((MIRUser) original).getDistinguishedName());
            this.setFullName(((MIRUser) original).getFullName());
            this.setLocked(((MIRUser) original).getLocked());
            this.setPassword(((MIRUser) original).getPassword());
            this.setStatus(((MIRUser) original).getStatus());
        }
    }

    @Override
    public MIRObject getParent() {
        // The Repository, when set, takes precedence over any parent the superclass reports.
        if (hasRepository != null) {
            return hasRepository;
        }
        return super.getParent();
    }

    @Override
    public int getParentCount() {
        // Example: with a Repository set and no inherited parent, this returns 1 + 0 = 1.
        return ((hasRepository != null ? 1 : 0)) + super.getParentCount();
    }

    /**
     * The Distinguished Name of this User.
     */
    protected transient String aDistinguishedName = "";

    /**
     * The Distinguished Name of this User.
     *
     * @param value the new value. If <code>null</code>, a "" value will be used
     */
    public final void setDistinguishedName(String value) {
        // Storing "" for null means getDistinguishedName never returns null.
        if (value == null) {
            this.aDistinguishedName = "";
        } else {
            this.aDistinguishedName = value;
        }
    }

    /**
     * The Distinguished Name of this User.
     *
     * @return the value, or an empty string if no value was set.
     */
    public final String getDistinguishedName() {
        return this.aDistinguishedName;
    }

    /**
     * The name of the user
     *
     */
    protected transient String aFullName = "";

    /**
     * The name of the user
     *
     * @param value a string representing the new value for this attribute. If <code>null</code>, a "" value will be used
     */
    public final void setFullName(String value) {
        // Same null-to-"" rule as setDistinguishedName.
        if (value == null) {
            this.aFullName = "";
        } else {
            this.aFullName = value;
        }
    }

    /**
     * The name of the user
     *
     * @return the value, or an empty string if no value was set.
     */
    public final String getFullName() {
        return this.aFullName;
    }

    /**
     * Flag set to true if the User is locked.
     *
     */
    protected transient boolean aLocked = false;

    /**
     * Flag set to true if the User is locked.
     *
     * @param value a new value for this attribute.
     */
    public final void setLocked(boolean value) {
        this.aLocked = value;
    }

    /**
     * Flag set to true if the User is locked.
     *
     * @return the value of this attribute.
     */
    public final boolean getLocked() {
        return this.aLocked;
    }

    /**
     * The Password of this User.
     *
     */
    protected transient String aPassword = "";

    /**
     * The Password of this User.
     *
     * @param value a string representing the new value for this attribute. If <code>null</code>, a "" value will be used
     */
    public final void setPassword(String value) {
        // Same null-to-"" rule. The value is kept exactly as given.
        if (value == null) {
            this.aPassword = "";
        } else {
            this.aPassword = value;
        }
    }

    /**
     * The Password of this User.
     *
     * @return the value, or an empty string if no value was set.
     */
    public final String getPassword() {
        return this.aPassword;
    }

    /**
     * The current status of a user.
     *
     */
    protected transient int aStatus = 0;

    /**
     * The current status of a user.
     *
     * @param value a new value for this attribute.
     */
    public final void setStatus(int value) {
        this.aStatus = value;
    }

    /**
     * The current status of a user.
     *
     * @return the value of this attribute.
     */
    public final int getStatus() {
        return this.aStatus;
    }

    protected transient MIRObjectCollection<MIRBookmark> bookmarks = null;

    /* Collection Management */
    protected MIRObjectCollection<MIRBookmark> getBookmarkCollection() {
        // Creates the collection lazily on first use. Only add paths call this, so read-only calls
        // never allocate.
        bookmarks = MIRObjectCollections.get(bookmarks, MIRSdkCollection.Type.OBJECT);
        return bookmarks;
    }

    /**
     * Returns the Bookmarks of this User as a SortedSet.
     * 
     * @return a SortedSet containing all the children of this object.
     */
    public SortedSet<MIRBookmark> getBookmarks() {
        // bookmarks is still null here when no Bookmark was ever added, or when the last one was
        // removed.
        return MIRObjectCollections.sortedSet(bookmarks);
    }

    /**
     * Adds the Bookmark to this User.
     * The Bookmark is linked back to this User.
     *
     * @param child the Bookmark to add. Must not be null.
     * @throws IllegalArgumentException in the following cases:
     * <ul>
     * <li>The child to add is null or child to add is self
     * <li>The child is already part of this object.
     * <li>The child is already part of another object.
     * </ul>
     */
    public final void addBookmark(MIRBookmark child) {
        // Validation happens before any state changes, so a rejected Bookmark leaves both sides
        // untouched.
        if (child == null) {
        	throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("User", "Bookmark"));
        }

        if (child._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("User", "Bookmark"));
        }

        // A Bookmark has at most one owning User. A Bookmark already added here also has hasUser
        // set, so adding it again is reported by this check as already linked.
        if (child.hasUser != null) {
        	throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Bookmark", "User"));
        }

        if (bookmarks != null && bookmarks.contains(child)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("User", "Bookmark"));
        }
        
        // The collection entry and the back link are set together, keeping both sides of the link
        // in step.
        getBookmarkCollection().add(child);
        child.hasUser = this;
    }

    /**
     * Returns the number of bookmarks that compose this User.
     * 
     * @see MIRBookmark
     *
     * @return the number of elements in this object's children.
     */
    public final int getBookmarkCount() {
        if (bookmarks != null) {
            return bookmarks.size();
        } else {
            return 0;
        }
    }

    /**
     * Tests whether the given Bookmark is a child of this User.
     * 
     * @see #getBookmark(String)
     * @see #getBookmarks()
     * @see #getBookmarkCount()
     * @see #addBookmark(MIRBookmark)
     * @see #removeBookmark(MIRBookmark)
     * @see #removeBookmarks()
     *
     * @param child the Bookmark to test.
     * @return <code>true</code> if the given Bookmark is found, otherwise <code>false</code>.
     */
    public final boolean containsBookmark(MIRBookmark child) {
        // A null argument or a null collection answers false without creating the collection.
        if (child == null || bookmarks == null) {
            return false;
        } else {
            return bookmarks.contains(child);
        }
    }

    /**
     * Gets a Bookmark by name.
     * 
     * @see #containsBookmark(MIRBookmark)
     * @see #getBookmarkIterator()
     * @see #addBookmark(MIRBookmark)
     * @see #removeBookmark(MIRBookmark)
     * @see #getBookmarkCount()
     * @see #removeBookmarks()
     * 
     * @param name the name of the Bookmark requested.
     * 
     * @return the Bookmark with the given name, or null if none is found.
     */
    public final MIRBookmark getBookmark(String name) {
        if (bookmarks != null) {
            // The lookup is by name, so it relies on names being kept current through _rename.
            return bookmarks.get(name);
        }
        return null;
    }

    /**
     * Returns an Iterator that loops over the Bookmarks in Collection. 
     * 
     * @see #containsBookmark(MIRBookmark)
     * @see #getBookmark(String)
     * @see #addBookmark(MIRBookmark)
     * @see #removeBookmark(MIRBookmark)
     * @see #getBookmarkCount()
     * @see #removeBookmarks()
     *
     * @return An Iterator containing all the Bookmarks of this User.
     */
    public final Iterator<MIRBookmark> getBookmarkIterator() {
        if (bookmarks != null) {
            return bookmarks.iterator();
        } else {
            // Returns an empty iterator instead of null, so callers can loop without a null check.
            return MIRObjectCollections.emptySet().iterator();
        }
    }

    /**
     * Removes the given Bookmark from the children of this User.
     * 
     * @see #containsBookmark(MIRBookmark)
     * @see #getBookmark(String)
     * @see #addBookmark(MIRBookmark)
     * @see #getBookmarkCount()
     * @see #removeBookmarks()
     *
     * @param child the Bookmark to remove.
     * @return <code>true</code> if the Bookmark was removed, otherwise <code>false</code>.
     */
    public final boolean removeBookmark(MIRBookmark child) {
        // The short-circuit order means remove is only attempted on an existing collection, and
        // the back link is only cleared when the Bookmark really was a child.
        if (child != null && bookmarks != null && bookmarks.remove(child)) {
            child.hasUser = null;
            // Going back to null keeps the rule that an empty collection is stored as null.
            if (bookmarks.isEmpty()) {
                bookmarks = null;
            }
            return true;
        }
        
        return false;
    }

    /**
     * Removes all the Bookmarks from the children of this User.
     * 
     * @see #containsBookmark(MIRBookmark)
     * @see #getBookmark(String)
     * @see #addBookmark(MIRBookmark)
     * @see #removeBookmark(MIRBookmark)
     * @see #getBookmarkCount()
     */
    public final void removeBookmarks() {
        // Each Bookmark's back link is cleared before the collection is dropped, so none is left
        // pointing at this User. The Bookmarks themselves are not deleted.
        if (bookmarks != null) {
            Iterator<MIRBookmark> it = bookmarks.iterator();
            while (it.hasNext()) {
                MIRBookmark child = it.next();
                child.hasUser = null;
            }
            bookmarks = null;
        }
    }

    protected transient MIRObjectCollection<MIRModelUser> modelUsers = null;

    /* Collection Management */
    protected MIRObjectCollection<MIRModelUser> getModelUserCollection() {
        // Created lazily, like the Bookmark collection.
        modelUsers = MIRObjectCollections.get(modelUsers, MIRSdkCollection.Type.OBJECT);
        return modelUsers;
    }

    /**
     * Returns the ModelUsers of this User as a SortedSet.
     * 
     * @return a SortedSet containing all the children of this object.
     */
    public SortedSet<MIRModelUser> getModelUsers() {
        return MIRObjectCollections.sortedSet(modelUsers);
    }

    /**
     * Adds the ModelUser to this User.
     * The ModelUser is linked back to this User.
     *
     * @param child the ModelUser to add. Must not be null.
     * @throws IllegalArgumentException in the following cases:
     * <ul>
     * <li>The child to add is null or child to add is self
     * <li>The child is already part of this object.
     * <li>The child is already part of another object.
     * </ul>
     */
    public final void addModelUser(MIRModelUser child) {
        if (child == null) {
        	throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("User", "ModelUser"));
        }

        if (child._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("User", "ModelUser"));
        }

        // A ModelUser has at most one owning User, just as a Bookmark does.
        if (child.hasUser != null) {
        	throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ModelUser", "User"));
        }

        if (modelUsers != null && modelUsers.contains(child)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("User", "ModelUser"));
        }
        
        // Forward entry and back link are set together.
        getModelUserCollection().add(child);
        child.hasUser = this;
    }

    /**
     * Returns the number of modelUsers that compose this User.
     * 
     * @see MIRModelUser
     *
     * @return the number of elements in this object's children.
     */
    public final int getModelUserCount() {
        if (modelUsers != null) {
            return modelUsers.size();
        } else {
            return 0;
        }
    }

    /**
     * Tests whether the given ModelUser is a child of this User.
     * 
     * @see #getModelUser(String)
     * @see #getModelUsers()
     * @see #getModelUserCount()
     * @see #addModelUser(MIRModelUser)
     * @see #removeModelUser(MIRModelUser)
     * @see #removeModelUsers()
     *
     * @param child the ModelUser to test.
     * @return <code>true</code> if the given ModelUser is found, otherwise <code>false</code>.
     */
    public final boolean containsModelUser(MIRModelUser child) {
        if (child == null || modelUsers == null) {
            return false;
        } else {
            return modelUsers.contains(child);
        }
    }

    /**
     * Gets a ModelUser by name.
     * 
     * @see #containsModelUser(MIRModelUser)
     * @see #getModelUserIterator()
     * @see #addModelUser(MIRModelUser)
     * @see #removeModelUser(MIRModelUser)
     * @see #getModelUserCount()
     * @see #removeModelUsers()
     * 
     * @param name the name of the ModelUser requested.
     * 
     * @return the ModelUser with the given name, or null if none is found.
     */
    public final MIRModelUser getModelUser(String name) {
        if (modelUsers != null) {
            return modelUsers.get(name);
        }
        return null;
    }

    /**
     * Returns an Iterator that loops over the ModelUsers in Collection. 
     * 
     * @see #containsModelUser(MIRModelUser)
     * @see #getModelUser(String)
     * @see #addModelUser(MIRModelUser)
     * @see #removeModelUser(MIRModelUser)
     * @see #getModelUserCount()
     * @see #removeModelUsers()
     *
     * @return An Iterator containing all the ModelUsers of this User.
     */
    public final Iterator<MIRModelUser> getModelUserIterator() {
        if (modelUsers != null) {
            return modelUsers.iterator();
        } else {
            // Empty iterator instead of null when there are no ModelUsers.
            return MIRObjectCollections.<MIRModelUser>emptySet().iterator();
        }
    }

    /**
     * Removes the given ModelUser from the children of this User.
     * 
     * @see #containsModelUser(MIRModelUser)
     * @see #getModelUser(String)
     * @see #addModelUser(MIRModelUser)
     * @see #getModelUserCount()
     * @see #removeModelUsers()
     *
     * @param child the ModelUser to remove.
     * @return <code>true</code> if the ModelUser was removed, otherwise <code>false</code>.
     */
    public final boolean removeModelUser(MIRModelUser child) {
        // Same order as removeBookmark: the back link is cleared only after a successful remove.
        if (child != null && modelUsers != null && modelUsers.remove(child)) {
            child.hasUser = null;
            if (modelUsers.isEmpty()) {
                modelUsers = null;
            }
            return true;
        } 
        
        return false;
    }

    /**
     * Removes all the ModelUsers from the children of this User.
     * 
     * @see #containsModelUser(MIRModelUser)
     * @see #getModelUser(String)
     * @see #addModelUser(MIRModelUser)
     * @see #removeModelUser(MIRModelUser)
     * @see #getModelUserCount()
     */
    public final void removeModelUsers() {
        // Clears every back link, then drops the collection.
        if (modelUsers != null) {
            Iterator<MIRModelUser> it = modelUsers.iterator();
            while (it.hasNext()) {
                MIRModelUser child = it.next();
                child.hasUser = null;
            }
            modelUsers = null;
        }
    }

    protected transient MIRRepository hasRepository = null;

    /**
     * Sets the Repository of this User.
     * This method adds this User to the children of the given Repository.
     * 
     * @see 	#getRepository()
     * @see 	#removeRepository()
     *
     * @param parent the Repository of this User.
     * @throws IllegalArgumentException if parent is null, parent is self, parent is already part of this object, the Repository is already part of another object, or the name collides with another User of the Repository.
     */
    public final void addRepository(MIRRepository parent) {
        // All checks run before either side of the link is touched.
        if (parent == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("User", "Repository"));
        }

        if (parent._equals(this)) {
        	throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("User", "Repository"));
        }

        // A User has at most one Repository. The same Repository gives CANNOT_ADD_TWICE, and a
        // different one gives ALREADY_LINKED. Call removeRepository first to move a User.
        if (hasRepository != null) {
        	if(hasRepository._equals(parent)) {
        		throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("User", "Repository"));
        	} else {
        		throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("User", "Repository"));
        	}
        }

        // The name check is skipped when the Repository has no users yet, since nothing can
        // collide then.
        if( parent.users != null && !parent._allowName(parent.users, this)) {
            throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Repository", parent.getPath(), "User", "Object", getName()));
        }

        // Both sides are set here, so every User with hasRepository set is in that Repository's
        // users collection.
        hasRepository = parent;
        parent.getUserCollection().add(this);
    }

    /**
     * Returns the current Repository of this User.
     * 
     * @see #addRepository(MIRRepository)
     * @see #removeRepository()
     *
     * @return the current Repository of this User.
     */
    public final MIRRepository getRepository() {
        return hasRepository;
    }

    /**
     * Unsets the Repository of this User.
     * This method removes this User from the children of the current Repository.
     * 
     * @see #addRepository(MIRRepository)
     * @see #getRepository()
     *
     * @return <code>true</code> if a Repository was unset, otherwise <code>false</code>.
     */
    public final boolean removeRepository() {
        if (hasRepository != null) {
			// Because addRepository always adds this User to users, users is non-null here while
			// hasRepository is set.
			hasRepository.users.remove(this);
			// An empty users collection goes back to null, following the same rule as the
			// collections in this class.
			if (hasRepository.users.isEmpty()) {
			    hasRepository.users = null;
			}	
			hasRepository = null;
			return true;
        }
        
        return false;
    }

    protected transient MIRObjectCollection<MIRUserGroup> userGroups = null;

    /* Collection Management */
    protected MIRObjectCollection<MIRUserGroup> getUserGroupCollection() {
    	// Created lazily, like the other child collections.
    	userGroups = MIRObjectCollections.get(userGroups, MIRSdkCollection.Type.OBJECT);
        return userGroups;
    }

    /**
     * Returns the UserGroups of this User as a SortedSet.
     * 
     * @return a SortedSet containing all the children of this object.
     */
    public SortedSet<MIRUserGroup> getUserGroups() {
        return MIRObjectCollections.sortedSet(userGroups);
    }

    /**
     * Adds the UserGroup to this User.
     * This User is also added to the users of the UserGroup.
     *
     * @param child the UserGroup to add. Must not be null.
     * @throws IllegalArgumentException in the following cases:
     * <ul>
     * <li>The child to add is null or child to add is self
     * <li>The child is already part of this object.
     * </ul>
     */
    public final void addUserGroup(MIRUserGroup child) {
        // UserGroup membership is many-to-many. Unlike Bookmarks there is no owner check, so a
        // User may belong to any number of groups.
        if (child == null) {
        	throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("User", "UserGroup"));
        }

        if (child._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("User", "UserGroup"));
        }

        if (userGroups != null && userGroups.contains(child)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("User", "UserGroup"));
        }
        
        // Both collections are updated directly. Calling child.addUser here instead would add the
        // group to this User's collection a second time.
        getUserGroupCollection().add(child);
        child.getUserCollection().add(this);
    }

    /**
     * Returns the number of userGroups that compose this User.
     * 
     * @see MIRUserGroup
     *
     * @return the number of elements in this object's children.
     */
    public final int getUserGroupCount() {
        if (userGroups != null) {
            return userGroups.size();
        } else {
            return 0;
        }
    }

    /**
     * Tests whether the given UserGroup is a child of this User.
     * 
     * @see #getUserGroup(String)
     * @see #getUserGroups()
     * @see #getUserGroupCount()
     * @see #addUserGroup(MIRUserGroup)
     * @see #removeUserGroup(MIRUserGroup)
     * @see #removeUserGroups()
     *
     * @param child the UserGroup to test.
     * @return <code>true</code> if the given UserGroup is found, otherwise <code>false</code>.
     */
    public final boolean containsUserGroup(MIRUserGroup child) {
        if(child == null || userGroups == null ) {
            return false;
        } else {
            return userGroups.contains( child );
        }
    }

    /**
     * Gets a UserGroup by name.
     * 
     * @see #containsUserGroup(MIRUserGroup)
     * @see #getUserGroupIterator()
     * @see #addUserGroup(MIRUserGroup)
     * @see #removeUserGroup(MIRUserGroup)
     * @see #getUserGroupCount()
     * @see #removeUserGroups()
     * 
     * @param name the name of the UserGroup requested.
     * 
     * @return the UserGroup with the given name, or null if none is found.
     */
    public final MIRUserGroup getUserGroup(String name) {
        if (userGroups != null) {
            return userGroups.get(name);
        }
        return null;
    }

    /**
     * Returns an Iterator that loops over the UserGroups in Collection. 
     * 
     * @see #containsUserGroup(MIRUserGroup)
     * @see #getUserGroup(String)
     * @see #addUserGroup(MIRUserGroup)
     * @see #removeUserGroup(MIRUserGroup)
     * @see #getUserGroupCount()
     * @see #removeUserGroups()
     *
     * @return An Iterator containing all the UserGroups of this User.
     */
    public final Iterator<MIRUserGroup> getUserGroupIterator() {
        if(userGroups != null) {
            return userGroups.iterator();
        } else {
            return MIRObjectCollections.<MIRUserGroup>emptySet().iterator();
        }
    }

    /**
     * Removes the given UserGroup from the children of this User.
     * This User is also removed from the users of the UserGroup.
     * 
     * @see #containsUserGroup(MIRUserGroup)
     * @see #getUserGroup(String)
     * @see #addUserGroup(MIRUserGroup)
     * @see #getUserGroupCount()
     * @see #removeUserGroups()
     *
     * @param child the UserGroup to remove.
     * @return <code>true</code> if the UserGroup was removed, otherwise <code>false</code>.
     */
    public final boolean removeUserGroup(MIRUserGroup child) {
        // The group's users collection is non-null here because addUserGroup and
        // MIRUserGroup.addUser always fill both sides.
        if (child != null && userGroups != null && userGroups.remove( child )) {
    		child.users.remove(this);
    		// Both sides are reset to null when they become empty.
    		if (child.users.isEmpty()) {
    		    child.users = null;
    		}
            if(userGroups.isEmpty()) {
                userGroups = null;
            }
            return true;
        }
        
        return false;
    }

    /**
     * Removes all the UserGroups from the children of this User.
     * This User is also removed from the users of each UserGroup.
     * 
     * @see #containsUserGroup(MIRUserGroup)
     * @see #getUserGroup(String)
     * @see #addUserGroup(MIRUserGroup)
     * @see #removeUserGroup(MIRUserGroup)
     * @see #getUserGroupCount()
     */
    public final void removeUserGroups() {
        // Removes this User from each group's side before dropping its own collection, so no group
        // keeps a one-sided link.
        if (userGroups != null) {
            Iterator<MIRUserGroup> it = userGroups.iterator();
            while (it.hasNext()) {
                MIRUserGroup child = it.next();
                child.users.remove(this);
                if (child.users.isEmpty()) {
                    child.users = null;
                }
            }
            userGroups = null;
        }
    }

    /* ------------------------------------- METAMODEL DEFINITION --------------------- */

    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Gets the internal representation of this class in the metamodel.
     *
     * @return a MIRMetaClass instance representing this class in the metamodel.
     */
    public static MIRMetaClass staticGetMetaClass() {
        // Builds the metamodel entry once. The static field initializer calls this, and later
        // calls return the cached instance.
        if (metaClass == null) {
            // Type
            metaClass = new MIRMetaClass(MIRSecurityObject.staticGetMetaClass(), MIRElementType.USER, "User", false);

            // Attributes
            new MIRMetaAttribute(metaClass, MIRAttributeType.USER__FULL_NAME, "FullName", "java.lang.String", null,
                    "");
            new MIRMetaAttribute(metaClass, MIRAttributeType.USER__PASSWORD, "Password", "java.lang.String", null,
                    "");
            new MIRMetaAttribute(metaClass, MIRAttributeType.USER__DISTINGUISHED_NAME, "DistinguishedName", "java.lang.String", null,
                    "");
            new MIRMetaAttribute(metaClass, MIRAttributeType.USER__STATUS, "Status", "java.lang.Integer", null,
                    new Integer ( 0 ) );
            new MIRMetaAttribute(metaClass, MIRAttributeType.USER__LOCKED, "Locked", "java.lang.Boolean", null,
                    new Boolean ( false) );

            // Links
            new MIRMetaLink(metaClass, (short) 1013, "Bookmark", false, (byte) 3, MIRElementType.BOOKMARK, (short) 1012);
            // Each link names its target type id and its reverse link id.
            new MIRMetaLink(metaClass, (short) 591, "ModelUser", false, (byte) 0, MIRElementType.MODEL_USER, (short) 592);
            new MIRMetaLink(metaClass, (short) 452, "Repository", true, (byte) 2, MIRElementType.REPOSITORY, (short) 451);
            // This pairs with MIRUserGroup's "User" link: this is 454 toward type 170 with reverse
            // 453, and that one is 453 toward type 176 with reverse 454. Both sides must change
            // together.
            new MIRMetaLink(metaClass, (short) 454, "UserGroup", false, (byte) 1, MIRElementType.USER_GROUP, (short) 453);
        }
        return metaClass;
    }

    /**
     * Gets the internal representation of the type of this object.
     *
     * @return a MIRMetaClass instance representing the type of this object.
     */
    @Override
    public MIRMetaClass getMetaClass() {
        // Every instance shares the same static meta class.
        return staticGetMetaClass();
    }

    @Override
    protected boolean _isValidName() {
        // A name that would clash with another User of the same Repository is invalid, whatever
        // the superclass decides.
        if( hasRepository != null && !hasRepository._allowName( hasRepository.users, this ) )
            return false;
        return super._isValidName();
    }

    @Override
    protected void _rename( String name ) {
        // The Repository and group collections look members up by name, so their entries are
        // updated here while the object still has its old name. super._rename then changes the
        // name itself.
        if( hasRepository != null )
            hasRepository.users.rename(this, name );
        // Every group holding this User has its own name-keyed entry to update.
        if( userGroups != null )
        {
            Iterator<MIRUserGroup> it = userGroups.iterator();
            while(it.hasNext()) {
                MIRUserGroup related = it.next();
                related.users.rename(this, name);
            }
        }
        super._rename(name);
    }

}
