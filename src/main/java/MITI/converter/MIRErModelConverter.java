/*
 * convert loads a single model and, for a store model, turns flat text files into classes,
 * converts the store type when it is unsupported, applies convertErModel and writes the file back.
 * convertDirectoryModel first runs the base step. Then, when the directory's model file holds an
 * empty store model, it fills that model with the schemas and tables found in same-named store
 * connections of the other models in the directory.
 */
package MITI.converter;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Converts the model for a data modeling (ER) tool: a single relational store model whose data
 * packages become design packages, the flat text files of a model of files becoming entities.
 */
public class MIRErModelConverter extends MIRModelConverter {

	public MIRErModelConverter() {
		acceptsElement(MIRElementType.STORE_MODEL);
		acceptsStore((byte) 0);
	}

	@Override
	protected String getName() {
		return "ER";
	}

	/**
	 * The store model of a data integration multi-model is the partial model of one of its
	 * connections: the tables and columns that the scripts or jobs read and write are in the store
	 * connections of that name of their own models, and are copied into it here.
	 */
	@Override
	protected boolean convertDirectoryModel(File file) throws MIRException {
		// If the base step fails, the whole conversion fails and nothing is copied.
		if (!super.convertDirectoryModel(file))
			return false;
		File modelFile = MIRMixManager.getModelFile(file);
		MIRObject object = MIRMIXImport.load(modelFile);
		// Only a store model with no data or design packages is filled. Any other object is left
		// as it is and still counts as success.
		if (object == null || object.getElementType() != MIRElementType.STORE_MODEL || ((MIRStoreModel) object).getDataPackageCount() > 0
				|| ((MIRStoreModel) object).getDesignPackageCount() > 0)
			return true;
		MIRStoreModel model = (MIRStoreModel) object;
		MIRMixManager mixManager = new MIRMixManager(file);
		MIRDirectoryStructureModel directory = mixManager.loadDirectoryStructure();
		// Store contents are skipped; only the models of the other contents are searched for the
		// connection.
		for (MIRContent content : new ObjectCollector<MIRContent>(MIRElementType.CONTENT).collect(directory)) {
			if (content instanceof MIRStoreContent)
				continue;
			MIRModel client = mixManager.loadModel(content);
			// The connection is looked up by the store model's name.
			MIRStoreConnection connection = client == null ? null : client.getStoreConnection(model.getName());
			if (connection != null)
				copyConnection(connection, model);
			// Every loaded client model is deleted after it is searched, whether or not it had the
			// connection.
			if (client != null)
				client.delete();
		}
		// The model file is written once, after all contents have been copied in.
		new MIRMixManager().writeFile(modelFile, model);
		return true;
	}

	/** Each package of the connection as a schema, each classifier in it as a table of its columns. */
	private static void copyConnection(MIRStoreConnection connection, MIRStoreModel model) {
		for (Iterator<MIRConnectionPackage> packages = connection.getConnectionPackageIterator(); packages.hasNext();) {
			MIRConnectionPackage connectionPackage = packages.next();
			// Packages merge by name, so a second connection with the same package adds into the
			// existing schema.
			MIRDataPackage schema = model.getDataPackage(connectionPackage.getName());
			if (schema == null) {
				schema = new MIRDatabaseSchema();
				schema.setName(connectionPackage.getName());
				model.addDataPackage(schema);
			}
			// The TreeSet removes duplicates, so a classifier returned by getClassifiers and also
			// listed as a namespace element is copied once, in sorted order.
			Set<MIRClassifier> classifiers = new TreeSet<MIRClassifier>(connectionPackage.getClassifiers());
			for (Iterator<MIRNamespaceElement> elements = connectionPackage.getNamespaceElementIterator(); elements.hasNext();) {
				MIRNamespaceElement element = elements.next();
				if (element instanceof MIRClassifier)
					classifiers.add((MIRClassifier) element);
			}
			for (MIRClassifier classifier : classifiers) {
				// A table already in the schema is left untouched, so the first connection to
				// bring a name wins and its columns are not merged with later ones.
				if (schema.getNamespaceElement(classifier.getName()) != null)
					continue;
				MIRClass table = new MIRClass();
				table.setName(classifier.getName());
				table.setDescription(classifier.getDescription());
				schema.addNamespaceElement(table);
				for (MIRFeature feature : classifier.getFeatureByPosition()) {
					MIRAttribute column = new MIRAttribute();
					column.setName(feature.getName());
					column.setPosition(feature.getPosition());
					column.setDescription(feature.getDescription());
					table.addFeatureUniqueName(column);
					// a column the scripts only write has no type of its own: it gets the undefined one
					MIRType type = feature.getType();
					// A named type is looked up in the target model by name and element type. When
					// none is found, the source type is cloned and added, so the column never
					// refers to a type of the client model.
					MIRType copy = type == null ? MIRTypeLib.getUndefinedBaseType(model) : MIRTypeLib.getType(model, type.getName(), type.getElementType());
					if (copy == null) {
						copy = (MIRType) type.clone();
						model.addType(copy);
					}
					column.addType(copy);
				}
			}
		}
	}

	/**
	 * The files of a model of files become the entities of their records: a class of the same name
	 * takes over the fields and the place of each flat text file.
	 */
	private static void convertFlatTextFiles(MIRStoreModel model) {
		// Each flat text file is replaced by a class of the same name, comment and description.
		for (MIRFlatTextFile file : new ObjectCollector<MIRFlatTextFile>(MIRElementType.FLAT_TEXT_FILE).collect(model)) {
			MIRClass record = new MIRClass();
			record.setName(file.getName());
			record.setComment(file.getComment());
			record.setDescription(file.getDescription());
			// Each field is removed from the file before it is added to the record, so it has a
			// single owner.
			for (MIRFeature field : file.getFeatureByPosition()) {
				file.removeFeature(field);
				record.addFeature(field);
			}
			MIRNamespace owner = file.getNamespace();
			// Importing packages are collected before the file is deleted. The file is taken out
			// of them first, and then the record is added to the same packages in its place.
			List<MIRPackage> importers = new ArrayList<MIRPackage>();
			for (Iterator<MIRPackage> it = file.getImportedByPackageIterator(); it.hasNext();)
				importers.add(it.next());
			for (MIRPackage importer : importers)
				importer.removeImportedNamespaceElement(file);
			file.delete();
			// A file with no namespace leaves the record reachable only through the importing
			// packages.
			if (owner != null)
				owner.addNamespaceElement(record);
			for (MIRPackage importer : importers)
				importer.addImportedNamespaceElement(record);
		}
	}

	@Override
	protected boolean convert(File file) throws MIRException {
		// A file that does not load fails the conversion.
		MIRObject object = MIRMIXImport.load(file);
		if (object == null)
			return false;
		// Only store models are converted; any other single model goes to the bridge as it is.
		if (object.getElementType() == MIRElementType.STORE_MODEL) {
			MIRStoreModel model = (MIRStoreModel) object;
			convertFlatTextFiles(model);
			// The store type is converted only when supports rejects the model.
			if (!supports(model))
				convertModelStoreType(model, (byte) 0);
			convertErModel(model);
			// The converted model overwrites the file it was read from.
			new MIRMixManager().writeFile(file, model);
		}
		return true;
	}
}
