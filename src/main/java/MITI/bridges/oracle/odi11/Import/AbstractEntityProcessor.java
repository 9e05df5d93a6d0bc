/*
 * Adapts the shared entity-processor base to this importer by sending ID building, metadata-origin
 * creation, ODI instance lookup, date handling and physical-schema registration to static members
 * of classes in this package. Subclasses inherit these helpers as the common way to reach
 * importer-wide state.
 */
package MITI.bridges.oracle.odi11.Import;

import MITI.MIRException;
import MITI.bridges.oracle.odi.Import.AbstractMetadataImporter;
import MITI.bridges.oracle.odi.common.IDateTimeProcessor;
import MITI.sdk.MIRMetadataOrigin;

import oracle.odi.core.OdiInstance;
import oracle.odi.domain.support.AbstractRepositoryEntity;

public abstract class AbstractEntityProcessor
   extends
      MITI.bridges.oracle.odi.common.AbstractEntityProcessor
{

   public AbstractEntityProcessor( AbstractMetadataImporter importer )
      throws MIRException
   {
      super( importer );
   }

   public static String buildUniqueId( AbstractRepositoryEntity entity )
   {
      return idGenerator.buildUniqueId( entity );
   }

   public static String buildIdWithPrefix( String logicalSchemaName, Long contextId )
   {
      return idGenerator.buildIdWithPrefix( logicalSchemaName, contextId );

   }

   protected MIRMetadataOrigin generateMetadataOrigin()
   {
      return MIROracleDataIntegratorImport.bridgeInstance.generateMetadataOrigin();
   }

   protected OdiInstance getOdiInstance()
      throws MIRException
   {
      return LowMemoryStrategyProcessor.getOdiInstance();
   }

   /**
    * Forwards to the import processor from getImportProcessor, which records the mapping from a
    * logical schema name and context id to a physical schema name.
    */
   protected void registerPhysicalSchema( String logicalSchemaName, long contextId, String physicalSchema )
   {
      getImportProcessor().registerPhysicalSchema( logicalSchemaName, contextId, physicalSchema );
   }

   protected DirectoryProcessor getDirectoryProcessor()
   {
      // The inherited field is downcast, so it must hold this package's DirectoryProcessor, or the
      // cast throws ClassCastException.
      return (DirectoryProcessor) directoryProcessor;
   }

   @Override
   public IDateTimeProcessor getDateTimeProcessor()
   {
      return MIROracleDataIntegratorImport.timeProcessor;
   }
}
