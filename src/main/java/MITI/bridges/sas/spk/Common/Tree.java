/*
 * Places a folder in one of three ways: by a path text, by a single parent tree, or by a list of
 * software components. ParentTree is set by replacement, so the last parent given wins, while
 * SoftwareComponents gains one component per association without duplicates.
 */
package MITI.bridges.sas.spk.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the metadata, under its parent tree, or under its software component (a root folder), or at its path.
 */
public class Tree extends PrimaryType
{
    private String Path = "";

    private Tree ParentTree = null;

    private List<SoftwareComponent> SoftwareComponents = new ArrayList<SoftwareComponent>();

    public String getPath()
    {
        return this.Path;
    }

    public void setPath(String value)
    {
        this.Path = value;
    }

    public Tree getParentTree()
    {
        return this.ParentTree;
    }

    public void setParentTree(Tree value)
    {
        this.ParentTree = value;
    }

    public List<SoftwareComponent> getSoftwareComponents()
    {
        return this.SoftwareComponents;
    }

    public void setSoftwareComponents(List<SoftwareComponent> value)
    {
        this.SoftwareComponents = value;
    }
}
