/*
 * Adds the list of libraries that use the connection; setProperty fills it under the name
 * Libraries, one SASLibrary at a time, skipping duplicates.
 */
package MITI.bridges.sas.spk.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * A connection of SAS clients to a database; its Libraries are the libraries that use it.
 */
public class SASClientConnection extends PrimaryType
{
    private List<SASLibrary> Libraries = new ArrayList<SASLibrary>();

    public List<SASLibrary> getLibraries()
    {
        return this.Libraries;
    }

    public void setLibraries(List<SASLibrary> value)
    {
        this.Libraries = value;
    }
}
