/*
 * Carries the installation setup, OEM token and validation level into a bridge call. It shortcuts
 * the home and java folders to the setup, and its values are never changed after construction.
 */
package MITI.bridges.javabridgeinterface;

import MITI.bridges.mimb.MIRSetup;
import MITI.sdk.validation.MIRValidationLevel;

import java.io.File;

/**
 * What a bridge run gets from the program: the installation (home, java and temporary folders),
 * the OEM token and the validation level the imported model is checked at.
 */
public class BridgeEnvironment
{
	private MIRSetup setup;
	private String oemToken;
	private MIRValidationLevel.Enum validationLevel;

	public BridgeEnvironment(MIRSetup setup, String oemToken, MIRValidationLevel.Enum validationLevel)
	{
		this.setup = setup;
		this.oemToken = oemToken;
		this.validationLevel = validationLevel;
	}

	public MIRSetup getSetup() { return setup; }
	public String getOemToken() { return oemToken; }
	public MIRValidationLevel.Enum getValidationLevel() { return validationLevel; }
	/**
	 * Both folder getters ask the setup each time, so a null setup makes them throw.
	 */
	public File getHomeDirectory() { return setup.getHomeDirectory(); }
	public File getJavaDirectory() { return setup.getJavaDirectory(); }
}
