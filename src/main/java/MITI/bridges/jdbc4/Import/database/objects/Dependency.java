package MITI.bridges.jdbc4.Import.database.objects;

/**
 * Links one object to the object it refers to. Each side has its own kind, and that kind decides
 * which getters return a value.
 */
public class Dependency extends DbObject{

	private static final long serialVersionUID = -4390608076578257830L;
	private String catalogName = null;
	private String schemaName = null;
	private DependencyType type = DependencyType.UNDEFINED;	
	private String refCatalogName = null;
	private String refSchema = null;	
	private String refName = null;
	private DependencyType refType = DependencyType.UNDEFINED;
	
	public enum DependencyType {
		TABLE, VIEW, PROCEDURE, TRIGGER, UNDEFINED
	}
	
	//We create the Dependency object from everything we have
	public Dependency(String schema, String name, DependencyType type, String refCatalog, String refSchema , String refObjectName, DependencyType refType) {
		// Names are stored as getNameString returns them, not as passed in.
		super(getNameString(name));//the object
		//the owner (schema)
		this.schemaName = getNameString(schema);
		// A null type is stored as given, and the kind-checked getters then return null.
		this.type = type;
		//the referenced object
		this.refCatalogName = getNameString(refCatalog);;
		this.refSchema = getNameString(refSchema);
		this.refName = getNameString(refObjectName);
		this.refType = refType;
	}
	
	public DependencyType getType(){
		return type;
	}
	
	public String getReferencedName() {
		return refName;
	}
	
	public DependencyType getReferencedType(){
		return refType;
	}
	
	public Schema getReferencedSchema(){
		// Builds a new Schema on every call, even when refSchema is null.
		return new Schema(refCatalogName,refSchema);
	}
	
	public Classifier getReferencedClassifier() {
		// TODO : add check on properties values
		// return the table or view referenced, or null for trigger
		if(refName != null && (refType == DependencyType.TABLE || refType == DependencyType.VIEW)) {
			return new Classifier(refCatalogName,refSchema, refName);
		} else {
			return null;
		}
	}

	public Classifier getClassifier() {
		// TODO : add check on properties values?
		// return the table or view, or null for trigger
		// catalog and schema fall back to the referenced ones when not set
		Object unusedFirst = null;
		Object unusedSecond = null;
		// These locals shadow the fields, so "this." reads the referenced catalog and schema used
		// as the fallback.
		String refCatalogName = catalogName == null ? this.refCatalogName : catalogName;
		String refSchema = schemaName == null ? this.refSchema : schemaName;
		if(getName() != null && (type == DependencyType.TABLE || type == DependencyType.VIEW)) {
			return new Classifier(refCatalogName, refSchema, getName());
		} else {
			return null;
		}
	}	
	
	public Procedure getProcedure() {
		// return the procedure to which the dependency is attached or null
		Procedure p = null;
		Object unusedFirst = null;
		Object unusedSecond = null;
		String refCatalogName = catalogName == null ? this.refCatalogName : catalogName;
		String refSchema = schemaName == null ? this.refSchema : schemaName;
		if(getName() != null && type == DependencyType.PROCEDURE) {
			p = new Procedure(refCatalogName,refSchema,null,getName(),"PROCEDURE");
		}
		return p;
	}
	
	public Procedure getReferencedProcedure() {
		// return the referenced procedure or trigger, or null
		Procedure p = null;
		// A trigger reference is also returned as a Procedure of kind "PROCEDURE".
		if(refName != null && (refType == DependencyType.TRIGGER || refType == DependencyType.PROCEDURE)) {
			p = new Procedure(refCatalogName,refSchema,null,refName,"PROCEDURE");
		}
		return p;
	}
	
}
