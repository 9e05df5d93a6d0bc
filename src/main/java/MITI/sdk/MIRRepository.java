package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Represents a repository.
 * <p>
 * A repository holds an authentication mode and the collections of its
 * external servers, scheduled events, users and user groups.
 * </p>
 */
public class MIRRepository extends MIRFolderContentModel
{
    /** Constructor. */

    public MIRRepository()
    {
    }

    /**
     *
     * @param aObject MIRRepository
     */

    public MIRRepository(MIRRepository aObject)
    {
        // The copy constructor goes through setFrom, so a copy gets only what setFrom copies. This
        // class's setFrom copies no collection, so a new copy starts with no external servers,
        // scheduled events, users or user groups.
        setFrom(aObject);
    }
    public Object clone()
    {
        // The copy is built through the copy constructor rather than Object.clone. Its fields are
        // therefore set only by setFrom, and the collection fields stay null.
        return new MIRRepository(this);
    }

    public short getElementType()
    {
        // The same 156 is tested in setFrom and registered in staticGetMetaClass. All three must
        // change together, or setFrom and the meta class will disagree about the type.
        return MIRElementType.REPOSITORY;
    }

    public void setFrom(MIR_Object aObject)
    {
        super.setFrom(aObject);
        // setFrom accepts any MIR_Object. Only a source that is this type has its authentication
        // mode copied, and this check is what makes the cast below valid.
        if (aObject.isInstanceOf(MIRElementType.REPOSITORY))
        {
            setAuthenticationMode(((MIRRepository) aObject).getAuthenticationMode());
        }
    }

    /**
     * The authentication mode.
     */

    protected transient byte aAuthenticationMode = 0;

    /**
     * Sets the value for the AuthenticationMode attribute.
     * @param aAuthenticationMode byte
     */

    public final void setAuthenticationMode(byte aAuthenticationMode)
    {
        // Any byte is stored without a range check. The field default of 0 matches the default
        // given to the meta attribute.
        this.aAuthenticationMode = aAuthenticationMode;
    }

    /**
     * Gets the value for the AuthenticationMode attribute.
     * @see #setAuthenticationMode(byte aAuthenticationMode)
     * @return byte
     */

    public final byte getAuthenticationMode()
    {
        return aAuthenticationMode;
    }

    /**
     * The MIR ExternalServer collection containing {@link MIRExternalServer MIRExternalServer} elements.
     */

    protected transient MIRObjectCollection<MIRExternalServer> externalServers = null;

    /**
     * Returns the collection of ExternalServer objects. This method is used from within the MITI SDK.
     */

    protected MIRObjectCollection<MIRExternalServer> getExternalServerCollection()
    {
        // The collection is created lazily. The field is null until the first add, and null is
        // treated everywhere as an empty collection. This one is OBJECT-typed, while the other
        // three are NAME-typed.
        externalServers = MIRObjectCollections.get(externalServers, MIRSdkCollection.Type.OBJECT);
        return externalServers;
    }

    /**
     * Returns all ExternalServer objects as a SortedSet.
     */

    public SortedSet<MIRExternalServer> getExternalServers()
    {
        // This passes the field, which may be null, without creating the collection. Reading never
        // allocates one.
        return MIRObjectCollections.sortedSet(externalServers);
    }

    /**
     * Adds an object to the ExternalServer collection.
     * @param aObject the object to add to the collection.
     * @throws IllegalArgumentException if the object is null, if the object is this object, if the object is already linked to a repository, or if the object is already in the collection.
     */

    public final void addExternalServer(MIRExternalServer aObject)
    {
        // Checks run before anything changes, so a rejected add leaves both the collection and the
        // object untouched. The null test must come first because the later checks dereference
        // aObject.
        if (aObject == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Repository", "ExternalServer"));
        if (aObject._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Repository", "ExternalServer"));
        // Each object can belong to at most one repository, including this one. A successful add
        // always sets hasRepository, so re-adding a member is normally stopped here. The contains
        // check below then only catches a member whose back-link was cleared elsewhere.
        if (aObject.hasRepository != null)
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExternalServer", "Repository"));
        if (externalServers != null)
        {
            if (externalServers.contains(aObject))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Repository", "ExternalServer"));
            // The ExternalServer collection is not keyed by name, so no name check is made.
        }

        // The collection is created only after every check has passed, so a failed first add never
        // leaves an empty collection behind. The back-link is set after the element is stored.
        getExternalServerCollection().add(aObject);
        aObject.hasRepository = this;
    }

    /**
     * Gets the number of elements in the ExternalServer collection.
     */

    public final int getExternalServerCount()
    {
        // A null collection counts as zero elements.
        return externalServers != null ? externalServers.size() : 0;
    }

    /**
     * Returns true if the collection contains the specified object.
     * @param aObject the object to search for.
     */

    public final boolean containsExternalServer(MIRExternalServer aObject)
    {
        // A null argument or an absent collection gives false instead of an exception.
        return aObject != null && externalServers != null && externalServers.contains(aObject);
    }

    /**
     * Gets the object from the collection that has the specified name.
     * @param aName the name of the object to find.
     * @return the object with the specified name, or null is the named object was not found.
     */

    public final MIRExternalServer getExternalServer(String aName)
    {
        return externalServers != null ? externalServers.get(aName) : null;
    }

    /**
     * Returns an iterator over the objects in the collection.
     */

    public final Iterator<MIRExternalServer> getExternalServerIterator()
    {
        // With no collection, an empty iterator is returned, so callers need not test for null.
        return externalServers != null ? externalServers.iterator() : MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Removes the specified object from the collection.
     * @param aObject The object to remove.
     * @return true if the object was removed.
     */

    public final boolean removeExternalServer(MIRExternalServer aObject)
    {
        // A null argument or an absent collection gives false, and nothing changes.
        if (aObject == null || externalServers == null) return false;
        if (externalServers.remove(aObject))
        {
            // The back-link is cleared only when the object was actually a member. A stranger's
            // link to another repository is left alone.
            aObject.hasRepository = null;
            // The field goes back to null once the last element leaves. This keeps the rule that
            // null means empty, and the next add creates a fresh collection.
            if (externalServers.isEmpty())
                externalServers = null;
            return true;
        }
        else
            return false;
    }

    /** Removes all ExternalServer objects from the collection. */

    public final void removeExternalServers()
    {
        if (externalServers != null)
        {
            // Every member's back-link must be cleared before the collection is dropped. Otherwise
            // the members would still point here, and adding them to any repository would fail
            // with ALREADY_LINKED.
            Iterator<MIRExternalServer> iterator = externalServers.iterator();
            while (iterator.hasNext())
                iterator.next().hasRepository = null;
            externalServers = null;
        }
    }

    /**
     * The MIR ScheduledEvent collection containing {@link MIRScheduledEvent MIRScheduledEvent} elements.
     */

    protected transient MIRObjectCollection<MIRScheduledEvent> scheduledEvents = null;

    /**
     * Returns the collection of ScheduledEvent objects. This method is used from within the MITI SDK.
     */

    protected MIRObjectCollection<MIRScheduledEvent> getScheduledEventCollection()
    {
        // NAME-typed: names are unique in this collection, and _allowName checks against them on
        // add.
        scheduledEvents = MIRObjectCollections.get(scheduledEvents, MIRSdkCollection.Type.NAME);
        return scheduledEvents;
    }

    /**
     * Returns all ScheduledEvent objects as a SortedSet.
     */

    public SortedSet<MIRScheduledEvent> getScheduledEvents()
    {
        return MIRObjectCollections.sortedSet(scheduledEvents);
    }

    /**
     * Adds an object to the ScheduledEvent collection.
     * @param aObject the object to add to the collection.
     * @throws IllegalArgumentException if the object is null, if the object is this object, if the object is already in a collection, or if the object cannot be added to the collection because its name matches the name of a contained object.
     */

    public final void addScheduledEvent(MIRScheduledEvent aObject)
    {
        if (aObject == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Repository", "ScheduledEvent"));
        if (aObject._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Repository", "ScheduledEvent"));
        if (aObject.hasRepository != null)
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ScheduledEvent", "Repository"));
        if (scheduledEvents != null)
        {
            if (scheduledEvents.contains(aObject))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Repository", "ScheduledEvent"));
            // The name check is made only when the collection already exists, so the first element
            // can never collide.
            if (!_allowName(scheduledEvents, aObject))
                throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Repository", getPath(), "ScheduledEvent", "Name", aObject.getPath()));
        }

        getScheduledEventCollection().add(aObject);
        aObject.hasRepository = this;
    }

    /**
     * Adds an object to the ScheduledEvent collection and modifies its name to be unique in the collection.
     * If the name of the inserted object is already unique, it is unchanged.  Otherwise it is
     * renamed to a unique name. The name separator is the character '/'.
     * @param aObject the object to add to the collection.
     * @return true if the object name was modified.
     */

    public final boolean addScheduledEventUniqueName(MIRScheduledEvent aObject)
    {
        // This delegates with '/' as the default separator.
        return addScheduledEventUniqueName(aObject, '/');
    }

    /**
     * Adds an object to the ScheduledEvent collection and modifies its name to be unique in the collection.
     * If the name of the inserted object is already unique, it is unchanged.  Otherwise it is
     * renamed to a unique name using the given separator.
     *
     * @param aObject the object to add to the collection.
     * @param aSep the character to use as a separator when building the unique name.
     * @return true if the object name was modified.
     */

    public final boolean addScheduledEventUniqueName(MIRScheduledEvent aObject, char aSep)
    {
        if (aObject == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Repository", "ScheduledEvent"));
        if (aObject._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Repository", "ScheduledEvent"));
        if (aObject.hasRepository != null)
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ScheduledEvent", "Repository"));
        // Stays false unless the object had to be renamed. An object added to an empty collection
        // keeps its name.
        boolean result = false;
        if (scheduledEvents != null)
        {
            // The duplicate check comes before the name check, so re-adding a member throws
            // instead of renaming it.
            if (scheduledEvents.contains(aObject))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Repository", "ScheduledEvent"));
            if (!_allowName(scheduledEvents, aObject))
            {
                // The rename happens before the add, so the object is stored under its new name.
                // The caller's object itself is changed.
                aObject._rename(aObject._setUniqueName(scheduledEvents, aSep));
                result = true;
            }
        }

        // The object is stored and back-linked only after any rename.
        getScheduledEventCollection().add(aObject);
        aObject.hasRepository = this;
        return result;
    }

    /**
     * Gets the number of elements in the ScheduledEvent collection.
     */

    public final int getScheduledEventCount()
    {
        return scheduledEvents != null ? scheduledEvents.size() : 0;
    }

    /**
     * Returns true if the collection contains the specified object.
     * @param aObject the object to search for.
     */

    public final boolean containsScheduledEvent(MIRScheduledEvent aObject)
    {
        return aObject != null && scheduledEvents != null && scheduledEvents.contains(aObject);
    }

    /**
     * Gets the object from the collection that has the specified name.
     * @param aName the name of the object to find.
     * @return the object with the specified name, or null is the named object was not found.
     */

    public final MIRScheduledEvent getScheduledEvent(String aName)
    {
        return scheduledEvents != null ? scheduledEvents.get(aName) : null;
    }

    /**
     * Returns an iterator over the objects in the collection.
     */

    public final Iterator<MIRScheduledEvent> getScheduledEventIterator()
    {
        return scheduledEvents != null ? scheduledEvents.iterator() : MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Removes the specified object from the collection.
     * @param aObject The object to remove.
     * @return true if the object was removed.
     */

    public final boolean removeScheduledEvent(MIRScheduledEvent aObject)
    {
        if (aObject == null || scheduledEvents == null) return false;
        if (scheduledEvents.remove(aObject))
        {
            aObject.hasRepository = null;
            if (scheduledEvents.isEmpty())
                scheduledEvents = null;
            return true;
        }
        else
            return false;
    }

    /** Removes all ScheduledEvent objects from the collection. */

    public final void removeScheduledEvents()
    {
        if (scheduledEvents != null)
        {
            Iterator<MIRScheduledEvent> iterator = scheduledEvents.iterator();
            while (iterator.hasNext())
                iterator.next().hasRepository = null;
            scheduledEvents = null;
        }
    }

    /**
     * The MIR User collection containing {@link MIRUser MIRUser} elements.
     */

    protected transient MIRObjectCollection<MIRUser> users = null;

    /**
     * Returns the collection of User objects. This method is used from within the MITI SDK.
     */

    protected MIRObjectCollection<MIRUser> getUserCollection()
    {
        // NAME-typed like scheduled events: user names are unique within the repository.
        users = MIRObjectCollections.get(users, MIRSdkCollection.Type.NAME);
        return users;
    }

    /**
     * Returns all User objects as a SortedSet.
     */

    public SortedSet<MIRUser> getUsers()
    {
        return MIRObjectCollections.sortedSet(users);
    }

    /**
     * Adds an object to the User collection.
     * @param aObject the object to add to the collection.
     * @throws IllegalArgumentException if the object is null, if the object is this object, if the object is already in a collection, or if the object cannot be added to the collection because its name matches the name of a contained object.
     */

    public final void addUser(MIRUser aObject)
    {
        if (aObject == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Repository", "User"));
        if (aObject._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Repository", "User"));
        // Same rules and order as addScheduledEvent: null, self, already linked to a repository,
        // duplicate, then a name collision.
        if (aObject.hasRepository != null)
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("User", "Repository"));
        if (users != null)
        {
            if (users.contains(aObject))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Repository", "User"));
            if (!_allowName(users, aObject))
                throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Repository", getPath(), "User", "Name", aObject.getPath()));
        }

        getUserCollection().add(aObject);
        aObject.hasRepository = this;
    }

    /**
     * Adds an object to the User collection and modifies its name to be unique in the collection.
     * If the name of the inserted object is already unique, it is unchanged.  Otherwise it is
     * renamed to a unique name. The name separator is the character '/'.
     * @param aObject the object to add to the collection.
     * @return true if the object name was modified.
     */

    public final boolean addUserUniqueName(MIRUser aObject)
    {
        return addUserUniqueName(aObject, '/');
    }

    /**
     * Adds an object to the User collection and modifies its name to be unique in the collection.
     * If the name of the inserted object is already unique, it is unchanged.  Otherwise it is
     * renamed to a unique name using the given separator.
     *
     * @param aObject the object to add to the collection.
     * @param aSep the character to use as a separator when building the unique name.
     * @return true if the object name was modified.
     */

    public final boolean addUserUniqueName(MIRUser aObject, char aSep)
    {
        if (aObject == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Repository", "User"));
        if (aObject._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Repository", "User"));
        if (aObject.hasRepository != null)
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("User", "Repository"));
        boolean result = false;
        // Same renaming rules as addScheduledEventUniqueName: no rename into an empty collection,
        // and a duplicate still throws.
        if (users != null)
        {
            if (users.contains(aObject))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Repository", "User"));
            if (!_allowName(users, aObject))
            {
                aObject._rename(aObject._setUniqueName(users, aSep));
                result = true;
            }
        }

        getUserCollection().add(aObject);
        aObject.hasRepository = this;
        return result;
    }

    /**
     * Gets the number of elements in the User collection.
     */

    public final int getUserCount()
    {
        return users != null ? users.size() : 0;
    }

    /**
     * Returns true if the collection contains the specified object.
     * @param aObject the object to search for.
     */

    public final boolean containsUser(MIRUser aObject)
    {
        return aObject != null && users != null && users.contains(aObject);
    }

    /**
     * Gets the object from the collection that has the specified name.
     * @param aName the name of the object to find.
     * @return the object with the specified name, or null is the named object was not found.
     */

    public final MIRUser getUser(String aName)
    {
        return users != null ? users.get(aName) : null;
    }

    /**
     * Returns an iterator over the objects in the collection.
     */

    public final Iterator<MIRUser> getUserIterator()
    {
        return users != null ? users.iterator() : MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Removes the specified object from the collection.
     * @param aObject The object to remove.
     * @return true if the object was removed.
     */

    public final boolean removeUser(MIRUser aObject)
    {
        if (aObject == null || users == null) return false;
        if (users.remove(aObject))
        {
            // The back-link is cleared only on a real removal, and the field is reset to null when
            // the collection becomes empty.
            aObject.hasRepository = null;
            if (users.isEmpty())
                users = null;
            return true;
        }
        else
            return false;
    }

    /** Removes all User objects from the collection. */

    public final void removeUsers()
    {
        if (users != null)
        {
            // Back-links are cleared before the collection is dropped, so the users can be added
            // to another repository later.
            Iterator<MIRUser> iterator = users.iterator();
            while (iterator.hasNext())
                iterator.next().hasRepository = null;
            users = null;
        }
    }

    /**
     * The MIR UserGroup collection containing {@link MIRUserGroup MIRUserGroup} elements.
     */

    protected transient MIRObjectCollection<MIRUserGroup> userGroups = null;

    /**
     * Returns the collection of UserGroup objects. This method is used from within the MITI SDK.
     */

    protected MIRObjectCollection<MIRUserGroup> getUserGroupCollection()
    {
        // NAME-typed: user group names are unique within the repository.
        userGroups = MIRObjectCollections.get(userGroups, MIRSdkCollection.Type.NAME);
        return userGroups;
    }

    /**
     * Returns all UserGroup objects as a SortedSet.
     */

    public SortedSet<MIRUserGroup> getUserGroups()
    {
        return MIRObjectCollections.sortedSet(userGroups);
    }

    /**
     * Adds an object to the UserGroup collection.
     * @param aObject the object to add to the collection.
     * @throws IllegalArgumentException if the object is null, if the object is this object, if the object is already in a collection, or if the object cannot be added to the collection because its name matches the name of a contained object.
     */

    public final void addUserGroup(MIRUserGroup aObject)
    {
        if (aObject == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Repository", "UserGroup"));
        if (aObject._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Repository", "UserGroup"));
        // Same check order as addUser. A group already linked to any repository is rejected.
        if (aObject.hasRepository != null)
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("UserGroup", "Repository"));
        if (userGroups != null)
        {
            if (userGroups.contains(aObject))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Repository", "UserGroup"));
            if (!_allowName(userGroups, aObject))
                throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Repository", getPath(), "UserGroup", "Name", aObject.getPath()));
        }

        getUserGroupCollection().add(aObject);
        aObject.hasRepository = this;
    }

    /**
     * Adds an object to the UserGroup collection and modifies its name to be unique in the collection.
     * If the name of the inserted object is already unique, it is unchanged.  Otherwise it is
     * renamed to a unique name. The name separator is the character '/'.
     * @param aObject the object to add to the collection.
     * @return true if the object name was modified.
     */

    public final boolean addUserGroupUniqueName(MIRUserGroup aObject)
    {
        return addUserGroupUniqueName(aObject, '/');
    }

    /**
     * Adds an object to the UserGroup collection and modifies its name to be unique in the collection.
     * If the name of the inserted object is already unique, it is unchanged.  Otherwise it is
     * renamed to a unique name using the given separator.
     *
     * @param aObject the object to add to the collection.
     * @param aSep the character to use as a separator when building the unique name.
     * @return true if the object name was modified.
     */

    public final boolean addUserGroupUniqueName(MIRUserGroup aObject, char aSep)
    {
        if (aObject == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Repository", "UserGroup"));
        if (aObject._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Repository", "UserGroup"));
        if (aObject.hasRepository != null)
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("UserGroup", "Repository"));
        boolean result = false;
        if (userGroups != null)
        {
            if (userGroups.contains(aObject))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Repository", "UserGroup"));
            // A name collision renames the object with aSep instead of throwing. The result
            // reports whether the object's name changed.
            if (!_allowName(userGroups, aObject))
            {
                aObject._rename(aObject._setUniqueName(userGroups, aSep));
                result = true;
            }
        }

        getUserGroupCollection().add(aObject);
        aObject.hasRepository = this;
        return result;
    }

    /**
     * Gets the number of elements in the UserGroup collection.
     */

    public final int getUserGroupCount()
    {
        return userGroups != null ? userGroups.size() : 0;
    }

    /**
     * Returns true if the collection contains the specified object.
     * @param aObject the object to search for.
     */

    public final boolean containsUserGroup(MIRUserGroup aObject)
    {
        return aObject != null && userGroups != null && userGroups.contains(aObject);
    }

    /**
     * Gets the object from the collection that has the specified name.
     * @param aName the name of the object to find.
     * @return the object with the specified name, or null is the named object was not found.
     */

    public final MIRUserGroup getUserGroup(String aName)
    {
        return userGroups != null ? userGroups.get(aName) : null;
    }

    /**
     * Returns an iterator over the objects in the collection.
     */

    public final Iterator<MIRUserGroup> getUserGroupIterator()
    {
        return userGroups != null ? userGroups.iterator() : MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Removes the specified object from the collection.
     * @param aObject The object to remove.
     * @return true if the object was removed.
     */

    public final boolean removeUserGroup(MIRUserGroup aObject)
    {
        if (aObject == null || userGroups == null) return false;
        if (userGroups.remove(aObject))
        {
            // The back-link is cleared only when the group was a member. An emptied collection is
            // reset to null.
            aObject.hasRepository = null;
            if (userGroups.isEmpty())
                userGroups = null;
            return true;
        }
        else
            return false;
    }

    /** Removes all UserGroup objects from the collection. */

    public final void removeUserGroups()
    {
        if (userGroups != null)
        {
            // Clearing every back-link first keeps each group free to join another repository.
            Iterator<MIRUserGroup> iterator = userGroups.iterator();
            while (iterator.hasNext())
                iterator.next().hasRepository = null;
            userGroups = null;
        }
    }

    /**
     * This runs at class initialization. The null check in staticGetMetaClass makes every later
     * call return this same instance.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass()
    {
        if (metaClass == null)
        {
            // The parent meta class is obtained first and passed in, in line with this class
            // extending MIRFolderContentModel.
            metaClass = new MIRMetaClass(MIRFolderContentModel.staticGetMetaClass(),MIRElementType.REPOSITORY, "Repository", false);

            // The meta attribute and meta link constructors register themselves with the meta class.
            new MIRMetaAttribute(metaClass, MIRAttributeType.REPOSITORY__AUTHENTICATION_MODE, "AuthenticationMode", "java.lang.Byte", MIRAuthenticationMode.class, new Byte((byte) 0));

            // One link is registered per collection. The link names match the collection names
            // used in the add methods.
            new MIRMetaLink(metaClass, (short) 483, "ExternalServer", false, (byte) 3, MIRElementType.EXTERNAL_SERVER, (short) 484);

            new MIRMetaLink(metaClass, (short) 431, "ScheduledEvent", false, (byte) 3, MIRElementType.SCHEDULED_EVENT, (short) 432);

            new MIRMetaLink(metaClass, (short) 451, "User", false, (byte) 3, MIRElementType.USER, (short) 452);

            new MIRMetaLink(metaClass, (short) 429, "UserGroup", false, (byte) 3, MIRElementType.USER_GROUP, (short) 430);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass()
    {
        // Every instance returns the single shared meta class.
        return staticGetMetaClass();
    }

}
