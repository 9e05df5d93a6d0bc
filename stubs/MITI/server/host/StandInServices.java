/*
 * Stand-in for the configuration, documenter (physical data models), data preview, data mapping
 * and search services of the metadata repository server, on the objects of the repository
 * stand-in. What these services read from models or data sources is refused.
 */
package MITI.server.host;

import MITI.sdk.MIRAttributeType;
import MITI.sdk.MIRElementType;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.filters.FilterCriteria;
import MITI.server.services.common.filters.Page;
import MITI.server.services.common.mir.AttributeValue;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.common.mir.StitchingRule;
import MITI.server.services.configuration.ConfigContent;
import MITI.server.services.configuration.Configuration;
import MITI.server.services.datapreview.DataPreview;
import MITI.server.services.datapreview.DataPreviewException;
import MITI.server.services.datapreview.DataPreviewResult;
import MITI.server.services.datapreview.DataPreviewSettings;
import MITI.server.services.documenter.Documenter;
import MITI.server.services.documenter.NamingStandards;
import MITI.server.services.documenter.pdm.PhysicalDataModel;
import MITI.server.services.mapping.MappingDesignModelVersion;
import MITI.server.services.mapping.data.DataMapping;
import MITI.server.services.search.Search;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StandInServices implements Configuration, Documenter, PhysicalDataModel, DataPreview, DataMapping, Search
{
	/** The link from a configuration version to the versions it holds. */
	private static final short CONFIGURATION_CONTENT = 1;

	private final StandInServer server;
	private final Map<ObjectIdentifier, NamingStandards> namingStandards = new TreeMap<ObjectIdentifier, NamingStandards>();
	private final Map<ObjectIdentifier, String> diagrams = new TreeMap<ObjectIdentifier, String>();
	private final Map<ObjectIdentifier, DataPreviewSettings> previewSettings = new TreeMap<ObjectIdentifier, DataPreviewSettings>();

	StandInServices(StandInServer server)
	{
		this.server = server;
	}

	private StandInRepository repository()
	{
		return server.repository();
	}

	// ==== configurations

	@Override
	public ObjectIdentifier createConfigurationVersion(SessionHandle session, ObjectIdentifier contentId, String name, AttributeValue[] attributes)
			throws AuthenticationException, ServiceException
	{
		if (repository().node(contentId).type != MIRElementType.CONFIGURATION_CONTENT)
			throw new ServiceException("The object " + contentId + " is no configuration");
		return repository().create(session, MIRElementType.VERSION, name, attributes, contentId);
	}

	@Override
	public Entity[] listVersions(SessionHandle session, ObjectIdentifier configurationId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		List<Entity> versions = new ArrayList<Entity>();
		for (StandInRepository.Node child : repository().node(configurationId).children)
			if (child.type == MIRElementType.VERSION)
				versions.add(repository().entity(child));
		return versions.toArray(new Entity[versions.size()]);
	}

	@Override
	public ConfigContent[] listConfigContents(SessionHandle session, ObjectIdentifier configurationId, boolean recursive) throws AuthenticationException, ServiceException
	{
		server.check(session);
		List<ConfigContent> contents = new ArrayList<ConfigContent>();
		for (StandInRepository.Node version : repository().node(configurationId).links.getOrDefault(CONFIGURATION_CONTENT, new ArrayList<StandInRepository.Node>()))
			contents.add(new ConfigContent(version.id, null));
		return contents.toArray(new ConfigContent[contents.size()]);
	}

	@Override
	public ObjectIdentifier createFolder(SessionHandle session, ObjectIdentifier configurationId, String name, ObjectIdentifier parentFolderId, AttributeValue[] attributes)
			throws AuthenticationException, ServiceException
	{
		return repository().create(session, MIRElementType.FOLDER, name, attributes, parentFolderId != null ? parentFolderId : configurationId);
	}

	@Override
	public void createFolderContent(SessionHandle session, ObjectIdentifier configurationId, ObjectIdentifier versionId, ObjectIdentifier folderId)
			throws AuthenticationException, ServiceException
	{
		if (repository().node(versionId).type != MIRElementType.VERSION)
			throw new ServiceException("The object " + versionId + " is no version");
		repository().link(session, configurationId, versionId, CONFIGURATION_CONTENT);
	}

	@Override
	public void delete(SessionHandle session, ObjectIdentifier configurationId, ObjectIdentifier[] objectIds) throws AuthenticationException, ServiceException
	{
		for (ObjectIdentifier objectId : objectIds)
		{
			StandInRepository.Node node = repository().node(objectId);
			if (node.type == MIRElementType.VERSION && node.parent != repository().node(configurationId))
				repository().unlink(session, configurationId, objectId, CONFIGURATION_CONTENT);
			else
				repository().delete(session, true, new ObjectIdentifier[] { objectId });
		}
	}

	@Override
	public ObjectIdentifier copyConfigurationVersion(SessionHandle session, ObjectIdentifier versionId, String name, AttributeValue[] attributes) throws ServiceException
	{
		throw StandInRepository.refused("configuration copies");
	}

	@Override
	public void replaceVersions(SessionHandle session, ObjectIdentifier configurationId, ObjectIdentifier[] versionIds) throws ServiceException
	{
		throw StandInRepository.refused("version replacements");
	}

	@Override
	public void setStoreInfo(SessionHandle session, ObjectIdentifier sourceVersionId, ObjectIdentifier configurationId, ObjectIdentifier storeId, StitchingRule stitchingRule)
			throws ServiceException
	{
		throw StandInRepository.refused("stitchings");
	}

	// ==== documenter

	@Override
	public void setAttribute(SessionHandle session, ObjectIdentifier objectId, Attribute attribute, String comment) throws AuthenticationException, ServiceException
	{
		AttributeType type = attribute.getType();
		repository().set(session, objectId, new AttributeValue[] { type.getSystemType() == 14 ? new AttributeValue(type.getDisplayName(), attribute.getValue())
				: new AttributeValue((short) type.getId(), attribute.getValue()) });
	}

	@Override
	public ObjectIdentifier createTable(SessionHandle session, ObjectIdentifier parentId, String name, String physicalName, String description)
			throws AuthenticationException, ServiceException
	{
		return repository().create(session, MIRElementType.CLASS, name, new AttributeValue[] { new AttributeValue(MIRAttributeType.MODEL_OBJECT__PHYSICAL_NAME, physicalName),
				new AttributeValue(MIRAttributeType.ELEMENT__DESCRIPTION, description) }, parentId);
	}

	@Override
	public ObjectIdentifier createColumn(SessionHandle session, ObjectIdentifier tableId, String name, String physicalName, String dataType, String description)
			throws AuthenticationException, ServiceException
	{
		return repository().create(session, MIRElementType.ATTRIBUTE, name, new AttributeValue[] { new AttributeValue(MIRAttributeType.MODEL_OBJECT__PHYSICAL_NAME, physicalName),
				new AttributeValue(MIRAttributeType.CONCRETE_TYPE__DATA_TYPE, dataType), new AttributeValue(MIRAttributeType.ELEMENT__DESCRIPTION, description) }, tableId);
	}

	@Override
	public void delete(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		repository().delete(session, true, new ObjectIdentifier[] { objectId });
	}

	@Override
	public String loadDiagramString(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		repository().node(objectId);
		return diagrams.get(objectId);
	}

	@Override
	public void saveDiagramString(SessionHandle session, ObjectIdentifier objectId, String diagram) throws AuthenticationException, ServiceException
	{
		server.check(session);
		diagrams.put(repository().node(objectId).id, diagram);
	}

	@Override
	public NamingStandards getNamingStandards(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		repository().node(objectId);
		return namingStandards.get(objectId);
	}

	@Override
	public void setNamingStandards(SessionHandle session, ObjectIdentifier objectId, NamingStandards standards) throws AuthenticationException, ServiceException
	{
		server.check(session);
		namingStandards.put(repository().node(objectId).id, standards);
	}

	@Override
	public void deleteNamingStandards(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		namingStandards.remove(objectId);
	}

	// ==== data preview

	@Override
	public DataPreviewSettings getDataPreviewSettings(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, DataPreviewException
	{
		server.check(session);
		DataPreviewSettings settings = previewSettings.get(objectId);
		return settings != null ? settings : new DataPreviewSettings(false, null);
	}

	@Override
	public void updateDataPreviewSettings(SessionHandle session, ObjectIdentifier objectId, DataPreviewSettings settings) throws AuthenticationException, DataPreviewException
	{
		server.check(session);
		try
		{
			previewSettings.put(repository().node(objectId).id, settings);
		}
		catch (ServiceException e)
		{
			throw new DataPreviewException(e.getMessage(), e);
		}
	}

	@Override
	public boolean canViewData(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, DataPreviewException
	{
		return getDataPreviewSettings(session, objectId).isEnableDataPreview();
	}

	@Override
	public void testDataSourceConnection(SessionHandle session, ObjectIdentifier objectId, String dataSource) throws DataPreviewException
	{
		throw new DataPreviewException("The data preview stand-in reads no data source", null);
	}

	@Override
	public DataPreviewResult viewData(SessionHandle session, ObjectIdentifier objectId, String filter, int maxRows) throws DataPreviewException
	{
		throw new DataPreviewException("The data preview stand-in reads no data source", null);
	}

	// ==== data mapping and search

	@Override
	public MappingDesignModelVersion[] getModelVersions(SessionHandle session, ObjectIdentifier mappingId, String filter) throws ServiceException
	{
		throw StandInRepository.refused("data mappings");
	}

	@Override
	public Entity[] searchTechnicalEntities(SessionHandle session, ObjectIdentifier scopeId, FilterCriteria criteria, AttributeType[] attributeTypes, Page page,
			boolean countOnly) throws AuthenticationException, ServiceException
	{
		server.check(session);
		List<Entity> found = new ArrayList<Entity>();
		search(repository().node(scopeId), criteria, found);
		return found.subList(Math.min(page.getStart(), found.size()), Math.min(page.getStart() + page.getSize(), found.size())).toArray(new Entity[0]);
	}

	private void search(StandInRepository.Node node, FilterCriteria criteria, List<Entity> found)
	{
		for (StandInRepository.Node child : node.children)
		{
			boolean inModels = criteria.getModelFilter() == null || Arrays.asList(criteria.getModelFilter().getModelIds()).contains(child.id.getModelId());
			if (inModels && (criteria.getTextFilter() == null || criteria.getTextFilter().getText().matches(child.name)))
				found.add(repository().entity(child));
			search(child, criteria, found);
		}
	}
}
