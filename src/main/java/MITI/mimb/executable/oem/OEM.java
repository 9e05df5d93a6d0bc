/*
 * Maps a caller id, taken from the environment or given directly, to an OEMCode; isDebugOem and
 * isInternalMimb read the environment again on each call.
 */
package MITI.mimb.executable.oem;

/**
 * The OEM code a run is made for, from the environment variable MIR_OEM_CODE (NOT_OEM when it is
 * not set).
 */
public class OEM
{
	public static final String ENV_MIR_OEM_CODE = "MIR_OEM_CODE";

	public static OEMCode getEnvOemCode()
	{
		return getOemCode(System.getenv(ENV_MIR_OEM_CODE));
	}

	/**
	 * @return the code of that caller id (in any case), NOT_OEM for none or an unknown one
	 */
	public static OEMCode getOemCode(String callerId)
	{
		if(callerId != null)
		{
			for(OEMCode code : OEMCode.values())
			{
				// The id is trimmed and compared ignoring case, so " debug " gives DEBUG; a blank
				// id matches NOT_OEM, whose caller id is empty.
				if(code.getCallerId().equalsIgnoreCase(callerId.trim()))
					return code;
			}
		}
		return OEMCode.NOT_OEM;
	}

	public static boolean isDebugOem()
	{
		return getEnvOemCode() == OEMCode.DEBUG;
	}

	public static boolean isInternalMimb()
	{
		return getEnvOemCode() == OEMCode.INTERNAL_MIMB;
	}

	/**
	 * @return the token that tells the bridge host which partner a request comes from
	 */
	public static String getOemToken(OEMCode oemCode)
	{
		// A null code gives "", the same token as NOT_OEM.
		return oemCode == null ? "" : oemCode.getCallerId();
	}
}
