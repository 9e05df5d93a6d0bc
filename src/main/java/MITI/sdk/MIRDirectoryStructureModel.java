package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**

 * A DirectoryStructureModel is a folder content model that keeps its import
 * date, its directory structure type and a name-keyed link to StoreContent
 * objects.
 */
public class MIRDirectoryStructureModel extends MIRFolderContentModel
{
    /**
     * Create a new empty DirectoryStructureModel object.
     */
    public MIRDirectoryStructureModel()
    {
        super();
    }

    /**
     * Create a deep copy of a DirectoryStructureModel object.
     *
     * @param directorystructuremodel The DirectoryStructureModel object to clone.
     */
    public MIRDirectoryStructureModel(MIRDirectoryStructureModel directorystructuremodel)
    {
        // Only ImportDate and Type are copied at this level by setFrom. The
        // Connection_StoreContent link is not filled in, so the copy has no store contents.
        setFrom(directorystructuremodel);
    }

    /**
     * Deep copy clone of a DirectoryStructureModel object.
     */
    @Override
    public Object clone()
    {
        return new MIRDirectoryStructureModel(this);
    }

    /**
     * Get the SDK element type value for DirectoryStructureModel.
     */
    @Override
    public short getElementType()
    {
        // 286 must stay equal to the id checked in setFrom and the id given to the meta class.
        return MIRElementType.DIRECTORY_STRUCTURE_MODEL;
    }

    /**
     * Generic setter that copies attribute values from another
     * MIR_Object, if it is the same class type.
     *
     * @param object An MIR_Object instance to copy from.
     * @see MIR_Object#setFrom(MIR_Object)
     */
    @Override
    public void setFrom(MIR_Object object)
    {
        super.setFrom(object);

        // The cast is done only when the source is a DirectoryStructureModel. Otherwise only the
        // attributes copied by super.setFrom are taken.
        if (object.isInstanceOf(MIRElementType.DIRECTORY_STRUCTURE_MODEL))
        {
            setImportDate(((MIRDirectoryStructureModel)object).getImportDate());
            setType(((MIRDirectoryStructureModel)object).getType());
        }
    }


    /**
     * The date/time that this model was imported.
     */
    protected transient MIRDate aImportDate = MIRDate.NONE;

    /**
    * Set the date/time that this model was imported. A null value is
    * stored as MIRDate.NONE.
     *
    * @param importDate    The new value for the import date/time.
    */
    public final void setImportDate(MIRDate importDate)
    {
        // A null is stored as MIRDate.NONE, the same as the field default, so getImportDate never
        // returns null.
        if (importDate == null)
            aImportDate = MIRDate.NONE;
        else
            aImportDate = importDate;
    }

    /**
    * Get the date/time that this model was imported.
     *
    * @return The current value of the import date/time.
    */
    public final MIRDate getImportDate()
    {
        return aImportDate;
    }


    /**
     * The directory structure type (i.e., Data Integration, Business
     * Intelligence, Data Modeling or File System). See MIRDirectoryStructureType.
     */
    protected transient byte aType = 0;

    /**
    * Set the DirectoryStructureType of this model.
     *
    * @param type    The new value of the DirectoryStructureType.
    */
    public final void setType(byte type)
    {
        // Any byte is accepted. MIRDirectoryStructureType defines only 0 to 3, and the default 0
        // is DATA_INTEGRATION.
        aType = type;
    }

    /**
    * Get the DirectoryStructureType of this model.
     *
    * @return The current value of the DirectoryStructureType.
    */
    public final byte getType()
    {
        return aType;
    }


    /**
    * The Connection_StoreContents link provides access to many
    * StoreContent end objects.
    */
    protected transient MIRObjectCollection<MIRStoreContent> connectionStoreContents = null;

    /**
    * Get the unsorted collection of Connection_StoreContents.
    */
    protected MIRObjectCollection<MIRStoreContent> getConnectionStoreContentCollection()
    {
        // Type.NAME is used here, unlike the OBJECT links in MIRDimensionAttribute. The add
        // methods check names against this collection with _allowName.
        connectionStoreContents = MIRObjectCollections.get(connectionStoreContents, MIRSdkCollection.Type.NAME);
        return connectionStoreContents;
    }

    /**
    * Get a sorted view of the Connection_StoreContents.
    *
    * @return a sorted Set of StoreContent objects.
    */
    public SortedSet<MIRStoreContent> getConnectionStoreContents()
    {
        return MIRObjectCollections.sortedSet(connectionStoreContents);
    }

    /**
    * Add a StoreContent object to the
    * Connection_StoreContent link of this object.
    *
    * @param storecontent The StoreContent object to add.
    * @exception IllegalArgumentException if the value is null or not unique.
    */
    public final void addConnectionStoreContent(MIRStoreContent storecontent)
    {
        if (storecontent == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DirectoryStructureModel", "ConnectionStoreContent"));
        if (storecontent._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DirectoryStructureModel", "ConnectionStoreContent"));
        if (storecontent.hasConnectionOfDirectoryStructureModel != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StoreContent", "ConnectionOfDirectoryStructureModel"));
        // The duplicate and name checks run only while the collection exists, because an empty
        // link cannot collide. The name collision throws instead of renaming.
        if (connectionStoreContents != null)
        {
            if (connectionStoreContents.contains(storecontent)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DirectoryStructureModel", "ConnectionStoreContent"));
            if (!_allowName(connectionStoreContents, storecontent)) throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("DirectoryStructureModel", getPath(), "ConnectionStoreContent", "Name", storecontent.getPath()));
        }

        getConnectionStoreContentCollection().add(storecontent);
        storecontent.hasConnectionOfDirectoryStructureModel = this;
    }

    /**
    * Add a StoreContent object to the
    * Connection_StoreContent link of this object.  If a StoreContent with the same name
    * is already present in the link, the name will be made to be unique automatically.
    *
    * @param storecontent The StoreContent object to add.
    * @return true if the name of the value was changed, indicating a duplicate value
    *    was encountered.
    * @exception IllegalArgumentException if the value is null.
    */
    public final boolean addConnectionStoreContentUniqueName(MIRStoreContent storecontent)
    {
        // '/' is the default separator for making a name unique.
        return addConnectionStoreContentUniqueName(storecontent, '/');
    }

    /**
    * Add a StoreContent object to the
    * Connection_StoreContent link of this object.  If a StoreContent with the same name
    * is already present in the link, the name will be made to be unique automatically,
    * using the specified separator character.
    *
    * @param storecontent The StoreContent object to add.
    * @param separator The separator character used when making the object name unique.
    * @return true if the name of the value was changed, indicating a duplicate value
    *    was encountered.
    * @exception IllegalArgumentException if the value is null.
    */
    public final boolean addConnectionStoreContentUniqueName(MIRStoreContent storecontent, char separator)
    {
        if (storecontent == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DirectoryStructureModel", "ConnectionStoreContent"));
        if (storecontent._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DirectoryStructureModel", "ConnectionStoreContent"));
        if (storecontent.hasConnectionOfDirectoryStructureModel != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StoreContent", "ConnectionOfDirectoryStructureModel"));

        boolean renamed = false;
        if (connectionStoreContents != null)
        {
            if (connectionStoreContents.contains(storecontent)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DirectoryStructureModel", "ConnectionStoreContent"));
            // On a name clash, the object is renamed to a name unique in this link before it is
            // added, so it is stored under the new name. Null, self, already linked elsewhere and
            // an identical object in the link still throw.
            if (!_allowName(connectionStoreContents, storecontent))
            {
                storecontent._rename( storecontent._setUniqueName(connectionStoreContents, separator) );
                renamed = true;
            }
        }

        getConnectionStoreContentCollection().add(storecontent);
        storecontent.hasConnectionOfDirectoryStructureModel = this;

        return renamed;
    }

    /**
    * Get the number of objects in the Connection_StoreContent link.
    *
    * @return The number of StoreContent objects in the link.
    */
    public final int getConnectionStoreContentCount()
    {
        if (connectionStoreContents != null)
            return connectionStoreContents.size();
        return 0;
    }

    /**
    * Check if a StoreContent object is in the
    * Connection_StoreContent link.
    *
    * @param storecontent The StoreContent to search for.
    * @return true if the store content object is present, false if not
    *     found or if the object reference was null.
    */
    public final boolean containsConnectionStoreContent(MIRStoreContent storecontent)
    {
        if (connectionStoreContents != null && storecontent != null)
            return connectionStoreContents.contains(storecontent);
        return false;
    }

    /**
    * Get an StoreContent object from the Connection_StoreContent link by Name.
    *
    * @param name The Name of the StoreContent
    * @return The first linked StoreContent object with a matching Name
    *     or null if not found.
    */
    public final MIRStoreContent getConnectionStoreContent(String name)
    {
        if (connectionStoreContents != null)
            return connectionStoreContents.get(name);
        return null;
    }

    /**
    * Create an iterator over the objects in the Connection_StoreContent link.
    * Use the iterator to safely remove objects from the collection while walking
    * through it.
    *
    * @return An iterator over the Connection_StoreContent collection, which will be
    *     empty if the link contains no objects.
    */
    public final Iterator<MIRStoreContent> getConnectionStoreContentIterator()
    {
        if (connectionStoreContents != null)
            return connectionStoreContents.iterator();
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
    * Remove a StoreContent object from the Connection_StoreContent link.
    * The purpose of using removeConnectionStoreContent rather than getConnectionStoreContentIterator
    * is to automatically clean up the associated ConnectionOfDirectoryStructureModel link.
    *
    * @param storecontent The object to remove.
    * @return false if the StoreContent object was not linked, true otherwise.
    */
    public final boolean removeConnectionStoreContent(MIRStoreContent storecontent)
    {
        if (storecontent != null && connectionStoreContents != null && connectionStoreContents.remove(storecontent))
        {
            storecontent.hasConnectionOfDirectoryStructureModel = null;
            // Setting an emptied collection back to null keeps the rule that null means an empty
            // link.
            if (connectionStoreContents.isEmpty())
                connectionStoreContents = null;
            return true;
        }
        return false;
    }

    /**
    * Remove all the StoreContent objects from the Connection_StoreContent link.
    */
    public final void removeConnectionStoreContents()
    {
        if (connectionStoreContents != null)
        {
            Iterator<MIRStoreContent> iter = connectionStoreContents.iterator();
            while(iter.hasNext())
            {
                // Every store content's back reference is cleared before the collection is
                // dropped.
                iter.next().hasConnectionOfDirectoryStructureModel = null;
            }

            connectionStoreContents = null;
        }
    }

    /**
     * Cached meta information of the DirectoryStructureModel class.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Build, on first use, the meta information of the DirectoryStructureModel
     * class with its attributes and links.
     *
     * @return The DirectoryStructureModel meta class.
     */
    public static MIRMetaClass staticGetMetaClass()
    {
    	if(metaClass == null )
    	{
            metaClass = new MIRMetaClass(MIRFolderContentModel.staticGetMetaClass(), MIRElementType.DIRECTORY_STRUCTURE_MODEL, "DirectoryStructureModel", false);

            // The defaults given here match the field initializers: MIRDate.NONE, and
            // DATA_INTEGRATION, which is 0.
            new MIRMetaAttribute(metaClass, MIRAttributeType.DIRECTORY_STRUCTURE_MODEL__IMPORT_DATE, "ImportDate", "MITI.sdk.MIRDate", null, MITI.sdk.MIRDate.NONE);
            new MIRMetaAttribute(metaClass, MIRAttributeType.DIRECTORY_STRUCTURE_MODEL__TYPE, "Type", "java.lang.Byte", MIRDirectoryStructureType.class, new Byte(MIRDirectoryStructureType.DATA_INTEGRATION));
                
            // Link 888 names 892 as its inverse on type 295.
            new MIRMetaLink(metaClass, (short) 888, "ConnectionStoreContent", false, (byte) 3, MIRElementType.STORE_CONTENT, (short) 892);
    	}

        return metaClass;
    }

    /**
     * Get the MetaClass for the object.
     *
     * @return Meta information - DirectoryStructureModel.staticGetMetaClass().
     */
    @Override
    public MIRMetaClass getMetaClass()
    {
        return MIRDirectoryStructureModel.staticGetMetaClass();
    }

}
