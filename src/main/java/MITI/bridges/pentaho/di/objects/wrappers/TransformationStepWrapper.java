/*
 * Moves from a transformation step to its neighbours and groups the stream fields around it.
 * Output fields are found by following outputs edges forward and are grouped by the step each
 * field goes into. Input fields are found along incoming inputs edges and are grouped by the step
 * that outputs them. The file and connection lookups choose a neighbour by its type data, not by
 * its wrapper class.
 */
package MITI.bridges.pentaho.di.objects.wrappers;

import static MITI.bridges.pentaho.di.PDIConstants.DATA__STEPTYPE;
import static MITI.bridges.pentaho.di.PDIConstants.EDGE__DEPENDENCY_OF;
import static MITI.bridges.pentaho.di.PDIConstants.EDGE__HOPS_TO;
import static MITI.bridges.pentaho.di.PDIConstants.EDGE__INPUTS;
import static MITI.bridges.pentaho.di.PDIConstants.EDGE__IS_READ_BY;
import static MITI.bridges.pentaho.di.PDIConstants.EDGE__OUTPUTS;
import static MITI.bridges.pentaho.di.PDIConstants.EDGE__WRITES_TO;
import static MITI.bridges.pentaho.di.PDIConstants.TYPE__DATABASE_CONNECTION;
import static MITI.bridges.pentaho.di.PDIConstants.TYPE__FILE;

import MITI.bridges.pentaho.di.graphml.parser.objects.BaseNodeItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A step of a transformation: the steps it hops to, the stream fields it reads (field inputs
 * step) and writes (step outputs field), and the file or database connection it uses.
 */
public class TransformationStepWrapper extends AbstractNodeWrapper
{
	public TransformationStepWrapper(BaseNodeItem item, WrapperFactory factory)
	{
		super(item, factory);
	}

	public String getStepType()
	{
		return getData(DATA__STEPTYPE);
	}

	public Collection<TransformationStepWrapper> getFollowingSteps()
	{
		return all(getFollowingNodesByEdgeName(EDGE__HOPS_TO), TransformationStepWrapper.class);
	}

	/** @return the file the step reads (the file is read by the step), or null */
	public AbstractNodeWrapper getFileToRead()
	{
		// The file is the source of an is-read-by edge that ends at this step, so the lookup goes
		// backwards along the edge.
		return ofType(getPrecedingNodesByEdgeName(EDGE__IS_READ_BY), TYPE__FILE);
	}

	/** @return the file the step writes to, or null */
	public AbstractNodeWrapper getFileToWrite()
	{
		// The file is the target of a writes-to edge that starts at this step.
		return ofType(getFollowingNodesByEdgeName(EDGE__WRITES_TO), TYPE__FILE);
	}

	/** @return the database connection the step depends on, or null */
	public AbstractNodeWrapper getDatabaseConnection()
	{
		// The connection is the source of a dependency-of edge that ends at this step.
		return ofType(getPrecedingNodesByEdgeName(EDGE__DEPENDENCY_OF), TYPE__DATABASE_CONNECTION);
	}

	/**
	 * Compares each node's type data string. The first match in edge order wins, and no match
	 * gives null.
	 */
	private static AbstractNodeWrapper ofType(Collection<AbstractNodeWrapper> nodes, String type)
	{
		for (AbstractNodeWrapper node : nodes)
		{
			if (node.getType().equals(type))
				return node;
		}
		return null;
	}

	/**
	 * @return the fields the step outputs, by the name of the step each goes into ("" for none)
	 */
	public Map<String, Collection<TransformationStreamFieldWrapper>> getOutputFieldsMap()
	{
		// Uses an insertion-ordered map, so groups keep the order in which their first field was
		// met.
		Map<String, Collection<TransformationStreamFieldWrapper>> map = new LinkedHashMap<String, Collection<TransformationStreamFieldWrapper>>();
		for (TransformationStreamFieldWrapper field : all(getFollowingNodesByEdgeName(EDGE__OUTPUTS), TransformationStreamFieldWrapper.class))
		{
			TransformationStepWrapper next = field.getInputsIntoStep();
			// A field that goes into no step is grouped under the empty string. Example: fields a
			// and b that go into step Sort, and field c that goes nowhere, give {Sort: [a, b], "":
			// [c]}. Two steps with the same name share one group, because the key is only the
			// name.
			add(map, (next == null) ? "" : next.getName(), field);
		}
		return map;
	}

	/**
	 * @return the fields that go into the step, by the name of the step that outputs each ("" for none)
	 */
	public Map<String, Collection<TransformationStreamFieldWrapper>> getInputFieldsMap()
	{
		Map<String, Collection<TransformationStreamFieldWrapper>> map = new LinkedHashMap<String, Collection<TransformationStreamFieldWrapper>>();
		for (TransformationStreamFieldWrapper field : all(getPrecedingNodesByEdgeName(EDGE__INPUTS), TransformationStreamFieldWrapper.class))
		{
			TransformationStepWrapper previous = field.getOutputsFromStep();
			// Works like the output map in the other direction: a field that no step outputs goes
			// under the empty string.
			add(map, (previous == null) ? "" : previous.getName(), field);
		}
		return map;
	}

	/**
	 * Creates the list for a key the first time that key is seen and then appends to it, so the
	 * fields in each group keep their edge order.
	 */
	private static void add(Map<String, Collection<TransformationStreamFieldWrapper>> map, String key, TransformationStreamFieldWrapper field)
	{
		Collection<TransformationStreamFieldWrapper> fields = map.get(key);
		if (fields == null)
		{
			fields = new ArrayList<TransformationStreamFieldWrapper>();
			map.put(key, fields);
		}
		fields.add(field);
	}
}
