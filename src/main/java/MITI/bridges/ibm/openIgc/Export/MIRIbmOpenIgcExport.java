/*
 * Exports a metadata model to an IGC server over HTTP, choosing an exporter by the kind of tool
 * that produced the model. run reads the bridge options and parses the free-form miscellaneous
 * string into key/value lists. It then calls detectSrcTool to classify the model and builds the
 * matching IgcExporter subclass, which does the upload through doExport. For the data-integration
 * case, connection-mapping strings are first parsed into imvConnectMaps and checked against the
 * model's connections, and that map is handed to the exporter. test only sends one probe request
 * to confirm that the URL and credentials work.
 */
package MITI.bridges.ibm.openIgc.Export;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelExport;
import MITI.messages.MIRIbmOpenIGC.MBC_IBMOPNIGC;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.mix.MIRMixCache;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MIRIbmOpenIgcExport extends JavaBridge implements MultiModelExport, ModelTest
{
    /**
     * One user-supplied mapping from a model connection name to a host, database and schema on the
     * server; only retrConnectionMap creates instances, always with type ectDataBase and an empty
     * virtual connection string.
     */
    protected static class ConnectionMapEntry
    {
        public static enum eConnectionType
        {
            ectUndefined,
            ectDataBase,
            ectVirtual
        }

        public eConnectionType  imvCnnectType;        //  Тип встретившегося подключения
        public String           imvSrcConnectName;
        public String           imvHostName;
        public String           imvDbName;
        public String           imvSchemaName;
        public String           imvVirtConnectStr;

        public ConnectionMapEntry(final eConnectionType aCnnectType, final String aSrcConnectName, final String aHostName, final String aDbName, final String aSchemaName, final String aVirtConnectStr)
        {
            imvCnnectType       = aCnnectType;
            imvSrcConnectName   = aSrcConnectName;
            imvHostName         = aHostName;
            imvDbName           = aDbName;
            imvSchemaName       = aSchemaName;
            imvVirtConnectStr   = aVirtConnectStr;
        }

        /**
         * Rebuilds the mapping in its quoted input form, e.g. SRC1 mapped to db01/SALES/dbo gives
         * "SRC1"="db01"."SALES"."dbo"; an ectUndefined entry yields a marker text instead.
         */
        public String format()
        {
            String retval = null;

            switch (imvCnnectType)
            {
                case ectDataBase:
                    retval = "\"" + imvSrcConnectName + "\"=\"" + imvHostName + "\".\"" + imvDbName + "\".\"" + imvSchemaName + "\"";
                    break;

                case ectVirtual:
                    retval = "\"" + imvSrcConnectName + "\"=\"" + imvHostName + "\".\"" + imvDbName + "\".\"" + imvSchemaName + "\"";
                    break;

                default:
                    retval = "!!! WRONG CONNECTION MAP ENTRY!!!";
            }

            return retval;
        }
    }

    /**
     * Mappings keyed by source connection name; filled by processConnectionMaps and later passed
     * as-is to doExport, so only the data-integration path puts entries in it.
     */
    private HashMap<String, ConnectionMapEntry>     imvConnectMaps      = new HashMap<String, ConnectionMapEntry>();

    //  Разбор строки дополнительных параметров: "-ключ значение значение ..."

    protected static final Pattern IGC_MISC_PARSE_PATTERN                 = Pattern.compile("(?:[^\\s\"\\{]|\"[^\"]*\"|\\{[^\\{\\}]*\\})+");

    /**
     * A token is a run of plain characters, "quoted" text or {braced} text, with quotes and braces
     * kept. A token starting with '-' opens or reopens a key, and following tokens are appended to
     * that key's list. For example, -igcod "C:/out dir" -igcnr gives -igcod -> ["\"C:/out dir\""]
     * and -igcnr -> [].
     */
    protected static Map<String, ArrayList<String>> retrParameters(final String aStrParams)
    {
        Map<String, ArrayList<String>>  retval = new HashMap<String, ArrayList<String>>();
        ArrayList<String>               currValue = null;
        Matcher                         matcher = IGC_MISC_PARSE_PATTERN.matcher(aStrParams);

        while (matcher.find())
        {
            String  currParm = matcher.group();

            if (currParm.startsWith("-") == true)
            {
                // A repeated key reuses its list, so values from both occurrences build up in one
                // list rather than replacing each other.
                currValue = retval.get(currParm);
                if (currValue == null)
                {
                    currValue = new ArrayList<String>();
                    retval.put(currParm, currValue);
                }
            }
            else
            {
                // Tokens that appear before the first key have no list to join and are dropped.
                if (currValue != null)
                {
                    currValue.add(currParm);
                }
            }
        }

        return retval;
    }

    protected static final Pattern IGC_CSV_PARSE_PATTERN                 = Pattern.compile("((?:\".*?\")|[^,\"]*)");

    /**
     * Matches a whole "name" = "host"."db"."schema" spec with no capture groups. Each quoted part
     * must hold at least one character, and the separator between host, db and schema is matched
     * as any single character.
     */
    protected static final Pattern IGC_CONNECT_PARSE_PATTERN              = Pattern.compile("\".[^\"]*\"\\s*=\\s*\".[^\"]*\"\\s*.\\s*\".[^\"]*\"\\s*.\\s*\".[^\"]*\"");

    /**
     * Splits the connections option into one string per mapping spec, e.g. "A"="h"."d"."s",
     * "B"="h2"."d2"."s2" gives two elements; text between specs is ignored, and input with no spec
     * gives an empty list.
     */
    protected static ArrayList<String> retrConnectionsParameters(final String aStrParams)
    {
        ArrayList<String>               retval = new ArrayList<String>();
        Matcher                         ResultRegExpMather = IGC_CONNECT_PARSE_PATTERN.matcher(aStrParams);

        while (ResultRegExpMather.find())
        {
            retval.add(ResultRegExpMather.group());
        }

        return retval;
    }

    /**
     * Returns null when the key never appeared, and "" when it appeared but has no value at
     * aIndex. run relies on this difference to tell an absent -igcnr (null) from a present one
     * ("").
     */
    private static String getParameterValue(final Map<String, ArrayList<String>> aMapParams, final String aParameterName, final int aIndex)
    {
        String  retval = null;
        ArrayList<String>   MapParmValue = aMapParams.get(aParameterName);

        if (MapParmValue != null)
        {
            retval =  (MapParmValue.size() > aIndex && aIndex >= 0) ? MapParmValue.get(aIndex) : "";
        }

        return retval;
    }

    /**
     * Puts capture groups 1 and 2 into aParms as key and value, dropping one surrounding quote
     * from the value. groupCount reflects the pattern rather than the match, so the check only
     * tests the pattern's shape.
     */
    protected static boolean retrKeyValue(final Map<String, String> aParms, final Matcher aResultRegExpMather)
    {
        boolean retval = false;

        if (aResultRegExpMather.groupCount() == 2)
        {
            String  key = aResultRegExpMather.group(1);
            String  value = aResultRegExpMather.group(2);

            if (value.startsWith("\""))
            {
                value =  value.substring(1);
            }
            if (value.endsWith("\""))
            {
                value = value.substring(0, value.length() - 1);
            }

            aParms.put(key, value);

            retval = true;
        }

        return retval;
    }

    /**
     * Removes at most one leading and one trailing double quote: "\"abc\"" becomes "abc", and a
     * lone "\"" becomes "". The argument must not be null.
     */
    protected static String stripQuotes(final String aSrcStr)
    {
        String  retval = aSrcStr;

        if (retval.startsWith("\""))
        {
            retval =  retval.substring(1);
        }
        if (retval.endsWith("\""))
        {
            retval = retval.substring(0, retval.length() - 1);
        }

        return retval;
    }

    /**
     * Calls find() itself, so it expects a matcher that has not been advanced, and it reads only
     * the first match. The four groups include their quotes, which is why each is passed through
     * stripQuotes. Returns null when nothing matches or when the source, host or database part is
     * empty.
     */
    protected static ConnectionMapEntry retrConnectionMap(final Matcher aResultRegExpMather)
    {
        ConnectionMapEntry  retval = null;

        if (aResultRegExpMather.find() && aResultRegExpMather.groupCount() == 4)
        {
            String  virtConnectStr = "";

            String  srcConnectName = stripQuotes(aResultRegExpMather.group(1));
            String  hostName = stripQuotes(aResultRegExpMather.group(2));
            String  dbName = stripQuotes(aResultRegExpMather.group(3));
            String  schemaName = stripQuotes(aResultRegExpMather.group(4));

            if (srcConnectName.startsWith("\""))
            {
                srcConnectName =  srcConnectName.substring(1);
            }

            // The schema is not part of this check, so an empty schema still produces an entry.
            if (!srcConnectName.isEmpty() && !hostName.isEmpty() && !dbName.isEmpty())
            {
                retval = new ConnectionMapEntry(ConnectionMapEntry.eConnectionType.ectDataBase, srcConnectName, hostName, dbName, schemaName, virtConnectStr);
            }
        }

        return retval;
    }

    /**
     * Same shape as IGC_CONNECT_PARSE_PATTERN, but it captures the source, host, database and
     * schema parts as groups 1 to 4.
     */
    protected static final Pattern IGC_MISC_PARSE_CONNECTION_MAPS        = Pattern.compile("(\".[^\"]*\")\\s*=\\s*(\".[^\"]*\")\\s*.\\s*(\".[^\"]*\")\\s*.\\s*(\".[^\"]*\")");

    /**
     * Adds or replaces the entry under its source name, so a later spec for the same connection
     * wins. It returns the same map it was given and throws on any spec it cannot parse, so it
     * never returns null.
     */
    protected static Map<String, ConnectionMapEntry> retrConnectionMaps(Map<String, ConnectionMapEntry>  aConnectMaps, final String aSrcStr) throws MIRException
    {
        Matcher                     ResultRegExpMather = IGC_MISC_PARSE_CONNECTION_MAPS.matcher(aSrcStr);
        ConnectionMapEntry          connectMapEntry = retrConnectionMap(ResultRegExpMather);

        if (connectMapEntry != null)
        {
            aConnectMaps.put(connectMapEntry.imvSrcConnectName, connectMapEntry);
        }
        else
        {
            throw new MIRException(MBC_IBMOPNIGC.WRONG_CONNECTION_MAP_SPEC.toString(aSrcStr));
        }

        return aConnectMaps;
    }

    /**
     * Parses every spec into imvConnectMaps first, so the logging and checks that follow see all
     * of them. Each model connection is then logged as mapped or not mapped. Finally every mapping
     * key must name a connection in the model, or a MIRException is thrown. Because a parse
     * failure throws, the returned value stays true whenever the method returns.
     */
    protected boolean processConnectionMaps(final MIRDirectoryStructureModel aMirModel, final ArrayList<String>  connects) throws MIRException
    {
        boolean retval = true;

        if (connects != null)
        {
            for (String currConnect : connects)
            {
                retval = (retrConnectionMaps(imvConnectMaps, currConnect) != null) && retval;
            }
        }

        String  connectCount = Integer.toString(aMirModel.getConnectionStoreContentCount());

        MBC_IBMOPNIGC.FOUND_CONNECTIONS.log(connectCount);

        SortedSet<MIRStoreContent>      connectList = aMirModel.getConnectionStoreContents();

        for (MIRStoreContent currStoreContent : connectList)
        {
            ConnectionMapEntry  currConnectMap = imvConnectMaps.get(currStoreContent.getName());

            if (currConnectMap != null)
            {
                MBC_IBMOPNIGC.STORE_CONNECTION_MAPPED_TO.log(currStoreContent.getName(), currConnectMap.format());
            }
            else
            {
                MBC_IBMOPNIGC.STORE_CONNECTION__NOT_MAPPED.log(currStoreContent.getName());
            }
        }

        MBC_IBMOPNIGC.FOUND_CONNECTION_MAPPINGS.log(Integer.toString(imvConnectMaps.entrySet().size()));

        // Mappings whose key names no connection in the model stop the export here, after the
        // earlier ones have been logged.
        for (Map.Entry<String, ConnectionMapEntry> currConnectMapEntry : imvConnectMaps.entrySet())
        {
            MIRStoreContent     currStoreContent = aMirModel.getConnectionStoreContent(currConnectMapEntry.getKey());

            if (currStoreContent != null)
            {
                MBC_IBMOPNIGC.CONNECTION_MAPPING_FOR.log(currConnectMapEntry.getValue().format(), currStoreContent.getName());
            }
            else
            {
                throw new MIRException(MBC_IBMOPNIGC.CONNECTION_MAPPING_WRONG.toString(currConnectMapEntry.getKey()));
            }
        }

        return retval;
    }

    public static  enum eSrcTool
    {
        estUnknown,
        estMitiDataIntegration,          //  MITI Data Integration v 1.0, конвертер для IGC
        estMitiDataStore,                //  MITI Data Store, конвертер для IGC
        estMitiBi,                       //  Miti Business Intelligence
        estMitiFileSystem,               //  MITI File System
        estAscentialDataStage,           //  Ascential DataStage
        estInformaticaPowerCenter,       //  Informatica PowerCenter
        estTalend,                       //  Talend Data Integration
        estMicrosoftSqlServerIs,         //  Microsoft SQL Server Integration Services (SSIS)
        estAlteryx
    }

    /**
     * The three name arrays are indexed by eSrcTool.ordinal(), e.g. estMitiBi (ordinal 3) maps to
     * entry 3, so they must keep the enum's order and its length of ten.
     */
    public static final String[] smvSrcToolFullNames =
        {
            "Unknown",
            "Miti Data Integration 1.0",
            "Miti Data Store 1.0",
            "Miti Business Intelligence 1.0",
            "MITI File System 1.0",
            "IBM InfoSphere DataStage",
            "Informatica PowerCenter",
            "Talend Data Integration",
            "Microsoft SQL Server Integration Services (SSIS)",
            "Alteryx"
        };

    public static final String[] smvSrcToolShortNames =
        {
            "Unknown",
            "MitiDataIntegration_v_1_0",
            "MitiDataStore_v_1_0",
            "MitiBusinessIntelligence_v_1_0",
            "MitiFileSystem_v_1_0",
            "AscentialDataStage",
            "InformaticaPowerCenter",
            "Talend",
            "MicrosoftSqlServerIs",
            "Alteryx"
        };

    public static final String[] smvSrcToolFamilyNames =
        {
            "Unknown",
            "MitiDataIntegration",
            "MitiDataStore",
            "MitiBusinessIntelligence",
            "MitiFileSystem",
            "AscentialDataStage",
            "InformaticaPowerCenter",
            "Talend",
            "MicrosoftSqlServerIs",
            "Alteryx"
        };

    /**
     * Keys looked up in the parsed miscellaneous option: -igcod gives the output directory, and
     * the presence of -igcnr turns off the bundle-registration request.
     */
    protected static final String   IGC_MISC_OUTPUT_DIR_KEY                                 = "-igcod";
    protected static final String   IGC_MISC_NO_REQUEST                                     = "-igcnr";

    protected static final String   IGC_MISC_CONNECTION_MAPPING                             = "-c";

    //  Входная модель бывает, как минимум, трёх типов:
    //  1) Модель полученная из Miti Data Integration v 1 0, конвертер для IGC
    //  2) Модель полученная из Miti Data Store, конвертер для IGC
    //  3) Модель полученная из Miti FileSystem JAR file, встроенный фреймворк

    protected eSrcTool detectSrcTool(final MIRDirectoryStructureModel aMirModel, final StringBuilder aErrDescription, final MIRMixManager aMixManager) throws MIRException
    {
        // The checks run in a fixed order, and each one is tried only while the result is still
        // unknown: the exact bridge name, then a single stored model, then the absence of
        // integration content. Anything left over falls back to estMitiDataIntegration, so the
        // method never returns estUnknown or the tools after estMitiFileSystem, and
        // aErrDescription is never written.
        eSrcTool    retval = eSrcTool.estUnknown;

        //  Miti File System определяется по имени бриджа

        String      bridgeName = aMirModel.getMetadataOrigin().getBridgeName();

        if (bridgeName.equals("FileSystemImport; JAR FileSystem"))
        {
            retval = eSrcTool.estMitiFileSystem;
        }

        //  Miti Data Store определеяется по наличию в модели именно такого элемента

        if (retval == eSrcTool.estUnknown && aMirModel.getFolderContentCount() == 1)
        {
            // With exactly one folder content, the model counts as a data store only if that entry
            // is a store content whose loaded model is a store model.
            MIRFolderContent    modelFolderContent = (MIRFolderContent) aMirModel.getFolderContents().first();

            if (modelFolderContent.isInstanceOf(MIRElementType.STORE_CONTENT))
            {
                if (aMixManager.loadModel((MIRStoreContent) (Object) modelFolderContent).isInstanceOf(MIRElementType.STORE_MODEL))
                {
                    retval = eSrcTool.estMitiDataStore;
                }
            }
        }

        //  MITI BI и MITI Data Intergation определяется по набору In/Out функций

        if (retval == eSrcTool.estUnknown)
        {
            //  У модели MITI BI нет In функций
            //  Для MITI Data Integration это неверно

            ObjectCollector     objCollectorIn = new ObjectCollector(new short[]{MIRElementType.DI_DESIGN_CONTENT});
            ObjectCollector     objCollectorOut = new ObjectCollector(new short[]{MIRElementType.DI_RUNTIME_CONTENT});
            // The third collector is given a raw type code; a model is classed as estMitiBi only
            // when all three traversals find nothing.
            ObjectCollector     objCollectorInOut = new ObjectCollector(new short[]{354});

            aMirModel.depthTraversal(objCollectorIn);
            aMirModel.depthTraversal(objCollectorOut);
            aMirModel.depthTraversal(objCollectorInOut);

            if (objCollectorIn.getObjects().size() == 0 && objCollectorOut.getObjects().size() == 0 && objCollectorInOut.getObjects().size() == 0)
            {
                retval = eSrcTool.estMitiBi;
            }
        }

        //  По умолчанию используем конвертер MITi Data Integration

        if (retval == eSrcTool.estUnknown)
        {
            retval = eSrcTool.estMitiDataIntegration;
        }

        return retval;
    }

    //  Implementation of ModelTest

    @Override
    public boolean test(final BridgeOptions aOptions) throws MIRException
    {
        // The URL, login and password are read as required. A successful "metadata" GET is the
        // whole test, so the method either returns true or throws with the cause wrapped.
        boolean         retval = false;

        //  Чтение и проверка параметров

        String          igcUrl = aOptions.getValue(MBC_IBMOPNIGC.IGC_URL, true);
        String          igcUser = aOptions.getValue(MBC_IBMOPNIGC.IGC_LOGIN, true);
        String          igcPassword = aOptions.getValue(MBC_IBMOPNIGC.IGC_PASSWORD, true);

        try
        {
            IgcExporter.IgcHttpClientJava  igc = new IgcExporter.IgcHttpClientJava(igcUrl, igcUser, igcPassword);

            //  Пробный запрос метаданных

            igc.execGetRequest("metadata", new StringBuilder(), new StringBuilder(), new StringBuilder());

            retval = true;
        }
        catch (Exception e)
        {
            throw new MIRException(e);
        }

        return retval;
    }

    //  Implementation of JavaBridge

    @Override
    public void run(final MIRDirectoryStructureModel aMirModel,
                    final BridgeOptions aOptions,
                    final MIRMixManager aMixManager
                   ) throws MIRException
    {
        //  Чтение и проверка параметров

        String          igcUrl = aOptions.getValue(MBC_IBMOPNIGC.IGC_URL, true);
        String          igcUser = aOptions.getValue(MBC_IBMOPNIGC.IGC_LOGIN, true);
        String          igcPassword = aOptions.getValue(MBC_IBMOPNIGC.IGC_PASSWORD, true);
        String          igcIsInstallDir = aOptions.getValue(MBC_IBMOPNIGC.IGC_INFORMATION_SERVER_INSTALL_DIRECTORY, false);
        String          igcDirectoryStructure = aOptions.getValue(MBC_IBMOPNIGC.IGC_DIRECTORY_STRUCTURE_NAME, false);
        String          igcSystemName = aOptions.getValue(MBC_IBMOPNIGC.IGC_HOST_SYSTEM_NAME, false);
        String          igcDatabaseName = aOptions.getValue(MBC_IBMOPNIGC.IGC_DATABASE_NAME, false);
        String          igcSchemaName = aOptions.getValue(MBC_IBMOPNIGC.IGC_SCHEMA_NAME, false);
        String          igcConnects = aOptions.getValue(MBC_IBMOPNIGC.IGC_CONNECTIONS, false);

        // Free-form switches such as -igcod <dir> and -igcnr, parsed by retrParameters.
        Map<String, ArrayList<String>> miscParms = retrParameters(aOptions.getValue(MBC_IBMOPNIGC.IGC_MISCELLANEOUS, false));

        // The value keeps any quotes it was given in, and it becomes "" when the key is absent or
        // has no value.
        String          igcOutputDirectory = getParameterValue(miscParms, IGC_MISC_OUTPUT_DIR_KEY, 0);
        if (igcOutputDirectory == null)
        {
            igcOutputDirectory = "";
        }

        //  Истина, если ключ -igcnr не задан
        boolean         igcNoRequest = getParameterValue(miscParms, IGC_MISC_NO_REQUEST, 0) == null;

        //  Обработка вырожденных режимов вызова

        if (igcConnects.trim().equals("?"))
        {
            // A connections value of "?" switches to help mode: it logs one template line per
            // model connection and returns without exporting.
            MBC_IBMOPNIGC.CONNECTION_MAPPING_HELP.log(Integer.toString(aMirModel.getConnectionStoreContentCount()));

            String          helpStr = "";
            SortedSet<MIRStoreContent>     connectSets = aMirModel.getConnectionStoreContents();

            for (MIRStoreContent currConnect : connectSets)
            {
                // Entries are joined with comma, newline and tab, e.g. connection SRC1 yields
                // "SRC1"="HostName"."DatabaseName"."SchemaName".
                helpStr += helpStr.isEmpty() ? "\n\t" : ",\n\t";

                helpStr += "\"" + currConnect.getName() + "\"=\"" + "HostName" + "\".\"" + "DatabaseName" + "\".\"" + "SchemaName" + "\"";
            }

            MBC_IBMOPNIGC.CONNECTION_MAPPING_ENTRY.log(helpStr);

            return;
        }

        //  Получим список связей

        ArrayList<String>               connects = retrConnectionsParameters(igcConnects);

        //  Установим имя экспортируемой структуры редакции IGC

        if (!igcDirectoryStructure.isEmpty())
        {
            // The model name is replaced before detection and logging, so PROCESS_SUMMARY and the
            // exporter see the chosen structure name.
            aMirModel.setName(igcDirectoryStructure);
        }

        //  Определим исходный инструмент формирования модели

        StringBuilder           errDescription = new StringBuilder();
        eSrcTool                srcTool = detectSrcTool(aMirModel, errDescription, aMixManager);

        if (srcTool != eSrcTool.estUnknown)
        {
            //  Сообщим пользователю об определении структуры

            MBC_IBMOPNIGC.DETECT_SRC_TOOL.log(smvSrcToolFullNames[srcTool.ordinal()]);
            MBC_IBMOPNIGC.PROCESS_SUMMARY.log(aMirModel.getName());

            //  Выполним реэскпорт взависимости от типа исходной модели

            MIRMixCache     mixCache = new MIRMixCache(aMixManager);

            // Every exception in this block, including the MIRExceptions thrown by the cases
            // below, is caught and rewrapped in a new MIRException.
            try
            {
                IgcExporter.IgcHttpClientJava   igcClient = new IgcExporter.IgcHttpClientJava(igcUrl, igcUser, igcPassword);
                IgcExporter                     exporter = null;

                switch (srcTool)
                {
                    case estMitiDataIntegration:
                        //  Обработка переданных параметров

                        boolean isOk = processConnectionMaps(aMirModel, connects);

                        // processConnectionMaps must run before the exporter is built, because
                        // doExport receives imvConnectMaps filled by this call.
                        if (isOk)
                        {
                            //  Основной модуль
                            exporter = new IgcDataIntegrationExporter(igcIsInstallDir, igcUrl, igcUser, igcPassword);

                            // The bundle-registration request is sent only when -igcnr was not
                            // given.
                            if (igcNoRequest)
                            {
                                exporter.ensureBundleReg(igcClient, srcTool, igcOutputDirectory);
                            }
                        }
                        else
                        {
                            return;
                        }
                        break;

                    case estMitiDataStore:
                        // The data-store and BI cases both need the install directory and both use
                        // IgcDataStoreExporter with the host, database and schema options.
                        if (igcIsInstallDir.isEmpty())
                        {
                            throw new MIRException(MBC_IBMOPNIGC.EMPTY_IS_INSTALL_DIRECTORY.getMessage());
                        }
                        else
                        {
                            exporter = new IgcDataStoreExporter(igcIsInstallDir, igcUrl, igcUser, igcPassword, igcSystemName, igcDatabaseName, igcSchemaName);
                        }
                        break;

                    case estMitiBi:
                        if (igcIsInstallDir.isEmpty())
                        {
                            throw new MIRException(MBC_IBMOPNIGC.EMPTY_IS_INSTALL_DIRECTORY.getMessage());
                        }
                        else
                        {
                            exporter = new IgcDataStoreExporter(igcIsInstallDir, igcUrl, igcUser, igcPassword, igcSystemName, igcDatabaseName, igcSchemaName);
                        }
                        break;

                    case estMitiFileSystem:
                        // The file-system case does not check the install directory and, like data
                        // integration, may request bundle registration first.
                        exporter = new IgcFileSystemExporter(igcIsInstallDir, igcUrl, igcUser, igcPassword);

                        if (igcNoRequest)
                        {
                            exporter.ensureBundleReg(igcClient, srcTool, igcOutputDirectory);
                        }
                        break;

                    // Reached for detected tools that have no exporter here.
                    default:
                        throw new MIRException(MBC_IBMOPNIGC.CAN_NOT_DETECT_SRC_MODEL_FAMILY.getMessage(srcTool.toString()));
                }

                if (exporter != null)
                {
                    // The same client, output directory and request flag used for bundle
                    // registration are passed on to the export itself.
                    exporter.doExport(aMirModel, mixCache, igcClient, imvConnectMaps, srcTool, igcOutputDirectory, igcNoRequest);
                }
            }

            catch (Exception e)
            {
                throw new MIRException(e);
            }
        }
        else
        {
            throw new MIRException(MBC_IBMOPNIGC.CAN_NOT_DETECT_SRC_TOOL.getMessage(errDescription.toString()));
        }
    }

}
