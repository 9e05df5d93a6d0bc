/*
 * Adds the role text to a secondary object; it starts empty and is set from the Role attribute.
 */
package MITI.bridges.sas.spk.Common;

/**
 * A person with a role (Created By, Modified By ...) on an object.
 */
public class ResponsibleParty extends SecondaryType
{
    private String Role = "";

    public String getRole()
    {
        return this.Role;
    }

    public void setRole(String value)
    {
        this.Role = value;
    }
}
