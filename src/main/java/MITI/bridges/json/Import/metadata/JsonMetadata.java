/*
 * Builds an in-memory model of JSON data as schemas of classifiers and features, either from a
 * folder (one schema named after the folder, one JSON object per file) or from a single file (one
 * schema named after the file's base name). Each JSON object becomes a DbClassifier through
 * loadJsonDocument, which recurses into embedded objects and into objects held in arrays, and uses
 * the shared JsonObjectIdentifier to record identifier and reference values; the schema then adds
 * the classifier or merges it with a similar one. A schema joins the list only if at least one
 * object was loaded from it. Two later passes work over every schema: linkObjects resolves
 * reference strings against identifiers and then clears all features, and mergeNestedObjects
 * merges similar nested classifiers and can move them into a Shared schema.
 */
package MITI.bridges.json.Import.metadata;

import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.json.Import.JsonImportOptions;
import MITI.bridges.json.Import.objects.DbClassifier;
import MITI.bridges.json.Import.objects.DbFeature;
import MITI.bridges.json.Import.objects.DbSchema;
import MITI.bridges.json.Import.objects.DbType;
import MITI.bridges.json.Import.objects.DbType.FieldType;
import MITI.messages.MIRJson.MBI_JSON;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
The class is responsible for processing of JSON file data.
It can handle JSON file containing  array of objects, a single object or simple rows.
Flow:
 1.loadJsonDocument - Load single object to DbClassifier. 
 Calls recursively loadJsonDocument for embedded objects.
 2. mergeSimilar - Classifiers with similar features are compared and some of them processed for merge by mergeTo.
 3.removeMerged - Removes classifiers that are merged.
<br><br>
Used classes: <br>
JsonObjectIdentifier - Checking of id attributes. <br>
DbType - Recognize primitive types in json data like isNumber.<br>
DbFeature - Hold the feature name, data type<br> 
DbClassifier - Hold the single object from BD<br>
 * 
 * 
 */
public class JsonMetadata {

    protected MIRDataTypeConverter typeConverter;
    /**
     * Read only by removeMerged, to decide whether merged classifiers move into a Shared schema.
     */
    JsonImportOptions options = null;

    private String dbName = null;
    /**
     * getSchemas returns this list itself, so callers iterate and change the same list that
     * createSharedObjectsSchema and addSchema append to.
     */
    private ArrayList<DbSchema> schemas = new ArrayList<DbSchema>();

    public JsonMetadata(String dbName, JsonImportOptions bridgeOptions) throws MIRException {
        this.dbName = dbName;
        this.options = bridgeOptions;
        // The converter's source version and generic target are fixed here, whatever the bridge
        // options say.
        MIRDataStoreVersion version = new MIRDataStoreVersion("MONGODB", 1, 0, 0);   
        this.typeConverter = new MIRDataTypeConverter(version, "MIRGENERIC");
    }
    
    public void loadFromFile(File jsonFile) throws MIRException {
        loadSchemaFromFile(jsonFile);
    }

    public void loadFromFolder(File folder) {
        loadSchemaFromFolder(folder);
    }

    private void loadSchemaFromFolder(File folder) {

        // A plain file passed as the folder yields nothing: no schema is created or added.
        if (folder.isFile()) {
            return;
        }

        String schemaName = folder.getName();
        DbSchema schema = new DbSchema(this, dbName, schemaName);
        int countObjects = 0;

        // Only the folder's direct entries are read; subfolders and unreadable entries are
        // skipped, so nested folders are never descended into.
        for (File file: folder.listFiles()){
            if ( !file.isFile() || !file.canRead()) {
                continue;
            }

            JSONParser jsonParser = new JSONParser();
            try {

                // Each file must hold a single top-level JSON object; a file whose top level is an
                // array or a scalar parses but contributes nothing here, unlike
                // loadSchemaFromFile.
                Object obj = jsonParser.parse(new FileReader((File) file));

                if (obj instanceof JSONObject) {
                    JSONObject object = (JSONObject) obj;
                    if (loadJsonDocument(null, null, object, schema, schemaName) != null) {
                        countObjects++;    
                    }
                }
            } catch (Exception e) {
                // unreadable or invalid files are skipped
            }
        }
        // An empty folder, or one where no file held a loadable object, adds no schema.
        if (countObjects > 0) {
            addSchema(schema);
        }
    }
    /**
     * For example, "orders.backup.json" gives "orders", and "data" stays "data".
     */
    String parseFileName(String name) {
        // Remove all characters beginning with the first dot
        return name.replaceFirst("\\..*$", "");
    }
    private void loadSchemaFromFile(File file) throws MIRException {

        String schemaName = parseFileName(file.getName());
        DbSchema schema = new DbSchema(this, dbName, schemaName);

        int countObjects = 0;
        JSONParser jsonParser = new JSONParser();
        try {
            // The whole file is first parsed as one JSON value; any failure, parse error or
            // otherwise, falls through to the line-by-line fallback.
            Object obj = jsonParser.parse(new FileReader((File) file));
            countObjects = processParsingResult(obj, schema);
        } catch (Exception e) {
            BLIB.DBG_DEBUG.log("Error parsing of JSON file '" + file.getAbsolutePath() + "'. Try to recover...");
            // Recovery treats the file as one JSON value per line, so the file's objects can still
            // be loaded when it is not a single valid JSON document.
            countObjects = parseWellKnownformats(file, schema, jsonParser);
        }
        if (countObjects > 0) {
            addSchema(schema);
        }
    }

    /**
     * Always throws; it turns an I/O failure into a MIRException that names the file and the
     * underlying error.
     */
    private void processJsonError(Exception exception, File file) throws MIRException {
        String errMsg = "The file '" + file.getAbsolutePath() + "' is invalid according to the JSON parser: " + exception.toString();
        throw new MIRException(errMsg);

    }

    /**
     * An array loads each of its object elements, a lone object loads one classifier, and any
     * other top-level value (string, number, null) loads nothing and returns 0.
     */
    private int processParsingResult(Object obj, DbSchema schema) {


        int countObjects = 0;
        if (obj instanceof JSONArray) {
            countObjects = parseJsonArray((JSONArray) obj, schema);
        } else if (obj instanceof JSONObject) {
            countObjects = parseJsonObject((JSONObject) obj, schema);
        } else {
            BLIB.DBG_DEBUG.log("Failed parsing unsupported object type " + this.dbName + "/" + schema.getName());
        }

        return countObjects;
    }

    private int parseJsonObject(JSONObject object, DbSchema schema) {
        if (loadJsonDocument(null, null, object, schema, schema.getName()) != null) {
            return 1;
        }
        return 0;
    }

    private int parseJsonArray(JSONArray array, DbSchema schema) {
        int countObjects = 0;
        if (array != null) {

            for (int i = 0; i < array.size(); i++) {
                Object obj = array.get(i);
                // Elements that are not objects, such as nested arrays or scalars, are ignored and
                // not counted.
                if (obj instanceof JSONObject) {

                    if (loadJsonDocument(null, null, (JSONObject) obj, schema, schema.getName()) != null) {
                        countObjects++;
                    }
                }
            }
        }

        return countObjects;
    }

    /**
     * Fallback that parses the file line by line, one JSON value per line.
     */
    private int parseWellKnownformats(File file, DbSchema schema, JSONParser jsonParser) throws MIRException {

        int countObjects = 0;
        BufferedReader reader = null;
        try {
            FileInputStream inputStream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String strLine;
            // Each line goes through the same array-or-object dispatch as a whole file would, so
            // every line that holds an object adds a classifier to the same schema.
            while ((strLine = reader.readLine()) != null) {
                Object obj;
                obj = jsonParser.parse(strLine);
                countObjects = processParsingResult(obj, schema);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // An I/O failure ends loading with a MIRException, after the stack trace is printed.
            processJsonError(ex, file);
        } catch (ParseException ex) {

            // Reading stops at the first line that is not valid JSON; only a warning is logged,
            // and classifiers already added to the schema by earlier lines stay there.
            MBI_JSON.WRN_FILE_NOT_PARSED.log(file.getPath());
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return countObjects;
    }

    /**
     * One static instance is shared by every JsonMetadata; after construction it only reads its
     * template lists.
     */
    static JsonObjectIdentifier identifierHelper = new JsonObjectIdentifier();

    private DbClassifier loadJsonDocument(
            DbClassifier loadedClassifier,
            String parentFeatureName,
            JSONObject object,
            DbSchema schema,
            String className) {

        /* Create an empty DbClassifier object to be filled in with data from the passed JSON object:  */
        DbClassifier nextClassifier = new DbClassifier(schema);
        // Top-level calls pass the schema name and nested calls pass the field key, so an embedded
        // classifier is named after the field that holds it; a null or empty name leaves
        // DbClassifier's default.
        if (className != null && !className.isEmpty()) {
            nextClassifier.setName(className);
        }
        /* a cycle for the fields of the current DbClassifier */
        for (String fieldkey : (Set<String>) object.keySet()) {
            Object value = object.get(fieldkey);
            FieldType fieldType = DbType.determineFieldType(value, fieldkey);
            // The type is derived from both the value and the key, and the enum constant's name is
            // used for both names of the DbType.
            DbType fieldDbType = new DbType(fieldType.name(), fieldType.name(), fieldType);
            DbFeature newFeature = new DbFeature(fieldkey);
            newFeature.setType(fieldDbType);
            String tempString = "";
            if (value != null) {
                // Whitespace is stripped from the value's JSON text so that the identifier
                // patterns can match its compact form, e.g. {"$oid": "x"} becomes {"$oid":"x"}; a
                // null value leaves the text empty.
                tempString = value.toString().replaceAll("[\\s\r\n]", "");
            }
            /* CASE: complex field (embedded document):  */
            if (fieldType == FieldType.EMBEDDED_DOCUMENT) {

                // An embedded object that matches an identifier pattern is kept as a scalar value,
                // not as a nested classifier: under an _id key it becomes this feature's
                // identifier, and under any other key it becomes a reference string for
                // linkObjects to resolve.
                if (identifierHelper.hasIdentifier(tempString)) {
                    if (identifierHelper.isObjectIdentifier(fieldkey)) {
                        newFeature.addIdentifier(tempString);
                        // The identifier feature takes its type from the inner value rather than
                        // keeping EMBEDDED_DOCUMENT.
                        FieldType identifierType = getIdentifierType(tempString);
                        newFeature.setType(new DbType(identifierType.name(),identifierType.name(),identifierType));
                    } else {
                        newFeature.addReference(tempString);
                    }
                } else {
                    // The recursive call returns whichever classifier the schema kept, which is
                    // stored as the feature's referenced classifier; mergeNestedObjects later
                    // gathers these.
                    newFeature.setReferencedClassifier(loadJsonDocument(nextClassifier, fieldkey, (JSONObject) value, schema, newFeature.getName()));
                }
                nextClassifier.addFeature(newFeature);
            } else 

            /* CASE: array field. */
            if (fieldType == FieldType.ARRAY) {
                // When the value is null, no feature is added for this key.
                if (value != null) {
                    JSONArray arrForColumn = (JSONArray) value;
                    newFeature.setIsArray();
                    // The size records the element count of this particular array instance.
                    newFeature.getType().setSize(arrForColumn.size());
                    for (int i = 0; i < arrForColumn.size(); i++) {
                        Object cval = arrForColumn.get(i);

                        if (cval instanceof JSONObject) {
                            newFeature.setArrayElementType(new DbType(FieldType.EMBEDDED_DOCUMENT));
                            // Each object element is loaded into the schema as its own classifier
                            // named after the field; the return value is not kept on the feature,
                            // so mergeNestedObjects does not gather these classifiers.
                            loadJsonDocument(nextClassifier, fieldkey, (JSONObject) cval, schema, newFeature.getName());
                        } else {
                            // For a scalar element, the element's own text is passed as the key
                            // argument; each scalar element overwrites the element type, so the
                            // last one wins, e.g. [1, "a"] ends with the type of "a".
                            FieldType elementDbFieldType = DbType.determineFieldType(cval, String.valueOf(cval));

                            if (elementDbFieldType != null) {
                                newFeature.setArrayElementType(new DbType(elementDbFieldType));
                                newFeature.getArrayElementType().calculateSizeScale(cval, elementDbFieldType);
                            }
                            // The feature is added once, whatever the number of scalar elements.
                            if (!nextClassifier.getFeatures().contains(newFeature)) {
                                nextClassifier.addFeature(newFeature);
                            }
                        }
                    }
                    // This covers empty arrays and arrays holding only objects, which never reach
                    // the add inside the loop; the contains check keeps a feature added inside the
                    // loop from being added twice.
                    if (!nextClassifier.getFeatures().contains(newFeature)) {
                        nextClassifier.addFeature(newFeature);
                    }
                }
            } /* CASE: regular field  */
            else {
                // Size and scale come from this record's actual value; an _id field also records
                // its value text as an identifier for linkObjects.
                fieldDbType.calculateSizeScale(value, fieldType);
                if (identifierHelper.isObjectIdentifier(fieldkey)) {
                    newFeature.addIdentifier(tempString);
                }
                nextClassifier.addFeature(newFeature);
            }
        }

        // The schema decides whether to add nextClassifier or fold it into a similar classifier;
        // callers count any non-null result as a loaded object.
        return schema.addOrMergeWithSimilarClassifier(nextClassifier);

    }

    /**
     * The identifier type is that of the first key met when iterating the parsed object; if the
     * text is not an object or fails to parse, OBJECT_ID is returned.
     */
    private FieldType getIdentifierType(String tempString) {
        FieldType identifierType = FieldType.OBJECT_ID;       
        JSONParser jsonParser = new JSONParser();
        try {
            Object json = jsonParser.parse(tempString);
            if (json instanceof JSONObject) {
                JSONObject object = (JSONObject) json;
                for (String key : (Set<String>) object.keySet()) {
                    identifierType = DbType.determineFieldType(object.get(key), key);
                    break;
                }
            }
        } catch (ParseException ex) {
        }
        return identifierType;
    }

    private void addSchema(DbSchema schema) {
        schemas.add(schema);
    }

    public String getDbName() {
        return dbName;
    }

    public List<DbSchema> getSchemas() {
        return schemas;
    }

    public MIRDataTypeConverter getTypeConverter() {
        return this.typeConverter;
    }

    /**
     * linkObjects calls this once every reference has been checked.
     */
    public void clear() {
        for (DbSchema schema : getSchemas()) {
            for (DbClassifier classifier : schema.getClassifiers()) {
                for (DbFeature feature : classifier.getFeatures()) {
                    feature.clear();
                }
            }
        }
    }

    /**
     * Each reference string of each feature is looked up among the identifiers of every feature in
     * every schema; a miss is only logged, and the feature keeps no link.
     */
    public void linkObjects() {
        for (DbSchema schema : getSchemas()) {
            for (DbClassifier classifier : schema.getClassifiers()) {
                for (DbFeature feature : classifier.getFeatures()) {                    
                    for (String reference : feature.getReferences()) {
                        if (setReferencedFeature(reference, feature)) {
                            BLIB.DBG_DEBUG.log("found link from '" + classifier.getName()+"::"+feature.getName() + " ("+reference+")' to "+ feature.getExternalFeature().getName());
                        } else {
                            BLIB.DBG_DEBUG.log("Not found referenced feature for '" + classifier.getName()+"::"+feature.getName() + "!");
                        }
                    }
                }
            }
        }
        // Features are cleared only after the whole link pass, since the search in
        // setReferencedFeature reads the identifiers of every feature.
        clear();
    }

    /**
     * The first identifier that equals the reference, ignoring case, ends the search, even one
     * held by the same classifier; the result is true only if setExternalFeature left a non-null
     * external feature.
     */
    private boolean setReferencedFeature(String reference, DbFeature feature) {

        for (DbSchema schema : getSchemas()) {
            for (DbClassifier classifier : schema.getClassifiers()) {
                for (DbFeature targetFeature : classifier.getFeatures()) {
                    for (String identifier : targetFeature.getIdentifiers()) {
                        if (reference.equalsIgnoreCase(identifier)) {
                            feature.setExternalFeature(schema, classifier, targetFeature);
                            return feature.getExternalFeature() != null;
                        }
                    }
                }
            }
        }
        return false;
    }

    public void  mergeNestedObjects() {
        
        // Only classifiers reached through a feature's referenced classifier, that is embedded
        // objects, are gathered; a classifier referenced by several features appears several
        // times.
        List<DbClassifier> classifiers = new ArrayList<DbClassifier>();
        for (DbSchema schema : getSchemas()) {
            for (DbClassifier classifier : schema.getClassifiers()) {
                for (DbFeature feature : classifier.getFeatures()) {
                    DbClassifier referencedClassifier = feature.getReferencedClassifier();
                    if (referencedClassifier != null) {
                        classifiers.add(referencedClassifier);
                    }
                }
            }
        }
                
        // Merging must come first, since removeMerged selects classifiers by the mergedToObj that
        // mergeTo sets.
        mergeSimilar(classifiers);      
        removeMerged(classifiers);
        
    }
    
    /**
     * Classifiers that were merged into another are removed from their schemas; with the
     * create-shared option, both the merged classifier's target and the log entries point at a
     * single new Shared schema created for this call.
     */
    private void removeMerged(List<DbClassifier> classifiers) {
        List<DbClassifier> toRemove = new ArrayList<DbClassifier>();
        for (DbClassifier classifier: classifiers) {
            if (classifier.getMergedToObj() != null) toRemove.add(classifier);
        }
        if (!toRemove.isEmpty()) {
            DbSchema createdSchema = null;
            if (this.options.isCreateShared()) {
                // The Shared schema is created only when at least one classifier is to be removed,
                // and each such call appends another one to the list.
                createdSchema = createSharedObjectsSchema();
            }           
            for (DbClassifier classifier: toRemove){
                DbClassifier classifierToKeep = classifier.getMergedToObj();
                DbSchema schema = classifier.getSchema();
                schema.removeClassifier(classifier);
                if (createdSchema != null) {
                    DbSchema schemaWithObjToKeep = classifierToKeep.getSchema();
                    schemaWithObjToKeep.removeClassifier(classifierToKeep);
                    createdSchema.addClassifier(classifierToKeep);
                    BLIB.DBG_DEBUG.log("Object "+classifierToKeep.getFullName()+ " moved from "+
                            schemaWithObjToKeep.getName()+ " to "+ createdSchema.getName());
                    BLIB.DBG_DEBUG.log("Object "+classifier.getFullName()+ " moved from "+
                            schema.getName()+ " to "+ createdSchema.getName());
                }                
            }
        }
    }

    /**
     * The new schema uses this database name with the fixed name "Shared" and joins the list right
     * away.
     */
    private DbSchema createSharedObjectsSchema() {
        DbSchema schema =  new DbSchema(this, this.getDbName(), "Shared");
        this.schemas.add(schema);
        return schema;
    }

    private void mergeSimilar(List<DbClassifier> classifiers) {
        for (DbClassifier classifier: classifiers) {
            // Classifiers are visited in list order, and one serves as master only if it is still
            // unmerged when reached, so a classifier merged for an earlier master is not used as a
            // master itself.
            if (classifier.getMergedToObj() == null) {
                List<DbClassifier> obj = getSimilarObjects(classifiers, classifier);
                mergeAllSimilarObjects(obj, classifier);
            }
        }
        
    }
  
    private void mergeAllSimilarObjects(List<DbClassifier> similarObjects, DbClassifier masterObj) {
        for (DbClassifier classifier: similarObjects) {
                BLIB.DBG_DEBUG.log("Merged "+classifier.getFullName()+ " to "+masterObj.getFullName());
                classifier.mergeTo(masterObj);                
        }        
    }

    private List<DbClassifier> getSimilarObjects(List<DbClassifier> classifiers, DbClassifier masterObj) {
        List<DbClassifier> similarObj = new ArrayList<DbClassifier>();
        for (DbClassifier classifier: classifiers) {
            // equals excludes the master itself; which others count as similar is left to
            // hasSimilarFeatureAs.
            if (!classifier.equals(masterObj) && classifier.hasSimilarFeatureAs(masterObj))   {
                similarObj.add(classifier);
            }        
        }
        return similarObj;
    }

    /**
     * Every feature in every schema whose referenced classifier equals oldClassifier is repointed
     * to newClassifier; features pointing elsewhere are left alone.
     */
    public void moveReferences(DbClassifier oldClassifier, DbClassifier newClassifier) {
        for (DbSchema schema:this.getSchemas()) {
            for (DbClassifier classifier : schema.getClassifiers()) {
                for (DbFeature feature : classifier.getFeatures()) {
                    DbClassifier ec = feature.getReferencedClassifier();
                    if (ec != null) {
                        if (ec.equals(oldClassifier)) {
                            feature.setReferencedClassifier(newClassifier);
                        }
                    }
                }
            }
        }
    }
}
