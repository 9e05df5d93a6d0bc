/*
 * Groups features under one schema and judges, by how many features two classifiers share, whether
 * they hold the same shape of data. mergeTo and mergeFrom fold one classifier's features into the
 * other and merge the features that match. They then have the schema move references to the kept
 * classifier, so a schema must be set before either is called.
 */
package MITI.bridges.json.Import.objects;

import java.util.ArrayList;
import java.util.List;

public class DbClassifier extends DbObject<DbFeature>{
	public enum ComparisonType{
		FULL,
		TREE_QUARTER,
		ONE_HALF,
		QUARTER,
		AT_LEAST_ONE
	}
	
	ComparisonType comparisonType = ComparisonType.FULL;
	
	DbSchema schema = null;
	
	/**
	 * Static; the constructor advances it twice, so the first classifier is named "Classifier #1"
	 * with objectId 1, and the next is "Classifier #3" with objectId 3.
	 */
	private static int counter = 0;
	public final int objectId;
	
	private List<DbFeature> features = new ArrayList<>();	
	private DbClassifier mergedToObj = null;
	
	public DbClassifier(DbSchema schema)
	{
		super("Classifier #" + Integer.valueOf(++counter).toString());
		this.schema = schema;
		objectId = counter++;
	}

	public List<DbFeature> getFeatures()
	{
		return features;
	}
	
	public void addFeature(DbFeature feature)
	{
		// Renames on a case-insensitive clash, so "id" added beside "Id" becomes "id_1"; matching
		// between features still uses the original name.
		feature.setName(testUniqueName(feature.getName(),0));
		features.add(feature);
	}
	
	public boolean containsFeature(DbFeature feature)
	{
		for(DbFeature existingFeature : features)
		{
			if (existingFeature.equalsTo(feature))
				return true;
		}
		return false;
	}
	
	/**
	 * Counts the features of the smaller list (the argument's list when the sizes tie) that are
	 * found in the other list, then tests that count against this classifier's comparisonType.
	 * Example: 4 features here, 6 there and 3 shared give 0.75, which fails TREE_QUARTER but
	 * passes ONE_HALF.
	 */
	public boolean hasSimilarFeatureAs(DbClassifier newClassifier)
	{
		boolean result = false;
		int counter = 0;
		
		List<DbFeature> newClassifierFeatures = newClassifier.getFeatures();
		int smallCollectionSize = 0;
		if (this.features.size() < newClassifierFeatures.size())
		{
			smallCollectionSize = this.features.size();
			for(DbFeature feature : features)
			{
				if (newClassifier.containsFeature(feature))
					counter++;
			}
		}
		else
		{
			smallCollectionSize = newClassifierFeatures.size();
			for(DbFeature feature : newClassifierFeatures)
			{
				if (containsFeature(feature))
					counter++;
			}
		}
		
		// An empty smaller list gives 0/0, which is NaN, so the ratio modes return false while
		// FULL returns true.
		double percents = (double)counter / (double)smallCollectionSize;

		if (comparisonType == ComparisonType.FULL)
			return counter == smallCollectionSize;
		if (comparisonType == ComparisonType.TREE_QUARTER)
			return percents > 0.75;
		if (comparisonType == ComparisonType.ONE_HALF)
			return percents > 0.5;
		if (comparisonType == ComparisonType.QUARTER)
			return percents >= 0.25;
		if (comparisonType == ComparisonType.AT_LEAST_ONE)
			return counter>=1;
		return result;
	}
	
	public DbFeature getFeature(DbFeature newFeature)
	{		
		for(DbFeature feature : features)
		{
			if (feature.equalsTo(newFeature))
				return feature;
		}
		return null;
	}
	
	public void mergeTo(DbClassifier newClassifier)
	{
		mergedToObj = newClassifier;
		
		for(DbFeature oldFeature : getFeatures())
		{
			DbFeature newFeature = newClassifier.getFeature(oldFeature);
			
			if (newFeature == null)
				newClassifier.addFeature(oldFeature);
			else
				newFeature.merge(oldFeature);
		}
		
		schema.moveReferences(this, newClassifier);
	}
	
	/**
	 * Absorbs the argument into this classifier; features taken over whole are removed from the
	 * argument's list only after references have been moved.
	 */
	public void mergeFrom(DbClassifier newClassifier)
	{
		List<DbFeature> oldFeatures = new ArrayList<>();
		
		for(DbFeature newFeature : newClassifier.getFeatures())
		{
			DbFeature oldFeature = getFeature(newFeature);
			if (oldFeature == null)
			{
				addFeature(newFeature);
				oldFeatures.add(newFeature);
			}
			else
			{
				oldFeature.merge(newFeature);
			}
		}
		
		schema.moveReferences(newClassifier, this);
		
		for(DbFeature oldFeature : oldFeatures)
			newClassifier.getFeatures().remove(oldFeature);
	}
	
	public DbClassifier getMergedToObj()
	{
		return mergedToObj;
	}

	public DbSchema getSchema() {
		return schema;
	}

	public void setSchema(DbSchema schema) {
		this.schema = schema;
	}
	
	public String getFullName()
	{
		return schema.getName() + "." + getName();
	}
 
	@Override
	protected List<DbFeature> getItems() {
		return features;
	}
}
