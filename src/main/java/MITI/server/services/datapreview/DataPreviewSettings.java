/*
 * Holds the preview flag and the data source string, both fixed at construction. The data source
 * is stored as given, so it may be null.
 */
package MITI.server.services.datapreview;

/**
 * Whether the data of an object may be previewed, and the data source it is read from.
 */
public class DataPreviewSettings
{
	private boolean enableDataPreview;
	private String dataSource;

	public DataPreviewSettings(boolean enableDataPreview, String dataSource)
	{
		this.enableDataPreview = enableDataPreview;
		this.dataSource = dataSource;
	}

	public boolean isEnableDataPreview()
	{
		return enableDataPreview;
	}

	public String getDataSource()
	{
		return dataSource;
	}
}
