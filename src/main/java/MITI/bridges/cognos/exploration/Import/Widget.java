/*
 * Builds an in-memory widget model from one parsed json-simple object. The constructor reads the
 * widget's string fields, then turns the nested JSON into DataSet, Mapping, DataView, SlotMapping
 * and LocalFilter objects, which getters and setters then expose. Each list field starts empty, so
 * a widget whose JSON lacks a section still returns an empty list rather than null.
 */
package MITI.bridges.cognos.exploration.Import;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class Widget {
	private String id;
	private String name;
	private String type;
	private String archetype;
	private String content;
	private String imageLink;
	private String mediaLink;
	private DataSet dataSet;
	private List<Mapping> mappings = new ArrayList<>();
	private List<DataView> dataViews = new ArrayList<>();
	private SlotMapping slotMapping;
	private List<LocalFilter> localFilters = new ArrayList<>();
	
	/**
	 * Keys that are missing leave their field null. Any string key whose value is not a JSON
	 * string makes its cast throw ClassCastException.
	 */
	public Widget(JSONObject jsonObject) {
		this.id = (String)jsonObject.get("id");
		this.name = (String)jsonObject.get("name");
		this.type = (String)jsonObject.get("type");
		this.archetype = (String)jsonObject.get("archetype");
		this.content = (String)jsonObject.get("content");
		this.imageLink = (String)jsonObject.get("imageLink");
		this.mediaLink = (String)jsonObject.get("mediaLink");
		
		Object dataSetObject = jsonObject.get("dataSet");
		// The instanceof test also fails for null, so an absent or non-object "dataSet" leaves
		// dataSet null.
		if(dataSetObject instanceof JSONObject){
			this.dataSet = new DataSet((JSONObject)dataSetObject);
		}
		
		Object mappingObject = jsonObject.get("mapping");
		if(mappingObject instanceof JSONArray){
			JSONArray arr = (JSONArray)mappingObject;
			Iterator<?> it = arr.iterator();
			// Unlike the data-view and local-filter loops below, this loop has no type check, so
			// every element of "mapping" must be a JSON object.
			while(it.hasNext()){
				JSONObject mappingsJSONObject = (JSONObject)it.next();
				Mapping mapping = new Mapping(mappingsJSONObject);
				this.mappings.add(mapping);
			}
		}
		
		Object dataObject = jsonObject.get("data");
		// Data views sit one level down, in "data" and then "dataViews"; an empty array or a
		// missing level leaves the list empty.
		if(dataObject instanceof JSONObject){
			Object dataViewObjectsObject = ((JSONObject)dataObject).get("dataViews");
			if(dataViewObjectsObject instanceof JSONArray){
				JSONArray arr = (JSONArray)dataViewObjectsObject;
				Iterator<?> it = arr.iterator();
				while(it.hasNext()){
					Object dataViewObject = it.next();
					// Elements that are not objects are skipped, so an array of three with one
					// string yields two views.
					if(dataViewObject instanceof JSONObject){
						DataView dataView = new DataView((JSONObject)dataViewObject);
						this.dataViews.add(dataView);
					}
				}
			}
		}
		
		// The key is read in all lower case, "slotmapping", unlike the other camel-case keys.
		Object slotMappingObject = jsonObject.get("slotmapping");
		if(slotMappingObject instanceof JSONObject){
			this.slotMapping = new SlotMapping((JSONObject)slotMappingObject);
		}
		
		Object localFiltersObject = jsonObject.get("localFilters");
		if(localFiltersObject instanceof JSONArray){
			JSONArray arr = (JSONArray)localFiltersObject;
			Iterator<?> it = arr.iterator();
			while(it.hasNext()){
				Object localFilterObject = it.next();
				if(localFilterObject instanceof JSONObject){
					LocalFilter localFilter = new LocalFilter((JSONObject)localFilterObject);
					this.localFilters.add(localFilter);
				}
			}
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getArchetype() {
		return archetype;
	}

	public void setArchetype(String archetype) {
		this.archetype = archetype;
	}

	public DataSet getDataSet() {
		return dataSet;
	}

	public void setDataSet(DataSet dataSet) {
		this.dataSet = dataSet;
	}

	/**
	 * Returns the widget's own list, so changes a caller makes to it change this widget; it has no
	 * matching setter.
	 */
	public List<Mapping> getMappings() {
		return mappings;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public SlotMapping getSlotMapping() {
		return slotMapping;
	}

	public void setSlotMapping(SlotMapping slotMapping) {
		this.slotMapping = slotMapping;
	}

	public List<DataView> getDataViews() {
		return dataViews;
	}

	/**
	 * Replaces the list outright; a null argument makes the getter return null.
	 */
	public void setDataViews(List<DataView> dataViews) {
		this.dataViews = dataViews;
	}

	public String getImageLink() {
		return imageLink;
	}

	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}

	public List<LocalFilter> getLocalFilters() {
		return localFilters;
	}

	public void setLocalFilters(List<LocalFilter> localFilters) {
		this.localFilters = localFilters;
	}

	public String getMediaLink() {
		return mediaLink;
	}

	public void setMediaLink(String mediaLink) {
		this.mediaLink = mediaLink;
	}
}
