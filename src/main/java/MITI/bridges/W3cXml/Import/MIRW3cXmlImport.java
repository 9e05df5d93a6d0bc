package MITI.bridges.W3cXml.Import;

import MITI.MIRException;
import MITI.bridges.W3cXml.Import.dataquality.W3cXmlDataProfiler;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.SAXErrorHandler;
import MITI.bridges.dataquality.DataQualityOptions;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.file.common.metadata.FileProcessorAbstract;
import MITI.bridges.file.common.mimb.ImportBridgeCommon;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIR.MIRSDK;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRW3cXml.MBI_XML;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.hadoop.fs.Path;
import org.xml.sax.SAXException;

/**
 * The XML import bridge.
 */
public class MIRW3cXmlImport extends ImportBridgeCommon
{
    /** Model store for saving the model being built */
    private MIRStoreModel model = null;

    /** Current logger */
    private MIRLogger log = MIRLogger.getLogger();

    private W3cXmlFileProcessor fileProcessor = null;

    /**
     * Each step runs only if the previous one returned true: init with the file path and Hadoop
     * configuration, then format validation, then the readability check in processFile.
     */
    private boolean preprocess() throws MIRException
    {
        boolean res = true;
        fileProcessor = (W3cXmlFileProcessor) getFileProcessor();
        res = fileProcessor.init(options.getFilePath(), hadoopConfiguration);
        if (!res)
            return res;
        res = fileProcessor.validateFile();
        if (res)
        {
            res = fileProcessor.processFile();
        }
        return res;
    }

    /**
     * Imports the metadata in the XML file, returns an ITO that represents the
     * model being imported.
     *
     * @param options
     *            - {@link BridgeOptions} - options associated with the
     *            generation of the metadata as specified in the parameters
     *            section of the specification.
     *
     * @return MIRStoreModel - model being imported
     *
     * @throws MIRException
     *             - if an error occurs during the import
     */
    public MIRStoreModel run(BridgeOptions options) throws MIRException
    {
        init(options);
        if (!preprocess())
        {
            // The invalid-format message is logged only when there is no Hadoop configuration;
            // with one, the failure just returns null.
            if(hadoopConfiguration == null)
            MBI_FILEMCOM.ERR_INVALID_FORMAT.log(this.options.getFilePath());
            return null;
        }

        model = new MIRStoreModel();
        String fileName = this.options.getFilePath();
        // The model name is the last path component, so "/data/in/orders.xml" gives "orders.xml".
        String modelName = new Path( fileName ).getName();
        model.setName(modelName);
        model.setNativeType("Xml");
        model.setStoreType(MIRStoreType.FILE);
        // Set the store version
        MIRDataStoreVersion v = new MIRDataStoreVersion("FILE", 1, 0, 0);
        MIRDataTypeLib.setDataStore(model, v);

        try
        {
            // As with the error above, this progress message is logged only when there is no
            // Hadoop configuration.
            if (hadoopConfiguration == null)
                MBI_XML.PARSING_XML_FILE.log(log);

            // Initialize the SAX parser
            SAXParserFactory factory = SAXParserFactory.newInstance();

            // Do not load the DTD grammar nor external DTDs, and do not
            // resolve external entities
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar",
                    false);
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",
                    false);
            factory.setFeature("http://xml.org/sax/features/external-general-entities",
                    false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities",
                    false);
            SAXParser parser = factory.newSAXParser();

            // Register the error handler
            SAXErrorHandler errorHandler = new SAXErrorHandler(log);
            parser.getXMLReader().setErrorHandler(errorHandler);

            W3cXmlDataProfiler profiler  = null;
            // Check if the profiles options have been set
            if (DataQualityOptions.hasProfilingOptions(this.options.getMisc()))
            {
                // Create the profiler
                long maxRecords = this.options.getProfileRecordsCount();
                int maxSamples = this.options.getProfileSamplesCount();
                profiler  = new W3cXmlDataProfiler(maxRecords, maxSamples);

              try {
                // The sample is read from its own stream, which is closed here; the parse below
                // opens another one.
                InputStream is = fileProcessor.getFSDataInputStream();
                // A single read of available() bytes, decoded as UTF-8, becomes the profiler
                // sample.
                byte[] bytes = new byte[is.available()];
                is.read(bytes);
                profiler.setSample(new String(bytes, StandardCharsets.UTF_8));
                is.close();
              } catch(IOException e) {
                // Sample not set
                BLIB.DBG_DEBUG.log(e, "IO Exception");
              }

            }
            
            // The profiler is null when no profiling options are set; the handler gets it either
            // way.
            W3cXmlSaxHandler handler = new W3cXmlSaxHandler(model, fileName, profiler);
            // Parse the XML file
            parser.parse(fileProcessor.getFSDataInputStream(), handler);

            // The profiler is closed only after a parse that did not throw.
            if (profiler != null)
              profiler.close();
        }
        catch (IOException e)
        {
            throw new MIRException(e);
        }
        catch (ParserConfigurationException e)
        {
            throw new MIRException(MIRSDK.XML_PARSER_INIT.getMessage(e.getMessage()), e);
        }
        catch (SAXException e)
        {
            // A MIRException raised inside the handler comes back wrapped in a SAXException; it is
            // unwrapped so callers get the original error.
            if (e.getException() instanceof MIRException)
            {
                throw (MIRException) e.getException();
            }
            else
            {
                throw new MIRException(e);
            }
        }
        // Set the native types and make the physical names of the attributes
        // within an element unique

        postprocess();
        // Factorize the types of the model
        MIRTypeLib.factorizeTypes(model);

        // Set the metadata origin of the imported items
        MIRMetadataOrigin mo = generateMetadataOrigin();
        // The metadata origin is added after postprocessing and type factorization, once the model
        // content is final.
        model.addMetadataOrigin(mo);
        mo.setFormatName("XML");
        mo.setSource(this.options.getFilePath());
        mo.setProfileId(ProfileIds.FILE_SYSTEM__FILE);

        return model;
    }

    /**
     * Runs the same checks as run() without building a model; returns false if any check fails.
     */
    public boolean test(BridgeOptions options) throws MIRException
    {
        boolean res = true;
        init(options);
        if (!preprocess())
        {
            if(hadoopConfiguration == null)
             MBI_FILEMCOM.ERR_INVALID_FORMAT.log(this.options.getFilePath());
            res = false;
        }
        return res;
    }

    /**
     * Perform some post processing including setting the native type of Classes
     * and attributes
     *
     * @throws MIRException
     *             - if a problem occurs
     */
    private void postprocess() throws MIRException
    {
        // Change the native type to "Element" so that we can differentiate this
        // type of class from the array classes.

        // First: process the classes in the model (13 = class)
        ObjectCollector coll = new ObjectCollector(
                new short[] { MIRElementType.CLASS });
        // Collects every class in the model, however deeply nested.
        model.depthTraversal(coll);

        Set<MIRClass> cls = (Set<MIRClass>) (Set) coll.getObjects();
        for (MIRClass mirc : cls)
        {
            // A class whose class type is the array type of at least one derived type is labelled
            // "Array Element"; every other class is "Element".
            MIRClassType ct = mirc.getClassType();
            // Arrays
            if ((ct != null) && (ct.getArrayTypeOfDerivedTypeCount() > 0))
            {
                // XML array
                mirc.setNativeType("Array Element");
            }
            else
            {
                mirc.setNativeType("Element");
            }

            // Second: The native type of attributes whose derived type has no
            // array-of type is changed to Attribute
            Iterator<MIRFeature> itf = mirc.getFeatureIterator();
            while (itf.hasNext())
            {
                MIRFeature ot = itf.next();
                // Only attribute features (14) are relabelled; other features are skipped.
                short ty = ot.getElementType();
                // 14 = attribute
                if (ty != 14)
                {
                    continue;
                }
                MIRAttribute att = (MIRAttribute) ot;
                MIRType mirt = att.getType();
                if (mirt != null)
                {
                    // 5 = derived type
                    if (mirt.getElementType() == MIRElementType.DERIVED_TYPE)
                    {
                        MIRDerivedType dt = (MIRDerivedType) mirt;
                        // Check the array-of type of the dt
                        MIRType aott = dt.getArrayOfType();
                        // Only attributes whose derived type has no array-of type become
                        // "Attribute"; array-typed attributes keep their current native type.
                        if (aott == null)
                        {
                            att.setNativeType("Attribute");
                        }
                    }
                }
            }
        }

        // set the native id to empty for attributes that are of type array or
        // simple type (66)
        ObjectCollector coll2 = new ObjectCollector(
                new short[] { MIRElementType.ATTRIBUTE });
        model.depthTraversal(coll2);
        Set<MIRAttribute> atts = (Set<MIRAttribute>) (Set) coll2.getObjects();
        for (MIRAttribute att : atts)
        {
            MIRType mirt = att.getType();
            // Attributes typed with 66, or with a derived type that has an array-of type, get an
            // empty native id.
            if ((mirt.getElementType() == MIRElementType.CLASS_TYPE)
                    || ((mirt.getElementType() == MIRElementType.DERIVED_TYPE)
                            && (((MIRDerivedType) mirt)
                                    .getArrayOfType() != null)))
            {
                att.setNativeId("");
            }
        }

        // Ensure that the physical names of all attributes within an element
        // are unique
        Iterator<MIRDesignPackage> it2 = model.getDesignPackageIterator();
        // This uniqueness pass only looks at classes held directly in the design packages'
        // namespace elements.
        while (it2.hasNext())
        {
            MIRDesignPackage pack = it2.next();
            Iterator<MIRNamespaceElement> iter = pack
                    .getNamespaceElementIterator();
            while (iter.hasNext())
            {
                MIRNamespaceElement nse = iter.next();
                if (nse.getElementType() != MIRElementType.CLASS)
                {
                    continue;
                }
                MIRClass mci = (MIRClass) nse;
                Iterator<MIRFeature> iterator = mci.getFeatureIterator();
                // Physical names need to be unique only within one class, so the map starts empty
                // for each class.
                Map<String, MIRAttribute> pNames = new HashMap<String, MIRAttribute>();
                while (iterator.hasNext())
                {
                    MIRFeature f = iterator.next();
                    if (f.getElementType() != MIRElementType.ATTRIBUTE)
                    {
                        continue;
                    }
                    MIRAttribute att = (MIRAttribute) f;
                    String pName = MIRBridgeLib.getPhysicalName(att);
                    MIRAttribute att2 = pNames.get(pName);
                    if (att2 == null)
                    {
                        pNames.put(pName, att);
                    }
                    else
                    {
                        // On a clash, the first attribute stays in the map. Whichever of the pair
                        // has a name different from the shared physical name gets its physical
                        // name reset to its own name. Example: the first is named "a" and the
                        // second "x", both with physical name "x"; the first becomes "a".
                        if (!att2.getName().equals(pName))
                        {
                            att2.setPhysicalName(att2.getName());
                        }
                        else
                        {
                            att.setPhysicalName(att.getName());
                        }
                    }
                }
                pNames.clear();
            }
        }
    }

    @Override
    protected FileProcessorAbstract getFileProcessor() throws MIRException
    {
        // A new processor is created on each call, using the bridge's Hadoop configuration, which
        // may be null.
        return new W3cXmlFileProcessor(hadoopConfiguration);
    }
}
