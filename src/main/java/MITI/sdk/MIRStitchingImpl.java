/*
 * Models a stitching implementation as a repository object with a matching rule, a rules string
 * and a status byte. It links to at most one client version, at most one supplier version and any
 * number of connections. Each add method checks its argument, then sets both ends of the link, so
 * the version's collection or the connection's back-reference matches the field here. Each remove
 * method clears both ends and sets an emptied collection back to null. When a client version is
 * linked, it is reported as the parent ahead of the superclass parent.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public class MIRStitchingImpl extends MIRRepositoryObject
{
	public MIRStitchingImpl() {super();}

        public MIRStitchingImpl(MIRStitchingImpl aMIRStitchingImpl) 
        {
		// The copy constructor relies on setFrom, which copies base state and then the three
		// attributes.
		setFrom(aMIRStitchingImpl);
	}

	public Object clone() {return new MIRStitchingImpl(this);}

	public short getElementType() {return MIRElementType.STITCHING_IMPL;}

	public void setFrom(MIR_Object aMIR_Object) 
	{
		super.setFrom(aMIR_Object);
		
		// The attributes are copied only when the source is also a stitching impl; this method
		// copies none of the links.
		if (aMIR_Object.isInstanceOf(MIRElementType.STITCHING_IMPL))
		{
                setMatchingRule(((MIRStitchingImpl)aMIR_Object).getMatchingRule()); 
                // A null rules string from the source becomes the empty string through setRules.
                setRules(((MIRStitchingImpl)aMIR_Object).getRules()); 
                setStatus(((MIRStitchingImpl)aMIR_Object).getStatus()); 
		}
	}

	/* Accessor methods for the primary Composition
	 */
	public MIRObject getParent() {
		// A linked client version takes precedence over any parent the superclass would report.
		if (hasClientVersion != null)
			return hasClientVersion;
		else
			return super.getParent();
	}

	public int getParentCount() {
		// The count is one more than the superclass count while a client version is linked, for
		// example 0 + 1 = 1.
		return ((hasClientVersion != null) ? 1 : 0) +
			super.getParentCount();
	}

	protected transient short aMatchingRule = 0;

	public final void setMatchingRule(short MatchingRule) {
		aMatchingRule = MatchingRule; 
	}

	public final short getMatchingRule() {
		return aMatchingRule;
	}

	protected transient String aRules = "";

	public final void setRules(String Rules) {
		// Null is stored as the empty string, so a call with null makes getRules return "" and not
		// null.
		if (Rules == null)
			aRules = "";
		else 
			aRules = Rules;
	}

	public final String getRules() {
		return aRules;
	}

	protected transient byte aStatus = 0;

	public final void setStatus(byte Status) {
		aStatus = Status; 
	}

	public final byte getStatus() {
		return aStatus;
	}

	protected transient MIRVersion hasClientVersion = null;

	public final void addClientVersion(MIRVersion aClientVersion) 
	{
		// Checks run in a fixed order: null, self, then an existing link. Re-adding the same
		// version reports a duplicate, while adding a different version reports that the link is
		// already taken.
		if (aClientVersion == null) 
			throw new IllegalArgumentException (	MIRSDK.CANNOT_ADD_NULL.getMessage("StitchingImpl", "ClientVersion"));
		else if (aClientVersion._equals(this)) 
			throw new IllegalArgumentException (	MIRSDK.CANNOT_ADD_SELF.getMessage("StitchingImpl", "ClientVersion"));
		else if (hasClientVersion != null)
		{
			if (hasClientVersion._equals(aClientVersion))
				throw new IllegalArgumentException (	MIRSDK.CANNOT_ADD_TWICE.getMessage("StitchingImpl", "ClientVersion"));
			else
				throw new IllegalArgumentException (	MIRSDK.ALREADY_LINKED.getMessage("StitchingImpl", "ClientVersion"));
		}
		else
		{
			// The field is set before this object is added to the version's client collection, so
			// both sides agree once the call returns.
			hasClientVersion = aClientVersion;
			aClientVersion.getClientOfStitchingImplCollection().add(this);
		}
	}

	public final MIRVersion getClientVersion() {
		return hasClientVersion; 
	}

	public final boolean removeClientVersion() {
		if (hasClientVersion != null)
		{
			// The emptied collection on the version is set to null, which restores its state from
			// before any add.
			hasClientVersion.clientOfStitchingImpls.remove(this); 
			if (hasClientVersion.clientOfStitchingImpls.isEmpty())
				hasClientVersion.clientOfStitchingImpls = null;
			hasClientVersion = null;
			return true;
		}
		else 
			return false;
	}

	protected transient MIRObjectCollection<MIRConnection> connections = null;

	protected MIRObjectCollection<MIRConnection> getConnectionCollection() {
		// The collection is created on first use, so connections stays null until the first
		// addConnection.
		connections = MIRObjectCollections.get(connections, MIRSdkCollection.Type.OBJECT);
		return connections;
	}

	public SortedSet<MIRConnection> getConnections() {
		// The field is passed directly, so the result is built from a null collection while no
		// connection has been added.
		return MIRObjectCollections.sortedSet(connections);
	}

	public final void addConnection(MIRConnection aConnection) 
	{
		if (aConnection == null) 
			throw new IllegalArgumentException (	MIRSDK.CANNOT_ADD_NULL.getMessage("StitchingImpl", "Connection"));
		else if (aConnection._equals(this)) 
			throw new IllegalArgumentException (	MIRSDK.CANNOT_ADD_SELF.getMessage("StitchingImpl", "Connection"));
		else if (aConnection.hasStitchingImpl != null)
			throw new IllegalArgumentException (	MIRSDK.ALREADY_LINKED.getMessage("Connection", "StitchingImpl"));
		else if ((connections == null) || !connections.contains(aConnection))
		{
			// The connection joins the collection first and then gets its back-reference to this
			// object.
			getConnectionCollection().add(aConnection);
			aConnection.hasStitchingImpl = this;
		}
		else 
			throw new IllegalArgumentException (	MIRSDK.CANNOT_ADD_TWICE.getMessage("StitchingImpl", "Connection"));
	}

	public final int getConnectionCount() {
		if (connections != null)
			return connections.size(); 
		else 
			return 0;
	}

	public final boolean containsConnection(MIRConnection aConnection) {
		// Returns false for a null argument or while no collection exists, and does not create
		// one.
		return ((aConnection != null) && (connections != null)) ? connections.contains(aConnection) : false;
	}

	public final MIRConnection getConnection(String name) {
		return (connections != null) ? connections.get(name) : null;
	}

	public final Iterator<MIRConnection> getConnectionIterator() {
		// An empty iterator is returned while no collection exists, so callers need no null check.
		return (connections != null) ? connections.iterator() : MIRObjectCollections.emptySet().iterator();
	}

	public final boolean removeConnection(MIRConnection aConnection) {
		// The back-reference is cleared only when the connection was really in the collection. A
		// collection left empty becomes null, so getConnectionCount returns 0 either way.
		if ((aConnection != null) && (connections != null) && connections.remove(aConnection))
		{
			aConnection.hasStitchingImpl = null;
			if (connections.isEmpty())
				connections = null;
			return true;
		}
		else
			return false;
	}

	public final void removeConnections() {
		if (connections != null)
		{
			// Only back-references are cleared inside the loop, and the whole collection is
			// dropped afterwards, so nothing is removed from the collection while iterating over
			// it.
			Iterator<MIRConnection> it = connections.iterator();
			while (it.hasNext())
			{
				MIRConnection aConnection = it.next(); 
				aConnection.hasStitchingImpl = null;
			}
			connections = null;
		}
	}

	protected transient MIRVersion hasSupplierVersion = null;

	public final void addSupplierVersion(MIRVersion aSupplierVersion) 
	{
		if (aSupplierVersion == null) 
			throw new IllegalArgumentException (	MIRSDK.CANNOT_ADD_NULL.getMessage("StitchingImpl", "SupplierVersion"));
		else if (aSupplierVersion._equals(this)) 
			throw new IllegalArgumentException (	MIRSDK.CANNOT_ADD_SELF.getMessage("StitchingImpl", "SupplierVersion"));
		else if (hasSupplierVersion != null)
		{
			if (hasSupplierVersion._equals(aSupplierVersion))
				throw new IllegalArgumentException (	MIRSDK.CANNOT_ADD_TWICE.getMessage("StitchingImpl", "SupplierVersion"));
			else
				throw new IllegalArgumentException (	MIRSDK.ALREADY_LINKED.getMessage("StitchingImpl", "SupplierVersion"));
		}
		else
		{
			// As with the client link, the field is set before this object is added to the
			// version's supplier collection.
			hasSupplierVersion = aSupplierVersion;
			aSupplierVersion.getSupplierOfStitchingImplCollection().add(this);
		}
	}

	public final MIRVersion getSupplierVersion() {
		return hasSupplierVersion; 
	}

	public final boolean removeSupplierVersion() {
		if (hasSupplierVersion != null)
		{
			hasSupplierVersion.supplierOfStitchingImpls.remove(this); 
			// Setting an empty supplier collection to null mirrors removeClientVersion.
			if (hasSupplierVersion.supplierOfStitchingImpls.isEmpty())
				hasSupplierVersion.supplierOfStitchingImpls = null;
			hasSupplierVersion = null;
			return true;
		}
		else 
			return false;
	}

	/**
	 * The static initializer builds the metaclass once, and later calls return the stored
	 * instance.
	 */
	static private MIRMetaClass metaClass = MIRStitchingImpl.staticGetMetaClass();

	static public MIRMetaClass staticGetMetaClass()
	{
		if (metaClass == null)
		{
			metaClass = new MIRMetaClass(MIRRepositoryObject.staticGetMetaClass(),
					MIRElementType.STITCHING_IMPL, "StitchingImpl", false);
			// The attribute defaults given here (status 0, rules "", matching rule 0) match the
			// field initializers above.
			new MIRMetaAttribute(metaClass, MIRAttributeType.STITCHING_IMPL__STATUS, "Status", "java.lang.Byte", MIRStitchingImplStatus.class, new Byte((byte)0));
			new MIRMetaAttribute(metaClass, MIRAttributeType.STITCHING_IMPL__RULES, "Rules", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.STITCHING_IMPL__MATCHING_RULE, "MatchingRule", "java.lang.Short", null, new Short((short)0));
			new MIRMetaLink(metaClass, (short) 972, 
				"ClientVersion", true, 
				(byte) 2, 
				MIRElementType.VERSION, 
				(short) 975); 
			new MIRMetaLink(metaClass, (short) 973, 
				"Connection", false, 
				(byte) 1, 
				MIRElementType.CONNECTION, 
				(short) 971); 
			new MIRMetaLink(metaClass, (short) 974, 
				"SupplierVersion", true, 
				(byte) 0, 
				MIRElementType.VERSION, 
				(short) 976); 
		}
		return metaClass;
	}

	public MIRMetaClass getMetaClass()
	{
		return staticGetMetaClass();
	}

        protected void _rename(String name)
        {
		// Each linked version's collection is told the new name before the base rename runs.
		if (hasClientVersion != null)
			hasClientVersion.clientOfStitchingImpls.rename(this, name);
		if (hasSupplierVersion != null)
			hasSupplierVersion.supplierOfStitchingImpls.rename(this, name);
		super._rename(name);
        }
}
