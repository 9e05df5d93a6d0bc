package MITI.bridges.s3.metadata.objects;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *Class containing data imported for a single S3 bucket.
 * name variable contains bucket name
 * object list contains list of all objects in the bucket.
 */
public class BucketData extends AbstractEntityData {

    /**
     * The object list is initialised empty before this body runs, so addObject works on a new
     * bucket.
     */
    public BucketData(String name){
        this.name = name;
    }

    private List<ObjectData> objects = new ArrayList<>();

    /**
     * Sets the objects list for bucket. Can be used to initialize or wipe out
     * @param objects
     */
    public void setObjects(List<ObjectData> objects){
        // Keeps the given list itself, not a copy, so later changes by the caller show here.
        // Passing null makes add, remove and iteration fail.
        this.objects = objects;
    }

    /**
     * Adds one object to the objects list.
     * @param object
     */
    public void addObject(ObjectData object){
        this.objects.add(object);
    }

    /**
     * Removes selected object from the objects list.
     * @param object
     */
    public void removeObject(ObjectData object){
        this.objects.remove(object);
    }

    /**
     * Removes object from the object list by the index
     * @param index of the object from the list
     */
    public void removeObject(int index){
        // An index outside 0..size-1 throws IndexOutOfBoundsException.
        this.objects.remove(index);
    }

    /**
     * Returns list of all objects in the bucket.
     * @return objects list.
     */
    public List<ObjectData> getObjects(){
        // Returns the stored list itself, so changes by the caller alter the bucket.
        return objects;
    }









}
