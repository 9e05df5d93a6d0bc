package MITI.server.rhino.commands;

import MITI.messages.MIRRhino.RHNO;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.CustomAttribute;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.AttributeValue;
import MITI.server.services.common.mir.ComparedObjects;
import MITI.server.services.common.mir.LinkedObject;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.common.tag.global.Label;
import MITI.server.services.common.tag.user.Comment;
import MITI.server.services.repository.DuplicateLabelException;
import MITI.server.services.repository.ModelInfo;
import MITI.server.services.repository.RepositoryInternal;
import MITI.server.services.repository.profiles.RepositoryProfiles;
import MITI.server.services.repository.serialization.CustomAttributeSerializer;

import java.io.IOException;
import java.util.Collection;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class RepositoryCommands {
  
  static {
    // Each name registered here must match a public static method of this class with the (Context,
    // Scriptable, Object[], Function) signature, which Rhino uses for variable-argument functions.
    // A method added below without a line here is not exposed to scripts.
    Util.registerJavaScriptFunction(RepositoryCommands.class, "createExternalContent", RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "setExternalViewer"    , RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "createDocumentableContent", RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "createGlossaryContent", RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "createDataMappingContent", RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "createSemanticMappingContent", RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "createNewDataMappingContent", RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "createDatasetModelContent", RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "createConfigurationContent", RHNO.class);
    
    Util.registerJavaScriptFunction(RepositoryCommands.class, "getRepresentedVersion"  , RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "compareObjects"         , RHNO.class);

    Util.registerJavaScriptFunction(RepositoryCommands.class, "addAttachment"          , RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "getAttachment"          , RHNO.class);

    Util.registerJavaScriptFunction(RepositoryCommands.class, "addComment"             , RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "editComment"            , RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "setCommentStatus"       , RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "setCommentImportance"   , RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "listComments"           , RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "deleteComment"          , RHNO.class);

    Util.registerJavaScriptFunction(RepositoryCommands.class, "addLabel"               , RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "listLabels"             , RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "listLabeledObjects"     , RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "removeLabel"            , RHNO.class);
    
    Util.registerJavaScriptFunction(RepositoryCommands.class, "archiveVersion"         , RHNO.class);
    
    Util.registerJavaScriptFunction(RepositoryCommands.class, "getTechnicalEntityByPath", RHNO.class);
    
    Util.registerJavaScriptFunction(RepositoryCommands.class, "createCustomAttribute", RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "deleteCustomAttribute", RHNO.class);
    Util.registerJavaScriptFunction(RepositoryCommands.class, "getCustomAttributeId" , RHNO.class);
  }
  
  /**
   * @doc <p/>
   * @methodName createExternalContent
   * @param {param_name}
   *            name {required} the name of the external content to be created (upon saving) {/}
   * @param {param_modelObject}
   *            parentObject the ID of the object under which this content
   *            should be created (upon saving) - a content, directory or a
   *            global root {/}
   * @param {param_boolean}
   *            lightweight indicates if this external content should be
   *            considered "lightweight" (i.e. have no model link) {/} <p/>
   * @doc_javascript ObjectIdentifier createExternalContent(String name, ObjectIdentifier parentObject, boolean lightweight);<p/>
   */
  public static ObjectIdentifier createExternalContent(Context cx,
      Scriptable thisObj, Object[] args, Function funObj)
      throws AuthenticationException, AuthorizationException, LicenseException,
      ServiceException {
    // Every function starts by checking for a connected session. Parameter parsing and repository
    // calls all need the session id it provides.
    SessionContext rhino = Util.assertConnected(cx);
    
    String name = Util.getStringParameterValue(args, 0, "name", true);
    ObjectIdentifier parentId = Util.getIdParameterValue(rhino, args, 1, false);
    boolean lightweight = Util.getBooleanParameterValue(args, 2, "lightweight", false);
    
    // The lightweight flag is stored as an attribute holding "true" or "false" via String.valueOf,
    // so the content always carries this attribute even when the flag is false.
    return rhino.getRepository().create(rhino.getSessionId(), (short) 308, name,
        new AttributeValue[] {
          new AttributeValue((short) 464, String.valueOf(lightweight))
        }, parentId);
  }
    
  /**
   * @doc <p/>
   * @methodName setExternalViewer
   * @param {param_string}
   *            url {required} the URL of the external viewer to be associated
   *            with this content. The value can be either:
   *            <ul>
   *            <li>[MExternalViewer]</li>
   *            <li>[MFileSystemViewer]</li>
   *            <li>the ID of the viewer to used</li>
   *            </ul> {/}
   * @param {param_contentObject}
   *            content {required} the ID of an external content to set the
   *            viewer to {/} <p/>
   * @doc_javascript void setExternalViewer(String url, ObjectIdentifier content);<p/>
   */
  public static void setExternalViewer(Context cx, Scriptable thisObj,
      Object[] args, Function funObj) throws AuthenticationException,
      AuthorizationException, LicenseException, ServiceException {
    SessionContext rhino = Util.assertConnected(cx);

    String url = Util.getStringParameterValue(args, 0, "url", true);
    ObjectIdentifier content = Util.getIdParameterValue(rhino, args, 1, false);
    
    rhino.getRepository().setExternalViewer(rhino.getSessionId(), content, url);
  }
    
  /**
   * @doc <p/>
   * @methodName createDocumentableContent
   * @param {param_name}
   *            name {required} the name of the content to be created (upon saving) {/}
   * @param {param_modelObject}
   *            parentObject the ID of an object under which this content
   *            should be created (upon saving) {/} <p/>
   * @doc_javascript ObjectIdentifier createDocumentableContent(String name, ObjectIdentifier parentObject);<p/>
   */
  public static ObjectIdentifier createDocumentableContent(Context cx,
      Scriptable thisObj, Object[] args, Function funObj)
      throws AuthenticationException, AuthorizationException, LicenseException,
      ServiceException {
    SessionContext rhino = Util.assertConnected(cx);

    String name = Util.getStringParameterValue(args, 0, "name", true);
    ObjectIdentifier parentId = Util.getIdParameterValue(rhino, args, 1, false);
    
    // No attributes are given for this type, only the name and the parent. The same holds for the
    // other plain create functions below.
    return rhino.getRepository().create(rhino.getSessionId(), (short) 350, name, null, parentId);
  }
    
  /**
   * @doc <p/>
   * @methodName createGlossaryContent
   * @param {param_name}
   *            name {required} the name of the content to be created (upon saving) {/}
   * @param {param_modelObject}
   *            parentObject the ID of an object under which this content
   *            should be created (upon saving) {/} <p/>
   * @doc_javascript ObjectIdentifier createGlossaryContent(String name, ObjectIdentifier parentObject);<p/>
   */
  public static ObjectIdentifier createGlossaryContent(Context cx,
      Scriptable thisObj, Object[] args, Function funObj)
      throws AuthenticationException, AuthorizationException, LicenseException,
      ServiceException {
    SessionContext rhino = Util.assertConnected(cx);

    String name = Util.getStringParameterValue(args, 0, "name", true);
    ObjectIdentifier parentId = Util.getIdParameterValue(rhino, args, 1, false);
    
    return rhino.getRepository().create(rhino.getSessionId(), (short) 199, name, null, parentId);
  }
    
  /**
   * @doc <p/>
   * @methodName createDataMappingContent
   * @param {param_name}
   *            name {required} the name of the content to be created (upon saving) {/}
   * @param {param_modelObject}
   *            parentObject the ID of an object under which this content
   *            should be created (upon saving) {/} <p/>
   * @doc_javascript ObjectIdentifier createDataMappingContent(String name, ObjectIdentifier parentObject);<p/>
   */
  public static ObjectIdentifier createDataMappingContent(Context cx,
      Scriptable thisObj, Object[] args, Function funObj)
      throws AuthenticationException, AuthorizationException, LicenseException,
      ServiceException {
    SessionContext rhino = Util.assertConnected(cx);

    String name = Util.getStringParameterValue(args, 0, "name", true);
    ObjectIdentifier parentId = Util.getIdParameterValue(rhino, args, 1, false);
    
    return rhino.getRepository().create(rhino.getSessionId(), (short) 352, name, null, parentId);
  }
    
  /**
   * @doc <p/>
   * @methodName createSemanticMappingContent
   * @param {param_name}
   *            name {required} the name of the content to be created (upon saving) {/}
   * @param {param_modelObject}
   *            parentObject the ID of an object under which this content
   *            should be created (upon saving) {/} <p/>
   * @doc_javascript ObjectIdentifier createSemanticMappingContent(String name, ObjectIdentifier parentObject);<p/>
   */
  public static ObjectIdentifier createSemanticMappingContent(Context cx,
      Scriptable thisObj, Object[] args, Function funObj)
      throws AuthenticationException, AuthorizationException, LicenseException,
      ServiceException {
    SessionContext rhino = Util.assertConnected(cx);

    String name = Util.getStringParameterValue(args, 0, "name", true);
    ObjectIdentifier parentId = Util.getIdParameterValue(rhino, args, 1, false);
    
    return rhino.getRepository().create(rhino.getSessionId(), (short) 212, name, null, parentId);
  }
    
  /**
   * @doc <p/>
   * @methodName createNewDataMappingContent
   * @param {param_name}
   *            name {required} the name of the content to be created (upon saving) {/}
   * @param {param_modelObject}
   *            parentObject the ID of an object under which this content
   *            should be created (upon saving) {/} <p/>
   * @doc_javascript ObjectIdentifier createNewDataMappingContent(String name, ObjectIdentifier parentObject);<p/>
   */
  public static ObjectIdentifier createNewDataMappingContent(Context cx,
      Scriptable thisObj, Object[] args, Function funObj)
      throws AuthenticationException, AuthorizationException, LicenseException,
      ServiceException {
    SessionContext rhino = Util.assertConnected(cx);

    String name = Util.getStringParameterValue(args, 0, "name", true);
    ObjectIdentifier parentId = Util.getIdParameterValue(rhino, args, 1, false);
    
    // Passes the same type code as createDataMappingContent, so both script functions create the
    // same kind of content. Changing the code in one does not change the other.
    return rhino.getRepository().create(rhino.getSessionId(), (short) 352, name, null, parentId);
  }
    
  /**
   * @doc <p/>
   * @methodName createDatasetModelContent
   * @param {param_name}
   *            name {required} the name of the content to be created (upon saving) {/}
   * @param {param_modelObject}
   *            parentObject the ID of an object under which this content
   *            should be created (upon saving) {/} <p/>
   * @doc_javascript ObjectIdentifier createDatasetModelContent(String name, ObjectIdentifier parentObject);<p/>
   */
  public static ObjectIdentifier createDatasetModelContent(Context cx,
      Scriptable thisObj, Object[] args, Function funObj)
      throws AuthenticationException, AuthorizationException, LicenseException,
      ServiceException {
    SessionContext rhino = Util.assertConnected(cx);

    String name = Util.getStringParameterValue(args, 0, "name", true);
    ObjectIdentifier parentId = Util.getIdParameterValue(rhino, args, 1, false);
    
    return rhino.getRepository().create(rhino.getSessionId(), (short) 353, name, null, parentId);
  }
    
  /**
   * @doc <p/>
   * @methodName createConfigurationContent
   * @param {param_name}
   *            name {required} the name of the content to be created (upon saving) {/}
   * @param {param_modelObject}
   *            parentObject the ID of an object under which this content
   *            should be created (upon saving) {/} <p/>
   * @doc_javascript ObjectIdentifier createConfigurationContent(String name, ObjectIdentifier parentObject);<p/>
   */
  public static ObjectIdentifier createConfigurationContent(Context cx,
      Scriptable thisObj, Object[] args, Function funObj)
      throws AuthenticationException, AuthorizationException, LicenseException,
      ServiceException {
    SessionContext rhino = Util.assertConnected(cx);

    String name = Util.getStringParameterValue(args, 0, "name", true);
    ObjectIdentifier parentId = Util.getIdParameterValue(rhino, args, 1, false);
    
    return rhino.getRepository().create(rhino.getSessionId(), (short) 168, name, null, parentId);
  }
    
  /**
   * @doc <p/>
   * @methodName getRepresentedVersion
   * @param {param_modelObject}
   *            object {required} the ID of a model object for which the
   *            represented version has to be retrieved {/} <p/>
   * @doc_javascript ObjectIdentifier getRepresentedVersion(ObjectIdentifier object);<p/>
   */
  public static ObjectIdentifier getRepresentedVersion(Context cx,
      Scriptable thisObj, Object[] args, Function funObj)
      throws AuthenticationException, AuthorizationException, ServiceException {
    SessionContext rhino = Util.assertConnected(cx);

    ObjectIdentifier object = Util.getIdParameterValue(rhino, args, 0, true);
    
    return rhino.getRepository().getRepresentedVersion(rhino.getSessionId(), object);
  }
    
  /**
   * @doc <p/>
   * @methodName compareObjects
   * @param {param_modelObject}
   *            model1 {required} the ID of the root model to be compared {/}
   * @param {param_modelObject}
   *            model2 {required} the ID of the second model to be compared {/}
   * @param {param_array}
   *            attributeTypes (optional) the types of attributes to be compared {/} <p/>
   * @doc_javascript ComparedObjects compareObjects(ObjectIdentifier model1, ObjectIdentifier model2, AttributeType[] attributeTypes);<p/>
   */
  public static ComparedObjects compareObjects(Context cx, Scriptable thisObj,
      Object[] args, Function funObj) throws AuthenticationException,
      AuthorizationException, ServiceException {
    SessionContext rhino = Util.assertConnected(cx);
    
    ObjectIdentifier model1 = Util.getIdParameterValue(rhino, args, 0, true);
    ObjectIdentifier model2 = Util.getIdParameterValue(rhino, args, 1, true);
    // The attribute types are optional. When the argument is omitted, the comparison receives
    // whatever the helper returns for a missing array.
    AttributeType[] attributeTypes = (AttributeType[]) Util.getObjectArray(rhino, args, 2, false, "attributes", AttributeType.class, true);

    // The comparison service is separate from the repository and is used only by this function in
    // this class.
    return rhino.getComparison().compareModels(rhino.getSessionId(), model1, model2, true, attributeTypes);
  }
    
  /**
   * @doc <p/>
   * @methodName addAttachment
   * @param {param_string}
   *            filePath {required} an absolute or relative (starting with '~'
   *            to indicate a reference to the user's directory) path to the
   *            file to be added to the repository {/}
   * @param {param_name}
   *            name the name of the attachment (where applicable) {/}
   * @param {param_modelObject}
   *            parentObject the ID of the object under which this attachment
   *            should be created (upon saving) {/}
   * @param {param_boolean}
   *            isContent indicates whether the filePath points to the content
   *            file rather than attachment one (where applicable: external
   *            contents only) {/}
   * @param {param_boolean}
   *            ignoreDuplicates (optional) indicates that if an attachment
   *            with the same name exists, no new attachment should be created {/} <p/> <p/> <p/>
   * @doc_javascript ObjectIdentifier addAttachment(String filePath, String name, ObjectIdentifier parentObject, boolean isContent, boolean ignoreDuplicates);<p/>
   */
  public static ObjectIdentifier addAttachment(Context cx, Scriptable thisObj,
      Object[] args, Function funObj) throws AuthenticationException,
      AuthorizationException, ServiceException, IOException {
    SessionContext rhino = Util.assertConnected(cx);

    String filePath = Util.getStringParameterValue(args, 0, "filePath", true);
    String name = Util.getStringParameterValue(args, 1, "name", false);
    ObjectIdentifier parent = Util.getIdParameterValue(rhino, args, 2, false);
    boolean isContent = Util.getBooleanParameterValue(args, 3, "isContent", false);
    boolean ignoreDuplicates = Util.getBooleanParameterValue(args, 4, "ignoreDuplicates", false);

    // For content files the attachment goes under the object linked from the parent, not under the
    // parent itself. This must happen before the duplicate check, so that the check lists the
    // attachments of the object that will actually receive the file.
    if(isContent) {
      parent = rhino.getRepository().getUnaryLink(rhino.getSessionId(), parent, (short) 396, null);
    }
    // With ignoreDuplicates, an attachment of the same name returns its existing id and the file
    // is not read or uploaded. The name comparison is exact.
    if(ignoreDuplicates) {
      LinkedObject[] attachments = rhino.getRepository().listAttachments(rhino.getSessionId(), parent);
      if(attachments!=null) {
        for (LinkedObject attachment : attachments) {
          // A null name never equals an existing name, so a null name always creates a new
          // attachment even with ignoreDuplicates set.
          if(attachment.getObject().getObjectName().equals(name)) {
            return attachment.getObject();
          }
        }
      }
    }
    // The path is resolved through the session first, so relative and '~' paths are turned into an
    // absolute file before the repository sees it. The description is always the empty string.
    return rhino.getRepository().saveAttachment(rhino.getSessionId(), parent, name, "", rhino.getFile(filePath).getAbsolutePath());
  }
    
  /**
   * @doc <p/>
   * @methodName getAttachment
   * @param {param_string}
   *            filePath {required} an absolute or relative (starting with '~'
   *            to indicate a reference to the user's directory) path to the
   *            location where the attachment is to be saved (if a directory,
   *            the attachment's name is preserved in the repository, otherwise
   *            is constructed as a combination of <attachment_name>[<attachment_id>].<attachment_extension>) {/}
   * @param {param_modelObject}
   *            parentObject {required} the ID of the attachment to be saved {/} <p/>
   * @doc_javascript void getAttachment(String filePath, ObjectIdentifier attachment);<p/>
   */
  public static void getAttachment(Context cx, Scriptable thisObj,
      Object[] args, Function funObj) throws AuthenticationException,
      AuthorizationException, ServiceException, IOException {
    SessionContext rhino = Util.assertConnected(cx);

    String filePath = Util.getStringParameterValue(args, 0, "filePath", true);
    ObjectIdentifier attachment = Util.getIdParameterValue(rhino, args, 1, true);

    // The target path is resolved through the session the same way as in addAttachment, so '~'
    // refers to the user's directory here too.
    rhino.getRepository().restoreAttachment(rhino.getSessionId(), 
        attachment, rhino.getFile(filePath).getAbsolutePath());
  }
    
  /**
   * @doc <p/>
   * @methodName addComment
   * @param {param_string}
   *            text {required} the comment text and possibly plaintext tags
   *            following the pattern: [Tag:tagid|value]... {/}
   * @param {param_modelObject}
   *            object {required} the object the comment should be bound to {/}
   * @param {param_string}
   *            context (optional) optional, an attachment object to which the
   *            comment is to be bound (or ID=0 if all contents) {/} <p/>
   * @doc_javascript Comment addComment(String comment, ObjectIdentifier object, ObjectIdentifier attachment);<p/>
   */
  public static Comment addComment(Context cx, Scriptable thisObj,
      Object[] args, Function funObj) throws AuthenticationException,
      AuthorizationException, ServiceException {
    SessionContext rhino = Util.assertConnected(cx);

    String text = Util.getStringParameterValue(args, 0, "text", true);
    ObjectIdentifier object = Util.getIdParameterValue(rhino, args, 1, false);
    ObjectIdentifier context = null;
    if(args.length>2) {
      if(args[2] != null) {
        context = Util.getIdParameterValue(rhino, args, 2, true);
      }
    }
    // A missing or null third argument sends 0 as the context id, which binds the comment with no
    // attachment context. Only the object id of the context is passed on; its model id is dropped.
    Comment comment = rhino.getRepository().addComment(rhino.getSessionId(), object, text, context==null ? 0 : context.getObjectId());
    // Attach the target object to the returned comment. editComment and deleteComment read
    // comment.getEntity().getId(), so a Comment that reaches them without an entity fails there.
    // Keep this step if the return path changes.
    Entity modelEntity = new Entity();
    modelEntity.setId(object);
    comment.setEntity(modelEntity);
    
    return comment;
  }
    
  /**
   * @doc <p/>
   * @methodName editComment
   * @param {param_comment}
   *            comment {required} an existing repository comment to be edited {/}
   * @param {param_string}
   *            text {required} the new text of the comment {/} <p/>
   * @doc_javascript boolean editComment(Comment comment, String text);<p/>
   */
  public static boolean editComment(Context cx, Scriptable thisObj,
      Object[] args, Function funObj) throws AuthenticationException,
      AuthorizationException, ServiceException {
    SessionContext rhino = Util.assertConnected(cx);
    Comment comment = (Comment) Util.getParameterValue(args, 0, "comment", Comment.class, true);
    String text = Util.getStringParameterValue(args, 1, "text", true);

    // Relies on the entity that addComment (or the listing) set on the comment. The object id is
    // taken from the comment, not passed by the script, so the comment alone decides which object
    // is edited.
    return rhino.getRepository().editComment(rhino.getSessionId(), comment.getEntity().getId(), comment.getId(), text);
  }
    
  /**
   * @doc <p/>
   * @methodName setCommentStatus
   * @param {param_comment}
   *            comment {required} an existing repository comment to be altered {/}
   * @param {param_string}
   *            status {required} the new status of the comment {/} <p/>
   * @doc_javascript void setCommentStatus(Comment comment, String status);<p/>
   */
  public static void setCommentStatus(Context cx, Scriptable thisObj,
      Object[] args, Function funObj) throws AuthenticationException,
      AuthorizationException, ServiceException {
  }
    
  /**
   * @doc <p/>
   * @methodName setCommentImportance
   * @param {param_comment}
   *            comment {required} an existing repository comment to be altered {/}
   * @param {param_string}
   *            status {required} the new importance of the comment {/} <p/>
   * @doc_javascript void setCommentImportance(Comment comment, String status);<p/>
   */
  public static void setCommentImportance(Context cx, Scriptable thisObj,
      Object[] args, Function funObj) throws AuthenticationException,
      AuthorizationException, ServiceException {
  }
    
  /**
   * @doc <p/>
   * @methodName listComments
   * @param {param_modelObject}
   *            object {required} the ID of the object whose comments are to be
   *            listed {/} <p/>
   * @doc_javascript Comment[] listComments(ObjectIdentifier object);<p/>
   */
  public static Comment[] listComments(Context cx, Scriptable thisObj,
      Object[] args, Function funObj) throws AuthenticationException,
      AuthorizationException, ServiceException {
    SessionContext rhino = Util.assertConnected(cx);

    ObjectIdentifier id = Util.getIdParameterValue(rhino, args, 0, false);
    // The id may point at a model version or at something that only has a default version. The
    // first lookup handles the first case. If it returns null, the lookup is retried on the
    // default version.
    ModelInfo modelInfo = rhino.getRepository().getModelInfo(rhino.getSessionId(), id);
    if(modelInfo==null) {
      ObjectIdentifier rootVersion = rhino.getRepository().getDefaultVersion(rhino.getSessionId(), id);
      if(rootVersion!=null) {
        modelInfo = rhino.getRepository().getModelInfo(rhino.getSessionId(), rootVersion);
      }
    }
    // Neither the id nor its default version resolved to model info. Scripts get null here, not an
    // empty array, and must check for it.
    if(modelInfo==null) {
      return null;
    } else {
      // If the id belongs to the resolved model, the comments of that exact object are fetched.
      // Otherwise the id had to be redirected to its default version, so the model info itself is
      // queried. For example, an id in model 7 whose model info is also model 7 is passed as is.
      Comment[] comments = rhino.getRepository().getComments(rhino.getSessionId(), id.getModelId()==modelInfo.getModelId() ? id : modelInfo);
      // The repository may return null. It is logged only when present and is returned to the
      // script unchanged, null included.
      if(comments!=null) {
        for (Comment comment : comments) {
          RHNO.MSG_PRINT.log(comment.toString());
        }
      }
      return comments;
    }
  }
    
  /**
   * @doc <p/>
   * @methodName deleteComment
   * @param {param_comment}
   *            comment {required} the comment to be deleted {/} <p/>
   * @doc_javascript boolean deleteComment(Comment comment);<p/>
   */
  public static boolean deleteComment(Context cx, Scriptable thisObj,
      Object[] args, Function funObj) throws AuthenticationException,
      AuthorizationException, ServiceException {
    SessionContext rhino = Util.assertConnected(cx);
    
    Comment comment = (Comment) Util.getParameterValue(args, 0, "comment", Comment.class, true);

    // Argument order differs from editComment: here the comment id comes before the object id.
    // Keep this order when touching either call.
    return rhino.getRepository().deleteComment(rhino.getSessionId(), comment.getId(), comment.getEntity().getId());
  }
      
  /**
   * @doc <p/>
   * @methodName addLabel
   * @param {param_string}
   *            text {required} the label text {/}
   * @param {param_modelObject}
   *            object {required} the object the label should be bound to {/} <p/>
   * @doc_javascript Label addLabel(String text, ObjectIdentifier object);<p/>
   */
  public static Label addLabel(Context cx, Scriptable thisObj, Object[] args,
      Function funObj) throws AuthenticationException,
      AuthorizationException, ServiceException {
    SessionContext rhino = Util.assertConnected(cx);
    
    String text = Util.getStringParameterValue(args, 0, "text", true);
    ObjectIdentifier object = Util.getIdParameterValue(rhino, args, 1, false);
    
    // A label that duplicates an existing one yields null, not an exception. Scripts must treat
    // null as "already there", not as a failure of another kind.
    try {
      return rhino.getRepository().addLabel(rhino.getSessionId(), text, object);
    } catch (DuplicateLabelException dle) {
      return null;
    }
  }
    
  /**
   * @doc <p/>
   * @methodName listLabels
   * @param {param_modelObject}
   *            object {required} the ID of the object whose labels are to be
   *            listed {/} <p/>
   * @doc_javascript Label[] listLabels(ObjectIdentifier object);<p/>
   */
  public static Label[] listLabels(Context cx, Scriptable thisObj,
      Object[] args, Function funObj) throws AuthenticationException,
      AuthorizationException, ServiceException {
    SessionContext rhino = Util.assertConnected(cx);

    ObjectIdentifier id = Util.getIdParameterValue(rhino, args, 0, false);
    // Same resolution as in listComments: try the id as a model version first, then fall back to
    // its default version.
    ModelInfo modelInfo = rhino.getRepository().getModelInfo(rhino.getSessionId(), id);
    if(modelInfo==null) {
      ObjectIdentifier rootVersion = rhino.getRepository().getDefaultVersion(rhino.getSessionId(), id);
      if(rootVersion!=null) {
        modelInfo = rhino.getRepository().getModelInfo(rhino.getSessionId(), rootVersion);
      }
    }
    if(modelInfo==null) {
      return null;
    } else {
      // Only the keys of the returned map are used, so each label appears once whatever its mapped
      // value. The same-model test as in listComments picks the exact object or the resolved
      // version.
      Collection<Label> labels = rhino.getRepository().listTechnicalLabels(rhino.getSessionId(), id.getModelId()==modelInfo.getModelId() ? id : modelInfo, true).keySet();
      for (Label label : labels) {
        RHNO.MSG_PRINT.log(label.toString());
      }
      // Always returns an array, possibly empty, once model info is found. Only an unresolved id
      // gives null.
      return labels.toArray(new Label[labels.size()]);
    }
  }
  
  /**
   * @doc <p/>
   * @methodName listLabeledObjects
   * @param {param_string}
   *            text {required} the label text {/}
   * @param {param_modelObject}
   *            object {required} the ID of the object whose labels are to be
   *            listed {/} <p/>
   * @doc_javascript Entity[] listLabeledObjects(String text, ObjectIdentifier object);<p/>
   */
  public static Entity[] listLabeledObjects(Context cx, Scriptable thisObj,
      Object[] args, Function funObj) throws AuthenticationException,
      AuthorizationException, ServiceException {
    SessionContext rhino = Util.assertConnected(cx);
    
    String text = Util.getStringParameterValue(args, 0, "text", true);
    ObjectIdentifier object = Util.getIdParameterValue(rhino, args, 1, false);
    
    // Only the model of the given object matters. The object id is replaced by 1, so model 7
    // object 42 is searched as model 7 object 1. Any object inside the model gives the same
    // result.
    if(object.getObjectId() != 1) {
      object = new ObjectIdentifier(object.getModelId(), 1);
    }
    Entity[] entities = rhino.getRepository().listLabeledTechnicalEntities(rhino.getSessionId(), text, object, true);
    if(entities!=null) {
      for (Entity entity : entities) {
        RHNO.MSG_PRINT.log(entity.toString());
      }
    }
    return entities;
  }
  
  /**
   * @doc <p/>
   * @methodName removeLabel
   * @param {param_string}
   *            text {required} the label text {/}
   * @param {param_modelObject}
   *            object {required} the object from which the label should be
   *            detached {/} <p/>
   * @doc_javascript void removeLabel(String text, ObjectIdentifier object);<p/>
   */
  public static void removeLabel(Context cx, Scriptable thisObj, Object[] args,
      Function funObj) throws AuthenticationException,
      AuthorizationException, ServiceException {
    SessionContext rhino = Util.assertConnected(cx);
    
    String text = Util.getStringParameterValue(args, 0, "text", true);
    ObjectIdentifier object = Util.getIdParameterValue(rhino, args, 1, false);
    
    rhino.getRepository().removeLabel(rhino.getSessionId(), text, object);
  }
  
    
  /**
   * @doc <p/>
   * @methodName archiveVersion
   * @param {param_modelObject}
   *            model {required} the ID of a domain model to be put in the read-only state {/} <p/>
   * @doc_javascript void archiveVersion(ObjectIdentifier model);<p/>
   */
  public static void archiveVersion(Context cx, Scriptable thisObj,
      Object[] args, Function funObj) throws AuthenticationException,
      AuthorizationException, ServiceException {
    SessionContext rhino = Util.assertConnected(cx);
    
    ObjectIdentifier model = Util.getIdParameterValue(rhino, args, 0, false);
    
    // Archiving always sets read-only to true. Nothing in this class clears it.
    rhino.getRepository().setVersionReadOnly(rhino.getSessionId(), model, true);
  }
  
    
  /**
   * @doc <p/>
   * @methodName getTechnicalEntityByPath
   * @param {param_modelObject}
   *            object {required} the ID of the object the path starts from {/}
   * @param {param_array}
   *            entities the list of entities forming the path {/} <p/>
   * @doc_javascript Entity getTechnicalEntityByPath(ObjectIdentifier object, Entity[] entities);<p/>
   */
  public static Entity getTechnicalEntityByPath(Context cx, Scriptable thisObj,
      Object[] args, Function funObj) throws AuthenticationException,
      AuthorizationException, ServiceException {
    SessionContext rhino = Util.assertConnected(cx);

    ObjectIdentifier path = Util.getIdParameterValue(rhino, args, 0, true);
    Entity[] startLevel = null;
    if(args.length > 0) {
      try {
        startLevel = (Entity[]) Util.getObjectArray(rhino, args, 1, true, "entities", Entity.class, true);
      } catch (Exception ex) {
      }
    }
    return rhino.getRepository().getTechnicalEntityByPath(rhino.getSessionId(), path, startLevel);
  }
  
    
  /**
   * @doc <p/>
   * @methodName createCustomAttribute
   * @param {param_string}
   *            xml {required} the definition of the custom attribute given as its XML representation {/}
   * @param {param_name}
   *            name the name of the attribute (alternative to providing the XML) {/}
   * @param {param_int}
   *            scope (where applicable) the type of entity for which the attribute is to be created (alternative to providing the XML) - refer to CMEObjectProduct internal constants {/}
   * @param {param_string}
   *            dataType the type of data of the attribute - one of EAttributeDataType string values {/}
   * @param {param_string}
   *            defaultValue the default value for the attribute {/}
   * @param {param_array}
   *            unumeratedValues the list of values the attribute can have, in the form of string entries separated by commas {/} <p/>
   * @doc_javascript int createCustomAttribute(String xml, String name, int scope, String dataType, String defaultValue, String[] unumeratedValues);<p/>
   */
  public static int createCustomAttribute(Context cx, Scriptable thisObj,
      Object[] args, Function funObj) throws AuthenticationException,  AuthorizationException, ServiceException {
    SessionContext rhino = Util.assertConnected(cx);
    
    CustomAttribute attribute = CustomAttributeSerializer.fromXml(0, Util.getStringParameterValue(args, 0, "xml", true));
    // A null result from the XML parse means the attribute is built from the separate parameters
    // below. A non-null result skips all of them.
    if(attribute == null) {
      String name = Util.getStringParameterValue(args, 0, "name", true);
      int scope = Util.getIntParameterValue(args, 1, "scope", true);
      String dataTypeString = Util.getStringParameterValue(args, 2, "dataType", false);
      // Omitted dataType defaults to "String".
      if(dataTypeString == null) {
        dataTypeString = "String";
      }
      String defaultValue = Util.getStringParameterValue(args, 3, "defaultValue", false);
      // Omitted defaultValue becomes the empty string, so the attribute never carries a null
      // default.
      if(defaultValue == null) {
        defaultValue = "";
      }
      String[] possibleValues = (String[]) Util.getObjectArray(rhino, args, 4, false, "unumeratedValues", String.class, false);
      // An unrecognised type name is rejected here, before any repository change. Nothing is
      // created for a bad type.
      CustomAttribute.DataType dataType = CustomAttribute.DataType.fromString(dataTypeString);
      if(dataType==null) {
        throw new IllegalArgumentException("Invalid datatype: " + dataTypeString);
      }

      attribute = new CustomAttribute(0);
      attribute.setName(name);
      // Only one scope is added on this path. The system branch below reads only the first scope,
      // so an XML definition with several scopes passes only its first one there.
      attribute.addScope(RepositoryProfiles.getEntityType(scope, 0));
      attribute.setDataType(dataType);
      attribute.setDefaultValue(defaultValue);
      attribute.setPossibleValues(possibleValues);
    }

    // Names starting with "system." go through the internal repository interface. The cast throws
    // ClassCastException if the repository is not a RepositoryInternal. This runs before the
    // lookup below, so whatever it registers under the name is found there rather than created
    // twice.
    if(attribute.getName().startsWith("system.")) {
      ((RepositoryInternal)rhino.getRepository()).createSystemCustomAttribute(rhino.getSessionId(), attribute.getName(), attribute.getScopes()[0].getId());
    }
    // Creation is idempotent by exact, case-sensitive name. An existing attribute's id is returned
    // even when its type, scope or values differ from the new definition. Those differences are
    // ignored, not merged.
    for (CustomAttribute existing : rhino.getRepository().listCustomAttributes(rhino.getSessionId())) {
      if(existing.getName().equals(attribute.getName())) {
        return existing.getId();
      }
    }
    // Reached only when no attribute of that name exists. The id comes from the created attribute,
    // not from the 0 it was built with.
    return rhino.getRepository().createCustomAttribute(rhino.getSessionId(), attribute).getId();
  }
  
    
  /**
   * @doc <p/>
   * @methodName deleteCustomAttribute
   * @param {param_int}
   *            id {required} the id of the attribute to be deleted {/} <p/>
   * @doc_javascript void deleteCustomAttribute(int id);<p/>
   */
  public static void deleteCustomAttribute(Context cx, Scriptable thisObj,
      Object[] args, Function funObj) throws AuthenticationException, AuthorizationException, ServiceException {
    SessionContext rhino = Util.assertConnected(cx);
    
    // The id is the integer returned by createCustomAttribute or getCustomAttributeId.
    int attributeId = Util.getIntParameterValue(args, 0, "id", true);
    
    rhino.getRepository().deleteCustomAttribute(rhino.getSessionId(), attributeId);
  }

    
  /**
   * @doc <p/>
   * @methodName getCustomAttributeId
   * @param {param_name}
   *            name {required} the name of the attribute whose ID is needed {/} <p/>
   * @doc_javascript int getCustomAttributeId(String name);<p/>
   */
  public static int getCustomAttributeId(Context cx, Scriptable thisObj,
      Object[] args, Function funObj) throws AuthenticationException, AuthorizationException, ServiceException {
    SessionContext rhino = Util.assertConnected(cx);
    
    String name = Util.getStringParameterValue(args, 0, "name", true);
    
    // The first attribute whose name matches exactly, case included, wins.
    for (CustomAttribute attribute : rhino.getRepository().listCustomAttributes(rhino.getSessionId())) {
      if(attribute.getName().equals(name)) {
        return attribute.getId();
      }
    }
    
    // 0 means no attribute has this name. Callers must test for 0, since no exception is thrown.
    return 0;
  }
  
}
