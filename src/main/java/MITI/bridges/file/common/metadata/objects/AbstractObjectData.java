/*
 * Base for named metadata objects that carry a description, a map of string name/value pairs
 * (udps) and possibly a list of child items. Subclasses expose their children by overriding
 * getItems. The unique-naming and lookup helpers here read that list, so with the default null
 * list they find nothing and leave names unchanged.
 */
package MITI.bridges.file.common.metadata.objects;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("rawtypes")
public abstract class AbstractObjectData<EmbeddedCollectionElement extends AbstractObjectData<?>> {

    protected String name = null;
    protected String description = null;
    /**
     * addUdp replaces any earlier value for the same key, and getUdps returns this same map, so
     * callers' edits change this object.
     */
    protected HashMap<String, String> udps = new HashMap<String, String>();

    public void addUdp(String name, String value) {
        this.udps.put(name, value);
    }

    public HashMap<String, String> getUdps() {
        return this.udps;
    }
	
	public AbstractObjectData(String name) {
    	this.name = name;
    }
	
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
    
	// Appends "_<i>" to the name until no item has it (case-insensitive)
	String testUniqueName(String name, int i) {
		
		List<EmbeddedCollectionElement> i_items = getItems();
		
		// Index 0 tries the bare name, and each clash restarts the scan with the next index.
		// Example: with children "id" and "ID_1", the name "id" becomes "id_2".
		String result = name + (i > 0 ? "_" + i : "");
		if (i_items != null) {
			
			for (AbstractObjectData item : i_items) {
				if (item.getName().equalsIgnoreCase(result)) {
					return testUniqueName(name, ++i);
				}
			}
		}		

		return result;
	}
	
    public boolean containsItem(EmbeddedCollectionElement item) {
    	List<EmbeddedCollectionElement> i_items = getItems();
    	if (i_items != null) {
			for (EmbeddedCollectionElement i_item : i_items) {
				// This call binds at compile time to the base equalsTo(AbstractObjectData), so
				// matching here is by name ignoring case, even for ColumnData items, whose
				// equalsTo(ColumnData) is only an overload.
				if (i_item.equalsTo(item))
					return true;
			}
    	}
		return false;
    }

    public EmbeddedCollectionElement getItem(EmbeddedCollectionElement item) {
    	List<EmbeddedCollectionElement> i_items = getItems();
    	if (i_items != null) {
			for (EmbeddedCollectionElement i_item : i_items) {
				if (i_item.equalsTo(item))
					return i_item;
			}
    	}
		return null;
    }

    public boolean equalsTo(AbstractObjectData<?> item) {
		return getName().equalsIgnoreCase(item.getName());
	}

	public List<EmbeddedCollectionElement> getItems() {
		return null;
	}
}
