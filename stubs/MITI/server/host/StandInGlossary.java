/*
 * Stand-in for the glossary and business view services of the metadata repository server: the
 * categories and terms of glossary versions are objects of the repository stand-in, linked as
 * synonyms and related terms. A business area is a category, whose sub-categories list its
 * entities. CSV exchanges are refused.
 */
package MITI.server.host;

import MITI.sdk.MIRAttributeType;
import MITI.sdk.MIRElementType;
import MITI.server.services.businessview.BusinessArea;
import MITI.server.services.businessview.BusinessEntity;
import MITI.server.services.businessview.BusinessView;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.CustomAttribute;
import MITI.server.services.common.external.EntityType;
import MITI.server.services.common.external.Relationship;
import MITI.server.services.common.filters.Page;
import MITI.server.services.common.mir.AttributeValue;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.glossary.Glossary;
import MITI.server.services.glossary.GlossaryConstants;
import MITI.util.csv.CSVOptions;

import java.util.ArrayList;
import java.util.List;

public class StandInGlossary implements Glossary, BusinessView
{
	private final StandInServer server;

	StandInGlossary(StandInServer server)
	{
		this.server = server;
	}

	private StandInRepository repository()
	{
		return server.repository();
	}

	@Override
	public ObjectIdentifier createGlossaryVersion(SessionHandle session, ObjectIdentifier glossaryId, String name, AttributeValue[] attributes)
			throws AuthenticationException, ServiceException
	{
		if (repository().node(glossaryId).type != MIRElementType.GLOSSARY_CONTENT)
			throw new ServiceException("The object " + glossaryId + " is no glossary");
		return repository().create(session, MIRElementType.VERSION, name, attributes, glossaryId);
	}

	private ObjectIdentifier create(SessionHandle session, short type, ObjectIdentifier parentId, String name, String description, String termType)
			throws AuthenticationException, ServiceException
	{
		short parentType = repository().node(parentId).type;
		if (parentType != MIRElementType.VERSION && parentType != MIRElementType.CATEGORY)
			throw new ServiceException("Glossary objects go into a glossary version or a category, not into " + parentId);
		List<AttributeValue> attributes = new ArrayList<AttributeValue>();
		attributes.add(new AttributeValue(MIRAttributeType.ELEMENT__DESCRIPTION, description));
		if (termType != null)
			attributes.add(new AttributeValue("type", termType));
		return repository().create(session, type, name, attributes.toArray(new AttributeValue[attributes.size()]), parentId);
	}

	@Override
	public ObjectIdentifier createCategory(SessionHandle session, ObjectIdentifier parentId, String name, String description) throws AuthenticationException, ServiceException
	{
		return create(session, MIRElementType.CATEGORY, parentId, name, description, null);
	}

	@Override
	public ObjectIdentifier createTerm(SessionHandle session, ObjectIdentifier parentId, String name, String description, String type)
			throws AuthenticationException, ServiceException
	{
		return create(session, MIRElementType.TERM, parentId, name, description, type);
	}

	@Override
	public void delete(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		repository().delete(session, true, new ObjectIdentifier[] { objectId });
	}

	@Override
	public void move(SessionHandle session, ObjectIdentifier objectId, ObjectIdentifier toParentId) throws AuthenticationException, ServiceException
	{
		repository().move(session, objectId, toParentId);
	}

	@Override
	public void setAttribute(SessionHandle session, ObjectIdentifier objectId, Attribute attribute) throws AuthenticationException, ServiceException
	{
		AttributeType type = attribute.getType();
		repository().set(session, objectId, new AttributeValue[] { type.getSystemType() == 14 ? new AttributeValue(type.getDisplayName(), attribute.getValue())
				: new AttributeValue((short) type.getId(), attribute.getValue()) });
	}

	@Override
	public void link(SessionHandle session, ObjectIdentifier fromId, ObjectIdentifier toId, int relationshipType) throws AuthenticationException, ServiceException
	{
		repository().link(session, fromId, toId, (short) relationshipType);
	}

	@Override
	public void unLink(SessionHandle session, ObjectIdentifier fromId, ObjectIdentifier toId, short relationshipType) throws AuthenticationException, ServiceException
	{
		repository().unlink(session, fromId, toId, relationshipType);
	}

	@Override
	public Relationship[] list(SessionHandle session, ObjectIdentifier objectId, int[] relationshipTypes, AttributeType[] attributeTypes, boolean recursive)
			throws AuthenticationException, ServiceException
	{
		return repository().listMirRelationships(session, objectId, relationshipTypes, attributeTypes);
	}

	@Override
	public void addSynonyms(SessionHandle session, ObjectIdentifier preferredTermId, ObjectIdentifier synonymId) throws AuthenticationException, ServiceException
	{
		repository().link(session, preferredTermId, synonymId, (short) GlossaryConstants.TERM__SYNONYM__TERM_ID);
		repository().link(session, synonymId, preferredTermId, (short) GlossaryConstants.TERM__PREFERED_SYNONYM__TERM_ID);
	}

	@Override
	public void removeSynonyms(SessionHandle session, ObjectIdentifier preferredTermId, ObjectIdentifier synonymId) throws AuthenticationException, ServiceException
	{
		repository().unlink(session, preferredTermId, synonymId, (short) GlossaryConstants.TERM__SYNONYM__TERM_ID);
		repository().unlink(session, synonymId, preferredTermId, (short) GlossaryConstants.TERM__PREFERED_SYNONYM__TERM_ID);
	}

	@Override
	public void setPreferredSynonym(SessionHandle session, ObjectIdentifier synonymId) throws AuthenticationException, ServiceException
	{
		for (Relationship preferred : list(session, synonymId, new int[] { GlossaryConstants.TERM__PREFERED_SYNONYM__TERM_ID }, null, false))
		{
			ObjectIdentifier oldId = preferred.getEntity().getId();
			for (Relationship synonym : list(session, oldId, new int[] { GlossaryConstants.TERM__SYNONYM__TERM_ID }, null, false))
			{
				removeSynonyms(session, oldId, synonym.getEntity().getId());
				if (!synonym.getEntity().getId().equals(synonymId))
					addSynonyms(session, synonymId, synonym.getEntity().getId());
			}
			addSynonyms(session, synonymId, oldId);
		}
	}

	@Override
	public List<CustomAttribute> listCustomAttributes(SessionHandle session) throws AuthenticationException, ServiceException
	{
		return repository().listCustomAttributes(session);
	}

	@Override
	public void exportCSV(SessionHandle session, ObjectIdentifier[] objectIds, String fileName, CSVOptions options) throws ServiceException
	{
		throw StandInRepository.refused("glossary CSV exchanges");
	}

	@Override
	public void importCSV(SessionHandle session, ObjectIdentifier parentId, String fileName, CSVOptions options) throws ServiceException
	{
		throw StandInRepository.refused("glossary CSV exchanges");
	}

	// ==== business view

	@Override
	public BusinessArea getBusinessArea(SessionHandle session, ObjectIdentifier businessAreaId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		StandInRepository.Node node = repository().node(businessAreaId);
		if (node.type != MIRElementType.CATEGORY)
			throw new ServiceException("The object " + businessAreaId + " is no business area");
		return new BusinessArea(node.id, node.name);
	}

	private List<BusinessEntity> entities(ObjectIdentifier businessAreaId, String subCategory, String filter) throws ServiceException
	{
		List<BusinessEntity> entities = new ArrayList<BusinessEntity>();
		for (StandInRepository.Node category : repository().node(businessAreaId).children)
			if (category.type == MIRElementType.CATEGORY && category.name.equals(subCategory))
				for (StandInRepository.Node child : category.children)
					if (filter == null || child.name.contains(filter))
						entities.add(new BusinessEntity(child.id, child.name, new EntityType(child.type, 0)));
		return entities;
	}

	@Override
	public List<BusinessEntity> listSubCategoryEntities(SessionHandle session, ObjectIdentifier businessAreaId, String subCategory, String filter, Page page)
			throws AuthenticationException, ServiceException
	{
		server.check(session);
		List<BusinessEntity> entities = entities(businessAreaId, subCategory, filter);
		return entities.subList(Math.min(page.getStart(), entities.size()), Math.min(page.getStart() + page.getSize(), entities.size()));
	}

	@Override
	public int countSubCategoryEntities(SessionHandle session, ObjectIdentifier businessAreaId, String subCategory, String filter) throws AuthenticationException, ServiceException
	{
		server.check(session);
		return entities(businessAreaId, subCategory, filter).size();
	}
}
