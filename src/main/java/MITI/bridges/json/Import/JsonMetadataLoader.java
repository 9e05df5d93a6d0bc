/*
 * Streams a JSON input token by token with Jackson and turns it into a store model by reporting
 * each object, field, array and scalar value to a model processor. A stack of parent frames (root,
 * object, attribute, array) tracks where each token sits, and a parallel stack holds the context
 * of each open array. A field's attribute frame is pushed on its name and popped when its value
 * ends, so the stack stays aligned with the nesting. Each event is also passed to pre/post
 * processors and to a samples generator, and after parsing the model gets extension conversion and
 * type factorization.
 */
package MITI.bridges.json.Import;

import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.dataquality.DataQualityOptions;
import MITI.bridges.file.common.utils.FileNameParser;
import MITI.bridges.json.Import.dataquality.IDataSamplesProvider;
import MITI.bridges.json.Import.dataquality.JsonDataProfiler;
import MITI.bridges.json.Import.dataquality.JsonDataSamplesGenerator;
import MITI.bridges.json.Import.dataquality.JsonDataSamplesGeneratorStub;
import MITI.bridges.json.Import.objects.DbType.FieldType;
import MITI.bridges.json.Import.mimb.JsonImportOptions;
import MITI.bridges.json.Import.postprocessor.JsonAttributeDatabaseProcessor;
import MITI.bridges.json.Import.postprocessor.JsonDatabaseExtensionConverter;
import MITI.bridges.json.Import.postprocessor.JsonObjectDatabaseProcessor;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRStoreModel;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

public class JsonMetadataLoader {

    JsonFactory jsonFactory;
    JsonImportOptions options;
    private JsonMIRModelProcessor metadata;
    private String filePath;
    private JsonAttributeDatabaseProcessor attributePreprocessor;
    private JsonObjectDatabaseProcessor objectProcessor;
    private IDataSamplesProvider jsonDataSamplesGenerator;
    private JsonDataProfiler jsonDataProfiler;

    /**
     * Profiling and sample collection are chosen independently: the profiler exists only when
     * profiling options are present, while a real samples generator is made whenever the samples
     * count is above zero, so it may receive a null profiler.
     */
    public JsonMetadataLoader(JsonImport jsonBridge, String filePath, JsonImportOptions options) {

        jsonFactory = new JsonFactory();
        this.options = new JsonImportOptions();
        metadata = null;
        this.filePath = null;
        attributePreprocessor = new JsonAttributeDatabaseProcessor();
        objectProcessor = new JsonObjectDatabaseProcessor();
        jsonDataSamplesGenerator = null;
        jsonDataProfiler = null;

        this.filePath = filePath;

        // The simple file name becomes the root frame's name in read.
        FileNameParser fileNameParser = FileNameParser.parse(filePath);
        fileName = fileNameParser.getFileName();
        String fullFileName = fileNameParser.getFileNameWithExtension();

        if (DataQualityOptions.hasProfilingOptions(options.getMisc())) {
            this.jsonDataProfiler = new JsonDataProfiler(options.getProfileRecordsCount(), options.getProfileSamplesCount());
        }

        if (options.getProfileSamplesCount() > 0) {
            BLIB.DBG_DEBUG.log("Collect samples data ..."); 
            this.jsonDataSamplesGenerator = new JsonDataSamplesGenerator(this.jsonDataProfiler, options.getProfileSamplesCount());
        } else {
            this.jsonDataSamplesGenerator = new JsonDataSamplesGeneratorStub();
        }
        this.metadata = new JsonMIRModelProcessor(jsonBridge, this.jsonDataProfiler, filePath, fileNameParser.getParentFolderPath(), fullFileName);
    }

    /**
     * Parses the whole stream, then converts extensions and factorizes types on the resulting
     * model. An IOException is logged and yields null, while the IllegalStateException thrown by
     * read is not caught here.
     */
    public MIRStoreModel load(InputStream inputStream) {
        try {

            JsonParser jp = jsonFactory.createParser(inputStream);
            read(jp);
            MIRStoreModel model = metadata.getModel();
            JsonDatabaseExtensionConverter extensionConverter = JsonDatabaseExtensionConverter.createJsonDatabaseExtensionConverter(model);
            extensionConverter.convert();

            MIRTypeLib.factorizeTypes(model);

            return model;
        } catch (IOException e) {
            BLIB.DBG_DEBUG.log(e, "JsonBridge: Can't parse " + filePath);
            return null;
        }
    }

    /**
     * Per-array state for one open JSON array: the attribute owning it (null for a top-level or
     * nested array), how many elements closed in it, the element type, and the classifier shared
     * by its object elements.
     */
    public class ArrayDataContext {

        private MIRFeature arrayParentAttribute;
        public int elementsCount;
        public FieldType type;
        private MIRClassifier arrayClassifier;

        public ArrayDataContext(MIRFeature arrayParentAttribute) {
            elementsCount = 0;
            type = null;
            this.arrayParentAttribute = arrayParentAttribute;
        }

        /**
         * The last scalar type wins otherwise: [1, 2.5] ends as DOUBLE. [5, {}] ends as
         * EMBEDDED_DOCUMENT, and [{}, 5] stays EMBEDDED_DOCUMENT.
         */
        public void setElementType(FieldType type) {
            // once an array holds embedded documents, its element type is kept
            if (this.type != FieldType.EMBEDDED_DOCUMENT) {
                this.type = type;
            }
        }

        public void count() {
            elementsCount++;
        }

        public FieldType getElementType() {
            return type;
        }

        public void setArrayClassifier(MIRClassifier classifier) {
            arrayClassifier = classifier;
        }

        public MIRClassifier getArrayClassifier() {
            return arrayClassifier;
        }

        public MIRFeature getArrayParentAttribute() {
            return arrayParentAttribute;
        }
    }

    /**
     * One frame of the parse stack, tagged by kind. Object and attribute frames share one field,
     * so getAttribute and getObject return null when the kind differs; getArray is non-null only
     * for array frames, getRootName only for the root frame.
     */
    public static class JsonParent {
        enum Type {
            Root,
            Object,
            Array,
            Attribute;
        }

        final Type parentType;
        private MIRModelObject object = null;
        private ArrayDataContext array;
        private String rootName;

        public JsonParent(MIRFeature attribute) {
            this.object = attribute;
            parentType = Type.Attribute;
        }

        public JsonParent(MIRClassifier object) {
            this.object = object;
            parentType = Type.Object;
        }

        public JsonParent(ArrayDataContext dataContext) {
            array = dataContext;
            parentType = Type.Array;
        }

        public JsonParent(String rootName) {
            this.parentType = Type.Root;
            this.rootName = rootName;
        }

        public MIRFeature getAttribute() {
            return isAttribute() ? (MIRFeature) object : null;
        }

        public MIRClassifier getObject() {
            return isObject() ? (MIRClassifier) object : null;
        }

        public ArrayDataContext getArray() {
            return array;
        }

        public boolean isArray() {
            return parentType == Type.Array;
        }

        public boolean isObject() {
            return parentType == Type.Object;
        }

        public boolean isAttribute() {
            return parentType == Type.Attribute;
        }

        public boolean isRoot() {
            return parentType == Type.Root;
        }

        public String getRootName() {
            return this.rootName;
        }
    }

    private String fileName;

    private void read(JsonParser jp) throws IOException {
        // parentStack always keeps the root frame at the bottom; dataContextStack holds one entry
        // for each array frame currently on parentStack, in the same order.
        Stack<JsonParent> parentStack = new Stack<JsonParent>();
        Stack<ArrayDataContext> dataContextStack = new Stack<ArrayDataContext>();

        // array nested in an array of embedded documents; its content is not recorded in the model
        JsonParent skipArrayParent = null;
        // While skipArrayParent is set, objects, fields and values are ignored, but arrays are
        // still pushed and popped so the stack stays balanced.
        JsonParent parent;
        Object obj = null;

        int count = 0;
        long startms = System.currentTimeMillis();
        // Top-level documents each start an object under this root frame, so a stream of several
        // documents yields one root classifier call per document.
        parentStack.push(new JsonParent(fileName));
        while (true) {
            JsonToken jsonToken = jp.nextToken();

            if (jsonToken == null) {
                break;
            }
            parent = parentStack.peek();

            switch (jsonToken) {
                case NOT_AVAILABLE:
                    break;
                case START_OBJECT:
                    if (skipArrayParent != null) {
                        break;
                    }

                    // The name must be computed before the new frame is pushed, since it comes
                    // from the frames below.
                    String objName = evaluateObjectName(parentStack);
                    MIRFeature attribute = parent.getAttribute();
                    MIRClassifier objectClassifier = null;

                    if (attribute == null) {
                        // array or root elements
                        if (parent.isArray()) {
                            // Each object element gets the classifier made for the previous
                            // element of the same array, and the returned one is stored back for
                            // the next element.
                            ArrayDataContext dataContext = dataContextStack.peek();
                            attribute = dataContext.getArrayParentAttribute();
                            objectClassifier = metadata.onCreateArrayElementClassifier(objName, (attribute == null) ? null : attribute.getClassifier(), attribute, dataContext.getArrayClassifier());
                            dataContext.setArrayClassifier(objectClassifier);
                            dataContext.setElementType(FieldType.EMBEDDED_DOCUMENT);
                        } else {
                            // root element
                            objectClassifier = metadata.onCreateRootClassifier();
                        }
                    } else {
                        // The frame below the attribute is the object that declares the field.
                        JsonParent parentObject = parentStack.get(parentStack.size() - 2);
                        objectClassifier = metadata.onCreateEmbeddedClassifier(objName, parentObject.getObject(), attribute, true);
                        // Recorded while the attribute frame is still on top, so the value is tied
                        // to that field.
                        metadata.onParsedAttributeValue(parentStack, FieldType.EMBEDDED_DOCUMENT, jp.getText());
                    }

                    parentStack.push(new JsonParent(objectClassifier));

                    objectProcessor.preprocess(parentStack, objectClassifier);
                    jsonDataSamplesGenerator.startObject(parentStack, objectClassifier, attribute);

                    break;
                case END_OBJECT:
                    // Every closing object is counted, nested and skipped ones included, so the
                    // logged "documents" count is a count of all objects.
                    if (++count % 50000 == 0) {
                        logProcessedDocuments(startms, count);
                    }
                    if (skipArrayParent != null) {
                        break;
                    }

                    MIRClassifier parentClassifier = parent.getObject();
                    // The frame below the object is its field's attribute, or an array or root
                    // frame for which getAttribute gives null.
                    JsonParent enclosingAttribute =  parentStack.get(parentStack.size() - 2);
                    metadata.onClassifierCreated(enclosingAttribute.getAttribute(), parentClassifier);

                    objectProcessor.postprocess(parentStack, parentClassifier);
                    jsonDataSamplesGenerator.endObject(enclosingAttribute, parentClassifier);
                    closeStructure(parentStack);

                    break;
                case START_ARRAY:
                    // Null when the array is top-level or itself an array element.
                    attribute = parent.getAttribute();

                    ArrayDataContext dataContext = new ArrayDataContext(attribute);
                    JsonParent arrayData = new JsonParent(dataContext);

                    // An array inside an array that has already seen an object element is skipped;
                    // arrays nested deeper in it do not replace skipArrayParent, since their
                    // parent's type is never set while skipping.
                    if (parent.isArray() && parent.getArray().getElementType() == FieldType.EMBEDDED_DOCUMENT) {
                        skipArrayParent = arrayData;
                    }

                    if (skipArrayParent == null) {
                        metadata.onCreateArray(attribute);
                    }

                    parentStack.push(arrayData);
                    dataContextStack.push(dataContext);
                    jsonDataSamplesGenerator.openArray(attribute, dataContext);
                    break;
                case END_ARRAY:
                    ArrayDataContext data = parent.getArray();

                    // An array with no scalar or object elements, such as [] or [[1],[2]], is
                    // reported as NULL; the latter still has a count of 2, added when each inner
                    // array closed.
                    if (data.getElementType() == null) {
                        data.setElementType(FieldType.NULL);
                    }

                    if (skipArrayParent == null) {
                        metadata.onArrayCreated(data.arrayParentAttribute, data.elementsCount, data.getElementType(), data.getArrayClassifier());
                    }
                    // JsonParent has no equals override, so only the very frame that began
                    // skipping ends it.
                    if (skipArrayParent != null && skipArrayParent.equals(parent)) {
                        skipArrayParent = null;
                    }
                    jsonDataSamplesGenerator.closeArray(data);
                    closeStructure(parentStack);
                    // Popped after closeStructure so both stacks stay the same depth of arrays.
                    dataContextStack.pop();
                    break;
                case FIELD_NAME:
                    if (skipArrayParent != null) {
                        break;
                    }

                    String name = jp.getCurrentName();
                    // In valid JSON a field name always follows an object frame, so
                    // parent.getObject() is the declaring classifier.
                    MIRFeature newAttribute = metadata.onParsedAttributeName(parent.getObject(), name);
                    // The attribute frame stays until its value ends: a scalar pops it in
                    // closeAttributeByValue, an object or array in closeStructure.
                    parentStack.push(new JsonParent(newAttribute));
                    attributePreprocessor.preprocess(parentStack, newAttribute);
                    jsonDataSamplesGenerator.addField(newAttribute);
                    break;
                case VALUE_FALSE:
                case VALUE_TRUE:
                    processValue(skipArrayParent, parentStack, FieldType.BOOLEAN, jp.getText());
                    break;
                case VALUE_NULL:
                    processValue(skipArrayParent, parentStack, FieldType.NULL, jp.getText());
                    break;
                case VALUE_NUMBER_FLOAT:
                    processValue(skipArrayParent, parentStack, FieldType.DOUBLE, jp.getText());
                    break;
                case VALUE_NUMBER_INT:
                    processValue(skipArrayParent, parentStack, FieldType.LONG, jp.getText());
                    break;
                case VALUE_STRING:
                    processValue(skipArrayParent, parentStack, FieldType.STRING, jp.getText());
                    break;
                case VALUE_EMBEDDED_OBJECT:
                    // Not produced for plain JSON text; hitting it aborts the whole read.
                    throw new IllegalStateException();
            }

            if (jp.isClosed()) {
                break;
            }
        }

        // Closing and completion run only after a normal end of input; an exception leaves the
        // parser open and skips onParsingCompleted.
        jp.close();
        metadata.onParsingCompleted();
        logProcessedDocuments(startms, count);
    }

    private void logProcessedDocuments(long startms, Object count) {
        long ms = System.currentTimeMillis() - startms;
        // For example 2500 ms is logged as 2.500000 seconds.
        String m = String.format("Analyzed %s JSON documents for %f seconds", count, (float) ms / 1000);
        BLIB.DBG_DEBUG.log(m);
    }

    private void processValue(JsonParent skipArrayParent, Stack<JsonParent> parentStack, FieldType type, final String text) {
        if (skipArrayParent != null) {
            return;
        }

        // The order matters: the value is recorded and post-processed while the attribute frame is
        // still on top, and only then is that frame popped.
        metadata.onParsedAttributeValue(parentStack, type, text);
        JsonParent parent = parentStack.peek();
		// A value directly in an array or at the root has no attribute frame, so there is nothing
		// to post-process.
		if (parent.isAttribute()) {
		    attributePreprocessor.postprocess(parentStack, parent.getAttribute(), text);
		}
        jsonDataSamplesGenerator.addValue(parent, type, text);
        closeAttributeByValue(parentStack, type);
    }

    private void closeStructure(Stack<JsonParent> parentStack) {
        // Pops the finished object or array; the root frame must remain beneath it for peek to
        // succeed.
        parentStack.pop();
        JsonParent closedStructure = parentStack.peek();
        // An object or array that was a field's value also ends that field, so its attribute frame
        // goes too.
        if (closedStructure.isAttribute()) {
            parentStack.pop();
        } else if (closedStructure.isArray()) {
            ArrayDataContext dataContext = closedStructure.getArray();
            dataContext.count();
        }
    }

    /**
     * Walks from the top of the stack down and returns the first non-empty attribute or object
     * name; array and root frames are passed over. Under a field "items" holding an array of
     * objects the stack is root, object, items, array, giving "items"; for a top-level array of
     * objects no name is found and the empty string is returned.
     */
    private String evaluateObjectName(Stack<JsonParent> parentStack) {
        String name = "";
        MIRFeature attributeParent = null;

        int length = parentStack.size();
        for (int i = 0; i < length; ++i) {
            JsonParent parent = parentStack.get(length - i - 1);
            if (parent.isAttribute()) {
                attributeParent = parent.getAttribute();
                name = attributeParent.getName();
            } else if (parent.isObject()) {
                name = parent.getObject().getName();
            }

            if (!name.isEmpty()) {
                break;
            }
        }

        return name;
    }

    /**
     * A scalar ends either a field, whose attribute frame is popped, or an array element, which is
     * counted and sets the element type; at the root nothing changes.
     */
    private void closeAttributeByValue(Stack<JsonParent> stack, FieldType type) {
        JsonParent closedValue = stack.peek();
        if (closedValue.isAttribute()) {
            stack.pop();
        } else if (closedValue.isArray()) {
            ArrayDataContext dataContext = closedValue.getArray();
            dataContext.count();
            dataContext.setElementType(type);
        }
    }


}
