package MITI.server.rhino.generator.common;

import MITI.server.services.common.mir.ObjectIdentifier;

import java.io.PrintStream;

/**
 * The 899 link produces no link() call. The server is passed to saveModelImportOperationParameters
 * instead.
 */
public class HarvestableContentIntegrationServerLinkScriptGenerator extends LinkScriptGenerator
{
    /**
     * @param source The source
     * @param destination The destination
     */
    public HarvestableContentIntegrationServerLinkScriptGenerator(ObjectIdentifier source, ObjectIdentifier destination) 
    {
        super(source, destination, (short) 899);
    }

    /* (non-Javadoc)
     * @see MITI.server.rhino.generator.common.LinkScriptGenerator#generateLink(java.io.PrintStream)
     */
    @Override
    public void generateLink(PrintStream output) 
    {
        // The integration server link is not written to the script
    }
}
