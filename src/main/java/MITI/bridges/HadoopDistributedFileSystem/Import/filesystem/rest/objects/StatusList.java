package MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.rest.objects;

/** The answer of a WebHDFS LISTSTATUS request. */
public class StatusList {

	/** The folder last listed; Status.debug prints its entries under it. */
	public static String basePath = "";

	// NOTE: the attribute name must match the JSON exactly
	public StatusListItem FileStatuses = new StatusListItem();
}
