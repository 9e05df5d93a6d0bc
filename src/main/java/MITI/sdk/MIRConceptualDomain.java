package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * MIR ConceptualDomain.
 */
public class MIRConceptualDomain
    extends MIRPackage
{
    /*
     * ========== CONSTRUCTORS ==================================================
     */

    /**
     * Constructor.
     */
    public MIRConceptualDomain()
    {
        super();
    } // MIRConceptualDomain

    /**
     * Copy constructor.
     *
     * @param conceptualDomain
     *            Conceptual Domain to copy.
     */
    public MIRConceptualDomain(final MIRConceptualDomain conceptualDomain)
    {
        super();
        // All copying goes through setFrom, so clone and this constructor copy exactly what
        // setFrom copies.
        setFrom(conceptualDomain);
    } // MIRConceptualDomain

    /**
     * Clone this object.
     *
     * @return Clone of this object.
     */
    @Override
    public Object clone()
    {
        // Builds the copy through the copy constructor, so the result is always a
        // MIRConceptualDomain.
        return new MIRConceptualDomain(this);
    } // clone

    /*
     * ========== OBJECT METHODS ================================================
     */

    /**
     * Returns the element type.
     *
     * @return Element type.
     */
    @Override
    public short getElementType()
    {
        // The same id 205 is used by the isInstanceOf check in setFrom, by the meta class, and as
        // the target type of the links between conceptual domains.
        return MIRElementType.CONCEPTUAL_DOMAIN;
    } // getElementType

    /**
     * Initializes this object from the specified MIR object.
     * Overrides the superclass method and, if the specified object is an instance of Conceptual Domain,
     * also copies its documentation attribute.
     *
     * @param object
     *           MIR object to copy.
     */
    @Override
    public void setFrom(final MIR_Object object)
    {
        super.setFrom(object);
        // This override copies only the documentation. The link fields declared in this class are
        // not copied here.
        if (object.isInstanceOf(MIRElementType.CONCEPTUAL_DOMAIN))
        {
            // The cast follows the type-id check above. An object of any other type is copied only
            // as far as the superclass copies it.
            final MIRConceptualDomain theThing = (MIRConceptualDomain)object;
            setDocumentation(theThing.getDocumentation());
        }
    } // setFrom(MIR_Object object)

    /*
     * ========== ATTRIBUTE: Documentation ======================================
     */

    // This class has a documentation attribute.

    /**
     * Documentation attribute of this class.
     *
     */
    protected transient String aDocumentation = "";

    /**
     * Documentation attribute set method.
     *
     * @param documentation
     *            Actual value of the documentation attribute.
     */
    public final void setDocumentation(final String documentation)
    {
        // Null is stored as an empty string, so getDocumentation returns "" rather than null for
        // any value set through this method.
        if(documentation == null)
        {
            aDocumentation = "";
        }
        else
        {
            aDocumentation = documentation;
        }
    } // setDocumentation

    /**
     * Documentation attribute get method.
     *
     * @return
     *            Actual value of the documentation attribute.
     */
    public final String getDocumentation()
    {
        return aDocumentation;
    } // getDocumentation

    /*
     * ========== LINK: CompositeConceptualDomain (MemberConceptualDomain) ================
     */

    /*
     * ---------- Links this Conceptual Domain to the Composite Conceptual Domains ----------
     */

    /**
     * Set of objects linked by this package with the  Member Conceptual Domain link.
     */
    protected transient MIRObjectCollection<MIRConceptualDomain> compositeConceptualDomains = null;

    /**
     * Returns the Member Conceptual Domain link set.
     *
     * @return
     *          The Member Conceptual Domain link set.
     */
    protected MIRObjectCollection<MIRConceptualDomain> getCompositeConceptualDomainCollection()
    {
        // Creates the set on first use. Readers use the field directly and treat null as no links.
        // Only add paths call this getter, including the other domain's add when it records the
        // reverse entry on this object.
        compositeConceptualDomains = MIRObjectCollections.get(compositeConceptualDomains, MIRSdkCollection.Type.OBJECT);
        return compositeConceptualDomains;
    } // getCompositeConceptualDomainCollection

    /**
     * Returns a new sorted set containing the Composite Conceptual Domains linked by this package through the linking class Member Conceptual Domain.
     *
     * @return
     *        Set containing the Composite Conceptual Domains linked by this package.
     */
    public SortedSet<MIRConceptualDomain> getCompositeConceptualDomains()
    {
        return MIRObjectCollections.sortedSet(compositeConceptualDomains);
    } // getCompositeConceptualDomains

    /**
     * Adds the specified Conceptual Domain to the set of Composite Conceptual Domain linked by this package through the linking class Member Conceptual Domain.
     *
     * @param conceptualDomain
     *            Conceptual Domain to add.
     *
     * @exception IllegalArgumentException
     *                          When a null Conceptual Domain is given as parameter.
     * @exception IllegalArgumentException
     *                          When the specified Conceptual Domain is this object.
     * @exception IllegalArgumentException
     *                          When the specified Conceptual Domain is already present in the Composite Conceptual Domain set.
     */
    public final void addCompositeConceptualDomain(MIRConceptualDomain conceptualDomain)
    {
        if(conceptualDomain == null)
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConceptualDomain", "CompositeConceptualDomain"));
        }
        // A domain cannot be its own composite. The same check is repeated on every link in this
        // class.
        if(conceptualDomain._equals(this))
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConceptualDomain", "CompositeConceptualDomain"));
        }
        // Checked only when the set already exists, so a failing call never creates an empty
        // collection.
        if((compositeConceptualDomains != null) && compositeConceptualDomains.contains(conceptualDomain))
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConceptualDomain", "CompositeConceptualDomain"));
        }
        // The composite and member links are the two ends of one many-to-many relation. The
        // reverse entry is written straight into the other domain's collection rather than through
        // addMemberConceptualDomain, so its checks are not repeated and the call does not recurse
        // back here. All checks above run before either collection is touched, so a rejected call
        // leaves both sides unchanged.
        getCompositeConceptualDomainCollection().add(conceptualDomain);
        conceptualDomain.getMemberConceptualDomainCollection().add(this);
    } // addCompositeConceptualDomain

    /**
     * Returns the number of Conceptual Domain linked by this package through the linking class Member Conceptual Domain (Composite Conceptual Domain).
     *
     * @return
     *        The size of the set of Composite Conceptual Domain linked by this package through the linking class Member Conceptual Domain.
     */
    public final int getCompositeConceptualDomainCount()
    {
        if(compositeConceptualDomains != null)
        {
            return compositeConceptualDomains.size();
        }
        return 0;
    } // getCompositeConceptualDomainCount

    /**
     * Returns true if the Composite Conceptual Domain set contains the given Conceptual Domain, false otherwise.
     *
     * @param conceptualDomain
     *            Conceptual Domain to check for existence.
     *
     * @return
     *        true if the given Conceptual Domain was found, false otherwise.
     */
    public final boolean containsCompositeConceptualDomain(final MIRConceptualDomain conceptualDomain)
    {
        if((conceptualDomain != null) && (compositeConceptualDomains != null))
        {
            return compositeConceptualDomains.contains(conceptualDomain);
        }
        return false;
    } // containsCompositeConceptualDomain

    /**
     * Returns the Conceptual Domain linked by the given name through the linking class Member Conceptual Domain (Composite Conceptual Domain).
     *
     * @param name
     *            Name information given to retrieve the Conceptual Domain.
     * @return
     *        The Conceptual Domain with the given name if it was found, null otherwise.
     */
    public final MIRConceptualDomain getCompositeConceptualDomain(final String name)
    {
        if(compositeConceptualDomains != null)
        {
            return compositeConceptualDomains.get(name);
        }
        return null;
    } // getCompositeConceptualDomain

    /**
     * Returns an iterator to iterate over the Conceptual Domains linked through the linking class Member Conceptual Domain (Composite Conceptual Domain).
     *
     * @return
     *          An iterator over the Conceptual Domain linked through the linking class Member Conceptual Domain (Composite Conceptual Domain).
     */
    public final Iterator<MIRConceptualDomain> getCompositeConceptualDomainIterator()
    {
        if(compositeConceptualDomains != null)
        {
            return compositeConceptualDomains.iterator();
        }
        // An empty iterator is returned when nothing is linked, never null.
        return MIRObjectCollections.<MIRConceptualDomain>emptySet().iterator();
    } // getCompositeConceptualDomainIterator

    /**
     * Removes the given Conceptual Domain from the set of Composite Conceptual Domain which are linked by this package through the linking class Member Conceptual Domain.
     *
     * @param conceptualDomain
     *            Conceptual Domain to remove.
     *
     * @return
     *        true if the given Conceptual Domain was removed, false otherwise.
     */
    public final boolean removeCompositeConceptualDomain(final MIRConceptualDomain conceptualDomain)
    {
        if((conceptualDomain != null) && (compositeConceptualDomains != null) && compositeConceptualDomains.remove(conceptualDomain))
        {
            // The other side's collection is used without a null check. This relies on every link
            // being recorded on both ends, as the add methods always do.
            conceptualDomain.memberConceptualDomains.remove(this);
            if(conceptualDomain.memberConceptualDomains.isEmpty()) 
            {
                // Empty collections are reset to null, so null and empty both mean no links. Every
                // reader in this class checks for null first.
                conceptualDomain.memberConceptualDomains = null;
            }
            if(compositeConceptualDomains.isEmpty())
            {
                compositeConceptualDomains = null;
            }
            return true;
        }
        return false;
    } // removeCompositeConceptualDomain

    /**
     * Removes all Conceptual Domain by unlinking them through the Member Conceptual Domain link.
     */
     public final void removeCompositeConceptualDomains()
     {
         if(compositeConceptualDomains != null)
         {
             // The loop changes only the other domains' collections, never the one being iterated.
             // This set is then dropped as a whole instead of being emptied entry by entry.
             for(MIRConceptualDomain current : compositeConceptualDomains)
             {
                 current.memberConceptualDomains.remove(this);
                 if(current.memberConceptualDomains.isEmpty())
                 {
                     current.memberConceptualDomains = null;
                 }
             }
             compositeConceptualDomains = null;
         }
     } // removeCompositeConceptualDomains


    /*
     * ========== LINK: DerivedType (ConceptualDomain) ===============================
     */

    /*
     * ---------- Links this Conceptual Domain to the Derived Types ----------
     */

    /**
     * Set of objects linked by this package with the  Conceptual Domain link.
     */
    protected transient MIRObjectCollection<MIRDerivedType> derivedTypes = null;

    /**
     * Returns the Conceptual Domain link set.
     *
     * @return
     *          The Conceptual Domain link set.
     */
    protected MIRObjectCollection<MIRDerivedType> getDerivedTypeCollection()
    {
        // The derived-type set is the only one here created with the NAME type. It is also the
        // only link whose add methods check for name collisions with _allowName.
        derivedTypes = MIRObjectCollections.get(derivedTypes, MIRSdkCollection.Type.NAME);
        return derivedTypes;
    } // getDerivedTypeCollection

    /**
     * Returns a new sorted set containing the Derived Types linked by this package through the linking class Conceptual Domain.
     *
     * @return
     *        Set containing the Derived Types linked by this package.
     */
    public SortedSet<MIRDerivedType> getDerivedTypes()
    {
        return MIRObjectCollections.sortedSet(derivedTypes);
    } // getDerivedTypes

    /**
     * Adds the specified Derived Type to the set of Derived Type linked by this package through the linking class Conceptual Domain.
     *
     * @param derivedType
     *            Derived Type to add.
     *
     * @exception IllegalArgumentException
     *                          When a null Derived Type is given as parameter.
     * @exception IllegalArgumentException
     *                          When the specified Derived Type is this object.
     * @exception IllegalArgumentException
     *                          When the specified Derived Type is already present in the Derived Type set.
     * @exception IllegalArgumentException
     *                          When the specified Derived Type has already a Conceptual Domain.
     * @exception IllegalArgumentException
     *                          When a Name collision occurs in the Derived Type.
     */
    public final void addDerivedType(MIRDerivedType derivedType)
    {
        if(derivedType == null)
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConceptualDomain", "DerivedType"));
        }
        if(derivedType._equals(this))
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConceptualDomain", "DerivedType"));
        }
        // A derived type belongs to at most one conceptual domain. It must be removed from its
        // current domain before it can be added here.
        if(derivedType.hasConceptualDomain != null)
        {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DerivedType",  "ConceptualDomain"));
        }
        if(derivedTypes != null)
        {
            if(derivedTypes.contains(derivedType))
            {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConceptualDomain", "DerivedType"));
            }
            // With no set yet there is nothing to collide with, so the duplicate and name checks
            // are both skipped.
            if(!_allowName(derivedTypes, derivedType))
            {
                throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("ConceptualDomain", getPath(), "DerivedType", "Name", derivedType.getPath()));
            }
        }
        // The collection is created only after every check has passed, and the back-reference is
        // set last.
        getDerivedTypeCollection().add(derivedType);
        derivedType.hasConceptualDomain = this;
    } // addDerivedType

    /**
     * Adds the specified Derived Type to the set of Derived Type linked by this package through the linking class Conceptual Domain.
     * <br />On name collision, a specific suffix is added to the Derived Type's name, the path separator will be '/'.
     *
     * @param derivedType
     *            Derived Type to add.
     *
     * @return
     *        true if the Derived Type was renamed to avoid a name collision, false otherwise.
     *
     * @exception IllegalArgumentException
     *                          When a null Derived Type is given as parameter.
     * @exception IllegalArgumentException
     *                          When the specified Derived Type is this object.
     * @exception IllegalArgumentException
     *                          When the specified Derived Type is already present in the Derived Type set.
     * @exception IllegalArgumentException
     *                          When the specified Derived Type has already a Conceptual Domain.
     *
     * @see MIRConceptualDomain#addDerivedTypeUniqueName(MIRDerivedType, char)
     */
    public final boolean addDerivedTypeUniqueName(MIRDerivedType derivedType)
    {
        // Uses '/' as the path separator when building the unique name.
        return addDerivedTypeUniqueName(derivedType, '/');
    } // addDerivedTypeUniqueName

    /**
     * Adds the specified Derived Type to the set of Derived Type linked by this package through the linking class Conceptual Domain.
     * <br />On name collision, a specific suffix is added to the Derived Type's name, the path separator will be the given separator.
     *
     * @param derivedType
     *            Derived Type to add.
     * @param separator
     *            Character used to set the separator between names when building the path of the element.
     *
     * @return
     *        true if the Derived Type was renamed to avoid a name collision, false otherwise.
     *
     * @exception IllegalArgumentException
     *                          When a null Derived Type is given as parameter.
     * @exception IllegalArgumentException
     *                          When the specified Derived Type is this object.
     * @exception IllegalArgumentException
     *                          When the specified Derived Type is already present in the Derived Type set.
     * @exception IllegalArgumentException
     *                          When the specified Derived Type has already a Conceptual Domain.
     */
    public final boolean addDerivedTypeUniqueName(final MIRDerivedType derivedType, final char separator)
    {
        if(derivedType == null)
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConceptualDomain", "DerivedType"));
        }
        if(derivedType._equals(this))
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConceptualDomain", "DerivedType"));
        }
        if(derivedType.hasConceptualDomain != null)
        {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DerivedType",  "ConceptualDomain"));
        }
        boolean renamed = false;
        if(derivedTypes != null)
        {
            if(derivedTypes.contains(derivedType))
            {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConceptualDomain", "DerivedType"));
            }
            if(!_allowName(derivedTypes, derivedType))
            {
                // The unique name is computed against the current set and applied before the add
                // below, so the type is inserted under a name that no longer collides. Unlike
                // addDerivedType, a collision never throws here; the caller learns of it from the
                // returned flag.
                derivedType._rename(derivedType._setUniqueName(derivedTypes, separator));
                renamed = true;
            }
        }
        getDerivedTypeCollection().add(derivedType);
        derivedType.hasConceptualDomain = this;
        return renamed;
    } // addDerivedTypeUniqueName

    /**
     * Returns the number of Derived Type linked by this package.
     *
     * @return
     *        The size of the set of Derived Type linked by this package through the linking class Conceptual Domain.
     */
    public final int getDerivedTypeCount()
    {
        if(derivedTypes != null)
        {
            return derivedTypes.size();
        }
        return 0;
    } // getDerivedTypeCount

    /**
     * Returns true if the Derived Type set contains the given Derived Type, false otherwise.
     *
     * @param derivedType
     *            Derived Type to check for existence.
     *
     * @return
     *        true if the given Derived Type was found, false otherwise.
     */
    public final boolean containsDerivedType(final MIRDerivedType derivedType)
    {
        if((derivedType != null) && (derivedTypes != null))
        {
            return derivedTypes.contains(derivedType);
        }
        return false;
    } // containsDerivedType

    /**
     * Returns the Derived Type linked by the given name through the linking class Conceptual Domain.
     *
     * @param name
     *            Name information given to retrieve the Derived Type.
     * @return
     *        The Derived Type with the given name if it was found, null otherwise.
     */
    public final MIRDerivedType getDerivedType(final String name)
    {
        if(derivedTypes != null)
        {
            return derivedTypes.get(name);
        }
        return null;
    } // getDerivedType

    /**
     * Returns an iterator to iterate over the Derived Types linked through the linking class Conceptual Domain.
     *
     * @return
     *          An iterator over the Derived Type linked through the linking class Conceptual Domain.
     */
    public final Iterator<MIRDerivedType> getDerivedTypeIterator()
    {
        if(derivedTypes != null)
        {
            return derivedTypes.iterator();
        }
        return MIRObjectCollections.<MIRDerivedType>emptySet().iterator();
    } // getDerivedTypeIterator

    /**
     * Removes the given Derived Type from the set of Derived Type which are linked by this package through the linking class Conceptual Domain.
     *
     * @param derivedType
     *            Derived Type to remove.
     *
     * @return
     *        true if the given Derived Type was removed, false otherwise.
     */
    public final boolean removeDerivedType(final MIRDerivedType derivedType)
    {
        if((derivedType != null) && (derivedTypes != null) && derivedTypes.remove(derivedType))
        {
            // Clears the back-reference so the derived type can be added to another domain.
            derivedType.hasConceptualDomain = null;
            if(derivedTypes.isEmpty())
            {
                derivedTypes = null;
            }
            return true;
        }
        return false;
    } // removeDerivedType

    /**
     * Removes all Derived Type by unlinking them through the Conceptual Domain link.
     */
     public final void removeDerivedTypes()
     {
         if(derivedTypes != null)
         {
             for(MIRDerivedType current : derivedTypes)
             {
                 // Only back-references are cleared in the loop; the set itself is discarded
                 // afterwards.
                 current.hasConceptualDomain = null;
             }
             derivedTypes = null;
         }
     } // removeDerivedTypes


    /*
     * ========== LINK: MemberConceptualDomain (CompositeConceptualDomain) ================
     */

    /*
     * ---------- Links this Conceptual Domain to the Member Conceptual Domains ----------
     */

    /**
     * Set of objects linked by this package with the  Composite Conceptual Domain link.
     */
    protected transient MIRObjectCollection<MIRConceptualDomain> memberConceptualDomains = null;

    /**
     * Returns the Composite Conceptual Domain link set.
     *
     * @return
     *          The Composite Conceptual Domain link set.
     */
    protected MIRObjectCollection<MIRConceptualDomain> getMemberConceptualDomainCollection()
    {
        memberConceptualDomains = MIRObjectCollections.get(memberConceptualDomains, MIRSdkCollection.Type.OBJECT);
        return memberConceptualDomains;
    } // getMemberConceptualDomainCollection

    /**
     * Returns a new sorted set containing the Member Conceptual Domains linked by this package through the linking class Composite Conceptual Domain.
     *
     * @return
     *        Set containing the Member Conceptual Domains linked by this package.
     */
    public SortedSet<MIRConceptualDomain> getMemberConceptualDomains()
    {
        return MIRObjectCollections.sortedSet(memberConceptualDomains);
    } // getMemberConceptualDomains

    /**
     * Adds the specified Conceptual Domain to the set of Member Conceptual Domain linked by this package through the linking class Composite Conceptual Domain.
     *
     * @param conceptualDomain
     *            Conceptual Domain to add.
     *
     * @exception IllegalArgumentException
     *                          When a null Conceptual Domain is given as parameter.
     * @exception IllegalArgumentException
     *                          When the specified Conceptual Domain is this object.
     * @exception IllegalArgumentException
     *                          When the specified Conceptual Domain is already present in the Member Conceptual Domain set.
     */
    public final void addMemberConceptualDomain(MIRConceptualDomain conceptualDomain)
    {
        if(conceptualDomain == null)
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConceptualDomain", "MemberConceptualDomain"));
        }
        if(conceptualDomain._equals(this))
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConceptualDomain", "MemberConceptualDomain"));
        }
        if((memberConceptualDomains != null) && memberConceptualDomains.contains(conceptualDomain))
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConceptualDomain", "MemberConceptualDomain"));
        }
        getMemberConceptualDomainCollection().add(conceptualDomain);
        conceptualDomain.getCompositeConceptualDomainCollection().add(this);
    } // addMemberConceptualDomain

    /**
     * Returns the number of Conceptual Domain linked by this package through the linking class Composite Conceptual Domain (Member Conceptual Domain).
     *
     * @return
     *        The size of the set of Member Conceptual Domain linked by this package through the linking class Composite Conceptual Domain.
     */
    public final int getMemberConceptualDomainCount()
    {
        if(memberConceptualDomains != null)
        {
            return memberConceptualDomains.size();
        }
        return 0;
    } // getMemberConceptualDomainCount

    /**
     * Returns true if the Member Conceptual Domain set contains the given Conceptual Domain, false otherwise.
     *
     * @param conceptualDomain
     *            Conceptual Domain to check for existence.
     *
     * @return
     *        true if the given Conceptual Domain was found, false otherwise.
     */
    public final boolean containsMemberConceptualDomain(final MIRConceptualDomain conceptualDomain)
    {
        if((conceptualDomain != null) && (memberConceptualDomains != null))
        {
            return memberConceptualDomains.contains(conceptualDomain);
        }
        return false;
    } // containsMemberConceptualDomain

    /**
     * Returns the Conceptual Domain linked by the given name through the linking class Composite Conceptual Domain (Member Conceptual Domain).
     *
     * @param name
     *            Name information given to retrieve the Conceptual Domain.
     * @return
     *        The Conceptual Domain with the given name if it was found, null otherwise.
     */
    public final MIRConceptualDomain getMemberConceptualDomain(final String name)
    {
        if(memberConceptualDomains != null)
        {
            return memberConceptualDomains.get(name);
        }
        return null;
    } // getMemberConceptualDomain

    /**
     * Returns an iterator to iterate over the Conceptual Domains linked through the linking class Composite Conceptual Domain (Member Conceptual Domain).
     *
     * @return
     *          An iterator over the Conceptual Domain linked through the linking class Composite Conceptual Domain (Member Conceptual Domain).
     */
    public final Iterator<MIRConceptualDomain> getMemberConceptualDomainIterator()
    {
        if(memberConceptualDomains != null)
        {
            return memberConceptualDomains.iterator();
        }
        return MIRObjectCollections.<MIRConceptualDomain>emptySet().iterator();
    } // getMemberConceptualDomainIterator

    /**
     * Removes the given Conceptual Domain from the set of Member Conceptual Domain which are linked by this package through the linking class Composite Conceptual Domain.
     *
     * @param conceptualDomain
     *            Conceptual Domain to remove.
     *
     * @return
     *        true if the given Conceptual Domain was removed, false otherwise.
     */
    public final boolean removeMemberConceptualDomain(final MIRConceptualDomain conceptualDomain)
    {
        if((conceptualDomain != null) && (memberConceptualDomains != null) && memberConceptualDomains.remove(conceptualDomain))
        {
            // Same both-ends rule as removeCompositeConceptualDomain, applied from the member
            // side.
            conceptualDomain.compositeConceptualDomains.remove(this);
            if(conceptualDomain.compositeConceptualDomains.isEmpty())
            {
                conceptualDomain.compositeConceptualDomains = null;
            }
            if(memberConceptualDomains.isEmpty())
            {
                memberConceptualDomains = null;
            }
            return true;
        }
        return false;
    } // removeMemberConceptualDomain

    /**
     * Removes all Conceptual Domain by unlinking them through the Composite Conceptual Domain link.
     */
     public final void removeMemberConceptualDomains()
     {
         if(memberConceptualDomains != null)
         {
             for(MIRConceptualDomain current : memberConceptualDomains)
             {
                 // The loop changes only the other domains' collections; this set is dropped
                 // afterwards.
                 current.compositeConceptualDomains.remove(this);
                 if(current.compositeConceptualDomains.isEmpty())
                 {
                     current.compositeConceptualDomains = null;
                 }
             }
             memberConceptualDomains = null;
         }
     } // removeMemberConceptualDomains


    /*
     * ========== LINK: RepresentedTerm (RepresentedByConceptualDomain) ================
     */

    /*
     * ---------- Links this Conceptual Domain to the Represented Terms ----------
     */

    /**
     * Set of objects linked by this package with the  Represented By Conceptual Domain link.
     */
    protected transient MIRObjectCollection<MIRTerm> representedTerms = null;

    /**
     * Returns the Represented By Conceptual Domain link set.
     *
     * @return
     *          The Represented By Conceptual Domain link set.
     */
    protected MIRObjectCollection<MIRTerm> getRepresentedTermCollection()
    {
        representedTerms = MIRObjectCollections.get(representedTerms, MIRSdkCollection.Type.OBJECT);
        return representedTerms;
    } // getRepresentedTermCollection

    /**
     * Returns a new sorted set containing the Represented Terms linked by this package through the linking class Represented By Conceptual Domain.
     *
     * @return
     *        Set containing the Represented Terms linked by this package.
     */
    public SortedSet<MIRTerm> getRepresentedTerms()
    {
        return MIRObjectCollections.sortedSet(representedTerms);
    } // getRepresentedTerms

    /**
     * Adds the specified Term to the set of Represented Term linked by this package through the linking class Represented By Conceptual Domain.
     *
     * @param term
     *            Term to add.
     *
     * @exception IllegalArgumentException
     *                          When a null Term is given as parameter.
     * @exception IllegalArgumentException
     *                          When the specified Term is this object.
     * @exception IllegalArgumentException
     *                          When the specified Term is already linked to a Conceptual Domain.
     * @exception IllegalArgumentException
     *                          When the specified Term is already present in the Represented Term set.
     */
    public final void addRepresentedTerm(MIRTerm term)
    {
        if(term == null)
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConceptualDomain", "RepresentedTerm"));
        }
        if(term._equals(this))
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConceptualDomain", "RepresentedTerm"));
        }
        // A term is represented by at most one conceptual domain, so it must be removed from any
        // other domain first.
        if(term.hasRepresentedByConceptualDomain != null)
        {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Term",  "RepresentedByConceptualDomain"));
        }
        if((representedTerms != null) && representedTerms.contains(term))
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConceptualDomain", "RepresentedTerm"));
        }
        getRepresentedTermCollection().add(term);
        term.hasRepresentedByConceptualDomain = this;
    } // addRepresentedTerm

    /**
     * Returns the number of Term linked by this package through the linking class Represented By Conceptual Domain (Represented Term).
     *
     * @return
     *        The size of the set of Represented Term linked by this package through the linking class Represented By Conceptual Domain.
     */
    public final int getRepresentedTermCount()
    {
        if(representedTerms != null)
        {
            return representedTerms.size();
        }
        return 0;
    } // getRepresentedTermCount

    /**
     * Returns true if the Represented Term set contains the given Term, false otherwise.
     *
     * @param term
     *            Term to check for existence.
     *
     * @return
     *        true if the given Term was found, false otherwise.
     */
    public final boolean containsRepresentedTerm(final MIRTerm term)
    {
        if((term != null) && (representedTerms != null))
        {
            return representedTerms.contains(term);
        }
        return false;
    } // containsRepresentedTerm

    /**
     * Returns the Term linked by the given name through the linking class Represented By Conceptual Domain (Represented Term).
     *
     * @param name
     *            Name information given to retrieve the Term.
     * @return
     *        The Term with the given name if it was found, null otherwise.
     */
    public final MIRTerm getRepresentedTerm(final String name)
    {
        if(representedTerms != null)
        {
            return representedTerms.get(name);
        }
        return null;
    } // getRepresentedTerm

    /**
     * Returns an iterator to iterate over the Terms linked through the linking class Represented By Conceptual Domain (Represented Term).
     *
     * @return
     *          An iterator over the Term linked through the linking class Represented By Conceptual Domain (Represented Term).
     */
    public final Iterator<MIRTerm> getRepresentedTermIterator()
    {
        if(representedTerms != null)
        {
            return representedTerms.iterator();
        }
        return MIRObjectCollections.<MIRTerm>emptySet().iterator();
    } // getRepresentedTermIterator

    /**
     * Removes the given Term from the set of Represented Term which are linked by this package through the linking class Represented By Conceptual Domain.
     *
     * @param term
     *            Term to remove.
     *
     * @return
     *        true if the given Term was removed, false otherwise.
     */
    public final boolean removeRepresentedTerm(final MIRTerm term)
    {
        if((term != null) && (representedTerms != null) && representedTerms.remove(term))
        {
            // Clears the back-reference so the term can be linked to another domain.
            term.hasRepresentedByConceptualDomain = null;
            if(representedTerms.isEmpty())
            {
                representedTerms = null;
            }
            return true;
        }
        return false;
    } // removeRepresentedTerm

    /**
     * Removes all Term by unlinking them through the Represented By Conceptual Domain link.
     */
     public final void removeRepresentedTerms()
     {
         if(representedTerms != null)
         {
             for(MIRTerm current : representedTerms)
             {
                 // Only back-references are cleared in the loop; the set itself is discarded
                 // afterwards.
                 current.hasRepresentedByConceptualDomain = null;
             }
             representedTerms = null;
         }
     } // removeRepresentedTerms


    /*
     * ========== LINK: StewardModelUser (StewardOfConceptualDomain) ===========
     */

    /*
     * ---------- Links this Conceptual Domain to the Steward Model User ----------
     */

    /**
     * Object linked by this package with the  Steward Model User link.
     */
    protected transient MIRModelUser hasStewardModelUser = null;

    /**
     * Links the specified Model User as Steward Model User of this package through the linking class Steward of Conceptual Domain.
     *
     * @param stewardModelUser
     *            Model User to add.
     *
     * @exception IllegalArgumentException
     *                          When a null Model User is given as parameter.
     * @exception IllegalArgumentException
     *                          When the specified Model User is this object.
     * @exception IllegalArgumentException
     *                          When the specified Model User is already linked as Steward Model User.
     * @exception IllegalArgumentException
     *                          When another Model User is already linked as Steward Model User.
     */
    public final void addStewardModelUser(MIRModelUser stewardModelUser)
    {
        if(stewardModelUser == null)
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConceptualDomain",  "StewardModelUser"));
        }
        if(stewardModelUser._equals(this))
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConceptualDomain",  "StewardModelUser"));
        }
        // The steward is single-valued. Re-adding the same user reports CANNOT_ADD_TWICE and any
        // other user reports ALREADY_LINKED. Either way, removeStewardModelUser must be called
        // before a different user can be set.
        if(hasStewardModelUser != null)
        {
            if(hasStewardModelUser._equals(stewardModelUser))
            {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConceptualDomain",  "StewardModelUser"));
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConceptualDomain",  "StewardModelUser"));
        }
        // The field is set on this side and the reverse entry is added directly to the user's
        // collection, so no check on the user side runs.
        hasStewardModelUser = stewardModelUser;
        stewardModelUser.getStewardOfConceptualDomainCollection().add(this);
    } // addStewardModelUser

    /**
     * Returns the Model User linked by this package through the linking class Steward of Conceptual Domain (Steward Model User)
     *
     * @return
     *        The linked Model User or null if not found.
     */
    public final MIRModelUser getStewardModelUser()
    {
        return hasStewardModelUser;
    } // getStewardModelUser

    /**
     * Removes the Model User linked by this package through the linking class Steward of Conceptual Domain (Steward Model User).
     *
     * @return
     *        true if the Model User was linked by this package, false otherwise.
     */
    public final boolean removeStewardModelUser()
    {
        if(hasStewardModelUser != null)
        {
            // Relies on the user's collection holding this domain, which addStewardModelUser
            // ensures. That collection is reset to null when it becomes empty.
            hasStewardModelUser.stewardOfConceptualDomains.remove(this);
            if(hasStewardModelUser.stewardOfConceptualDomains.isEmpty())
            {
                hasStewardModelUser.stewardOfConceptualDomains = null;
            }
            // Cleared only after the user's collection is updated, because this field is the only
            // way to reach that user.
            hasStewardModelUser = null;
            return true;
        }
        return false;
    } // removeStewardModelUser


    /*
     * ========== LINK: SubtypeConceptualDomain (SupertypeConceptualDomain) =============
     */

    /*
     * ---------- Links this Conceptual Domain to the Subtype Conceptual Domains ----------
     */

    /**
     * Set of objects linked by this package with the  Supertype Conceptual Domain link.
     */
    protected transient MIRObjectCollection<MIRConceptualDomain> subtypeConceptualDomains = null;

    /**
     * Returns the Supertype Conceptual Domain link set.
     *
     * @return
     *          The Supertype Conceptual Domain link set.
     */
    protected MIRObjectCollection<MIRConceptualDomain> getSubtypeConceptualDomainCollection()
    {
        subtypeConceptualDomains = MIRObjectCollections.get(subtypeConceptualDomains, MIRSdkCollection.Type.OBJECT);
        return subtypeConceptualDomains;
    } // getSubtypeConceptualDomainCollection

    /**
     * Returns a new sorted set containing the Subtype Conceptual Domains linked by this package through the linking class Supertype Conceptual Domain.
     *
     * @return
     *        Set containing the Subtype Conceptual Domains linked by this package.
     */
    public SortedSet<MIRConceptualDomain> getSubtypeConceptualDomains()
    {
        return MIRObjectCollections.sortedSet(subtypeConceptualDomains);
    } // getSubtypeConceptualDomains

    /**
     * Adds the specified Conceptual Domain to the set of Subtype Conceptual Domain linked by this package through the linking class Supertype Conceptual Domain.
     *
     * @param subtypeConceptualDomain
     *            Conceptual Domain to add.
     *
     * @exception IllegalArgumentException
     *                          When a null Conceptual Domain is given as parameter.
     * @exception IllegalArgumentException
     *                          When the specified Conceptual Domain is this object.
     * @exception IllegalArgumentException
     *                          When the specified Conceptual Domain is already present in the Subtype Conceptual Domain set.
     * @exception IllegalArgumentException
     *                          When the specified Conceptual Domain is already linked to a Supertype Conceptual Domain.
     */
    public final void addSubtypeConceptualDomain(MIRConceptualDomain subtypeConceptualDomain)
    {
        if(subtypeConceptualDomain == null)
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConceptualDomain", "SubtypeConceptualDomain"));
        }
        if(subtypeConceptualDomain._equals(this))
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConceptualDomain",  "SubtypeConceptualDomain"));
        }
        // Each domain has at most one supertype, held in its hasSupertypeConceptualDomain field.
        if(subtypeConceptualDomain.hasSupertypeConceptualDomain != null)
        {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConceptualDomain",  "SupertypeConceptualDomain"));
        }
        if((subtypeConceptualDomains != null) && subtypeConceptualDomains.contains(subtypeConceptualDomain))
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConceptualDomain",  "SubtypeConceptualDomain"));
        }
        getSubtypeConceptualDomainCollection().add(subtypeConceptualDomain);
        // This is the same pairing that addSupertypeConceptualDomain writes from the other end.
        // Both paths leave the subtype's field and the supertype's set in agreement.
        subtypeConceptualDomain.hasSupertypeConceptualDomain = this;
    } // addSubtypeConceptualDomain

    /**
     * Returns the number of Conceptual Domain linked by this package through the linking class Supertype Conceptual Domain (Subtype Conceptual Domain).
     *
     * @return
     *        The size of the set of Subtype Conceptual Domain linked by this package through the linking class Supertype Conceptual Domain.
     */
    public final int getSubtypeConceptualDomainCount()
    {
        if(subtypeConceptualDomains != null)
        {
            return subtypeConceptualDomains.size();
        }
        return 0;
    } // getSubtypeConceptualDomainCount

    /**
     * Returns true if the Subtype Conceptual Domain set contains the given Conceptual Domain, false otherwise.
     *
     * @param subtypeConceptualDomain
     *            Conceptual Domain to check for existence.
     *
     * @return
     *        true if the given Conceptual Domain was found, false otherwise.
     */
    public final boolean containsSubtypeConceptualDomain(final MIRConceptualDomain subtypeConceptualDomain)
    {
        if((subtypeConceptualDomain != null) && (subtypeConceptualDomains != null))
        {
            return subtypeConceptualDomains.contains(subtypeConceptualDomain);
        }
        return false;
    } // containsSubtypeConceptualDomain

    /**
     * Returns the Conceptual Domain linked by the given name through the linking class Supertype Conceptual Domain (Subtype Conceptual Domain).
     *
     * @param name
     *            Name information given to retrieve the Conceptual Domain.
     * @return
     *        The Conceptual Domain with the given name if it was found, null otherwise.
     */
    public final MIRConceptualDomain getSubtypeConceptualDomain(final String name)
    {
        if(subtypeConceptualDomains != null)
        {
            return subtypeConceptualDomains.get(name);
        }
        return null;
    } // getSubtypeConceptualDomain

    /**
     * Returns an iterator to iterate over the Conceptual Domains linked through the linking class Supertype Conceptual Domain (Subtype Conceptual Domain).
     *
     * @return
     *          An iterator over the Conceptual Domain linked through the linking class Supertype Conceptual Domain (Subtype Conceptual Domain).
     */
    public final Iterator<MIRConceptualDomain> getSubtypeConceptualDomainIterator()
    {
        if(subtypeConceptualDomains != null)
        {
            return subtypeConceptualDomains.iterator();
        }
        return MIRObjectCollections.<MIRConceptualDomain>emptySet().iterator();
    } // getSubtypeConceptualDomainIterator

    /**
     * Removes the given Conceptual Domain from the set of Subtype Conceptual Domain which are linked by this package through the linking class Supertype Conceptual Domain.
     *
     * @param subtypeConceptualDomain
     *            Conceptual Domain to remove.
     *
     * @return
     *        true if the given Conceptual Domain was removed, false otherwise.
     */
    public final boolean removeSubtypeConceptualDomain(final MIRConceptualDomain subtypeConceptualDomain)
    {
        if((subtypeConceptualDomain != null) && (subtypeConceptualDomains != null) && subtypeConceptualDomains.remove(subtypeConceptualDomain))
        {
            // Clears the back-reference so the subtype can be attached to another supertype.
            subtypeConceptualDomain.hasSupertypeConceptualDomain = null;
            if(subtypeConceptualDomains.isEmpty())
            {
                subtypeConceptualDomains = null;
            }
            return true;
        }
        return false;
    } // removeSubtypeConceptualDomain

    /**
     * Removes all Conceptual Domain by unlinking them through the Supertype Conceptual Domain link.
     */
     public final void removeSubtypeConceptualDomains()
     {
         if(subtypeConceptualDomains != null)
         {
             for(MIRConceptualDomain conceptualDomain : subtypeConceptualDomains)
             {
                 // Only back-references are cleared in the loop; the set itself is discarded
                 // afterwards.
                 conceptualDomain.hasSupertypeConceptualDomain = null;
             }
             subtypeConceptualDomains = null;
         }
     } // removeSubtypeConceptualDomains


    /*
     * ========== LINK: SupertypeConceptualDomain (SubtypeConceptualDomain) ============
     */

    /*
     * ---------- Links this Conceptual Domain to the Supertype Conceptual Domain ----------
     */

    /**
     * Object linked by this package with the  Subtype Conceptual Domain link.
     */
    protected transient MIRConceptualDomain hasSupertypeConceptualDomain = null;

    /**
     * Links the specified Conceptual Domain as Supertype Conceptual Domain of this package through the linking class Subtype Conceptual Domain.
     *
     * @param supertypeConceptualDomain
     *            Conceptual Domain to add.
     *
     * @exception IllegalArgumentException
     *                          When a null Conceptual Domain is given as parameter.
     * @exception IllegalArgumentException
     *                          When the specified Conceptual Domain is this object.
     * @exception IllegalArgumentException
     *                          When the specified Conceptual Domain is already linked as Supertype Conceptual Domain.
     * @exception IllegalArgumentException
     *                          When another Conceptual Domain is already linked as Supertype Conceptual Domain.
     */
    public final void addSupertypeConceptualDomain(final MIRConceptualDomain supertypeConceptualDomain)
    {
        if(supertypeConceptualDomain == null)
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConceptualDomain",  "SupertypeConceptualDomain"));
        }
        if(supertypeConceptualDomain._equals(this))
        {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConceptualDomain",  "SupertypeConceptualDomain"));
        }
        // Same single-valued rule as the steward link. The same domain gives CANNOT_ADD_TWICE and
        // a different one gives ALREADY_LINKED.
        if(hasSupertypeConceptualDomain != null)
        {
            if(hasSupertypeConceptualDomain._equals(supertypeConceptualDomain))
            {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConceptualDomain",  "SupertypeConceptualDomain"));
            }
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConceptualDomain",  "SupertypeConceptualDomain"));
        }
        hasSupertypeConceptualDomain = supertypeConceptualDomain;
        // The reverse entry goes directly into the supertype's set, so
        // addSubtypeConceptualDomain's checks do not run for it.
        supertypeConceptualDomain.getSubtypeConceptualDomainCollection().add(this);
    } // addSupertypeConceptualDomain

    /**
     * Returns the Conceptual Domain linked by this package through the linking class Subtype Conceptual Domain (Supertype Conceptual Domain)
     *
     * @return
     *        The linked Conceptual Domain or null if not found.
     */
    public final MIRConceptualDomain getSupertypeConceptualDomain()
    {
        return hasSupertypeConceptualDomain;
    } // getSupertypeConceptualDomain

    /**
     * Removes the Conceptual Domain linked by this package through the linking class Subtype Conceptual Domain (Supertype Conceptual Domain).
     *
     * @return
     *        true if the Conceptual Domain was linked by this package, false otherwise.
     */
    public final boolean removeSupertypeConceptualDomain()
    {
        if(hasSupertypeConceptualDomain != null)
        {
            // Relies on the supertype's set holding this domain, as both add paths ensure.
            hasSupertypeConceptualDomain.subtypeConceptualDomains.remove(this);
            if(hasSupertypeConceptualDomain.subtypeConceptualDomains.isEmpty())
            {
                hasSupertypeConceptualDomain.subtypeConceptualDomains = null;
            }
            // Cleared only after the supertype's set is updated, because this field is the only
            // way to reach it.
            hasSupertypeConceptualDomain = null;
            return true;
        }
        return false;
    } // removeSupertypeConceptualDomain


    /*
     * ========== ACCESS TO META DATA ===========================================
     */

    /**
     * Meta class instance.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Meta class getter
     *
     * @return Meta class instance
     */
    public static MIRMetaClass staticGetMetaClass()
    {
        if(metaClass == null)
        {
            // The parent meta class is the one of MIRPackage, matching the superclass, and the id
            // 205 matches getElementType.
            metaClass = new MIRMetaClass(MIRPackage.staticGetMetaClass(), MIRElementType.CONCEPTUAL_DOMAIN, "ConceptualDomain", false);
            
            // The default "" matches the field's initial value and what setDocumentation stores
            // for null.
            new MIRMetaAttribute(metaClass, MIRAttributeType.CONCEPTUAL_DOMAIN__DOCUMENTATION, "Documentation", "java.lang.String", null, "");
            
            // The last argument matches the id of the opposite end declared in this block: 556 and
            // 555 name each other, as do 557 and 558. The true flag appears only on
            // StewardModelUser and SupertypeConceptualDomain, the two links held in a single field
            // in this class.
            new MIRMetaLink(metaClass, (short)556, "CompositeConceptualDomain", false, (byte)0, MIRElementType.CONCEPTUAL_DOMAIN, (short)555);
            new MIRMetaLink(metaClass, (short)551, "DerivedType", false, (byte)3, MIRElementType.DERIVED_TYPE, (short)552);
            new MIRMetaLink(metaClass, (short)555, "MemberConceptualDomain", false, (byte)1, MIRElementType.CONCEPTUAL_DOMAIN, (short)556);
            new MIRMetaLink(metaClass, (short)553, "RepresentedTerm", false, (byte)0, MIRElementType.TERM, (short)554);
            new MIRMetaLink(metaClass, (short)585, "StewardModelUser", true, (byte)1, MIRElementType.MODEL_USER, (short)586);
            new MIRMetaLink(metaClass, (short)558, "SubtypeConceptualDomain", false, (byte)0, MIRElementType.CONCEPTUAL_DOMAIN, (short)557);
            new MIRMetaLink(metaClass, (short)557, "SupertypeConceptualDomain", true, (byte)1, MIRElementType.CONCEPTUAL_DOMAIN, (short)558);
        }

        return metaClass;
    } // staticGetMetaClass

    /**
     * Meta class getter.
     *
     * @return
     *         Meta class instance.
     */
    @Override
    public MIRMetaClass getMetaClass()
    {
        return staticGetMetaClass();
    } // getMetaClass

    /*
     * ========== RENAME ========================================================
     */

    /**
     * Renames this package and updates the collections of the linked objects that refer to it.
     *
     * @param name
     *         Element's new name.
     */
    @Override
    protected void _rename(String name)
    {
        // Only collections owned by other objects that hold this domain are updated here: the
        // composite, member, steward and supertype sides. Derived types, terms and subtypes point
        // back through a plain field that holds the object itself, so those links need no rename.
        // This runs before super._rename, so each holder's rename call still sees this element
        // under the name it was filed with.
        if(compositeConceptualDomains != null)
        {
            for(MIRConceptualDomain current : compositeConceptualDomains)
            {
                current.memberConceptualDomains.rename(this, name);
            }
        }
        if(memberConceptualDomains != null)
        {
            for(MIRConceptualDomain current : memberConceptualDomains)
            {
                current.compositeConceptualDomains.rename(this, name);
            }
        }
        if(hasStewardModelUser != null)
        {
            hasStewardModelUser.stewardOfConceptualDomains.rename(this, name);
        }
        if(hasSupertypeConceptualDomain != null)
        {
            hasSupertypeConceptualDomain.subtypeConceptualDomains.rename(this, name);
        }
        // Called last, after every holder has been given the new name.
        super._rename(name);
    } // _rename

} // MIRConceptualDomain
