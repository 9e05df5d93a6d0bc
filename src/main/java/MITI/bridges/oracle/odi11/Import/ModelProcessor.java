/*
 * Turns one Oracle Data Integrator model into a MIR store model and fills it with classifiers,
 * attributes, keys, indexes and foreign-key associations. createModel resolves the parent folder
 * and the data type converter from the model's technology, gets or creates the store model, sets
 * its profile and imports the logical schema. importModelDataStore skips system tables and takes
 * columns from the shortcut base when needed. It then builds the classifier, with filter
 * conditions and alias, through the inherited getClassifier, and imports the columns through
 * ColumnProcessor. For tables it then attaches primary, alternate and index keys column by column.
 * importForeignKey finds both classifiers by datastore id through the directory processor; when
 * either is missing or not a MIRClass it logs a debug message and returns without changing the
 * model.
 */
package MITI.bridges.oracle.odi11.Import;

import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.oracle.odi.Import.AbstractMetadataImporter;
import MITI.bridges.oracle.odi.common.AbstractDirectoryProcessor;
import MITI.bridges.oracle.odi.common.utils.AbstractSystemTypesMapper;
import MITI.bridges.oracle.odi.common.utils.BridgeUtils;
import MITI.bridges.oracle.odi.subset.ForeignKey;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIROracleDataIntegrator11.MBI_ODI;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAssociationRoleNameMap;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.odi.domain.model.AbstractOdiSubModel;
import oracle.odi.domain.model.OdiColumn;
import oracle.odi.domain.model.OdiDataStore;
import oracle.odi.domain.model.OdiFilter;
import oracle.odi.domain.model.OdiKey;
import oracle.odi.domain.model.OdiModel;
import oracle.odi.domain.model.OdiReference;
import oracle.odi.domain.model.ReferenceColumn;
import oracle.odi.domain.support.AbstractOdiEntity;
import oracle.odi.domain.support.AbstractRepositoryEntity;
import oracle.odi.domain.topology.OdiLogicalSchema;
import oracle.odi.domain.topology.OdiTechnology;
import oracle.odi.domain.xrefs.expression.Expression;

/**
 * Relies on the directoryProcessor field and the getOrCreateModel and getClassifier helpers of
 * ModelAbstract for folder lookup, model reuse and classifier creation.
 */
public class ModelProcessor extends ModelAbstract
{

    public ModelProcessor(AbstractMetadataImporter imp) throws MIRException
    {
        super(imp);
    }

    
    /**
     * Returns null when the model has no technology; otherwise the converter is chosen from the
     * technology, and a label of the model name followed by its toString in parentheses is passed
     * along with it.
     */
    private MIRDataTypeConverter getTypeConverter(OdiModel model) {        
        OdiTechnology technology = model.getTechnology();
        if (technology == null)
            return null;
        return AbstractSystemTypesMapper.getTypeConverter(technology,
                                        model.getName() + " (" + model + ")" );
    }
    
    /**
     * Returns null when no parent folder is found, so callers must handle a missing model. The
     * store model is named by the ODI model code, not its display name, and is flagged as a file
     * model from the technology.
     */
    private MIRStoreModel getModel(OdiModel model, MIRDataTypeConverter converter) {
        
        MIRFolder targetFolder = getModelParentFolder(model);
        if (targetFolder == null) return null;
        
        String modelName = model.getCode();      
        boolean isFileModel = isFileModel(model.getTechnology());
        return getOrCreateModel(targetFolder, converter, modelName, isFileModel, model);
    }    

    
    protected MIRFolder getModelParentFolder(OdiModel model) {
        return directoryProcessor.getModelParentFolder(model);
    }

    
    /**
     * Falls back to the empty string when the datastore has no sub-model, so a top-level datastore
     * is given no schema name.
     */
    static String buildSchemaName(OdiDataStore ds) {
        String schemaName = "";
        AbstractOdiSubModel subModel = ds.getSubModel();
        if (subModel != null)
        {
            schemaName = subModel.getName();
        }
        return schemaName;
    }

    
    /**
     * For a shortcut, the alias starts as the shortcut's own name and becomes the base datastore's
     * default alias when the base can be resolved. Filters are also read from the base, and an
     * unresolved base gives no filters. Each filter with a where clause adds " AND <expression>",
     * so two filters give " AND A.X = 10 AND B.Y > 0", which is meant to follow a WHERE 1=1 as in
     * the sample below.
     */
    protected MIRClassifier getClassifier(String schemaName, MIRStoreModel model, OdiDataStore odiDatastore) {
        String aliasName;
        if (odiDatastore.isShortcut()) {
            aliasName = odiDatastore.getName();
            OdiDataStore datastore = odiDatastore.getShortcutBaseObject();
            if (datastore != null)
                aliasName = datastore.getDefaultAlias();
        } else {
            aliasName = odiDatastore.getDefaultAlias();
        }
        String NO_SCHEMA = "";
        
        String subSchema = ""; // data store's schema        
        String loadTriggerCondition = ""; // for query condition in database
        
        
        String datastoreName = odiDatastore.getName(); 
        String resourceName = odiDatastore.getResourceName();
        String aliasNameToSet = aliasName;
        String dataStoreDescription = odiDatastore.getDescription();
        OdiDataStore.DataStoreType dataStoreType = odiDatastore.getDataStoreType();
        
        StringBuilder qualificationConditionString = new StringBuilder();
        
        /*collect filter info sample
         *   SELECT 1 
            FROM dual 
            WHERE 1=1 
         * 
         * 
           AND FK_EMP_DEPT.DNO = 10
           AND REGEXP_LIKE(FK_EMP_DEPT.LOC, 'MO[0-9]')
        */
        
        Collection<OdiFilter> filters = null;
        if (odiDatastore.isShortcut()) {
            OdiDataStore baseDS = odiDatastore.getShortcutBaseObject();
            filters = baseDS != null ? baseDS.getFilters() : new ArrayList<OdiFilter>();
        } else {
            filters = odiDatastore.getFilters();
        }

        for (OdiFilter filter : filters){
            Expression filterExpression = filter.getWhereClause();
            if (filterExpression != null){
                qualificationConditionString.append(" AND ");
                qualificationConditionString.append(filterExpression.getAsString());
            }
        }
        
        
        ModelAbstract.OdiFileDescriptor fileDescriptor = null ;
        
        // A missing OLAP type is passed on as the literal "undefined" rather than null.
        String odiOlapType = odiDatastore.getOlapType() == null ? "undefined" : odiDatastore.getOlapType().name();
                    
        // The technology comes from the datastore's own model, even when it is a shortcut, not
        // from the shortcut base.
        OdiTechnology datastoreTechNative = odiDatastore.getModel().getTechnology(); // sample "Oracle" master or "File Format" master
        // A file descriptor is wrapped only when the datastore has one; otherwise null is passed,
        // as for non-file technologies.
        MIRClassifier res = getClassifier( schemaName,  model,
                 datastoreName,  resourceName,
                aliasNameToSet,  dataStoreDescription, 
                dataStoreType,  getDatastoreId( odiDatastore),   
                qualificationConditionString, 
                odiDatastore.getFileDescriptor() != null 
                        ? new OdiFileDescriptor(odiDatastore.getFileDescriptor()) 
                        : null, 
                        datastoreTechNative,                
                odiOlapType);       
        
        return res;
    }

    
    /**
     * Decimal string of the numeric datastore id, for example 42 gives "42"; this is the id the
     * classifier is created with.
     */
    protected String getDatastoreId( OdiDataStore odiDatastore){
        return String.valueOf( odiDatastore.getDataStoreId().longValue());
    }
          
    
    /**
     * Runs once per column, so a multi-column key is filled across several calls. Nothing is done
     * unless the feature belongs to a MIRClass and the datastore has a primary key with at least
     * one column. This also means alternate keys are handled only for datastores with a non-empty
     * primary key. Primary key members are matched to the feature by column name. Alternate key
     * members are matched by column equality.
     */
    private void addPrimaryKeyFeature(OdiColumn column, MIRFeature feature)
    {
        if (feature == null)
            return;
        
        MIRClassifier classifier = feature.getClassifier();
        if (classifier == null || !(classifier instanceof MIRClass))
            return;
        
        OdiKey primaryKey = column.getDataStore().getPrimaryKey();
        if(primaryKey == null)
            return;
        
        @SuppressWarnings("unchecked")
        List<OdiColumn> primaryKeyColumns = (List<OdiColumn>) (List) primaryKey.getColumns();
        if(primaryKeyColumns.size() == 0)
            return;
        
        MIRClass objClass = (MIRClass) classifier;
        
        MIRCandidateKey ck =objClass.getPrimaryCandidateKey();
        if (ck == null) // if pk is already defined, use it, else create new pk constraint
        {
            ck = new MIRCandidateKey();
            ck.setName(primaryKey.getName());
            ck.setUniqueKey(true);
            ck.addAssociatedClass(objClass);
            ck.addPrimaryOfClass(objClass);
        }

        // Matching on name is what ties the ODI primary key column to the MIR attribute produced
        // for it by ColumnProcessor.
        for (OdiColumn pkElement: primaryKeyColumns)
        {
            if (!pkElement.getName().equals(feature.getName()))
                continue;
            // A primary key member is made mandatory before it is added to the key.
            setNullable((MIRAttribute)feature);
            ck.addAttribute((MIRAttribute)feature);
        }
        
        @SuppressWarnings("unchecked")
        Collection<OdiKey> dsKeys = (Collection<OdiKey>) (Collection) column.getDataStore().getKeys();
        for (OdiKey key : dsKeys)
        {
            // Only alternate keys become extra unique candidate keys; indexes are handled
            // separately by addIndexFeature.
            if (key.getKeyType() != OdiKey.KeyType.ALTERNATE_KEY)
                continue;
            
            String odiKeyName = key.getName();
            // Looking the key up by name lets later columns of the same alternate key join the key
            // created for the first column.
            MIRKey mirKey = objClass.getKey(odiKeyName);
            if (mirKey == null)
            {
                mirKey = new MIRCandidateKey();
                mirKey.setName(odiKeyName);
                ((MIRCandidateKey)mirKey).setUniqueKey(true);
                objClass.addKey(mirKey);
            }
            
            // If an existing key of another kind already has this name, the alternate key is not
            // applied to it.
            if (!(mirKey instanceof MIRCandidateKey))
                continue;
            
            @SuppressWarnings("unchecked")
            List<OdiColumn> keyColumns = (List<OdiColumn>) (List) key.getColumns();
            for (OdiColumn keyColumn : keyColumns)
            {
                if (!keyColumn.equals(column) )
                    continue;
                mirKey.addAttribute((MIRAttribute)feature);
            }
        }
    }
    

    /**
     * Clears the optional flag, making the attribute required; the flag is only written when it is
     * currently set.
     */
    protected void setNullable(MIRAttribute feature){
        if (feature.getOptional())
            feature.setOptional(false);
    }
    
    
    
    /**
     * For every INDEX key of the datastore that contains this column, it finds or creates a
     * MIRIndex by name and adds one ascending member for the attribute. The member position is the
     * attribute's position in the class, not its position in the index key. Nothing is done for
     * classifiers that are not MIRClass.
     */
    private void addIndexFeature(OdiColumn column, MIRAttribute attribute)
    {
        if (   attribute.getClassifier() == null 
            || !(attribute.getClassifier() instanceof MIRClass))
            return;
        
        MIRClass objClass = (MIRClass) attribute.getClassifier();
        
        @SuppressWarnings( "unchecked" )
        Collection<OdiKey> dsKeys = (Collection<OdiKey>) (Collection) column.getDataStore().getKeys();       
        for(OdiKey key : dsKeys)
        {
            if (key.getKeyType() != OdiKey.KeyType.INDEX)
                continue;
            
            String indexName = key.getName();
            if(indexName==null || indexName.length() == 0){
                // An unnamed index gets a name built from its columns, so columns A and B give
                // "IDX__A_B" (the prefix already ends with an underscore). The same name is
                // produced on each column's call, which is how they share one index.
                indexName = "IDX_"; 
                
                for( OdiColumn col: (List<OdiColumn>) (List) key.getColumns()){
                    indexName += "_" + col.getName();
                }
            }
                        
            for( OdiColumn keyColumn: (List<OdiColumn>) (List) key.getColumns()){
                if (!keyColumn.equals(column))
                    continue;
                // Looked up inside the loop so that the second and later columns of an index reuse
                // the index created for the first.
                MIRIndex mirIndex = objClass.getIndex(indexName);
                if (mirIndex == null)
                {
                    mirIndex = new MIRIndex();
                    mirIndex.setName(indexName);
                    objClass.addIndex(mirIndex);
                }

                MIRIndexMember mirIndexMember = new  MIRIndexMember();
                mirIndexMember.addIndex(mirIndex);
                String direction = "_ASC";
                // Every member is written as ascending; the direction suffix in the name matches
                // this.
                mirIndexMember.setSortOrder((byte)1 );//for ASC: 1 or DESC:  0
                mirIndexMember.setPosition(attribute.getPosition());
                
                // For example, an attribute AMOUNT at position 3 gives the member name
                // "3_AMOUNT_ASC".
                String memberName = mirIndexMember.getPosition() + "_" + attribute.getName() + direction;
                mirIndexMember.setName(memberName);
                mirIndexMember.addAttribute(attribute);
            }
        }
    }
    
    /**
     * When the store model cannot be resolved, it only logs a debug message and goes on with null
     * content. The logical schema import still runs with that null content, and null is returned.
     */
    public MIRContent createModel(OdiModel odiModel)
    {            
        MIRDataTypeConverter typeConverter = getTypeConverter(odiModel);
        
        MIRContent modelContent = null;
        MIRStoreModel model = getModel(odiModel, typeConverter);
        if (model == null)
        {
            BridgeUtils.debugMsg("Can't get MIRStoreModel for OdiModel " + odiModel.getName());
        }
        else
        {
            modelContent = model.getContent();
            model.getMetadataOrigin().setProfileId(ProfileIds.ORACLE_DATA_INTEGRATOR__MODEL);
        }      
        
        importLogicalSchema(odiModel, modelContent);
        
        return modelContent;
    }
    

    /**
     * Expects the model to have both a technology and a logical schema, since both are
     * dereferenced directly. The technology id is passed on as a string.
     */
    protected void importLogicalSchema(OdiModel odiModel, MIRContent content) {
        OdiLogicalSchema logicalSchema = odiModel.getLogicalSchema();
        OdiTechnology   tech = odiModel.getTechnology();            
        getDirectoryProcessor().importLogicalSchema( 
            tech.getName(), tech.getTechnologyId().toString(), logicalSchema.getName(), content);
    }

    
    /**
     * System tables are not imported at all. The type converter is derived again from the model on
     * each call.
     */
    public void importModelDataStore( MIRStoreModel storeModel, OdiModel odiModel,
            String schemaName, OdiDataStore datastore) {        
        if ( datastore.getDataStoreType() == OdiDataStore.DataStoreType.SYSTEM_TABLE ){
            return;
        }
        
        MIRDataTypeConverter typeConverter = getTypeConverter(odiModel);        
        List<OdiColumn>     odiColumns = getDataStoreColumns( datastore );       
        
        importDataStoreColumns(datastore, odiColumns, storeModel, schemaName, typeConverter);
             
    }
    
    
    /**
     * Returns the base datastore's columns for a shortcut, and null when the shortcut base cannot
     * be resolved.
     */
    private List<OdiColumn> getDataStoreColumns( OdiDataStore odiDatastore ) {
        List<OdiColumn> odiColumns = null;
        if (odiDatastore.isShortcut()) {                    
            OdiDataStore baseDS = odiDatastore.getShortcutBaseObject();
            
            if (baseDS != null)
                odiColumns = baseDS.getColumns();
        } else {
            odiColumns = odiDatastore.getColumns();
        }   
        return odiColumns;
    }

    /**
     * Expects a non-null column list. The classifier must exist and its columns must be imported
     * before keys and indexes are attached, because features are looked up by column name
     * afterwards. Columns without a feature are skipped.
     */
    protected void importDataStoreColumns( OdiDataStore odiDatastore, List<OdiColumn>     odiColumns,
            MIRStoreModel storeModel, String schemaName, MIRDataTypeConverter typeConverter ) {        
        MIRClassifier classifier = getClassifier(schemaName, storeModel, odiDatastore);
              
        ColumnProcessor.importColumns( classifier, odiColumns.toArray(), typeConverter, storeModel);
        
        MIRFeature feature;
        
        for( OdiColumn column: odiColumns){
            feature = classifier.getFeature(column.getName());
            if (feature == null)
                continue;
            
            // SQL view classifiers get no keys or indexes.
            if (classifier instanceof MIRSQLViewEntity)
            {
                continue;
            }
            
            // Only TABLE datastores get primary, alternate and index keys.
            if (odiDatastore.getDataStoreType() == OdiDataStore.DataStoreType.TABLE){
                addPrimaryKeyFeature(column, feature);
                addIndexFeature(column, (MIRAttribute) feature);
            }else if (odiDatastore.getDataStoreType() == OdiDataStore.DataStoreType.VIEW){
                // keys of views are not imported
               if (column.getTable().getKeys().size() > 0)
               {
               }
            }
        }
    }
    
    
    /**
     * Accepts a reference only when the primary table has a primary key, the reference has exactly
     * as many column pairs as that key, and every pair points at a column of that key. For
     * example, a two-column key with a one-column reference fails the size check. That failure
     * writes both a debug message and a log entry.
     */
    public static boolean validateOdiReference( OdiDataStore fkTable, OdiDataStore pkTable,
            Collection<ReferenceColumn> references, OdiReference reference) {

        OdiKey primaryKey = pkTable.getPrimaryKey();
        if (primaryKey == null)
            return false;
        
        List pkColumns = primaryKey.getColumns();

        if (pkColumns.size() != references.size())
        {
            BridgeUtils.debugMsg(MBI_ODI.DBG_CANT_ADD_DIFF_SZ_FK_PK.getMessage(fkTable.getName(), reference.getName(), pkTable.getName(),
                    fkTable.getModel().getName()));
            
            MBI_ODI.DBG_CANT_ADD_DIFF_SZ_FK_PK.log(fkTable.getName(), 
                    reference.getName(), 
                    pkTable.getName(),
                    fkTable.getModel().getName());
            
            return false;
        }

        for (ReferenceColumn column : references)
        {
           if (!pkColumns.contains( column.getPrimaryKeyColumn()))
                   return false;
                   
        }
        return true;
    }
    
    /**
     * Each column pair adds its foreign key attribute to one MIRForeignKey on the child class,
     * which targets the parent class's primary candidate key. A pair is skipped when either
     * attribute is not found or the parent has no primary candidate key.
     */
    public void importForeignKey(String odiFkName, OdiDataStore odiFkTable,
            OdiDataStore odiPkTable, MIRStoreModel storeModel, ArrayList<ForeignKey.Entry> pairs) {
        
        MIRClassifier fkClassifier = searchClassifier(storeModel, odiFkTable.getDataStoreId().toString());
        if (fkClassifier == null || !(fkClassifier instanceof MIRClass))
        {
            BridgeUtils.debugMsg(MBI_ODI.DBG_CANT_MAKE_FK_NONCLASS.getMessage(odiFkName, odiFkTable.getName()));
            return;
        }
        
        MIRClass fkClass = (MIRClass)fkClassifier;
        
        MIRClassifier pkClassifier = searchClassifier(storeModel, odiPkTable.getDataStoreId().toString());
        if (pkClassifier == null || !(pkClassifier instanceof MIRClass))
        {
            BridgeUtils.debugMsg(MBI_ODI.DBG_CANT_MAKE_FK_NONCLASS.getMessage(odiFkName, odiPkTable.getName()));
            return;
        }
        
        MIRClass pkClass = (MIRClass)pkClassifier;
        
        MIRAssociation association = null;
        MIRForeignKey fk;
        MIRAttribute fkAtt;
        MIRAttribute pkAtt;
        for(ForeignKey.Entry pair: pairs ){
            fkAtt = (MIRAttribute)fkClass.getFeature(pair.getFKColumnName());
            pkAtt = (MIRAttribute)pkClass.getFeature(pair.getPKColumnName());
            
            if (fkAtt == null || pkAtt == null)
            {
                BridgeUtils.debugMsg("Foreign key '" + odiFkName + "' importing problem: foreign key attribute or primary key attribute not found.");
                continue;
            }
            MIRCandidateKey ck = pkClass.getPrimaryCandidateKey();
            if (ck == null)
                continue;
            
            // An empty name is generated from the first usable pair, for example
            // "FK_EMP@DNO_DEPT@DNO". Because the parameter is reassigned, later pairs reuse that
            // name and join the same key.
            if (odiFkName        == null 
             || odiFkName.length() == 0 )
            {
                odiFkName = "FK_" +   fkClass.getName() + "@" + fkAtt.getName()
                                + "_" + pkClass.getName() + "@" + pkAtt.getName();
            }
             
            fk = null;
            // An existing foreign key is reused only if it has the same name and the same
            // candidate key, so repeated pairs or calls add to it instead of duplicating it.
            Iterator fkIt = fkClass.getKeyIterator();
            while (fkIt.hasNext())
            {
                MIRKey key = (MIRKey) fkIt.next();
                    if (   key.getElementType() ==MIRElementType.FOREIGN_KEY // element type of a foreign key
                        && ((MIRForeignKey)key).getCandidateKey() == ck
                        && key.getName().equals(odiFkName)
                    ) 
                {
                    fk = ((MIRForeignKey)key);
                    break;
                }
            }
            if (fk == null)
            {
                fk = new MIRForeignKey();
                fk.setName(odiFkName);
                fk.addCandidateKey(ck);
                fk.addAssociatedClass(fkClass);
            }
            fk.addAttribute(fkAtt);
           
            // A role name map is added only when the column names differ, linking the child
            // attribute to the parent attribute it refers to.
            if (!fkAtt.getName().equals(pkAtt.getName()))
            {
                String roleName = fkAtt.getName();
                MIRAssociationRoleNameMap nmap = new MIRAssociationRoleNameMap();
                nmap.setName(roleName);
                nmap.addDestinationAttribute(fkAtt);
                nmap.addSourceAttribute(pkAtt);
                fk.addAssociationRoleNameMap(nmap);
            }
            
            // Expects the parent class to sit in a MIRDesignPackage; the association is added
            // there under a unique name.
            MIRDesignPackage pk_parent = (MIRDesignPackage) pkClass.getParent();
            //start to make association
            if(fk.getAssociationRole()==null){    
                association =  new MIRAssociation(); 
                association.setAggregation(false);
                
                association.setName(odiFkName);

                pk_parent.addNamespaceElementUniqueName(association);
                
                MIRAssociationRole roleParent =  new MIRAssociationRole();
                roleParent.setName("Parent"); 
                //Is Source == true is the starting point of the association.
                roleParent.setSource(true); 
                roleParent.setMultiplicity("0..1");
                roleParent.addAssociation(association);
                roleParent.addAssociatedClass(pkClass);
    
                MIRAssociationRole roleChild =  new MIRAssociationRole();
                roleChild.setName("Child");  
                //Is Source == false is the ending point of the association.
                roleChild.setSource(false); 
                roleChild.setMultiplicity("0..*");
                roleChild.addAssociation(association);
                roleChild.addAssociatedClass(fkClass);
                
                // Only the child role is attached to the foreign key; the parent role is linked
                // through the association and the parent class.
                fk.addAssociationRole(roleChild);
            }
        }
    }

    /**
     * Looks up a classifier of the store model by the id it was created with, which is the
     * datastore id as a string.
     */
    @Override
    protected MIRClassifier searchClassifier(MIRStoreModel storeModel, String id) {
        return directoryProcessor.searchClassifier(storeModel, id);
    }

    public static String createName(AbstractOdiEntity odiEntity) {
        return odiEntity.getName();
    }    

    protected String getName(AbstractRepositoryEntity entity) {
        return createName((AbstractOdiEntity) entity);
    }

    /**
     * Only an OdiModel has a description here; any other entity gives null.
     */
    protected String getDescription(AbstractRepositoryEntity entity) {
        return entity instanceof OdiModel ? ((OdiModel) entity).getDescription() : null;
    }

    /**
     * Always reports the OdiModel type name, whatever entity is passed.
     */
    protected String getNativeType(AbstractRepositoryEntity entity) {
        return OdiModel.class.getSimpleName();
    }
    
    /**
     * Only OdiModel entities get content; others, and models without a parent folder, give null.
     * Content already recorded by the directory processor for the model is returned as is.
     * Otherwise new store content is initialized under the parent folder and registered, and the
     * value returned by the registration becomes its native id.
     */
    @Override
    protected MIRContent getContent(AbstractRepositoryEntity entity)
    {
        MIRStoreContent content = null;
        MIRFolder parent = null;
        
        if(entity instanceof OdiModel){
            parent = directoryProcessor.getModelParentFolder((OdiModel) entity);
            if(parent == null)
                return content;
       
            AbstractDirectoryProcessor.ImportedContentInfo cInfo = getDirectoryProcessor().getStoreModelContent((AbstractOdiEntity)entity);
            if (cInfo == null)
            {
                content = new MIRStoreContent();
                initContent(parent, content, entity);
                content.setNativeId(getDirectoryProcessor().registerDatastoreContent((AbstractOdiEntity)entity, content ));
            }
            else
            {
                content = cInfo.modelContent;
            }
        }
        return content;
    }

}
