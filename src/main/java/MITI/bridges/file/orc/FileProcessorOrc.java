package MITI.bridges.file.orc;

import MITI.bridges.file.common.format.FileFormatRecognizer;
import MITI.bridges.file.common.metadata.FileProcessorAbstract;
import MITI.bridges.file.common.metadata.objects.ColumnData;
import MITI.bridges.file.common.metadata.objects.ColumnDataType;
import MITI.bridges.file.common.metadata.objects.FileData;
import MITI.bridges.file.common.metadata.objects.FolderData;
import MITI.bridges.file.orc.format.FileFormatRecognizerOrc;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.IOException;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.orc.OrcFile;
import org.apache.orc.Reader;
import org.apache.orc.TypeDescription;

/**
 * Reads an ORC file's schema and adds the file, its folder and its columns to the model, under the
 * folder set by the last preProcessFolder call.
 */
public class FileProcessorOrc extends FileProcessorAbstract {

	// Field level variables
	private FolderData lastFolder = null;

	//
	// ## C'tor
	//
	public FileProcessorOrc(Configuration hadoopConfiguration) {

		// Kept in the inherited field so that every reader this processor opens gets the same
		// Hadoop options.
		this.hadoopConfiguration = hadoopConfiguration;

	}

	//
	// ## Format recognizer callback
	//
	@Override
	public FileFormatRecognizer getFileFormatRecognizer() {

		return new FileFormatRecognizerOrc();

	}

	//
	// ## File processing callback
	//
	@Override
	public boolean processFile() {
		// Set log level
		Logger.getRootLogger().setLevel(Level.OFF);

		// lastFolder stays null until preProcessFolder has run, so that call must come first.
		try {
			// Read the file schema
			Reader reader = OrcFile.createReader(this.targetFile, OrcFile.readerOptions(this.hadoopConfiguration));
			// The schema is read before anything is added, so an unreadable file leaves no file or
			// folder entry behind.
			TypeDescription typeDesc = reader.getSchema();

			// Add the file to the model
			FileData fileData = new FileData(this.lastFolder, this.targetFile.getName());
			fileData.setDescription(this.targetFile.toString());
			addFileData(this.lastFolder, fileData);

			// Add the folder
			addFolderData(this.lastFolder);

			// If is Category "struct"... e.g. Packages: struct<Chapters: array<string>, Name: string, Pages: int>
			if (TypeDescription.Category.valueOf(typeDesc.getCategory().name()).equals(TypeDescription.Category.STRUCT)) {

				// Get the list of columns
				List<String> fieldNames = typeDesc.getFieldNames();

				// Top-level positions advance for every field, skipped duplicates included, so
				// fields a, b, a give a=1, b=2, and position 3 goes unused. A short wraps past
				// 32767 fields.
				short position = 1;
				for (String fieldName : fieldNames) {

					ColumnData cd = proccessTypeRecursive(typeDesc.findSubtype(fieldName), fieldName, position++, fieldName);

					// When names repeat, the first column wins.
					if (fileData.getColumnByName(cd.getName()) == null) {

						addColumnData(fileData, cd);

					}

				}

			} else {

				// A schema that is not a struct becomes one column, named by the type's text form,
				// at position 1.
				ColumnData cd = new ColumnData(typeDesc.toString());
				cd.setPosition((short) 1);

				ColumnDataType.FieldType ft = ColumnDataType.FieldType.getFieldType(typeDesc.getCategory().name());

				cd.setType(new ColumnDataType(ft));

				addColumnData(fileData, cd);

			}

			return true;

		} catch (IOException e) {

			// This is logged only at debug level; the false return tells the caller the file was
			// skipped.
			BLIB.DBG_DEBUG.log(String.format("The file '%s' was not imported. Error: %s", this.targetFile.toString(), e.getMessage()));

			return false;

		}

	}

	//
	// ## Tooling
	//

	/**
	 * Column processing, including nested values.
	 *
	 * @param td
	 *            {@link TypeDescription} to process.
	 * @param name
	 *            name to use for {@link ColumnData}.
	 * @param position
	 *            position to use for {@link ColumnData}.
	 * @param absoluteName
	 *            the full path for the column.
	 *
	 * @return {@link ColumnData} based on the {@link TypeDescription} processing.
	 */
	private ColumnData proccessTypeRecursive(TypeDescription td, String name, short position, String absoluteName) {

		// Generate the object
		ColumnData cd = new ColumnData(name);
		cd.setPosition(position);

		// Add type, falling back to string for unknown categories
		try {

			// Any category the type enum cannot map falls back to STRING instead of failing the
			// file.
			ColumnDataType.FieldType ft = ColumnDataType.FieldType.getFieldType(td.getCategory().name());

			cd.setType(new ColumnDataType(ft));

		} catch (Exception e) {

			ColumnDataType.FieldType ft = ColumnDataType.FieldType.STRING;

			cd.setType(new ColumnDataType(ft));

		}

		// If is Category "struct"...
		if (TypeDescription.Category.valueOf(td.getCategory().name()).equals(TypeDescription.Category.STRUCT)) {

			List<String> fieldNames = td.getFieldNames();

			// Unlike the top level, nested positions advance only when a column is added, so a, b,
			// a gives 1 and 2 with no gap.
			short i = 1;
			for (String fieldName : fieldNames) {

				ColumnData cd2 = proccessTypeRecursive(td.findSubtype(fieldName), fieldName, i, absoluteName + "/" + fieldName);

				if (cd.getNestedColumnByName(cd2.getName()) == null) {

					i++;
					cd.addNestedColumnData(cd2);

				}

			}

		} else if (td.getChildren() != null) {

			// List, map and union children are named by their category, so map<string,string>
			// gives "string" twice and only the first is kept.
			cd.setArrayObject(true);

			for (TypeDescription typeDescChild : td.getChildren()) {

				short i = 1;

				ColumnData cd2 = proccessTypeRecursive(typeDescChild, typeDescChild.getCategory().getName(), i, absoluteName + "/" + typeDescChild.getCategory().getName());

				if (cd.getNestedColumnByName(cd2.getName()) == null) {

					i++;

					cd.addNestedColumnData(cd2);

				}

			}

		}

		// Done
		return cd;

	}

	@Override
	public void preProcessFolder(String absoluteFolderPath) {
		// Each folder gets a fresh FolderData, and every file processed after this attaches to it.
		this.lastFolder = new FolderData(absoluteFolderPath);
	}

}
