/*
 * An immutable group, name and version triple. equals is not overridden, so MavenLibrary compares
 * artifacts by their group:name text instead.
 */
package MITI.bridges.maven;

/**
 * The Maven coordinates of a library jar: group, artifact name and version.
 */
public class ArtifactId
{
	private final String group;
	private final String name;
	private final String version;

	public ArtifactId(String group, String name, String version)
	{
		this.group = group;
		this.name = name;
		// A null version becomes empty, so toString gives "g:a:" rather than "g:a:null".
		this.version = version == null ? "" : version;
	}

	public String getGroup() { return group; }
	public String getName() { return name; }
	public String getVersion() { return version; }

	@Override
	public String toString()
	{
		return group + ":" + name + ":" + version;
	}
}
