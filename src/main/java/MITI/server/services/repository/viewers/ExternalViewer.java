/*
 * Immutable pairing of a viewer URL with its description, both kept as the strings given.
 */
package MITI.server.services.repository.viewers;

/**
 * The external viewer of a content: the URL it opens and its description.
 */
public class ExternalViewer
{
	private String url;
	private String description;

	public ExternalViewer(String url, String description)
	{
		this.url = url;
		this.description = description;
	}

	public String getUrl()
	{
		return url;
	}

	public String getDescription()
	{
		return description;
	}
}
