/*
 * Fills model classifiers with columns. copyColumns clones features from one classifier into
 * another. importColumns walks ODI source, target or repository columns and reads each one's
 * length, scale, description, default, mandatory flag, SCD type and position. It maps the ODI data
 * type to a generic SQL type and passes everything to importColumn. importColumn builds the
 * feature subtype that suits the classifier, attaches the converted type and an optional SCD
 * property, and adds it. Both bulk methods return at once when the target already has features, so
 * a second call adds no duplicate columns.
 */
package MITI.bridges.oracle.odi11.Import;

import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.oracle.odi.common.TypeImporter;
import MITI.bridges.oracle.odi.common.utils.AbstractSystemTypesMapper;
import MITI.bridges.oracle.odi.common.utils.BridgeUtils;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryFilter;
import MITI.sdk.MIRQueryJoin;
import MITI.sdk.MIRQueryLookup;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStructuralFeature;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRType;

import java.util.SortedSet;

import oracle.odi.domain.model.OdiColumn;
import oracle.odi.domain.project.interfaces.SourceColumn;
import oracle.odi.domain.project.interfaces.TargetColumn;
import oracle.odi.domain.relational.IColumn;
import oracle.odi.domain.topology.OdiDataType;

public abstract class ColumnProcessor
{

   public static void copyColumns( MIRClassifier source,
                                   MIRClassifier target )
   {
      if( target.getFeatureCount() > 0 )
      {
         return;
      }
      // The raw cast lets the sorted feature set be iterated as MIRFeature, in the set's sort
      // order.
      for( MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) source.getFeatures() )
      {
         // Each clone is checked after cloning; joins, filters and lookups are dropped, and other
         // features get the original's type attached before they are added.
         MIRFeature clone = (MIRFeature) feature.clone();
         // Skip joins, filters and lookups
         if( clone instanceof MIRQueryJoin || clone instanceof MIRQueryFilter
             || clone instanceof MIRQueryLookup )
            continue;
         clone.addType( feature.getType() );
         target.addFeature( clone );
      }
   }

   public static void importColumns( MIRClassifier classifier,
                                     Object[] array,
                                     MIRDataTypeConverter dataTypeConverter,
                                     MIRModel model )
   {
      // Running position shared across iterations: target columns set it from their own position,
      // and file columns advance it by one.
      short position = 0;
      if( classifier.getFeatureCount() > 0 )
      {
         return;
      }
      for( Object objectColumn : array )
      {
         // Anything other than the three accepted column kinds is logged and skipped.
         if( !( objectColumn instanceof TargetColumn ) && !( objectColumn instanceof SourceColumn )
             && !( objectColumn instanceof OdiColumn ) )
         {
            BridgeUtils.debugMsg( "Undefined mapping column type " + objectColumn );
            continue;
         }

         Integer length = null;
         Integer scale = null;
         String description = "";
         String defaultValue = null;
         boolean optional = false;
         OdiColumn odiColumn = null;
         if( objectColumn instanceof SourceColumn )
         {
            // A source column yields repository details only when its underlying column is an
            // OdiColumn; otherwise description stays empty, default null, optional false and SCD
            // null.
            IColumn colObject = ( (SourceColumn) objectColumn ).getUnderlyingColumn();
            if( colObject instanceof OdiColumn )
            {
               odiColumn = (OdiColumn) colObject;
            }
         }
         else if( objectColumn instanceof TargetColumn )
         {
            TargetColumn targetColumn = (TargetColumn) objectColumn;
            odiColumn = targetColumn.getUnderlyingOdiColumn();
            // A null target position keeps the previous value; an underlying OdiColumn can still
            // overwrite it below.
            Integer pos = targetColumn.getPosition();
            if( pos != null )
            {
               position = pos.shortValue();
            }
         }
         else if( objectColumn instanceof OdiColumn )
         {
            odiColumn = (OdiColumn) objectColumn;
         }

         OdiColumn.ScdType scd = null;
         if( odiColumn != null )
            scd = odiColumn.getScdType();

         // All three accepted kinds are cast to IColumn for name, length, scale and data type.
         IColumn column = (IColumn) objectColumn;
         // If reading fails, length and scale stay null, and importColumn then passes 0 for them.
         try
         {
            length = column.getLength();
            scale = column.getScale();
         }
         catch( Exception e )
         {
            // length and scale are left undefined when they can't be read
         }

         if( odiColumn != null )
         {
            description = odiColumn.getDescription();
            // Columns without a file descriptor use their stored position. File columns count up
            // from the running value instead, so three file columns after position 0 get 1, 2 and
            // 3. shortValue keeps only the low 16 bits of larger positions.
            if( odiColumn.getFileDescriptor() == null )
            {
               position = Integer.valueOf( odiColumn.getPosition() ).shortValue();
            }
            else
            {
               position++;
            }
            defaultValue = odiColumn.getDefaultValue();
            optional = !odiColumn.isMandatory();
         }


         OdiDataType dt = column.getDataType();
         // Defaults used when a type is missing or has an empty name: the literal strings "null"
         // for the column's own type code and "undefined" for the generic type code.
         String name = "null";
         String dataType = "undefined";
         if( dt != null && !dt.getName().isEmpty() )
         {
            name = dt.getCode();
         }
         // The converter parameter is replaced on each iteration by the generic SQL converter
         // built from it, and that converter is what importColumn receives.
         dataTypeConverter = AbstractSystemTypesMapper.getGenericSqlTypeConverter( dataTypeConverter );
         OdiDataType baseType = AbstractSystemTypesMapper.getGenericDataType( dt );
         if( baseType != null && !baseType.getName().isEmpty() )
         {
            dataType = baseType.getCode();
         }
         importColumn( dataTypeConverter, model, classifier, column.getName(), description, dataType, name,
                       position, defaultValue, optional, length, scale, scd );
      }
   }

   public static void importColumn( MIRDataTypeConverter dataTypeConverter,
                                    MIRModel model,
                                    MIRClassifier classifier,
                                    String columnName,
                                    String description,
                                    String dataType,
                                    String odiDataType,
                                    short position,
                                    String defaultValue,
                                    boolean optional,
                                    Integer length,
                                    Integer scale,
                                    OdiColumn.ScdType scd )
   {
      // Null length or scale is passed as 0 to the type import.
      MIRType mirType =
         TypeImporter.importType( dataTypeConverter, model, dataType, odiDataType, length == null ? 0 : length,
                                  scale == null ? 0 : scale );
      final MIRStructuralFeature column;
      // The feature subtype follows the classifier's type, checked in this order. An unsupported
      // classifier throws IllegalStateException before anything is added.
      if( classifier instanceof MIRQueryTable )
      {
         column = new MIRQueryColumn();
      }
      else if( classifier instanceof MIRFlatTextFile )
      {
         column = new MIRAttribute();
      }
      else if( classifier instanceof MIRClass )
      {
         column = new MIRAttribute();
      }
      else if( classifier instanceof MIRSQLViewEntity )
      {
         column = new MIRSQLViewAttribute();
      }
      else if( classifier instanceof MIRConnectionDataSet )
      {
         column = new MIRConnectionDataAttribute();
      }
      else if( classifier instanceof MIRTransformationDataSet )
      {
         column = new MIRTransformationDataAttribute();
      }
      else
      {
         throw new IllegalStateException( "Unsupported classifier type" );
      }

      if( scd != null )
      {
         // Fetches a varchar property type named "SCD Behavior" on the classifier's root model for
         // this column's element type. If none is returned, the column gets no SCD value and only
         // a debug message is written.
         MIRPropertyType scdPt = MIRUdpLib.fetchPropertyType( classifier.getRootModel(), column.getElementType(),
                                                              "SCD Behavior", (byte) 0, "USER", "", "varchar", true );
         if( scdPt != null )
         {
            MIRPropertyValue mpv = new MIRPropertyValue();
            mpv.addElement( (MIRElement) column );
            mpv.addPropertyType( scdPt );
            // The stored value joins the enum constant's name with its toString text in
            // parentheses.
            mpv.setValue( scd.name() + " (" + scd.toString() + ")" );
         }
         else
         {
            BridgeUtils.debugMsg( "Can't create SCD Behavior property for '" + classifier.getName() + "." + columnName
                                  + "'" );
         }
      }
      column.setName( columnName );
      column.setPosition( position );
      // The default is appended to the description, so "Code" with default "0" becomes "Code /
      // default: 0"; it is also stored as the initial value.
      if( defaultValue != null )
      {
         description += " / default: " + defaultValue;
      }
      column.setDescription( description );
      column.setOptional( optional );
      column.setInitialValue( defaultValue );
      if( mirType != null )
      {
         column.addType( mirType );
         // Native type is a one-letter code taken from the SQL type, compared without case:
         // SQL_NUMERIC gives N, SQL_VARCHAR gives V, SQL_DATE gives D, and anything else gives C.
         // It is set only when a type was imported.
         String nativeType = "C";
         if( mirType.getDataType().equalsIgnoreCase( "SQL_NUMERIC" ) )
            nativeType = "N";
         else
            if( mirType.getDataType().equalsIgnoreCase( "SQL_VARCHAR" ) )
               nativeType = "V";
            else
               if( mirType.getDataType().equalsIgnoreCase( "SQL_DATE" ) )
                  nativeType = "D";
         column.setNativeType( nativeType );
      }
      classifier.addFeature( (MIRFeature) column );
   }
}
