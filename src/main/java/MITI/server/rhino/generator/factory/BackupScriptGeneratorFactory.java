/*
 * Chooses the script generator for an object id during backup. Objects in the root model are
 * loaded and dispatched on their entity type, and versions further on their parent's entity type.
 * User and user group generators are created only when system objects are exported. Ids in model 0
 * are looked up as custom attributes and, when system objects are exported, wrapped in a synthetic
 * entity for a property type generator. Any other model, missing entity, missing custom attribute
 * or unlisted type yields null.
 */
package MITI.server.rhino.generator.factory;

import MITI.sdk.MIRElementType;
import MITI.server.rhino.generator.common.ConfigurationContentGenerator;
import MITI.server.rhino.generator.common.ConfigurationVersionGenerator;
import MITI.server.rhino.generator.common.DatasetModelContentGenerator;
import MITI.server.rhino.generator.common.DocumentableContentGenerator;
import MITI.server.rhino.generator.common.ExternalComponentVersionGenerator;
import MITI.server.rhino.generator.common.ExternalContentGenerator;
import MITI.server.rhino.generator.common.ExternalVersionGenerator;
import MITI.server.rhino.generator.common.FolderGenerator;
import MITI.server.rhino.generator.common.GlossaryContentGenerator;
import MITI.server.rhino.generator.common.GlossaryVersionGenerator;
import MITI.server.rhino.generator.common.IntegrationServerGenerator;
import MITI.server.rhino.generator.common.MappingVersionGenerator;
import MITI.server.rhino.generator.common.NewDataMappingContentGenerator;
import MITI.server.rhino.generator.common.PropertyTypeGenerator;
import MITI.server.rhino.generator.common.RepositoryGenerator;
import MITI.server.rhino.generator.common.ScriptGenerator;
import MITI.server.rhino.generator.common.SemanticMappingContentGenerator;
import MITI.server.rhino.generator.common.UserGenerator;
import MITI.server.rhino.generator.common.UserGroupGenerator;
import MITI.server.services.Services;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.CustomAttribute;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.EntityType;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.repository.Repository;

public class BackupScriptGeneratorFactory extends ScriptGeneratorFactory {

	public BackupScriptGeneratorFactory(SessionHandle session, Services services, boolean exportSystemObjects) {
		super(session, services, exportSystemObjects);
	}

	@Override
	public ScriptGenerator createGenerator(ObjectIdentifier id) throws AuthenticationException, AuthorizationException, ServiceException {
		if (id.getModelId() == Repository.ROOT.getModelId()) {
			Entity e = getServices().getRepository().getMirEntity(getSession(), id, null);	
			if (e != null) {
				switch(e.getEntityType().getId()) {
				case 31:
					// versions are dispatched on the type of their parent
					Entity parent = getServices().getRepository().getParentMirEntity(getSession(), id, new AttributeType[0]);
					// Parent types 212, 352, 353, 310 and 338 all lead to the mapping version
					// generator, and 308 and 350 to the external version generator.
					switch(parent.getEntityType().getId()) {
						case 199:
							return new GlossaryVersionGenerator(this, e);
						case 212:
						case 352:
						case 353:
							return new MappingVersionGenerator(this, e);
						case 308:
						case 350:
							return new ExternalVersionGenerator(this, e);
						case 310:
						case 338:
							return new MappingVersionGenerator(this, e);
						case 311:
							return new ExternalComponentVersionGenerator(this, e);
						default:
							break;
					}
					// A version whose parent type is unlisted falls through to the final null
					// return.
					break;
				case 156:
					return new RepositoryGenerator(this, e);
				case 157:
					return new FolderGenerator(this, e);
				case 168:
					return new ConfigurationContentGenerator(this, e);
				case 169:
					return new ConfigurationVersionGenerator(this, e);
				case 170:
					// Without system object export these types break out of the switch and end in
					// null.
					if (isExportSystemObjects()) {
						return new UserGroupGenerator(this, e);
					}
					break;
				case 176:
					if (isExportSystemObjects()) {
						return new UserGenerator(this, e);
					}
					break;
				case 179:
					return new IntegrationServerGenerator(this, e);
				case 199:
					return new GlossaryContentGenerator(this, e);
				case 212:
					return new SemanticMappingContentGenerator(this, e);
				case 308:
					return new ExternalContentGenerator(this, e);
				case 350:
					return new DocumentableContentGenerator(this, e);
				case 352:
					return new NewDataMappingContentGenerator(this, e);
				case 353:
					return new DatasetModelContentGenerator(this, e);
				default:
					break;
			} 
		}
		} else if (id.getModelId() == 0) {
			// In model 0 the object id itself serves as the custom attribute id.
			CustomAttribute at = getServices().getRepository().getCustomAttribute(getSession(), id.getObjectId());
			if (at != null) {
				if (isExportSystemObjects()) {
					// The synthetic entity keeps the original id and the attribute name; its type
					// is built from the object id and the value 70, with the property type display
					// name.
					Entity e = new Entity();
					e.setId(id);
					e.setName(at.getName());
					e.setEntityType(new EntityType(id.getObjectId(), 70));
					e.getEntityType().setDisplayName(MIRElementType.getName(MIRElementType.PROPERTY_TYPE));
					return new PropertyTypeGenerator(this, e, at);
				}
			}
		}
		return null;
	}
	
}
