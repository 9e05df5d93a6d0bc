/*
 * Adds the public type text to Root. Every class that stands on its own inherits it, and
 * setProperty sets it from the PublicType attribute.
 */
package MITI.bridges.sas.spk.Common;

/**
 * An object of the SAS metadata that stands on its own, with the public type the SAS clients show (Table, Report.BI, Folder ...).
 */
public class PrimaryType extends Root
{
    private String PublicType = "";

    public String getPublicType()
    {
        return this.PublicType;
    }

    public void setPublicType(String value)
    {
        this.PublicType = value;
    }
}
