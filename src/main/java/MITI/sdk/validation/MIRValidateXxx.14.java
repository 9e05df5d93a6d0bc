package MITI.sdk.validation;

import MITI.MIRException;
import MITI.messages.MIR.MVLD;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRQueryUnion;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRRealization;
import MITI.sdk.MIRRelationship;
import MITI.sdk.MIRRelationshipProjection;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportAttribute;
import MITI.sdk.MIRReportAxis;
import MITI.sdk.MIRReportBlock;
import MITI.sdk.MIRReportChart;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRReportList;
import MITI.sdk.MIRReportMatrix;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRReportPageBody;
import MITI.sdk.MIRReportPageFooter;

import java.util.Iterator;

/**
 * Abstract parent class for the validation of MIR element types.
 */
abstract class MIRValidateXxx extends MIRValidateXxxSemantic
{

	/**Validates an MIRQueryUnion instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRQueryUnion(MIRQueryUnion object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		// Objects already reported as validated return true with no checks and no log entries.
		// Each object's failures are therefore logged at most once, and a second visit through
		// recursion or a link adds nothing to the caller's result.
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// Base-type checks run first. The non-short-circuit &= evaluates every later check even
		// after a failure, so one pass logs all problems instead of stopping at the first.
		returnVal &= validateMIRFeature(object, level, setValidated);
		// The level is a bit set. Semantic checks run only when the VALID_SEMANTIC bit is present,
		// independent of the recursive and link bits.
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRQueryUnionSemantic(object, level);
		// The parent-count rule applies only when the object is exactly this element type. A
		// subtype's validator calls this method as its base step and then checks with its own type
		// code, so no object is judged against two codes. The code in this test and the one in
		// both log calls must stay the same.
		if (object.getElementType() == 337)
		{
			int parentCount = object.getParentCount();
			// Exactly one parent is required. Zero parents is accepted only when setValidated is
			// true. For example, parentCount 0 with setValidated false fails and logs the root's
			// name for context.
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 337), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				// More than one parent fails whatever setValidated says.
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 337), buildValidationName(object));
			}
		}
		// Linked objects go through validateParentHierarchy, which receives neither the level nor
		// setValidated. A null link is treated as absent and skipped.
		if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			if (object.getLeftOfQueryUnion() != null)
				returnVal &= validateParentHierarchy(object.getLeftOfQueryUnion());
			if (object.getLeftQueryUnion() != null)
				returnVal &= validateParentHierarchy(object.getLeftQueryUnion());
			if (object.getLeftSqlQuery() != null)
				returnVal &= validateParentHierarchy(object.getLeftSqlQuery());
			if (object.getRightOfQueryUnion() != null)
				returnVal &= validateParentHierarchy(object.getRightOfQueryUnion());
			if (object.getRightQueryUnion() != null)
				returnVal &= validateParentHierarchy(object.getRightQueryUnion());
			if (object.getRightSqlQuery() != null)
				returnVal &= validateParentHierarchy(object.getRightSqlQuery());
			if (object.getTopOfSqlQuery() != null)
				returnVal &= validateParentHierarchy(object.getTopOfSqlQuery());
		}
		// True only if every check that ran passed. Categories whose level bit is not set count as
		// passed.
		return returnVal;
	}

	/**Validates an MIRReaderTransformation instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReaderTransformation(MIRReaderTransformation object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// The base step for this type is validateMIRConnectedTransformation.
		returnVal &= validateMIRConnectedTransformation(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReaderTransformationSemantic(object, level);
		if (object.getElementType() == 251)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 251), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 251), buildValidationName(object));
			}
		}
		// Only owned content is followed under VALID_RECURSIVE. The output data set is validated
		// with setValidated false, so it must itself have exactly one parent.
		if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
		{
			if (object.getOutputTransformationDataSet() != null)
				returnVal &= validate(object.getOutputTransformationDataSet(), level, false);
		}
		return returnVal;
	}

	/**Validates an MIRRealization instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRRealization(MIRRealization object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// validateMIRRelationship does no parent-count check of its own, so the check below is the
		// only one a realization gets.
		returnVal &= validateMIRRelationship(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRRealizationSemantic(object, level);
		if (object.getElementType() == 41)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 41), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 41), buildValidationName(object));
			}
		}
		// Both ends are optional links. A null end is skipped rather than reported.
		if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			if (object.getRealizationClass() != null)
				returnVal &= validateParentHierarchy(object.getRealizationClass());
			if (object.getSpecificationClass() != null)
				returnVal &= validateParentHierarchy(object.getSpecificationClass());
		}
		return returnVal;
	}

	/**Validates an MIRRelationship instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRRelationship(MIRRelationship object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// There is no parent-count check at this level. Types built on this method, such as
		// realization, enforce it with their own type codes.
		returnVal &= validateMIRModelElement(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRRelationshipSemantic(object, level);
		return returnVal;
	}

	/**Validates an MIRRelationshipProjection instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRRelationshipProjection(MIRRelationshipProjection object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		returnVal &= validateMIRPresentationElement(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRRelationshipProjectionSemantic(object, level);
		if (object.getElementType() == 63)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 63), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 63), buildValidationName(object));
			}
		}
		return returnVal;
	}

	/**Validates an MIRReport instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReport(MIRReport object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// The base step is validateMIRModelElement. The parent check and recursion below are
		// specific to reports.
		returnVal &= validateMIRModelElement(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportSemantic(object, level);
		if (object.getElementType() == 119)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 119), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 119), buildValidationName(object));
			}
		}
		// Classifiers are validated before report items, which fixes the order of log entries.
		// Every child gets setValidated false, so each must have exactly one parent.
		if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
		{
			// The iterator and element variables are reused for both child collections.
			Iterator childIter = null;
			MIRObject childref = null;
			childIter = object.getClassifierIterator();
			while (childIter.hasNext())
			{
				childref = (MIRObject) childIter.next();
				returnVal &= validate(childref, level, false);
			}
			childIter = object.getReportItemIterator();
			while (childIter.hasNext())
			{
				childref = (MIRObject) childIter.next();
				returnVal &= validate(childref, level, false);
			}
		}
		return returnVal;
	}

	/**Validates an MIRReportAttribute instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportAttribute(MIRReportAttribute object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		returnVal &= validateMIRStructuralFeature(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportAttributeSemantic(object, level);
		if (object.getElementType() == 120)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 120), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 120), buildValidationName(object));
			}
		}
		return returnVal;
	}

	/**Validates an MIRReportAxis instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportAxis(MIRReportAxis object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// validateMIRReportItem already recurses into child items and checks links. This method
		// adds only the axis semantic check and the parent count.
		returnVal &= validateMIRReportItem(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportAxisSemantic(object, level);
		if (object.getElementType() == 147)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 147), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 147), buildValidationName(object));
			}
		}
		return returnVal;
	}

	/**Validates an MIRReportBlock instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportBlock(MIRReportBlock object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// A block gets no element-type parent check here. Chart, list and matrix add one for their
		// own type codes after calling this.
		returnVal &= validateMIRReportItem(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportBlockSemantic(object, level);
		// This returns whatever the report-item step and the optional semantic check produced.
		return returnVal;
	}

	/**Validates an MIRReportChart instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportChart(MIRReportChart object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// The base chain is block, then report item, and neither checks parent count. The check
		// below is the only one for a chart.
		returnVal &= validateMIRReportBlock(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportChartSemantic(object, level);
		if (object.getElementType() == 121)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 121), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 121), buildValidationName(object));
			}
		}
		return returnVal;
	}

	/**Validates an MIRReportDataSet instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportDataSet(MIRReportDataSet object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// The base step is the classifier validator. The check below adds the parent rule for a
		// report data set.
		returnVal &= validateMIRClassifier(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportDataSetSemantic(object, level);
		if (object.getElementType() == 122)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 122), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 122), buildValidationName(object));
			}
		}
		return returnVal;
	}

	/**Validates an MIRReportField instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportField(MIRReportField object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// Field builds on validateMIRReportItem and then adds its parent count and its feature
		// link.
		returnVal &= validateMIRReportItem(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportFieldSemantic(object, level);
		if (object.getElementType() == 123)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 123), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 123), buildValidationName(object));
			}
		}
		// The feature link is optional. When present, it is checked only when the VALID_ALL_LINKS
		// bit is set.
		if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			if (object.getFeature() != null)
				returnVal &= validateParentHierarchy(object.getFeature());
		}
		return returnVal;
	}

	/**Validates an MIRReportItem instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportItem(MIRReportItem object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// A report item gets no parent-count check here. Each concrete item type (axis, field,
		// page, page body, page footer, chart, list, matrix) adds one after calling this.
		returnVal &= validateMIRModelObject(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportItemSemantic(object, level);
		// Child items are validated fully with setValidated false, so each child must have exactly
		// one parent.
		if ((level.getCode() & MIRValidationLevel.VALID_RECURSIVE) != 0)
		{
			// The iterator and element variables are declared null and assigned just before use.
			Iterator childIter = null;
			MIRObject childref = null;
			childIter = object.getChildReportItemIterator();
			while (childIter.hasNext())
			{
				childref = (MIRObject) childIter.next();
				returnVal &= validate(childref, level, false);
			}
		}
		// Links are checked in both directions: items this one references and items that reference
		// it. Conditions, the parent item and the owning report are checked as well.
		if ((level.getCode() & MIRValidationLevel.VALID_ALL_LINKS) != 0)
		{
			Iterator linkedIter = null;
			MIRObject linkedobj = null;
			linkedIter = object.getConditionIterator();
			while (linkedIter.hasNext())
			{
				linkedobj = (MIRObject) linkedIter.next();
				returnVal &= validateParentHierarchy(linkedobj);
			}
			// The parent report item and the report are single optional links. Null is skipped,
			// not reported.
			if (object.getParentReportItem() != null)
				returnVal &= validateParentHierarchy(object.getParentReportItem());
			// Each object from the iterator is cast to MIRObject before being checked.
			linkedIter = object.getReferencedByReportItemIterator();
			while (linkedIter.hasNext())
			{
				linkedobj = (MIRObject) linkedIter.next();
				returnVal &= validateParentHierarchy(linkedobj);
			}
			linkedIter = object.getReferencedReportItemIterator();
			while (linkedIter.hasNext())
			{
				linkedobj = (MIRObject) linkedIter.next();
				returnVal &= validateParentHierarchy(linkedobj);
			}
			// The owning report is checked through validateParentHierarchy here, not fully
			// validated.
			if (object.getReport() != null)
				returnVal &= validateParentHierarchy(object.getReport());
		}
		return returnVal;
	}

	/**Validates an MIRReportList instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportList(MIRReportList object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// List builds on validateMIRReportBlock, which itself adds no parent rule.
		returnVal &= validateMIRReportBlock(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportListSemantic(object, level);
		if (object.getElementType() == 125)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 125), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 125), buildValidationName(object));
			}
		}
		return returnVal;
	}

	/**Validates an MIRReportMatrix instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportMatrix(MIRReportMatrix object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// Matrix builds on validateMIRReportBlock, which itself adds no parent rule.
		returnVal &= validateMIRReportBlock(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportMatrixSemantic(object, level);
		if (object.getElementType() == 126)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 126), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 126), buildValidationName(object));
			}
		}
		return returnVal;
	}

	/**Validates an MIRReportPage instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportPage(MIRReportPage object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// Page builds directly on validateMIRReportItem, so its child items and links are covered
		// there.
		returnVal &= validateMIRReportItem(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportPageSemantic(object, level);
		if (object.getElementType() == 127)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 127), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 127), buildValidationName(object));
			}
		}
		return returnVal;
	}

	/**Validates an MIRReportPageBody instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportPageBody(MIRReportPageBody object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// Page body builds directly on validateMIRReportItem, so its child items and links are
		// covered there.
		returnVal &= validateMIRReportItem(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportPageBodySemantic(object, level);
		if (object.getElementType() == 128)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 128), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 128), buildValidationName(object));
			}
		}
		return returnVal;
	}

	/**Validates an MIRReportPageFooter instance.
	 * @param object reference to the MIR object
	 * @param level validation level
	 * @param setValidated when set, a missing parent is not reported
	 * @throws MIRException on validation failure
	 * @return flag indicating the success or failure of this validation
	 */
	boolean validateMIRReportPageFooter(MIRReportPageFooter object, MIRValidationLevel.Enum level, boolean setValidated)
		throws MIRException
	{
		if (hasBeenValidated(object))
			return true;
		boolean returnVal = true;
		// Page footer builds directly on validateMIRReportItem, so its child items and links are
		// covered there.
		returnVal &= validateMIRReportItem(object, level, setValidated);
		if ((level.getCode() & MIRValidationLevel.VALID_SEMANTIC) != 0)
			returnVal &= validateMIRReportPageFooterSemantic(object, level);
		if (object.getElementType() == 129)
		{
			int parentCount = object.getParentCount();
			if (parentCount == 0 && !setValidated)
			{
				returnVal = false;
				MVLD.VALID_MISSING_PARENT.log(MIRElementType.getName((short) 129), buildValidationName(object), buildValidationName(this.getRoot()));
			}
			else if (parentCount > 1)
			{
				returnVal = false;
				MVLD.VALID_TOO_MANY_PARENTS.log(MIRElementType.getName((short) 129), buildValidationName(object));
			}
		}
		return returnVal;
	}

}
