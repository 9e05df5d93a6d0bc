/*
 * Reads a model backup through ModelBackupReader hooks, turning each external relationship record
 * into a Relationship stored in the inherited model and keeping the flags and text of one diagram.
 * processExternalRelationship adds to the model, while processDiagram accepts a diagram only once
 * the model already holds an entity for that object, so entity records must reach the model before
 * the diagram record. The getters return null until a diagram has been accepted.
 */
package MITI.server.rhino.commands.upgrade;

import MITI.comparison.complete.Relationship;
import MITI.comparison.complete.backup.ModelBackupReader;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.RelationshipType;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.repository.profiles.RepositoryProfiles;

import java.io.File;

public class ConfigurationModelBackupReader extends ModelBackupReader
{
    private String diagramFlags;
    private String diagramText;

    public ConfigurationModelBackupReader(File source, int version)
    {
        super(source, version, false, false, null);
    }

    @Override
    protected void processExternalRelationship(ObjectIdentifier id, ObjectIdentifier relatedObjectId, Integer systemType, Integer relationshipType, Integer profile, Integer groupType, Integer position) throws Exception
    {
        int systemTypeProfile = getProfileId(systemType, systemType);
        int groupTypeProfile = getProfileId(groupType, groupType);
        // A null relationship type becomes 0 before profile resolution, so the lookup below never
        // gets null as its first argument.
        if (relationshipType == null)
            relationshipType = 0;
        int relationshipTypeProfile = getProfileId(relationshipType, profile);

        Entity e = new Entity();
        e.setId(relatedObjectId);
        RelationshipType type = new RelationshipType();
        type.setId(relationshipTypeProfile);
        type.setSystemType(systemTypeProfile);
        // The display name is looked up only when the resolved id is not 0; otherwise
        // setDisplayName is never called.
        if (type.getId() != 0)
            type.setDisplayName(RepositoryProfiles.getRelationshipName(type.getId()));
        Relationship relationship = new Relationship();
        relationship.setEntity(e);
        relationship.setRelationshipType(type);
        relationship.setPosition(position);
        relationship.setGroupType(groupTypeProfile);
        model.addRelationship(id, relationship);
    }

    @Override
    protected void processDiagram(ObjectIdentifier id, String diagramFlags, String diagramText) throws Exception
    {
        // only the diagram of the object with id 1 is kept
        if (id.getObjectId() != 1)
            return;
        Entity folder = model.getEntity(id);
        // With no entity for the object in the model, the diagram is ignored; each later accepted
        // diagram overwrites the stored values.
        if (folder == null)
            return;
        this.diagramFlags = diagramFlags;
        this.diagramText = diagramText;
    }

    public String getDiagramFlags()
    {
        return diagramFlags;
    }

    public String getDiagramText()
    {
        return diagramText;
    }
}
