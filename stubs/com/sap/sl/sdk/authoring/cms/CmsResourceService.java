/*
 * Stand-in for the semantic layer SDK of the BusinessObjects Information Design Tool
 * (com.sap.sl.sdk, sl_sdk.jar), which no registry serves: retrieves a universe of the repository
 * into a local folder. The repository is asked, through the session of the CmsSessionService
 * (the BusinessObjects Enterprise SDK stand-in), for the object of kind DSL.Universe of that id
 * (SI_ID, or SI_CUID when it is not a number), whose property SI_FILES holds the universe's file.
 */
package com.sap.sl.sdk.authoring.cms;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.properties.IProperty;
import com.sap.sl.sdk.framework.SlException;
import com.sap.sl.sdk.framework.cms.CmsSessionService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CmsResourceService
{
	private final CmsSessionService sessionService;

	public CmsResourceService(CmsSessionService sessionService)
	{
		this.sessionService = sessionService;
	}

	/**
	 * The path of the universe's local copy.
	 */
	public String retrieveUniverse(String universeId, String localFolderPath, boolean secured)
	{
		// The secured flag is never read, so every copy is an ordinary file. In the SDK, this flag
		// decides whether the retrieved universe stays secured.
		try
		{
			IInfoStore infoStore = (IInfoStore) sessionService.getSession().getService("InfoStore");
			String condition = universeId.matches("\\d+") ? "SI_ID=" + universeId : "SI_CUID='" + universeId.replace("'", "''") + "'";
			IInfoObjects universes = infoStore.query("Select SI_ID, SI_NAME, SI_FILES From CI_APPOBJECTS Where " + condition + " And SI_KIND='DSL.Universe'");
			if (universes.isEmpty())
				throw new IllegalArgumentException("no universe " + universeId);
			IInfoObject universe = (IInfoObject) universes.get(0);
			IProperty files = universe.properties().getProperty("SI_FILES");
			File local = new File(localFolderPath, universe.getTitle() + ".unx");
			Files.writeString(local.toPath(), files == null ? "" : files.getValue().toString(), StandardCharsets.UTF_8);
			return local.getPath();
		}
		catch (Exception e)
		{
			throw new SlException("Cannot retrieve the universe " + universeId + ": " + e.getMessage(), e);
		}
	}
}
