package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public class MIRTerm extends MIRNamespaceElement {
    
////////////////////////////////////////////////////////////
// Constructors and Methods
////////////////////////////////////////////////////////////
	
	/**
	 * Term (MIR: Term [#203]) default constructor.
	 */
	public MIRTerm(){
	}
	
	/**
	 * @param pOriginal the term whose attribute values are copied
	 */
	public MIRTerm(MIRTerm pOriginal){
		// Copies attributes only, through setFrom. All link fields of the new term stay null.
		this.setFrom(pOriginal);
    }
	
	/**
	 * Returns a new MIRTerm holding the attribute values of this object.
	 */
	@Override
	public Object clone(){
		// Builds the clone through the copy constructor rather than super.clone, so the clone
		// shares no link or collection with this term.
		return new MIRTerm(this);
    }
	
    
////////////////////////////////////////////////////////////
// Begin Declarations [203]
////////////////////////////////////////////////////////////
    
    @Override
    public short getElementType() {
   		// This id must match the (short)203 checked in setFrom and the id given to the meta class
   		// in staticGetMetaClass.
   		return MIRElementType.TERM;
    }
	
	/**
	 * Sets this MIRTerm with the values of MIRTerm.
	 */
	@Override
	public void setFrom(MIR_Object pValueArg) {
		super.setFrom(pValueArg);
   		// Only a source whose type is 203 (the value getElementType returns) has Term attributes
   		// to copy. For any other source, only the attributes copied by super.setFrom change. Links
   		// are never copied here, so a copy starts with no relationships, groups, domain, steward
   		// or type values.
   		if (pValueArg.isInstanceOf(MIRElementType.TERM)) {
				this.setAbbreviation( ((MIRTerm) pValueArg).getAbbreviation() );
				this.setAlternateAbbreviation( ((MIRTerm) pValueArg).getAlternateAbbreviation() );
				this.setDocumentation( ((MIRTerm) pValueArg).getDocumentation() );
				this.setExample( ((MIRTerm) pValueArg).getExample() );
				this.setQualifier( ((MIRTerm) pValueArg).getQualifier() );
				this.setStatus( ((MIRTerm) pValueArg).getStatus() );
				this.setType( ((MIRTerm) pValueArg).getType() );
				this.setUsage( ((MIRTerm) pValueArg).getUsage() );
		}
	}

	
////////////////////////////////////////////////////////////////////////////////
// Variable Declarations
////////////////////////////////////////////////////////////////////////////////
	
	// Attributes
	
	/**
	 * Attribute: Abbreviation
	 */
	protected transient String aAbbreviation = "";
	/**
	 * Null is stored as "", so getAbbreviation never returns null. The same rule holds for every
	 * String attribute of this class.
	 */
	public final void setAbbreviation(String pAbbreviation){
		if (pAbbreviation == null) {
			this.aAbbreviation = "";
		} else {
			this.aAbbreviation = pAbbreviation;
		}
	}
	public final String getAbbreviation(){
		return this.aAbbreviation;
	}

	/**
	 * Attribute: AlternateAbbreviation
	 */
	protected transient String aAlternateAbbreviation = "";
	public final void setAlternateAbbreviation(String pAlternateAbbreviation){
		if (pAlternateAbbreviation == null) {
			this.aAlternateAbbreviation = "";
		} else {
			this.aAlternateAbbreviation = pAlternateAbbreviation;
		}
	}
	public final String getAlternateAbbreviation(){
		return this.aAlternateAbbreviation;
	}

	/**
	 * Attribute: Documentation
	 */
	protected transient String aDocumentation = "";
	public final void setDocumentation(String pDocumentation){
		if (pDocumentation == null) {
			this.aDocumentation = "";
		} else {
			this.aDocumentation = pDocumentation;
		}
	}
	public final String getDocumentation(){
		return this.aDocumentation;
	}

	/**
	 * Attribute: Example
	 */
	protected transient String aExample = "";
	public final void setExample(String pExample){
		if (pExample == null) {
			this.aExample = "";
		} else {
			this.aExample = pExample;
		}
	}
	public final String getExample(){
		return this.aExample;
	}

	/**
	 * Attribute: Qualifier
	 */
	protected transient boolean aQualifier = false;
	public final void setQualifier(boolean pQualifier){
		this.aQualifier = pQualifier;
	}
	public final boolean getQualifier(){
		return this.aQualifier;
	}

	/**
	 * Attribute: Status
	 */
	protected transient byte aStatus = 0;
	public final void setStatus(byte pStatus){
		this.aStatus = pStatus;
	}
	public final byte getStatus(){
		return this.aStatus;
	}

	/**
	 * Attribute: Type
	 */
	protected transient byte aType = 0;
	public final void setType(byte pType){
		this.aType = pType;
	}
	public final byte getType(){
		return this.aType;
	}

	/**
	 * Attribute: Usage
	 */
	protected transient String aUsage = "";
	public final void setUsage(String pUsage){
		if (pUsage == null) {
			this.aUsage = "";
		} else {
			this.aUsage = pUsage;
		}
	}
	public final String getUsage(){
		return this.aUsage;
	}

	// Links
	
	/**
	 * Collection: Collection of Term Relationships for which this Term is destination.
	 */
	protected transient MIRObjectCollection<MIRTermRelationship> destinationOfTermRelationships = null;
	
	/**
	 * Gets the collection representing the destination of term relationship
	 * links of this term, creating it if it doesn't exist.
	 * 
	 * @return The collection of destination of term relationship links of this
	 *      term. Never null.
	 * 
	 * @see MIRObjectCollections#sortedSet(MIRObjectCollection)
	 */
	protected MIRObjectCollection<MIRTermRelationship>
	getDestinationOfTermRelationshipCollection() {
		// Creates the collection on first use and keeps it in the field. Only add paths call this,
		// so read paths never allocate an empty collection.
		destinationOfTermRelationships =
			MIRObjectCollections.get(
				destinationOfTermRelationships, MIRSdkCollection.Type.OBJECT);
		
		return destinationOfTermRelationships;
	}
	
	/**
	 * Gets a collection of the destination of term relationship link for this
	 * term.
	 * 
	 * @return A collection of all of the destination of term relationship link
	 *      for this term. Never null.
	 *      
	 * @see MIRObjectCollections#sortedSet(MIRObjectCollection)
	 */
	public SortedSet<MIRTermRelationship> getDestinationOfTermRelationships() {
		// May be given a null field. The result is still documented as never null.
		return MIRObjectCollections.sortedSet(
				destinationOfTermRelationships);
	}

	/**
	 * This method adds MIRTermRelationship to this MIRTerm.
	 */
	public final void addDestinationOfTermRelationship(MIRTermRelationship pDestinationOfTermRelationship){
		if (pDestinationOfTermRelationship == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Term", "DestinationOfTermRelationship"));
		} else if (pDestinationOfTermRelationship._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Term", "DestinationOfTermRelationship"));
		} else if (pDestinationOfTermRelationship.hasDestinationTerm != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TermRelationship", "DestinationTerm"));
		} else if (this.destinationOfTermRelationships != null && this.destinationOfTermRelationships.contains(pDestinationOfTermRelationship)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Term", "DestinationOfTermRelationship"));
		}

		// Both ends are updated together. The collection entry and the back reference
		// hasDestinationTerm must always agree.
		getDestinationOfTermRelationshipCollection().add(pDestinationOfTermRelationship);
		pDestinationOfTermRelationship.hasDestinationTerm = this;
	}

	/**
	 * This method gets the number of MIRTermRelationship from this MIRTerm.
	 */
	public final int getDestinationOfTermRelationshipCount(){
		// A null collection counts as zero members. Removal sets the field back to null when the
		// last member leaves.
		if (this.destinationOfTermRelationships != null) {
			return destinationOfTermRelationships.size();
		} else {
			return 0;
		}
	}

	/**
	 * This method checks existence of the specified MIRTermRelationship instance.
	 */
	public final boolean containsDestinationOfTermRelationship(MIRTermRelationship pDestinationOfTermRelationship){
		if (pDestinationOfTermRelationship != null && destinationOfTermRelationships != null) {
			return this.destinationOfTermRelationships.contains(pDestinationOfTermRelationship);
		} else {
			return false;
		}
	}
	
	/**
	 * This method gets the MIRTermRelationship instance with the specified name.
	 */
	public final MIRTermRelationship getDestinationOfTermRelationship(String pKey){
		if (this.destinationOfTermRelationships != null) {
			// Looks the member up by name key. Returns null when nothing has been added.
			return destinationOfTermRelationships.get(pKey);
		} else {
			return null;
		}
	}

	/**
	 * This method gets the iterator of MIRTermRelationship.
	 * This method is usually used to browse all instances of this link.
	 */
	public final Iterator<MIRTermRelationship> getDestinationOfTermRelationshipIterator(){
		if (this.destinationOfTermRelationships != null) {
			return destinationOfTermRelationships.iterator();
		} else {
			// When no collection exists, an empty iterator is returned instead of null.
			return MIRObjectCollections.emptySet().iterator();
		}
	}
	
	/**
	 * This method removes the MIRTermRelationship instance.
	 */
	public final boolean removeDestinationOfTermRelationship(MIRTermRelationship pDestinationOfTermRelationship){
		if (pDestinationOfTermRelationship == null) {
			return false;
		} else if (this.destinationOfTermRelationships != null && this.destinationOfTermRelationships.remove(pDestinationOfTermRelationship)) {
			pDestinationOfTermRelationship.hasDestinationTerm = null;
			// An empty collection is dropped back to null, so the null checks in count, contains,
			// get and iterator stay accurate.
			if (this.destinationOfTermRelationships.isEmpty()) {
				this.destinationOfTermRelationships = null;
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * This method removes all the MIRTermRelationship instances.
	 */
	public final void removeDestinationOfTermRelationships(){
		if (this.destinationOfTermRelationships != null) {
			// Only back references are cleared inside the loop. The collection is dropped
			// afterwards rather than removed from while it is being iterated.
			for (MIRTermRelationship lDestinationOfTermRelationship : destinationOfTermRelationships) {
				lDestinationOfTermRelationship.hasDestinationTerm = null;
			}
			this.destinationOfTermRelationships = null;
		}
	}

	/**
	 * Link: Synonym group in which this Term is preferred.
	 */
	protected transient MIRSynonymGroup hasPreferredBySynonymGroup = null;

	/**
	 * This method sets the MIRSynonymGroup instance.
	 */
	public final void addPreferredBySynonymGroup(MIRSynonymGroup pPreferredBySynonymGroup){
		if (pPreferredBySynonymGroup == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Term", "PreferredBySynonymGroup"));
		} else if (pPreferredBySynonymGroup._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Term", "PreferredBySynonymGroup"));
		} else if (this.hasPreferredBySynonymGroup != null) {
			if (this.hasPreferredBySynonymGroup._equals(pPreferredBySynonymGroup)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Term", "PreferredBySynonymGroup"));
			} else {
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Term", "PreferredBySynonymGroup"));
			}
		} else if (pPreferredBySynonymGroup.hasPreferredTerm != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SynonymGroup", "PreferredTerm"));
		}

		// Both references are set together. removePreferredBySynonymGroup clears both.
		this.hasPreferredBySynonymGroup = pPreferredBySynonymGroup;
		pPreferredBySynonymGroup.hasPreferredTerm = this;
	}

	/**
	 * This method gets the MIRSynonymGroup instance.
	 */
	public final MIRSynonymGroup getPreferredBySynonymGroup() {
		return hasPreferredBySynonymGroup;
	}

	/**
	 * This method removes the MIRSynonymGroup instance.
	 */
	public final boolean removePreferredBySynonymGroup(){
		if (this.hasPreferredBySynonymGroup !=  null) {
			this.hasPreferredBySynonymGroup.hasPreferredTerm = null;
			this.hasPreferredBySynonymGroup = null;
			return true;
		}
		return false;
	}

	/**
	 * Link: Term which is intended to replace this Term.
	 */
	protected transient MIRTerm hasReplacedByTerm = null;

	/**
	 * This method sets the MIRTerm instance.
	 */
	public final void addReplacedByTerm(MIRTerm pReplacedByTerm){
		if (pReplacedByTerm == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Term", "ReplacedByTerm"));
		} else if (pReplacedByTerm._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Term", "ReplacedByTerm"));
		} else if (this.hasReplacedByTerm != null) {
			if (this.hasReplacedByTerm._equals(pReplacedByTerm)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Term", "ReplacedByTerm"));
			} else {
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Term", "ReplacedByTerm"));
			}
		}

		this.hasReplacedByTerm = pReplacedByTerm;
		// The replacing term's collection is created on demand here, which keeps this side and
		// replacedTerms on the other side consistent.
		pReplacedByTerm.getReplacedTermCollection().add(this);
	}

	/**
	 * This method gets the MIRTerm instance.
	 */
	public final MIRTerm getReplacedByTerm() {
		return hasReplacedByTerm;
	}

	/**
	 * This method removes the MIRTerm instance.
	 */
	public final boolean removeReplacedByTerm(){
		if (this.hasReplacedByTerm !=  null) {
			// After removal, the replacing term's collection is set to null if it became empty,
			// following the same rule as this class's own collections.
			this.hasReplacedByTerm.replacedTerms.remove(this);
			if (this.hasReplacedByTerm.replacedTerms.isEmpty()) {
				this.hasReplacedByTerm.replacedTerms = null;
			}
			this.hasReplacedByTerm = null;
			return true;
		}
		return false;
	}

	/**
	 * Collection: Collection of Terms which this Term is intended to replace.
	 */
	protected transient MIRObjectCollection<MIRTerm> replacedTerms = null;
	
	/**
	 * Gets the collection representing the replaced terms links of this term,
	 * creating it if it doesn't exist.
	 * 
	 * @return The collection of replaced terms links of this term. Never null.
	 * 
	 * @see MIRObjectCollections#sortedSet(MIRObjectCollection)
	 */
	protected MIRObjectCollection<MIRTerm>
	getReplacedTermCollection() {
		replacedTerms =
			MIRObjectCollections.get(replacedTerms,
				MIRSdkCollection.Type.OBJECT);
		
		return replacedTerms;
	}
	
	/**
	 * Gets a collection of the replaced terms links for this term.
	 * 
	 * @return A collection of all of the replaced terms links for this term.
	 *      Never null.
	 *      
	 * @see MIRObjectCollections#sortedSet(MIRObjectCollection)
	 */
	public SortedSet<MIRTerm> getReplacedTerms() {
		return MIRObjectCollections.sortedSet(
				replacedTerms);
	}

	/**
	 * This method adds MIRTerm to this MIRTerm.
	 */
	public final void addReplacedTerm(MIRTerm pReplacedTerm){
		if (pReplacedTerm == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Term", "ReplacedTerm"));
		} else if (pReplacedTerm._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Term", "ReplacedTerm"));
		} else if (pReplacedTerm.hasReplacedByTerm != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Term", "ReplacedByTerm"));
		} else if (this.replacedTerms != null && this.replacedTerms.contains(pReplacedTerm)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Term", "ReplacedTerm"));
		}

		getReplacedTermCollection().add(pReplacedTerm);
		// Sets the back reference directly instead of calling addReplacedByTerm, whose checks
		// would reject the link that was just added.
		pReplacedTerm.hasReplacedByTerm = this;
	}

	/**
	 * This method gets the number of MIRTerm from this MIRTerm.
	 */
	public final int getReplacedTermCount(){
		if (this.replacedTerms != null) {
			return replacedTerms.size();
		} else {
			return 0;
		}
	}

	/**
	 * This method checks existence of the specified MIRTerm instance.
	 */
	public final boolean containsReplacedTerm(MIRTerm pReplacedTerm){
		if (pReplacedTerm != null && replacedTerms != null) {
			return this.replacedTerms.contains(pReplacedTerm);
		} else {
			return false;
		}
	}
	
	/**
	 * This method gets the MIRTerm instance with the specified name.
	 */
	public final MIRTerm getReplacedTerm(String pKey){
		if (this.replacedTerms != null) {
			return replacedTerms.get(pKey);
		} else {
			return null;
		}
	}

	/**
	 * This method gets the iterator of MIRTerm.
	 * This method is usually used to browse all instances of this link.
	 */
	public final Iterator<MIRTerm> getReplacedTermIterator(){
		if (this.replacedTerms != null) {
			return replacedTerms.iterator();
		} else {
			return MIRObjectCollections.emptySet().iterator();
		}
	}
	
	/**
	 * This method removes the MIRTerm instance.
	 */
	public final boolean removeReplacedTerm(MIRTerm pReplacedTerm){
		if (pReplacedTerm == null) {
			return false;
		} else if (this.replacedTerms != null && this.replacedTerms.remove(pReplacedTerm)) {
			pReplacedTerm.hasReplacedByTerm = null;
			if (this.replacedTerms.isEmpty()) {
				this.replacedTerms = null;
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * This method removes all the MIRTerm instances.
	 */
	public final void removeReplacedTerms(){
		if (this.replacedTerms != null) {
			for (MIRTerm lReplacedTerm : replacedTerms) {
				lReplacedTerm.hasReplacedByTerm = null;
			}
			this.replacedTerms = null;
		}
	}

	/**
	 * Link: Conceptual Domain which this Term is represented by.
	 */
	protected transient MIRConceptualDomain hasRepresentedByConceptualDomain = null;

	/**
	 * This method sets the MIRConceptualDomain instance.
	 */
	public final void addRepresentedByConceptualDomain(MIRConceptualDomain pRepresentedByConceptualDomain) {
		if (pRepresentedByConceptualDomain == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Term", "RepresentedByConceptualDomain"));
		} else if (pRepresentedByConceptualDomain._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Term", "RepresentedByConceptualDomain"));
		} else if (this.hasRepresentedByConceptualDomain != null) {
			if (this.hasRepresentedByConceptualDomain._equals(pRepresentedByConceptualDomain)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Term", "RepresentedByConceptualDomain"));
			} else {
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Term", "RepresentedByConceptualDomain"));
			}
		} 

		this.hasRepresentedByConceptualDomain = pRepresentedByConceptualDomain;
		pRepresentedByConceptualDomain.getRepresentedTermCollection().add(this);
	}

	/**
	 * This method gets the MIRConceptualDomain instance.
	 */
	public final MIRConceptualDomain getRepresentedByConceptualDomain() {
		return hasRepresentedByConceptualDomain;
	}

	/**
	 * This method removes the MIRConceptualDomain instance.
	 */
	public final boolean removeRepresentedByConceptualDomain(){
		if (this.hasRepresentedByConceptualDomain !=  null) {
			// The domain's collection exists whenever this link is set, because
			// addRepresentedByConceptualDomain always adds to it.
			this.hasRepresentedByConceptualDomain.representedTerms.remove(this);
			if (this.hasRepresentedByConceptualDomain.representedTerms.isEmpty()) {
				this.hasRepresentedByConceptualDomain.representedTerms = null;
			}
			this.hasRepresentedByConceptualDomain = null;
			return true;
		}
		return false;
	}

	/**
	 * Collection: Collection of Term Relationships for which this Term is source.
	 */
	protected transient MIRObjectCollection<MIRTermRelationship> sourceOfTermRelationships = null;
	
	/**
	 * Gets the collection representing the source of term relationship link of
	 * this term, creating it if it doesn't exist.
	 * 
	 * @return The collection of source of term relationship links of this term.
	 *      Never null.
	 * 
	 * @see MIRObjectCollections#sortedSet(MIRObjectCollection)
	 */
	protected MIRObjectCollection<MIRTermRelationship>
	getSourceOfTermRelationshipCollection() {
		sourceOfTermRelationships =
			MIRObjectCollections.get(
				sourceOfTermRelationships, MIRSdkCollection.Type.OBJECT);
		
		return sourceOfTermRelationships;
	}
	
	/**
	 * Gets a collection of the source of term relationship links for this term.
	 * 
	 * @return A collection of all of the source of term relationship links for
	 *      this term. Never null.
	 *      
	 * @see MIRObjectCollections#sortedSet(MIRObjectCollection)
	 */
	public SortedSet<MIRTermRelationship> getSourceOfTermRelationships() {
		return MIRObjectCollections.sortedSet(
				sourceOfTermRelationships);
	}

	/**
	 * This method adds MIRTermRelationship to this MIRTerm.
	 */
	public final void addSourceOfTermRelationship(MIRTermRelationship pSourceOfTermRelationship){
		if (pSourceOfTermRelationship == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Term", "SourceOfTermRelationship"));
		} else if (pSourceOfTermRelationship._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Term", "SourceOfTermRelationship"));
		} else if (pSourceOfTermRelationship.hasSourceTerm != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TermRelationship", "SourceTerm"));
		} else if (this.sourceOfTermRelationships != null && this.sourceOfTermRelationships.contains(pSourceOfTermRelationship)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Term", "SourceOfTermRelationship"));
		}

		getSourceOfTermRelationshipCollection().add(pSourceOfTermRelationship);
		pSourceOfTermRelationship.hasSourceTerm = this;
	}

	/**
	 * This method gets the number of MIRTermRelationship from this MIRTerm.
	 */
	public final int getSourceOfTermRelationshipCount(){
		if (this.sourceOfTermRelationships != null) {
			return sourceOfTermRelationships.size();
		} else {
			return 0;
		}
	}

	/**
	 * This method checks existence of the specified MIRTermRelationship instance.
	 */
	public final boolean containsSourceOfTermRelationship(MIRTermRelationship pSourceOfTermRelationship){
		if (pSourceOfTermRelationship != null && sourceOfTermRelationships != null) {
			return this.sourceOfTermRelationships.contains(pSourceOfTermRelationship);
		} else {
			return false;
		}
	}
	
	/**
	 * This method gets the MIRTermRelationship instance with the specified name.
	 */
	public final MIRTermRelationship getSourceOfTermRelationship(String pKey){
		if (this.sourceOfTermRelationships != null) {
			return sourceOfTermRelationships.get(pKey);
		} else {
			return null;
		}
	}

	/**
	 * This method gets the iterator of MIRTermRelationship.
	 * This method is usually used to browse all instances of this link.
	 */
	public final Iterator<MIRTermRelationship> getSourceOfTermRelationshipIterator() {
		if (this.sourceOfTermRelationships != null) {
			return sourceOfTermRelationships.iterator();
		} else {
			return MIRObjectCollections.emptySet().iterator();
		}
	}
	
	/**
	 * This method removes the MIRTermRelationship instance.
	 */
	public final boolean removeSourceOfTermRelationship(MIRTermRelationship pSourceOfTermRelationship){
		if (pSourceOfTermRelationship == null) {
			return false;
		} else if (this.sourceOfTermRelationships != null && this.sourceOfTermRelationships.remove(pSourceOfTermRelationship)) {
			pSourceOfTermRelationship.hasSourceTerm = null;
			if (this.sourceOfTermRelationships.isEmpty()) {
				this.sourceOfTermRelationships = null;
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * This method removes all the MIRTermRelationship instances.
	 */
	public final void removeSourceOfTermRelationships() {
		if (this.sourceOfTermRelationships != null) {
			for (MIRTermRelationship lSourceOfTermRelationship : sourceOfTermRelationships) {
				lSourceOfTermRelationship.hasSourceTerm = null;
			}
			this.sourceOfTermRelationships = null;
		}
	}

	/**
	 * Link: Model User which is responsible for this Term.
	 */
	protected transient MIRModelUser hasStewardModelUser = null;

	/**
	 * This method sets the MIRModelUser instance.
	 */
	public final void addStewardModelUser(MIRModelUser pStewardModelUser) {
		if (pStewardModelUser == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Term", "StewardModelUser"));
		} else if (pStewardModelUser._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Term", "StewardModelUser"));
		} else if (this.hasStewardModelUser != null) {
			if (this.hasStewardModelUser._equals(pStewardModelUser)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Term", "StewardModelUser"));
			} else {
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Term", "StewardModelUser"));
			}
		} 

		this.hasStewardModelUser = pStewardModelUser;
		pStewardModelUser.getStewardOfTermCollection().add(this);
	}

	/**
	 * This method gets the MIRModelUser instance.
	 */
	public final MIRModelUser getStewardModelUser() {
		return hasStewardModelUser;
	}

	/**
	 * This method removes the MIRModelUser instance.
	 */
	public final boolean removeStewardModelUser(){
		if (this.hasStewardModelUser !=  null) {
			// Removes this term from the steward's collection and sets that collection to null
			// once it is empty, then clears this side.
			this.hasStewardModelUser.stewardOfTerms.remove(this);
			if (this.hasStewardModelUser.stewardOfTerms.isEmpty()) {
				this.hasStewardModelUser.stewardOfTerms = null;
			}
			this.hasStewardModelUser = null;
			return true;
		}
		return false;
	}

	/**
	 * Link: Synonym Group which this Term is a member.
	 */
	protected transient MIRSynonymGroup hasSynonymGroup = null;

	/**
	 * This method sets the MIRSynonymGroup instance.
	 */
	public final void addSynonymGroup(MIRSynonymGroup pSynonymGroup) {
		if (pSynonymGroup == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Term", "SynonymGroup"));
		} else if (pSynonymGroup._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Term", "SynonymGroup"));
		} else if (this.hasSynonymGroup != null) {
			if (this.hasSynonymGroup._equals(pSynonymGroup)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Term", "SynonymGroup"));
			} else {
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Term", "SynonymGroup"));
			}
		} 

		this.hasSynonymGroup = pSynonymGroup;
		pSynonymGroup.getTermCollection().add(this);
	}

	/**
	 * This method gets the MIRSynonymGroup instance.
	 */
	public final MIRSynonymGroup getSynonymGroup() {
		return hasSynonymGroup;
	}

	/**
	 * This method removes the MIRSynonymGroup instance.
	 */
	public final boolean removeSynonymGroup(){
		if (this.hasSynonymGroup !=  null) {
			// The group's terms collection exists whenever hasSynonymGroup is set, because
			// addSynonymGroup always adds to it.
			this.hasSynonymGroup.terms.remove(this);
			if (this.hasSynonymGroup.terms.isEmpty()) {
				this.hasSynonymGroup.terms = null;
			}
			this.hasSynonymGroup = null;
			return true;
		}
		return false;
	}

	/**
	 * Collection: Collection of permissible values for a Term.
	 */
	protected transient MIRObjectCollection<MIRTypeValue> typeValues = null;
	
	/**
	 * Gets the collection representing the type values links of this term,
	 * creating it if it doesn't exist.
	 * 
	 * @return The collection of type values links of this term. Never null.
	 * 
	 * @see MIRObjectCollections#sortedSet(MIRObjectCollection)
	 */
	protected MIRObjectCollection<MIRTypeValue>
	getTypeValueCollection() {
		typeValues =
			MIRObjectCollections.get(typeValues,
				MIRSdkCollection.Type.OBJECT);
		
		return typeValues;
	}
	
	/**
	 * Gets a collection of the type values link for this term.
	 * 
	 * @return A collection of all of the type values link for this term. Never
	 *      null.
	 *      
	 * @see MIRObjectCollections#sortedSet(MIRObjectCollection)
	 */
	public SortedSet<MIRTypeValue> getTypeValues() {
		return MIRObjectCollections.sortedSet(
				typeValues);
	}

	/**
	 * This method adds MIRTypeValue to this MIRTerm.
	 */
	public final void addTypeValue(MIRTypeValue pTypeValue){
		if (pTypeValue == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Term", "TypeValue"));
		} else if (pTypeValue._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Term", "TypeValue"));
		} else if (pTypeValue.hasTerm != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TypeValue", "Term"));
		} else if (this.typeValues != null && this.typeValues.contains(pTypeValue)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Term", "TypeValue"));
		}

		getTypeValueCollection().add(pTypeValue);
		pTypeValue.hasTerm = this;
	}

	/**
	 * This method gets the number of MIRTypeValue from this MIRTerm.
	 */
	public final int getTypeValueCount(){
		if (this.typeValues != null) {
			return typeValues.size();
		} else {
			return 0;
		}
	}

	/**
	 * This method checks existence of the specified MIRTypeValue instance.
	 */
	public final boolean containsTypeValue(MIRTypeValue pTypeValue){
		if (pTypeValue != null && typeValues != null) {
			return this.typeValues.contains(pTypeValue);
		} else {
			return false;
		}
	}
	
	/**
	 * This method gets the MIRTypeValue instance with the specified name.
	 */
	public final MIRTypeValue getTypeValue(String pKey){
		if (this.typeValues != null) {
			return typeValues.get(pKey);
		} else {
			return null;
		}
	}

	/**
	 * This method gets the iterator of MIRTypeValue.
	 * This method is usually used to browse all instances of this link.
	 */
	public final Iterator<MIRTypeValue> getTypeValueIterator(){
		if (this.typeValues != null) {
			return typeValues.iterator();
		} else {
			return MIRObjectCollections.emptySet().iterator();
		}
	}
	
	/**
	 * This method removes the MIRTypeValue instance.
	 */
	public final boolean removeTypeValue(MIRTypeValue pTypeValue){
		if (pTypeValue == null) {
			return false;
		} else if (this.typeValues != null && this.typeValues.remove(pTypeValue)) {
			// The type value's back reference is cleared only after a successful removal from this
			// term.
			pTypeValue.hasTerm = null;
			if (this.typeValues.isEmpty()) {
				this.typeValues = null;
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * This method removes all the MIRTypeValue instances.
	 */
	public final void removeTypeValues(){
		if (this.typeValues != null) {
			// Every type value is detached before the collection is dropped, so none keeps
			// pointing at this term.
			for (MIRTypeValue lTypeValue : typeValues) {
				lTypeValue.hasTerm = null;
			}
			this.typeValues = null;
		}
	}
	
	
////////////////////////////////////////////////////////////
// Meta Settings
////////////////////////////////////////////////////////////
	
    public static MIRMetaClass staticGetMetaClass(){
		// Built lazily once and then cached in the static field. Later calls return the same
		// instance.
		if(metaClass == null ) {
			metaClass = new MIRMetaClass(MIRNamespaceElement.staticGetMetaClass(), MIRElementType.TERM, "Term", false);
			
			// The attribute defaults registered here ("" for strings, 0 for the bytes, false for
			// Qualifier) match the field initializers and the value the string setters store for
			// null.
			new MIRMetaAttribute(metaClass, MIRAttributeType.TERM__DOCUMENTATION, "Documentation", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.TERM__ABBREVIATION, "Abbreviation", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.TERM__ALTERNATE_ABBREVIATION, "AlternateAbbreviation", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.TERM__USAGE, "Usage", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.TERM__EXAMPLE, "Example", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.TERM__STATUS, "Status", "java.lang.Byte", MIRTermStatus.class, new Byte((byte)0));
			new MIRMetaAttribute(metaClass, MIRAttributeType.TERM__TYPE, "Type", "java.lang.Byte", MIRTermType.class, new Byte((byte)0));
			new MIRMetaAttribute(metaClass, MIRAttributeType.TERM__QUALIFIER, "Qualifier", "java.lang.Boolean", null, new Boolean(false));

			// In this class every single-valued link is registered with true and 1, and every
			// collection link with false and 0. The last argument names the id of the opposite
			// end. For example, ReplacedByTerm (568) and ReplacedTerm (567) both point to class
			// 203 and name each other, because both ends of that link are Terms.
			new MIRMetaLink(metaClass, (short)572, "DestinationOfTermRelationship", false, (byte)0, MIRElementType.TERM_RELATIONSHIP, (short)571);
			new MIRMetaLink(metaClass, (short)566, "PreferredBySynonymGroup", true, (byte)1, MIRElementType.SYNONYM_GROUP, (short)565);
			new MIRMetaLink(metaClass, (short)568, "ReplacedByTerm", true, (byte)1, MIRElementType.TERM, (short)567);
			new MIRMetaLink(metaClass, (short)567, "ReplacedTerm", false, (byte)0, MIRElementType.TERM, (short)568);
			new MIRMetaLink(metaClass, (short)554, "RepresentedByConceptualDomain", true, (byte)1, MIRElementType.CONCEPTUAL_DOMAIN, (short)553);
			new MIRMetaLink(metaClass, (short)570, "SourceOfTermRelationship", false, (byte)0, MIRElementType.TERM_RELATIONSHIP, (short)569);
			new MIRMetaLink(metaClass, (short)587, "StewardModelUser", true, (byte)1, MIRElementType.MODEL_USER, (short)588);
			new MIRMetaLink(metaClass, (short)564, "SynonymGroup", true, (byte)1, MIRElementType.SYNONYM_GROUP, (short)563);
			new MIRMetaLink(metaClass, (short)579, "TypeValue", false, (byte)0, MIRElementType.TYPE_VALUE, (short)580);
		}
		return metaClass;
    }

    @Override
    public MIRMetaClass getMetaClass(){
    	return staticGetMetaClass();
    }
	
	/**
	 * This method is automatically called when renaming an instance's name.
	 */
	@Override
	protected void _rename(String pName) {
		// The owner side of each of these links keeps this term in a collection that can be looked
		// up by name (see getReplacedTerm(String)), so each of those entries is renamed as well.
		// These updates run before super._rename. PreferredBySynonymGroup is absent because the
		// group holds this term as a single reference, not in a collection.
		if (this.hasReplacedByTerm !=  null) {
			// Uses the owner's collection directly. addReplacedByTerm always fills that collection
			// when it sets hasReplacedByTerm, so the collection exists whenever the link is set.
			this.hasReplacedByTerm.replacedTerms.rename(this, pName);
		}
		if (this.hasRepresentedByConceptualDomain !=  null) {
			this.hasRepresentedByConceptualDomain.representedTerms.rename(this, pName);
		}
		if (this.hasStewardModelUser !=  null) {
			this.hasStewardModelUser.stewardOfTerms.rename(this, pName);
		}
		if (this.hasSynonymGroup !=  null) {
			this.hasSynonymGroup.terms.rename(this, pName);
		}
		super._rename(pName);
	}
	
    /**
     * Runs when the class is loaded, so the meta class is built before any instance asks for it.
     * At that point the field still holds its default null, so staticGetMetaClass builds the meta
     * class and this line stores the result.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();
	
}
