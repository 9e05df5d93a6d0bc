/*
 * Holds a schema's classifiers with names kept unique ignoring case. An incoming classifier is
 * either merged into an existing match or added to the list. Reference moves are passed on to the
 * JsonMetadata given at construction.
 */
package MITI.bridges.json.Import.objects;

import MITI.bridges.json.Import.metadata.JsonMetadata;

import java.util.ArrayList;
import java.util.List;

public class DbSchema extends DbObject<DbClassifier>{

	private String dbName = null;
	private List<DbClassifier> classifiers = new ArrayList<>();
	
	JsonMetadata database = null;
	
	public DbSchema(JsonMetadata database, String databaseName, String schemaName)
	{
		super(schemaName);
		this.database = database;
		dbName = databaseName;
	}
	
	public String getDbName()
	{
		return dbName;
	}
	
	public List<DbClassifier> getClassifiers()
	{
		return classifiers;
	}
	
	public void addClassifier(DbClassifier classifier)
	{
		classifier.setSchema(this);
		classifier.setName(testUniqueName(classifier.getName(),0));
		classifiers.add(classifier);
	}
	
	/**
	 * Returns the classifier that survives, which is not the argument when a merge happened; in
	 * that case the argument is left out of the list.
	 */
	public DbClassifier addOrMergeWithSimilarClassifier(DbClassifier newClassifier)
	{		
		DbClassifier oldClassifier = getSimilarClassifier(newClassifier);
		if (oldClassifier != null)
		{
			oldClassifier.mergeFrom(newClassifier);
			return oldClassifier;
		}
		else
		{
			addClassifier(newClassifier);
			return newClassifier;
		}
	}
	
	//Ищет среди существующих классификаторов совпадающий по имени или похожий по полям
	private DbClassifier getSimilarClassifier(DbClassifier newClassifier)
	{
		DbClassifier result = null;
		String newClassifierName = newClassifier.getName();
		
		// The first match in list order wins; name equality here is case-sensitive, and similarity
		// uses the existing classifier's comparisonType.
		for (DbClassifier classifier : classifiers)
		{
			if (classifier.getName().equals(newClassifierName))
			{
				result = classifier; 
				break;
			}
			if(classifier.hasSimilarFeatureAs(newClassifier))
			{
				result = classifier; 
				break;
			}
		}
		
		return result;
	}
	
	public void removeClassifier(DbClassifier classifier)
	{
		classifiers.remove(classifier);
	}

	public void moveReferences(DbClassifier oldClassifier, DbClassifier newClassifier)
	{
		database.moveReferences(oldClassifier, newClassifier);
	}
	
	@Override
	protected List<DbClassifier> getItems() {
		return classifiers;
	}
}
