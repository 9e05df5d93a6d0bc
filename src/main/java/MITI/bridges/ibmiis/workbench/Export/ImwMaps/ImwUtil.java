/*
 * Gathers the static helpers of the mappings export and one instance holding a table of stitched
 * objects. stitchModels fills that table by walking the connection packages of a summary's store
 * connection, then their data sets and features. Each is matched by case-insensitive physical name
 * against the supplier's store model. findSameObject then answers from the table, so it returns
 * null for anything not yet stitched. Each instance keeps its own table, and the definitions file
 * name it is created with is only handed back.
 */
package MITI.bridges.ibmiis.workbench.Export.ImwMaps;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRIbmImwMaps.MBC_IBMIMW;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixCache;
import MITI.stitching.base.StitchingException;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Helpers of the mappings export: names and ids of the stores, and the stitching of the summary
 * model's store connections to the store models they read and write, which tells, for an object
 * of the summary, the same object of its store model.
 */
public class ImwUtil
{
	private final String imvDataStoresFileName;
	/** A connection package, data set or feature of the summary to the object of the store model it stands for. */
	private final HashMap<MIRObject, MIRObject> imvSameObjects = new HashMap<MIRObject, MIRObject>();

	private ImwUtil(String dataStoresFileName)
	{
		imvDataStoresFileName = dataStoresFileName;
	}

	/**
	 * @param dataStoresFileName the data stores model file the export writes
	 */
	public static ImwUtil getInstance(String dataStoresFileName)
	{
		return new ImwUtil(dataStoresFileName);
	}

	public String getDataStoresFileName()
	{
		return imvDataStoresFileName;
	}

	public static boolean isEmpty(String text)
	{
		return text == null || text.isEmpty();
	}

	public static boolean isEmpty(Collection<?> collection)
	{
		return collection == null || collection.isEmpty();
	}

	/** The physical name of an object, or its name when it has none. */
	public static String getPhysicalName(MIRObject object)
	{
		return object == null ? "" : MIRBridgeLib.getPhysicalName(object);
	}

	public static void logError(String format, Object... args)
	{
		MBC_IBMIMW.ERR_MESSAGE.log(String.format(format, args));
	}

	/**
	 * The id of the store a package belongs to: the name of its store connection, or of its store
	 * model, then its own name, as "SALES_DB/dbo".
	 */
	public static String getStoreId(MIRDataPackage dataPackage)
	{
		MIRObject store = dataPackage instanceof MIRConnectionPackage ? ((MIRConnectionPackage) dataPackage).getStoreConnection()
			: dataPackage.getRootModel();
		// The part before the slash comes from the store connection for a connection package and
		// from the root model otherwise, and is empty when that object is null.
		return (store != null ? store.getName() : "") + '/' + dataPackage.getName();
	}

	/** A file name without its folders: "C:\data\in\orders.csv" gives "orders.csv". */
	public static String formatFileName(String name)
	{
		// Both separators are tried so that Windows and Unix paths both work. A name with no
		// separator is returned whole, and one ending in a separator gives "".
		int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return slash < 0 ? name : name.substring(slash + 1);
	}

	/** True for the runtime summary model that an ETL summary content holds. */
	public static boolean isSummaryModel(MIRModel model)
	{
		// Both the model type and the profile id of its metadata origin must match; a summary
		// model with no metadata origin is not taken as one.
		return model instanceof MIRDiModel && model.getMetadataOrigin() != null
			&& model.getMetadataOrigin().getProfileId() == ProfileIds.META_INTEGRATION_ETL_SUMMARY__RUNTIME_SUMMARY;
	}

	/** The object of a store model stitched to an object of the summary, or null. */
	public MIRObject findSameObject(MIRObject object)
	{
		return imvSameObjects.get(object);
	}

	/**
	 * Stitches the store connection of the summary that the connection names to the store model of
	 * its supplier: packages, data sets and features are matched by physical name, ignoring case.
	 */
	public void stitchModels(MIRMixCache cache, MIRContent client, MIRConnection connection, MIRStoreContent supplier) throws StitchingException
	{
		MIRModel supplierModel;
		try
		{
			supplierModel = cache.loadModel(supplier);
		}
		catch (MIRException e)
		{
			// A supplier model that fails to load is rethrown as a stitching failure and keeps its
			// cause.
			throw new StitchingException(e.getMessage(), e);
		}
		// The store connection is looked up by the connection's name in the client's DI model, and
		// a client whose model is of any other type leaves it null.
		MIRStoreConnection storeConnection = client.getModel() instanceof MIRDiModel ? ((MIRDiModel) client.getModel()).getStoreConnection(connection.getName())
			: null;
		// Nothing is stitched unless both sides are found, and the message names the pair as
		// "connection -> supplier".
		if (!(supplierModel instanceof MIRStoreModel) || storeConnection == null)
			throw new StitchingException(connection.getName() + " -> " + supplier.getName(), null);
		for (MIRConnectionPackage connectionPackage : storeConnection.getConnectionPackages())
		{
			// Packages without a match are skipped and leave their data sets unstitched. The table
			// is only added to, so calling this again for another connection adds entries, and any
			// object matched again is replaced.
			MIRNamespace storePackage = findPackage((MIRStoreModel) supplierModel, connectionPackage);
			if (storePackage == null)
				continue;
			imvSameObjects.put(connectionPackage, storePackage);
			for (MIRClassifier dataSet : getDataSets(connectionPackage))
			{
				MIRNamespaceElement same = find(storePackage.getNamespaceElements(), dataSet);
				// A match that is not a classifier is ignored, because its features are needed in
				// the next step.
				if (!(same instanceof MIRClassifier))
					continue;
				imvSameObjects.put(dataSet, same);
				for (MIRFeature feature : dataSet.getFeatures())
				{
					// Features are only searched for within the matched data set, so two data sets
					// with same-named columns are never crossed.
					MIRFeature sameFeature = find(((MIRClassifier) same).getFeatures(), feature);
					if (sameFeature != null)
						imvSameObjects.put(feature, sameFeature);
				}
			}
		}
	}

	/**
	 * The data sets of a connection package: those it holds, as a summary's, and those it links,
	 * as a DI model's.
	 */
	public static Set<MIRClassifier> getDataSets(MIRConnectionPackage connectionPackage)
	{
		// The insertion-ordered set keeps held data sets before linked ones and lists a data set
		// that is both held and linked only once.
		Set<MIRClassifier> dataSets = new LinkedHashSet<MIRClassifier>();
		for (MIRNamespaceElement element : connectionPackage.getNamespaceElements())
		{
			if (element instanceof MIRClassifier)
				dataSets.add((MIRClassifier) element);
		}
		dataSets.addAll(connectionPackage.getClassifiers());
		return dataSets;
	}

	/**
	 * The schema, or else the design package, of the store model of the same name, or its only
	 * schema or package when the name is unknown.
	 */
	private static MIRNamespace findPackage(MIRStoreModel model, MIRConnectionPackage connectionPackage)
	{
		MIRNamespace storePackage = find(model.getDataPackages(), connectionPackage);
		if (storePackage == null)
			storePackage = find(model.getDesignPackages(), connectionPackage);
		// The fallback applies only when the model has exactly one package of either kind; with
		// two or more, an unmatched name gives null.
		if (storePackage == null && model.getDataPackageCount() + model.getDesignPackageCount() == 1)
			storePackage = model.getDataPackageCount() == 1 ? model.getDataPackages().first() : model.getDesignPackages().first();
		return storePackage;
	}

	private static <T extends MIRObject> T find(Collection<T> candidates, MIRObject object)
	{
		for (T candidate : candidates)
		{
			// The first candidate whose physical name equals the object's, ignoring case, wins;
			// for example, "Orders" matches "ORDERS".
			if (getPhysicalName(candidate).equalsIgnoreCase(getPhysicalName(object)))
				return candidate;
		}
		return null;
	}
}
