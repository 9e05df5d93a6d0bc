/*
 * Describes one field of a classifier: its type, array element type, referenced classifier, an
 * optional link to a feature elsewhere, and sets of identifier and reference strings. Two features
 * count as the same field when their original names and type names match. This lets classifiers
 * pair features up before merge folds one into the other. Renaming through setName does not affect
 * that matching.
 */
package MITI.bridges.json.Import.objects;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class DbFeature extends DbObject<DbFeature>{
	
	//Класс для хранения ссылки на внешнее поле (схема, классификатор, поле)
	public class Qualifier
	{
		private DbSchema schema = null;
		private DbClassifier classifier = null;
		private DbFeature feature = null;
		
		public Qualifier(DbSchema schema, DbClassifier classifier, DbFeature feature)
		{
			this.schema = schema;
			this.classifier = classifier;
			this.feature = feature;
		}
		
		/**
		 * Gives "classifier.feature" when no schema is set, else "schema.classifier.feature";
		 * classifier and feature must be non-null.
		 */
		public String getName()
		{
			if (schema == null)
				return classifier.getName() + "." + feature.getName();
			else
				return schema.getName() + "." + classifier.getName() + "." + feature.getName();
		}
		
		public DbSchema getDbSchema()
		{
			return schema;
		}
		
		public DbClassifier getDbClassifier()
		{
			return classifier;
		}
		
		public DbFeature getDbFeature()
		{
			return feature;
		}
	}
	
	private DbType type = null;
	private DbType arrayElementType = null;
	private DbClassifier refClassifier = null;
	
	private Set<String> identifiers = new HashSet<>();
	private Set<String> references = new HashSet<>();
	private Qualifier externalFeature = null;
	
	private boolean isIdentifier = false;
	private boolean isArray = false;
	
	/**
	 * Name as given to the constructor, kept apart from name, which the owning classifier may
	 * suffix to keep it unique.
	 */
	private final String originalName;
	
	private HashMap<DbType.FieldType, Integer> concurentTypes = null; //запоминает встреченные типы данных и число их появлений
	
	public DbFeature(String name)
	{
		super(name);
		originalName = name;
	}
	
	public void setReferencedClassifier(DbClassifier classifier)
	{
		refClassifier = classifier;
	}
	
	public DbClassifier getReferencedClassifier()
	{
		return refClassifier;
	}
	
	public void setType(DbType type)
	{
		this.type = type;
	}
	
	public DbType getType()
	{
		return type;
	}
	
	/**
	 * Type must be set on both this feature and the argument, since both are dereferenced through
	 * DbType.equalsTo.
	 */
	public boolean equalsTo(DbFeature newFeature)
	{
		boolean result =  false;
		String newOriginalName = newFeature.getOriginalName();
		
		if (originalName.equals(newOriginalName))
		{
			DbType newType = newFeature.getType();
			if(type.equalsTo(newType))
				result = true;
		}
		
		return result;
	}
	
	private String getOriginalName()
	{
		return originalName;
	}
	
	public void addIdentifier(String identifier)
	{
		identifiers.add(identifier);
		isIdentifier = true;
	}
	
	public void addReference(String identifier)
	{
		references.add(identifier);
	}
	
	/**
	 * Identifiers and references are unioned. The external feature, referenced classifier and
	 * array element type are replaced by the other feature's values even when those are null. Type
	 * and isArray stay unchanged.
	 */
	public void merge(DbFeature newFeature)
	{
		identifiers.addAll(newFeature.identifiers);
		references.addAll(newFeature.references);
		if (identifiers.size()>0)
			isIdentifier = true;
		
		externalFeature = newFeature.getExternalFeature();
		setReferencedClassifier(newFeature.getReferencedClassifier());
		setArrayElementType(newFeature.getArrayElementType());
	}
	
	public Set<String> getIdentifiers()
	{
		return identifiers;
	}
	
	public Set<String> getReferences()
	{
		return references;
	}
	
	public Qualifier getExternalFeature()
	{
		return externalFeature;
	}
	
	public void setExternalFeature(DbSchema schema, DbClassifier classifier, DbFeature feature)
	{
		externalFeature = new Qualifier(schema, classifier, feature);
	}
	
	public boolean isIdentifier()
	{
		return isIdentifier;
	}
	
	/**
	 * Empties both sets but leaves isIdentifier as it is.
	 */
	public void clear()
	{
		identifiers.clear();
		references.clear();
	}
	
	public void setIsArray()
	{
		isArray = true;
	}
	
	public boolean getIsArray()
	{
		return isArray;
	}
	
	public DbType getArrayElementType()
	{
		return arrayElementType;
	}
	
	public void setArrayElementType(DbType type)
	{
		arrayElementType = type;
	}
	
	/**
	 * The map is created on first use, so getConcurentTypes returns null until then; registering
	 * LONG twice yields {LONG=2}.
	 */
	private void registerConcurentType(DbType.FieldType type)
	{
		if (concurentTypes == null)
			concurentTypes = new HashMap<>();
		
		Integer counter = concurentTypes.get(type);
		if (counter == null)
			concurentTypes.put(type, 1);
		else
			concurentTypes.put(type, counter + 1);
	}
	
	public HashMap<DbType.FieldType, Integer> getConcurentTypes()
	{
		return concurentTypes;
	}
}
