package MITI.bridges.sas.spk.Common;

/**
 * A server.
 */
public class ServerComponent extends ConfiguredComponent
{
}
