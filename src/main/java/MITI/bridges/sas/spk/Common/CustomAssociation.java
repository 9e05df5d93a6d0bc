/*
 * Holds the targets of one named link. setProperty adds a Root here under the name
 * AssociatedObjects and skips one that is already present.
 */
package MITI.bridges.sas.spk.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * A named link of an object to other objects, e.g. a report's "table=var" to the tables it reads.
 */
public class CustomAssociation extends SecondaryType
{
    private List<Root> AssociatedObjects = new ArrayList<Root>();

    public List<Root> getAssociatedObjects()
    {
        return this.AssociatedObjects;
    }

    public void setAssociatedObjects(List<Root> value)
    {
        this.AssociatedObjects = value;
    }
}
