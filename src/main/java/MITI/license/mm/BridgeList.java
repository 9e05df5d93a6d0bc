/*
 * Holds a set of bridge ids taken from the given literals and decides whether a bridge id is
 * licensed. An INCLUSIVE list licenses only the ids it holds, and an EXCLUSIVE list licenses every
 * id except those.
 */
package MITI.license.mm;

import MITI.util.text.BridgeSpecificationLiteral;

import java.util.HashSet;

/**
 * <pre>
 * license/mm/BridgeList.java
 * 
 * A list of Bridge ids that are either "allowed" or "not allowed".
 *
 * </pre>
 */
public class BridgeList
{
  public enum Type {INCLUSIVE, EXCLUSIVE}

  private int id              = 0;
  private String name         = "";
  private Type type           = Type.INCLUSIVE;
  private HashSet<String> bridgeIds = new HashSet<String>();

  protected BridgeList ( int id, String name, Type type, 
      BridgeSpecificationLiteral... literals)
  {
    this.id   = id;
    this.name = name;
    this.type = type;
    for(int i=0; i < literals.length; i++) bridgeIds.add ( literals[i].getBridge_Id());
  }
  
  public  int     getId   ()       { return id; }
  public  String  getName ()       { return name; }
  
  public boolean isLicensedBridge ( String bridgeId)
  {
    // Example: with ids {A}, EXCLUSIVE licenses B but not A, while INCLUSIVE licenses A and
    // rejects B.
    if(type == Type.EXCLUSIVE) return !bridgeIds.contains(bridgeId);
    else return bridgeIds.contains(bridgeId);
  }
  
}
