/*
 * Models an argument that can belong to an operation, to a parameterized class, or to both, and
 * can point to a type. Each of the three links is single-valued on this side and mirrored by
 * adding the argument to the partner's argument collection, so the add, remove and rename methods
 * touch both ends. Names must be unique among the arguments of each owning operation or class,
 * which addOperation, addParameterizedClass and _isValidName enforce through _allowName. The
 * default value, kind and position attributes are copied by setFrom, and the ByPosition comparator
 * orders arguments by position.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Comparator;

/** 
 * <code>MIRArgument</code> is the class associated to the <b>MIR</b>
 * metamodel element <b>Argument</b>.
 */
public class MIRArgument extends MIRModelObject {

   public MIRArgument() {
      super();
   }

   public MIRArgument(MIRArgument from) {
      setFrom(from);
   }

   public Object clone() {
      return new MIRArgument(this);
   }

   public short getElementType() {
      return MIRElementType.ARGUMENT;
   }

   public void setFrom(MIR_Object from) {
      // The inherited state is copied first. The argument attributes are copied only when the
      // source really is an Argument, and the links held by this class are not copied here, so a
      // clone starts detached from its operation, class and type.
      super.setFrom(from);
      if (from.isInstanceOf(MIRElementType.ARGUMENT)) {
         setDefaultValue(((MIRArgument) from).getDefaultValue());
         setKind(((MIRArgument) from).getKind());
         setPosition(((MIRArgument) from).getPosition());
      }
   }

   /** Returns the operation or the parameterized class, else the inherited parent. */
   public MIRObject getParent() {
      // The operation is checked first, so an argument linked to both an operation and a
      // parameterized class reports the operation.
      if (hasOperation != null) {
         return hasOperation;
      }
      if (hasParameterizedClass != null) {
         return hasParameterizedClass;
      }
      return super.getParent();
   }

   public int getParentCount() {
      // Each set link counts one on top of the inherited count; an argument linked to both an
      // operation and a class gives 2 plus whatever the superclass reports.
      return ((hasOperation != null) ? 1 : 0) +
           ((hasParameterizedClass != null) ? 1 : 0) +
           super.getParentCount();
   }

   protected transient String aDefaultValue = "";

   public final void setDefaultValue(String value) {
      // Null is stored as an empty string, so getDefaultValue does not return null.
      if (value == null) {
         aDefaultValue = "";
      }
      else {
         aDefaultValue = value;
      }
   }

   public final String getDefaultValue() {
      return aDefaultValue;
   }

   /**
    * Kind is declared in the metaclass with MIRArgumentType as its value class and 0 as its
    * default.
    */
   protected transient byte aKind = 0;

   public final void setKind(byte value) {
      aKind = value;
   }

   public final byte getKind() {
      return aKind;
   }

   protected transient short aPosition = 0;

   public final void setPosition(short value) {
      aPosition = value;
   }

   public final short getPosition() {
      return aPosition;
   }

   protected transient MIROperation hasOperation = null;

   /**
    * Rejects null, self, a repeat of the same operation and a link to a different operation. It
    * then refuses a name already taken among the operation's arguments. The name check is skipped
    * when the operation has no argument collection yet, since nothing can clash.
    */
   public final void addOperation(MIROperation have) {
      if (have == null) {
         throw new IllegalArgumentException(
                      MIRSDK.CANNOT_ADD_NULL.getMessage("Argument", "Operation"));
      }
      if (have._equals(this)) {
         throw new IllegalArgumentException(
                      MIRSDK.CANNOT_ADD_SELF.getMessage("Argument", "Operation"));
      }
      if (hasOperation != null) {
         if (hasOperation._equals(have)) {
            throw new IllegalArgumentException(
                         MIRSDK.CANNOT_ADD_TWICE.getMessage("Argument", 
                                                            "Operation"));
         }
         throw new IllegalArgumentException(
                      MIRSDK.ALREADY_LINKED.getMessage("Argument", "Operation"));
      }
      if (have.arguments != null) {
         if (!have._allowName(have.arguments, this)) {
            throw new IllegalArgumentException(
                         MIRSDK.NAME_COLLISION.getMessage("Operation", 
                                                          have.getPath(), 
                                                          "Argument", 
                                                          "Object", getName()));
         }
      }
      // The field is set before the argument enters the collection, and both happen only after
      // every check has passed, so a failed call leaves both sides unchanged.
      hasOperation = have;
      have.getArgumentCollection().add(this);
   }

   public final MIROperation getOperation() {
      return hasOperation;
   }

   public final boolean removeOperation() {
      if (hasOperation != null) {
         hasOperation.arguments.remove(this);
         // An emptied collection is set to null, which lets the name checks in the add methods
         // skip the collision test.
         if (hasOperation.arguments.isEmpty()) {
            hasOperation.arguments = null;
         }
         hasOperation = null;
         return true;
      }
      return false;
   }

   protected transient MIRClass hasParameterizedClass = null;

   /**
    * Same rules as addOperation, applied to the class's argument collection.
    */
   public final void addParameterizedClass(MIRClass have) {
      if (have == null) {
         throw new IllegalArgumentException(
            MIRSDK.CANNOT_ADD_NULL.getMessage("Argument", "ParameterizedClass"));
      }
      if (have._equals(this)) {
         throw new IllegalArgumentException(
           MIRSDK.CANNOT_ADD_SELF.getMessage("Argument", "ParameterizedClass"));
      }
      if (hasParameterizedClass != null) {
         if (hasParameterizedClass._equals(have)) {
            throw new IllegalArgumentException(
              MIRSDK.CANNOT_ADD_TWICE.getMessage("Argument", "ParameterizedClass"));
         }
         throw new IllegalArgumentException(
           MIRSDK.ALREADY_LINKED.getMessage("Argument", "ParameterizedClass"));
      }
      if (have.arguments != null) {
         if (!have._allowName(have.arguments, this)) {
            throw new IllegalArgumentException(
               MIRSDK.NAME_COLLISION.getMessage("Class", have.getPath(), 
                                                "Argument", "Object", getName()));
         }
      }
      hasParameterizedClass = have;
      have.getArgumentCollection().add(this);
   }

   public final MIRClass getParameterizedClass() {
      return hasParameterizedClass;
   }

   public final boolean removeParameterizedClass() {
      if (hasParameterizedClass != null) {
         hasParameterizedClass.arguments.remove(this);
         if (hasParameterizedClass.arguments.isEmpty()) {
            hasParameterizedClass.arguments = null;
         }
         hasParameterizedClass = null;
         return true;
      }
      return false;
   }

   protected transient MIRType hasType = null;

   /**
    * Unlike the two owner links, this one runs no name-collision check before adding to the type's
    * argument collection.
    */
   public final void addType(MIRType have) {
      if (have == null) {
         throw new IllegalArgumentException(
                      MIRSDK.CANNOT_ADD_NULL.getMessage("Argument", "Type"));
      }
      if (have._equals(this)) {
         throw new IllegalArgumentException(
                      MIRSDK.CANNOT_ADD_SELF.getMessage("Argument", "Type"));
      }
      if (hasType != null) {
         if (hasType._equals(have)) {
            throw new IllegalArgumentException(
                         MIRSDK.CANNOT_ADD_TWICE.getMessage("Argument", "Type"));
         }
         throw new IllegalArgumentException(
                      MIRSDK.ALREADY_LINKED.getMessage("Argument", "Type"));
      }
      hasType = have;
      have.getArgumentCollection().add(this);
   }

   public final MIRType getType() {
      return hasType;
   }

   public final boolean removeType() {
      if (hasType != null) {
         hasType.arguments.remove(this);
         if (hasType.arguments.isEmpty()) {
            hasType.arguments = null;
         }
         hasType = null;
         return true;
      }
      return false;
   }

   /** The metaclass for <code>Argument</code> */
   private static MIRMetaClass metaClass = staticGetMetaClass();

   /** Returns the metaclass for <code>Argument</code> */
   public static MIRMetaClass staticGetMetaClass() {
      if (metaClass == null) {
         final MIRMetaClass m = metaClass =
                       new MIRMetaClass(MIRModelObject.staticGetMetaClass(),
                                        MIRElementType.ARGUMENT, "Argument", false);
         // Position, DefaultValue and Kind are declared with the same defaults the fields start
         // with: 0, an empty string and 0.
         new MIRMetaAttribute(m, MIRAttributeType.ARGUMENT__POSITION, "Position",
                              "java.lang.Short", (Class) null,
                              new Short((short) 0));
         new MIRMetaAttribute(m, MIRAttributeType.ARGUMENT__DEFAULT_VALUE, 
                              "DefaultValue", "java.lang.String",
                              (Class) null, "");
         new MIRMetaAttribute(m, MIRAttributeType.ARGUMENT__KIND, "Kind",
                              "java.lang.Byte", MIRArgumentType.class,
                              new Byte((byte) 0));
         // Each link object is built with m as its owner and is not stored in a field.
         new MIRMetaLink(m, (short) 3, "Operation",
                         true, (byte) 2,
                         MIRElementType.OPERATION,
                         (short) 192);
         new MIRMetaLink(m, (short) 5,
                         "ParameterizedClass", true,
                         (byte) 2,
                         MIRElementType.CLASS,
                         (short) 39);
         new MIRMetaLink(m, (short) 4, "Type", true,
                         (byte) 0,
                         MIRElementType.TYPE,
                         (short) 248);
      }
      return metaClass;
   }

   public MIRMetaClass getMetaClass() {
      return staticGetMetaClass();
   }

   protected static final Comparator <MIRArgument> ByPosition =
      new Comparator <MIRArgument>() {
         public int compare(MIRArgument argument1, MIRArgument argument2) {
            // Shorts widen to int before subtracting, so the difference cannot overflow. Positions
            // 3 and 1 give 2, which orders the first after the second.
            return argument1.getPosition() - argument2.getPosition();
         }
      };

   // the name of an argument must be unique within each of its parents
   protected boolean _isValidName() {
      // Only the operation and parameterized-class collections are checked here; the type link
      // does not constrain names in this check.
      if (hasOperation != null) {
         if (!hasOperation._allowName(hasOperation.arguments, this)) {
            return false;
         }
      }
      if (hasParameterizedClass != null) {
         if (!hasParameterizedClass._allowName(hasParameterizedClass.arguments, this)) {
            return false;
         }
      }
      return super._isValidName();
   }

   protected void _rename(String name) {
      // Every collection holding this argument, including the type's, gets the new name before the
      // inherited rename changes it.
      if (hasOperation != null) {
         hasOperation.arguments.rename(this, name);
      }
      if (hasParameterizedClass != null) {
         hasParameterizedClass.arguments.rename(this, name);
      }
      if (hasType != null) {
         hasType.arguments.rename(this, name);
      }
      super._rename(name);
   }

}
