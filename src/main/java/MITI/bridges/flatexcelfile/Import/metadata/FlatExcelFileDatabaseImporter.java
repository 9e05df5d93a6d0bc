/*
 * Builds a classifier tree of directories, flat files, Excel workbooks and sheets from a root
 * path, then attaches column features to them. loadRootClassifier asks the Hadoop FileSystem
 * whether the root is a directory. For a directory, loadClassifiers and loadClassifier recurse
 * into each other, and the tree is pruned of empty directories afterwards. For anything else, the
 * root is registered as one file. XLSX workbooks are read at once with ExcelReader, and their
 * sheets and columns are added immediately. Other files become FILE classifiers whose columns
 * loadFeatures reads later with CSVReader.
 */
package MITI.bridges.flatexcelfile.Import.metadata;

import MITI.MIRException;
import MITI.bridges.flatexcelfile.Import.DatabaseImporter;
import MITI.bridges.flatexcelfile.Import.FlatExcelFileImportOptions;
import MITI.bridges.flatexcelfile.Import.excel.ExcelColumn;
import MITI.bridges.flatexcelfile.Import.excel.ExcelSheet;
import MITI.bridges.flatexcelfile.Import.flatfilereader.CSVFormat;
import MITI.bridges.flatexcelfile.Import.flatfilereader.CSVReader;
import MITI.bridges.flatexcelfile.Import.flatfilereader.ExcelReader;
import MITI.bridges.flatexcelfile.Import.flatfilereader.Reader;
import MITI.bridges.flatexcelfile.Import.objects.Classifier;
import MITI.bridges.flatexcelfile.Import.objects.Classifier.ClassifierType;
import MITI.bridges.flatexcelfile.Import.objects.Feature;
import MITI.bridges.flatexcelfile.Import.objects.Type;
import MITI.messages.MIRFlatExcelFile.MBI_FLATEXCL;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class FlatExcelFileDatabaseImporter extends DatabaseImporter {

    int headerRowCount = 0;
    /**
     * Static, so every instance shares the latest reader; each workbook load and each CSV file in
     * loadFeatures replaces it.
     */
    private static Reader reader = null;
    private FileSystem fileSystem;
    private Configuration conf;
    FlatExcelFileDatabaseImporter(FlatExcelFileImportOptions importOptions) throws MIRException  {
        super(importOptions);
    }

    @Override
    protected boolean isSingleThreaded() {return true;}

    @Override
    protected boolean isCaseSensitive() { return false;}

    //Loads a directory tree, or a single file when the root is not a directory on the Hadoop file system.
    @Override
    public void loadRootClassifier(String rootClassifierName) {
        conf = new Configuration();
        // Turning off the log4j root logger silences every logger that inherits its level, not
        // only the Hadoop ones.
        Logger mapreduceLogger = Logger.getRootLogger();
        mapreduceLogger.setLevel(Level.OFF);

        // If the path does not exist or the lookup throws, the inherited isDirectory keeps
        // whatever value it already had.
        try {
            fileSystem = FileSystem.get(conf);
            Path hdPath = new Path(rootClassifierName);
            if (fileSystem.exists(hdPath)) {
                FileStatus fs = fileSystem.getFileStatus(hdPath);
                isDirectory = fs.isDirectory();
            }
        } catch (IOException ex) {
        }

        if (isDirectory) {
            // The walk itself uses java.io.File, so it reads the path with the same name on the
            // local file system.
            File file = new File(rootClassifierName);
            loadClassifier(file, null);
            // Pruning waits until the whole tree is loaded, because emptiness is judged from the
            // complete classifier list.
            deleteEmptyDirectories();
        } else {
            loadClassifier(rootClassifierName);
        }
    }

    /**
     * Turns a comma-separated list of globs into case-insensitive regexes anchored only at the
     * start. For example, "*.csv" becomes "^.*\.csv", which find() also matches in "a.csv.bak".
     * Dots are escaped before "*" is rewritten, so the dot in ".*" stays a wildcard.
     */
    private class WildCardFileFilter implements FileFilter {
        private ArrayList<Pattern> patterns = new ArrayList<Pattern>();

        public WildCardFileFilter(String wildCard) {
            ArrayList<String> wildCards = new ArrayList<String>();
            wildCards.addAll(Arrays.asList(wildCard.split(",")));
            for (String wild : wildCards) {
                String regex = wild.trim();
                regex = regex.replace(".", "\\.");
                regex = regex.replace("(", "[(]");
                regex = regex.replace(")", "[)]");
                regex = regex.replace("*", ".*");
                regex = regex.replace("?", ".");
                Pattern pattern = Pattern.compile("^" + regex, Pattern.CASE_INSENSITIVE);
                patterns.add(pattern);
            }
        }

        @Override
        public boolean accept(File pathname) {
            for (Pattern pattern : patterns) {
                Matcher matcher = pattern.matcher(pathname.getName());
                if (matcher.find()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * True for hidden entries or names starting with a dot; both loops below skip them.
     */
    private boolean isFileSystem(File file) {
        return (file.isHidden() || file.getName().startsWith("."));
    }

    @Override
    public void loadClassifiers(String path, Classifier parentClassifier) {
        File directory = new File(path);

        File[] filteredFiles = directory.listFiles(new WildCardFileFilter(wildcard));
        File[] allFiles = directory.listFiles();
        if (filteredFiles == null || allFiles == null) {
            return;
        }
        for (File file : filteredFiles) {
            if ((file.isFile() && (!isFileSystem(file)))) {
                loadClassifier(file, parentClassifier);
            }
        }

        for (File file : allFiles) {
            if ((file.isDirectory() && (!isFileSystem(file)))) {
                loadClassifier(file, parentClassifier);
            }
        }
    }

    @Override
    public void loadClassifier(File currentFile, Classifier parentClassifier) {
        String fileName = currentFile.getName();
        // getName() is empty for a file-system root such as "/", so the absolute path is used as
        // the name.
        if (fileName.isEmpty()) {
            fileName = currentFile.getAbsolutePath();
        }
        String filePath = currentFile.getAbsolutePath();
        String parentClassifierName;
        if (parentClassifier == null) {
            fileName = currentFile.getAbsolutePath();
            parentClassifierName = "Model";
        } else {
            parentClassifierName = parentClassifier.getAbsolutePath();
        }
        Classifier classifier = new Classifier(parentClassifierName, fileName);
        classifier.setAbsolutePath(filePath);
        if (currentFile.isFile()) {
            MBI_FLATEXCL.MSG_COMMON_LOADING.log(filePath);
            String fileExtension = getFileExtension(filePath);
            // Only the .xlsx extension, in any case, is read as a workbook; every other extension,
            // including .xls, becomes a plain FILE.
            if (fileExtension.equalsIgnoreCase("XLSX")) {
                loadExcelFileMetadata(filePath, classifier, fileExtension);
            } else {
                classifier.setType(ClassifierType.FILE);
                classifier.setFileExtension(fileExtension);
                addClassifier(classifier);
            }
        } else {
            classifier.setType(ClassifierType.DIRECTORY);
            addClassifier(classifier);
            loadClassifiers(filePath, classifier);
        }
    }

    //Registers a single file classifier when the root path is not a directory.
    public void loadClassifier(String filepath) {
        String parentClassifierName = "s3a://bucket.example/";
        String fileName = filepath;
        Classifier classifier = new Classifier(parentClassifierName, fileName);
        classifier.setFileDirectoryPath("s3a://bucket.example/");//To set absolutepath of the given first level classifier.
        classifier.setAbsolutePath(filepath);//To set the given filepath into classifier object
        MBI_FLATEXCL.MSG_COMMON_LOADING.log(filepath);
        String fileExtension = getFileExtension(filepath);
        classifier.setType(ClassifierType.FILE);
        classifier.setFileExtension(fileExtension);
        addClassifier(classifier);
    }

    private void loadExcelFileMetadata(String path, Classifier classifier, String fileExtension) {
        // The workbook classifier is added before its sheets, so it precedes them in the list.
        // getExcelSheets is called after close(), so the reader must keep the sheets it read. Each
        // sheet's absolute path joins the workbook path and sheet name, e.g. "/data/book.xlsx |
        // Sheet1".
        classifier.setType(ClassifierType.XLSX);
        classifier.setFileExtension(fileExtension);
        addClassifier(classifier);
        reader = new ExcelReader(path, null, options.getRowNumber(), options.getHeaderLineNumber());
        reader.read();
        reader.close();
        for (ExcelSheet excelSheet : ((ExcelReader) reader).getExcelSheets()) {
            Classifier excelSheetClassifierLevel_2 = new Classifier(excelSheet.getDocFilePath(), excelSheet.getName());
            excelSheetClassifierLevel_2.setType(ClassifierType.SHEET);
            excelSheetClassifierLevel_2.setAbsolutePath(excelSheet.getDocFilePath() + " | " + excelSheet.getName());
            addClassifier(excelSheetClassifierLevel_2);
            addExcelFeatures(excelSheet, excelSheetClassifierLevel_2);
        }
    }

    /**
     * A directory is non-empty if any FILE, XLSX or DIRECTORY classifier has a directory path
     * equal to the given path; sheets are ignored.
     */
    private boolean isDirectoryEmpty(String nameDir) {
        for (Classifier classifier : getClassifiers()) {
            if (classifier.getType() == ClassifierType.FILE || classifier.getType() == ClassifierType.XLSX || classifier.getType() == ClassifierType.DIRECTORY) {
                String fileName = classifier.getFileDirectoryPath();
                if (fileName != null && fileName.equals(nameDir)) {
                    return false;
                }
            }
        }

        return true;
    }

    private void deleteEmptyDirectories() {
        ArrayList<Classifier> classifiers = getClassifiers();
        // Walking backwards keeps lower indices stable while removing. Children are listed after
        // their parent, so an empty subdirectory is removed before its parent is checked, and that
        // parent then counts as empty too. Index 0 is never examined.
        for (int i = classifiers.size() - 1; i > 0; i--) {
            Classifier classifier = classifiers.get(i);
            if (classifier.getType() == ClassifierType.DIRECTORY) {
                if (isDirectoryEmpty(classifier.getAbsolutePath())) {
                    classifiers.remove(classifier);
                }
            }
        }
    }

    @Override
    public void loadFeatures() {
        for (Classifier classifier : getClassifiers()) {
            if (classifier.getType() == ClassifierType.FILE) {
                String classifierName = classifier.getName();
                String classifierFullName = classifier.getFileDirectoryPath();
                String filepath = classifier.getAbsolutePath();

                CSVFormat format = null;

                // An empty separator falls back to the CSVFormat default constructor.
                if ( columnSeparator.isEmpty()) {
                    //Default separator
                    format = new CSVFormat();
                } else {
                    format = new CSVFormat(columnSeparator);
                }
                format.setHeaderStartRowNumber(headerLineNumber-1);
                format.setRecordCount(rowCount);
                format.setEncoding(encoding);
                reader = new CSVReader(filepath, format);
                if (reader.read()) {
                    List<String> headerArray = reader.getHeaders();
                    Map<String, Type> columnMap = reader.getColumnDataTypes();

                    // Headers and types are taken before close(), and the loop below only uses
                    // those results.
                    reader.close();
                    // Positions are 0-based and follow header order.
                    int position = 0;
                    for (String colName : headerArray) {
                        Feature feature = new Feature(classifierFullName, classifierName, colName);
                        // Types are keyed by header name, so two columns with the same header get
                        // the same type.
                        Type type=columnMap.get(colName);
                        String dataType=type.getDataType().name();
                        int typeSize=type.getSize();
                        int scale=type.getScale();
                        boolean isNullable=type.isNullable();
                        feature.setTypeName(dataType);
                        feature.setTypeDisplayName(dataType);
                        feature.setSize(typeSize);
                        feature.setScale(scale);
                        feature.setPosition(position++);
                        feature.setNullable(isNullable);
                        addFeature(feature);
                    }
                }
            }
        }
    }

    private void addExcelFeatures(ExcelSheet excelSheet, Classifier classifier) {
        for (ExcelColumn excelColumn : excelSheet.getColumns()) {
            Feature feature = new Feature(classifier.getFileDirectoryPath(), classifier.getName(), excelColumn.getName());
            String dataType=excelColumn.getDataType().getDataType().name();
            int typeSize=excelColumn.getDataType().getSize();
            int scale=excelColumn.getDataType().getScale();
            boolean isNullable=excelColumn.getDataType().isNullable();
            feature.setTypeName(dataType);
            feature.setTypeDisplayName(dataType);
            feature.setSize(typeSize);
            feature.setScale(scale);
            // Excel positions come from the column itself rather than a running counter.
            feature.setPosition(excelColumn.getPosition());
            feature.setNullable(isNullable);
            addFeature(feature);
        }
    }

    private String getFileExtension(String filepath) {
        // Strips the directory with the platform separator, then keeps the text after the last
        // dot. For example, "b.tar.gz" gives "gz". A name with no dot is returned whole:
        // "/data/README" gives "README".
        String filename = filepath.substring(filepath.lastIndexOf(System.getProperty("file.separator")) + 1);
        return filename.substring(filename.lastIndexOf(".") + 1);
    }
}
