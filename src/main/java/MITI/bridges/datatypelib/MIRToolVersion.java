/*
 * Pairs a tool name with a VersionNumber; both are set once at construction and never changed, and
 * either may be null as given.
 */
package MITI.bridges.datatypelib;

import MITI.util.VersionNumber;

/**
 * A tool and the version of it a bridge writes for.
 */
public class MIRToolVersion
{
	private String toolName;
	private VersionNumber versionNumber;

	public MIRToolVersion(String toolName, VersionNumber versionNumber)
	{
		this.toolName = toolName;
		this.versionNumber = versionNumber;
	}

	public String getToolName() { return toolName; }
	public VersionNumber getVersionNumber() { return versionNumber; }
}
