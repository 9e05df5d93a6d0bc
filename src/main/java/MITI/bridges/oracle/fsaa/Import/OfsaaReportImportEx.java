/*
 * Converts the contents of an OFSAA object store into a MIR store model. importStore stores the
 * object store and model in fields and builds a fixed tree of design packages. It adds an
 * "Entities" store connection, then imports objects by kind: hierarchies, measures, datasets,
 * business processors, derived entities, dashboards. The order matters because later kinds resolve
 * their dependencies through maps filled by earlier kinds. Those maps are id2NamespaceElement for
 * dimensions, datasets and packages, and EntityId2Class for entity classes. Dashboards pull in
 * their reports, views and report items recursively, and the pass ends by factorizing types across
 * the model.
 */
package MITI.bridges.oracle.fsaa.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.BaseOfsaaObject;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaBusinessProcessor;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaDashboard;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaDataset;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaDerivedEntity;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaEntity;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaHierarchy;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaMeasure;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaObjectStore;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaReport;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaReportItem;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaView;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRReportMatrix;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRReportRectangle;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// imports OFSAA reporting and business metadata objects into a MIR store model
public class OfsaaReportImportEx {
	
	/**
	 * Set by importStore and used by every import step to resolve a dependency id into a typed
	 * OFSAA object; getObject with a class returns null when the id is not of that kind.
	 */
	OfsaaObjectStore objectStore = null;

	// model
	MIRStoreModel model;

	// reports
	MIRDesignPackage dashboards 		;
	MIRDesignPackage reports 			;
	MIRDesignPackage views 				;
	MIRDesignPackage reportLineItems 	;
	// business metadata
	MIRDesignPackage derivedEntities 	;
	/**
	 * Filled by createBaseStructure and searched by name in the import methods, so importStore
	 * must create them before any object is imported, or those lookups would dereference null.
	 */
	MIRDesignPackage measures 			;
	MIRDesignPackage hierachies 		;
	MIRDesignPackage datasets 			;
	MIRDesignPackage businessProcessors ;

	// entities connections
	MIRConnectionPackage entitiesPkg = null;

	// support mapping structures
	Map<String, MIRNamespaceElement> id2NamespaceElement = new HashMap<String, MIRNamespaceElement>();
	/**
	 * Entity classes are added here only by connectToEntity, keyed by entity id. importDataset
	 * reads this map, so a dataset can link only entities that some hierarchy or measure already
	 * referenced.
	 */
	Map<String, MIRClass> EntityId2Class = new HashMap<String, MIRClass>();
	Map<String, MIRDesignPackage> ofsaaIdToPackage = new HashMap<String, MIRDesignPackage>();
	
	// type converter
	public static MIRDataTypeConverter mirTypeConverter = null;
	
	/**
	 * Returns the same model it was given, now populated; the instance fields are overwritten on
	 * each call, so one instance should not be shared by concurrent imports.
	 */
	public MIRStoreModel importStore(OfsaaObjectStore objectStore, MIRStoreModel model) {

		this.objectStore = objectStore;
		this.model = model;
		
		// The converter is passed into every importType call below. If construction throws, the
		// exception is printed and the static field keeps its previous value, which is null on the
		// first run.
		initTypeConverter();
		
		// Must precede the loops, since every import method dereferences the package fields this
		// call assigns.
		createBaseStructure();
		
		// entities
		MIRStoreConnection connection = new MIRStoreConnection();
		connection.setName( "Entities" );

		MIRConnectionPackage mircp = new MIRConnectionPackage();
		connection.addConnectionPackage( mircp );

	    model.addStoreConnection( connection );
		
		// connectToEntity adds entity classes to this package, so it has to be assigned before the
		// hierarchy and measure loops run.
		entitiesPkg = mircp;

		// Hierarchies and measures go first because they create the entity classes and register
		// their dimensions by id, which datasets and business processors look up afterwards.
		for(Iterator i = objectStore.getObjects(OfsaaHierarchy.class).iterator(); i.hasNext();) {
			OfsaaHierarchy ofsaaObject = (OfsaaHierarchy)i.next(); 
			importHierarchy(ofsaaObject);
		}
		
		for(Iterator i = objectStore.getObjects(OfsaaMeasure.class).iterator(); i.hasNext();) {
			OfsaaMeasure ofsaaObject = (OfsaaMeasure)i.next(); 
			importMeasure(ofsaaObject);
		}
		
		
		// Datasets link only entity classes that connectToEntity already created while hierarchies
		// and measures were imported.
		for(Iterator i = objectStore.getObjects(OfsaaDataset.class).iterator(); i.hasNext();) {
			OfsaaDataset ofsaaObject = (OfsaaDataset)i.next(); 
			importDataset(ofsaaObject);
		}
		
		// Processors find their input measures through id2NamespaceElement, so this loop only
		// links measures imported by the loop above.
		for(Iterator i = objectStore.getObjects(OfsaaBusinessProcessor.class).iterator(); i.hasNext();) {
			OfsaaBusinessProcessor ofsaaObject = (OfsaaBusinessProcessor)i.next(); 
			importBusinessProcessor(ofsaaObject);
		}
		
		// Derived entities import whatever element is already registered under a dependency id.
		// Dependencies on dashboards or on ids never registered are dropped.
		for(Iterator i = objectStore.getObjects(OfsaaDerivedEntity.class).iterator(); i.hasNext();) {
			OfsaaDerivedEntity ofsaaObject = (OfsaaDerivedEntity)i.next(); 
			importDerivedEntity(ofsaaObject);
		}
		
		// Dashboards are created anew for each object without any name check. Their report items
		// reuse measures, hierarchies and processors already imported under the same name.
		for(Iterator i = objectStore.getObjects(OfsaaDashboard.class).iterator(); i.hasNext();) {
			OfsaaDashboard ofsaaObject = (OfsaaDashboard)i.next(); 
			MIRReport dashboard = importDashboard(ofsaaObject);
			dashboards.addNamespaceElement(dashboard);
		}

		// Runs once, after every feature has been given its type by importType.
		MIRTypeLib.factorizeTypes(model, true, true);

		return model;
	}

	/**
	 * Deduplicates by name, not id. A second hierarchy with an existing name returns the first
	 * one's attribute, and its own id is never put into id2NamespaceElement.
	 */
	private MIRDimensionAttribute importHierarchy(OfsaaHierarchy ofsaaObject) {
		// this might be just a change or attempt to modify existing object
		MIRDimension lookup = (MIRDimension)hierachies.getNamespaceElement(ofsaaObject.getName());
		
		if ( lookup == null ) {
			MIRDimension dimension = new MIRDimension();
			dimension.setName(ofsaaObject.getName());
			hierachies.addNamespaceElement(dimension);
			id2NamespaceElement.put(ofsaaObject.getId(), dimension);
			
			MIRDimensionAttribute attribute = new MIRDimensionAttribute();
			attribute.setName(ofsaaObject.getName());
			attribute.setNativeId(ofsaaObject.getId());
			attribute.setNativeType(ofsaaObject.getType());
			attribute.setDescription(ofsaaObject.getDescription());
			// Hierarchy attributes are always typed as Decimal with zero length and scale,
			// whatever the source says.
			attribute.addType(OfsaaImport.importType(model, "Decimal", 0L, 0L, null, mirTypeConverter));
			dimension.addFeature(attribute);
			
			// Runs after the attribute is added to the dimension, so the feature map targets an
			// attribute that already has an owner.
			connectToEntity(ofsaaObject, dimension, attribute);
	
			BaseOfsaaObject.createUDPData(ofsaaObject, attribute, model);
			return attribute;
		} else {
			// return existing, TODO check version, depending on ofsaa solution
			return (MIRDimensionAttribute)lookup.getFeature(ofsaaObject.getName());
		}

	}

	/**
	 * Builds lineage from an entity column to a dimension feature, and does nothing unless the
	 * object has both an OfsaaEntity dependency and a "Columns" dependency. The entity id serves
	 * as both class name and native id, which is why the name lookup below finds a class created
	 * earlier. Example: measure M depending on entity E1 and column C1 creates class E1 with
	 * attribute C1. It then maps E1 to M's dimension and C1 to measure M. A later measure on E1/C2
	 * reuses class E1 and only adds C2.
	 */
	private void connectToEntity(BaseOfsaaObject ofsaaObject, MIRClassifier classifier, MIRFeature feature) {
		// create dependency to entity column - both case Measure / Hierarchy
		BaseOfsaaObject.Dependency d1 = ofsaaObject.getDependency(OfsaaEntity.class );
		BaseOfsaaObject.Dependency d2 = ofsaaObject.getDependency( "Columns" );

		if ( d1 == null || d2 == null )
			return;
		
		MIRClass c = (MIRClass)entitiesPkg.getNamespaceElement( d1.getDependencyObjectId() );
		if (c == null ) {
			c= new MIRClass();
			c.setName(d1.getDependencyObjectId());
			c.setNativeId(d1.getDependencyObjectId());
			c.setNativeType("Entity");
			
			entitiesPkg.addNamespaceElement(c);
			
			EntityId2Class.put(d1.getDependencyObjectId(), c);
		}

		// Columns are found by name within the class, so the same column id under two entities
		// yields two separate attributes.
		MIRAttribute eatt = (MIRAttribute)c.getFeature(d2.getDependencyObjectId());

		if (eatt == null ) {
			eatt = new MIRAttribute();
			eatt.setName(d2.getDependencyObjectId());
			eatt.setNativeType("Columns");
			
			eatt.addType(OfsaaImport.importType(model, "Decimal", 0L, 0L, null, mirTypeConverter));
			
			c.addFeature(eatt);
		}

		if (c!= null && eatt != null) {
			// A new classifier map is created on every call, even when the same entity and column
			// were mapped before.
			MIRClassifierMap cmap = new MIRClassifierMap();
			
			classifier.addClassifierMap(cmap);
			cmap.addDestinationClassifier(classifier);
			cmap.addSourceClassifier(c);
			
			MIRFeatureMap fmap = new MIRFeatureMap();
			
			fmap.addDestinationFeature(feature);
			fmap.addSourceFeature(eatt);
			
			cmap.addFeatureMap(fmap);
			 			
		}

	}
	
	/**
	 * Same find-or-create pattern as importHierarchy, also keyed by name, but the measure's type
	 * comes from the OFSAA data type.
	 */
	private MIRMeasure importMeasure(OfsaaMeasure ofsaaObject) {
		// this might be just a change or attempt to modify existing object
		//TODO search on existing elements to reuse dimension ?
		MIRDimension lookup = (MIRDimension)measures.getNamespaceElement(ofsaaObject.getName());
		
		if ( lookup == null ) {
			MIRDimension dimension = new MIRDimension();
			dimension.setName(ofsaaObject.getName());
			measures.addNamespaceElement(dimension);
			id2NamespaceElement.put(ofsaaObject.getId(), dimension);
						
			MIRMeasure measure = new MIRMeasure();
			measure.setName(ofsaaObject.getName());
			measure.setNativeId(ofsaaObject.getId());
			measure.setNativeType(ofsaaObject.getType());
			measure.setDescription(ofsaaObject.getDescription());
			
			measure.addType(OfsaaImport.importType(model, ofsaaObject.getDataType(), 0L, 0L, null, mirTypeConverter ));
			
			// Each measure sits alone in its own dimension. importBusinessProcessor relies on this
			// when it takes the dimension's first feature as the measure.
			dimension.addFeature(measure);

			connectToEntity(ofsaaObject, dimension, measure);

			BaseOfsaaObject.createUDPData(ofsaaObject, measure, model);
			return measure;
			
		} else {
			// return existing, TODO check version, depending on ofsaa solution
			return (MIRMeasure)lookup.getFeature(ofsaaObject.getName());
		}

	}
	
	/**
	 * Each new dataset becomes a design package holding one MIRDataSet of the same name. A dataset
	 * whose name already exists is skipped entirely, including its dependencies and UDP data.
	 */
	private void importDataset(OfsaaDataset ofsaaObject) {
		//TODO check version for new or update
		MIRDesignPackage lookup = (MIRDesignPackage)datasets.getNamespaceElement(ofsaaObject.getName());
		
		if ( lookup == null ) {
			MIRDesignPackage designPackage = new MIRDesignPackage();
			designPackage.setName(ofsaaObject.getName());
			datasets.addNamespaceElement(designPackage);
			
			MIRDataSet dataSet = new MIRDataSet();
			dataSet.setName(ofsaaObject.getName());
			dataSet.setNativeType(ofsaaObject.getType());
			dataSet.setNativeId(ofsaaObject.getId());
			dataSet.setDescription(ofsaaObject.getDescription());
			designPackage.addNamespaceElement(dataSet);
			
			// Registers the MIRDataSet, not the wrapping package, so derived entities that depend
			// on this dataset import the dataset element itself.
			id2NamespaceElement.put(ofsaaObject.getId(), dataSet);
			
			// Dependencies that do not resolve to an OfsaaEntity, or whose entity has no class
			// yet, are ignored.
			for (BaseOfsaaObject.Dependency dependency : ofsaaObject.getDependecies()) {
				OfsaaEntity oe = objectStore.getObject(dependency.getDependencyObjectId(), OfsaaEntity.class);
				if (oe != null) {
					// try to add only class that has been registered
					MIRClass dc = EntityId2Class.get(oe.getId());
					if ( dc != null)
						designPackage.addImportedNamespaceElement(dc);
				}
			}
			
			BaseOfsaaObject.createUDPData(ofsaaObject, dataSet, model);
		}

	}


	/**
	 * Models a processor as a measure in its own dimension, typed Decimal. A feature map carries
	 * the source expression as its operation and takes inputs from already imported measures.
	 * Example: a processor over measures A and B gets A's and B's dimensions as source classifiers
	 * and their measures as source features, with itself as destination.
	 */
	private MIRMeasure importBusinessProcessor(OfsaaBusinessProcessor ofsaaObject) {
		// this might be just a change or attempt to modify existing object
		//TODO search on existing elements to reuse dimension ?
		MIRDimension lookup = (MIRDimension)businessProcessors.getNamespaceElement(ofsaaObject.getName());
		
		if ( lookup == null ) {
			MIRDimension dimension = new MIRDimension();
			dimension.setName(ofsaaObject.getName());
			businessProcessors.addNamespaceElement(dimension);
			id2NamespaceElement.put(ofsaaObject.getId(), dimension);
						
			MIRMeasure measure = new MIRMeasure();

			measure.setName(ofsaaObject.getName());
			measure.setNativeId(ofsaaObject.getId());
			measure.setNativeType(ofsaaObject.getType());
			measure.setDescription(ofsaaObject.getDescription());
			
			measure.addType(OfsaaImport.importType(model, "Decimal", 0L, 0L, null, mirTypeConverter ));
			dimension.addFeature(measure);
		
			MIRClassifierMap classifierMap = new MIRClassifierMap();
			MIRFeatureMap featureMap = new MIRFeatureMap();
			classifierMap.addFeatureMap(featureMap);
			
			// The expression is stored as text only; nothing here parses it or checks it against
			// the linked measures.
			featureMap.setOperation(ofsaaObject.getSourceExpression());
			
			for (BaseOfsaaObject.Dependency dependency : ofsaaObject.getDependecies()) {
				OfsaaMeasure oe = objectStore.getObject(dependency.getDependencyObjectId(), OfsaaMeasure.class);
				if (oe != null) {
					// try to add only params that has been registered
					MIRDimension dimensionClassifier = (MIRDimension)id2NamespaceElement.get(oe.getId());
					
					MIRFeature feature = null;
					if (dimensionClassifier != null)
						feature = (MIRFeature)dimensionClassifier.getFeatureIterator().next();
					
					if (dimensionClassifier != null && feature != null) {
						classifierMap.addSourceClassifier(dimensionClassifier);
						featureMap.addSourceFeature(feature);
					}
				}
			}
			
			// link processor
			if (classifierMap.getSourceClassifierCount() > 0) {
				classifierMap.addDestinationClassifier(dimension);
				// Attaching the map to the processor's own dimension is what places it in the
				// model.
				classifierMap.addClassifier(dimension);
				featureMap.addDestinationFeature(measure);
				
			}
			BaseOfsaaObject.createUDPData(ofsaaObject, measure, model);
			return measure;
		} else {
			// return existing, TODO check version, depending on ofsaa solution
			return (MIRMeasure)lookup.getFeature(ofsaaObject.getName());
		}

	}
	
	
	/**
	 * Returns the existing package when the name is already used, skipping dependency links and
	 * UDP data for the duplicate.
	 */
	private MIRDesignPackage importDerivedEntity(OfsaaDerivedEntity ofsaaObject) {

		MIRDesignPackage lookup = (MIRDesignPackage)derivedEntities.getNamespaceElement(ofsaaObject.getName());
		if (lookup == null) {
			MIRDesignPackage pkg = new MIRDesignPackage();
			
			pkg.setName(ofsaaObject.getName());
			pkg.setNativeType(ofsaaObject.getType());
			pkg.setNativeId(ofsaaObject.getId());
			pkg.setDescription(ofsaaObject.getDescription());
			
			derivedEntities.addNamespaceElement(pkg);
			
			id2NamespaceElement.put(ofsaaObject.getId(), pkg);
			
			for (BaseOfsaaObject.Dependency dependency : ofsaaObject.getDependecies()) {
				String depId = dependency.getDependencyObjectId();
				// Any registered element can be imported, such as a hierarchy or measure
				// dimension, a dataset, or another derived entity imported earlier in the loop.
				MIRNamespaceElement dpe = id2NamespaceElement.get(depId);
				if ( dpe != null)
					pkg.addImportedNamespaceElement(dpe);
				
			}
			
			BaseOfsaaObject.createUDPData(ofsaaObject, pkg, model);
			return pkg;
		} else {
			return lookup;
		}
	}
	
	/**
	 * Each call builds a fresh report. The empty MIRReportDataSet classifier is added before any
	 * pages are created.
	 */
	private MIRReport importDashboard(OfsaaDashboard ofsaaObject) {
		MIRReport dashboard = new MIRReport();
		dashboard.setName(ofsaaObject.getName());
		dashboard.setNativeType(ofsaaObject.getType());
		dashboard.setNativeId(ofsaaObject.getId());
		dashboard.setDescription(ofsaaObject.getDescription());
		dashboard.addClassifier(new MIRReportDataSet());
		
		// pages are positioned in dependency order
		short pos = 0; 
		
		// Positions count only dependencies that resolve to a report. Example: dependencies [R1,
		// X, R2], where X is not a report, give R1 position 0 and R2 position 1.
		for (BaseOfsaaObject.Dependency dependency : ofsaaObject.getDependecies()) {
			OfsaaReport oe = objectStore.getObject(dependency.getDependencyObjectId(), OfsaaReport.class);
			if (oe != null) {
				MIRReportPage page = importReport(oe);
				page.setPosition(pos++);
				dashboard.addReportItem(page);
			}
		}
		
		BaseOfsaaObject.createUDPData(ofsaaObject, dashboard, model);
		return dashboard;
	}

	/**
	 * No name or id check is made, so a report listed by two dashboards yields two separate page
	 * objects.
	 */
	private MIRReportPage importReport(OfsaaReport ofsaaObject) {
		MIRReportPage page = new MIRReportPage();
		page.setName(ofsaaObject.getName());
		page.setNativeType(ofsaaObject.getType());
		page.setNativeId(ofsaaObject.getId());
		page.setDescription(ofsaaObject.getDescription());

		
		// rectangles are positioned in dependency order
		short pos = 0; 
		
		// Only view dependencies become rectangles, numbered from zero in dependency order.
		for (BaseOfsaaObject.Dependency dependency : ofsaaObject .getDependecies()) {
			OfsaaView oe = objectStore.getObject(dependency.getDependencyObjectId(), OfsaaView.class);
			if (oe != null) {
				MIRReportRectangle rect = importView(oe);
				rect.setPosition(pos++);
				page.addChildReportItem(rect);
			}
		}
		
		BaseOfsaaObject.createUDPData(ofsaaObject, page, model);
		return page;
	}
	
	/**
	 * Builds a rectangle from a view and fills it with one matrix per resolved report item, in
	 * dependency order.
	 */
	private MIRReportRectangle importView(OfsaaView ofsaaObject) {
		MIRReportRectangle view = new MIRReportRectangle();
		view.setName(ofsaaObject.getName());
		view.setNativeType(ofsaaObject.getType());
		view.setNativeId(ofsaaObject.getId());
		view.setDescription(ofsaaObject.getDescription());

		// report items are positioned in dependency order
		short pos = 0; 
		
		for (BaseOfsaaObject.Dependency dependency : ofsaaObject .getDependecies()) {
			OfsaaReportItem oe = objectStore.getObject(dependency.getDependencyObjectId(), OfsaaReportItem.class);
			if (oe != null) {
				MIRReportItem rect = importReportField(oe);
				rect.setPosition(pos++);
				view.addChildReportItem(rect);
			}
		}
		
		BaseOfsaaObject.createUDPData(ofsaaObject, view, model);
		return view;
	}
	
	
	/**
	 * Scans dependencies in order. Each hierarchy adds a field and the scan continues, but the
	 * first measure or business processor adds a field and ends the scan. Example: [H1, H2, M1,
	 * H3] gives fields H1 at 0, H2 at 1 and M1 at 2, while H3 is never read.
	 */
	private MIRReportItem importReportField(OfsaaReportItem ofsaaObject) {
		MIRReportMatrix wrkRepFld = new MIRReportMatrix();
		wrkRepFld.setName(ofsaaObject.getName());
		wrkRepFld.setNativeType(ofsaaObject.getType());

		short pos = 0;
		
		// a measure or business processor ends the item, hierarchies are all collected
		for (BaseOfsaaObject.Dependency dependency : ofsaaObject.getDependecies()) {
			// A dependency id is tried as a measure first, then as a processor, then as a
			// hierarchy, so the first kind that resolves wins.
			OfsaaMeasure measure = objectStore.getObject(dependency.getDependencyObjectId(), OfsaaMeasure.class);
			if (measure!= null) {
				MIRReportField wrkField = new MIRReportField();
				wrkField.setName(measure.getName());
				wrkField.setNativeType(measure.getType());
				wrkField.setDescription(measure.getDescription());
				// importMeasure returns the already imported measure when the name exists, so the
				// field points at the shared model measure.
				wrkField.addFeature(importMeasure(measure));
				wrkField.setPosition(pos++);
				
				wrkRepFld.addChildReportItem(wrkField);
				break;
			}

			OfsaaBusinessProcessor processor = objectStore.getObject(dependency.getDependencyObjectId(), OfsaaBusinessProcessor.class);
			if (processor!= null) {
				MIRReportField wrkField = new MIRReportField();
				wrkField.setName(processor.getName());
				wrkField.setNativeType(processor.getType());
				wrkField.addFeature(importBusinessProcessor(processor));
				wrkField.setPosition(pos++);
				
				wrkRepFld.addChildReportItem(wrkField);
				break;
			}

			// Dependencies of other kinds, such as entities, fall through without adding a field.
			OfsaaHierarchy hierarchy = objectStore.getObject(dependency.getDependencyObjectId(), OfsaaHierarchy.class);
			if (hierarchy != null) {
				MIRReportField wrkField = new MIRReportField();
				wrkField.setName(hierarchy.getName());
				wrkField.setNativeType(hierarchy.getType());
				wrkField.addFeature(importHierarchy(hierarchy));
				wrkField.setPosition(pos++);
	
				wrkRepFld.addChildReportItem(wrkField);
				continue;
			}


			// for entities , the row is omitted to reduce noise
				
		}
		
		BaseOfsaaObject.createUDPData(ofsaaObject, wrkRepFld, model);
		return wrkRepFld;
	}
	
	
	/**
	 * Creates two top-level packages, "Reporting" holding Dashboards and Datasets, and "Business
	 * Metadata" holding Derived Entities, Measures, Hierarchies and Business Processors. It
	 * assigns the fields that the import methods search.
	 */
	private void createBaseStructure() {
		
		MIRDesignPackage dsgPkg = createDesignPackage("Reporting");
	    model.addDesignPackage(dsgPkg);
		// reports
	    dashboards = createDesignPackage("Dashboards");
	    dsgPkg.addNamespaceElement(dashboards);

		
		// datasets 
	    datasets = createDesignPackage("Datasets"); 
	    dsgPkg.addNamespaceElement(datasets);
		
		// business metadata
		dsgPkg = createDesignPackage("Business Metadata");
	    model.addDesignPackage(dsgPkg);

	    derivedEntities = createDesignPackage("Derived Entities"); 
	    dsgPkg.addNamespaceElement(derivedEntities);
	    // measure, hierarchy, 
	    measures = createDesignPackage("Measures"); 
	    dsgPkg.addNamespaceElement(measures);
	    
	    hierachies = createDesignPackage("Hierarchies"); 
	    dsgPkg.addNamespaceElement(hierachies);
	    
	    businessProcessors = createDesignPackage("Business Processors");
	    dsgPkg.addNamespaceElement(businessProcessors);
		
	}
	
	private MIRDesignPackage createDesignPackage(String name) {
		MIRDesignPackage destinationPackage = new MIRDesignPackage();
		destinationPackage.setName( name );
	    return destinationPackage;
	}

	/**
	 * Assigns a static field, so every instance shares the converter most recently built by any
	 * import.
	 */
	private void initTypeConverter() {
		MIRDataStoreVersion mirGeneric = new MIRDataStoreVersion("ORACLE", 5, 0, 0);
		try {
			mirTypeConverter = new MIRDataTypeConverter(mirGeneric, "MIRGENERIC");
		} catch (MIRException e ) {
			e.printStackTrace();
		}
	}	
	

}
