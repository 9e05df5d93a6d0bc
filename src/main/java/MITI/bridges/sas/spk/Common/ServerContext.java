package MITI.bridges.sas.spk.Common;

/**
 * A SAS Application Server (SASApp ...), which libraries are deployed to.
 */
public class ServerContext extends ServerComponent
{
}
