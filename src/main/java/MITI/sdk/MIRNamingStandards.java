/*
 * Holds a set of naming settings as six attributes (a capitalize flag, a category id, prefix and
 * suffix strings, a common-prefix flag and a supervised-learning flag) together with two
 * single-valued links. Copying, whether through the copy constructor or clone, runs through
 * setFrom, which copies the six attributes only when the source has this element type. The
 * glossary-content link is the single-valued end of a link whose other side keeps a collection,
 * while the harvestable-content link stores a direct reference on both sides. A set harvestable
 * content is reported as the parent. String setters turn null into the empty string, which is also
 * each string field's default.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

public class MIRNamingStandards
	extends					MIRRepositoryObject	
{
	
	// *****************************
	// constructors  
	// *****************************
	
	public MIRNamingStandards() {}
		
	/**
	 * Delegates to setFrom, which sets the attributes from the source but none of this class's
	 * links.
	 */
	public MIRNamingStandards(MIRNamingStandards namingstandards)
	{
		setFrom(namingstandards);
	}

	// *****************************
	// implementation of MIRRepositoryObject
	// *****************************
	
	@Override
	public Object clone()
	{
		// A clone is built through the copy constructor, so it gets the source's attributes and
		// none of its glossary or harvestable links.
		return new MIRNamingStandards(this);
	}

	@Override
	public short getElementType()
	{
		return MIRElementType.NAMING_STANDARDS;
	}

	public void setFrom(MIR_Object object)
	{
		// The superclass part is copied first; a source of another element type contributes only
		// that part.
		super.setFrom(object);
		
		if (object.isInstanceOf(MIRElementType.NAMING_STANDARDS))
		{
			setCapitalize(((MIRNamingStandards)object).getCapitalize());
			setCategoryId(((MIRNamingStandards)object).getCategoryId());
			setCommonPrefix(((MIRNamingStandards)object).getCommonPrefix());
			setPrefixes(((MIRNamingStandards)object).getPrefixes());
			setSuffixes(((MIRNamingStandards)object).getSuffixes());
			setSupervisedLearning(((MIRNamingStandards)object).getSupervisedLearning());
		}
	}
	
	// *****************************
	// parent
	// *****************************

	public MIRObject getParent()
	{
		// A set harvestable content is returned as the parent; otherwise the superclass decides.
		if (hasHarvestableContent != null)
			return hasHarvestableContent;
		else
			return super.getParent();
	}
	
	public int getParentCount()
	{
		// Adds one for a set harvestable content, e.g. harvestable set and superclass count 0
		// gives 1.
		return (hasHarvestableContent != null ? 1 : 0) + super.getParentCount();
	}
	
	// *****************************
	// attribute: Capitalize 
	// *****************************

	protected transient boolean 
				aCapitalize = true;
		
	public final void setCapitalize(boolean aCapitalize)
	{
		this.aCapitalize = aCapitalize;
	}
	
	public final boolean getCapitalize() 
	{
		return aCapitalize;
	}
	
	// *****************************
	// attribute: CategoryId 
	// *****************************

	protected transient String 
				aCategoryId = "";
	
	public final void setCategoryId(String aCategoryId)
	{
		// Null becomes the empty string, matching the field's default.
		if (aCategoryId == null)
			this.aCategoryId = "";
		else
			this.aCategoryId = aCategoryId;
	}
	
	public final String getCategoryId() 
	{
		return aCategoryId;
	}

	// *****************************
	// attribute: CommonPrefix 
	// *****************************

	protected transient boolean 
				aCommonPrefix = false;
			
	public final void setCommonPrefix(boolean aCommonPrefix)
	{
		this.aCommonPrefix = aCommonPrefix;
	}

	public final boolean getCommonPrefix() 
	{
		return aCommonPrefix;
	}

	// *****************************
	// attribute: Prefixes 
	// *****************************

	protected transient String 
				aPrefixes = "";
		
	public final void setPrefixes(String aPrefixes)
	{
		// Null becomes the empty string, the field's default.
		if (aPrefixes == null)
			this.aPrefixes = "";
		else
			this.aPrefixes = aPrefixes;
	}
	
	public final String getPrefixes() 
	{
		return aPrefixes;
	}

	// *****************************
	// attribute: Suffixes 
	// *****************************

	protected transient String 
				aSuffixes = "";
			
	public final void setSuffixes(String aSuffixes)
	{
		// Null becomes the empty string, the field's default.
		if (aSuffixes == null)
			this.aSuffixes = "";
		else
			this.aSuffixes = aSuffixes;
	}
	
	public final String getSuffixes() 
	{
		return aSuffixes;
	}

	// *****************************
	// attribute: SupervisedLearning 
	// *****************************

	protected transient boolean 
				aSupervisedLearning = false;
			
	public final void setSupervisedLearning(boolean aSupervisedLearning)
	{
		this.aSupervisedLearning = aSupervisedLearning;
	}
	
	public final boolean getSupervisedLearning() 
	{
		return aSupervisedLearning;
	}
	
	// *****************************
	// link to MIRGlossaryContent
	// *****************************

	protected transient MIRGlossaryContent 
				hasGlossaryContent = null;
		
	public final void addGlossaryContent(MIRGlossaryContent hasGlossaryContent)
	{
		if (hasGlossaryContent == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("NamingStandards", "GlossaryContent"));
		if (hasGlossaryContent._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("NamingStandards", "GlossaryContent"));

		// Single-valued: a second, different glossary content is rejected until
		// removeGlossaryContent is called.
		if (this.hasGlossaryContent != null)
		{
			if (this.hasGlossaryContent._equals(hasGlossaryContent))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("NamingStandards", "GlossaryContent"));
			else
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("NamingStandards", "GlossaryContent"));
		}		
			
		this.hasGlossaryContent = hasGlossaryContent;	
		// The glossary content's side is a collection, so many naming-standards objects can share
		// one glossary content.
		hasGlossaryContent.getNamingStandardsCollection().add(this);
	}		
		
	public final MIRGlossaryContent getGlossaryContent() 
	{
		return hasGlossaryContent;
	}
	
	public final boolean removeGlossaryContent() 
	{			
		if (hasGlossaryContent != null)
		{						
			// The collection is assumed non-null because it gained this object when the link was
			// made; once empty it is reset to null.
			hasGlossaryContent.namingStandardss.remove(this);	
			
			if (hasGlossaryContent.namingStandardss.isEmpty())
				hasGlossaryContent.namingStandardss = null;
				
			hasGlossaryContent = null;
			return true;
		}
		
		return false;
	}
				
	// *****************************
	// link to MIRHarvestableContent
	// *****************************

	protected transient MIRHarvestableContent 
				hasHarvestableContent = null;
		
	public final void addHarvestableContent(MIRHarvestableContent hasHarvestableContent)
	{
		if (hasHarvestableContent == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("NamingStandards", "HarvestableContent"));
		if (hasHarvestableContent._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("NamingStandards", "HarvestableContent"));

		if (this.hasHarvestableContent != null)
		{
			if (this.hasHarvestableContent._equals(hasHarvestableContent))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("NamingStandards", "HarvestableContent"));
			else
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("NamingStandards", "HarvestableContent"));
		}		
		// The other side is also single-valued, so a harvestable content already tied to some
		// naming-standards object is rejected before either field is written.
		if (hasHarvestableContent.hasNamingStandards != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("HarvestableContent", "NamingStandards"));
					
		this.hasHarvestableContent = hasHarvestableContent;	
		// The back reference is a plain field, not a collection, which makes this link one-to-one.
		hasHarvestableContent.hasNamingStandards = this;
	}		
		
	public final MIRHarvestableContent getHarvestableContent() 
	{
		return hasHarvestableContent;
	}
	
	public final boolean removeHarvestableContent() 
	{			
		if (hasHarvestableContent != null)
		{						
			// Both references are cleared so neither side keeps pointing at the other.
			hasHarvestableContent.hasNamingStandards = null;	
			hasHarvestableContent = null;
			return true;
		}
		
		return false;
	}
				
	// *****************************
	// implementation of MIRRepositoryObject
	// *****************************
		
	private static MIRMetaClass 
				metaClass = staticGetMetaClass();
	
	public static MIRMetaClass 
						staticGetMetaClass()
	{
		// Built once, on first call; the declared attribute defaults (true for Capitalize, false
		// for the two other flags, empty strings) match the field initializers.
		if (metaClass == null)
		{
			metaClass = new MIRMetaClass(MIRRepositoryObject.staticGetMetaClass(),
											 MIRElementType.NAMING_STANDARDS,
											 "NamingStandards",
											 false);
  
			new MIRMetaAttribute(metaClass, MIRAttributeType.NAMING_STANDARDS__CATEGORY_ID, "CategoryId", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.NAMING_STANDARDS__CAPITALIZE, "Capitalize", "java.lang.Boolean", null, new Boolean(true));
			new MIRMetaAttribute(metaClass, MIRAttributeType.NAMING_STANDARDS__PREFIXES, "Prefixes", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.NAMING_STANDARDS__SUFFIXES, "Suffixes", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.NAMING_STANDARDS__COMMON_PREFIX, "CommonPrefix", "java.lang.Boolean", null, new Boolean(false));
			new MIRMetaAttribute(metaClass, MIRAttributeType.NAMING_STANDARDS__SUPERVISED_LEARNING, "SupervisedLearning", "java.lang.Boolean", null, new Boolean(false));
			// Registers the two link descriptions on this metaclass.
			new MIRMetaLink(metaClass, (short) 1130, "GlossaryContent", true, (byte) 0, MIRElementType.GLOSSARY_CONTENT, (short) 1128);
			new MIRMetaLink(metaClass, (short) 1131, "HarvestableContent", true, (byte) 2, MIRElementType.HARVESTABLE_CONTENT, (short) 1129);
		}	
		return metaClass;
	}
			
	public MIRMetaClass 	getMetaClass()
	{
		return staticGetMetaClass();
	}		

	// *****************************
	// method override   
	// *****************************

	protected void _rename(String newName)
	{
		// Only the glossary content's collection is told the new name; the harvestable content
		// holds a direct reference, so nothing there needs updating.
		if (hasGlossaryContent != null) hasGlossaryContent.namingStandardss.rename(this, newName);
		
		super._rename(newName);
	}
	
}
