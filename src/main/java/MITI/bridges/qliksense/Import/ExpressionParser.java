/*
 * Resolves names found in parsed expressions to features of the model the bridge has already
 * built, for the expression analyzer it extends. getSrcElements takes the last part of a name and
 * strips a "$(...)" wrapper. It then searches either the table package dimensions or the report's
 * data sets, depending on dimMeasureParser, and falls back to the dimension and measure packages
 * when nothing matched. The other overrides answer destination lookups: features by name, one
 * shared "condition" feature per classifier created on demand, and star expansion limited to
 * non-condition features.
 */
package MITI.bridges.qliksense.Import;

import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRNamespaceElement;

import java.util.Collection;
import java.util.List;

public class ExpressionParser extends MIRExpressionAnalyzer
	{
	/**
	 * Supplies the log and the packages and report that getSrcElements searches.
	 */
	private MIRQlikSenseImport	bridge;
	/**
	 * Selects the first search scope in getSrcElements: table package dimensions when true, the
	 * report's data sets when false.
	 */
	public boolean dimMeasureParser = false;

	public ExpressionParser(MIRQlikSenseImport bridge)
		{
		super(bridge.log, 17, 9);
		this.bridge = bridge;
		}

	/**
	 * Adds to destinations each feature whose name matches the node's last name part, one per
	 * classifier that owns such a feature, so several may be added. Expects at least one name
	 * part. Only destination type 77 is handled; other types add nothing.
	 */
	public void getSrcElements(MIRElementNode unityName, Collection<MIRClassifier> srcPart, Collection<MIRElement> destinations)
		{
		List list = unityName.getElementNamePartByPosition();
		int n = list.size();
		
		short type = unityName.getDestinationElementType();
		String modelName = ((MIRElementNamePart)list.get(n - 1)).getName();

		MIRFeature modelFeature = null;
		switch (type)
			{
			case 77:

				// A variable reference such as "$(vSales)" becomes "vSales": the first two
				// characters and the last one are dropped.
				if (modelName.startsWith("$("))
					modelName = modelName.substring(2, modelName.length() - 1);
				boolean found = false;
				if (dimMeasureParser) 
					{
					//Try load field from the table package
					for (Object object : bridge.tablePackage.getNamespaceElements())
						{
						if (object instanceof MIRDimension)
							{
							modelFeature = ((MIRClassifier)object).getFeature(modelName);
							if (modelFeature != null)
								{
								destinations.add(modelFeature);
								found = true;
								}
							else
								{
								BLIB.DBG_DEBUG.log(bridge.log, "Name" + modelName);
								}
							}
						}
					}
				else
					{
					//Try load field
					for (Object object : bridge.theReport.getClassifiers())
						{
						if (((MIRNamespaceElement)object).getElementType() == MIRElementType.REPORT_DATA_SET)
							{
							modelFeature = ((MIRClassifier)object).getFeature(modelName);
							if (modelFeature != null)
								{
								destinations.add(modelFeature);
								found = true;
								}
							else
								{
								BLIB.DBG_DEBUG.log(bridge.log, "Name" + modelName);
								}
							}
						}
					}

				// The fallback runs only when the first scope matched nothing. Both packages are
				// then searched and every hit is added.
				if (!found)
					{
					//Try load field into Dimension Package
					if (bridge.dimPackage != null)
						{
						for (Object object : bridge.dimPackage.getNamespaceElements())
							{
							if (object instanceof MIRDimension)
								{
								modelFeature = ((MIRClassifier)object).getFeature(modelName);
								if (modelFeature != null)
									destinations.add(modelFeature);
								else
									BLIB.DBG_DEBUG.log(this.bridge.log, "Name" + modelName);
								}
							}
						}

					//Try load field into Measure Package
					if (bridge.measurePackage != null)
						{
						for (Object object : bridge.measurePackage.getNamespaceElements())
							{
							if (object instanceof MIRDimension)
								{
								modelFeature = ((MIRClassifier)object).getFeature(modelName);
								if (modelFeature != null)
									destinations.add(modelFeature);
								else
									BLIB.DBG_DEBUG.log(this.bridge.log, "Name" + modelName);
								}
							}
						}
					}
				break;
			}
		}
	

	/**
	 * Returns null for a classifier with no features, otherwise the feature named in the lookup
	 * options.
	 */
	public MIRFeature getDstFeature(MIRClassifier owner, LookupOptions options)
		{
		if (owner.getFeatureCount() == 0)
			return null;
		return owner.getFeature(options.getName());
		}


	/**
	 * Keeps one condition feature per classifier, reusing an existing condition named "condition".
	 * Otherwise it adds a new one under a unique name and places it after the last feature.
	 */
	@Override
	public MIRCondition getDstCondition(MIRClassifier predecessor)
		{
		MIRFeature feature = predecessor.getFeature("condition");
		if ((feature == null) || (!feature.isInstanceOf(MIRElementType.CONDITION)))
			{
			MIRCondition filter = new MIRCondition();
			filter.setName("condition");
			predecessor.addFeatureUniqueName(filter, '_');
			// The count already includes the new condition, so with three prior features it gets
			// position 4.
			filter.setPosition((short)predecessor.getFeatureCount());
			feature = filter;
			}
		return ((MIRCondition)feature);
		}


	/**
	 * Every feature except conditions can be expanded by a star; the selected flag does not change
	 * the result.
	 */
	public boolean isStarCandidate(MIRFeature sourceFeature, boolean selected)
		{
		return ((sourceFeature.getElementType() != MIRElementType.CONDITION));
		}


	/**
	 * Every classifier is treated as defined.
	 */
	public boolean isClassifierDefined(MIRClassifier dataClass)
		{
		return true;
		}
	}
