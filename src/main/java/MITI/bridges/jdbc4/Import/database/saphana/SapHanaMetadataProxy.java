/*
 * Saves the SAP HANA-specific importer metadata to files under the metadata path and restores it,
 * on top of what the base proxy saves and loads. save() writes packages and virtual columns
 * through the inherited saveObjects helper. It writes three maps as alternating key and value
 * objects, and table function columns as a key, a count, then the elements. load() reads each
 * format back into the importer's stores, re-keying virtual tables against the loaded classifiers
 * before reading table function columns. Every reader stops at end of stream, so no file carries a
 * record count up front.
 */
package MITI.bridges.jdbc4.Import.database.saphana;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.MetadataProxy;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SapHanaMetadataProxy extends MetadataProxy
{

	public SapHanaMetadataProxy(String metadataPath, DatabaseImporter dbi) throws MIRException {
		super(metadataPath, dbi);
	}


	public void save()
	{
		super.save();

        // The cast assumes db is a SAPHanaDatabaseImporter; any other importer type fails here
        // with ClassCastException.
        SAPHanaDatabaseImporter hanaDb = (SAPHanaDatabaseImporter) db;

		saveObjects(Package.class.getSimpleName(), hanaDb.getPackages());
		saveObjects(VirtualColumn.class.getSimpleName(), hanaDb.getVirtualColumns());
		// "SchemaMapping" is a literal file base name that load() repeats, so both places must
		// change together.
		saveMapObjects("SchemaMapping", hanaDb.getSchemaMapping());
		saveMapObjects(RemoteSource.class.getSimpleName(), hanaDb.getRemoteSources());
		saveMapObjects(VirtualTable.class.getSimpleName(), hanaDb.getVirtualTables());
		saveTableFunctionFeatures(TableFunctionColumn.class.getSimpleName(), hanaDb.getTableFunctionFeatures());
	}


	/**
	 * The record layout is the key, an Integer count, then that many columns, and
	 * loadTableFunctionFeatures reads exactly this layout. For example, {"F" -> {c1, c2}} writes
	 * "F", 2, c1, c2.
	 */
	private void saveTableFunctionFeatures(String fileName, Map<String, Set<TableFunctionColumn>> map)
	{
		File file = new File(this.metadataPath, buildFileName(fileName));
		try
		{
			FileOutputStream fout = new FileOutputStream(file.getAbsolutePath());
			ObjectOutputStream oos = new ObjectOutputStream(fout);

			// each entry: function name, column count, then the columns
			Iterator<Entry<String, Set<TableFunctionColumn>>> iter = map.entrySet().iterator();
			while (iter.hasNext())
			{
				Entry<String, Set<TableFunctionColumn>> entry = iter.next();
				oos.writeObject(entry.getKey());
				Set<?> set = entry.getValue();
				// The size is boxed to Integer, and the reader casts it back to Integer, so it
				// must stay an object and not become writeInt.
				oos.writeObject(set.size());
				for (TableFunctionColumn domain : (Set<TableFunctionColumn>) set)
				{
					oos.writeObject(domain);
				}
			}

			// The streams are closed only on success; on an IOException the error is logged and
			// swallowed, and a partial file may remain.
			oos.close();
			fout.close();
		}
		catch (IOException e)
		{
			BLIB.DBG_DEBUG.log(e, "IO Exception");
		}
	}

	/**
	 * Each entry is written as two consecutive objects, and loadMapObjects reads them back in
	 * pairs. An empty map produces a stream header only, so a later load restores 0 objects.
	 */
	private <T1, T2> void saveMapObjects(String fileName, Map<T1, T2> map)
	{
		File file = new File(this.metadataPath, buildFileName(fileName));
		try
		{
			FileOutputStream fout = new FileOutputStream(file.getAbsolutePath());
			ObjectOutputStream oos = new ObjectOutputStream(fout);

			Iterator<Entry<T1, T2>> iter = map.entrySet().iterator();
			while (iter.hasNext())
			{
				Entry<T1, T2> entry = iter.next();
				oos.writeObject(entry.getKey());
				oos.writeObject(entry.getValue());
			}

			oos.close();
			fout.close();
		}
		catch (IOException e)
		{
			BLIB.DBG_DEBUG.log(e, "IO Exception");
		}
	}

	public DatabaseImporter load() throws IOException
	{
		super.load();

        SAPHanaDatabaseImporter hanaDb = (SAPHanaDatabaseImporter) db;
		// Runs after super.load() has restored the shared state and before any HANA-specific store
		// is filled from disk.
		hanaDb.metadataStoresInitSpecific();

		new DbObjectSerializer(Package.class, hanaDb.getPackages()).loadObjects();
		new DbObjectSerializer(VirtualColumn.class, hanaDb.getVirtualColumns()).loadObjects();

		loadMapObjects("SchemaMapping", hanaDb.getSchemaMapping());
		loadMapObjects(RemoteSource.class.getSimpleName(), hanaDb.getRemoteSources());
		loadMapObjects(VirtualTable.class.getSimpleName(), hanaDb.getVirtualTables());

		// Must follow the loading of the virtual tables, because it matches their keys against the
		// classifiers restored by super.load().
		resolveVirtualTables();

		loadTableFunctionFeatures(TableFunctionColumn.class.getSimpleName(), hanaDb.getTableFunctionFeatures());

		return hanaDb;
	}

	private void loadTableFunctionFeatures(String fileName, Map<String, Set<TableFunctionColumn>> map)
	{
		String fName = new File(metadataPath, buildFileName(fileName)).getAbsolutePath();
		try (FileInputStream fis = new FileInputStream(fName))
		{
			BLIB.DBG_DEBUG.log("Processing metadata file '" + fName +  "'.");
			long cnt = 0;
			try (ObjectInputStream ois = new ObjectInputStream(fis))
			{
				// metadataClasses limits which classes may be deserialized. A rejected class
				// raises InvalidClassException, an IOException, which is logged by the outer catch
				// after the map keeps every entry read so far.
				ois.setObjectInputFilter(metadataClasses);
				// The loop exits only by exception. EOFException ends it normally, and a record
				// cut off midway also ends as EOF with only its complete entries kept.
				while (true)
				{
					String key = (String) ois.readObject();
					int size = ((Integer) ois.readObject()).intValue();
					Set<TableFunctionColumn> set = new HashSet<>();
					for (int i = 0; i < size; i++) {
						set.add((TableFunctionColumn) ois.readObject());
					}
					map.put(key, set);
					cnt++;
				}
			}
			catch (EOFException eofe)
			{
				// file is exhausted.
			}
			finally
			{
				BLIB.DBG_DEBUG.log("Restored " + cnt + " objects.");
			}
		}
		catch (IOException e)
		{
			BLIB.DBG_DEBUG.log(e, "IO Exception");
		}
		catch (ClassNotFoundException ce)
		{
			BLIB.DBG_DEBUG.log(fileName + " class not found");
			BLIB.DBG_DEBUG.log(ce, "Class not found Exception");
		}
	}


	/**
	 * For each restored virtual-table key, finds the first VIRTUAL_TABLE classifier with equal
	 * catalog, schema and name that is not yet mapped. It then maps that instance to the same
	 * VirtualTable, so later lookups by the loaded classifiers find it.
	 */
	private void resolveVirtualTables() {
		SAPHanaDatabaseImporter hanaDb = (SAPHanaDatabaseImporter) db;
		Map<Classifier, VirtualTable> vts = new HashMap<>();
		Map<Classifier, VirtualTable> virtualTables = hanaDb.getVirtualTables();

		for (Entry<Classifier, VirtualTable> vTEntry : virtualTables.entrySet()) {
			Classifier vtClassifier = vTEntry.getKey();

			String vtClassifierCat = vtClassifier.getCatalogName();
			String vtClassifierSch = vtClassifier.getSchemaName();
			String vtClassifierName = vtClassifier.getName();
			for (Classifier tClassifier : hanaDb.getClassifiers()) {
				if ( (Classifier.ClassifierType.VIRTUAL_TABLE == tClassifier.getType()) &&
					 (tClassifier.getCatalogName().equals(vtClassifierCat)  &&
					  tClassifier.getSchemaName().equals(vtClassifierSch) &&
                      tClassifier.getName().equals(vtClassifierName)) ) {
					// IMPORTANT: if Map already contains virtual classifier, then it will be replaced (otherwise nothing will be added!!!)
					if (vts.get(tClassifier) == null) {
						vts.put(tClassifier, vTEntry.getValue());
						break;
					}
				}
			}
		}
		// Changes are gathered in vts so that virtualTables is not modified while its entrySet is
		// being iterated. putAll adds or replaces entries but never removes the original keys.
		virtualTables.putAll(vts);
	}


	/**
	 * The key and value casts are unchecked, so a file holding other types only fails later with
	 * ClassCastException at the point of use.
	 */
	private <T1, T2> void loadMapObjects(String fileName, Map<T1, T2> map)
	{
		String fName = new File(metadataPath, buildFileName(fileName)).getAbsolutePath();
		try (FileInputStream fis = new FileInputStream(fName))
		{
			BLIB.DBG_DEBUG.log("Processing metadata file '" + fName +  "'.");
			long cnt = 0;
			try (ObjectInputStream ois = new ObjectInputStream(fis))
			{
				ois.setObjectInputFilter(metadataClasses);
				while (true)
				{
					T1 key = (T1) ois.readObject();
					T2 value = (T2) ois.readObject();
					map.put(key, value);
					cnt++;
				}
			}
			catch (EOFException eofe)
			{
				// file is exhausted.
			}
			finally
			{
				BLIB.DBG_DEBUG.log("Restored " + cnt + " objects.");
			}
		}
		catch (IOException e)
		{
			BLIB.DBG_DEBUG.log(e, "IO Exception");
		}
		catch (ClassNotFoundException ce)
		{
			BLIB.DBG_DEBUG.log(fileName + " class not found");
			BLIB.DBG_DEBUG.log(ce, "Class not found Exception");
		}
	}


}
