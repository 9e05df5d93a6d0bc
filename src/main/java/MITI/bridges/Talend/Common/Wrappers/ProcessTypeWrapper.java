/*
 * Wraps a job process element and answers lookups over its connections, nodes, notes, contexts and
 * element parameters. Each lookup rescans the element's descendants with getElementsByTagName and
 * builds fresh wrappers, except nodes, which are built once and cached. Connections can be
 * filtered by connector name, endpoints and output id, and then split into activity links and data
 * links by connector-name prefix. Lookups that find nothing return null, and a failed
 * parameter-value lookup also logs a warning.
 */
package MITI.bridges.Talend.Common.Wrappers;

import MITI.messages.MIRTalend.MBI_TALEND;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ProcessTypeWrapper
{
	protected Element _element = null;
	
	/**
	 * Connector-name prefixes that mark a link as control flow rather than data; matching uses
	 * startsWith.
	 */
	private static final List<String> ACTIVITY_CONNECTIONS = Arrays.asList(
			"SUBJOB_OK", "SUBJOB_ERROR", "RUN_IF", "COMPONENT_ERROR", "COMPONENT_OK", "ITERATE", "PARALLELIZE", "SYNCHRONIZE", "TRIGGER_OUTPUT"
	);
	
	public ProcessTypeWrapper(Element element)
	{
		_element = element;
	}

	private List<ConnectionTypeWrapper> getConnection()
	{
		List<ConnectionTypeWrapper> connection = new ArrayList<ConnectionTypeWrapper>();
		NodeList connectionElemLst = _element.getElementsByTagName("connection");

		if (connectionElemLst != null)
		{
			for (int i = 0; i < connectionElemLst.getLength(); i++)
			{
				Element JobConnectionElem = (Element) connectionElemLst.item(i);
				ConnectionTypeWrapper node = new ConnectionTypeWrapper(JobConnectionElem);
				connection.add(node);
			}
		}
		return (connection);
	}

	public ConnectionTypeWrapper getConnection(String id)
	{
		for (ConnectionTypeWrapper connection : getConnection())
		{
			// Exact, case-sensitive match on id; the first connection in document order wins.
			if (connection.getId().compareTo(id) == 0)
			{
				return (connection);
			}
		}
		return (null);
	}

	public ConnectionTypeWrapper getConnectionByUniqueName(String uid)
	{
		for (ConnectionTypeWrapper connection : getConnection())
		{
			if (connection.getUniqueName().equals(uid))
			{
				return (connection);
			}
		}
		return (null);
	}

	/**
	 * Each null argument, and an outputId of zero or less, acts as a wildcard, and the first
	 * connection that passes every test is returned. For example, outputId 2 only matches a
	 * connection that has an output id set and equal to 2.
	 */
	public ConnectionTypeWrapper getConnection(String metaName, String source, String target, int outputId)
	{
		for (ConnectionTypeWrapper connection : getConnection())
		{
			boolean valid = true;
			valid &= metaName == null || connection.getConnectorName().compareToIgnoreCase(metaName) == 0;
			valid &= source == null || connection.getSource().compareToIgnoreCase(source) == 0;
			valid &= (target == null || connection.getTarget().compareToIgnoreCase(target) == 0)
					& (outputId <= 0 || (connection.isSetOutputId() && connection.getOutputId() == outputId));
			if (valid)
			{
				return (connection);
			}
		}
		return (null);
	}

	public List<ConnectionTypeWrapper> getConnections(String metaName, String source, String target)
	{
		List<ConnectionTypeWrapper> connections = new ArrayList<ConnectionTypeWrapper>();
		for (ConnectionTypeWrapper connection : this.getConnection())
		{
			boolean matches = true;
			// Matches on getMetaname, whereas the single-result lookup above compares
			// getConnectorName.
			matches &= metaName == null || connection.getMetaname().compareToIgnoreCase(metaName) == 0;
			matches &= source == null || connection.getSource().compareToIgnoreCase(source) == 0;
			matches &= target == null || connection.getTarget().compareToIgnoreCase(target) == 0;
			if (matches)
			{
				connections.add(connection);
			}
		}
		return (connections);
	}

	/**
	 * Filled by the first getNodes call; later calls return the same list, so elements added to
	 * the DOM afterwards are not seen.
	 */
	List<INodeType> nodes = null;
	public List<INodeType> getNodes()
	{
		if (nodes != null)
		{
			return (nodes);
		}
		nodes = new ArrayList<INodeType>();
		NodeList nodeElemLst = _element.getElementsByTagName("node");
		if (nodeElemLst != null)
		{
			for (int i = 0; i < nodeElemLst.getLength(); i++)
			{
				Element nodeElem = (Element) nodeElemLst.item(i);
				INodeType node = NodeTypeBuilder.createNode(nodeElem);
				nodes.add(node);
			}
		}
		return (nodes);
	}

	public INodeType getNode(String name)
	{
		for (INodeType node : getNodes())
		{
			// Case-insensitive match on node id; null when no node matches.
			if (node.getId().compareToIgnoreCase(name) == 0)
			{
				return (node);
			}
		}
		return (null);
	}

	/**
	 * Matches nodes whose id is a case-sensitive suffix of name and returns one only if the match
	 * is unique. For name job_tMap_1 with node ids tMap_1 and p_1, both match, so null is
	 * returned.
	 */
	public INodeType getNodeAlternate(String name) {
		List<INodeType> nodes = getNodes();
		Set<INodeType> found = new HashSet<>();
		for (INodeType node : nodes) {
			if (name.endsWith(node.getId())) {
				found.add(node);
			}
		}
		if (found.size() == 1) {
			return found.iterator().next();
		}
		return null;
	}
	
	public List<JobNoteWrapper> getNotes()
	{
		// Notes
		List<JobNoteWrapper> notes = new ArrayList<JobNoteWrapper>();
		NodeList noteElemLst = _element.getElementsByTagName("note");
		if (noteElemLst != null)
		{
			for (int i = 0; i < noteElemLst.getLength(); i++)
			{
				Element JobNoteElem = (Element) noteElemLst.item(i);
				notes.add(new JobNoteWrapper(JobNoteElem));
			}
		}
		return (notes);
	}

	public List<ContextTypeWrapper> getContext()
	{
		// Context
		List<ContextTypeWrapper> context = new ArrayList<ContextTypeWrapper>();
		NodeList contextElemLst = _element.getElementsByTagName("context");
		if (contextElemLst != null)
		{
			for (int i = 0; i < contextElemLst.getLength(); i++)
			{
				Element contextElem = (Element) contextElemLst.item(i);
				context.add(new ContextTypeWrapper(contextElem));
			}
		}
		return (context);
	}
	
	public ContextTypeWrapper getContext(String name)
	{
		for (ContextTypeWrapper context : getContext())
		{
			if (context.getName().equalsIgnoreCase(name))
			{
				return (context);
			}
		}
		return (null);
	}
	
	public ContextTypeWrapper getDefaultContext()
	{
		// getAttribute yields an empty string when the attribute is absent, so the lookup then
		// falls back to a context named Default, matched ignoring case, and returns null if none
		// exists.
		String defaultContext = _element.getAttribute("defaultContext");
		if (defaultContext.isEmpty())
		{
			defaultContext = "Default";
		}

		return (getContext(defaultContext));
	}
	
	public static enum JobType
	{
		Standard,
		Big_Data_Batch,
		Big_Data_Streaming
	};
	
	public static enum Framework
	{
		Spark,
		MapReduce,
		Storm,
		SparkStreaming
	};

	/**
	 * Returns the value of the first matching parameter, or null after logging a warning that
	 * names the parameter.
	 */
	public String getParameterValue(String parameterName)
	{
		String value = null;
		INodeParameter param = getParameter(parameterName);
		if (param != null)
		{
			value = param.getValue();
		}
		if (param == null)
		{
			MBI_TALEND.WARN_NODETYPE_PARAMETER_NOT_FOUND.log(parameterName, "ProcessType");
		}
		return (value);
	}

	public JobType getJobType()
	{
		String jobTypeName = _element.getAttribute("jobType");
		JobType jobType = JobType.Standard;

		// A missing or empty jobType means Standard, with nothing logged.
		if (jobTypeName != null && !jobTypeName.isEmpty())
		{
			switch (jobTypeName)
			{
			case "Big_Data_Streaming":
				jobType = JobType.Big_Data_Streaming;
				break;
				
			case "Big_Data_Batch":
				jobType = JobType.Big_Data_Batch;
				break;
				
			case "Standard":
				jobType = JobType.Standard;
				break;
				
			// Others and any unknown value also map to Standard, but they log an
			// unsupported-job-type error.
			case "Others":
			default:
				jobType = JobType.Standard;
				MBI_TALEND.ERROR_UNSUPPORTED_JOB_TYPE.log(jobTypeName, "processType");
			}
		}
		return (jobType);
	}

	public boolean isParameterExists(String name)
	{
		return (getParameter(name) != null);
	}

	public INodeParameter getParameter(String name)
	{
		// Returns the first elementParameter at any depth whose name matches ignoring case,
		// wrapped anew on each call.
		NodeList elemParams = _element.getElementsByTagName("elementParameter");
		if (elemParams != null)
		{
			for (int i = 0; i < elemParams.getLength(); i++)
			{
				Element elem = (Element) elemParams.item(i);

				if (elem.getAttribute("name").compareToIgnoreCase(name) == 0)
				{
					return (new ElementParameterTypeWrapper(elem));
				}
			}
		}
		return (null);
	}
	
	/**
	 * Keeps connections whose connector name starts with none of the activity prefixes, and
	 * getActivityConnections keeps the rest. A connector named SUBJOB_OK_1 counts as activity,
	 * while one named MAIN counts as data.
	 */
	public List<ConnectionTypeWrapper> getDataConnections(List<ConnectionTypeWrapper> connections)
	{
		List<ConnectionTypeWrapper> onlyDataLink = new ArrayList<ConnectionTypeWrapper>();
		for (ConnectionTypeWrapper conn : connections)
		{
			boolean notActivity = true;
			for (String connName : ACTIVITY_CONNECTIONS)
			{
				if (conn.getConnectorName().startsWith(connName))
				{
					notActivity = false;
					break;
				}
			}
			if (notActivity)
			{
				onlyDataLink.add(conn);
			}
		}
		return (onlyDataLink);
	}

	public List<ConnectionTypeWrapper> getActivityConnections(List<ConnectionTypeWrapper> connections)
	{
		List<ConnectionTypeWrapper> onlyActivityLink = new ArrayList<ConnectionTypeWrapper>();
		for (ConnectionTypeWrapper conn : connections)
		{
			for (String connName : ACTIVITY_CONNECTIONS)
			{
				if (conn.getConnectorName().startsWith(connName))
				{
					onlyActivityLink.add(conn);
				}
			}
		}
		return (onlyActivityLink);
	}
}
