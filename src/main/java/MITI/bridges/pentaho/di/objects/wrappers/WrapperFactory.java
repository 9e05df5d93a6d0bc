/*
 * Turns graph nodes into typed wrappers chosen by each node's type data and caches one wrapper per
 * node. Because of the cache, comparing wrappers by identity and using them as map keys stay
 * consistent however a node is reached.
 */
package MITI.bridges.pentaho.di.objects.wrappers;

import static MITI.bridges.pentaho.di.PDIConstants.TYPE__JOB;
import static MITI.bridges.pentaho.di.PDIConstants.TYPE__JOB_ENTRY;
import static MITI.bridges.pentaho.di.PDIConstants.TYPE__TRANSFORMATION;
import static MITI.bridges.pentaho.di.PDIConstants.TYPE__TRANSFORMATION_STEP;
import static MITI.bridges.pentaho.di.PDIConstants.TYPE__TRANSFORMATION_STREAM_FIELD;

import MITI.bridges.pentaho.di.graphml.parser.objects.BaseNodeItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps the nodes of a lineage graph by their type, one wrapper a node, so a node reached twice
 * is the same wrapper (the converters are keyed by step wrapper).
 */
public class WrapperFactory
{
	/**
	 * Keyed by the node object. BaseNodeItem does not override equals or hashCode, so a node is
	 * found by identity.
	 */
	private final Map<BaseNodeItem, AbstractNodeWrapper> wrappers = new HashMap<BaseNodeItem, AbstractNodeWrapper>();

	public AbstractNodeWrapper createNode(BaseNodeItem item)
	{
		AbstractNodeWrapper wrapper = wrappers.get(item);
		if (wrapper == null)
		{
			// A node with no type data gives an empty string, which matches none of the known
			// types and falls through to the generic wrapper.
			String type = item.getData(MITI.bridges.pentaho.di.PDIConstants.DATA__TYPE);
			if (type.equals(TYPE__JOB))
				wrapper = new JobWrapper(item, this);
			else if (type.equals(TYPE__JOB_ENTRY))
				wrapper = new JobEntryWrapper(item, this);
			else if (type.equals(TYPE__TRANSFORMATION))
				wrapper = new TransformationWrapper(item, this);
			else if (type.equals(TYPE__TRANSFORMATION_STEP))
				wrapper = new TransformationStepWrapper(item, this);
			else if (type.equals(TYPE__TRANSFORMATION_STREAM_FIELD))
				wrapper = new TransformationStreamFieldWrapper(item, this);
			else
				wrapper = new AbstractNodeWrapper(item, this) {};
			// Stored before it is returned, so every later request for this node gets this same
			// wrapper.
			wrappers.put(item, wrapper);
		}
		return wrapper;
	}
}
