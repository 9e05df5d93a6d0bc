/*
 * Numbers the partners a licence package may be sold through; there is no lookup here from a
 * number back to a constant.
 */
package MITI.license.info;

/**
 * The partner a licence package is sold through; NONE for the standard packages.
 */
public enum OEMCode
{
	NONE(0), CA(1), TALEND(2), ORACLE(3);

	private int id;

	private OEMCode(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
