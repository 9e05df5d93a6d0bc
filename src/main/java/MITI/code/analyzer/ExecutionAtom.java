package MITI.code.analyzer;

import MITI.sdk.MIRObject;
import MITI.util.StringUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is the base class of every node of current lightweight execution tree code. This class is responsible for associating namespace items
 * eg. "instance".toString() with their appropriate node.
 */
public class ExecutionAtom {
	/**
	 * equals and hashCode use only the name. Two atoms with the same name but different type,
	 * value or members are equal in sets and as map keys.
	 */
	private ExecutionAtomType type;
	private String originalType;
	private String name;
	/**
	 * Keyed by member name. Each list holds the overloads of that name in insertion order.
	 */
	private Map<String, List<ExecutionAtom>> members = new LinkedHashMap<>();
	ExecutionAtom memberOf;
	private String value;
	private String operation;
	private List<MIRObject> attachments = new LinkedList<>();
	private Set<String> generalizationLinks = new HashSet<>();

	/**
	 * Constructs an ExecutionAtom in function of its name
	 * @param name the name or full name to be associated to this ExecutionAtom
	 */
	public ExecutionAtom(String name) {
		this.name = name;
	}

	/**
	 * The member lists are new, but the member atoms in them are shared with the source and still
	 * point to their own owner.
	 */
	ExecutionAtom(ExecutionAtom e) {
		this.name = e.name;
		this.type = e.type;
		this.originalType = e.originalType;
		this.value = e.value;
		this.memberOf = e.memberOf;
		this.operation = e.operation;
		this.attachments.addAll(e.attachments);
		this.generalizationLinks.addAll(e.generalizationLinks);

		for(Map.Entry<String, List<ExecutionAtom>> entry : e.members.entrySet()) {
			members.put(entry.getKey(), new LinkedList<>(entry.getValue()));
		}
	}

	/**
	 * Retrieves the type of this ExecutionAtom
	 * @return the type of this ExecutionAtom
	 */
	public ExecutionAtomType getType() {
		return type;
	}

	public void setType(ExecutionAtomType type) {
		this.type = type;
	}

	/**
	 * Retrieves the abstract type of this ExecutionAtom. This method is different from {@link #getType()} because it provides more information about the type of the element instead of its literal categorization.<br/>
	 * Here's an example of usage:
	 * <pre>
	 * class Class1 {
	 * 		void foo() {
	 * 			Class1 c1 = new Class1();
	 * 		}
	 * }
	 *  
	 * </pre>
	 * 
	 * The ExecutionAtom corresponding to the variable <i>c1</i> will have a type {@link ExecutionAtomType#COMPLEX} and an abstract type <i>Class1</i> 
	 * @return the abstract type of this ExecutionAtom
	 * @see #getFullType()
	 */
	public String getOriginalType() {
		return originalType;
	}

	/**
	 * Sets the abstract type of this ExecutionAtom. 
	 * @param originalType the abstract type to be associated to this ExecutionAtom
	 */
	public void setOriginalType(String originalType) {
		// getFullType() prefixes the owner chain and merges links into the type. Both belong to
		// the previous type, so they are dropped when the type changes.
		this.memberOf = null;
		this.generalizationLinks.clear(); 
		this.originalType = originalType;
	}

	/**
	 * Retrieves a collection of members contained in this ExecutionAtom. Each element of this stream
	 * is a List of ExecutionAtoms in order to preserve the overloading nature of this structure.
	 * @return an unmodifiable view of members owned by this ExecutionAtom
	 * @see #getMember(String, Pair...)
	 * @see #addMember(String, ExecutionAtom)
	 */
	public Collection<List<ExecutionAtom>> getMembers() {
		return Collections.unmodifiableCollection(members.values());
	}

	/**
	 * Retrieves a member having a specific name. 
	 * @param name the name or full name of the member to be obtained
	 * @param parameters optional argument which narrows down the search in case of overloading. Please be aware, that in case of a single instance having the name <i>name</i>, this value will not be evaluated/compared. See {@link ExecutionAtom} 
	 * @return the <i>name</i> member contained in this ExecutionAtom
	 * @see #getMembers()
	 * @see #addMember(String, ExecutionAtom)
	 */
	public ExecutionAtom getMember(String name, Pair... parameters) {
		List<ExecutionAtom> candidates = members.get(name);
		return match(candidates, parameters);
	}
	
	void addMember(ExecutionAtom atom) {
		addMember(atom.name, atom);
	}

	/**
	 * Adds a member to this ExecutionAtom. 
	 * @param name an String representing the name or full name of added member 
	 * @param members the atom representing the member to be added
	 * @see #getMembers()
	 * @see #getMember(String, Pair...)
	 */
	void addMember(String name, ExecutionAtom members) {
		// The owner is always reassigned. A member added to several atoms ends up pointing to the
		// last one, which includes members pulled in by setMembersFrom().
		CodeLibUtil.addMember(this.members, members, name);
		members.memberOf = this;
	}

	/**
	 * Attach an {@link MIRObject} to this ExecutionAtom. Depending on the type of object being attached, its representation may be rendered 
	 * 
	 * @param attachment the MIRObject to be attached
	 * @see #getAttachments()
	 * @see #clearAttachments()
	 */
	public void addAttachment(MIRObject attachment) {
		attachments.add(attachment);
	}

	/**
	 * Obtains an unmodifiable list containing the attached object of this ExecutionAtom.
	 * 
	 * @return an unmodifiable view of members owned by this ExecutionAtom.
	 * @see #addAttachment(MIRObject)
	 * @see #clearAttachments()
	 */
	public List<MIRObject> getAttachments() {
		return Collections.unmodifiableList(attachments);
	}

	/**
	 * Removes all objects attached to this ExecutionAtom.
	 * @see #addAttachment(MIRObject)
	 * @see #getAttachments()
	 */
	public void clearAttachments() {
		attachments.clear();
	}

	/**
	 * Associates a reference generalization/implementation name to this execution atom.
	 * @param link the full name to be linked with this ExecutionAtom
	 */
	public void addGeneralizationLink(String link) {
		this.generalizationLinks.add(link);
	}

	/**
	 * Obtains the constant value represented by this ExecutionAtom. It may be <i>null</i> if this ExecutionAtom represents a variable. 
	 * @return a string representation of the constant value corresponding to this ExecutionAtom and null otherwise.
	 */
	public String getValue() {
		return value;
	}
	/**
	 * Obtains the constant value represented by this ExecutionAtom. It may be <i>null</i> if this ExecutionAtom represents a variable. 
	 * @param type currently ignored
	 * @return a string representation of the constant value corresponding to this ExecutionAtom and null otherwise.
	 */
	public String getValue(String type) {
		return value;
	}

	/**
	 * Sets the constant text value represented by this ExecutionAtom.
	 * @param value the text value to be associated to this value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the name associated with this ExecutionAtom.
	 * @return the name associated with this ExecutionAtom
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the operation set used to define this ExecutionAtom.
	 * @return a string representation of the operation associated with this ExecutionAtom
	 */
	public String getOperation() {
		return operation;
	}

	/**
	 * Sets the operation associated with this ExecutionAtom
	 * @param operation the set of operations used to define or initialize this ExecutionAtom
	 */
	public void setOperation(String operation) {
		this.operation = operation;
	}
	
	/**
	 * Gets the ExecutionAtom to which this ExecutionAtom its a member of.
	 * @return the ExecutionAtom to which this ExecutionAtom its a member of.
	 * @see #getMembers()
	 */
	public ExecutionAtom getMemberOf() {
		return memberOf;
	}

	// Merges e1 into a copy of e2.
	static ExecutionAtom merge(ExecutionAtom e1, ExecutionAtom e2) {
		if (e1 == null) {
			return e2;
		} else if (e2 == null) {
			return e1;
		}

		ExecutionAtom merged = CodeLibUtil.copyFrom(e2);
		merged.name = e1.name;

		if (e1.type != null && e1.type != ExecutionAtomType.UNKNOWN) {
			merged.type = e1.type;
		}

		if (e1.originalType != null && !e1.originalType.isEmpty()) {
			// setOriginalType() clears the links and owner copied from e2, so only e1's links
			// remain.
			merged.setOriginalType(e1.getFullType());
			for(String link : e1.generalizationLinks) {
				merged.addGeneralizationLink(link);
			}
		} else if(!(e2 instanceof Function)){
			merged.originalType = e2.getFullType();
			// The full type already contains the owner path. Keeping memberOf would repeat it in
			// getFullType().
			merged.memberOf = null;
		}

		if(e2 instanceof Function) {
			//We don't copy the original function's members
			merged.members.clear();
		}

		if (e1.operation != null && !e1.operation.isEmpty()) {
			merged.operation = e1.operation + (merged.operation == null || merged.operation.isEmpty() ? "": (";" + merged.operation));
		}
		merged.members.putAll(e1.members);
		merged.attachments.addAll(e1.attachments);
		return merged;
	}

	/**
	 * Null or empty candidates give null. With no parameters, or a single candidate, the first
	 * candidate is returned without checking. Otherwise the first Function whose every parameter
	 * passes the callback is returned. Non-Function candidates are skipped, and if nothing matches
	 * the result is null.
	 */
	static ExecutionAtom match(List<ExecutionAtom> candidates, Pair... parameterValues) {
		ExecutionAtom out = null;
		if (candidates == null || candidates.isEmpty()) {
			return out;
		} else if (parameterValues.length != 0 && candidates.size() != 1) {
			for (ExecutionAtom candidate : candidates) {
				if (candidate instanceof Function) {
					// A one-element array lets the lambda update a result that is captured as
					// effectively final.
					boolean[] matches = new boolean[1];
					matches[0] = true;
					ParameterMatcher.match((Function) candidate, Arrays.asList(parameterValues), (e, p) -> {
						if (e == null) {
							matches[0] = false;
						} else if (p == null && (e.getValue() == null || e.getValue().isEmpty())) {
							matches[0] = false;
						} else if (p != null && !isInstanceof(p, e)) {
							matches[0] = false;
						}
					});
					if (matches[0]) {
						return candidate;
					}
				}
			}
		} else {
			return candidates.get(0);
		}
		return out;
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (other == null) {
			return false;
		} else if (other instanceof ExecutionAtom) {
			ExecutionAtom e = (ExecutionAtom) other;
			if (name == null) {
				if (e.name != null) {
					return false;
				}
			} else if (!name.equals(e.name)) {
				return false;
			}
		} else {
			return false;
		}

		return true;
	}
	
	/**
	 * Obtains the fully qualified type of this ExecutionAtom.
	 * @return a full expression describing the type of this ExecutionAtom.
	 * @see #getOriginalType()
	 */
	public String getFullType() {
		// The walk climbs memberOf. A Function contributes its name, other atoms contribute
		// originalType, and the walk stops at the first atom with neither. For example, "foo"
		// owned by an atom of type "pkg.Class1" gives "pkg.Class1.foo". An atom with neither gives
		// "".
		LinkedList<String> namespace = new LinkedList<>();
		ExecutionAtom parent = this;
		while(parent != null) {
			if(parent instanceof Function) {
				namespace.addFirst(parent.name);
			} else if(parent.originalType != null) {
				namespace.addFirst(parent.originalType);
			} else {
				break;
			}
			parent = parent.memberOf;
		}
		return StringUtil.join(namespace, ".");
	}
	
	/**
	 * Automatically merges all the members of the source into the current ExecutionAtom
	 * @param source the source to fetch new data
	 */
	public void setMembersFrom(ExecutionAtom source) {
		if(source == null) {
			return;
		}
		for(Map.Entry<String, List<ExecutionAtom>> entry : source.members.entrySet()) {
			for(ExecutionAtom member : entry.getValue()) {
				addMember(entry.getKey(), member);
			}
		}
	}

	@Override
	public String toString() {
		if(value != null && !value.isEmpty()) {
			if(type == ExecutionAtomType.STRING) {
				// Quoted the same way resolveParameter() recognizes a STRING alias.
				return "\"" + value + "\"";
			}
			return value;
		} else if(operation != null) {
			return operation;
		}
		return name;
	}

	private static boolean isInstanceof(ExecutionAtom instance, ExecutionAtom subInstance) {
		if(instance == subInstance) {
			return true;
		} else if(instance == null) {
			return false;
		} else if(subInstance == null) {
			return false;
		}
		String parentName = subInstance.getFullType();
		String subClassName = instance.getFullType();
		// An atom with an empty full type matches any parent.
		boolean isInstance = subClassName.isEmpty() || isInstanceof(subClassName, parentName);
		if(!isInstance) {
			for(String link : instance.generalizationLinks) {
				isInstance = isInstanceof(link, parentName);
				if(isInstance) {
					break;
				}
			}
		}
		return isInstance;
	}

	private static boolean isInstanceof(String className, String parentName) {
		// Every type is currently accepted.
		return true;
	}
}
