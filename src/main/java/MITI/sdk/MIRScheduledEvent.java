/*
 * Represents a scheduled event stored in a repository, with a Cron expression and a Script string,
 * plus two optional single-valued links: one to a folder content and one to a repository. Each add
 * method validates its argument, sets the field here and adds this event to the other side's
 * scheduled-event collection. Each remove method undoes both sides and nulls that collection once
 * it is empty. The repository link also drives naming: adding checks for a name collision,
 * _isValidName rechecks it, and _rename updates both containers before the inherited rename.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * Scheduled event.
 */
public class MIRScheduledEvent extends MIRRepositoryObject {
   
   /**
    * Constructor
    */
   public MIRScheduledEvent() {
      super();
   }

   /**
    * Constructor
    */
   public MIRScheduledEvent(MIRScheduledEvent sourceForMIRScheduledEvent) {
      super();
      // This class's setFrom copies only Cron and Script, not the two links, so a copy starts
      // unlinked here.
      setFrom(sourceForMIRScheduledEvent);
   }

   /**
    * Create a copy of the MIRScheduledEvent.
    */
   public Object clone() {
      return new MIRScheduledEvent(this);
   }

   /**
    * Get the element type.
    */
   public short getElementType() {
      return MIRElementType.SCHEDULED_EVENT;
   }

   /**
    * Initialize the MIRScheduledEvent from another object of a possible parent class.
    */
   public void setFrom(MIR_Object sourceForMIRScheduledEvent) {
      super.setFrom(sourceForMIRScheduledEvent);
      // The type check lets a source of a parent class be passed; in that case only the inherited
      // part is copied and Cron and Script keep their "" defaults.
      if (sourceForMIRScheduledEvent.isInstanceOf(MIRElementType.SCHEDULED_EVENT)) {
         setCron(((MIRScheduledEvent)sourceForMIRScheduledEvent).getCron());
         setScript(((MIRScheduledEvent)sourceForMIRScheduledEvent).getScript());
      }
   }

   public MIRObject getParent() {
      // A linked repository takes precedence over whatever parent the superclass reports.
      if(hasRepository != null) {
         return hasRepository;
      }
      return super.getParent();
   }
   
   public int getParentCount() {
      // Counts the repository link on top of the inherited count, e.g. a linked repository with an
      // inherited count of 0 gives 1.
      return (hasRepository != null ? 1 : 0) + super.getParentCount();
   }

/**
 * Cron scheduling expression.
 */
   protected transient String aCron = "";

/**
 * Set the "Cron" attribute.
 */
   public final void setCron(String newValue) {
      // Null is stored as "", so getCron never returns null, matching the "" default.
      if (newValue == null) {
         aCron = "";
      } else {
         aCron = newValue;
      }
   }

   /**
    * Get the "Cron" attribute.
    */
   public final String getCron() {
      return aCron;
   }

/**
 * Script to run when an event triggers
 */
   protected transient String aScript = "";

/**
 * Set the "Script" attribute.
 */
   public final void setScript(String newValue) {
      // Null is stored as "", so getScript never returns null.
      if (newValue == null) {
         aScript = "";
      } else {
         aScript = newValue;
      }
   }

   /**
    * Get the "Script" attribute.
    */
   public final String getScript() {
      return aScript;
   }

/**
 * This is the Scheduled Event namespace container.
 */
   protected transient MIRFolderContent hasMainObjectFolderContent = null;

/**
 * Associate the specified FolderContent to this ScheduledEvent.
 */
   public final void addMainObjectFolderContent(MIRFolderContent hasMainObjectFolderContentToAdd) {
      // Checks run in order: null, self, then an existing link (the same object is reported as
      // added twice, a different one as already linked); an event holds at most one folder
      // content, so the old one must be removed first.
      if (hasMainObjectFolderContentToAdd == null) {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ScheduledEvent", "MainObjectFolderContent"));
      } else if (hasMainObjectFolderContentToAdd._equals(this)) {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ScheduledEvent", "MainObjectFolderContent"));
      } else if (hasMainObjectFolderContent != null) {
         if (hasMainObjectFolderContent._equals(hasMainObjectFolderContentToAdd)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ScheduledEvent", "MainObjectFolderContent"));
         } else {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ScheduledEvent", "MainObjectFolderContent"));
         }
      } else {
         hasMainObjectFolderContent = hasMainObjectFolderContentToAdd;
         // The back-reference keeps both sides consistent; removeMainObjectFolderContent undoes
         // it.
         hasMainObjectFolderContent.getScheduledEventForScheduledEventCollection().add(this);
      }
   }

   /**
    * Get the "MainObjectFolderContent" link.
    */
   public final MIRFolderContent getMainObjectFolderContent() {
      return hasMainObjectFolderContent;
   }

   /**
    * Remove the "MainObjectFolderContent" link.
    */
   public final boolean removeMainObjectFolderContent() {
      if (hasMainObjectFolderContent != null) {
         hasMainObjectFolderContent.scheduledEventForScheduledEvents.remove(this);
         // An emptied collection is replaced by null, so code reading
         // scheduledEventForScheduledEvents must allow for null.
         if (hasMainObjectFolderContent.scheduledEventForScheduledEvents.isEmpty()) {
            hasMainObjectFolderContent.scheduledEventForScheduledEvents = null;
         }
         hasMainObjectFolderContent = null;
         // Returns true only when a link existed and was cleared; false means nothing changed.
         return true;
      } else {
         return false;
      }
   }

/**
 * Repository containing this object.
 */
   protected transient MIRRepository hasRepository = null;

/**
 * Associate the specified Repository to this ScheduledEvent.
 */
   public final void addRepository(MIRRepository hasRepositoryToAdd) {
      if (hasRepositoryToAdd == null) {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ScheduledEvent", "Repository"));
      } else if (hasRepositoryToAdd._equals(this)) {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ScheduledEvent", "Repository"));
      } else if (hasRepository != null) {
         if (hasRepository._equals(hasRepositoryToAdd)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ScheduledEvent", "Repository"));
         } else {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ScheduledEvent", "Repository"));
         }
      } else if (hasRepositoryToAdd.scheduledEvents != null && !hasRepositoryToAdd._allowName(hasRepositoryToAdd.scheduledEvents, this)) {
         // Raised when the repository already holds scheduled events and _allowName rejects this
         // event's name among them; the check is skipped while the repository has no such
         // collection.
         throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Repository", hasRepositoryToAdd.getPath(), "ScheduledEvent", "Object", getName()));
      } else {
         hasRepository = hasRepositoryToAdd;
         // The event joins the repository's collection only after every check has passed, so a
         // failed add leaves both sides untouched.
         hasRepository.getScheduledEventCollection().add(this);
      }
   }

   /**
    * Get the "Repository" link.
    */
   public final MIRRepository getRepository() {
      return hasRepository;
   }

   /**
    * Remove the "Repository" link.
    */
   public final boolean removeRepository() {
      if (hasRepository != null) {
         hasRepository.scheduledEvents.remove(this);
         // As with the folder content, an empty scheduledEvents collection is set to null, which
         // the null test before the name check relies on.
         if (hasRepository.scheduledEvents.isEmpty()) {
            hasRepository.scheduledEvents = null;
         }
         hasRepository = null;
         return true;
      } else {
         return false;
      }
   }


  /**
   * This object's metaclass.
   */
   private static MIRMetaClass metaClass = staticGetMetaClass();

  /**
   * Initialize the metaclass if it is not initialized yet.
   */
   public static MIRMetaClass staticGetMetaClass() {
      // Built lazily on the first call, which the static field initializer makes at class load;
      // the parent metaclass is obtained first so this one can extend it.
      if (metaClass == null) {
         // Create the metaclass itself.
         metaClass = new MIRMetaClass(MIRRepositoryObject.staticGetMetaClass(), MIRElementType.SCHEDULED_EVENT, "ScheduledEvent", false);

         // Create the "Cron" meta-attribute.
         new MIRMetaAttribute(metaClass, MIRAttributeType.SCHEDULED_EVENT__CRON, "Cron", "java.lang.String", null, "");
         // Create the "Script" meta-attribute.
         new MIRMetaAttribute(metaClass, MIRAttributeType.SCHEDULED_EVENT__SCRIPT, "Script", "java.lang.String", null, "");
         // Create the "MainObjectFolderContent" meta-link.
         new MIRMetaLink(metaClass, (short) 471, "MainObjectFolderContent", true, (byte) 0, MIRElementType.FOLDER_CONTENT, (short) 472);
         // Create the "Repository" meta-link.
         new MIRMetaLink(metaClass, (short) 432, "Repository", true, (byte) 2, MIRElementType.REPOSITORY, (short) 431);
      }
      return metaClass;
   }
   public MIRMetaClass getMetaClass() {
      return staticGetMetaClass();
   }

   protected boolean _isValidName() {
      // A name is invalid here if the linked repository would reject it among its scheduled
      // events, then the inherited rules apply.
      if(hasRepository != null && !hasRepository._allowName(hasRepository.scheduledEvents, this)) return false;
      return super._isValidName();
   }

   protected void _rename(String name) {
      // Both containers are updated while the object still carries its old name; super._rename
      // runs last.
      if(hasMainObjectFolderContent != null) hasMainObjectFolderContent.scheduledEventForScheduledEvents.rename(this, name);
      if(hasRepository != null) hasRepository.scheduledEvents.rename(this, name);
      super._rename(name);
   }

}
