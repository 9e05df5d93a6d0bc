/*
 * A workflow as an immutable pair of id and file name, both set once by the constructor.
 */
package MITI.bridges.alteryxrepository.restapi;

/**
 * A workflow of the Alteryx gallery as the workflow list of the REST API gives it: its id and the
 * name of its file.
 */
public class Workflow
{
	public final String id;
	public final String fileName;

	public Workflow(String id, String fileName)
	{
		this.id = id;
		this.fileName = fileName;
	}
}
