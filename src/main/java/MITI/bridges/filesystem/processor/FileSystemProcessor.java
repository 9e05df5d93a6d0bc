/*
 * Picks the file-format bridge proxy that imports a file's metadata model, and falls back through
 * the other formats when that choice fails. predictExecutor asks a chain of format recognizers
 * about the resource id and builds the proxy for the first one that matches. loadBridgeModel runs
 * that proxy, then tries each other structured proxy in a fixed order, and finally the
 * non-structural proxy. Every proxy is built from the misc string, logger and callback held here.
 * COBOL copybook import is used only when the COBOL dependency jar is on the JVM class path.
 */
package MITI.bridges.filesystem.processor;

import MITI.bridges.W3cXml.Import.format.W3cXmlFileFormatRecognizer;
import MITI.bridges.cobolcopybook.Import.format.CobolCopybookFileFormatRecognizer;
import MITI.bridges.file.avro.format.FileFormatRecognizerAvro;
import MITI.bridges.file.common.metadata.FileSystemProcessorAbstract;
import MITI.bridges.file.common.metadata.MetadataReader;
import MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon;
import MITI.bridges.file.common.mimb.cache.MimbCacheObject;
import MITI.bridges.file.excelfile.format.FileFormatRecognizerExcel;
import MITI.bridges.file.flatfile.format.FileFormatRecognizerCsv;
import MITI.bridges.file.json.format.FileFormatRecognizerJson;
import MITI.bridges.file.orc.format.FileFormatRecognizerOrc;
import MITI.bridges.file.parquet.format.FileFormatRecognizerParquet;
import MITI.bridges.filesystem.proxy.BridgeProxyCommon;
import MITI.bridges.filesystem.proxy.avro.AvroBridgeProxy;
import MITI.bridges.filesystem.proxy.cobol.CobolCopybookBridgeProxy;
import MITI.bridges.filesystem.proxy.csv.CsvBridgeProxy;
import MITI.bridges.filesystem.proxy.excel.ExcelBridgeProxy;
import MITI.bridges.filesystem.proxy.json.JsonBridgeProxy;
import MITI.bridges.filesystem.proxy.nonstructural.FileFormatRecognizerNonStructural;
import MITI.bridges.filesystem.proxy.nonstructural.NonStructuralBridgeProxy;
import MITI.bridges.filesystem.proxy.orc.OrcBridgeProxy;
import MITI.bridges.filesystem.proxy.parquet.ParquetBridgeProxy;
import MITI.bridges.filesystem.proxy.xml.XmlBridgeProxy;
import MITI.util.log.MIRLogger;

import java.io.File;

import org.apache.hadoop.conf.Configuration;

public class FileSystemProcessor extends FileSystemProcessorAbstract {
    protected final String serverName;
    protected String misc;
    protected MIRLogger logger;
    /**
     * Handed to every proxy; NativeImporterExecutorCommon uses it to look up the cache and to pass
     * on newly imported models.
     */
    protected IFileBridgeCallBack loadModelBridgeCallBack;

    /**
     * Returns a new proxy for the first recognizer whose isSimilar accepts the resource id, or
     * null when none does. Order decides ties: the non-structural check runs first, so an id it
     * accepts never reaches the JSON, CSV or other checks, and ORC is checked last.
     */
    private BridgeProxyCommon predictExecutor(String fileResourceId) {
        if (new FileFormatRecognizerNonStructural().isSimilar(fileResourceId)) {
            return new NonStructuralBridgeProxy(misc, logger, loadModelBridgeCallBack);
        }

        if (new FileFormatRecognizerJson().isSimilar(fileResourceId)) {
            return new JsonBridgeProxy(misc, logger, loadModelBridgeCallBack);
        }

        if (new FileFormatRecognizerAvro().isSimilar(fileResourceId)) {
            return new AvroBridgeProxy(misc, logger, loadModelBridgeCallBack);
        }

        if (new FileFormatRecognizerParquet().isSimilar(fileResourceId)) {
            return new ParquetBridgeProxy(misc, logger, loadModelBridgeCallBack);
        }

        if (new FileFormatRecognizerExcel().isSimilar(fileResourceId)) {
            return new ExcelBridgeProxy(misc, logger, loadModelBridgeCallBack);
        }

        if (new W3cXmlFileFormatRecognizer().isSimilar(fileResourceId)) {
            return new XmlBridgeProxy(misc, logger, loadModelBridgeCallBack);
        }

        // A recognizer match is not enough here; without the COBOL jar on the class path the id
        // falls through to the CSV and ORC checks.
        if (new CobolCopybookFileFormatRecognizer().isSimilar(fileResourceId) && isCobolFormatEnabled()) {
            return new CobolCopybookBridgeProxy(misc, logger, loadModelBridgeCallBack);
        }

        if (new FileFormatRecognizerCsv().isSimilar(fileResourceId)) {
            return new CsvBridgeProxy(misc, logger, loadModelBridgeCallBack);
        }

        if (new FileFormatRecognizerOrc().isSimilar(fileResourceId)) {
            return new OrcBridgeProxy(misc, logger, loadModelBridgeCallBack);
        }

        // Null means no recognizer matched, so loadBridgeModel tries every structured format in
        // its fallback order.
        return null;
    }

    public FileSystemProcessor(String serverName, String misc, MIRLogger logger, IFileBridgeCallBack loadModelBridgeCallBack) {
        this.serverName = serverName;
        this.misc = misc;
        this.logger = logger;
        this.loadModelBridgeCallBack = loadModelBridgeCallBack;
    }

    /**
     * Returns true on every path: either some proxy loaded the model, or the non-structural proxy
     * was run as the last resort and its result was not checked.
     */
    @Override
    public boolean loadBridgeModel(Configuration conf, MetadataReader metadataReader, MimbCacheObject cacheObject, short storeType) {
        BridgeProxyCommon bridge = predictExecutor(cacheObject.getResourceId());

        // A predicted proxy that returns false is not retried below, because each fallback step
        // skips the proxy class that bridge already is.
        if ((bridge != null) && bridge.loadBridgeModel(conf, metadataReader, cacheObject, storeType)) {
            return true;
        }

        // The predicted bridge failed or none was predicted: try the other formats in turn
        CsvBridgeProxy csvBridge = new CsvBridgeProxy(misc, logger, loadModelBridgeCallBack);
        // The fallback order (Avro, Parquet, Excel, JSON, XML, COBOL, CSV, ORC) differs from the
        // recognizer order in predictExecutor, and the first proxy that succeeds ends the search.
        AvroBridgeProxy avroBridge = new AvroBridgeProxy(misc, logger, loadModelBridgeCallBack);
        ExcelBridgeProxy excelBridge = new ExcelBridgeProxy(misc, logger, loadModelBridgeCallBack);
        ParquetBridgeProxy parquetBridge = new ParquetBridgeProxy(misc, logger, loadModelBridgeCallBack);
        JsonBridgeProxy jsonBridge = new JsonBridgeProxy(misc, logger, loadModelBridgeCallBack);
        XmlBridgeProxy xmlBridge = new XmlBridgeProxy(misc, logger, loadModelBridgeCallBack);
        CobolCopybookBridgeProxy cobolBridge = new CobolCopybookBridgeProxy(misc, logger, loadModelBridgeCallBack);
        OrcBridgeProxy orcBridge = new OrcBridgeProxy(misc, logger, loadModelBridgeCallBack);

        //try avro
        if (!(bridge instanceof AvroBridgeProxy)) {
            // When bridge is null, instanceof is false, so every format is tried. For example, if
            // JsonBridgeProxy was predicted and failed, Avro, Parquet, Excel, XML, COBOL, CSV and
            // ORC are tried in turn and JSON is skipped.
            if (avroBridge.loadBridgeModel(conf, metadataReader, cacheObject, storeType)) {
                return true;
            }
        }

        //try parquet
        if (!(bridge instanceof ParquetBridgeProxy)) {
            if (parquetBridge.loadBridgeModel(conf, metadataReader, cacheObject, storeType)) {
                return true;
            }
        }

        //try excel
        if (!(bridge instanceof ExcelBridgeProxy)) {
            if (excelBridge.loadBridgeModel(conf, metadataReader, cacheObject, storeType)) {
                return true;
            }
        }

        // Try Json
        if (!(bridge instanceof JsonBridgeProxy)) {
            if (jsonBridge.loadBridgeModel(conf, metadataReader, cacheObject, storeType)) {
                return true;
            }
        }

        // Try Xml
        if (!(bridge instanceof XmlBridgeProxy)) {
            if (xmlBridge.loadBridgeModel(conf, metadataReader, cacheObject, storeType)) {
                return true;
            }
        }

        // Try Cobol
        if (!(bridge instanceof CobolCopybookBridgeProxy)) {
            // The class-path check comes first, so the COBOL proxy is never run without its jar.
            if (isCobolFormatEnabled() && cobolBridge.loadBridgeModel(conf, metadataReader, cacheObject, storeType)) {
                return true;
            }
        }

        // Try Csv
        if (!(bridge instanceof CsvBridgeProxy)) {
            if (csvBridge.loadBridgeModel(conf, metadataReader, cacheObject, storeType)) {
                return true;
            }
        }

        //try orc
        if (!(bridge instanceof OrcBridgeProxy)) {
            if (orcBridge.loadBridgeModel(conf, metadataReader, cacheObject, storeType)) {
                return true;
            }
        }

        // Reached only after every structured proxy returned false; the non-structural proxy's
        // result is ignored.
        NonStructuralBridgeProxy nonstructural = new NonStructuralBridgeProxy(misc, logger, loadModelBridgeCallBack);
        nonstructural.loadBridgeModel(conf, metadataReader, cacheObject, storeType);

        return true;
    }

    /**
     * Re-reads java.class.path on each call and checks whether it contains the first entry of
     * cobolThirdPartyDependencies as a substring, after normalizing both strings. A substring
     * match also counts when the entry appears inside a longer path.
     */
    private boolean isCobolFormatEnabled() {
        String cp = preparePath(System.getProperty("java.class.path"));
        String cobolFormatJar = preparePath(FileImportBridgeInterfaceCommon.cobolThirdPartyDependencies[0]);

        if (cp.contains(cobolFormatJar)) {
            return true;
        }

        return false;
    }

    /**
     * Turns both backslashes and forward slashes into File.separator, so that Windows-style and
     * Unix-style spellings compare equal; on Unix, "lib\cobol.jar" becomes "lib/cobol.jar".
     */
    private String preparePath(String path) {
        return path.replace("\\", File.separator).replace("/", File.separator);
    }
}
