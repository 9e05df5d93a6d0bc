/*
 * Imports one DDL script file into a relational store model. run snapshots the bridge options,
 * builds the optional schema and table filters, lets a subclass read its own options, then applies
 * the semicolon-separated miscellaneous settings before it opens the file. The file is decoded
 * with the chosen charset and fed to a DdlParser whose observer fills the model. Afterwards the
 * SQL of views and operations is analyzed, data types are factorized, the observer post-processes
 * and empty data packages are removed. Subclasses supply the system type and parser dialect, and
 * the checksum reads the file path stored by run, so compute needs run to have been called first
 * on the same instance.
 */
package MITI.bridges.ddlscript.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.parsers.OperationParser;
import MITI.bridges.bridgelib.parsers.SQLViewParser;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelChecksum;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.ddl.parser.DdlParser;
import MITI.ddl.util.DdlFilterMatcher;
import MITI.ddl.util.DdlParserObserver;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRDdlScript.MBI_DDLSC;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROperation;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.mix.checksum.MixChecksum;
import MITI.util.log.MIRLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

public abstract class MIRDdlScriptImportBase extends JavaBridge implements ModelImport, ModelTest, ModelChecksum {
    /**
     * Set at the start of run; DdlChecksum reads the file path from it later.
     */
    private Options options;
    /**
     * UTF-8 from the constructor unless an "e=" miscellaneous entry names a supported charset.
     */
    private String misc_charset;
    /**
     * Value of a "p=" miscellaneous entry, handed to the observer; stays null when no such entry
     * is given.
     */
    private String misc_path = null;
    /**
     * Both matchers stay null when their option is empty, and they are passed to the observer as
     * null in that case.
     */
    private DdlFilterMatcher schemasMatcher = null;
    private DdlFilterMatcher tablesMatcher = null;

    private static class Options {
        final String file;
        final String defaultSchema;
        final String misc;
        final String schemas;
        final String tables;

        /**
         * Default schema, schemas and tables are trimmed, so a whitespace-only filter counts as
         * empty in run.
         */
        Options(BridgeOptions options) throws MIRException {
            file = options.getValue(MBI_DDLSC.BP_DDL_FILE);
            misc = options.getValue(MBI_DDLSC.BP_MISCELLANEOUS);
            defaultSchema = options.getValue(MBI_DDLSC.BP_DEFAULT_SCHEMA).trim();
            schemas = options.getValue(MBI_DDLSC.BP_SCHEMAS, false).trim();
            tables = options.getValue(MBI_DDLSC.BP_TABLES, false).trim();
        }
    }

    /**
     * Construct new bridge
     */
    public MIRDdlScriptImportBase() {
        this.misc_charset = StandardCharsets.UTF_8.name();
    }

    @Override
    public boolean test(BridgeOptions options) throws MIRException {
        // Testing is not supported by this import, so it always reports false.
        return false;
    }

    /**
     * Hidden files and dot-prefixed names count as system files; for example ".schema.sql" is
     * rejected even when not hidden.
     */
    private boolean isFileSystem(File file) {
        return file.isHidden() || file.getName().startsWith(".");
    }

    /**
     * Run, generate model
     */
    @Override
    public MIRStoreModel run(BridgeOptions options) throws MIRException {
        this.options = new Options(options);

        // The filters are built before processOptions and processMiscellaneous, so a subclass's
        // getDbType must answer before its own options are processed.
        if (!this.options.schemas.isEmpty()) {
            this.schemasMatcher = new DdlFilterMatcher(new SqlFilterParser(this.options.schemas), getDbType());
        }

        if (!this.options.tables.isEmpty()) {
            this.tablesMatcher = new DdlFilterMatcher(new SqlFilterParser(this.options.tables), getDbType());
        }

        processOptions(options);
        processMiscellaneous();

        // Checked in order: exists, is a regular file, not a system file, readable; each failure
        // throws with the absolute path.
        final File file = new File(this.options.file);
        if (!file.exists()) {
            throw new MIRException(MBI_DDLSC.ERR_MISSING_REQUIRED_FILE.getMessage(file.getAbsolutePath()));
        }
        if (!file.isFile()) {
            throw new MIRException(MBI_DDLSC.ERR_FILE_IS_DIR.getMessage(file.getAbsolutePath()));
        }
        if (isFileSystem(file)) {
            throw new MIRException(MBI_DDLSC.ERR_FILE_IS_SYSTEM.getMessage(file.getAbsolutePath()));
        }
        if (!file.canRead()) {
            throw new MIRException(MBI_DDLSC.ERR_FAILED_LOAD_FILE.getMessage(file.getAbsolutePath()));
        }

        // start processing
        MBI_DDLSC.MSG_LOADING_METADATA_START.log(file.getAbsolutePath());

        // create the store model
        MIRStoreModel model = new MIRStoreModel();
        model.setName(file.getName());
        model.setStoreType(MIRStoreType.DATABASE);

        // The subclass must set the system type here, because the expression database type used
        // for views and operations is derived from it further down.
        setSystemType(model);

        MIRMetadataOrigin origin = generateMetadataOrigin();
        origin.setProfileId(ProfileIds.RDBMS_RELATIONAL_DATABASE__DATABASE);
        model.addMetadataOrigin(origin);

        // The observer gets the trimmed default schema, the two matchers and the miscellaneous
        // path, and builds schemas and tables in the model as the parser reports them.
        DdlParserObserver observer = new DdlParserObserver(model, this.options.defaultSchema, schemasMatcher, tablesMatcher, misc_path);

        // handle schema parsing
        try (Reader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), misc_charset))) {
            // The reader is closed by try-with-resources, and any IOException is rethrown as a
            // MIRException carrying the same message.
            parse(observer, reader, getDbType());
        } catch (IOException ioe) {
            throw new MIRException(ioe.getMessage(), ioe);
        }

        // Derived from the system type that setSystemType stored on the model.
        int expressionDatabaseType = MIRExpressionAnalyzer.getExpressionDatabaseType(model.getSystemType());

        // Copied into a final local so the anonymous parameter objects below can return it.
        final String defaultSchema = this.options.defaultSchema;

        // For each view entity, double-quoted text is not treated as a string, data types are
        // applied, and both source and destination links are created.
        SQLViewParser.processSqlViewAssociations(MIRLogger.getLogger(), model, 0, expressionDatabaseType,
                new SQLViewParser.SQLViewParserParams() {
                    @SuppressWarnings("unused")
                    public boolean supportDoubleQuoteStrings(MIRSQLViewEntity entity) {
                        return false;
                    }

                    @SuppressWarnings("unused")
                    public boolean applyDataTypes(MIRSQLViewEntity entity) {
                        return true;
                    }

                    @SuppressWarnings("unused")
                    public String getDefaultSchema(MIRSQLViewEntity entity) {
                        return defaultSchema;
                    }

                    @SuppressWarnings("unused")
                    public boolean createSrc(MIRSQLViewEntity entity) {
                        return true;
                    }

                    @SuppressWarnings("unused")
                    public boolean createDst(MIRSQLViewEntity entity) {
                        return true;
                    }
                });

        // Operations are resolved against the same default schema, again without double-quoted
        // strings.
        OperationParser.processOperations(MIRLogger.getLogger(), model, 0, expressionDatabaseType, new OperationParser.OperationParserParams() {
            @SuppressWarnings("unused")
            public String getDefaultSchema(MIROperation entity) {
                return defaultSchema;
            }

            @SuppressWarnings("unused")
            public boolean supportDoubleQuoteStrings(MIROperation entity) {
                return false;
            }
        });

        // Runs after views and operations are processed, so types they introduce are included.
        MIRTypeLib.factorizeTypes(model, false, false);

        // Post-processing comes before cleanup, so packages left empty afterwards are still
        // removed.
        observer.postprocess();
        cleanup(model);

        return model;
    }


    /**
     * Process named options
     */
    @SuppressWarnings("unused")
    protected void processOptions(BridgeOptions options) throws MIRException {
    }

    /**
     * Set the system type
     */
    protected abstract void setSystemType(MIRStoreModel model);

    /**
     * Get the DDL parser DB type
     */
    protected abstract DdlParser.DatabaseType getDbType();

    /**
     * A fresh DdlParser is made for each call.
     */
    private boolean parse(DdlParserObserver observer, Reader reader, DdlParser.DatabaseType currentDatabaseType) throws IOException {
        DdlParser parser = new DdlParser();
        return parser.parse(currentDatabaseType, reader, observer);
    }

    /**
     * Parse miscellaneous options
     */
    private void processMiscellaneous() {
        // A null or empty value keeps the UTF-8 default and a null path.
        if (this.options.misc == null || this.options.misc.isEmpty()) {
            return;
        }
        // Example: "e=ISO-8859-1; p=lib" splits into "e=ISO-8859-1" and " p=lib"; keys are
        // trimmed, unknown keys are ignored, and a later duplicate key overrides an earlier one.
        for (String s : this.options.misc.split(";")) {
            String[] values = s.split("=");
            // Entries without "=" are skipped, and so is "e=", because split drops the trailing
            // empty value; in "a=b=c" only "b" is used.
            if (values.length <                        /* key=value */ 2) {
                continue;
            }
            String key = values[0].trim();
            if ("e".equals(key)) {
                String charset = values[1].trim();
                // An unsupported name is logged as a warning and the previous charset is kept.
                if (Charset.isSupported(charset)) {
                    this.misc_charset = charset;
                } else {
                    MBI_DDLSC.WRN_UNSUPPORTED_ENCODING.log(charset);
                }
            } else if ("p".equals(key)) {
                this.misc_path = values[1].trim();
            }
        }
    }

    /**
     * Remove data packages without dependencies.
     */
    private void cleanup(MIRStoreModel model) {
        // Packages are collected first and deleted after the loop, so the set is not changed while
        // it is being iterated.
        List<MIRObject> deleteList = new ArrayList<>();
        // A package is removed only when it has neither its own nor imported namespace elements.
        for (MIRDataPackage mirDataPackage : (SortedSet<MIRDataPackage>) (SortedSet) model.getDataPackages()) {
            if (mirDataPackage.getNamespaceElementCount() == 0 && mirDataPackage.getImportedNamespaceElementCount() == 0) {
                deleteList.add(mirDataPackage);
            }
        }
        deleteList.forEach(MIRObject::delete);
    }

    /**
     * Lineage is always empty, and only the model itself gets a structure value: the DDL file's
     * last-modified time, so editing the file changes the checksum.
     */
    private class DdlChecksum extends MITI.sdk.mix.checksum.ModelChecksum {
        @Override
        protected String getLineage(MIRObject element) {
            // default lineage is empty string
            return "";
        }

        @Override
        protected String getStructure(MIRObject element) {
            if (element instanceof MIRStoreModel) {
                final String fname = MIRDdlScriptImportBase.this.options.file;
                // File.lastModified returns 0 when the file no longer exists.
                return Long.toString(new File(fname).lastModified());
            }

            return "";
        }
    }

    /**
     * Compute checksums for model
     */
    @Override
    public MixChecksum compute(MIRModel model) throws MIRException {
        // A new DdlChecksum is built for each call and returned once computed.
        DdlChecksum checksum = new DdlChecksum();
        checksum.compute(model);
        return checksum;
    }
}
