/*
 * Reads the schema of one Avro data file and turns it into file, folder and column metadata for
 * the common file bridge. preProcessFolder must run first, because it sets lastFolder, which
 * processFile then uses as the parent of the new FileData and registers. processFile opens the
 * target file through MetadataReader, takes the schema from the Avro container header and walks
 * its top-level fields. buildFieldBranchRecursive maps each field to a typed ColumnData and
 * descends into nested records. A failure to read the file is logged and reported as false.
 */
package MITI.bridges.file.avro;

import MITI.bridges.file.avro.format.FileFormatRecognizerAvro;
import MITI.bridges.file.common.format.FileFormatRecognizer;
import MITI.bridges.file.common.metadata.FileProcessorAbstract;
import MITI.bridges.file.common.metadata.MetadataReader;
import MITI.bridges.file.common.metadata.objects.ColumnData;
import MITI.bridges.file.common.metadata.objects.ColumnDataType;
import MITI.bridges.file.common.metadata.objects.FileData;
import MITI.bridges.file.common.metadata.objects.FolderData;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.avro.Schema;
import org.apache.avro.file.DataFileStream;
import org.apache.avro.generic.GenericDatumReader;
import org.apache.avro.generic.GenericRecord;
import org.apache.hadoop.conf.Configuration;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class FileProcessorAvro extends FileProcessorAbstract {

	/**
	 * Folder created by the latest preProcessFolder call; it is null until then, and every later
	 * processFile call uses it as the parent.
	 */
	private FolderData lastFolder = null;
	/**
	 * Joins the file path and nested field names into one display path, for example "data.avro |
	 * addr | city".
	 */
	private final static String PATH_SEPARATOR = " | ";


	// cTor


	/**
	 * Avro file processor constructor
	 */
	public FileProcessorAvro(Configuration hadoopConfiguration) {

		super();
		this.hadoopConfiguration = hadoopConfiguration;
	}


	// Public methods

	/**
	 * Get the appropriate file format recognizer for the Avro file format.
	 * 
	 * @return the Avro file format recognizer
	 */
    public FileFormatRecognizer getFileFormatRecognizer() {

    	return new FileFormatRecognizerAvro();
    }

   /**
    * Process Avro file
    *
    * @return - true if the file was successfully processed
    *         - false elsewhere
    */
   public boolean processFile() {
	   // Turn off all logging
	   Logger.getRootLogger().setLevel(Level.OFF);

	   // Try-with-resources closes the stream on every path, including when reading the header
	   // fails.
	   try (InputStream inputStream = MetadataReader.getStream(fileSystem, targetFile)) {

            GenericDatumReader<GenericRecord> datumReader = new GenericDatumReader<GenericRecord>();
            // DataFileStream reads the container header when it is constructed, so a non-Avro or
            // truncated file throws IOException here and the method returns false.
            DataFileStream<GenericRecord> dataFileStream = new DataFileStream<GenericRecord>(inputStream, datumReader);

            Schema schema = dataFileStream.getSchema();

            FileData fileData = new FileData(lastFolder, schema.getName());
            fileData.setDescription(targetFile.toString());
            addFileData(lastFolder, fileData);

            // The folder is registered only after the file has been attached to it.
            addFolderData(lastFolder);

            // Positions start at 1 and advance for every field, so a field skipped below as a
            // duplicate still uses up its position.
            short colPos = 1;

            for (Schema.Field field : (List<Schema.Field>) schema.getFields()) {
                ColumnData columnData = buildFieldBranchRecursive(field, targetFile.toString() + PATH_SEPARATOR + field.name(), colPos);
                colPos++;

                // Only the first top-level field with a given name is kept.
                if (fileData.getColumnByName(columnData.getName()) == null) {
                    addColumnData(fileData, columnData);
                }
            }

            return true;
        } catch (IOException error) {
	   		// Read failures are only logged at debug level, and the caller sees false.
	   		BLIB.DBG_DEBUG.log(String.format("The file '%s' was not imported. Error: %s", targetFile.toString() + PATH_SEPARATOR, error.getMessage()));
	   }

	   return false;
   }

    /**
     * Builds one column for a field, and a RECORD field gets its sub-fields as nested columns,
     * with each level numbering from 1. For example, a record field addr with fields city and zip
     * yields addr at its own position, with city nested at 1 and zip at 2.
     */
    private ColumnData buildFieldBranchRecursive(Schema.Field field, String currentFilePath, short colPos) {
        ColumnData columnData = new ColumnData(field.name());
        columnData.setPosition(colPos);

        if (!field.schema().getType().equals(Schema.Type.RECORD)) {
            try {
               
                // The type is looked up by the field's schema name, and any exception, such as for
                // a name with no matching FieldType, falls back to STRING.
                ColumnDataType.FieldType fieldType = ColumnDataType.FieldType.getFieldType(field.schema().getName());
                columnData.setType(new ColumnDataType(fieldType));
            } catch (Exception e) {
                // By default set as a simple string
                ColumnDataType.FieldType typeString = ColumnDataType.FieldType.STRING;
                columnData.setType(new ColumnDataType(typeString));
            }
        } else {
            // The field is a record convert all record fields 
        	short fieldColPos = 1;
            for(Schema.Field fieldItem : (List<Schema.Field>) field.schema().getFields()) {
                ColumnData nestedOpDB = buildFieldBranchRecursive(fieldItem, currentFilePath + PATH_SEPARATOR + fieldItem.name(), fieldColPos);
                fieldColPos++;
                
                // Among nested fields with the same name, only the first is kept.
                if (columnData.getNestedColumnByName(nestedOpDB.getName()) == null) {
                    columnData.addNestedColumnData(nestedOpDB);
                }
            }
        }

        return columnData;
    }

   /**
    * Create the Avro folder object and save it
    *
    * @param name name of the folder
    *
    */
    public void preProcessFolder(String name) {    	

    	// Replaces any earlier folder, so files from later processFile calls attach here.
    	lastFolder = new FolderData(name); 
    }
}
