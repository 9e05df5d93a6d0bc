package MITI.bridges.file.common.mimb.cache;

import MITI.sdk.MIRDate;

/**
 * Cache object to store resource id and corresponding last updated date
 */
public class MimbCacheObject {

    /**
     * Fields are set only in the constructor and no setter exists, so an instance keeps the values
     * it was created with.
     */
    private MIRDate lastDate;
    private String resourceId;
    private long size;

    /**
     * Public constructor to create MimbCacheObject instance.
     * @param resourceId Resource id
     * @param lastDate Last updated date
     * @param size File size
     */
    public MimbCacheObject(String resourceId, MIRDate lastDate, long size) {
        this.lastDate = lastDate;
        this.resourceId = resourceId;
        this.size = size;
    }

    /**
     * Getter for MimbCacheObject.lastDate property.
     * @return Value of MimbCacheObject.lastDate property.
     */
    public MIRDate getLastDate() {
        return lastDate;
    }

    /**
     * Getter for MimbCacheObject.resourceId property.
     * @return Value of MimbCacheObject.resourceId property.
     */
    public String getResourceId() {
        return resourceId;
    }

    /**
     * File size as passed to the constructor, in whatever unit the caller used.
     */
    public long getSize() {
        return size;
    }
}
