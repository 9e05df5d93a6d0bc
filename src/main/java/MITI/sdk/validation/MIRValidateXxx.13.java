package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPropertyElementTypeScope;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryFilter;
import MITI.sdk.MIRQueryGroupBy;
import MITI.sdk.MIRQueryJoin;
import MITI.sdk.MIRQueryLookup;
import MITI.sdk.MIRQueryNode;
import MITI.sdk.MIRQuerySort;
import MITI.sdk.MIRQuerySortItem;
import MITI.sdk.MIRQueryTable;

import java.util.Iterator;

/**
 * Each method validates one element type in the same order. First come the supertype's checks.
 * Semantic checks follow when VALID_SEMANTIC is set. The parent count is checked next, but only
 * when the element's type code is exactly this type. Owned children come next when VALID_RECURSIVE
 * is set. Last, each linked object's parent hierarchy is checked when VALID_ALL_LINKS is set. The
 * level code is a bit mask, so any mix of these steps can run. Results are combined with the
 * non-short-circuit &, so a failed check never skips the later ones and every problem is logged in
 * one pass.
 */
abstract class MIRValidateXxx extends MIRValidateXxxSemantic
{

    //------------------------------------------------------------------------------------------------
    // Class PropertyElementTypeScope
    //------------------------------------------------------------------------------------------------

    boolean validateMIRPropertyElementTypeScope(MIRPropertyElementTypeScope poElement, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        // An element already visited returns true here, so shared or cyclic references are checked
        // and logged only once; any failure was reported on the first visit. This guard must stay
        // ahead of all logging and recursion.
        if (hasBeenValidated(poElement))
            return true;

        // The supertype validator gets the same plParentMandatory flag, so its own parent rule is
        // judged the same way as the one below.
        boolean lbValid = validateMIRObject(poElement, poLevel, plParentMandatory);
        // Semantic rules run only when the VALID_SEMANTIC bit is set; their result is folded in
        // without cutting off the structural checks that follow.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRPropertyElementTypeScopeSemantic(poElement, poLevel);

        // The parent rule applies only when the element's own type code matches this class. An
        // element of a more specific type that passes through here from its own validator skips
        // this block.
        if (poElement.getElementType() == 69)
        {
            int liParentCount = poElement.getParentCount();
            // Zero parents is reported only when plParentMandatory is false. More than one parent
            // is reported whatever the flag. Exactly one parent passes.
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                // The root's name is added so the log shows which model the orphan was found in.
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 69), buildValidationName(poElement), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 69), buildValidationName(poElement));
            }
        }

        // Owned property types are validated in full, each with plParentMandatory false; an empty
        // iterator adds nothing.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            Iterator modelIter = null;
            for(modelIter = poElement.getPropertyTypeIterator(); modelIter.hasNext();)
            {
                MIRObject loObject = (MIRObject)modelIter.next();
                // Children are passed false, so a child with no parent is reported by the rule
                // above.
                lbValid = lbValid & validate(loObject, poLevel, false );
            }
        }

        // The linked model only has its parent chain checked, not a full validation; a null model
        // is skipped.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if( poElement.getModel( ) != null )
            {
                lbValid = lbValid & validateParentHierarchy(poElement.getModel( ));
            }
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class PropertyType
    //------------------------------------------------------------------------------------------------

    boolean validateMIRPropertyType(MIRPropertyType poPropertyType, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poPropertyType))
            return true;

        // This type builds on the model-object checks rather than the plain object checks.
        boolean lbValid = validateMIRModelObject(poPropertyType, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRPropertyTypeSemantic(poPropertyType, poLevel);

        if (poPropertyType.getElementType() == 70)
        {
            int liParentCount = poPropertyType.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 70), buildValidationName(poPropertyType), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 70), buildValidationName(poPropertyType));
            }
        }

        // Owned type values are validated in full; each one counts as a child here.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            Iterator modelIter = null;
            for(modelIter = poPropertyType.getTypeValueIterator(); modelIter.hasNext();)
            {
                MIRObject loObject = (MIRObject)modelIter.next();
                lbValid = lbValid & validate(loObject, poLevel, false);
            }
        }

        // Property values made from this type and the optional element type scope are only links.
        // Only their parent chains are checked, so a fault inside them is left to their own
        // validation.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            Iterator modelIter = null;
            for(modelIter = poPropertyType.getInstanciatedPropertyValueIterator(); modelIter.hasNext();)
            {
                MIRObject loObject = (MIRObject)modelIter.next();
                lbValid = lbValid & validateParentHierarchy(loObject);
            }
            if (poPropertyType.getPropertyElementTypeScope() != null)
                lbValid = lbValid & validateParentHierarchy(poPropertyType.getPropertyElementTypeScope());
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class PropertyValue
    //------------------------------------------------------------------------------------------------

    boolean validateMIRPropertyValue(MIRPropertyValue poPropertyValue, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poPropertyValue))
            return true;

        // Property values are checked as plain objects, then as this type.
        boolean lbValid = validateMIRObject(poPropertyValue, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRPropertyValueSemantic(poPropertyValue, poLevel);

        if (poPropertyValue.getElementType() == 71)
        {
            int liParentCount = poPropertyValue.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 71), buildValidationName(poPropertyValue), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 71), buildValidationName(poPropertyValue));
            }
        }

        // The owning element and the property type are both optional links; a null one is skipped,
        // and each non-null one gets only a parent-chain check.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (poPropertyValue.getElement() != null)
                lbValid = lbValid & validateParentHierarchy(poPropertyValue.getElement());
            if (poPropertyValue.getPropertyType() != null)
                lbValid = lbValid & validateParentHierarchy(poPropertyValue.getPropertyType());
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class QueryColumn
    //------------------------------------------------------------------------------------------------

    boolean validateMIRQueryColumn(MIRQueryColumn poQueryColumn, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poQueryColumn))
            return true;

        // Query columns reuse the transformation data attribute checks first.
        boolean lbValid = validateMIRTransformationDataAttribute(poQueryColumn, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRQueryColumnSemantic(poQueryColumn, poLevel);

        if (poQueryColumn.getElementType() == 242)
        {
            int liParentCount = poQueryColumn.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 242), buildValidationName(poQueryColumn), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 242), buildValidationName(poQueryColumn));
            }
        }

        // A query column owns nothing here, so it has no recursive step; its group-by and sort
        // items are links only.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (poQueryColumn.getQueryGroupBy( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryColumn.getQueryGroupBy());
            }
            {
                Iterator modelIter = null;
                for(modelIter = poQueryColumn.getQuerySortItemIterator(); modelIter.hasNext();)
                {
                    MIRObject loQuerySortItem = (MIRObject)modelIter.next();
                    lbValid = lbValid & validateParentHierarchy(loQuerySortItem);
                }
            }
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class QueryFilter
    //------------------------------------------------------------------------------------------------

    boolean validateMIRQueryFilter(MIRQueryFilter poQueryFilter, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poQueryFilter))
            return true;

        // Filters, joins and lookups all start from the feature checks.
        boolean lbValid = validateMIRFeature(poQueryFilter, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRQueryFilterSemantic(poQueryFilter, poLevel);

        if (poQueryFilter.getElementType() == 333)
        {
            int liParentCount = poQueryFilter.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 333), buildValidationName(poQueryFilter), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 333), buildValidationName(poQueryFilter));
            }
        }

        // The source table is the only link a filter has; a filter without one passes this step.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (poQueryFilter.getSourceQueryTable() != null)
                lbValid = lbValid & validateParentHierarchy(poQueryFilter.getSourceQueryTable());
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class QueryGroupBy
    //------------------------------------------------------------------------------------------------

    boolean validateMIRQueryGroupBy(MIRQueryGroupBy poQueryGroupBy, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poQueryGroupBy))
            return true;

        // Group-by is checked as a plain object before its own rules.
        boolean lbValid = validateMIRObject(poQueryGroupBy, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRQueryGroupBySemantic(poQueryGroupBy, poLevel);

        if (poQueryGroupBy.getElementType() == 340)
        {
            int liParentCount = poQueryGroupBy.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 340), buildValidationName(poQueryGroupBy), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 340), buildValidationName(poQueryGroupBy));
            }
        }

        // Its columns and owning table are links, not children, so they are not validated in full
        // from here.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            {
                Iterator modelIter = null;
                for(modelIter = poQueryGroupBy.getQueryColumnIterator(); modelIter.hasNext();)
                {
                    MIRObject loQueryColumn = (MIRObject)modelIter.next();
                    lbValid = lbValid & validateParentHierarchy(loQueryColumn);
                }
            }
            if (poQueryGroupBy.getQueryTable() != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryGroupBy.getQueryTable());
            }
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class QueryJoin
    //------------------------------------------------------------------------------------------------

    boolean validateMIRQueryJoin(MIRQueryJoin poQueryJoin, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        // A join links to up to seven related objects and owns none of them, so it has no
        // recursive step.
        if (hasBeenValidated(poQueryJoin))
            return true;

        boolean lbValid = validateMIRFeature(poQueryJoin, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRQueryJoinSemantic(poQueryJoin, poLevel);

        if (poQueryJoin.getElementType() == 334)
        {
            int liParentCount = poQueryJoin.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 334), buildValidationName(poQueryJoin), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 334), buildValidationName(poQueryJoin));
            }
        }

        // Each link end is optional and nulls are skipped. Because & does not short-circuit, every
        // non-null end is checked even after an earlier one fails.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (poQueryJoin.getLeftOfQueryJoin( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryJoin.getLeftOfQueryJoin( ));
            }
            if (poQueryJoin.getLeftQueryJoin( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryJoin.getLeftQueryJoin( ));
            }
            if (poQueryJoin.getLeftQueryTable( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryJoin.getLeftQueryTable( ));
            }
            if (poQueryJoin.getRightOfQueryJoin( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryJoin.getRightOfQueryJoin( ));
            }
            if (poQueryJoin.getRightQueryJoin( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryJoin.getRightQueryJoin( ));
            }
            if (poQueryJoin.getRightQueryTable( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryJoin.getRightQueryTable( ));
            }
            if (poQueryJoin.getTopOfSqlQuery( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryJoin.getTopOfSqlQuery( ));
            }
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class QueryLookup
    //------------------------------------------------------------------------------------------------

    boolean validateMIRQueryLookup(MIRQueryLookup poQueryLookup, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poQueryLookup))
            return true;

        // Lookups mirror filters: feature checks, then one optional source-table link.
        boolean lbValid = validateMIRFeature(poQueryLookup, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRQueryLookupSemantic(poQueryLookup, poLevel);

        if (poQueryLookup.getElementType() == 335)
        {
            int liParentCount = poQueryLookup.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 335), buildValidationName(poQueryLookup), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 335), buildValidationName(poQueryLookup));
            }
        }

        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (poQueryLookup.getSourceQueryTable() != null)
                lbValid = lbValid & validateParentHierarchy(poQueryLookup.getSourceQueryTable());
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class QueryNode
    //------------------------------------------------------------------------------------------------

    boolean validateMIRQueryNode(MIRQueryNode poQueryNode, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poQueryNode))
            return true;

        // Query nodes reuse the expression node checks before their own.
        boolean lbValid = validateMIRExpressionNode(poQueryNode, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRQueryNodeSemantic(poQueryNode, poLevel);

        if (poQueryNode.getElementType() == 339)
        {
            int liParentCount = poQueryNode.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 339), buildValidationName(poQueryNode), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 339), buildValidationName(poQueryNode));
            }
        }

        // The three sub-nodes are owned, so each non-null one gets a full validation with
        // plParentMandatory false. A query node has no link step.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            if (poQueryNode.getClassifierElementNode( ) != null)
            {
                lbValid = lbValid & validate(poQueryNode.getClassifierElementNode( ), poLevel, false);
            }
            if (poQueryNode.getFeatureDelimiterNode( ) != null)
            {
                lbValid = lbValid & validate(poQueryNode.getFeatureDelimiterNode( ), poLevel, false);
            }
            if (poQueryNode.getQueryStatementNode( ) != null)
            {
                lbValid = lbValid & validate(poQueryNode.getQueryStatementNode( ), poLevel, false);
            }
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class QuerySort
    //------------------------------------------------------------------------------------------------

    boolean validateMIRQuerySort(MIRQuerySort poQuerySort, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poQuerySort))
            return true;

        // A sort is checked as a plain object before its own rules.
        boolean lbValid = validateMIRObject(poQuerySort, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRQuerySortSemantic(poQuerySort, poLevel);

        if (poQuerySort.getElementType() == 341)
        {
            int liParentCount = poQuerySort.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 341), buildValidationName(poQuerySort), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 341), buildValidationName(poQuerySort));
            }
        }

        // Sort items belong to the sort and are validated in full; the column each item refers to
        // is reached only as a link from the item.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            Iterator modelIter = null;
            for(modelIter = poQuerySort.getQuerySortItemIterator(); modelIter.hasNext();)
            {
                MIRObject loObject = (MIRObject)modelIter.next();
                lbValid = lbValid & validate(loObject, poLevel, false );
            }
        }

        // The owning table is a link, so only its parent chain is checked.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if( poQuerySort.getQueryTable( ) != null )
            {
                lbValid = lbValid & validateParentHierarchy(poQuerySort.getQueryTable( ));
            }
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class QuerySortItem
    //------------------------------------------------------------------------------------------------

    boolean validateMIRQuerySortItem(MIRQuerySortItem poQuerySortItem, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poQuerySortItem))
            return true;

        // Sort items start from the element checks, not the plain object checks.
        boolean lbValid = validateMIRElement(poQuerySortItem, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRQuerySortItemSemantic(poQuerySortItem, poLevel);

        if (poQuerySortItem.getElementType() == 336)
        {
            int liParentCount = poQuerySortItem.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 336), buildValidationName(poQuerySortItem), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 336), buildValidationName(poQuerySortItem));
            }
        }

        // The column and the owning sort are both links; either may be null and is then skipped.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (poQuerySortItem.getQueryColumn( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQuerySortItem.getQueryColumn( ));
            }
            if (poQuerySortItem.getQuerySort( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQuerySortItem.getQuerySort( ));
            }
        }

        return lbValid;
    }

    //------------------------------------------------------------------------------------------------
    // Class QueryTable
    //------------------------------------------------------------------------------------------------

    boolean validateMIRQueryTable(MIRQueryTable poQueryTable, MIRValidationLevel.Enum poLevel, boolean plParentMandatory) throws MIRException
    {
        if (hasBeenValidated(poQueryTable))
            return true;

        // Query tables reuse the transformation data set checks first.
        boolean lbValid = validateMIRTransformationDataSet(poQueryTable, poLevel, plParentMandatory);
        if ((poLevel.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
            lbValid = lbValid & validateMIRQueryTableSemantic(poQueryTable, poLevel);

        if (poQueryTable.getElementType() == 243)
        {
            int liParentCount = poQueryTable.getParentCount();
            if ((liParentCount == 0) && !plParentMandatory)
            {
                lbValid = false;
                MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 243), buildValidationName(poQueryTable), buildValidationName(getRoot()));
            }
            else if (liParentCount > 1)
            {
                lbValid = false;
                MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 243), buildValidationName(poQueryTable));
            }
        }

        // The flat file descriptor, group-by and sort are owned by the table; each non-null one is
        // validated in full as a child.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
        {
            if (poQueryTable.getFlatFileDescriptor( ) != null)
            {
                lbValid = lbValid & validate(poQueryTable.getFlatFileDescriptor( ), poLevel, false);
            }
            if (poQueryTable.getQueryGroupBy( ) != null)
            {
                lbValid = lbValid & validate(poQueryTable.getQueryGroupBy( ), poLevel, false);
            }
            if (poQueryTable.getQuerySort( ) != null)
            {
                lbValid = lbValid & validate(poQueryTable.getQuerySort( ), poLevel, false);
            }
        }

        // The calling query, both join sides, the filter and the lookup only refer to this table.
        // Each non-null one gets a parent-chain check and is never recursed into from here.
        if ((poLevel.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
        {
            if (poQueryTable.getCalledBySqlQuery( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryTable.getCalledBySqlQuery( ));
            }
            if (poQueryTable.getLeftOfQueryJoin( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryTable.getLeftOfQueryJoin( ));
            }
            if (poQueryTable.getRightOfQueryJoin( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryTable.getRightOfQueryJoin( ));
            }
            if (poQueryTable.getSourceOfQueryFilter( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryTable.getSourceOfQueryFilter( ));
            }
            if (poQueryTable.getSourceOfQueryLookup( ) != null)
            {
                lbValid = lbValid & validateParentHierarchy(poQueryTable.getSourceOfQueryLookup( ));
            }
        }

        // True only if every check that ran passed; a level with no bits set still runs the
        // supertype, type-code and parent-count checks.
        return lbValid;
    }

}
