package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap;

import MITI.bridges.Talend.Import.ComponentConverters.GenericComponent;

/**
 * Calls an SAP BAPI function. It is converted as the generic components are: its input and output schemas become data sets, and output columns map from input columns of the same name.
 */
public class tSAPBapi extends GenericComponent {
}
