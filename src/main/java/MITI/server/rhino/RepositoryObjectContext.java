/*
 * Implements object-context operations against the repository service taken from the
 * SessionContext, passing the session id on every call. Most methods make one repository call. ls
 * collects the entities reached through a fixed set of relationship types into a sorted set with
 * no duplicates. createFolder walks a slash-separated path one segment at a time. It reuses
 * existing intermediate folders and creates the rest, starting from Repository.ROOT for absolute
 * paths. link first reads the source object's links and skips the call when a matching link is
 * already present.
 */
package MITI.server.rhino;

import MITI.MIRException;
import MITI.messages.MIRRhino.RHNO;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.Relationship;
import MITI.server.services.common.mir.AttributeValue;
import MITI.server.services.common.mir.LinkedObject;
import MITI.server.services.common.mir.ObjectDefinition;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.repository.Repository;

import java.util.TreeSet;

/**
 * Represents context of Repository object.
 */
public class RepositoryObjectContext extends ObjectContext
{
	public RepositoryObjectContext(ObjectIdentifier objId)
	{
		super(objId);
	}

	@Override
	public ObjectIdentifier getRootObjectId()
	{
		return Repository.ROOT;
	}

	@Override
	public ObjectIdentifier[] ls(SessionContext ctx, ObjectIdentifier objId) throws AuthenticationException, AuthorizationException, ServiceException
	{
		// A TreeSet keeps the ids sorted by ObjectIdentifier's natural ordering and drops
		// duplicates, so an entity reached through several relationship types is listed once.
		TreeSet<ObjectIdentifier> list = new TreeSet<ObjectIdentifier>();
		// Only relationships of the six listed type codes are requested, and the id of each one's
		// entity is collected.
		Relationship[] relationships = ctx.getRepository().listMirRelationships(ctx.getSessionId(), objId,
				new int[]{890, 893, 894, 395, 595, 400}, null);
		for (Relationship relationship : relationships) 
		{
			list.add(relationship.getEntity().getId());
		}
		return list.toArray(new ObjectIdentifier[list.size()]);
	}

	@Override
	public ObjectIdentifier createFolder(SessionContext ctx, ObjectIdentifier parentId, String folderName) throws MIRException, AuthenticationException, AuthorizationException, LicenseException, ServiceException 
	{		
		// A null name is rejected before any repository call is made.
		if (folderName == null) {
			throw new IllegalArgumentException();
		}
	    String currentPath;
	    // determine source root folder as type of path
	    // absolute path vs relative path
	    if (folderName.startsWith("/"))
	    {
	    	// For an absolute path the leading slash is stripped and the walk starts at the
	    	// repository root, so '/a/b' continues as 'a/b' under Repository.ROOT whatever
	    	// parentId was passed in.
	    	currentPath = "/";
	        folderName = folderName.substring(1);
	        parentId = Repository.ROOT;
	    }
	    else
	    {
	    	// i.e. any relative path <folder1>/<folder.> will start 
	        // from the context current folder
	        currentPath = getPath(ctx, parentId);
	    }
	    
	    // make sure that currentPath ends with a slash (i.e. "/")
	    if (!currentPath.endsWith("/"))
	    {
	    	currentPath += "/";
	    }
	    
	    // Each pass handles one segment: for 'a/b/c' it takes 'a' with 'b/c' left, then 'b' with
	    // 'c' left, then 'c' with nothing left, and the loop ends.
	    while (folderName != null)
	    {
	    	// if there are more nested levels (e.g. 'folder1/folder2/folder3'), then
	        // assume there is one level at a time (i.e take folder1 first, then path/folder2)
	        int liNestedLevel = folderName.indexOf("/");
	        String newFolder = folderName;
	        if (liNestedLevel >= 0)
	        {
	        	newFolder = folderName.substring(0, liNestedLevel);
	            folderName = folderName.substring(liNestedLevel + 1);
	        }
	        else
	        {
	            // *NO* more nested (single) level.
	            folderName = null;
	        }

	        // reject folders with name '' (empty), '.' (dot) or '..'
	        if (0 == newFolder.length() || ".".equals(newFolder) || "..".equals(newFolder))
	        {
	        	// Segments are checked one at a time, so for 'a/b/..' the folders 'a' and 'b' are
	        	// found or created before this throws. A trailing or doubled slash gives an empty
	        	// segment and is rejected the same way.
	        	throw new IllegalArgumentException(RHNO.ERR_INVALID_FOLDER_NAME.getMessage(newFolder));
	        }

	        // no need to check if folder exists if deepest level
	        ObjectIdentifier foundId = null;
	        // Only intermediate segments are looked up by path through the current object context,
	        // and a match is reused as the next parent. The last segment is always created.
	        if (folderName != null)
	        {
	        	foundId = ctx.getObjectContext().getId(ctx, currentPath + "/" + newFolder);
	        }
	        if (foundId == null)
	        {
	        	// The new folder is created under the current parent, and its id becomes the
	        	// parent for the next segment.
	        	parentId = ctx.getRepository().create(ctx.getSessionId(), (short) 157, newFolder, null, parentId);
	        }
	        else
	        {
	        	parentId = foundId;
	        }
	        // The path advances together with parentId, so the next lookup runs under the folder
	        // just reached.
	        currentPath = currentPath + newFolder + "/";
	        if (liNestedLevel < 0)
	        {
	        	break;
	        }
	    }
	    // This is the id of the deepest folder, whether it was found or created.
	    return parentId;
	}

	@Override
	public void move(SessionContext ctx, ObjectIdentifier sourceObjId, ObjectIdentifier targetObjId) throws AuthenticationException, AuthorizationException, ServiceException
	{
		ctx.getRepository().move(ctx.getSessionId(), sourceObjId, targetObjId);
	}

	@Override
	public void delete(SessionContext ctx, ObjectIdentifier objId) throws AuthenticationException, AuthorizationException, ServiceException
	{
		// Only this one object is deleted, wrapped in a one-element array.
		ctx.getRepository().delete(ctx.getSessionId(), false, new ObjectIdentifier[] {objId});
	}

	@Override
	public void setAttributeValue(SessionContext ctx, ObjectIdentifier objId, short attrType, String attrValue) throws AuthenticationException, AuthorizationException, ServiceException
	{
		AttributeValue[] attributes = new AttributeValue[1];
		attributes[0] = new AttributeValue();
		attributes[0].setType(attrType);
	    attributes[0].setValue(attrValue);
	    ctx.getRepository().set(ctx.getSessionId(), objId, attributes);
	}	
	
	@Override
	public void link(SessionContext ctx, ObjectIdentifier fromId, ObjectIdentifier toId, int linkType) throws AuthenticationException, AuthorizationException, ServiceException
	{
		// The source object's definition is read first so its existing links can be checked.
		ObjectDefinition objDef = ctx.getRepository().singleList(ctx.getSessionId(), fromId, null, null);
		if (objDef != null && objDef.getLinks() != null)
		{
			for (LinkedObject link : objDef.getLinks())
			{
				// already linked
				if (link.getObject().equals(toId) && link.getLinkIdentifier().equals(linkType)) {
					// A link to toId whose identifier equals linkType already exists, so this
					// returns without a repository call and a repeated identical call changes
					// nothing.
					return;
				}
			}
		}
		// The int link type is narrowed to short for the repository call.
		ctx.getRepository().link(ctx.getSessionId(), fromId, toId, (short) linkType);
	}

	@Override
	public void unlink(SessionContext ctx, ObjectIdentifier fromId, ObjectIdentifier toId, short linkType) throws AuthenticationException, AuthorizationException, ServiceException
	{
		ctx.getRepository().unlink(ctx.getSessionId(), fromId, toId, linkType);
	}

	@Override
	public void setUdpValue(SessionContext ctx, ObjectIdentifier objId, String udpName, String udpValue) throws AuthenticationException, AuthorizationException, ServiceException
	{
		// The UDP is written as a single name/value attribute through the same set call that
		// setAttributeValue uses.
		ctx.getRepository().set(ctx.getSessionId(), objId, new AttributeValue[] {new AttributeValue(udpName, udpValue)});
	}


	@Override
	public String getUdpValue(SessionContext ctx, ObjectIdentifier objId, String udpName) throws AuthenticationException, AuthorizationException, ServiceException
	{
		Attribute attr = ctx.getRepository().getMirUdp(ctx.getSessionId(), objId, udpName);
		// Returns null when the repository returns no attribute for that name.
		return attr != null ? attr.getValue() : null;
	}
}
