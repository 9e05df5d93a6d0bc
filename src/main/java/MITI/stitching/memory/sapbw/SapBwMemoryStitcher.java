/*
 * Adapts SAP BW stitching to in-memory MIR models: each node is wrapped in a
 * SapBwStitchableObject, its path is taken from that wrapper, and listChildren picks what lies
 * below it by the kind of wrapped object. A model yields its data sets, a store connection yields
 * the query tables of its connection packages, and a classifier yields its features other than
 * conditions. Any other object yields an empty list.
 */
package MITI.stitching.memory.sapbw;

import MITI.MIRException;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.util.ObjectCollector;
import MITI.stitching.base.StitchingOptions;
import MITI.stitching.sapbw.SapBwStitcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

/**
 * SapBw Stitching Implementation for Memory Stitching
 */

public class SapBwMemoryStitcher extends SapBwStitcher<SapBwStitchableObject>
{
	public SapBwMemoryStitcher(StitchingOptions options)
	{
		super(options);
	}

	@Override
	public String getPath(SapBwStitchableObject stObject) throws MIRException
	{
		return stObject.getPath();
	}

	@Override
	public Collection<SapBwStitchableObject> listChildren(SapBwStitchableObject stObject) throws MIRException
	{
		// A new list is built on every call, so a leaf object gets an empty, non-null collection.
		List<SapBwStitchableObject> children = new ArrayList<SapBwStitchableObject>();

		MIRObject object = stObject.getObject();

		if (object instanceof MIRModel)
		{
			// for a model collect all classifiers (type id 106)
			Set<MIRClassifier> transfObjects = (Set<MIRClassifier>) (Set) new ObjectCollector(new short[] { MIRElementType.DATA_SET }).collect(object);
			// The double cast through the raw Set only silences generics; an element that is not a
			// MIRClassifier would fail with ClassCastException in this loop.
			for (MIRClassifier transfObject : transfObjects)
			{
				children.add(new SapBwStitchableObject(transfObject));
			}
		}
		else if (object instanceof MIRStoreConnection)
		{
			// for a db connection only search for connection objects (type id 243)
			Iterator cps = ((MIRStoreConnection) object).getConnectionPackages().iterator();
			while (cps.hasNext())
			{
				MIRConnectionPackage cp = (MIRConnectionPackage) cps.next();
				SortedSet<MIRNamespaceElement> nsElements = (SortedSet<MIRNamespaceElement>) (SortedSet) cp.getNamespaceElements();
				for (MIRNamespaceElement nsElement : nsElements)
				{
					// Other element types in a package are skipped, so a connection with no query
					// tables has no children.
					if (nsElement.isInstanceOf(MIRElementType.QUERY_TABLE))
					{
						children.add(new SapBwStitchableObject(nsElement));
					}
				}
			}
		}
		else if (object instanceof MIRClassifier)
		{
			// for a container (e.g. Cube) take all features except conditions
			SortedSet<MIRFeature> features = (SortedSet<MIRFeature>) (SortedSet) ((MIRClassifier) object).getFeatures();
			for (MIRFeature feature : features)
			{
				// Widening to Object keeps this instanceof test compiling whatever the declared
				// relation between MIRFeature and MIRCondition.
				if (!((Object) feature instanceof MIRCondition))
				{
					children.add(new SapBwStitchableObject(feature));
				}
			}
		}

		return children;
	}
}
