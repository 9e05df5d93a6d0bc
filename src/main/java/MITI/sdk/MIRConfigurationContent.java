/*
 * Defines the configuration content element and its one-to-many link to user groups that take it
 * as their default, each user group pointing back through its hasDefaultConfigurationContent
 * field. The collection is created on the first add and set back to null when it empties, so each
 * reader checks for null and answers empty, zero or null. The meta class records the link with the
 * USER_GROUP target type.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Model element ConfigurationContent (element type 168). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public class MIRConfigurationContent
    extends MIRContent
{
    public MIRConfigurationContent() {
        super();
    }

    public MIRConfigurationContent(MIRConfigurationContent source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRConfigurationContent(this);
    }

    public short getElementType() {
        return MIRElementType.CONFIGURATION_CONTENT;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * Null until the first add and again after the last remove; transient, so Java serialization
     * skips it.
     */
    protected transient MIRObjectCollection<MIRUserGroup> defaultOfUserGroups = null;

    protected MIRObjectCollection<MIRUserGroup> getDefaultOfUserGroupCollection() {
        // Called from add, where a null field must become a collection; the result is stored back
        // so later reads see it.
        defaultOfUserGroups = MIRObjectCollections.get(defaultOfUserGroups,MIRSdkCollection.Type.OBJECT);
        return defaultOfUserGroups;
    }

    public SortedSet<MIRUserGroup> getDefaultOfUserGroups() {
        return MIRObjectCollections.sortedSet(defaultOfUserGroups);
    }

    public final void addDefaultOfUserGroup(final MIRUserGroup DefaultOfUserGroup) {
        if (DefaultOfUserGroup == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConfigurationContent", "DefaultOfUserGroup"));
        }
        if (DefaultOfUserGroup._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConfigurationContent", "DefaultOfUserGroup"));
        }
        // A user group may have only one default content: one already linked elsewhere, or already
        // added here, is refused with ALREADY_LINKED, so a second add of the same group fails
        // before the duplicate check.
        if (DefaultOfUserGroup.hasDefaultConfigurationContent != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("UserGroup", "DefaultConfigurationContent"));
        }
        if (defaultOfUserGroups != null && defaultOfUserGroups.contains(DefaultOfUserGroup)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConfigurationContent", "DefaultOfUserGroup"));
        }
        // All checks run before either side changes, so a refused add leaves both the collection
        // and the group as they were.
        getDefaultOfUserGroupCollection().add(DefaultOfUserGroup);
        DefaultOfUserGroup.hasDefaultConfigurationContent = this;
    }

    /**
     * Zero both when no group was ever added and after the last one was removed.
     */
    public final int getDefaultOfUserGroupCount() {
        if (defaultOfUserGroups != null) {
            return defaultOfUserGroups.size();
        }
        return 0;
    }

    public final boolean containsDefaultOfUserGroup(final MIRUserGroup DefaultOfUserGroup) {
        if ((DefaultOfUserGroup != null) && (defaultOfUserGroups != null)) {
            return defaultOfUserGroups.contains(DefaultOfUserGroup);
        }
        return false;
    }

    /**
     * Null without a lookup when no groups are held.
     */
    public final MIRUserGroup getDefaultOfUserGroup(final String id) {
        if (defaultOfUserGroups != null) {
            return defaultOfUserGroups.get(id);
        }
        return null;
    }

    /**
     * An empty iterator when no groups are held, so loops need no null check.
     */
    public final Iterator<MIRUserGroup> getDefaultOfUserGroupIterator() {
        if (defaultOfUserGroups != null) {
            return defaultOfUserGroups.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    public final boolean removeDefaultOfUserGroup(final MIRUserGroup DefaultOfUserGroup) {
        // The back field is cleared only when the group was actually removed, so a group whose
        // default is another content keeps that link and false is returned.
        if ((DefaultOfUserGroup != null) && (defaultOfUserGroups != null) && defaultOfUserGroups.remove(DefaultOfUserGroup)) {
            DefaultOfUserGroup.hasDefaultConfigurationContent = null;
            // Dropping the empty collection returns to the null state the count and lookup methods
            // treat as no groups.
            if (defaultOfUserGroups.isEmpty()) {
                defaultOfUserGroups = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every group's back field before dropping the collection, so each of them can then
     * take another default content.
     */
    public final void removeDefaultOfUserGroups() {
        if (defaultOfUserGroups != null) {
            Iterator<MIRUserGroup> iter = defaultOfUserGroups.iterator();
            while (iter.hasNext()) {
                iter.next().hasDefaultConfigurationContent = null;
            }
            defaultOfUserGroups = null;
        }
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRContent.staticGetMetaClass(),MIRElementType.CONFIGURATION_CONTENT,"ConfigurationContent",false);
            // Inside the null check, so the DefaultOfUserGroup link description is created once,
            // with metaClass and the USER_GROUP target type.
            new MIRMetaLink(metaClass,(short)456,"DefaultOfUserGroup",false,(byte)1,MIRElementType.USER_GROUP,(short)455);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
