package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * A group of Users. It has an optional Repository, an optional default ConfigurationContent, and a
 * many-to-many link with MIRUser that MIRUser maintains in the same way from its side.
 */
public class MIRUserGroup extends MIRSecurityObject {
    public MIRUserGroup() {
        super();
    }

    /**
     * Copy constructor.
     * Creates a new instance of <b>MIR UserGroup</b> from the given object. This method performs
     * a shallow copy; only the attributes are copied, not the links.
     *
     * @see MIR_Object#clone()
     * @param original the object to copy
     * @throws NullPointerException if arg is <code>null</code>
     */
    public MIRUserGroup(MIRUserGroup original) {
        // As with MIRUser, only attributes are copied, so the new group has no Repository,
        // ConfigurationContent or members.
        super();
        setFrom(original);
    }
    
    @Override
    public Object clone() {
        // The copy is unlinked and has to be attached again by the caller.
        return new MIRUserGroup(this);
    }

    @Override
    public short getElementType() {
        // This must match the type id in staticGetMetaClass and the isInstanceOf check in setFrom.
        return MIRElementType.USER_GROUP;
    }

    /**
     * Updates this <b>MIR UserGroup</b> with the values from the given object.
     * This method performs a shallow copy; only the attributes are copied, not the links.
     *
     * @param original the object to copy
     * @throws NullPointerException if arg is <code>null</code>
     */
    @Override
    public void setFrom(MIR_Object original) {
        // Inherited attributes are copied first. Business is copied only when the source is a
        // UserGroup, which also guards the cast.
        super.setFrom(original);
        if (original.isInstanceOf(MIRElementType.USER_GROUP)) {
            this.setBusiness(((MIRUserGroup) original).getBusiness());
        }
    }

    @Override
    public MIRObject getParent() {
        // The Repository is preferred as parent. The default ConfigurationContent never counts as
        // a parent here.
        if (hasRepository != null) {
            return hasRepository;
        }
        return super.getParent();
    }

    @Override
    public int getParentCount() {
        // Only the Repository adds to the count. Example: Repository set and no inherited parent
        // gives 1.
        return ((hasRepository != null ? 1 : 0)) + super.getParentCount();
    }

    /**
     * User group type. True for a business user group.
     *
     */
    protected transient boolean aBusiness = false;

    /**
     * User group type. True for a business user group.
     *
     * @param value a new value for this attribute.
     */
    public final void setBusiness(boolean value) {
        this.aBusiness = value;
    }

    /**
     * User group type. True for a business user group.
     *
     * @return the value of this attribute.
     */
    public final boolean getBusiness() {
        return this.aBusiness;
    }

    protected transient MIRConfigurationContent hasDefaultConfigurationContent = null;

    /**
     * Sets the DefaultConfigurationContent of this UserGroup.
     * This method adds this UserGroup to the children of the given DefaultConfigurationContent.
     *
     * @see 	#getDefaultConfigurationContent()
     * @see 	#removeDefaultConfigurationContent()
     *
     * @param parent the DefaultConfigurationContent of this UserGroup.
     * @throws IllegalArgumentException if parent is null, parent is self, parent is already part of this object, or the DefaultConfigurationContent is already part of another object.
     */
    public final void addDefaultConfigurationContent(MIRConfigurationContent parent) {
        // All checks run before either side changes.
        if (parent == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("UserGroup", "DefaultConfigurationContent"));
        }

        if (parent._equals(this)) {
         	throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("UserGroup", "DefaultConfigurationContent"));
        }

        // At most one default ConfigurationContent per group. The same one gives CANNOT_ADD_TWICE,
        // and another gives ALREADY_LINKED.
        if (hasDefaultConfigurationContent != null) {
            if(hasDefaultConfigurationContent._equals(parent)) {
                 throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("UserGroup", "DefaultConfigurationContent"));        		
            } else {
                 throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("UserGroup", "DefaultConfigurationContent"));        		
            }
        }

        // Unlike addRepository there is no name-collision check before linking.
        hasDefaultConfigurationContent = parent;
        parent.getDefaultOfUserGroupCollection().add(this);
    }

    /**
     * Returns the current DefaultConfigurationContent of this UserGroup.
     *
     * @see #addDefaultConfigurationContent(MIRConfigurationContent)
     * @see #removeDefaultConfigurationContent()
     *
     * @return the current DefaultConfigurationContent of this UserGroup.
     */
    public final MIRConfigurationContent getDefaultConfigurationContent() {
        return hasDefaultConfigurationContent;
    }

    /**
     * Unsets the DefaultConfigurationContent of this UserGroup.
     * This method removes this UserGroup from the children of the current DefaultConfigurationContent.
     *
     * @see #addDefaultConfigurationContent(MIRConfigurationContent)
     * @see #getDefaultConfigurationContent()
     *
     * @return <code>true</code> if a DefaultConfigurationContent was unset, otherwise <code>false</code>.
     */
    public final boolean removeDefaultConfigurationContent() {
        if (hasDefaultConfigurationContent != null) {
			// defaultOfUserGroups is non-null here because addDefaultConfigurationContent always
			// adds this group to it.
			hasDefaultConfigurationContent.defaultOfUserGroups.remove(this);
			if (hasDefaultConfigurationContent.defaultOfUserGroups.isEmpty()) {
			    hasDefaultConfigurationContent.defaultOfUserGroups = null;
			}	
			hasDefaultConfigurationContent = null;
			return true;
        }
        
        return false;
    }

    protected transient MIRRepository hasRepository = null;

    /**
     * Sets the Repository of this UserGroup.
     * This method adds this UserGroup to the children of the given Repository.
     * 
     * @see 	#getRepository()
     * @see 	#removeRepository()
     *
     * @param parent the Repository of this UserGroup.
     * @throws IllegalArgumentException if parent is null, parent is self, parent is already part of this object, the Repository is already part of another object, or the name collides with another UserGroup of the Repository.
     */
    public final void addRepository(MIRRepository parent) {
        // Same checks and order as MIRUser.addRepository, against the Repository's userGroups.
        if (parent == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("UserGroup", "Repository"));
        }

        if (parent._equals(this)) {
        	throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("UserGroup", "Repository"));
        }

        if (hasRepository != null) {
        	if(hasRepository._equals(parent)) {
        		throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("UserGroup", "Repository"));
        	} else {
        		throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("UserGroup", "Repository"));
        	}
        }

        // Skipped when the Repository has no groups yet.
        if( parent.userGroups != null && !parent._allowName(parent.userGroups, this)) {
            throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Repository", parent.getPath(), "UserGroup", "Object", getName()));
        }

        // Both sides are set, so hasRepository non-null implies membership in the Repository's
        // userGroups.
        hasRepository = parent;
        parent.getUserGroupCollection().add(this);
    }

    /**
     * Returns the current Repository of this UserGroup.
     * 
     * @see #addRepository(MIRRepository)
     * @see #removeRepository()
     *
     * @return the current Repository of this UserGroup.
     */
    public final MIRRepository getRepository() {
        return hasRepository;
    }

    /**
     * Unsets the Repository of this UserGroup.
     * This method removes this UserGroup from the children of the current Repository.
     * 
     * @see #addRepository(MIRRepository)
     * @see #getRepository()
     *
     * @return <code>true</code> if a Repository was unset, otherwise <code>false</code>.
     */
    public final boolean removeRepository() {
        if (hasRepository != null) {
			// userGroups is non-null here because addRepository filled it.
			hasRepository.userGroups.remove(this);
			if (hasRepository.userGroups.isEmpty()) {
			    hasRepository.userGroups = null;
			}	
			hasRepository = null;
			return true;
        }
        
        return false;
    }

    protected transient MIRObjectCollection<MIRUser> users = null;

    /* Collection Management */
    protected MIRObjectCollection<MIRUser> getUserCollection() {
        // Created lazily. It is null whenever the group has no members.
        users = MIRObjectCollections.get(users, MIRSdkCollection.Type.OBJECT);
        return users;
    }

    /**
     * Returns the Users of this UserGroup as a SortedSet.
     * 
     * @return a SortedSet containing all the children of this object.
     */
    public SortedSet<MIRUser> getUsers() {
        return MIRObjectCollections.sortedSet(users);
    }

    /**
     * Adds the User to this UserGroup.
     * This UserGroup is also added to the user groups of the User.
     *
     * @param child the User to add. Must not be null.
     * @throws IllegalArgumentException in the following cases:
     * <ul>
     * <li>The child to add is null or child to add is self
     * <li>The child is already part of this object.
     * </ul>
     */
    public final void addUser(MIRUser child) {
        // There is no ownership check because a User may be in many groups.
        if (child == null) {
        	throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("UserGroup", "User"));
        }

        if (child._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("UserGroup", "User"));
        }

        if (users != null && users.contains(child)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("UserGroup", "User"));
        }
        
        // Both collections are updated directly. Going through child.addUserGroup would add this
        // User to users a second time.
        getUserCollection().add(child);
        child.getUserGroupCollection().add(this);
    }

    /**
     * Returns the number of users that compose this UserGroup.
     * 
     * @see MIRUser
     *
     * @return the number of elements in this object's children.
     */
    public final int getUserCount() {
        if (users != null) {
            return users.size();
        } else {
            return 0;
        }
    }

    /**
     * Tests whether the given User is a child of this UserGroup.
     * 
     * @see #getUser(String)
     * @see #getUsers()
     * @see #getUserCount()
     * @see #addUser(MIRUser)
     * @see #removeUser(MIRUser)
     * @see #removeUsers()
     *
     * @param child the User to test.
     * @return <code>true</code> if the given User is found, otherwise <code>false</code>.
     */
    public final boolean containsUser(MIRUser child) {
        if(child == null || users == null ) {
            return false;
        } else {
            return users.contains( child );
        }
    }

    /**
     * Gets a User by name.
     * 
     * @see #containsUser(MIRUser)
     * @see #getUserIterator()
     * @see #addUser(MIRUser)
     * @see #removeUser(MIRUser)
     * @see #getUserCount()
     * @see #removeUsers()
     * 
     * @param name the name of the User requested.
     * 
     * @return the User with the given name, or null if none is found.
     */
    public final MIRUser getUser(String name) {
        if (users != null) {
            return users.get(name);
        }
        return null;
    }

    /**
     * Returns an Iterator that loops over the Users in Collection. 
     * 
     * @see #containsUser(MIRUser)
     * @see #getUser(String)
     * @see #addUser(MIRUser)
     * @see #removeUser(MIRUser)
     * @see #getUserCount()
     * @see #removeUsers()
     *
     * @return An Iterator containing all the Users of this UserGroup.
     */
    public final Iterator<MIRUser> getUserIterator() {
        if(users != null) {
            return users.iterator();
        } else {
            // Empty iterator instead of null when the group has no members.
            return MIRObjectCollections.<MIRUser>emptySet().iterator();
        }
    }

    /**
     * Removes the given User from the children of this UserGroup.
     * This UserGroup is also removed from the user groups of the User.
     * 
     * @see #containsUser(MIRUser)
     * @see #getUser(String)
     * @see #addUser(MIRUser)
     * @see #getUserCount()
     * @see #removeUsers()
     *
     * @param child the User to remove.
     * @return <code>true</code> if the User was removed, otherwise <code>false</code>.
     */
    public final boolean removeUser(MIRUser child) {
        // The User's userGroups is non-null here because adds on either side always fill both
        // collections.
        if (child != null && users != null && users.remove( child )) {
    		child.userGroups.remove(this);
    		// Each side goes back to null when it becomes empty.
    		if (child.userGroups.isEmpty()) {
    		    child.userGroups = null;
    		}
            if(users.isEmpty()) {
                users = null;
            }
            return true;
        }
        
        return false;
    }

    /**
     * Removes all the Users from the children of this UserGroup.
     * This UserGroup is also removed from the user groups of each User.
     * 
     * @see #containsUser(MIRUser)
     * @see #getUser(String)
     * @see #addUser(MIRUser)
     * @see #removeUser(MIRUser)
     * @see #getUserCount()
     */
    public final void removeUsers() {
        // Removes this group from every member's side, then drops the collection. The Users
        // themselves stay intact.
        if (users != null) {
            Iterator<MIRUser> it = users.iterator();
            while (it.hasNext()) {
                MIRUser child = it.next();
                child.userGroups.remove(this);
                if (child.userGroups.isEmpty()) {
                    child.userGroups = null;
                }
            }
            users = null;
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
        // Built once and cached, in the same way as in MIRUser.
        if (metaClass == null) {
            // Type
            metaClass = new MIRMetaClass(MIRSecurityObject.staticGetMetaClass(), MIRElementType.USER_GROUP, "UserGroup", false);

            // Attributes
            new MIRMetaAttribute(metaClass, MIRAttributeType.USER_GROUP__BUSINESS, "Business", "java.lang.Boolean", null,
                    new Boolean ( false) );

            // Links
            new MIRMetaLink(metaClass, (short) 455, "DefaultConfigurationContent", true, (byte) 0, MIRElementType.CONFIGURATION_CONTENT, (short) 456);
            // This pairs with the Repository link id 429. Like MIRUser, the target type is 156.
            new MIRMetaLink(metaClass, (short) 430, "Repository", true, (byte) 2, MIRElementType.REPOSITORY, (short) 429);
            // This is the reverse of MIRUser's "UserGroup" link 454. The ids on both sides must
            // stay paired.
            new MIRMetaLink(metaClass, (short) 453, "User", false, (byte) 0, MIRElementType.USER, (short) 454);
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
        return staticGetMetaClass();
    }

    @Override
    protected boolean _isValidName() {
        // A group name must be unique among the Repository's userGroups.
        if( hasRepository != null && !hasRepository._allowName( hasRepository.userGroups, this ) )
            return false;
        return super._isValidName();
    }

    @Override
    protected void _rename( String name ) {
        // Each name-keyed collection that holds this group is updated before super._rename changes
        // the name.
        if( hasDefaultConfigurationContent != null )
            hasDefaultConfigurationContent.defaultOfUserGroups.rename(this, name );
        if( hasRepository != null )
            hasRepository.userGroups.rename(this, name );
        // Every member User keeps this group in a name-keyed collection that also has to follow
        // the rename.
        if( users != null )
        {
            Iterator<MIRUser> it = users.iterator();
            while(it.hasNext()) {
                MIRUser related = it.next();
                related.userGroups.rename(this, name);
            }
        }
        super._rename(name);
    }

}
