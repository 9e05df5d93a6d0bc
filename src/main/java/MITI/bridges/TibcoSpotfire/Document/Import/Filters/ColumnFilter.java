/*
 * Base for filters tied to one data column. After the shared node parsing, it follows the
 * DataColumn child field down to that child's Value field and keeps the parsed object.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumn;
import MITI.bridges.dom.MIRDOMElement;

public class ColumnFilter extends FilterBase {
	private DataColumn dataColumn;
	public ColumnFilter() {
	}	
	@Override
	public void parse(MIRDOMElement pRootNode,DOMUtil pDOMUtil) {
		// Base parsing runs first, so node state is read before the column is looked up.
		super.parse(pRootNode,pDOMUtil);
		MIRDOMElement lDataColumnChildObject=pDOMUtil.getChildFieldObject(pRootNode,"DataColumn");
		// Either level may be absent; dataColumn then keeps its previous value, which is null for
		// a fresh instance.
		if (lDataColumnChildObject!=null){
			MIRDOMElement lDataColumnValueChildObject=pDOMUtil.getChildFieldObject(lDataColumnChildObject,"Value");
			if (lDataColumnValueChildObject!=null){
				// The cast throws ClassCastException if the Value child parses to anything but a
				// DataColumn.
				dataColumn=(DataColumn)pDOMUtil.parseObject(lDataColumnValueChildObject);
			}
		}
	}
	public DataColumn getDataColumn() {
		return dataColumn;
	}
	public void setDataColumn(DataColumn pDataColumn) {
		dataColumn = pDataColumn;
	}
	
}
