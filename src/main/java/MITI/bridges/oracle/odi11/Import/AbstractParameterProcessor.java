/*
 * Gathers an ODI project's variables as parameter definitions in one design content named
 * "Parameters" under that project's parameters folder, and in the model attached to that content.
 * getModel calls getContent, which reuses the folder content with that name or creates it.
 * getModel then reuses the attached model or builds and attaches one, so repeated calls share one
 * model. addParameter adds at most one definition per name and quotes date values.
 */
package MITI.bridges.oracle.odi11.Import;

import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.oracle.odi.Import.AbstractMetadataImporter;
import MITI.bridges.oracle.odi.common.utils.BridgeUtils;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRParameterDefinition;

import oracle.odi.domain.project.OdiProject;
import oracle.odi.domain.project.OdiVariable;
import oracle.odi.domain.support.AbstractRepositoryEntity;

public abstract class AbstractParameterProcessor
   extends
      AbstractEntityProcessor
{
   /**
    * Project whose parameters folder getParametersFolder asks the directory processor for.
    */
   protected OdiProject project;
   protected MIRDataStoreVersion dataStoreVersion = new MIRDataStoreVersion(
      "ORACLE_DATA_INTEGRATOR.VARIABLES", 1, 0, 0);
   protected MIRDataTypeConverter mirTypeConverter = new MIRDataTypeConverter(
      dataStoreVersion,
      "ORACLE_DATA_INTEGRATOR" );

   public AbstractParameterProcessor( AbstractMetadataImporter importer, OdiProject project, String name )
      throws MIRException
   {
      super( importer );
      this.project = project;
   }

   /**
    * Returns null when the project has no parameters folder, because getContent then returns null.
    */
   protected MIRDiModel getModel()
   {
      MIRDiModel genericModel = null;
      MIRContent content = getContent( null );
      if( content != null )
      {
         genericModel = (MIRDiModel) content.getModel();
         if( genericModel == null )
         {
            genericModel = new MIRDiModel();
            genericModel.setName( content.getName() );
            genericModel.setNativeType( content.getNativeType() );
            createMetaOrigin( genericModel );
            setSystemType( genericModel );
            attachModelToContent( genericModel, content );
         }
      }
      return genericModel;
   }

   /**
    * Fixed for every entity, so getContent always looks up and creates the same folder content.
    */
   @Override
   protected String getName( AbstractRepositoryEntity entity )
   {
      return "Parameters";
   }

   protected MIRFolder getParametersFolder()
   {
      return getDirectoryProcessor().getParametersFolder( this.project );

   }

   /**
    * The entity argument is ignored; the content depends only on this processor's project.
    */
   @Override
   public MIRContent getContent( AbstractRepositoryEntity entity )
   {
      MIRDiDesignContent content = null;
      MIRFolder parentFolder = getParametersFolder();
      if( parentFolder != null )
      {
         // An existing entry with the name "Parameters" is reused and cast to MIRDiDesignContent,
         // so it must be of that type.
         MIRFolderContent folderContent = parentFolder.getFolderContent( getName( null ) );
         if( folderContent == null )
         {
            content = new MIRDiDesignContent();
            initContent( parentFolder, content, null );
            content.setNativeType( "{DESIGN}" );
         }
         else
         {
            content = (MIRDiDesignContent) folderContent;
         }
      }
      return content;
   }

   protected void addParameter( MIRDiModel genericModel, OdiProject project, String name, String description,
                                Object obj,
                                String type,
                                OdiVariable.DataType odiDataType )
   {
      // Duplicate names keep the first definition; later ones are only logged and dropped.
      if( genericModel.getParameterDefinition( name ) != null )
      {
         BLIB.DBG_DEBUG.log( "Parameter '" + name + "' already defined in '" + genericModel.getName() + "'" );
         return;
      }

      MIRParameterDefinition paramDef = new MIRParameterDefinition();
      paramDef.setName( name );

      if( obj != null )
      {
         String parameterValue = obj.toString();
         // When obj is set, odiDataType must not be null, since a switch on a null enum throws
         // NullPointerException.
         switch( odiDataType )
         {
            case DATE:
               // Date values are wrapped in single quotes, so a DATE variable whose value prints
               // as X is stored as 'X'; every other type keeps the plain toString text.
               parameterValue = "'" + obj.toString() + "'";
               break;
            default:
               break;
         }

         paramDef.setValue( parameterValue );
      }

      if( type != null )
      {
         paramDef.setNativeType( type );
      }

      // Null or empty descriptions are not set.
      if( !BridgeUtils.isNullOrEmpty( description ) )
      {
         paramDef.setDescription( description );
      }

      genericModel.addParameterDefinition( paramDef );
   }
}
