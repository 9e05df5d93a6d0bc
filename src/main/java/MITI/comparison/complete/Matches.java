/*
 * Reads and writes a line-based file that pairs source entities with destination entities. Each
 * line is "left=right", and each side is "objectId:entityTypeId:parentObjectId". On reading, the
 * first line gives the entity count before "=". load reads this file and fills three arrays
 * indexed by source object id, which the get methods then read. printLine writes data lines in the
 * same layout, one per composite, from a comparison tree.
 */
package MITI.comparison.complete;

import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.EntityType;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class Matches {

  /**
   * Indexed by source objectId; a slot stays null when no line for that id was parsed.
   */
  private Entity[] srcEntities;
  // indexed by source objectId, holds the parent objectId
  private int[] srcParentEntities;
  // indexed by source objectId, holds the destination entity
  private Entity[] dstEntities;

  /**
   * Used as the model part of every ObjectIdentifier built while loading.
   */
  private int srcModelId;
  private int dstModelId;

  public Matches(int srcModelId, int dstModelId) {
    this.srcModelId = srcModelId;
    this.dstModelId = dstModelId;
  }

  /**
   * If the file is not found, it returns silently and the arrays stay unallocated.
   */
  public void load(File file) {
    Scanner sc = null;
    try {
      sc = new Scanner(file, StandardCharsets.UTF_8.name());

      // Only the first line sizes the arrays. Every later line writes into them, so the count line
      // must come first.
      boolean first = true;
      while (sc.hasNextLine()) {
        String line = sc.nextLine();
        processLine(line, first);
        first = false;
      }
    } catch (FileNotFoundException e) {
      return;
    } finally {
      if (sc != null) {
        sc.close();
      }
    }
  }

  /**
   * A matched pair writes both sides. A source-only object writes nothing after "=". A
   * destination-only object writes no line at all. Parent ids come from the owner composite's
   * objects on each side.
   */
  public static void printLine(Writer writer, ComparedObjects composite) throws IOException {
    ComparedObjects owner = composite.getOwner();
    Entity owner1 = (owner != null) ? owner.getSrcObject() : null;
    Entity owner2 = (owner != null) ? owner.getDstObject() : null;
    if ((composite.getSrcObject() != null) && (composite.getDstObject() != null)) { // If in source and destination
      printEntity(writer, composite.getSrcObject(), owner1);
      writer.write("=");
      printEntity(writer, composite.getDstObject(), owner2);
      writer.write("\n");
    } else if ((composite.getSrcObject() != null) && (composite.getDstObject() == null)) { // Only in source
      printEntity(writer, composite.getSrcObject(), owner1);
      writer.write("=");
      writer.write("\n");
    }
  }

  /**
   * For example, object 12 of type 7 under parent 3 gives "12:7:3"; without a parent it gives
   * "12:7:" with a trailing colon.
   */
  private static void printEntity(Writer writer, Entity entity, Entity parent) throws IOException {
    writer.write(String.valueOf(entity.getId().getObjectId()));
    writer.write(":");
    writer.write(String.valueOf(entity.getEntityType().getId()));
    writer.write(":");
    if (parent != null) {
      writer.write(String.valueOf(parent.getId().getObjectId()));
    }
  }

  private void processLine(String line, boolean first) {
    if (line.isEmpty()) {
      return;
    }

    // Only the first "=" splits the line, so the right side may be empty.
    int pos = line.indexOf("=");
    if (pos == -1) {
      return;
    }

    String line1 = line.substring(0, pos);
    String line2 = line.substring(pos + 1, line.length());
    if (first) {
      // A count of N makes arrays of length N+1, so ids 1 to N index directly; for example, "5="
      // gives length 6.
      int numberOfEntities = Integer.valueOf(line1);
      srcEntities = new Entity[numberOfEntities + 1];
      srcParentEntities = new int[numberOfEntities + 1];
      dstEntities = new Entity[numberOfEntities + 1];

    } else {
      Entity srcEntity = processEntity(line1, srcModelId, true); // source entity
      Entity dstEntity = processEntity(line2, dstModelId, false); // destination entity

      // A destination entity is stored only when its source side also parsed, and it is keyed by
      // the source object id.
      if (srcEntity != null) {
        putSrcEntity(srcEntity);
      }
      if ((srcEntity != null) && (dstEntity != null)) {
        putDstEntity(srcEntity, dstEntity);
      }
    }
  }

  private Entity processEntity(String line, int modelId, boolean src) {
    if ((line == null) || (line.isEmpty())) {
      return null;
    }
    // Missing fields become "". An empty id or type fails to parse, and the entity is then
    // returned as null.
    String[] parts = line.split(":");
    String p1 = (parts.length >= 1) ? parts[0] : "";
    String p2 = (parts.length >= 2) ? parts[1] : "";
    String p3 = (parts.length >= 3) ? parts[2] : "";
    try {
      Integer objectId = Integer.valueOf(p1);

      Integer entityId = Integer.valueOf(p2);
      Entity entity = new Entity();
      entity.setId(new ObjectIdentifier(modelId, objectId));
      entity.setEntityType(new EntityType(entityId.intValue(), 0));

      if (p3 != null && !p3.isEmpty()) {
        int parentObjectId = Integer.valueOf(p3);
        if (src) {
          // Parents are recorded for source entities only; a parent given on the destination side
          // is parsed but not kept.
          srcParentEntities[objectId.intValue()] = parentObjectId;
        }
      }
      return entity;
    } catch (NumberFormatException nfe) {
      return null;
    }
  }

  public void putSrcEntity(Entity entity) {
    srcEntities[entity.getId().getObjectId()] = entity;
  }

  public void putDstEntity(Entity e1, Entity e2) {
    dstEntities[e1.getId().getObjectId()] = e2;
  }

  public Entity getSrcEntity(ObjectIdentifier id) {
    return srcEntities[id.getObjectId()];
  }

  public Entity getDstEntity(Entity e) {
    return dstEntities[e.getId().getObjectId()];
  }

  public Entity getSrcParentEntity(Entity entity) {
    int parentEntityId = srcParentEntities[entity.getId().getObjectId()];
    // A slot of 0 is the array default and means no parent was recorded, so object id 0 can never
    // be returned as a parent.
    if (parentEntityId == 0) {
      return null;
    }
    return srcEntities[parentEntityId];
  }

}
