package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 *
 *
 * @hidden
 */
public class MIRBookmark
    extends MIRObject
{
    /**
     * Constructs a <code>MIRBookmark</code> object.
     */
    public MIRBookmark()
    {}

    /**
     * Constructs a copy of the specified <code>MIRBookmark</code> object.
     * @param _original
     *      (MIRBookmark) The object to copy.
     */
    public MIRBookmark(MIRBookmark _original)
    {
        setFrom(_original);
    }

    /**
     * Returns a shallow copy of this object.
     * @return A copy of this object.
     */
    public Object clone()
    {
        return new MIRBookmark(this);
    }


    /**
     * Returns an integer value representing the exact type of this object.
     * @return Always returns the bookmark type.
     */
    public short getElementType()
    {
        // This type code must match the one tested in setFrom and registered in
        // staticGetMetaClass.
        return MIRElementType.BOOKMARK;
    }

    /**
     * Sets the value of this object to match an existing <code>MIRBookmark</code>.
     * @param _original
     *      (MIRBookmark) The object to copy.
     */
    public void setFrom(MIR_Object _original)
    {
        super.setFrom(_original);
        // Group and link are copied only when the source is a bookmark. Any other object
        // contributes only the state that the superclass copies.
        if (_original.isInstanceOf(MIRElementType.BOOKMARK)) {
            setGroup(((MIRBookmark)_original).getGroup());
            setLink(((MIRBookmark)_original).getLink());
        }
    }

    public MIRObject getParent()
    {
        // The owning user, when set, is the parent.
        if (hasUser != null) return hasUser;
        return super.getParent();
    }
    public int getParentCount()
    {
        return (hasUser != null ? 1 : 0) + super.getParentCount();
    }

    /**
     * The group is never null, because setGroup stores "" for null, which matches the meta
     * attribute default.
     */
    protected transient String aGroup = "";
    /**
     * Sets the group to which the bookmark belongs.
     *
     * @param g
     *      (String) The new value.
     */
    public final void setGroup(String g)
    {
        if (g == null) {
            aGroup = "";
        } else {
            aGroup = g;
        }
    }

    /**
     * Gets the group to which the bookmark belongs.
     *
     * @return
     *      (String) The group to which the bookmark belongs.
     */
    public final String getGroup()
    {
        return aGroup;
    }

    /**
     * The link is never null, because setLink stores "" for null, which matches the meta attribute
     * default.
     */
    protected transient String aLink = "";
    /**
     * Sets the UIL to identify the bookmark.
     *
     * @param l
     *      (String) The new value.
     */
    public final void setLink(String l)
    {
        if (l == null) {
            aLink = "";
        } else {
            aLink = l;
        }
    }

    /**
     * Gets the UIL to identify the bookmark.
     *
     * @return
     *      (String) The UIL to identify the bookmark.
     */
    public final String getLink()
    {
        return aLink;
    }

    protected transient MIRUser hasUser = null;
    /**
     * Specifies the user that owns this bookmark.
     *
     * @param user
     *      (MIRUser) The value.
     */
    public final void addUser(MIRUser user)
    {
        if (user == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Bookmark", "User"));
        }
        if (user._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Bookmark", "User"));
        }
        // A bookmark has at most one user. Relinking it needs removeUser first, and adding the
        // same user again is rejected.
        if (hasUser != null) {
            if (hasUser._equals(user)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Bookmark", "User"));
            } else {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Bookmark", "User"));
            }
        }
        hasUser = user;
        // The user's bookmark collection is updated as well, so both ends agree.
        user.getBookmarkCollection().add(this);
    }

    /**
     * Gets the user that owns this bookmark.
     *
     * @return The user that owns this bookmark.
     */
    public final MIRUser getUser()
    {
        return hasUser;
    }

    /**
     * Removes the user that owns this bookmark.
     * @return Whether the operation succeeded.
     */
    public final boolean removeUser()
    {
        if (hasUser != null) {
            hasUser.bookmarks.remove(this);
            if (hasUser.bookmarks.isEmpty()) {
                // The user's bookmark collection goes back to null after its last bookmark is
                // removed.
                hasUser.bookmarks = null;
            }
            hasUser = null;
            return true;
        }
        return false;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();
    /**
     * Returns the meta class containing static information about this class
     * @return The meta class for this class.
     * @hidden
     */
    public static MIRMetaClass staticGetMetaClass()
    {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRObject.staticGetMetaClass(), MIRElementType.BOOKMARK, "Bookmark", false);

            // The "" defaults here must stay equal to the initial field values.
            new MIRMetaAttribute(metaClass, MIRAttributeType.BOOKMARK__GROUP, "Group", "java.lang.String", null, "");
            new MIRMetaAttribute(metaClass, MIRAttributeType.BOOKMARK__LINK, "Link", "java.lang.String", null, "");
            new MIRMetaLink(metaClass, (short) 1012, "User", true, (byte) 2, MIRElementType.USER, (short) 1013);
        }
        return metaClass;
    }

    /**
     * Gets the meta class that contains static information about this class.
     * @return The meta class for this class.
     * @hidden
     */
    public MIRMetaClass getMetaClass()
    {
        return staticGetMetaClass();
    }

    /**
     * Sets the name of this object to <i>newName</i>, first renaming it in the bookmark
     * collection of the owning user.
     * @param newName The new name of the object.
     */
    protected void _rename(String newName)
    {
        // The bookmark is renamed in the user's collection first, while it still has its old name.
        if (hasUser != null) hasUser.bookmarks.rename(this, newName);
        super._rename(newName);
    }
}
