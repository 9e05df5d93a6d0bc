/*
 * Imports ODI contexts as parameter models under the context folder. The per-context createContext
 * builds fresh content and a model for one context. It adds a parameter for each logical schema
 * that has a physical schema in that context and registers every such mapping with the import
 * processor. The collection overload reuses or creates one model on given content and adds a named
 * parameter context for each ODI context, holding logical-to-physical schema pairs.
 */
package MITI.bridges.oracle.odi11.Import;

import MITI.MIRException;
import MITI.bridges.oracle.odi.Import.AbstractMetadataImporter;
import MITI.bridges.oracle.odi.common.utils.BridgeUtils;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIROracleDataIntegrator11.MBI_ODI;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamedParameterContext;
import MITI.sdk.MIRParameterDefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.odi.domain.DomainRuntimeException;
import oracle.odi.domain.support.AbstractRepositoryEntity;
import oracle.odi.domain.topology.OdiContext;
import oracle.odi.domain.topology.OdiLogicalSchema;
import oracle.odi.domain.topology.OdiPhysicalSchema;

public class ContextProcessor
   extends
      AbstractEntityProcessor
{

   public ContextProcessor( AbstractMetadataImporter importer )
      throws MIRException
   {
      super( importer );
   }

   /**
    * Builds a new model for one context. When the context folder is missing, getContent returns
    * null and the context is skipped, so this returns null. The profile id is set only
    * after the parameters are added.
    */
   public MIRContent createContext( OdiContext odiContext,
                                    List<OdiLogicalSchema> allLogicalSchemas )
   {
      MBI_ODI.DBG_CONTEXT_IMPORTING.log( odiContext.getName() );

      MIRContent content = getContent( odiContext );
      if( content == null )
      {
         return null;
      }

      MIRDiModel model = new MIRDiModel();
      model.setName( content.getName() );
      model.setCreationTime( content.getCreationTime() );
      model.setModificationTime( content.getLastModificationTime() );
      model.setNativeType( content.getNativeType() );
      setSystemType( model );
      createMetaOrigin( model );

      attachModelToContent( model, content );

      importContextParameters( odiContext, allLogicalSchemas, model );
      model.getMetadataOrigin().setProfileId( ProfileIds.ORACLE_DATA_INTEGRATOR__CONTEXT );
      return content;
   }

   /**
    * The content must not be null; an existing model is reused and must be a MIRDiModel for the
    * cast in the loop.
    */
   public void createContext( MIRContent content, Collection<OdiContext> contexts,
                              ArrayList<OdiLogicalSchema> allLogicalSchemas )
   {
      MIRModel model = content.getModel();

      if( model == null )
      {
         model = new MIRDiModel();
         model.setName( content.getName() );
         model.setCreationTime( content.getCreationTime() );
         model.setModificationTime( content.getLastModificationTime() );
         model.setNativeType( content.getNativeType() );
         setSystemType( model );
         createMetaOrigin( model );

         attachModelToContent( model, content );
      }

      for( OdiContext odiContext : contexts )
      {
         importNamedContextParameters( odiContext, allLogicalSchemas, (MIRDiModel) model );
      }
   }

   protected void importNamedContextParameters( OdiContext odiContext, ArrayList<OdiLogicalSchema> allLogicalSchemas,
                                                MIRDiModel model )
   {
      // One named context per call, named after the ODI context; its parameters use raw logical
      // schema names, not the derived names used by importContextParameters.
      MIRNamedParameterContext contextDef = new MIRNamedParameterContext();
      contextDef.setName( odiContext.getName() );
      model.addParameterContext( contextDef );

      for( OdiLogicalSchema logicalSchema : allLogicalSchemas )
      {
         // Logical schemas with no physical schema in this context get no parameter.
         OdiPhysicalSchema physicalSchema = logicalSchema.getPhysicalSchema( odiContext );

         if( physicalSchema != null )
         {
            // If logical schema names repeat, the first physical schema name is kept.
            if( contextDef.getParameterDefinition( logicalSchema.getName() ) == null )
            {
               MIRParameterDefinition paramDef = new MIRParameterDefinition();
               paramDef.setName( logicalSchema.getName() );
               paramDef.setValue( physicalSchema.getName() );
               contextDef.addParameterDefinition( paramDef );
            }
         }
      }
   }

   /**
    * Parameter names come from InterfaceProcessor.buildConnectionParameterName, not from the raw
    * logical schema name.
    */
   protected String getLogicalSchemaName( OdiLogicalSchema logicalSchema )
   {
      return InterfaceProcessor.buildConnectionParameterName( logicalSchema.getName() );
   }

   protected void importContextParameters( OdiContext odiContext, List<OdiLogicalSchema> allLogicalSchemas,
                                           MIRDiModel model )
   {

      for( OdiLogicalSchema logicalSchema : allLogicalSchemas )
      {
         OdiPhysicalSchema physicalSchema = logicalSchema.getPhysicalSchema( odiContext );

         if( physicalSchema != null )
         {
            // generate parameters for logical schema's
            String logicalSchemaName = getLogicalSchemaName( logicalSchema );
            String physicalSchemaName = physicalSchema.getName();
            // Registration happens for every mapped schema, keyed by the derived name and the
            // context id, even when the parameter already exists in the model.
            getImportProcessor().registerPhysicalSchema(logicalSchemaName,odiContext.getContextId().longValue(),physicalSchema.getName());

            if( model.getParameterDefinition( logicalSchemaName ) == null )
            {
               MIRParameterDefinition paramDef = new MIRParameterDefinition();
               paramDef.setName( logicalSchemaName );
               paramDef.setValue( physicalSchemaName );
               // The description reads "@DataServer:" plus the data server name, then
               // "@DatabaseSchema:" plus the schema name. If the lookup throws
               // DomainRuntimeException, the failure is logged and the parameter is still added
               // without a description.
               try
               {
                  paramDef.setDescription( "@DataServer:" + physicalSchema.getDataServer().getName()
                                           + "@DatabaseSchema:" + physicalSchema.getSchemaName() );
               }
               catch( DomainRuntimeException e )
               {
                  BridgeUtils.debugMsg( "Can't process Context " + odiContext.getName() + " with logical Schema "
                                        + logicalSchema.getName() + " ("
                                        + logicalSchema.getTechnology().getName() + ")" );
               }
               model.addParameterDefinition( paramDef );
            }
         }
      }
   }

   @Override
   protected String getName( AbstractRepositoryEntity entity )
   {
      // The entity must be an OdiContext, or the cast throws ClassCastException.
      OdiContext package1 = (OdiContext) entity;
      return package1.getName();
   }

   @Override
   protected String getDescription( AbstractRepositoryEntity entity )
   {
      OdiContext odiConext = (OdiContext) entity;
      // The context's code serves as the description.
      return odiConext.getCode();
   }

   @Override
   protected String getNativeType( AbstractRepositoryEntity entity )
   {
      // Same native type string for every context, independent of the entity.
      return OdiContext.class.getSimpleName();
   }

   @Override
   protected MIRContent getContent( AbstractRepositoryEntity entity )
   {
      MIRDiDesignContent content = null;
      // Each call creates new content rather than looking up existing content. A missing context
      // folder only logs a message and returns null.
      MIRFolder parentFolder = getDirectoryProcessor().getContextFolder();
      if( parentFolder != null )
      {
         content = new MIRDiDesignContent();
         initContent( parentFolder, content, entity );
      }
      else
      {
         MBI_ODI.DBG_PACKAGE_FOLDER_NOTFOUND.log( getName( entity ) );
      }
      return content;
   }
}
