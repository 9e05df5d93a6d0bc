/*
 * Saves a DatabaseImporter and its metadata lists to a zip archive and restores them from one. On
 * export, save writes each list with Java serialization into its own .mdt file in a new temporary
 * folder. zip then packs those files into the archive and removes the folder. On import, unzip
 * extracts the archive into the temporary folder, and load deserializes the importer first and
 * then refills each of its lists through DbObjectSerializer. Both paths use the folder the
 * constructor creates, so save and zip, or unzip and load, run on the same instance in that order.
 */
package MITI.bridges.jdbc4.Import.database;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.objects.Argument;
import MITI.bridges.jdbc4.Import.database.objects.Association;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.bridges.jdbc4.Import.database.objects.Constraint;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.bridges.jdbc4.Import.database.objects.IndexMember;
import MITI.bridges.jdbc4.Import.database.objects.KeyColumn;
import MITI.bridges.jdbc4.Import.database.objects.Procedure;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.Sequence;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.bridges.jdbc4.Import.database.objects.Synonym;
import MITI.bridges.jdbc4.Import.database.objects.Trigger;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class MetadataProxy {
	/**
	 * 100 * 1024 * 1024 = 104857600 bytes, checked per extracted entry in unzip.
	 */
	final static int MAX_FILE_SIZE = 100 * 1024 * 1024; // Limit max file size in zip archive to prevent zip bombs
	final static int BUFFER_SIZE = 8192;
	final static String metadataFileExtension = "mdt";
	final static String eL =  System.getProperty("line.separator");
	/**
	 * Both synonym lists hold the Synonym class, so they cannot be named by class simple name;
	 * save and load must use these same two constants.
	 */
	final static String PublicSynonymName = "PublicSynonymN";
	final static String PrivateSynonymName = "PrivateSynonym";
	// The classes save writes: the importer, its options and objects, and the JDK values they hold.
	protected final static ObjectInputFilter metadataClasses = ObjectInputFilter.Config.createFilter("MITI.**;java.lang.*;java.util.*;java.math.*;!*");
	private File metadataZipFile;
	protected String metadataPath=null;
	
	protected DatabaseImporter db = null;
	


	/**
	 * Only reserves the temporary folder. Neither the zip file nor the importer is read here.
	 */
	public MetadataProxy(String zipObjPath, DatabaseImporter database) throws MIRException {
		// Create File instance for zip
		this.metadataZipFile = new File(zipObjPath);
		// Generate temporary folder path next to parent folder of zip file
		String parentPath = metadataZipFile.getAbsoluteFile().getParent();
		// getParent is null only for a root path, which leaves no folder in which to place the
		// temporary directory.
		if (parentPath==null)
			throw new java.lang.IllegalStateException("error: -zip option has wrong destination folder");
		// The folder sits beside the zip file and is named "tmp" followed by the current time in
		// milliseconds.
		String metadataPathTemp =  parentPath + File.separator + "tmp" + Long.toString(System.currentTimeMillis());
		File tmp = new File(metadataPathTemp);
		// A folder with that name is never reused, so two runs in the same millisecond and folder
		// cannot mix their files.
		if (tmp.exists()) {
			throw new MIRException("Zip parent folder already exists: " + metadataPathTemp);
		}
		
		// Create temporary directory
		tmp.mkdirs();
		this.metadataPath = metadataPathTemp;
		this.db = database;
	}
	
	/**
	 * Appends the extension after a dot, so "Schema" becomes "Schema.mdt"; save and load both
	 * build names here.
	 */
	protected <T> String buildFileName(String name) {
		return String.format("%s.%s", name, metadataFileExtension);
	}
	
	/**
	 * Each list goes to its own file, so the write order does not matter. The importer is wrapped
	 * in a one-element list so that saveObjects can write it like the others.
	 */
	public void save () {
		saveObjects(Schema.class.getSimpleName(), db.getSchemas());
		saveObjects(Classifier.class.getSimpleName(), db.getClassifiers());
		saveObjects(Feature.class.getSimpleName(), db.getFeatures());
		saveObjects(KeyColumn.class.getSimpleName(), db.getCandidateKeyColumns());
		saveObjects(Association.class.getSimpleName(), db.getForeignKeyColumns());
		saveObjects(IndexMember.class.getSimpleName(), db.getIndexMembers());
		saveObjects(Constraint.class.getSimpleName(), db.getConstraints());
		saveObjects(Procedure.class.getSimpleName(), db.getProcedures());
		saveObjects(Trigger.class.getSimpleName(), db.getTriggers());
		saveObjects(Argument.class.getSimpleName(), db.getArguments());
		saveObjects(SqlText.class.getSimpleName(), db.getSqlTexts());
		saveObjects(Sequence.class.getSimpleName(), db.getSequences());
		saveObjects(PublicSynonymName, db.getPublicSynonyms());
		saveObjects(PrivateSynonymName, db.getPrivateSynonyms());
		List <DatabaseImporter> list = new ArrayList<DatabaseImporter>();
		list.add(db);
		saveObjects(DatabaseImporter.class.getSimpleName(), list);
	}


	/**
	 * Objects are written back to back with no count, and the reader stops at end of stream. An
	 * empty list yields a file holding only the stream header, which loads as zero objects. An
	 * existing file with the same name is overwritten.
	 */
	public <T extends JdbcCommonSerializable> void saveObjects(String name, List<T> objects)  {
		// Create File Instance for Serialized object
		File objectFile = new File(this.metadataPath, buildFileName(name));

		try (
				FileOutputStream fileStream = new FileOutputStream(objectFile.getAbsolutePath());
				ObjectOutputStream oos = new ObjectOutputStream(fileStream);
		) {
			for (T object : objects) {
				oos.writeObject(object);
			}

		} catch (IOException e) {
			BLIB.DBG_DEBUG.log(e, "IO Exception");
			// Wrapping lets save stop at the first list that fails without declaring a checked
			// exception.
			throw new UncheckedIOException(e);
		}
	}
	
	
	/**
	 * Only files whose names end in the extension enter the archive, but every file in the folder
	 * is deleted afterwards.
	 */
	public void zip() throws FileNotFoundException, IOException {
		//
		// Compress all files from the temporary folder
		//
		File dir = new File(this.metadataPath);
		File [] fileList = dir.listFiles();
		// Create zip file
		if (fileList.length > 0) {
			// Process only if directory is not empty
			//
			if (metadataZipFile.exists()) {
				// Removing the old archive first means the result contains only this run's
				// entries.
				metadataZipFile.delete();
			}
			try (
					ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(metadataZipFile));
					) {
				// Compress files
				for (File metadataFile : fileList) {
					// Add only metadata files to the archive
					if (metadataFile.getName().endsWith(metadataFileExtension)) {
						// The entry name is the bare file name, which unzip resolves directly
						// inside its own temporary folder.
						zos.putNextEntry(new ZipEntry(metadataFile.getName()));
						Files.copy(metadataFile.toPath(), zos);
					}
				}
				// Delete all files from the temporary directory
				for(File file: fileList) {
					if(!file.delete()) {
						BLIB.DBG_DEBUG.log("Can't delete " + file.getAbsolutePath());
					}
				}
			}
		}

		// Delete temporary directory
		if(!dir.delete()) {
			// A folder that is not empty cannot be deleted, so a failed file deletion above also
			// leaves the folder behind.
			BLIB.DBG_DEBUG.log("Can't delete " + dir.getAbsolutePath());
		}

		return;
	}
	
	/**
	 * Returns false only when the archive is missing or is not a regular file. Bad entries raise
	 * exceptions instead.
	 */
	public boolean unzip () throws FileNotFoundException, IOException {
		//
		// Uncompress input zip file as a first step, before model import begins
		//

		// Check zip file existence
		if ( !(metadataZipFile.exists() && metadataZipFile.isFile()) ) {
			//
			// Zip file is inaccessible
			//
			BLIB.DBG_DEBUG.log("The zip file "+ "'" + metadataZipFile + "' " + "is inaccessible. " + 
				"Please verify/fix it and try again.");
			return false;
		}

		// Open zip file for processing
		try (
				FileInputStream fis = new FileInputStream(metadataZipFile);
				ZipInputStream zis = new ZipInputStream(fis)) {
			ZipEntry ze;
			// The canonical form resolves "..", symbolic links and relative parts, so the prefix
			// check below compares real locations.
			File baseDir = new File(this.metadataPath).getCanonicalFile();
			// Unzip all zip content to the directory specified
			while ((ze = zis.getNextEntry()) != null) {
				File outFile = new File(baseDir, ze.getName()).getCanonicalFile();
				// Path.startsWith compares whole name elements. An entry "../x.mdt" resolves to
				// the parent folder and is rejected, and a sibling folder such as "tmp12x" does
				// not count as inside "tmp12".
				if (!outFile.toPath().startsWith(baseDir.toPath())) {
					throw new java.lang.IllegalStateException("Zip entry is outside of the target folder: " + ze.getName());
				}
				String fileName = outFile.getPath();
				FileOutputStream fos = null;

				try { fos = new FileOutputStream(fileName);
				long totalSizeEntry = 0;
				int numBytesRead;
				byte[] buffer = new byte[BUFFER_SIZE];
				// The limit is tested before each read, so an entry can pass it by up to one
				// buffer of 8192 bytes before the loop stops and the exception below fires.
				while (totalSizeEntry <= MAX_FILE_SIZE &&
						((numBytesRead = zis.read(buffer)) > 0)) {
					// For prevent zip bombs it is possible to read some BUFFER_SIZE few
					// hundreds of megabytes from archive and then exhausting all
					// available disk space, so total size of unzipped file is limited to MAX_FILE_SIZE
					fos.write(buffer, 0, numBytesRead);
					totalSizeEntry += numBytesRead;
				}
				// End of file writing
				fos.flush();
				fos.close();
				// Too long file found, abort parsing
				if (totalSizeEntry > MAX_FILE_SIZE) {
					throw new java.lang.IllegalStateException("File being unzipped is too long.");
				}
				} finally {
					if (fos != null) {
						fos.close();
					}
				}
			}
		}

		return true;
	}
	
	/**
	 * The importer file is read first because its getters supply the lists that the later files
	 * fill. If that file is missing or empty, loadObjects only logs it, the list stays empty, and
	 * get(0) throws IndexOutOfBoundsException.
	 */
	public DatabaseImporter load() throws IOException {
		
		List <DatabaseImporter> list = new ArrayList<DatabaseImporter>();
		
		new DbObjectSerializer<DatabaseImporter>(DatabaseImporter.class, list)
		 .loadObjects();
		this.db = list.get(0);
		
		// Runs on the restored importer before any of its getters hand lists to the serializers.
		db.metadataStoresInit();
		// schemas
		new DbObjectSerializer<Schema>(Schema.class, db.getSchemas())
		.loadObjects();
		// classifiers
		new DbObjectSerializer<Classifier>(Classifier.class, db.getClassifiers())
		.loadObjects();
		
		// features
		new DbObjectSerializer<Feature>(Feature.class, db.getFeatures())
		.loadObjects();
		
		// key columns
		new DbObjectSerializer<KeyColumn>(KeyColumn.class, db.getCandidateKeyColumns())
		.loadObjects();

		// association role name maps
		new DbObjectSerializer<Association>(Association.class, db.getForeignKeyColumns())
		.loadObjects();

		// index members
		new DbObjectSerializer<IndexMember>(IndexMember.class, db.getIndexMembers())
		.loadObjects();

		// constraints
		new DbObjectSerializer<Constraint>(Constraint.class, db.getConstraints())
		.loadObjects();

		// procedures
		new DbObjectSerializer<Procedure>(Procedure.class, db.getProcedures())
		.loadObjects();

		// triggers
		new DbObjectSerializer<Trigger>(Trigger.class, db.getTriggers())
		.loadObjects();

		// arguments
		new DbObjectSerializer<Argument>(Argument.class, db.getArguments())
		.loadObjects();
		
		// sql texts
		new DbObjectSerializer<SqlText>(SqlText.class, db.getSqlTexts())
		.loadObjects();
		
		// sequences 
		new DbObjectSerializer<Sequence>(Sequence.class, db.getSequences())
		.loadObjects();
		
		// public synonyms
		new DbObjectSerializer<Synonym>(Synonym.class, db.getPublicSynonyms())
		.setName(PublicSynonymName)
		.loadObjects();

		// private synonyms
		new DbObjectSerializer<Synonym>(Synonym.class, db.getPrivateSynonyms())
		.setName(PrivateSynonymName)
		.loadObjects();
		
		return db;
	}
	
	/**
	 * Reads one .mdt file, named after the class or an override, and appends every object in it to
	 * a caller-supplied list.
	 */
	protected class DbObjectSerializer<T extends JdbcCommonSerializable> {
		private final Class<T> readObjectType;
		private List<T> store;
		private String entityName;

		public DbObjectSerializer(Class<T>  readObjectType, List<T> store) {
			this.readObjectType = readObjectType;
			this.store = store;
			this.entityName = readObjectType.getSimpleName();
		}

		/**
		 * Only needed when the file name differs from the class simple name, as it does for the
		 * two synonym files.
		 */
		public DbObjectSerializer<?> setName(String name) {
			this.entityName = name;
			return this;
		}
		
		/**
		 * Failures are logged rather than thrown, except those from outside the IOException and
		 * ClassNotFoundException families. A missing file leaves the store unchanged.
		 */
		public void loadObjects() {
			// Create File Instance for Serialized object
			String fileName = metadataPath + File.separatorChar + buildFileName(this.entityName);
			try (FileInputStream fis = new FileInputStream(fileName)) {
				BLIB.DBG_DEBUG.log("Processing metadata file '"+ fileName +"'.");
				long counter = 0;
				try (
						ObjectInputStream ois = new ObjectInputStream(fis)) {
					// The filter must be set before the first readObject, or the first object
					// would be deserialized unchecked.
					ois.setObjectInputFilter(metadataClasses);
					T obj;
					// Read objects until the end of the stream is reached
					while (true) {
						// The cast throws ClassCastException for an object of another type, and
						// the catch below rethrows it.
						obj = this.readObjectType.cast(ois.readObject());
						this.store.add(obj);
						counter++;
					}
				} catch (EOFException e) {
					// End of stream is the normal way the loop ends, since the file carries no
					// object count.
					BLIB.DBG_DEBUG.log("Restored " + counter + " objects.");
				} catch (Throwable e) {
					// Any other failure, such as a class rejected by the filter, is logged with
					// the count so far and rethrown. IOExceptions then reach the outer catch and
					// are only logged, so the store keeps the objects read before the failure.
					BLIB.DBG_DEBUG.log("Restored " + counter + " objects.");
					throw e;
				}
			} catch (IOException e) {
				BLIB.DBG_DEBUG.log(e, "IO Exception");
			}catch (ClassNotFoundException e) {
				BLIB.DBG_DEBUG.log(this.readObjectType.getSimpleName() + " class not found");
				BLIB.DBG_DEBUG.log(e, "Class not found Exception");
			}
		}
	}
	
	
}
