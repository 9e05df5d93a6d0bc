/*
 * Wraps a Glue job's code-generation nodes and edges for walking the flow. Nodes are indexed by
 * id, and the edges are scanned on each query to find a node's sources or targets. The frame each
 * converted node produced is registered by id so its targets can read their inputs, which means a
 * node's sources are registered before getInputSchema is called for it.
 */
package MITI.bridges.glue.Import.graph.adapter;

import MITI.sdk.MIRClassifier;

import com.amazonaws.services.glue.model.CodeGenEdge;
import com.amazonaws.services.glue.model.CodeGenNode;
import com.amazonaws.services.glue.model.Job;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The data flow graph of a job, as Glue reads it from the job's script: its nodes (one adapter a
 * node, so that they compare by identity) and edges, and the frame (schema) each converted node
 * produced.
 */
public class JobGraph
{
	private final Job job;

	/**
	 * Keyed by node id in input order; a repeated id keeps only the later node.
	 */
	private final Map<String, CodeGenNodeAdapter> nodes = new LinkedHashMap<>();

	private final List<CodeGenEdge> edges;

	private final Map<String, MIRClassifier> schemas = new HashMap<>();

	public JobGraph(Job job, List<CodeGenNode> nodes, List<CodeGenEdge> edges)
	{
		this.job = job;
		for (CodeGenNode node : nodes)
			this.nodes.put(node.getId(), new CodeGenNodeAdapter(node));
		this.edges = edges;
	}

	public Job getJob()
	{
		return job;
	}

	public List<CodeGenNodeAdapter> getDataSourceNodes()
	{
		List<CodeGenNodeAdapter> sources = new ArrayList<>();
		for (CodeGenNodeAdapter node : nodes.values())
			if (node.getType() == CodeGenNodeAdapter.NodeType.DataSource)
				sources.add(node);
		return sources;
	}

	/**
	 * @return the nodes with an edge to the node, in the order of the edges
	 */
	public List<CodeGenNodeAdapter> getSourceNodes(String id)
	{
		List<CodeGenNodeAdapter> sources = new ArrayList<>();
		for (CodeGenEdge edge : edges)
			if (edge.getTarget().equals(id) && nodes.containsKey(edge.getSource()))
				sources.add(nodes.get(edge.getSource()));
		return sources;
	}

	public Set<CodeGenNodeAdapter> getTargetNodes(String id)
	{
		// This is a set, so several edges to the same target yield that target once. Each id has
		// one adapter, so repeats are the same object.
		Set<CodeGenNodeAdapter> targets = new LinkedHashSet<>();
		for (CodeGenEdge edge : edges)
			if (edge.getSource().equals(id) && nodes.containsKey(edge.getTarget()))
				targets.add(nodes.get(edge.getTarget()));
		return targets;
	}

	/**
	 * @return the frames the sources of the node produced, by source id, in the order of the edges;
	 *         a source not converted yet is left out
	 */
	public Map<String, MIRClassifier> getInputSchema(String id)
	{
		Map<String, MIRClassifier> inputs = new LinkedHashMap<>();
		for (CodeGenNodeAdapter source : getSourceNodes(id))
			if (schemas.get(source.getId()) != null)
				inputs.put(source.getId(), schemas.get(source.getId()));
		return inputs;
	}

	public boolean isSchemaRegistered(String id)
	{
		return schemas.containsKey(id);
	}

	public void registerSchema(String id, MIRClassifier schema)
	{
		schemas.put(id, schema);
	}
}
