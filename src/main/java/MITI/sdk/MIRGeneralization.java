package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Generalization meta-class representation.
 */
public class MIRGeneralization extends MIRRelationship
{
   /**
    * Empty constructor.
    */
   public MIRGeneralization()
   {
   }

   /**
    * Copy constructor.
    *
    * @param value the value to copy.
    */
   public MIRGeneralization(MIRGeneralization value)
   {
      // The copy gets the attribute values only. Discriminator attributes and roles stay with the
      // source, so the copy starts unlinked.
      setFrom(value);
   }

   /**
    * Returns a copy of this object and its attributes.
    *
    * @return a copy of this object and its attributes.
    */
   public Object clone()
   {
      // The clone is unlinked; see the copy constructor.
      return new MIRGeneralization(this);
   }

   /**
    * Returns the type of the meta-class.
    *
    * @return a short value.
    */
   public short getElementType()
   {
      // This id must match the one registered in staticGetMetaClass and the one tested in setFrom.
      return MIRElementType.GENERALIZATION;
   }

   /**
    * Sets the attributes from the specified object.
    *
    * @param object the specified object.
    */
   public void setFrom(MIR_Object object)
   {
      super.setFrom(object);

      // Only a source that is a Generalization (type 16) supplies these five attributes. Any other
      // source sets only the inherited attributes and leaves these at their current values. Links
      // are never copied.
      if (object.isInstanceOf(MIRElementType.GENERALIZATION) == true)
      {
         setComplete(((MIRGeneralization)object).getComplete());
         setCppFriend(((MIRGeneralization)object).getCppFriend());
         setCppScope(((MIRGeneralization)object).getCppScope());
         setCppVirtual(((MIRGeneralization)object).getCppVirtual());
         setExclusive(((MIRGeneralization)object).getExclusive());
      }
   }

   //---------------------------------------------------------------------------

   protected transient boolean aComplete = false;
   /**
    * Sets the attribute Complete.
    *
    */
   public final void setComplete(boolean value)         {aComplete = value;}
   /**
    * Returns the attribute Complete.
    *
    */
   public final boolean getComplete()                   {return aComplete;}

   /**
    * Like every attribute and link field here, this is transient, so default Java serialization
    * skips it.
    */
   protected transient boolean aCppFriend = false;
   /**
    * Sets the attribute CppFriend.
    *
    */
   public final void setCppFriend(boolean value)        {aCppFriend = value;}
   /**
    * Returns the attribute CppFriend.
    *
    */
   public final boolean getCppFriend()                  {return aCppFriend;}

   /**
    * The initial 0 here is the default registered for CppScope in staticGetMetaClass.
    */
   protected transient byte aCppScope = 0;
   /**
    * Sets the attribute CppScope.
    *
    */
   public final void setCppScope(byte value)            {aCppScope = value;}
   /**
    * Returns the attribute CppScope.
    *
    */
   public final byte getCppScope()                      {return aCppScope;}

   protected transient boolean aCppVirtual = false;
   /**
    * Sets the attribute CppVirtual.
    *
    */
   public final void setCppVirtual(boolean value)       {aCppVirtual = value;}
   /**
    * Returns the attribute CppVirtual.
    *
    */
   public final boolean getCppVirtual()                 {return aCppVirtual;}

   protected transient boolean aExclusive = false;
   /**
    * Sets the attribute Exclusive.
    *
    */
   public final void setExclusive(boolean value)        {aExclusive = value;}
   /**
    * Returns the attribute Exclusive.
    *
    */
   public final boolean getExclusive()                  {return aExclusive;}

   //---------------------------------------------------------------------------

   protected transient MIRObjectCollection<MIRAttribute> discriminatorAttributes = null;

   /**
    * Returns the collection of linked DiscriminatorAttribute elements.
    *
    * @return the collection of linked DiscriminatorAttribute elements.
    */
   protected MIRObjectCollection<MIRAttribute> getDiscriminatorAttributeCollection()
   {
      // The collection is created on first use. Only the add path calls this, so reads never
      // allocate.
      discriminatorAttributes = MIRObjectCollections.get(discriminatorAttributes, MIRSdkCollection.Type.OBJECT);
      return discriminatorAttributes;
   }
   /**
    * Returns the sorted linked DiscriminatorAttribute elements.
    *
    * @return the sorted linked DiscriminatorAttribute elements.
    */
   public SortedSet<MIRAttribute> getDiscriminatorAttributes()
   {
      // The field is passed as it stands, so it is null when nothing is linked.
      return MIRObjectCollections.sortedSet(discriminatorAttributes);
   }
   /**
    * Adds the specified DiscriminatorAttribute element to the linked DiscriminatorAttribute elements.
    *
    * @param value the specified DiscriminatorAttribute element.
    */
   public final void addDiscriminatorAttribute(MIRAttribute value)
   {
      // Null is rejected first so _equals is never called on null. The duplicate check only looks
      // at an existing collection, so a rejected add never creates an empty one.
      if (value == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Generalization", "DiscriminatorAttribute"));
      else
      if (value._equals(this) == true)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Generalization", "DiscriminatorAttribute"));
      else
      if ((discriminatorAttributes != null) && (discriminatorAttributes.contains(value) == true))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Generalization", "DiscriminatorAttribute"));
      else
      {
         // This link is kept on both sides: the attribute records this generalization too. Any
         // change to one side must also be made to the other.
         getDiscriminatorAttributeCollection().add(value);
         value.getDiscriminatorOfGeneralizationCollection().add(this);
      }
   }
   /**
    * Returns the number of linked DiscriminatorAttribute elements.
    *
    * @return the number of linked DiscriminatorAttribute elements.
    */
   public final int getDiscriminatorAttributeCount()
   {
      if (discriminatorAttributes != null)
         return discriminatorAttributes.size();
      else
         return 0;
   }
   /**
    * Returns true if the specified DiscriminatorAttribute element is linked, otherwise false.
    *
    * @return true if the specified DiscriminatorAttribute element is linked, otherwise false.
    */
   public final boolean containsDiscriminatorAttribute(MIRAttribute value)
   {
      if ((value != null) && (discriminatorAttributes != null))
         return discriminatorAttributes.contains(value);
      else
         return false;
   }
   /**
    * Returns the linked DiscriminatorAttribute element with the specified name.
    *
    * @return the linked DiscriminatorAttribute element with the specified name.
    */
   public final MIRAttribute getDiscriminatorAttribute(String name)
   {
      // Returns null when nothing is linked, as it does for an unknown name.
      if (discriminatorAttributes != null)
         return discriminatorAttributes.get(name);
      else
         return null;
   }
   /**
    * Returns an iterator on the linked DiscriminatorAttribute elements.
    *
    * @return an iterator on the linked DiscriminatorAttribute elements.
    */
   @SuppressWarnings("unchecked")
   public final Iterator<MIRAttribute> getDiscriminatorAttributeIterator()
   {
      // Callers always get an iterator, never null. The cast is unchecked because the shared empty
      // set is untyped.
      if (discriminatorAttributes != null)
         return discriminatorAttributes.iterator();
      else
         return (Iterator<MIRAttribute>)MIRObjectCollections.emptySet().iterator();
   }
   /**
    * Removes the specified DiscriminatorAttribute element from the linked DiscriminatorAttribute elements.
    *
    * @param value the specified DiscriminatorAttribute element.
    * @return true if the DiscriminatorAttribute element has been removed, otherwise false.
    */
   public final boolean removeDiscriminatorAttribute(MIRAttribute value)
   {
      if ((value != null) && (discriminatorAttributes != null) && (discriminatorAttributes.remove(value) == true))
      {
         // The other side's collection follows the same null-when-empty rule, so it is dropped
         // when this was its last entry.
         value.discriminatorOfGeneralizations.remove(this);
         if (value.discriminatorOfGeneralizations.isEmpty() == true)
            value.discriminatorOfGeneralizations = null;
         // A null collection means nothing is linked. Every count, contains, lookup and iterator
         // method relies on this, so an empty collection is never kept.
         if (discriminatorAttributes.isEmpty() == true)
            discriminatorAttributes = null;
         return true;
      }
      else
         return false;
   }
   /**
    * Removes all links to the linked DiscriminatorAttribute elements.
    */
   public final void removeDiscriminatorAttributes()
   {
      if (discriminatorAttributes != null)
      {
         // The loop only changes the other side's collections, never this one, so iterating this
         // collection directly is sound. The whole collection is dropped afterwards.
         for (MIRAttribute object : discriminatorAttributes)
         {
            object.discriminatorOfGeneralizations.remove(this);
            if (object.discriminatorOfGeneralizations.isEmpty() == true)
               object.discriminatorOfGeneralizations = null;
         }
         discriminatorAttributes = null;
      }
   }

   //---------------------------------------------------------------------------

   protected transient MIRObjectCollection<MIRGeneralizationRole> subtypeGeneralizationRoles = null;

   /**
    * Returns the collection of linked SubtypeGeneralizationRole elements.
    *
    * @return the collection of linked SubtypeGeneralizationRole elements.
    */
   protected MIRObjectCollection<MIRGeneralizationRole> getSubtypeGeneralizationRoleCollection()
   {
      subtypeGeneralizationRoles = MIRObjectCollections.get(subtypeGeneralizationRoles, MIRSdkCollection.Type.OBJECT);
      return subtypeGeneralizationRoles;
   }
   /**
    * Returns the sorted linked SubtypeGeneralizationRole elements.
    *
    * @return the sorted linked SubtypeGeneralizationRole elements.
    */
   public SortedSet<MIRGeneralizationRole> getSubtypeGeneralizationRoles()
   {
      return MIRObjectCollections.sortedSet(subtypeGeneralizationRoles);
   }
   /**
    * Adds the specified SubtypeGeneralizationRole element to the linked SubtypeGeneralizationRole elements.
    *
    * @param value the specified SubtypeGeneralizationRole element.
    */
   public final void addSubtypeGeneralizationRole(MIRGeneralizationRole value)
   {
      if (value == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Generalization", "SubtypeGeneralizationRole"));
      else
      if (value._equals(this) == true)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Generalization", "SubtypeGeneralizationRole"));
      else
      if (value.hasSubtypeOfGeneralization != null)
         throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("GeneralizationRole", "SubtypeOfGeneralization"));
      else
      if ((subtypeGeneralizationRoles != null) && (subtypeGeneralizationRoles.contains(value) == true))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Generalization", "SubtypeGeneralizationRole"));
      else
      {
         getSubtypeGeneralizationRoleCollection().add(value);
         // The role holds a single back-pointer, not a collection. Setting it here makes this
         // generalization its only subtype owner.
         value.hasSubtypeOfGeneralization = this;
      }
   }
   /**
    * Returns the number of linked SubtypeGeneralizationRole elements.
    *
    * @return the number of linked SubtypeGeneralizationRole elements.
    */
   public final int getSubtypeGeneralizationRoleCount()
   {
      if (subtypeGeneralizationRoles != null)
         return subtypeGeneralizationRoles.size();
      else
         return 0;
   }
   /**
    * Returns true if the specified SubtypeGeneralizationRole element is linked, otherwise false.
    *
    * @return true if the specified SubtypeGeneralizationRole element is linked, otherwise false.
    */
   public final boolean containsSubtypeGeneralizationRole(MIRGeneralizationRole value)
   {
      if ((value != null) && (subtypeGeneralizationRoles != null))
         return subtypeGeneralizationRoles.contains(value);
      else
         return false;
   }
   /**
    * Returns the linked SubtypeGeneralizationRole element with the specified name.
    *
    * @return the linked SubtypeGeneralizationRole element with the specified name.
    */
   public final MIRGeneralizationRole getSubtypeGeneralizationRole(String name)
   {
      if (subtypeGeneralizationRoles != null)
         return subtypeGeneralizationRoles.get(name);
      else
         return null;
   }
   /**
    * Returns an iterator on the linked SubtypeGeneralizationRole elements.
    *
    * @return an iterator on the linked SubtypeGeneralizationRole elements.
    */
   @SuppressWarnings("unchecked")
   public final Iterator<MIRGeneralizationRole> getSubtypeGeneralizationRoleIterator()
   {
      if (subtypeGeneralizationRoles != null)
         return subtypeGeneralizationRoles.iterator();
      else
         return (Iterator<MIRGeneralizationRole>)MIRObjectCollections.emptySet().iterator();
   }
   /**
    * Removes the specified SubtypeGeneralizationRole element from the linked SubtypeGeneralizationRole elements.
    *
    * @param value the specified SubtypeGeneralizationRole element.
    * @return true if the SubtypeGeneralizationRole element has been removed, otherwise false.
    */
   public final boolean removeSubtypeGeneralizationRole(MIRGeneralizationRole value)
   {
      // The back-pointer is cleared only when the role was really in this set, so a role owned by
      // another generalization is left alone.
      if ((value != null) && (subtypeGeneralizationRoles != null) && (subtypeGeneralizationRoles.remove(value) == true))
      {
         value.hasSubtypeOfGeneralization = null;
         if (subtypeGeneralizationRoles.isEmpty() == true)
            subtypeGeneralizationRoles = null;
         return true;
      }
      else
         return false;
   }
   /**
    * Removes all links to the linked SubtypeGeneralizationRole elements.
    */
   public final void removeSubtypeGeneralizationRoles()
   {
      if (subtypeGeneralizationRoles != null)
      {
         // Back-pointers are cleared without removing entries during iteration. The collection is
         // then discarded in one step.
         for (Iterator<MIRGeneralizationRole> iterator = subtypeGeneralizationRoles.iterator(); iterator.hasNext();)
            iterator.next().hasSubtypeOfGeneralization = null;
         subtypeGeneralizationRoles = null;
      }
   }

   //---------------------------------------------------------------------------

   protected transient MIRObjectCollection<MIRGeneralizationRole> supertypeGeneralizationRoles = null;

   /**
    * Returns the collection of linked SupertypeGeneralizationRole elements.
    *
    * @return the collection of linked SupertypeGeneralizationRole elements.
    */
   protected MIRObjectCollection<MIRGeneralizationRole> getSupertypeGeneralizationRoleCollection()
   {
      supertypeGeneralizationRoles = MIRObjectCollections.get(supertypeGeneralizationRoles, MIRSdkCollection.Type.OBJECT);
      return supertypeGeneralizationRoles;
   }
   /**
    * Returns the sorted linked SupertypeGeneralizationRole elements.
    *
    * @return the sorted linked SupertypeGeneralizationRole elements.
    */
   public SortedSet<MIRGeneralizationRole> getSupertypeGeneralizationRoles()
   {
      return MIRObjectCollections.sortedSet(supertypeGeneralizationRoles);
   }
   /**
    * Adds the specified SupertypeGeneralizationRole element to the linked SupertypeGeneralizationRole elements.
    *
    * @param value the specified SupertypeGeneralizationRole element.
    */
   public final void addSupertypeGeneralizationRole(MIRGeneralizationRole value)
   {
      // The same one-owner rule applies on the supertype side, through a separate back-pointer.
      // One role can therefore be a subtype role of one generalization and a supertype role of
      // another.
      if (value == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Generalization", "SupertypeGeneralizationRole"));
      else
      if (value._equals(this) == true)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Generalization", "SupertypeGeneralizationRole"));
      else
      if (value.hasSupertypeOfGeneralization != null)
         throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("GeneralizationRole", "SupertypeOfGeneralization"));
      else
      if ((supertypeGeneralizationRoles != null) && (supertypeGeneralizationRoles.contains(value) == true))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Generalization", "SupertypeGeneralizationRole"));
      else
      {
         getSupertypeGeneralizationRoleCollection().add(value);
         value.hasSupertypeOfGeneralization = this;
      }
   }
   /**
    * Returns the number of linked SupertypeGeneralizationRole elements.
    *
    * @return the number of linked SupertypeGeneralizationRole elements.
    */
   public final int getSupertypeGeneralizationRoleCount()
   {
      if (supertypeGeneralizationRoles != null)
         return supertypeGeneralizationRoles.size();
      else
         return 0;
   }
   /**
    * Returns true if the specified SupertypeGeneralizationRole element is linked, otherwise false.
    *
    * @return true if the specified SupertypeGeneralizationRole element is linked, otherwise false.
    */
   public final boolean containsSupertypeGeneralizationRole(MIRGeneralizationRole value)
   {
      if ((value != null) && (supertypeGeneralizationRoles != null))
         return supertypeGeneralizationRoles.contains(value);
      else
         return false;
   }
   /**
    * Returns the linked SupertypeGeneralizationRole element with the specified name.
    *
    * @return the linked SupertypeGeneralizationRole element with the specified name.
    */
   public final MIRGeneralizationRole getSupertypeGeneralizationRole(String name)
   {
      if (supertypeGeneralizationRoles != null)
         return supertypeGeneralizationRoles.get(name);
      else
         return null;
   }
   /**
    * Returns an iterator on the linked SupertypeGeneralizationRole elements.
    *
    * @return an iterator on the linked SupertypeGeneralizationRole elements.
    */
   @SuppressWarnings("unchecked")
   public final Iterator<MIRGeneralizationRole> getSupertypeGeneralizationRoleIterator()
   {
      if (supertypeGeneralizationRoles != null)
         return supertypeGeneralizationRoles.iterator();
      else
         return (Iterator<MIRGeneralizationRole>)MIRObjectCollections.emptySet().iterator();
   }
   /**
    * Removes the specified SupertypeGeneralizationRole element from the linked SupertypeGeneralizationRole elements.
    *
    * @param value the specified SupertypeGeneralizationRole element.
    * @return true if the SupertypeGeneralizationRole element has been removed, otherwise false.
    */
   public final boolean removeSupertypeGeneralizationRole(MIRGeneralizationRole value)
   {
      if ((value != null) && (supertypeGeneralizationRoles != null) && (supertypeGeneralizationRoles.remove(value) == true))
      {
         // Only the role's own back-pointer is touched. Its subtype link, if any, is kept.
         value.hasSupertypeOfGeneralization = null;
         if (supertypeGeneralizationRoles.isEmpty() == true)
            supertypeGeneralizationRoles = null;
         return true;
      }
      else
         return false;
   }
   /**
    * Removes all links to the linked SupertypeGeneralizationRole elements.
    */
   public final void removeSupertypeGeneralizationRoles()
   {
      if (supertypeGeneralizationRoles != null)
      {
         // Back-pointers are cleared first and the collection is then discarded, as on the subtype
         // side.
         for (Iterator<MIRGeneralizationRole> iterator = supertypeGeneralizationRoles.iterator(); iterator.hasNext();)
            iterator.next().hasSupertypeOfGeneralization = null;
         supertypeGeneralizationRoles = null;
      }
   }

   //---------------------------------------------------------------------------

   private static MIRMetaClass metaClass = staticGetMetaClass();
   /**
    * Returns the meta-class.
    *
    * @return a MIRMetaClass object.
    */
   public static MIRMetaClass staticGetMetaClass()
   {
      // The static initializer calls this method while the field is still null, so the meta-class
      // is built exactly once. An earlier call builds it instead, and the initializer then stores
      // that same instance.
      if (metaClass == null)
      {
         // The parent meta-class is built first so this one can extend it. The id must match
         // getElementType.
         metaClass = new MIRMetaClass(MIRRelationship.staticGetMetaClass(), MIRElementType.GENERALIZATION, "Generalization", false); //$NON-NLS-1$

         // Each default here must match the initial value of its field (0 and false). Otherwise a
         // fresh object and the declared default disagree.
         new MIRMetaAttribute(metaClass, MIRAttributeType.GENERALIZATION__CPP_SCOPE, "CppScope", "java.lang.Byte", MIRVisibilityType.class, new Byte((byte)0)); //$NON-NLS-1$
         new MIRMetaAttribute(metaClass, MIRAttributeType.GENERALIZATION__CPP_VIRTUAL, "CppVirtual", "java.lang.Boolean", null, new Boolean(false)); //$NON-NLS-1$
         new MIRMetaAttribute(metaClass, MIRAttributeType.GENERALIZATION__CPP_FRIEND, "CppFriend", "java.lang.Boolean", null, new Boolean(false)); //$NON-NLS-1$
         new MIRMetaAttribute(metaClass, MIRAttributeType.GENERALIZATION__EXCLUSIVE, "Exclusive", "java.lang.Boolean", null, new Boolean(false)); //$NON-NLS-1$
         new MIRMetaAttribute(metaClass, MIRAttributeType.GENERALIZATION__COMPLETE, "Complete", "java.lang.Boolean", null, new Boolean(false)); //$NON-NLS-1$

         // The link names match the three collections kept by this class. The subtype and
         // supertype links share the same target type.
         new MIRMetaLink(metaClass, (short)131, "DiscriminatorAttribute", false, (byte)0, MIRElementType.ATTRIBUTE, (short)23); //$NON-NLS-1$
         new MIRMetaLink(metaClass, (short)386, "SubtypeGeneralizationRole", false, (byte)3, MIRElementType.GENERALIZATION_ROLE, (short)388); //$NON-NLS-1$
         new MIRMetaLink(metaClass, (short)385, "SupertypeGeneralizationRole", false, (byte)3, MIRElementType.GENERALIZATION_ROLE, (short)387); //$NON-NLS-1$
      }
      return metaClass;
   }
   /**
    * Returns an object's meta-class.
    *
    * @return a MIRMetaClass object.
    */
   public MIRMetaClass getMetaClass()
   {
      // Every instance returns the single shared meta-class.
      return staticGetMetaClass();
   }

   //---------------------------------------------------------------------------

   /**
    * Renames this element in the linked elements, then renames it.
    *
    * @param value the specified new name.
    */
   protected void _rename(String value)
   {
      // Discriminator attributes hold this element in a collection that looks elements up by name,
      // so each one is told the new name before this element changes it. Roles point back through
      // a plain field and need no update.
      if (discriminatorAttributes != null)
         for (Iterator<MIRAttribute> iterator = discriminatorAttributes.iterator(); iterator.hasNext();)
            iterator.next().discriminatorOfGeneralizations.rename(this, value);
      super._rename(value);
   }
}
