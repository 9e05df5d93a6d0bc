/*
 * Converts one parsed OFSAA dashboard into a report store model. The dashboard becomes a MIRReport
 * in a "Report" design package, each dependent report becomes a page, each view a rectangle, each
 * report item a matrix, and each business-metadata dependency a field. Control passes down through
 * the import methods, and each one looks up its children by id in the shared object store.
 * getAttribute joins fields with the same name to one attribute of the dataset, and maps that
 * attribute through a feature map to a connection feature under the "Business Metadata" OLAP
 * connection. The public importDashboard must run first, because it sets the model and object
 * store that the private methods read.
 */
package MITI.bridges.oracle.fsaa.reporting.Import;

import MITI.bridges.oracle.fsaa.Import.OfsaaImport;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.BaseOfsaaObject;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.BaseOfsaaObject.Dependency;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.IBusinessMetadata;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaBusinessProcessor;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaDashboard;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaObjectStore;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaReport;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaReportItem;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaView;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIROracleFSAAReporting.MBI_OFSAAR;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionClassifier;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportAttribute;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRReportMatrix;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRReportRectangle;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DashboardImport 
{
	/**
	 * These fields are set during a dashboard import and are read by the private helpers, so an
	 * instance holds the state of the last dashboard it imported.
	 */
	MIRStoreModel model = null;
	OfsaaObjectStore objectStore = null;
	MIRReport report = null;
	MIRReportDataSet reportDataSet = null;
	MIRStoreConnection storeConnection = null;
	
	Map<String, MIRClassifier> id2NamespaceElement = new HashMap<String, MIRClassifier>();
	
	/**
	 * Entry point; it sets the model and object store before any of the building methods run.
	 */
	public void importDashboard(MIRStoreModel model, OfsaaDashboard dashboard) 
	{
		this.model = model;
		MBI_OFSAAR.STATUS_IMPORING_DASHBOARD.log(dashboard.getName());
		BLIB.DBG_DEBUG.log("File " + dashboard.getSourceOfsaaFile().getFile().getAbsolutePath());
		
		// The model is typed REPORT, while the connection created below is typed OLAP.
		model.setStoreType(MIRStoreType.REPORT);
		objectStore = dashboard.getStore();
		// This must come after objectStore is assigned, because every dependency lookup below goes
		// through it.
		importDashboard(dashboard);
	}

	private void importDashboard(OfsaaDashboard dashboard) 
	{
		// One connection per dashboard; getAttribute adds one connection classifier to it per
		// distinct metadata name.
		storeConnection = new MIRStoreConnection();
		storeConnection.setName("Business Metadata");
		storeConnection.setStoreType(MIRStoreType.OLAP);
		model.addStoreConnection(storeConnection);
		
		MIRDesignPackage mirdp = new MIRDesignPackage();
		mirdp.setName("Report");
		model.addDesignPackage(mirdp);
		
		report = new MIRReport();
		report.setName(dashboard.getName());
		report.setNativeType(dashboard.getType());
		report.setNativeId(dashboard.getId());
		report.setDescription(dashboard.getDescription());
		mirdp.addNamespaceElement(report);

		// The dataset is the destination of its own classifier map, which getAttribute later
		// fetches to add feature maps and source classifiers.
		reportDataSet = new MIRReportDataSet();
		reportDataSet.setName("Dataset");
		MIRClassifierMap map = new MIRClassifierMap();
		map.addDestinationClassifier(reportDataSet);	// classifier
		reportDataSet.addClassifierMap(map);			// store as map
		report.addClassifier(reportDataSet);

		// The counter rises only for dependencies that resolve, so positions stay contiguous:
		// dependencies A (report), B (unresolved), C (report) give positions 0 and 1.
		int position = 0;
		// The double cast through the raw Set lets the dependency set be iterated as Dependency;
		// the cast is unchecked.
		for (Dependency dependency : (Set<Dependency>) (Set) dashboard.getDependecies())
		{
			// A null lookup result is skipped, so that dependency adds no page.
			OfsaaReport object = (OfsaaReport) objectStore.getObject(dependency.getDependencyObjectId(), OfsaaReport.class);
			if (object != null)
			{	
				MIRReportPage page = importReport(object);
				// The cast to short wraps once positions pass 32767.
				page.setPosition((short) position++);
				
				report.addReportItem(page);
			}
		}
		
		// user-defined-properties
		BaseOfsaaObject.createUDPData(dashboard, report, model);
	}

	/*
	 * import page (report)
	 */
	private MIRReportPage importReport(OfsaaReport report) 
	{
		MIRReportPage page = new MIRReportPage();
		page.setName(report.getName());
		page.setNativeType(report.getType());
		page.setNativeId(report.getId());
		page.setDescription(report.getDescription());
		
		int position = 0;
		for (Dependency dependency : (Set<Dependency>) (Set) report.getDependecies())
		{
			OfsaaView object = (OfsaaView) objectStore.getObject(dependency.getDependencyObjectId(), OfsaaView.class);
			if (object != null)
			{	
				MIRReportRectangle rectangle = importView(object);
				rectangle.setPosition((short) position++);
				page.addChildReportItem(rectangle);
			}
		}
		
		// user-defined-properties
		BaseOfsaaObject.createUDPData(report, page, model);
		return page;
	}

	/*
	 * import rectangle (view)
	 */
	private MIRReportRectangle importView(OfsaaView view) 
	{
		MIRReportRectangle rectangle = new MIRReportRectangle();
		// Rectangles are named by the view's code, not its name.
		rectangle.setName(view.getCode());
		rectangle.setNativeType(view.getType());
		rectangle.setNativeId(view.getId());
		rectangle.setDescription(view.getDescription());
		
		int position = 0;
		for (Dependency dependency : (Set<Dependency>) (Set) view.getDependecies())
		{
			OfsaaReportItem object = (OfsaaReportItem) objectStore.getObject(dependency.getDependencyObjectId(), OfsaaReportItem.class);
			if (object != null)
			{	
				MIRReportItem item = importReportField(object);
				item.setPosition((short) position++);
				rectangle.addChildReportItem(item);
			}
		}
		
		// user-defined-properties
		BaseOfsaaObject.createUDPData(view, rectangle, model);
		return rectangle;
	}

	/*
	 * import container (report item)
	 */
	private MIRReportItem importReportField(OfsaaReportItem item) 
	{
		MIRReportMatrix matrix = new MIRReportMatrix();
		matrix.setName(item.getName());
		matrix.setNativeType(item.getType());
		
		int position = 0;
		for (Dependency dependency : (Set<Dependency>) (Set) item.getDependecies())
		{	
			// This lookup is untyped, so any dependency is fetched, but only IBusinessMetadata
			// objects become fields; other objects use up no position.
			BaseOfsaaObject object = objectStore.getObject(dependency.getDependencyObjectId());
			if (object instanceof IBusinessMetadata)
			{
				IBusinessMetadata metadata = (IBusinessMetadata) object;
				MIRReportField field = new MIRReportField();
				field.setName(metadata.getName());
				field.setNativeType(metadata.getType());
				field.setDescription(metadata.getDescription());
				// getAttribute may return an attribute that already exists, so several fields that
				// share a metadata name point at the same dataset attribute.
				field.addFeature(getAttribute(metadata));
				
				field.setPosition((short) position++);
				matrix.addChildReportItem(field);
			}
		}
		// user-defined-properties
		BaseOfsaaObject.createUDPData(item, matrix, model);
		return matrix;
	}

	/**
	 * Returns the dataset attribute for this metadata name and creates it on first use, along with
	 * its feature map and its connection classifier and feature.
	 */
	private MIRFeature getAttribute(IBusinessMetadata metadata) 
	{
		// report attribute
		MIRReportAttribute attribute = (MIRReportAttribute) reportDataSet.getFeature(metadata.getName());
		// A name that already exists returns early, so the first metadata with a name sets the
		// attribute's type and mapping rule.
		if (attribute != null)
			return attribute;
		
		// create report attribute
		attribute = new MIRReportAttribute();
		attribute.setName(metadata.getName());
		// This uses the static converter that MIROracleFSAAReportingImport.run initializes, so run
		// must execute before any import.
		attribute.addType(OfsaaImport.importType(model, metadata.getDataType(), 0, 0, null, MIROracleFSAAReportingImport.mirTypeConverter));
		reportDataSet.addFeature(attribute);

		// rule for attribute
		MIRClassifierMap classifierMap = reportDataSet.getDestinationOfClassifierMap();
		MIRFeatureMap featureMap = attribute.getDestinationOfFeatureMap();
		// A feature map is created only if the attribute has none; for a business processor, the
		// map's operation is set to the processor's source expression.
		if (featureMap == null)
		{
			featureMap = new MIRFeatureMap();
			classifierMap.addFeatureMap(featureMap);
			featureMap.addDestinationFeature(attribute);
		
			if (metadata instanceof OfsaaBusinessProcessor)
			{
				OfsaaBusinessProcessor businessProcessor = (OfsaaBusinessProcessor) metadata;
				featureMap.setOperation(businessProcessor.getSourceExpression());
			}
		}
		
		// connection classifier
		MIRConnectionClassifier connectionClassifier = storeConnection.getConnectionClassifier(metadata.getName());
		if (connectionClassifier == null)
		{	
			connectionClassifier = new MIRConnectionClassifier();
			connectionClassifier.setName(metadata.getName());
			storeConnection.addConnectionClassifier(connectionClassifier); 
			
			// connection feature
			MIRConnectionFeature connectionFeature = new MIRConnectionFeature();
			connectionFeature.setName(metadata.getName());
			connectionFeature.setExternalId(metadata.getId());
			connectionFeature.setNativeType(metadata.getType());
			connectionFeature.setDescription(metadata.getDescription());
			connectionFeature.addType(OfsaaImport.importType(model, metadata.getDataType(), 0, 0, null, MIROracleFSAAReportingImport.mirTypeConverter));
			connectionClassifier.addFeature(connectionFeature);
			
			BaseOfsaaObject.createUDPData((BaseOfsaaObject) metadata, connectionFeature, model);
			// add source classifier
			classifierMap.addSourceClassifier(connectionClassifier);
		}
		
		//  add source feature
		if (!featureMap.containsSourceFeature((MIRFeature) connectionClassifier.getFeatures().first() ))
			featureMap.addSourceFeature((MIRFeature) connectionClassifier.getFeatures().first());
		// Above, the classifier's first feature is added as the map's source only when it is not
		// already there, which keeps repeated calls for one name from adding duplicate sources.
		return attribute;
	}
}
