/*
 * Extends RelationalSchema with the library's libref, engine, connection and deployed components.
 * MIRSasReportImport names a table's connection package after the libref.
 */
package MITI.bridges.sas.spk.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * A SAS library: its libref and engine, the connection it uses or the servers it is deployed to.
 */
public class SASLibrary extends RelationalSchema
{
    private String LibRef = "";

    private String Engine = "";

    /**
     * A single association: setProperty replaces it each time a connection is given, so the last
     * one stays; it is null until then.
     */
    private SASClientConnection LibraryConnection = null;

    /**
     * A list association under the name DeployedComponents, added to without duplicates.
     */
    private List<DeployedComponent> DeployedComponents = new ArrayList<DeployedComponent>();

    public String getLibRef()
    {
        return this.LibRef;
    }

    public void setLibRef(String value)
    {
        this.LibRef = value;
    }

    public String getEngine()
    {
        return this.Engine;
    }

    public void setEngine(String value)
    {
        this.Engine = value;
    }

    public SASClientConnection getLibraryConnection()
    {
        return this.LibraryConnection;
    }

    public void setLibraryConnection(SASClientConnection value)
    {
        this.LibraryConnection = value;
    }

    public List<DeployedComponent> getDeployedComponents()
    {
        return this.DeployedComponents;
    }

    public void setDeployedComponents(List<DeployedComponent> value)
    {
        this.DeployedComponents = value;
    }
}
