/*
 * Turns one Talend job component into a MIR transformation inside a DI model. Convert stores the
 * component's node, parent job, project structure and context processor in fields, and asks the
 * subclass for an empty transformation object. For enabled nodes it then fills in the common name,
 * native id, description, native type and statistics before calling the subclass's
 * internalConvert. The static dataset helpers turn metadata columns into features of a classifier,
 * choosing the feature class from the classifier's class and importing each column's type.
 * Subclasses read the stored fields during internalConvert, so those fields are only meaningful
 * after Convert has set them.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Common.MIRTalendStatistic;
import MITI.bridges.Talend.Common.Wrappers.IColumn;
import MITI.bridges.Talend.Common.Wrappers.IMetadata;
import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.MIRTalendImport;
import MITI.bridges.Talend.Import.Processor.ContextProcessor;
import MITI.bridges.Talend.Import.Processor.DataSetOriginInfo;
import MITI.bridges.Talend.Import.Processor.FlowProcessor.JobComponent;
import MITI.bridges.Talend.Import.ProjectStructure;
import MITI.bridges.Talend.Import.TypeImporter;
import MITI.messages.MIRTalend.MBI_TALEND;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRType;
import MITI.sdk.MIRWriterTransformation;

import java.util.List;

public abstract class AbstractComponentConverter {
  private String imvContext;

  /**
   * Node being converted; null until Convert runs, and replaced by each later call.
   */
  private INodeType _node = null;
  private ProjectStructure _projStructure = null;
  /**
   * Set by Convert from its arguments so subclasses can reach the owning job and resolve context
   * variables while internalConvert runs.
   */
  protected ProjectStructure.ProjectItem parentJobItem = null;
  protected ContextProcessor contextProcessor = null;

  public ContextProcessor getContextProcessor() {
    return contextProcessor;
  }

  /**
   * gets the node of the converter
   * @return
   */
  public INodeType getNode() { return _node; }

  /**
   * gets the project structure
   * @return
   */
  public ProjectStructure GetProjectStructure()
  {
    return _projStructure;
  }

  /**
   * creates transformation object for specific converter
   * @param  node
   * @return
   */
  protected abstract MIRTransformation createMirTransformation(INodeType node);

  /**
   * Kind of transformation a converter produces, derived by getTransformationType from the class
   * of the object createMirTransformation returns.
   */
  public enum eTransformationType
  {
    Writer,
    Reader,
    Transformation,
    Generic
  }

  /**
   * Returns transformation type for this component converter
   * @param node
   * @return
   */
  public eTransformationType getTransformationType(INodeType node)
  {
    // Builds a transformation only to inspect its class. Reader is checked first, then writer,
    // then generic, and any other class, including a null result, falls through to Transformation.
    MIRTransformation transformation = createMirTransformation(node);
    if (transformation instanceof  MIRReaderTransformation)
      return eTransformationType.Reader;
    if (transformation instanceof  MIRWriterTransformation)
      return eTransformationType.Writer;
    if (transformation instanceof  MIRGenericTransformation)
      return eTransformationType.Generic;
    return eTransformationType.Transformation;
  }

  /**
   * converts to mir transformation
   * @param node
   * @param mirTransformation
   * @param model
   */
  protected abstract void internalConvert(MIRTransformation mirTransformation, INodeType node, MIRDiModel model);

  /**
   * converts to mir object
   * @param parentJob - parent job item
   * @param component
   * @param model
   * @param contextProcessor
   * @return
   */
  public MIRTransformation Convert(ProjectStructure.ProjectItem parentJob, JobComponent component, MIRDiModel model, ContextProcessor contextProcessor, ProjectStructure projStructure) {
    // These fields must be set before createMirTransformation and internalConvert run, because
    // subclasses read the node, context processor and project structure from them.
    this.contextProcessor = contextProcessor;
    this.parentJobItem = parentJob;
    this._node =  component.getNode();
    this._projStructure = projStructure;
    // The object is created even for a disabled node, in which case it is returned without a name,
    // type or registration in the model.
    MIRTransformation mirTransformation = createMirTransformation(_node);

    if (_node.isEnabled()) {
      MBI_TALEND.DBG_IMPORTING_COMPONENT.log(_node.getComponentName(), _node.getId());

      // internalConvert is still called when createMirTransformation returned null; only the
      // common mapping is skipped.
      if (mirTransformation != null) {
        mapToMirTransformation(component, mirTransformation, model);
      }

      internalConvert(mirTransformation, _node, model);
    }

    return mirTransformation;
  }

  /**
   * Copies component-level facts onto the transformation. The name is the component label, or the
   * node label when the component has none; the COMMENT parameter becomes the description. It then
   * counts the transformation in the statistics and registers it in the model by unique name.
   */
  private void mapToMirTransformation(JobComponent component, MIRTransformation mirTransformation, MIRDiModel model) {
    // setting transformation name
    String nativeName = component.getLabel();
    if (nativeName == null)
      mirTransformation.setName(_node.getLabel());
    else
      mirTransformation.setName(nativeName);

    // setting transformation native id
    mirTransformation.setNativeId(component.getNativeId());

    // setting the description
    if (_node.isParameterExists("COMMENT")) {
      mirTransformation.setDescription(_node.getParameter("COMMENT").getValue());
    }

    // setting the native type
    String type = component.getNativeType();

    // GP load components are reported as tGreenplumOutput
    if (type.equals("tGreenplumGPLoad") || type.equals("tGEGreenplumGPLoad"))
      type = "tGreenplumOutput";
    mirTransformation.setNativeType(type);

    // adding to stats
    MIRTalendStatistic.getInstance().incCounter(model.getPath(false), model.getName(), model.getNativeType(),
      model.getElementType(), _node.getComponentName(), mirTransformation.getElementType(), _node.getComponentName(), "", 1);

    // registering the new transformation
    model.addTransformationUniqueName(mirTransformation);
  }

  /**
   * Strips one double quote from each end; for example, the text "job" with its quotes becomes
   * job. A null argument yields an empty string.
   */
  protected static final String trimQuotes(String toTrim) {
    return trim(toTrim, "\"");
  }

  /**
   * Removes at most one leading and one trailing copy of trWith, and inner copies stay. A value
   * made of a single quote character becomes empty after the first strip, so the end check then
   * finds nothing.
   */
  private static String trim(String toTrim, String trWith) {
    String jobName = (toTrim == null ? "" : toTrim);
    if (jobName.startsWith(trWith))
      jobName = jobName.substring(trWith.length());
    if (jobName.endsWith(trWith))
      jobName = jobName.substring(0, jobName.length() - trWith.length());
    return jobName;
  }


  public String getContext() { return imvContext;}

  /**
   * converts metadata to dataset
   * @param generatedModel
   * @param usePhysicalNames
   * @param table
   * @param metaData
   * @return
   */
  public MIRClassifier convertToDataSet(MIRDiModel generatedModel, boolean usePhysicalNames, MIRClassifier table, IMetadata metaData, INodeType node) {
    // Delegates to the static form so callers without a converter instance share the same mapping.
    return convertToDataSetStatic(generatedModel, usePhysicalNames, table, metaData, node);
  }

  /**
   * gets an id for a dataset defined from node metadata
   * @param metaData
   * @return
   */
  public static String getDataSetId(INodeType node, IMetadata metaData) {
    // The id is the text form of a DataSetOriginInfo built from the node and metadata;
    // convertToDataSetStatic stores it as the dataset comment.
    DataSetOriginInfo origin = new DataSetOriginInfo(node, metaData);
    return origin.toString();
  }

  /**
   * converts metadata to dataset as static
   * @param generatedModel
   * @param usePhysicalNames
   * @param table
   * @param metaData
   * @param node
   * @return
   */
  public static MIRClassifier convertToDataSetStatic(MIRDiModel generatedModel, boolean usePhysicalNames, MIRClassifier table, IMetadata metaData, INodeType node) {
    // A null table is returned as null. Null metadata leaves the table with a placeholder name and
    // no features.
    if (table != null) {

      if (metaData != null) {
        table.setName(metaData.getName());
        table.setNativeType(metaData.getConnector());
        table.setComment(getDataSetId(node, metaData));

        // Positions are 1-based: the first column is mapped with position 1 because pos is
        // incremented before the call.
        int pos = 0;
        for (IColumn column : (List<IColumn>) metaData.getColumns())
        {
          mapColumn(column, table, generatedModel, usePhysicalNames, ++pos);
        }
      } else {
        table.setName("No name");
      }
    }
    return table;
  }

  /**
   * converts columns to dataset
   * @param generatedModel
   * @param usePhysicalNames
   * @param columns
   * @param table
   * @return
   */
  public static MIRClassifier convertToDataSetStatic(MIRDiModel generatedModel, boolean usePhysicalNames, List<IColumn> columns, MIRClassifier table) {
    // Same column mapping as the metadata form, but the table's name, native type and comment are
    // left unchanged.
    if (table != null) {
      int pos = 0;
      for (IColumn column : columns)
      {
        mapColumn(column, table, generatedModel, usePhysicalNames, ++pos);
      }
    }
    return table;
  }

  /**
   * map column to the dataset
   * @param column
   * @param table
   * @param generatedModel
   * @param usePhysicalModelName
   * @return
   */
  protected  static MIRFeature mapColumn(IColumn column, MIRClassifier table,  MIRDiModel generatedModel, boolean usePhysicalModelName, int position)  {
    // The type is imported once per column from its type, length, precision and pattern, and is
    // attached to whichever feature class is chosen below.
    MIRType type = TypeImporter.importType(MIRTalendImport.mirTypeConverter, generatedModel, column.getType(), column.getLength(),
      column.getPrecision(), column.getPattern());

    MIRFeature attribute = null;

    // These checks do not exclude each other: each matching check replaces the feature chosen by
    // an earlier one, so the last matching class in this order wins. If none match, nothing is
    // added and null is returned.
    if (table instanceof MIRClass) {
      attribute = new MIRAttribute();
    }
    if (table instanceof MIRTransformationDataSet) {
      attribute = new MIRTransformationDataAttribute();
    }
    if (table instanceof MIRConnectionDataSet) {
      attribute = new MIRConnectionDataAttribute();
    }
    if ((Object) table instanceof MIRDataSet) {
      attribute = (MIRFeature) (Object) new MIRDataAttribute();
    }
    if (table instanceof MIRQueryTable) {
      attribute = new MIRQueryColumn();
    }

    if (attribute != null) {
      attribute.setName(column.getName());
      attribute.setPhysicalName(column.getOriginalDbColumnName());
      attribute.addType(type);
      attribute.setComment(column.getComment());
      attribute.setPosition((short)position);

      // An empty original column name falls back to the logical name. When usePhysicalModelName is
      // false the next step restores the original name, so the fallback only survives when
      // physical names are used. For example, column CUST_ID with an empty original name keeps
      // CUST_ID as physical name only when the flag is true.
      if (attribute.getPhysicalName().isEmpty())  {
        attribute.setPhysicalName(column.getName());
      }
      if (!usePhysicalModelName) {
        attribute.setPhysicalName(column.getOriginalDbColumnName());
      }
      table.addFeatureUniqueName(attribute);
    }
    return attribute;
  }
}
