/*
 * Caches loaded objects by id and asks the store loader for anything not yet cached. Each object
 * added is linked back to this store. Lookups by class gather cached instances and then merge in
 * whatever the loader returns for that class. Typed lookups log a debug message and return null
 * for missing or mismatched objects.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

import MITI.messages.MIRModelBridge.BLIB;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OfsaaObjectStore{

	private StoreLoader storeLoader;

	public OfsaaObjectStore(StoreLoader storeLoader) {
		this.storeLoader = storeLoader;
	}

	/**
	 * The first object stored under an id wins. Later objects with the same id are logged and not
	 * stored.
	 */
	private Map<String, BaseOfsaaObject> objectsById = new HashMap<String, BaseOfsaaObject>();

	protected void addObject(BaseOfsaaObject o)
	{
		if(o!=null)
		{
			if(objectsById.containsKey(o.id)==false)
			{
				o.store = this;
				objectsById.put(o.id, o);
			}
			else
			{
				BLIB.DBG_DEBUG.log("Duplicate id " + o.getId());
			}
		}
	}

	/**
	 * The ids of cached matches are handed to the loader together with the class. Loaded objects
	 * are added to the result, and any whose id is not yet cached are stored.
	 */
	public <T extends BaseOfsaaObject > Set<T> getObjects(Class<T> clazz){
		Set<T> rtrn = new HashSet<T>();

		Set<String> ids = new HashSet<String>();

		for(BaseOfsaaObject o : objectsById.values()) // search for matching objects in this store
		{
			if(clazz.isInstance(o)){
				rtrn.add((T) o);
				ids.add(o.getId());
			}
		}

		// load the remaining objects through the store loader
		Set<T> loaded = storeLoader.loadObjects(clazz, ids);
		rtrn.addAll(loaded);

		// now load all the loaded objects into this store
		for(BaseOfsaaObject o : loaded) { addObject(o); }

		return rtrn;
	}

	/**
	 * On a cache miss the loader is asked once. The map is then read by the requested id, so a
	 * loaded object is found only if its own id equals that id.
	 */
	public BaseOfsaaObject getObject(String id){
		if(!objectsById.containsKey(id)) // Try to load this object from the store loader
		{
			BaseOfsaaObject o = storeLoader.loadObject(id);
			if(o!=null)
			{
				addObject(o);
			}
		}

		return objectsById.get(id);
	}

	public <T extends BaseOfsaaObject> T getObject(String id, Class<T> clazz){
		BaseOfsaaObject rtrn = null;

		// A null id returns null without asking the loader.
		if(id==null) return null;
		else
		{
			BaseOfsaaObject o = getObject(id);
			if(o!=null)
			{
				if(clazz.isInstance(o))
				{
					rtrn = o;
				}
				else
				{
					BLIB.DBG_DEBUG.log("object " + "'"+o.toString()+"'" + " has invalid object type " + o.getClass().getSimpleName());
				}
			}
			else{
				BLIB.DBG_DEBUG.log("object " + id + " not found ");
			}
		}

		// Returns null when the object is missing or is not an instance of clazz. In both cases a
		// debug message is logged.
		return (T) rtrn;
	}

}
