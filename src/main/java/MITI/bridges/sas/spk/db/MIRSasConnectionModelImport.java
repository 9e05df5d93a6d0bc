/*
 * Builds a store model of SAS type from a SAS client connection or a server context. Both public
 * importModel methods gather a list of SAS libraries and pass it to the private importModel, which
 * makes one database schema per library. For each library, importTables is called on the library
 * itself and then on each relational schema in its using packages, so every table ends up in the
 * library's schema. importTables makes a class per table and an attribute per column, and
 * importType gives each attribute a derived type that the converter makes and the model holds.
 */
package MITI.bridges.sas.spk.db;

import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.sas.spk.Common.Column;
import MITI.bridges.sas.spk.Common.DataTable;
import MITI.bridges.sas.spk.Common.DeployedDataPackage;
import MITI.bridges.sas.spk.Common.PhysicalTable;
import MITI.bridges.sas.spk.Common.RelationalSchema;
import MITI.bridges.sas.spk.Common.Root;
import MITI.bridges.sas.spk.Common.SASClientConnection;
import MITI.bridges.sas.spk.Common.SASLibrary;
import MITI.bridges.sas.spk.Common.ServerContext;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the store model of a client connection or server context: a schema for each SAS library
 * that uses it (named after the libref, as the jobs and reports name it), with the tables of the
 * library and of the database schemas it reads, and their columns.
 */
public class MIRSasConnectionModelImport
{
    private final MIRLogger logger;

    /**
     * Gives the model its target data store and makes the derived type of every column.
     */
    private final MIRDataTypeConverter datatypeConverter;

    public MIRSasConnectionModelImport(MIRLogger logger, MIRDataTypeConverter datatypeConverter)
    {
        this.logger = logger;
        this.datatypeConverter = datatypeConverter;
    }

    public MIRStoreModel importModel(SASClientConnection clientConnection)
    {
        return importModel(clientConnection, clientConnection.getLibraries());
    }

    public MIRStoreModel importModel(ServerContext serverContext)
    {
        // A server context's data packages can be of several kinds; only SASLibrary instances
        // become schemas, in the order the context returns them.
        List<SASLibrary> libraries = new ArrayList<SASLibrary>();
        for (DeployedDataPackage dataPackage : serverContext.getDataPackages())
            if (dataPackage instanceof SASLibrary)
                libraries.add((SASLibrary) dataPackage);
        return importModel(serverContext, libraries);
    }

    private MIRStoreModel importModel(Root component, List<SASLibrary> libraries)
    {
        MIRStoreModel model = new MIRStoreModel();
        model.setName(component.getName());
        model.setDescription(component.getDesc());
        model.setNativeId(component.getId());
        // The model is typed as a SAS database, and its data store comes from the converter, the
        // same converter that later makes each column type.
        model.setStoreType(MIRStoreType.DATABASE);
        model.setSystemType("SAS");
        MIRDataTypeLib.setDataStore(model, datatypeConverter.getTargetDataStore());
        for (SASLibrary library : libraries)
        {
            MIRDatabaseSchema schema = new MIRDatabaseSchema();
            // A library with an empty libref takes its name instead; getLibRef must return a
            // non-null string, since isEmpty is called on it.
            schema.setName(library.getLibRef().isEmpty() ? library.getName() : library.getLibRef());
            schema.setDescription(library.getDesc());
            schema.setNativeId(library.getId());
            schema.setNativeType(library.getEngine());
            model.addDataPackageUniqueName(schema);
            // The library is passed as a RelationalSchema, so its own tables go in first, ahead of
            // those of the schemas it uses.
            importTables(library, schema, model);
            // Tables of the relational schemas the library uses go into the library's schema, not
            // a schema of their own, so they appear under the libref.
            for (DeployedDataPackage used : library.getUsingPackages())
                if (used instanceof RelationalSchema)
                    importTables((RelationalSchema) used, schema, model);
        }
        return model;
    }

    /**
     * Adds one class per table of tablePackage to schema, each with one attribute per column; the
     * types go into model.
     */
    private void importTables(RelationalSchema tablePackage, MIRDatabaseSchema schema, MIRStoreModel model)
    {
        for (DataTable table : tablePackage.getTables())
        {
            MIRClass mirClass = new MIRClass();
            mirClass.setName(table.getName());
            // A physical table takes its SAS table name as physical name; any other table takes
            // getTableName.
            mirClass.setPhysicalName(table instanceof PhysicalTable ? ((PhysicalTable) table).getSASTableName() : table.getTableName());
            mirClass.setDescription(table.getDesc());
            mirClass.setNativeId(table.getId());
            schema.addNamespaceElementUniqueName(mirClass);
            for (Column column : table.getColumns())
            {
                MIRAttribute attribute = new MIRAttribute();
                attribute.setName(column.getName());
                attribute.setPhysicalName(column.getSASColumnName());
                attribute.setDescription(column.getDesc());
                attribute.setNativeId(column.getId());
                // A nullable column becomes an optional attribute.
                attribute.setOptional(column.isIsNullable());
                mirClass.addFeature(attribute);
                // The position is set after addFeature, so it counts this attribute: the third
                // column gets position 3. The cast to short wraps past 32767 columns.
                attribute.setPosition((short) mirClass.getFeatureCount());
                attribute.addType(importType(column, model));
            }
        }
    }

    /** C columns are characters and N columns numbers, of their length and scale. */
    private MIRType importType(Column column, MIRStoreModel model)
    {
        // Only a type of exactly "C" (case matters) is character; every other value, including an
        // empty one, is numeric. A null type throws.
        boolean character = column.getSASColumnType().equals("C");
        // The scale is narrowed to int, and the last argument is passed empty.
        MIRDerivedType type = datatypeConverter.getImportType(character ? "Character" : "Numeric", column.getSASColumnLength(),
            (int) column.getSASScale(), "");
        // The derived type is added to the model first and then derived from the model's "char" or
        // "number" base type.
        model.addType(type);
        type.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, character ? "char" : "number"));
        return type;
    }
}
