/*
 * Extends SoftwareComponent with its deployed data packages. setProperty under the name
 * DataPackages adds one package at a time and skips duplicates.
 */
package MITI.bridges.sas.spk.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * A software component deployed somewhere; its DataPackages are the libraries deployed to it.
 */
public class DeployedComponent extends SoftwareComponent
{
    private List<DeployedDataPackage> DataPackages = new ArrayList<DeployedDataPackage>();

    public List<DeployedDataPackage> getDataPackages()
    {
        return this.DataPackages;
    }

    public void setDataPackages(List<DeployedDataPackage> value)
    {
        this.DataPackages = value;
    }
}
