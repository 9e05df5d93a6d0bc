/*
 * Imports an Excel workbook (.xlsx, read with Apache POI) into a multi-model saved through an
 * MIRMixManager. run opens the workbook and checks each sheet's version tag in cell A1 and its
 * sheet-scoped names. It then runs the sheet importers in a fixed order and reads the model type
 * that GeneralSheetImport gathered. Type 1 leads to store models and type 2 to mapping models.
 * Each kept model is post-processed, saved in its own content under one directory structure, and
 * that structure is saved last. The static fields xmiManager, directoryStructure and workBook are
 * set by run, so every helper here must be called from inside run.
 */
package MITI.bridges.MicrosoftExcel.Import;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.MIRException;
import MITI.bridges.MicrosoftExcel.Import.Sheets.ConstraintsSheetImport;
import MITI.bridges.MicrosoftExcel.Import.Sheets.DomainsSheetImport;
import MITI.bridges.MicrosoftExcel.Import.Sheets.EnumerationsSheetImport;
import MITI.bridges.MicrosoftExcel.Import.Sheets.FiltersSheetImport;
import MITI.bridges.MicrosoftExcel.Import.Sheets.GeneralSheetImport;
import MITI.bridges.MicrosoftExcel.Import.Sheets.JoinsSheetImport;
import MITI.bridges.MicrosoftExcel.Import.Sheets.LookupsSheetImport;
import MITI.bridges.MicrosoftExcel.Import.Sheets.MappingsSheetImport;
import MITI.bridges.MicrosoftExcel.Import.Sheets.ModelsSheetImport;
import MITI.bridges.MicrosoftExcel.Import.Sheets.PackagesSheetImport;
import MITI.bridges.MicrosoftExcel.Import.Sheets.RelationshipsSheetImport;
import MITI.bridges.MicrosoftExcel.common.Common;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.parsers.SQLViewParser;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.mimb.MIRSetup;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIR.MIRSDK;
import MITI.messages.MIRMicrosoftExcel.MBI_EXCL;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionUsageType;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDesignLevelType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFlatFileDescriptor;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRPropertyElementTypeScope;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTypeValue;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.mimb.executable.LicenseKey;
import MITI.mimb.executable.oem.OEMCode;
import MITI.util.config.MimbConfiguration;
import MITI.util.log.MIRLogger;
import MITI.util.log.PrintStreamLogEventHandler;
import MITI.util.text.MessageLiteral;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Bridge entry point: run performs the import, test only checks the options and the input file,
 * and main/execute run it from the command line.
 */
public class MIRMicrosoftExcelImport
extends JavaBridge
implements MultiModelImport, ModelTest {
    /**
     * Manager that saves and loads every content and the directory structure; run assigns it
     * before any helper uses it.
     */
    public static MIRMixManager xmiManager = null;
    /**
     * Directory structure built by one run. getFolderContent, buildFoldersPath and the process
     * methods add contents and folders to it, and run returns it.
     */
    public static MIRDirectoryStructureModel directoryStructure = null;
    private String filePath;
    private String miscellaneous;
    /**
     * Set by processOnStoreModels when the first store model is a file model; run then types the
     * directory structure as a file system instead of data modeling.
     */
    private boolean isFileModel = false;
    /**
     * Set by verifyModelsVersion when the Models sheet carries a previous supported tag.
     * verifyMappingsVersion then accepts any Mappings tag, so the models check must run first.
     */
    private boolean isSupportedPreviousMetadataModelVersion = false;
    public static Workbook workBook = null;
    public static final String SEPARATOR = "/";

    public MIRMicrosoftExcelImport() {
        // The SDK case-sensitivity switch is static, so names match without regard to case for
        // everything imported after construction.
        MIRObjectCollections.__setSdkCaseSensitive((boolean)false);
    }

    /**
     * Fills filePath and miscellaneous from the bridge options; both run and test call it before
     * getFile reads filePath.
     */
    private void decodeOptions(BridgeOptions bridgeOptions) throws MIRException {
        this.filePath = bridgeOptions.getValue(MBI_EXCL.BP_FILE, true);
        this.miscellaneous = bridgeOptions.getValue(MBI_EXCL.BP_MISCELLANEOUS);
    }

    /**
     * Normalizes one model before it is saved: it drops data packages from logical-only store
     * models, fills empty logical names, clears redundant physical names, parses user-defined
     * property type options, and sets bulk flags on feature maps.
     */
    private void postProcessModel(MIRModel model) throws Exception {
        if (model.getDesignLevel() == MIRDesignLevelType.LOGICAL_ONLY && model.getElementType() == MIRElementType.STORE_MODEL) {
            MIRStoreModel storeModel = (MIRStoreModel)model;
            // The data packages are copied into a set first and deleted afterwards, so no deletion
            // happens while the store model's iterator is still being walked.
            HashSet<MIRDataPackage> removeList = new HashSet<MIRDataPackage>();
            Iterator dpIt = storeModel.getDataPackageIterator();
            while (dpIt.hasNext()) {
                removeList.add((MIRDataPackage)dpIt.next());
            }
            for (MIRDataPackage dp : removeList) {
                dp.delete();
            }
        }
        // Only DI models, classes, flat text files, SQL view entities, attributes and SQL view
        // attributes get their names normalized.
        ObjectCollector coll = new ObjectCollector(new short[]{MIRElementType.DI_MODEL, MIRElementType.CLASS, MIRElementType.FLAT_TEXT_FILE, MIRElementType.SQL_VIEW_ENTITY, MIRElementType.ATTRIBUTE, MIRElementType.SQL_VIEW_ATTRIBUTE});
        model.depthTraversal(coll);
        Iterator i = coll.getObjects().iterator();
        while (i.hasNext()) {
            MIRModelObject mmo = (MIRModelObject)i.next();
            String logicalName = mmo.getName();
            String physicalName = mmo.getPhysicalName();
            // An empty logical name takes the physical name; classifiers may get a suffixed unique
            // name instead. For example, name "" and physical "CUSTOMER" end as name "CUSTOMER"
            // with physical "", but a renamed "CUSTOMER/1" keeps "CUSTOMER" as its physical name.
            if (logicalName.isEmpty()) {
                String name = mmo.isInstanceOf(MIRElementType.CLASSIFIER) ? this.getClassifierLogicalUniqueName((MIRClassifier)mmo, physicalName) : physicalName;
                if (name.equals(physicalName)) {
                    mmo.setPhysicalName("");
                }
                mmo.setName(name);
                continue;
            }
            // When the logical name already equals the physical name, the physical name is cleared
            // so the value is stored once.
            if (!logicalName.equals(physicalName)) continue;
            mmo.setPhysicalName("");
        }
        // All property types of every element type scope are first gathered into one list, and
        // then each is parsed by postProcessPropertyType.
        ArrayList<MIRPropertyType> allUdp = new ArrayList<MIRPropertyType>();
        Iterator i1 = model.getPropertyElementTypeScopeIterator();
        while (i1.hasNext()) {
            MIRPropertyElementTypeScope ets = (MIRPropertyElementTypeScope)i1.next();
            Iterator i2 = ets.getPropertyTypeIterator();
            while (i2.hasNext()) {
                allUdp.add((MIRPropertyType)i2.next());
            }
        }
        Iterator i2 = allUdp.iterator();
        while (i2.hasNext()) {
            this.postProcessPropertyType((MIRPropertyType)i2.next());
        }
        // Feature maps exist only in DI models. A map is made bulk when its destination has
        // lineage option 256, it has at least one source, and every source has that option too. If
        // one of two sources lacks the option, or there are no sources, bulk is set to false.
        if (model.getElementType() == MIRElementType.DI_MODEL) {
            ObjectCollector ffs = new ObjectCollector(new short[]{MIRElementType.FEATURE_MAP});
            model.depthTraversal(ffs);
            Iterator i3 = ffs.getObjects().iterator();
            while (i3.hasNext()) {
                MIRFeatureMap ffp = (MIRFeatureMap)i3.next();
                if (!ffp.getDestinationFeature().hasLineageOption(256)) continue;
                boolean isBulk = ffp.getSourceFeatureCount() > 0;
                Iterator i4 = ffp.getSourceFeatures().iterator();
                while (i4.hasNext()) {
                    if (((MIRFeature)i4.next()).hasLineageOption(256)) continue;
                    isBulk = false;
                    break;
                }
                ffp.setBulk(isBulk);
            }
        }
    }

    /**
     * Returns the physical name unchanged when it is empty or the classifier is not owned by a
     * design package. Otherwise it appends "/1" for as long as the package namespace already holds
     * the name, so a taken "A" becomes "A/1", and then "A/1/1" if that is taken too. A rename is
     * logged only for classes, SQL view entities and flat text files.
     */
    private String getClassifierLogicalUniqueName(MIRClassifier clas, String physicalName) {
        MIRObject owner = clas.getParent();
        if (physicalName.isEmpty() || owner == null || owner.getElementType() != MIRElementType.DESIGN_PACKAGE) {
            return physicalName;
        }
        String name = physicalName;
        int nameSuffix = 1;
        while (((MIRDesignPackage)owner).getNamespaceElement(name) != null) {
            name = name + "/" + nameSuffix;
        }
        if (!name.equals(physicalName)) {
            String clasTypeName = "";
            if (clas.getElementType() == MIRElementType.CLASS) {
                clasTypeName = "Class";
            } else if (clas.getElementType() == MIRElementType.SQL_VIEW_ENTITY) {
                clasTypeName = "SQL View Entity";
            } else if (clas.getElementType() == MIRElementType.FLAT_TEXT_FILE) {
                clasTypeName = "Flat Text File";
            }
            if (!clasTypeName.isEmpty()) {
                MBI_EXCL.WRN_RENAME_OBJECT.log(clasTypeName, physicalName, clasTypeName);
            }
        }
        return name;
    }

    /**
     * Links each DI model that has a content to the store contents its store connections name.
     * Each store connection is matched by name against the models registered under type 1, and the
     * usage comes from the source and destination connection lists. A connection in both lists is
     * SOURCE_AND_TARGET, in only one it is SOURCE or TARGET, and in neither it keeps no usage.
     */
    private void buildConnections(ArrayList<MIRModel> designModelList) throws Exception {
        for (MIRModel model : designModelList) {
            if (model.getElementType() != MIRElementType.DI_MODEL) continue;
            MIRDiModel designModel = (MIRDiModel)model;
            MIRContent designModelContent = designModel.getContent();
            if (designModelContent == null) continue;
            Iterator i = designModel.getStoreConnectionIterator();
            while (i.hasNext()) {
                MIRStoreConnection storeConnection = (MIRStoreConnection)i.next();
                // Connections whose name matches no type-1 model are skipped without creating an
                // MIRConnection.
                MIRStoreModel storeModel = (MIRStoreModel)GeneralSheetImport.getModel(storeConnection.getName(), (short)1);
                if (storeModel == null) continue;
                MIRStoreContent storeContent = (MIRStoreContent)storeModel.getContent();
                MIRConnection connection = new MIRConnection();
                connection.setName(MIRBridgeLib.getPhysicalName(storeConnection));
                connection.addSupplierStoreContent(storeContent);
                connection.addClientContent(designModelContent);
                boolean sourceFound = false;
                boolean destinationFound = false;
                Iterator i2 = designModel.getSourceStoreConnectionIterator();
                while (i2.hasNext()) {
                    // Membership is tested by object identity, not by name.
                    if (storeConnection != i2.next()) continue;
                    sourceFound = true;
                    break;
                }
                i2 = designModel.getDestinationStoreConnectionIterator();
                while (i2.hasNext()) {
                    if (storeConnection != i2.next()) continue;
                    destinationFound = true;
                    break;
                }
                if (sourceFound && destinationFound) {
                    connection.setUsage(MIRConnectionUsageType.SOURCE_AND_TARGET);
                    continue;
                }
                if (sourceFound) {
                    connection.setUsage(MIRConnectionUsageType.SOURCE);
                    continue;
                }
                if (!destinationFound) continue;
                connection.setUsage(MIRConnectionUsageType.TARGET);
            }
        }
    }

    // Reads the options given in the trailing "(...)" of a property type name
    private void postProcessPropertyType(MIRPropertyType pt) {
        // Example: "Status (Enum, P)" becomes the name "Status " and the body "ENUM, P". ENUM sets
        // SQL_LONGVARCHAR and marks an enumeration, the comma is dropped, and P sets design level
        // 2.
        String name = pt.getName();
        int position = name.lastIndexOf("(");
        // A name with no option list only gets its data type replaced when it is the literal
        // "undefined".
        if (position < 0) {
            if (pt.getDataType() == "undefined") {
                pt.setDataType("SQL_LONGVARCHAR");
            }
            return;
        }
        // A "(" at the very start leaves no name, so this is logged as an error and the property
        // type is left as it is.
        if (position == 0) {
            MBI_EXCL.ERR_UDP_NO_NAME.log(name);
            return;
        }
        pt.setName(name.substring(0, position));
        String syntax = name.substring(position).trim();
        // The first and last characters of the syntax are cut off as brackets, and the rest is
        // upper-cased so that keywords match in any case.
        String syntaxBody = syntax.substring(1, syntax.length() - 1).trim().toUpperCase();
        boolean noMoreSyntax = false;
        boolean isEnumeration = false;
        PropertyTypeSyntax ptsFound = null;
        // Each pass matches one keyword at the start of the body, applies it, and then removes it
        // together with a following comma.
        while (!noMoreSyntax) {
            int i2;
            for (i2 = 0; i2 < propertyTypeSyntax.length; ++i2) {
                ptsFound = propertyTypeSyntax[i2];
                if (!syntaxBody.startsWith(ptsFound.word)) continue;
                char ptsEnd = ' ';
                if (syntaxBody.length() != ptsFound.word.length()) {
                    ptsEnd = syntaxBody.charAt(ptsFound.word.length());
                }
                // A keyword followed by a letter or digit is not a match, so "LPX" stops at LP
                // without applying it and leaves "X" for the next pass.
                if (ptsEnd != ',' && ptsEnd > ' ') break;
                // Type 'v' sets the design level, 'e' sets the data type and marks an enumeration,
                // and 't' only sets the data type.
                if (ptsFound.type == 'v') {
                    pt.setDesignLevel(ptsFound.level);
                    break;
                }
                if (ptsFound.type == 'e') {
                    pt.setDataType(ptsFound.dataType);
                    isEnumeration = true;
                    break;
                }
                if (ptsFound.type != 't') break;
                pt.setDataType(ptsFound.dataType);
                break;
            }
            // When the matched keyword is the whole remaining body, parsing has consumed
            // everything and ends with no error.
            if (ptsFound == null || syntaxBody.length() == ptsFound.word.length()) {
                syntaxBody = "";
                break;
            }
            // Only the empty catch-all word matched, so the leftover text is reported below as a
            // bad token.
            if (ptsFound.word.equals("")) break;
            i2 = ptsFound.word.length();
            syntaxBody = syntaxBody.substring(i2, syntaxBody.length()).trim();
            if (syntaxBody.charAt(0) == ',') {
                syntaxBody = syntaxBody.substring(1, syntaxBody.length()).trim();
            }
            noMoreSyntax = syntaxBody == "";
        }
        // Any text left unconsumed is logged as a bad token, and the property type keeps only its
        // shortened name.
        if (!syntaxBody.isEmpty()) {
            MBI_EXCL.ERR_UDP_BAD_TOKEN.log(syntaxBody, name);
            return;
        }
        if (!isEnumeration) {
            return;
        }
        // An enumeration type gets one type value for each distinct value already used by its
        // property values; values it already has are skipped.
        Iterator i3 = pt.getInstanciatedPropertyValueIterator();
        while (i3.hasNext()) {
            String enumerationValue = ((MIRPropertyValue)i3.next()).getValue();
            if (pt.getTypeValue(enumerationValue) != null) continue;
            MIRTypeValue tv = new MIRTypeValue();
            tv.setName(enumerationValue);
            tv.setValue(enumerationValue);
            pt.addTypeValue(tv);
        }
    }

    /**
     * Strips only the last extension of the bare file name, so "Sales.Model.xlsx" gives
     * "Sales.Model" and a name without a dot stays whole.
     */
    String getFileName(File file) {
        String fileName = file.getName();
        int extension = fileName.lastIndexOf(".");
        if (extension != -1) {
            fileName = fileName.substring(0, extension);
        }
        return fileName;
    }

    /**
     * Version tags are compared ignoring case, so "models-v4.2" matches "Models-v4.2".
     */
    boolean isMetadataVersionInArray(String metadataVersion, MetadataVersion[] metadataVersions) {
        for (int i = 0; i < metadataVersions.length; ++i) {
            if (!metadataVersions[i].metadataVersion.equalsIgnoreCase(metadataVersion)) continue;
            return true;
        }
        return false;
    }

    /**
     * The workbook is importable when the Models or the Mappings check accepts a sheet and neither
     * check flagged an error; a Models sheet that passes still fails if a Mappings sheet has an
     * unknown tag. The one-element array lets both checks report errors into one flag. The
     * template path is used only in messages.
     */
    private boolean isImportableXLSXFile() throws Exception {
        File standardAddInModel = new File(MIRSetup.getDefault().getBridgeTemplateDirectory(), "MIRMicrosoftExcel" + File.separator + "Standard-AddIn.xlam");
        boolean[] errorFound = new boolean[]{false};
        boolean isModelsVersionOk = this.verifyModelsVersion(standardAddInModel, errorFound);
        boolean isMappingsVersionOk = this.verifyMappingsVersion(standardAddInModel, errorFound);
        if (!(isModelsVersionOk || isMappingsVersionOk)) {
            if (!errorFound[0]) {
                // Neither kind of sheet was found and no specific error was logged, so the newest
                // supported tags and the template path are reported instead.
                MBI_EXCL.ERR_NO_MODEL_PAGE.log(supportedMetadataModelsVersions[supportedMetadataModelsVersions.length - 1].metadataVersion, supportedMetadataMappingsVersions[supportedMetadataMappingsVersions.length - 1].metadataVersion, standardAddInModel.getPath());
            }
            return false;
        }
        return !errorFound[0];
    }

    /**
     * Scans the sheets whose A1 text starts with "Models". The first sheet with a current or
     * previous supported tag and a "Model_Name" name scoped to it makes this return true.
     * Otherwise the errors are ranked: a supported tag without that name, then a tag from the old
     * list, then an unknown tag. Only the last old or unknown tag seen is reported.
     */
    private boolean verifyModelsVersion(File standardAddInModel, boolean[] errorFound) throws Exception {
        boolean isOutOfDateVersion = false;
        String unsupportedMetadataVersion = "";
        String notSoEarlierMetadataVersion = "";
        for (int sheetIndex = 0; sheetIndex < workBook.getNumberOfSheets(); ++sheetIndex) {
            Sheet sheet = workBook.getSheetAt(sheetIndex);
            Row row = sheet.getRow(0);
            if (row == null) continue;
            Cell cell = row.getCell(0);
            if (cell == null) continue;
            String metadataVersion = Common.getCellValueAsString(cell);
            if (metadataVersion == null || !metadataVersion.startsWith("Models")) continue;
            boolean isSupportedMetadataModelsVersion = this.isMetadataVersionInArray(metadataVersion, supportedMetadataModelsVersions);
            boolean isSupportedPreviousMetadataModelsVersion = this.isMetadataVersionInArray(metadataVersion, supportedPreviousMetadataModelsVersions);
            if (isSupportedMetadataModelsVersion || isSupportedPreviousMetadataModelsVersion) {
                for (int nameIndex = 0; nameIndex < workBook.getNumberOfNames(); ++nameIndex) {
                    Name name = workBook.getNameAt(nameIndex);
                    // A sheet index of -1 marks a workbook-wide name in POI, so only names scoped
                    // to this sheet count.
                    if (name.getSheetIndex() == -1 || !name.getSheetName().equals(sheet.getSheetName()) || !name.getNameName().startsWith("Model_Name")) continue;
                    if (isSupportedPreviousMetadataModelsVersion) {
                        this.isSupportedPreviousMetadataModelVersion = isSupportedPreviousMetadataModelsVersion;
                        MBI_EXCL.WRN_PREVIOUS_METADATA_VERSION.log(metadataVersion);
                    }
                    return true;
                }
                isOutOfDateVersion = true;
                continue;
            }
            if (this.isMetadataVersionInArray(metadataVersion, unupportedMetadataVersions)) {
                notSoEarlierMetadataVersion = metadataVersion;
                continue;
            }
            unsupportedMetadataVersion = metadataVersion;
        }
        if (isOutOfDateVersion) {
            MBI_EXCL.ERR_WRONG_FORMAT.log();
            errorFound[0] = true;
        } else if (!notSoEarlierMetadataVersion.isEmpty()) {
            MBI_EXCL.ERR_OLD_METADATA_VERSION.log(notSoEarlierMetadataVersion);
            errorFound[0] = true;
        } else if (!unsupportedMetadataVersion.isEmpty()) {
            MBI_EXCL.ERR_UNKNOWN_METADATA_VERSION.log(unsupportedMetadataVersion, supportedMetadataModelsVersions[supportedMetadataModelsVersions.length - 1].metadataVersion, standardAddInModel.getPath());
            errorFound[0] = true;
        }
        return false;
    }

    /**
     * Mirrors verifyModelsVersion for "Mappings" tags and "Map_Name" names, but any Mappings tag
     * passes once a previous Models version was accepted. The old-version list holds only Models
     * tags, so an unlisted Mappings tag is reported as unknown.
     */
    private boolean verifyMappingsVersion(File standardAddInModel, boolean[] errorFound) throws Exception {
        boolean isOutOfDateVersion = false;
        String unsupportedMetadataVersion = "";
        String notSoEarlierMetadataVersion = "";
        for (int sheetIndex = 0; sheetIndex < workBook.getNumberOfSheets(); ++sheetIndex) {
            Sheet sheet = workBook.getSheetAt(sheetIndex);
            Row row = sheet.getRow(0);
            if (row == null) continue;
            Cell cell = row.getCell(0);
            if (cell == null) continue;
            String metadataVersion = Common.getCellValueAsString(cell);
            if (metadataVersion == null || !metadataVersion.startsWith("Mappings")) continue;
            boolean isSupportedMetadataMappingsVersion = this.isMetadataVersionInArray(metadataVersion, supportedMetadataMappingsVersions);
            if (isSupportedMetadataMappingsVersion || this.isSupportedPreviousMetadataModelVersion) {
                for (int nameIndex = 0; nameIndex < workBook.getNumberOfNames(); ++nameIndex) {
                    Name name = workBook.getNameAt(nameIndex);
                    if (name.getSheetIndex() == -1 || !name.getSheetName().equals(sheet.getSheetName()) || !name.getNameName().startsWith("Map_Name")) continue;
                    return true;
                }
                isOutOfDateVersion = true;
                continue;
            }
            if (this.isMetadataVersionInArray(metadataVersion, unupportedMetadataVersions)) {
                notSoEarlierMetadataVersion = metadataVersion;
                continue;
            }
            unsupportedMetadataVersion = metadataVersion;
        }
        if (isOutOfDateVersion) {
            MBI_EXCL.ERR_WRONG_FORMAT.log();
            errorFound[0] = true;
        } else if (!notSoEarlierMetadataVersion.isEmpty()) {
            MBI_EXCL.ERR_OLD_METADATA_VERSION.log(notSoEarlierMetadataVersion);
            errorFound[0] = true;
        } else if (!unsupportedMetadataVersion.isEmpty()) {
            MBI_EXCL.ERR_UNKNOWN_METADATA_VERSION.log(unsupportedMetadataVersion, supportedMetadataMappingsVersions[supportedMetadataMappingsVersions.length - 1].metadataVersion, standardAddInModel.getPath());
            errorFound[0] = true;
        }
        return false;
    }

    /**
     * Returns the top-level folder with this name, creating it at the root of the directory
     * structure if none exists yet.
     */
    private MIRFolder getFolderContent(String fileName) {
        MIRFolder folder = (MIRFolder)directoryStructure.getFolderContent(fileName);
        if (folder == null) {
            folder = new MIRFolder();
            folder.setName(fileName);
            directoryStructure.addFolderContent(folder);
        }
        return folder;
    }

    /**
     * Checks that filePath exists, is not a directory and can be read, and each failure throws
     * with its own reason.
     */
    private File getFile() throws MIRException {
        File file = new File(this.filePath);
        if (!file.exists()) {
            throw new MIRException(MBI_EXCL.FTL_UNABLE_TO_OPEN_INPUT_FILE.getMessage(this.filePath, "The file does not exist."));
        }
        if (file.isDirectory()) {
            throw new MIRException(MBI_EXCL.FTL_UNABLE_TO_OPEN_INPUT_FILE.getMessage(this.filePath, "The file is a directory."));
        }
        if (!file.canRead()) {
            throw new MIRException(MBI_EXCL.FTL_UNABLE_TO_OPEN_INPUT_FILE.getMessage(this.filePath, "The file is not readable."));
        }
        return file;
    }

    /**
     * Order matters: names and property types are normalized before types are factorized, and the
     * metadata origin and modification time are set before the model goes into its content. SQL
     * view associations are processed with the fourth flag false for database models and true
     * otherwise. The store content is named after the model's physical name and gets a unique name
     * at the root of the directory structure.
     */
    private void processOnStoreModel(MIRStoreModel storeModel, File file, short modelType) throws Exception {
        this.postProcessModel(storeModel);
        MIRTypeLib.factorizeTypes(storeModel);
        if (Common.isDatabaseModel(storeModel)) {
            SQLViewParser.processSqlViewAssociations(MIRLogger.getLogger(), storeModel, false, false, false, 0, 0);
        } else {
            SQLViewParser.processSqlViewAssociations(MIRLogger.getLogger(), storeModel, false, true, false, 0, 0);
        }
        this.setMetadataOrigin(storeModel, modelType);
        MIRBridgeLib.setModelModificationTime(storeModel, new File[]{file});
        MIRStoreContent oneStoreContent = new MIRStoreContent();
        oneStoreContent.setName(MIRBridgeLib.getPhysicalName(storeModel));
        oneStoreContent.setNativeId(MIRBridgeLib.getPhysicalName(storeModel));
        oneStoreContent.setDescription(storeModel.getDescription());
        oneStoreContent.setNativeType(storeModel.getNativeType());
        oneStoreContent.setLastModificationTime(MIRDate.getCurrentDate());
        directoryStructure.addFolderContentUniqueName(oneStoreContent);
        oneStoreContent.addModel(storeModel);
        xmiManager.saveModel(oneStoreContent);
        MBI_EXCL.STS_PROCESSING_MODEL_COMPLETED.log(storeModel.getName());
    }

    private void processOnFileStoreModel(MIRStoreModel storeModel, File file, short modelType) throws Exception {
        // The directory structure takes the store model's name, minus any trailing path separator,
        // as its own name.
        String storeModelPhysicalName = Common.removeLastPathSeparator(storeModel.getName());
        directoryStructure.setName(storeModelPhysicalName);
        ObjectCollector coll = new ObjectCollector(new short[]{MIRElementType.CLASS});
        storeModel.depthTraversal(coll);
        Iterator i = coll.getObjects().iterator();
        // The first class found supplies the store model's physical name and, if its own logical
        // name is set, the store model's logical name.
        MIRModelObject mmo = (MIRModelObject)i.next();
        if (mmo != null) {
            storeModel.setPhysicalName(mmo.getPhysicalName());
            String logName = mmo.getName();
            if (logName.isEmpty()) {
                logName = storeModel.getPhysicalName();
            }
            storeModel.setName(logName);
        }
        // The first data package is renamed to the directory path followed by its own physical
        // name, and the first design package copies that name. Its physical name is also split
        // into the folder path that will hold the content.
        MIRDataPackage dataPackage = (MIRDataPackage)storeModel.getDataPackageIterator().next();
        String physicalName = MIRBridgeLib.getPhysicalName(dataPackage);
        String hierarchicalPhysicalName = physicalName.isEmpty() ? storeModelPhysicalName : Common.validateLastPathSeparator(storeModelPhysicalName) + physicalName;
        dataPackage.setName(hierarchicalPhysicalName);
        dataPackage.setPhysicalName("");
        MIRDesignPackage designPackage = (MIRDesignPackage)storeModel.getDesignPackageIterator().next();
        if (designPackage != null) {
            designPackage.setName(dataPackage.getName());
            designPackage.setPhysicalName(dataPackage.getPhysicalName());
        }
        String[] folderPath = null;
        if (!physicalName.trim().isEmpty()) {
            folderPath = Common.getFolders(physicalName);
        }
        MIRFolder tmpFolder = this.buildFoldersPath(folderPath);
        // Post-processing runs after these renames, so the name checks see the new names.
        this.postProcessModel(storeModel);
        MIRTypeLib.factorizeTypes(storeModel);
        this.setMetadataOrigin(storeModel, modelType);
        MIRBridgeLib.setModelModificationTime(storeModel, new File[]{file});
        MIRStoreContent oneStoreContent = new MIRStoreContent();
        oneStoreContent.setName(MIRBridgeLib.getPhysicalName(storeModel));
        oneStoreContent.setDescription(storeModel.getDescription());
        oneStoreContent.setNativeType(storeModel.getNativeType());
        oneStoreContent.setLastModificationTime(MIRDate.getCurrentDate());
        // The content goes into the deepest folder built from the package path, or into the root
        // when the package had no physical name.
        if (tmpFolder != null) {
            tmpFolder.addFolderContentUniqueName(oneStoreContent);
        } else {
            directoryStructure.addFolderContentUniqueName(oneStoreContent);
        }
        oneStoreContent.addModel(storeModel);
        xmiManager.saveModel(oneStoreContent);
    }

    /**
     * Walks the folder names from the root. The first name is looked up or created at the root and
     * each later name under the previous folder, so ["in","daily"] reuses or creates "in" and then
     * "daily" inside it. Returns the deepest folder, or null for a null or empty array.
     */
    private MIRFolder buildFoldersPath(String[] packageName) {
        if (packageName == null || packageName.length == 0) {
            return null;
        }
        MIRFolder tmpFolder = (MIRFolder)directoryStructure.getFolderContent(packageName[0]);
        for (int i = 0; i < packageName.length; ++i) {
            String folderName = packageName[i];
            MIRFolder subFolder = null;
            if (tmpFolder == null) {
                subFolder = this.createFolder(folderName);
                directoryStructure.addFolderContent(subFolder);
                tmpFolder = subFolder;
                continue;
            }
            // The first name was already resolved at the root before the loop, so it is not
            // searched again inside itself.
            if (i == 0) continue;
            subFolder = (MIRFolder)tmpFolder.getFolderContent(folderName);
            if (subFolder == null) {
                subFolder = this.createFolder(folderName);
                tmpFolder.addFolderContent(subFolder);
            }
            tmpFolder = subFolder;
        }
        return tmpFolder;
    }

    private MIRFolder createFolder(String folderName) {
        MIRFolder folder = new MIRFolder();
        folder.setName(folderName);
        return folder;
    }

    /**
     * Keeps only the store models the model type allows, removing the others from
     * GeneralSheetImport's type-1 registry. Removals are collected first and applied after the
     * scan. For any model type other than 1, every store model is removed and none is saved.
     */
    private void processOnStoreModels(File file, short modelType) throws Exception {
        short storeConnectionType = 1;
        ArrayList<MIRModel> models = GeneralSheetImport.getModels(storeConnectionType);
        if (models.size() == 0) {
            return;
        }
        if (modelType == 1) {
            MIRStoreModel storeModel = (MIRStoreModel)models.get(0);
            // When the first model is a file model, only the leading run of file models is kept:
            // [F1, F2, D, F3] keeps F1 and F2 and removes D and F3. Otherwise only the first model
            // is kept.
            if (storeModel != null && Common.isFileModel(storeModel)) {
                this.isFileModel = true;
                ArrayList<MIRStoreModel> forDeletion = new ArrayList<MIRStoreModel>();
                for (MIRModel m : models) {
                    MIRStoreModel sm = (MIRStoreModel)m;
                    if (Common.isFileModel(sm) && forDeletion.size() == 0) continue;
                    forDeletion.add(sm);
                }
                for (MIRStoreModel smf : forDeletion) {
                    GeneralSheetImport.removeModel(smf, storeConnectionType);
                }
                forDeletion.clear();
                // The registry is read again so that only the models that survived the removals
                // are processed.
                for (MIRModel model : GeneralSheetImport.getModels(storeConnectionType)) {
                    this.processOnFileStoreModel((MIRStoreModel)model, file, modelType);
                }
                MBI_EXCL.STS_PROCESSING_MODEL_COMPLETED.log(directoryStructure.getName());
            } else if (storeModel != null) {
                ArrayList<MIRStoreModel> forDeletion = new ArrayList<MIRStoreModel>();
                for (MIRModel m : models) {
                    MIRStoreModel sm = (MIRStoreModel)m;
                    if (sm == storeModel) continue;
                    forDeletion.add(sm);
                }
                for (MIRStoreModel smf : forDeletion) {
                    GeneralSheetImport.removeModel(smf, storeConnectionType);
                }
                forDeletion.clear();
                this.processOnStoreModel(storeModel, file, modelType);
            }
        } else {
            List<MIRModel> storeModels = new ArrayList<MIRModel>(models);
            for (MIRModel storeModel : storeModels) {
                GeneralSheetImport.removeModel(storeModel, storeConnectionType);
            }
            storeModels.clear();
        }
    }

    /**
     * Saves each type-2 model in an executable design content inside the folder named after the
     * workbook file. Then it builds the store connections and runs DesignTreeProcessor over the
     * whole directory structure. Finally it reloads each design model, deletes its fixed-width and
     * delimited file descriptors, and saves it again.
     */
    private void processOnMappingModels(File file, short modelType) throws Exception {
        short mappingType = 2;
        ArrayList<MIRModel> models = GeneralSheetImport.getModels(mappingType);
        int modelCount = models.size();
        if (modelCount > 0) {
            ArrayList<MIRDiDesignContent> contentSelection = new ArrayList<MIRDiDesignContent>(modelCount);
            for (MIRModel model : models) {
                this.postProcessModel(model);
                MIRTypeLib.factorizeTypes(model);
                this.setMetadataOrigin(model, modelType);
                MIRBridgeLib.setModelModificationTime(model, new File[]{file});
                MIRDiDesignContent mappingModelContent = new MIRDiDesignContent();
                mappingModelContent.setName(model.getName());
                mappingModelContent.setLastModificationTime(MIRDate.getCurrentDate());
                mappingModelContent.setExecutable(true);
                contentSelection.add(mappingModelContent);
                this.getFolderContent(this.getFileName(file)).addFolderContentUniqueName(mappingModelContent);
                mappingModelContent.addModel(model);
                xmiManager.saveModel(mappingModelContent);
            }
            // Runs after every mapping model was added to its design content, because
            // buildConnections skips models without content.
            this.buildConnections(models);
            (new DesignTreeProcessor(MIRLogger.getLogger(), xmiManager, null, 0, directoryStructure, this.miscellaneous){

                // A runtime content whose design model has the SQL script profile reports that
                // profile; any other model falls back to the default choice.
                @Override
                protected int getModelProfileId(MIRModel model) {
                    MIRContent content = model.getContent();
                    if (content != null && content.getElementType() == MIRElementType.DI_RUNTIME_CONTENT) {
                        MIRDiDesignContent designContent = ((MIRDiRuntimeContent)content).getDiDesignContent();
                        if (designContent != null) {
                            MIRModel designModel = designContent.getModel();
                            if (designModel != null && designModel.getMetadataOrigin().getProfileId() == ProfileIds.SQLSCRIPT__SQLSCRIPT) {
                                return ProfileIds.SQLSCRIPT__SQLSCRIPT;
                            }
                        }
                    }
                    return super.getModelProfileId(model);
                }
            }).execute();
            for (MIRDiDesignContent mappingModelContent : contentSelection) {
                MIRDiModel designModel = (MIRDiModel)xmiManager.loadModel(mappingModelContent);
                ObjectCollector coll = new ObjectCollector(new short[]{MIRElementType.FIXED_WIDTH_FILE_DESCRIPTOR, MIRElementType.DELIMITED_FILE_DESCRIPTOR});
                designModel.depthTraversal(coll);
                Iterator i = coll.getObjects().iterator();
                while (i.hasNext()) {
                    ((MIRFlatFileDescriptor)i.next()).delete();
                }
                xmiManager.saveModel(mappingModelContent);
            }
        }
    }

    private void processOnTransformationTaskModels(File file, short modelType) throws Exception {
    }

    /**
     * decodeOptions and getFile run outside the try block, so their MIRException reaches the
     * caller unchanged. Anything thrown later is logged and wrapped. If the workbook is not
     * importable, nothing is built and the static directoryStructure is returned as it stands.
     */
    @Override
    public MIRDirectoryStructureModel run(BridgeOptions bridgeOptions, MIRMixManager xmiManager) throws MIRException {
        this.decodeOptions(bridgeOptions);
        MIRMicrosoftExcelImport.xmiManager = xmiManager;
        File file = this.getFile();
        MBI_EXCL.STS_PROCESSING_MODEL.log();
        try {
            InputStream is = new FileInputStream(file);
            // XSSFWorkbook reads only the OOXML (.xlsx) format; workBook is static so the version
            // checks can reach it.
            workBook = new XSSFWorkbook(is);
            if (this.isImportableXLSXFile()) {
                String fileName = this.getFileName(file);
                directoryStructure = new MIRDirectoryStructureModel();
                directoryStructure.setName(fileName);
                directoryStructure.setImportDate(MIRDate.getCurrentDate());
                directoryStructure.setNativeType(MBI_EXCL.FORMAT_NAME.toString());
                MBI_EXCL.MSG_PROCESSING_SOURCE_PACKAGES.log();
                // Query the mapping sheets' model type, stopping at the first one other than 1
                for (Sheet sheet : Common.getSheetsArray(workBook, "Mappings_Sheet")) {
                    if (new MappingsSheetImport(workBook, sheet).specifyModelType() != 1) break;
                }
                // Model-side sheets are imported first, in this fixed order, and the mapping-side
                // sheets follow after the second progress message.
                for (Sheet sheet : Common.getSheetsArray(workBook, "Constraints_Sheet")) {
                    new ConstraintsSheetImport(workBook, sheet).importSheet();
                }
                for (Sheet sheet : Common.getSheetsArray(workBook, "Enumerations_Sheet")) {
                    new EnumerationsSheetImport(workBook, sheet).importSheet();
                }
                for (Sheet sheet : Common.getSheetsArray(workBook, "Domains_Sheet")) {
                    new DomainsSheetImport(workBook, sheet).importSheet();
                }
                for (Sheet sheet : Common.getSheetsArray(workBook, "Models_Sheet")) {
                    new ModelsSheetImport(workBook, sheet).importSheet();
                }
                for (Sheet sheet : Common.getSheetsArray(workBook, "Relationships_Sheet")) {
                    new RelationshipsSheetImport(workBook, sheet).importSheet();
                }
                for (Sheet sheet : Common.getSheetsArray(workBook, "Packages_Sheet")) {
                    new PackagesSheetImport(workBook, sheet).importSheet();
                }
                MBI_EXCL.MSG_PROCESSING_MAPPING_PACKAGES.log();
                for (Sheet sheet : Common.getSheetsArray(workBook, "Mappings_Sheet")) {
                    new MappingsSheetImport(workBook, sheet).importSheet();
                }
                for (Sheet sheet : Common.getSheetsArray(workBook, "Filters_Sheet")) {
                    new FiltersSheetImport(workBook, sheet).importSheet();
                }
                for (Sheet sheet : Common.getSheetsArray(workBook, "Joins_Sheet")) {
                    new JoinsSheetImport(workBook, sheet).importSheet();
                }
                for (Sheet sheet : Common.getSheetsArray(workBook, "Lookups_Sheet")) {
                    new LookupsSheetImport(workBook, sheet).importSheet();
                }
                // Joins are built only after every join, filter and lookup sheet has been read,
                // and the model type is read from GeneralSheetImport only after all sheets.
                JoinsSheetImport.automaticallyToBuildJoins();
                short modelType = GeneralSheetImport.getModelType();
                this.setMetadataOrigin(directoryStructure, modelType);
                this.processOnStoreModels(file, modelType);
                if (modelType == 2) {
                    this.processOnMappingModels(file, modelType);
                    this.processOnTransformationTaskModels(file, modelType);
                }
                // For type 1, the directory type follows isFileModel, which processOnStoreModels
                // set just before.
                if (modelType == 1) {
                    if (this.isFileModel) {
                        directoryStructure.setType(MIRDirectoryStructureType.FILE_SYSTEM);
                    } else {
                        directoryStructure.setType(MIRDirectoryStructureType.DATA_MODELING);
                    }
                }
                // Each model was already saved with its own content, so every content drops its
                // model before the directory structure is saved alone.
                ObjectCollector coll = new ObjectCollector(new short[]{MIRElementType.CONTENT});
                directoryStructure.depthTraversal(coll);
                Iterator i = coll.getObjects().iterator();
                while (i.hasNext()) {
                    ((MIRContent)i.next()).removeModel();
                }
                MIRMicrosoftExcelImport.xmiManager.saveDirectoryStructure(directoryStructure);
                is.close();
            }
        } catch (Throwable t) {
            // The logger is switched to DEBUG only while the exception is logged and then
            // restored; the throwable is then rethrown as an MIRException carrying its text.
            int level = MIRLogger.getLogger().getLevel();
            MIRLogger.getLogger().setLocalLevel(MessageLiteral.DEBUG);
            MIRSDK.EXCEPTION.log(t, t.toString());
            MIRLogger.getLogger().setLocalLevel(level);
            throw new MIRException(MBI_EXCL.EXCEPTION.getMessage(t.toString()));
        }
        return directoryStructure;
    }

    /**
     * Adds a new origin on each call, carrying the format name, the source file path and UTF-8. In
     * a single-model import, store models get a file, database or business profile by kind. For
     * type 1, file store models and the directory get file-system profiles. Otherwise store
     * models, DI models and the directory get the ETL-summary, SQL script and SQL script directory
     * profiles. Any other combination gets no profile id.
     */
    private void setMetadataOrigin(MIRModel model, short modelType) {
        MIRMetadataOrigin importSourceOrigin = this.generateMetadataOrigin();
        model.addMetadataOrigin(importSourceOrigin);
        importSourceOrigin.setFormatName(MBI_EXCL.FORMAT_NAME.toString());
        importSourceOrigin.setSource(this.filePath);
        importSourceOrigin.setEncoding("UTF-8");
        if (GeneralSheetImport.isSingleModel()) {
            if (model instanceof MIRStoreModel) {
                MIRStoreModel storeModel = (MIRStoreModel)model;
                if (Common.isFileModel(storeModel) || Common.isXMLModel(storeModel)) {
                    importSourceOrigin.setProfileId(ProfileIds.FILE_SYSTEM__FILE);
                } else if (Common.isDatabaseModel(storeModel)) {
                    importSourceOrigin.setProfileId(ProfileIds.RDBMS_RELATIONAL_DATABASE__DATABASE);
                } else {
                    importSourceOrigin.setProfileId(ProfileIds.DATA_MODELING__BUSINESS);
                }
            }
        } else if (modelType == 1) {
            if (model instanceof MIRStoreModel && Common.isFileModel((MIRStoreModel)model)) {
                importSourceOrigin.setProfileId(ProfileIds.FILE_SYSTEM__FILE);
            } else if (model instanceof MIRDirectoryStructureModel) {
                importSourceOrigin.setProfileId(ProfileIds.FILE_SYSTEM__DIRECTORY);
            }
        } else if (model instanceof MIRStoreModel) {
            importSourceOrigin.setProfileId(ProfileIds.META_INTEGRATION_ETL_SUMMARY__DATA_STORE);
        } else if (model instanceof MIRDiModel) {
            importSourceOrigin.setProfileId(ProfileIds.SQLSCRIPT__SQLSCRIPT);
        } else if (model instanceof MIRDirectoryStructureModel) {
            importSourceOrigin.setProfileId(ProfileIds.SQLSCRIPT__DIRECTORY);
        }
    }

    @Override
    public boolean test(BridgeOptions bridgeOptions) throws MIRException {
        this.decodeOptions(bridgeOptions);
        this.getFile();
        return true;
    }

    /**
     * The command: java MIRMicrosoftExcelImport workbook.xlsx folder [miscellaneous]. Once the
     * licence of the MIMB home (mimb.home) is checked, it imports the workbook into the multi-model
     * of the folder (multiModel.xml and a file a model). Without conf/mimb.lic it is refused. The
     * exit code is 0 on success, 1 otherwise.
     */
    public static void main(String[] args) {
        System.exit(execute(args));
    }

    /**
     * Logs to standard output and returns the exit code. Fewer than two arguments prints the usage
     * and returns 1. The third argument, when present, becomes the miscellaneous option. The
     * output folder is created if missing, and success needs both a non-null directory structure
     * and an existing multi-model file in that folder. An MIRException is logged and gives 1.
     */
    static int execute(String[] args) {
        MIRLogger logger = MIRLogger.init(new PrintStreamLogEventHandler(System.out));
        if (args.length < 2) {
            MBI_EXCL.MSG_USAGE.log(logger);
            return 1;
        }
        try {
            LicenseKey.isValid(OEMCode.NOT_OEM, new File(MimbConfiguration.getMimbHome(), "conf/mimb.lic"));
            BridgeOptions options = new BridgeOptions();
            options.addOption(MBI_EXCL.BP_FILE, args[0]);
            if (args.length > 2) {
                options.addOption(MBI_EXCL.BP_MISCELLANEOUS, args[2]);
            }
            File folder = new File(args[1]);
            folder.mkdirs();
            MIRDirectoryStructureModel model = new MIRMicrosoftExcelImport().run(options, new MIRMixManager(folder));
            if (model == null || !MIRMixManager.getMultiModelFile(folder).isFile()) {
                return 1;
            }
            MBI_EXCL.STS_PROCESSING_MODEL_COMPLETED.log(logger, MIRMixManager.getMultiModelFile(folder).getPath());
            return 0;
        } catch (MIRException e) {
            MIRSDK.EXCEPTION.log(logger, e.getMessage());
            return 1;
        }
    }

    /**
     * Keyword table for property type options: type 't' sets a data type, 'e' also makes an
     * enumeration, and 'v' sets a design level. Order matters: LP and PL must come before P and L,
     * because "LP" tried against L first stops at L and then applies P alone, giving level 2
     * instead of 0. The empty word is last and matches any leftover text.
     */
    private static PropertyTypeSyntax[] propertyTypeSyntax = new PropertyTypeSyntax[]{new PropertyTypeSyntax("TEXT", 't', (byte)1, "SQL_LONGVARCHAR"), new PropertyTypeSyntax("DATE", 't', (byte)1, "SQL_DATE"), new PropertyTypeSyntax("ENUM", 'e', (byte)1, "SQL_LONGVARCHAR"), new PropertyTypeSyntax("NUM", 't', (byte)1, "SQL_NUMERIC"), new PropertyTypeSyntax("BOOL", 't', (byte)1, "SQL_BOOLEAN"), new PropertyTypeSyntax("LP", 'v', (byte)0, ""), new PropertyTypeSyntax("PL", 'v', (byte)0, ""), new PropertyTypeSyntax("P", 'v', (byte)2, ""), new PropertyTypeSyntax("L", 'v', (byte)1, ""), new PropertyTypeSyntax("", ' ', (byte)1, "")};

    /**
     * The last entry of each supported list is quoted in messages as the newest tag.
     */
    private static MetadataVersion[] supportedMetadataModelsVersions = new MetadataVersion[]{new MetadataVersion("Models-v4.2")};
    private static MetadataVersion[] supportedPreviousMetadataModelsVersions = new MetadataVersion[]{new MetadataVersion("Models-v4.1")};
    private static MetadataVersion[] supportedMetadataMappingsVersions = new MetadataVersion[]{new MetadataVersion("Mappings-v4.2")};
    /**
     * Models tags listed here are reported as too old rather than unknown.
     */
    private static MetadataVersion[] unupportedMetadataVersions = new MetadataVersion[]{new MetadataVersion("Models-v2.0"), new MetadataVersion("Models-v2.1"), new MetadataVersion("Models-v2.2"), new MetadataVersion("Models-v2.3"), new MetadataVersion("Models-v3.0"), new MetadataVersion("Models-v3.1"), new MetadataVersion("Models-v4.0")};

    /**
     * Holds one version tag, compared ignoring case by isMetadataVersionInArray.
     */
    private static class MetadataVersion {
        private final String metadataVersion;

        MetadataVersion(String metadataVersion) {
            this.metadataVersion = metadataVersion;
        }
    }

    /**
     * One option keyword: the word it matches, its kind, the design level for 'v' entries and the
     * data type for 't' and 'e' entries.
     */
    private static class PropertyTypeSyntax {
        String word;
        char type;
        byte level;
        String dataType;

        PropertyTypeSyntax(String word, char type, byte level, String dataType) {
            this.word = word;
            this.type = type;
            this.level = level;
            this.dataType = dataType;
        }
    }
}
