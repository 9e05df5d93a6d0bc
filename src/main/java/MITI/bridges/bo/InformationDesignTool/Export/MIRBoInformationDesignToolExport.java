/*
 * Writes a relational model as one universe file. run opens an SDK context and builds the business
 * layer, with its data foundation on the connection loaded from the connection file. It adds a
 * table and a folder per class, sorted by SQL name, then joins from foreign keys, and saves the
 * universe into the directory option; the context is closed in every case. test only loads the
 * connection file to prove that it holds a relational connection.
 */
package MITI.bridges.bo.InformationDesignTool.Export;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelExport;
import MITI.bridges.javabridge.ModelTest;
import MITI.messages.MIRBoInformationDesignToolCommon.MBE_BOIDT;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;

import com.sap.sl.sdk.authoring.businesslayer.Dimension;
import com.sap.sl.sdk.authoring.businesslayer.Folder;
import com.sap.sl.sdk.authoring.businesslayer.Measure;
import com.sap.sl.sdk.authoring.businesslayer.RelationalBusinessLayer;
import com.sap.sl.sdk.authoring.connection.RelationalConnection;
import com.sap.sl.sdk.authoring.datafoundation.Column;
import com.sap.sl.sdk.authoring.datafoundation.DatabaseTable;
import com.sap.sl.sdk.authoring.datafoundation.Join;
import com.sap.sl.sdk.authoring.local.LocalResourceService;
import com.sap.sl.sdk.authoring.resource.Resource;
import com.sap.sl.sdk.framework.SlContext;
import com.sap.sl.sdk.framework.SlException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Exports a relational model to a universe file (.unx) of the Information Design Tool through its
 * semantic layer SDK: a data foundation on the connection of the connection file, with a table for
 * each table of the model and a join for each foreign key, and a business layer with a folder for
 * each table, whose numeric columns outside any key are measures, bits and booleans aside, and the
 * others dimensions.
 */
public class MIRBoInformationDesignToolExport extends JavaBridge implements ModelExport, ModelTest {

	private static RelationalConnection loadConnection(BridgeOptions options, LocalResourceService resources) throws MIRException {
		String connectionFile = options.getValue(MBE_BOIDT.BP_CONNECTION_FILE, true);
		// The file is checked before the SDK loads it, so a missing file gets the bridge's own
		// message; a file holding another kind of resource fails at the instanceof test.
		if (!new File(connectionFile).isFile()) {
			throw new MIRException(BLIB.ERR_MISSING_REQUIRED_FILE.getMessage(connectionFile));
		}
		Resource connection = resources.load(connectionFile);
		if (!(connection instanceof RelationalConnection)) {
			throw new MIRException(MBE_BOIDT.NOT_A_CONNECTION.getMessage(connectionFile));
		}
		return (RelationalConnection) connection;
	}

	/**
	 * The SQL name of a table or column: its physical name, else its name.
	 */
	private static String sqlName(MIRModelObject object) {
		String physicalName = object.getPhysicalName();
		// A null or empty physical name falls back to the name.
		return physicalName == null || physicalName.isEmpty() ? object.getName() : physicalName;
	}

	/**
	 * The universe's data type of a column.
	 */
	private static String getDataType(MIRFeature column) {
		// No type or data type gives String, numeric gives Numeric, logical DATE gives Date,
		// TIMESTAMP or TIME gives DateTime, and anything else String.
		String dataType = column.getType() == null ? null : column.getType().getDataType();
		if (dataType == null || dataType.isEmpty()) {
			return "String";
		}
		if (MIRBaseTypeList.isMIRNumeric(dataType)) {
			return "Numeric";
		}
		String logicalName = MIRBaseTypeList.getLogicalName(dataType);
		if (logicalName.equals("DATE")) {
			return "Date";
		}
		if (logicalName.equals("TIMESTAMP") || logicalName.equals("TIME")) {
			return "DateTime";
		}
		return "String";
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void run(MIRStoreModel model, BridgeOptions options, MIRMixManager manager) throws MIRException {
		File directory = new File(options.getValue(MBE_BOIDT.BP_DIRECTORY, true));
		// Created outside the try so that the finally can close it whatever fails afterwards.
		SlContext context = SlContext.create();
		try {
			LocalResourceService resources = context.getService(LocalResourceService.class);
			RelationalBusinessLayer universe = new RelationalBusinessLayer();
			universe.setName(model.getName());
			universe.setDescription(model.getDescription() == null ? "" : model.getDescription());
			universe.getDataFoundation().setConnection(loadConnection(options, resources));

			// Collects every class of the model; the raw casts turn the collector's result into a
			// typed list.
			List<MIRClass> classes = new ArrayList<MIRClass>((Collection) new ObjectCollector(new short[] { MIRElementType.CLASS }).collect(model));
			// Sorting by SQL name gives the universe the same table and folder order on every run.
			classes.sort(Comparator.comparing(MIRBoInformationDesignToolExport::sqlName));
			for (MIRClass table : classes) {
				String tableName = sqlName(table);
				DatabaseTable databaseTable = new DatabaseTable(tableName);
				universe.getDataFoundation().getTables().add(databaseTable);
				Folder folder = new Folder();
				// The folder shows the logical name, while the table and the selects use the SQL
				// name.
				folder.setName(table.getName());
				folder.setDescription(table.getDescription() == null ? "" : table.getDescription());
				universe.getRootFolder().getChildren().add(folder);
				for (MIRFeature column : table.getFeatureByPosition()) {
					String dataType = getDataType(column);
					databaseTable.getColumns().add(new Column(sqlName(column), dataType));
					// A column in any key, primary or foreign, stays a dimension even when
					// numeric.
					boolean key = column instanceof MIRAttribute && ((MIRAttribute) column).getKeyCount() > 0;
					String select = tableName + "." + sqlName(column);
					// a bit (a PostgreSQL boolean is read as one) is no quantity the database sums
					if (dataType.equals("Numeric") && !key && !MIRBaseTypeList.getLogicalName(column.getType().getDataType()).equals("BIT")) {
						Measure measure = new Measure();
						measure.setName(column.getName());
						// A measure sums its column: ORDERS.AMOUNT gives sum(ORDERS.AMOUNT).
						measure.setSelect("sum(" + select + ")");
						measure.setDataType(dataType);
						folder.getChildren().add(measure);
					} else {
						Dimension dimension = new Dimension();
						dimension.setName(column.getName());
						dimension.setSelect(select);
						dimension.setDataType(dataType);
						folder.getChildren().add(dimension);
					}
				}
				// A foreign key joins the table to the table of the key it refers to, column by column.
				for (Iterator<MIRKey> keys = table.getKeyIterator(); keys.hasNext();) {
					MIRKey key = keys.next();
					// Only foreign keys that point at a candidate key make joins.
					if (!(key instanceof MIRForeignKey) || ((MIRForeignKey) key).getCandidateKey() == null) {
						continue;
					}
					MIRKey primary = ((MIRForeignKey) key).getCandidateKey();
					String primaryTable = sqlName(primary.getAssociatedClass());
					List<MIRAttribute> foreignColumns = key.getAttributeByPosition();
					List<MIRAttribute> primaryColumns = primary.getAttributeByPosition();
					StringBuilder expression = new StringBuilder();
					// Columns are paired by position up to the shorter key and joined by AND: a
					// key (A, B) of ORDERS referring to (X, Y) of CUSTOMERS gives ORDERS.A =
					// CUSTOMERS.X AND ORDERS.B = CUSTOMERS.Y.
					for (int i = 0; i < foreignColumns.size() && i < primaryColumns.size(); i++) {
						expression.append(i == 0 ? "" : " AND ").append(tableName).append('.').append(sqlName(foreignColumns.get(i))).append(" = ")
							.append(primaryTable).append('.').append(sqlName(primaryColumns.get(i)));
					}
					universe.getDataFoundation().getJoins().add(new Join(tableName, primaryTable, expression.toString()));
				}
			}
			// The folder is made, parents included, before the save; if that fails the export
			// stops.
			if (!directory.isDirectory() && !directory.mkdirs()) {
				throw new MIRException(BLIB.ERR_FILE_NOT_WRITABLE.getMessage(directory.getPath()));
			}
			// a file import names its model by the file's path: the universe takes its last part
			File file = new File(directory, model.getName().replaceAll(".*[/\\\\]", "") + ".unx");
			resources.save(universe, file.getPath(), true);
			MBE_BOIDT.UNIVERSE_SAVED.log(file.getPath(), classes.size());
		} catch (SlException e) {
			// SDK failures while building or saving become MIRExceptions, and the finally still
			// closes the context.
			throw new MIRException(MBE_BOIDT.SDK_ERROR.getMessage(e.getMessage()), e);
		} finally {
			context.close();
		}
	}

	/**
	 * Loads the connection file.
	 */
	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		SlContext context = SlContext.create();
		try {
			loadConnection(options, context.getService(LocalResourceService.class));
			// Any failure comes as an exception from loadConnection, so test never returns false.
			return true;
		} catch (SlException e) {
			throw new MIRException(MBE_BOIDT.SDK_ERROR.getMessage(e.getMessage()), e);
		} finally {
			context.close();
		}
	}
}
