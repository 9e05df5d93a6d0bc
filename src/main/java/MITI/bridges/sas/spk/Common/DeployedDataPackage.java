/*
 * Links packages to each other in two directions, each kept in a separate list. Nothing here keeps
 * the two in step, so adding B to A's UsingPackages does not put A into B's UsedByPackages.
 */
package MITI.bridges.sas.spk.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * A package of data deployed to servers.
 */
public class DeployedDataPackage extends PrimaryType
{
    private List<DeployedDataPackage> UsedByPackages = new ArrayList<DeployedDataPackage>();

    private List<DeployedDataPackage> UsingPackages = new ArrayList<DeployedDataPackage>();

    public List<DeployedDataPackage> getUsedByPackages()
    {
        return this.UsedByPackages;
    }

    public void setUsedByPackages(List<DeployedDataPackage> value)
    {
        this.UsedByPackages = value;
    }

    public List<DeployedDataPackage> getUsingPackages()
    {
        return this.UsingPackages;
    }

    public void setUsingPackages(List<DeployedDataPackage> value)
    {
        this.UsingPackages = value;
    }
}
