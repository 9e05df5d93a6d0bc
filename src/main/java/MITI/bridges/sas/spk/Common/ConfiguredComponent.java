package MITI.bridges.sas.spk.Common;

/**
 * A deployed component with a configuration.
 */
public class ConfiguredComponent extends DeployedComponent
{
}
