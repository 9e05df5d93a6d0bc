/*
 * Generates the script section that restores one version: its attribute list, then its published
 * flag, optional links, post scripts, attachments and archive call, all guarded by a null check on
 * the version's script variable. The constructor looks up the version's content id, which later
 * names document attachment folders and is added to the required objects. Attachments of the
 * version, and of the version behind each context that has a parent, are restored into per-object
 * folders and registered by generated addAttachment calls. Two collections held per instance stop
 * any attachment from being emitted twice and any helper variable from being declared twice.
 */
package MITI.server.rhino.generator.common;

import MITI.sdk.MIRAttributeType;
import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.LinkedObject;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.repository.ContextInfo;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * This class contains the common script generation functionality of all versions.
 * 
 */
public abstract class VersionGenerator extends ScriptGenerator {

	/** the identifier of the content of this version. */
	private ObjectIdentifier contentId = null;
	
	/** Used to preserve model versions identifiers referenced inside content. */
	private TreeMap<Integer/*model id in the model container*/, Integer /* content id in the merged model*/> modelToContentMap = new TreeMap<>();

	/**
	 * Attachment object ids already emitted, shared by every processAttachments call, so an
	 * attachment reachable from the version and from a context is written once.
	 */
	private TreeSet<ObjectIdentifier> processeAttachemntIds = new TreeSet<ObjectIdentifier>();
	
	/**
	 * Creates new instance of VersionGenerator.
	 * 
	 * @param factory the factory that is managing this generator.
	 * @param version the version object that is associated with this script generator.
	 * @throws ServiceException describes a service error.
	 * @throws AuthorizationException user hasn't the permission for this operation.
	 * @throws AuthenticationException user credentials are invalid.
	 */
	public VersionGenerator(ScriptGeneratorFactory factory, Entity version) throws AuthenticationException, 
			AuthorizationException, ServiceException {
		super(factory, version);
		// Fetched once here and read afterwards by generateScript, processAttachments and
		// getRequiredObjects.
		contentId = factory.getServices().getRepository().getContentId(factory.getSession(), version.getId());
	}

	@Override
	public void generateScript(File attachmentsDir, PrintStream out) throws AuthenticationException, 
			AuthorizationException, ServiceException {

		generateVersionHarvestingScript(attachmentsDir, out);

		// Everything up to the closing brace runs in the script only when the version variable was
		// set, so no step below touches an unset variable.
		out.println("if(" + getObjectIdVariableName() +  " != null) {");

		
		//set default version.
		ObjectIdentifier defaultId = getFactory().getServices().getRepository().getDefaultVersion(
				getFactory().getSession(), contentId);
		
		// Only the version equal to the repository's default version for this content is marked as
		// published.
		if (getObjectId().equals(defaultId)) {
			out.println("    setPublishedVersion(" + getObjectIdVariableName()  + ");");
		}

		//optional links
		for (LinkScriptGenerator linkGenerator : getOptionalLinks()) {
			linkGenerator.generateLink(out);
		}		
		for (PostScriptGenerator  scriptGenerator: getPostScripts()) {
			scriptGenerator.generate(out);
		}
		
		//process all attached files.
		processAttachments(getObjectId(), getObjectIdVariableName(), false, attachmentsDir, out);

		// Contexts without a parent id are skipped; for the rest, attachments of the resolved
		// version are attached to a variable named id plus its object id, which
		// getMultiModelContentObjectId declares first.
		for (ContextInfo ctx : getFactory().getServices().getRepository().getContextInfo(getFactory().getSession(), getObjectId(), true)) {
			if (ctx.getParentId() != null) {
				ObjectIdentifier versionId = getFactory().getServices().getRepository().getVersionId(
						getFactory().getSession(), ctx);
				
				processAttachments(versionId, "id" + versionId.getObjectId(), true, attachmentsDir, out);
			}
		}
				
		//archived flag
		if (getObject().getBooleanValue(new AttributeType(448))) {
			// Emitted last in the guarded block, after all attachments have been added to the
			// version.
			out.println("    archiveVersion(" + getObjectIdVariableName() + ");");
		}
		
		
		out.println("}");
	}

	
	/**
	 * Restores each not yet processed attachment of a model version to disk and writes script that
	 * adds it to the object named by objectIdVariableName. With mapToHelperVersion set, the helper
	 * variable for the model version is declared first. Links with identifier 1014 count as
	 * documents: their folder is named after the content id, and the generated call passes true as
	 * its fourth argument.
	 */
	private void processAttachments(ObjectIdentifier modelVersionId, String objectIdVariableName, boolean mapToHelperVersion, 
			File attachmentsDir, PrintStream out) throws AuthenticationException, AuthorizationException, ServiceException {
		for (LinkedObject attachmentLink : getFactory().getServices().getRepository().listAttachments(
				getFactory().getSession(), modelVersionId)) {
			// The id is recorded before the path check below, so a rejected attachment is not
			// retried under another model version.
			if (!processeAttachemntIds.contains(attachmentLink.getObject())) {
				processeAttachemntIds.add(attachmentLink.getObject());

				if (mapToHelperVersion) {
					getMultiModelContentObjectId(modelVersionId, out);
				}
				boolean isDocument = attachmentLink.getLinkIdentifier().equals((short) 1014);
				// For attachment object id 42 the folder is the chosen object's variable name
				// followed by .42.attach, relative to the attachments directory.
				String attachmentDirRelativePath = getObjectIdVariableName(isDocument ? contentId : modelVersionId) 
						+ "." + attachmentLink.getObject().getObjectId() + ".attach";
				String attachmentDirPath = attachmentsDir.getAbsolutePath() + File.separator + 
						attachmentDirRelativePath;
				final String fileName = attachmentLink.getObject().getObjectName();
				// A null name, or one resolving outside the folder, skips the attachment without
				// writing any file or script.
				if (!isInsideDirectory(attachmentDirPath, fileName)) {
					continue;
				}
				// Creates the folder and any missing parents before the file is restored into it;
				// the result is not checked.
				new File(attachmentDirPath).mkdirs();
				getFactory().getServices().getRepository().restoreAttachment(getFactory().getSession(), 
						attachmentLink.getObject(), attachmentDirPath + File.separator + fileName);

				// The script names the file by relative path, and the attach variable declared
				// here is reused by setDescription below.
				out.println("    var attach" + attachmentLink.getObject().getObjectId() + " = addAttachment(\"" + escapeJavaScript(attachmentDirRelativePath) + "/" + escapeJavaScript(fileName)  + "\", "
						+ "\"" + escapeJavaScript(attachmentLink.getObject().getObjectName()) +  "\", " + objectIdVariableName
						+ ", "+ (isDocument ? "true" : "false") + ", true);");

				final String attachmentDescription = attachmentLink.getObject().getAttributeValueValue((short) 65);
				// A null or empty value of attribute 65 produces no setDescription line.
				if (attachmentDescription != null && attachmentDescription.length() > 0) {
					out.println("setDescription(\"" + escapeJavaScript(attachmentDescription)  + "\", attach" + attachmentLink.getObject().getObjectId() + ");");
				}
			}
		}
	}


	/**
	 * Accepts fileName only if, resolved against the normalized absolute dirPath, it lies strictly
	 * below it: with dir /a/b, x.txt gives /a/b/x.txt (accepted), ../c gives /a/c (rejected), and
	 * . gives /a/b itself (rejected). A null name or any runtime exception from path parsing
	 * yields false.
	 */
	private static boolean isInsideDirectory(String dirPath, String fileName) {
		if (fileName == null) {
			return false;
		}
		try {
			Path base = Paths.get(dirPath).toAbsolutePath().normalize();
			Path target = base.resolve(fileName).normalize();
			return target.startsWith(base) && !target.equals(base);
		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * Writes a script list named versionAttributes. Attributes of system type 14 are added by
	 * display name; others are added by their MIRAttributeType constant unless listed in
	 * NON_EXPORTABLE_ATTRIBUTES, except id 174, which is always added. An archived entry, true or
	 * false from attribute type 448, always ends the list.
	 */
	protected void generateVersionHarvestingScript(File attachmentsDir, PrintStream out) 
			throws AuthenticationException, AuthorizationException, ServiceException {
		
		out.println("var versionAttributes = new ArrayList();");
		for (Attribute attr : getObject().getAttributes())  {
			if (attr.getType().getSystemType() == 14) {
				out.println("versionAttributes.add(new AttributeValue(\"" + 
						escapeJavaScript(attr.getType().getDisplayName()) + "\", \"" + escapeJavaScript(attr.getValue()) +  "\"));");
			} else if (attr.getType().getId() == 174 ||
					!NON_EXPORTABLE_ATTRIBUTES.contains((short)attr.getType().getId())) {
				out.println("versionAttributes.add(new AttributeValue(MIRAttributeType." + MIRAttributeType.toCppString((short)attr.getType().getId()) + 
					", \"" + escapeJavaScript(attr.getValue()) + "\"));");
			}
		}
		if (getObject().getBooleanValue(new AttributeType(448))) {
			out.println("versionAttributes.add(new AttributeValue(MIRAttributeType.VERSION__ARCHIVED, \"true\"));");
		} else {
			out.println("versionAttributes.add(new AttributeValue(MIRAttributeType.VERSION__ARCHIVED, \"false\"));");
		}
	}

	/**
	 * @see MITI.server.rhino.generator.common.ScriptGenerator#getSupportedChildrenLinks()
	 */
	@Override
	protected short[] getSupportedChildrenLinks() {
		// Null rather than an empty array is returned for no supported child links.
		return null;
	}
	
	
	
	/**
	 * @see MITI.server.rhino.generator.common.ScriptGenerator#getRequiredObjects()
	 */
	@Override
	public Set<ObjectIdentifier> getRequiredObjects() throws AuthenticationException, 
			AuthorizationException, ServiceException {
		// The content id is added to the set the base method returned, so it is restored along
		// with the version.
		Set<ObjectIdentifier> result = super.getRequiredObjects();
		result.add(contentId);
		return result;
	}

	/**
	 * @return the contentId
	 */
	public ObjectIdentifier getContentId() {
		return contentId;
	}
	
	/**
	 * Returns the content object id inside this version for a model version, caching it by the
	 * model version's object id. The first successful lookup also writes a script line declaring
	 * id plus that object id from getRepresentedVersion, so each declaration appears once. With no
	 * internal content, null is returned, nothing is cached and the lookup repeats on the next
	 * call.
	 */
	protected Integer getMultiModelContentObjectId(ObjectIdentifier modelVersionID, PrintStream out) 
			throws AuthenticationException, AuthorizationException, ServiceException {
		Integer contentObjId = modelToContentMap.get(modelVersionID.getObjectId());
		if (contentObjId == null) {
			ObjectIdentifier internalContentId = getFactory().getServices().getRepository().getInternalContentId(
					getFactory().getSession(), modelVersionID, getObjectId());
			//a missing internal content is skipped.
			if (internalContentId != null) {
				contentObjId = internalContentId.getObjectId();
				modelToContentMap.put(modelVersionID.getObjectId(), contentObjId);
				out.println("var id" + modelVersionID.getObjectId() + " = getRepresentedVersion(new " + 
						"ObjectIdentifier(" + getObjectIdVariableName() + ".getObjectId(), " + internalContentId.getObjectId() + "));");
			}
		}
		return contentObjId;
	}
	
}
