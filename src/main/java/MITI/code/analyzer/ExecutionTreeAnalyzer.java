package MITI.code.analyzer;

import MITI.MIRException;
import MITI.code.astree.AstreeTraversal;
import MITI.code.astree.Node;
import MITI.code.astree.NodeCompound;
import MITI.code.astree.NodeLiteral;
import MITI.code.astree.NodeLiteralPart;
import MITI.code.astree.NodeLiteralType;
import MITI.code.astree.NodeOperation;
import MITI.code.astree.NodeOperator;
import MITI.code.astree.NodeStatement;
import MITI.code.astree.NodeStatementTypes;
import MITI.messages.MIRCodeLib.CODELIB;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExecutionTreeAnalyzer extends AstreeTraversal<ExecutionAtom> {

	public interface ExecutionTreeNamespaceHandler {
		public void registerPackage(String code, ExecutionAtom member);
		public void registerClass(String code, ExecutionAtom member);
		public void registerMember(String code, ExecutionAtom member);
	}
	
	private Map<String, TransformationHandlerBase> registeredHandlers = new HashMap<String, TransformationHandlerBase>();
	private CodeInterpreter interpreter;
	List<ModuleLoader> moduleLoaders = new LinkedList<ModuleLoader>();
	private final MIRModel model;
	private final String language;
	private Stack<Map<String, ExecutionAtom>> variables = new Stack<Map<String,ExecutionAtom>>(); //blocks in language would be pushed here
	private SymbolTable symbolTable;
	private static Pattern paramPattern = Pattern.compile("^\\$(\\d+)$");
	private Deque<String> callStack = new LinkedList<>();
	/**
	 * Runtime analyzer object
	 * 
	 * @param language
	 * @param model
	 */
	public ExecutionTreeAnalyzer(String language, MIRModel model) {
		this.language = language;
		this.model = model;
		this.symbolTable = new SymbolTable();
	}
	
	/**
	 * Builds the analyzer used to walk a function body. Handlers and the interpreter are shared
	 * with the parent, while the symbol table wraps the parent's. The call stack is inherited so
	 * that recursionCall can see every ancestor invocation.
	 */
	ExecutionTreeAnalyzer(ExecutionTreeAnalyzer parent) {
		this.language = parent.language;
		this.model = parent.model;
		this.registeredHandlers = parent.registeredHandlers;
		this.interpreter = parent.interpreter;
		this.symbolTable = new SymbolTable(parent.symbolTable);
		// Each parent loader goes through CodeLibUtil.copyFrom and addModuleLoader, which binds it
		// to this analyzer's symbol table instead of the parent's.
		for (ModuleLoader loader : parent.moduleLoaders) {
			addModuleLoader(CodeLibUtil.copyFrom(loader));
		}
		this.moduleLoaders.addAll(parent.moduleLoaders); //TODO some parameters are not copied
		// A block must exist before any lookup, because variables.peek() on an empty Stack throws
		// EmptyStackException.
		this.variables.push(new HashMap<>());
		this.callStack.addAll(parent.callStack);
	}

	/**
	 * The public constructor pushes no variable block, so this must run before analyzing with such
	 * an instance. It also drops every variable and symbol collected so far.
	 */
	public void initialize() {
		this.variables.clear();
		//push new block (file would be fine)
		this.variables.push(new HashMap<>());
		this.symbolTable.clear();
	}
	
	public static final String OPERATOR_MEMBER_ACCESS = ".";
		
	public void addModuleLoader(ModuleLoader moduleLoader) {
		// The loader is pointed at this analyzer's symbol table before it is listed, so anything
		// it loads lands where getNamespaceItem looks.
		moduleLoader.symbolTable = this.symbolTable;
		this.moduleLoaders.add(moduleLoader);
	}

	private ExecutionTreeNamespaceHandler nmHandler;
	public void setNamespaceHandler(ExecutionTreeNamespaceHandler handler) {
		this.nmHandler = handler;
	}
	
	/**
	 * interface to register new handlers
	 * @param op_code
	 * @param handler
	 */
	public void addOperationHandler(String op_code, TransformationHandlerBase handler) {
		registeredHandlers.put(op_code, handler);
	}
	
	/**
	 * for logging messages
	 * @return the number of handlers.
	 */
	public int getOperationHandlersCount() {
		return registeredHandlers.size();
	}

	/**
	 * 
	 * @param interpreter
	 */
	public void addInterpreter(CodeInterpreter interpreter) {
		this.interpreter = interpreter;
	}
	
	
	/**
	 * The first loader that accepts the source wins and later loaders are not tried. Returns false
	 * when no loader accepts it or none are registered.
	 */
	private boolean loadModule(String source, Map<String, String> parameters) throws MIRException {
		boolean result = false;
		for (ModuleLoader ml : moduleLoaders) {
			result = ml.load(source, parameters, this);
			if (result) return result;
		}
		return result;
	}
	
	@Override
	public void analyze(Node root) throws MIRException {
		super.analyze(root);
	}
	
	@Override
	protected ExecutionAtom analyzeCompound(NodeCompound compound, ExecutionAtom parent) throws MIRException {
		Sequence seq = new Sequence("");
		
		// Only nested compounds and return statements feed the resulting sequence. Other children
		// are analyzed just for their side effects, such as variable registration and handlers.
		for(Node node: compound.getChildren()) {
			if (!(node instanceof NodeCompound) && !(node instanceof NodeStatement && 
						((NodeStatement)node).getType() == NodeStatementTypes.RETURN)) {
				analyze(node, null);
			}
			else {
				ExecutionAtom item = analyze(node, null);
				if (item != null) {
					seq.addValue(item);
				}
			}			
		}
		
		// A single value is unwrapped. With no contributing children, an empty Sequence is
		// returned rather than null.
		if (seq.getValueCount() == 1)  return seq.getValues().get(0);
		return seq;
	}
	
	@Override
	protected ExecutionAtom analyzeLiteral(NodeLiteral literal, ExecutionAtom parent) throws MIRException {
		ExecutionAtom result = null;
		// Parts are chained, so for a.b.c each part is analyzed with the previous part's atom as
		// its context.
		for(Node node: literal.getChildren()) {
			ExecutionAtom currentValue = analyze(node, result);
			
			// When the parent carries attachments and the child does not, an identifier unknown to
			// the parent's type is routed through the member access handler. Any attachments still
			// missing are then inherited.
			if (result != null && !result.getAttachments().isEmpty() && currentValue.getAttachments().isEmpty()) {
				
				if (node instanceof NodeLiteralPart) {
					ExecutionAtom item = getNamespaceItem(result.getOriginalType());
					if (item != null && item.getMember(currentValue.getName()) == null) {
						// we try to attach the value to the member access operation
						TransformationHandlerBase oHandler = registeredHandlers.get(OPERATOR_MEMBER_ACCESS); //TODO default operation?
						if (oHandler != null) {
							currentValue = oHandler.handle(
									Arrays.asList(currentValue), result, model, currentValue);
							
							//attach result's namespace
							ExecutionAtom childItem;
							if ((childItem = getNamespaceItem(currentValue.getOriginalType())) != null ) {
								currentValue = ExecutionAtom.merge(currentValue, childItem);
							}
						}
					}
				}
				
				if (currentValue.getAttachments().isEmpty()) { // inherit the parent's attachments if none were set
					for (MIRObject attachment : result.getAttachments()) {
						currentValue.addAttachment(attachment);
					}
				}
			}
			result = currentValue;
		}
		
		return result;
	}
	
	@Override
	protected ExecutionAtom analyzeLiteralPart(NodeLiteralPart literalPart, ExecutionAtom result) throws MIRException {
		ExecutionAtom retval = null;
		NodeLiteralType literalType = literalPart.getType();
		if (literalType == NodeLiteralType.IDENTIFIER) {
			// it may be a function
			if (result != null) {
				String hashCode = getOperationId(literalPart.getText(), null);
				retval = result.getMember(hashCode);
			}

			if (retval != null) {
				if (retval instanceof Function) {
					return processOperation(literalPart.getText(), new LinkedList<>(), result);
				}
				else {
					ExecutionAtom item = getNamespaceItem(retval.getOriginalType());
					return ExecutionAtom.merge(retval, item);
				}
			}
			
			String identifier = literalPart.getText(); //identifiers
			if (result == null) {
				// Lookup order is the current variable block, then the symbol table, then a fresh
				// placeholder atom.
				retval = variables.peek().get(identifier);
				if (retval  == null) {
					retval = symbolTable.getNamespaceItem(identifier);
					//in case of functions we should not use their body
					if (retval instanceof Function) {
						retval = getNamespaceItem(retval.getOriginalType());
					}
					
					if (retval == null) {
						retval = new ExecutionAtom(identifier);
					}
				}
			}
			else {
				// this is member access
				ExecutionAtom member = result.getMember(identifier);
				
				// Unknown members are created on the parent atom itself, so the context atom gains
				// this member.
				if (member == null) {
					member = new ExecutionAtom(identifier);
					result.addMember(member);
				}
				
				retval = member;
			}
		}
		else if(literalType == NodeLiteralType.STRING ||
				literalType == NodeLiteralType.BOOLEAN ||
				literalType == NodeLiteralType.NUMBER ||
				literalType == NodeLiteralType.UNKNOWN) {

			// Without an interpreter the type is the empty string, getNamespaceItem returns null,
			// and an unnamed builtin atom is made.
			String iType = interpreter != null ? interpreter.inerpretBuiltinType(ExecutionAtomType.valueFromNodeLiteralType(literalType)) : "";
			retval = getNamespaceItem(iType);
			if (retval == null) {
				retval = new ExecutionAtom((String) null); //it is builtin
				retval.setOriginalType(iType);
			}
			
			retval.setType(ExecutionAtomType.valueFromNodeLiteralType(literalType));
			retval.setValue(literalPart.getText());
		}		
		return retval;
	}

	@Override
	protected ExecutionAtom analyzeStatement(NodeStatement statement, ExecutionAtom result) throws MIRException {
		ExecutionAtom retval = null;
		if (statement.getType() == NodeStatementTypes.IMPORT) {
			NodeCompound comp = (NodeCompound) statement.getChild(0);
			
			Map<String, String> options = new HashMap<String, String>();
			
			// An aliased entry stores alias -> original, taken from the second and first children.
			// A plain entry maps the name to itself.
			for(Node node: comp.getParameters()) {
				if (node instanceof NodeOperator) {
					List<Node> nds = node.getChildren();
					NodeLiteralPart item1 = (NodeLiteralPart) ((NodeLiteral)nds.get(0)).getChild(0);
					options.put(((NodeLiteralPart)((NodeLiteral)nds.get(1)).getChild(0)).getText(), item1.getText());
				} else {
					String item1 = ((NodeLiteralPart)node.getChild(0)).getText();
					options.put(item1, item1);
				}
			}
			
			
			Node root = comp.getChild(0);
				List<String> parts = new LinkedList<>();
				for(Node node: root.getChildren()) {
					parts.add(((NodeLiteralPart)node).getText());
				}
			
			// Parts are joined with ".", so import a.b.c asks the loaders for "a.b.c".
			if (!loadModule(StringUtil.join(parts, OPERATOR_MEMBER_ACCESS), options)){ //TODO move to separate method
				//try to resolve the module through the type of a known variable
				ExecutionAtom atom = variables.peek().get(parts.remove(0));				
				if (atom instanceof Function) {
					atom = getNamespaceItem(atom.getOriginalType());
				}
				if (atom != null) {
					while (!parts.isEmpty() && atom != null) {
						atom = atom.getMember(parts.remove(0));
					}
					
					if (atom instanceof Function) {
						//we did not found the function so we are searching
						//now for the FQN of the function
						loadModule(atom.getOriginalType(), options);
					}
					else if (atom != null){
						loadModule(atom.getFullType(), options);
					}					
				}
			}
		}
		else if (statement.getType() != NodeStatementTypes.FUNCTION_DEF  &&
				statement.getType() != NodeStatementTypes.LAMBDA) {
			if (statement.getType() == NodeStatementTypes.RETURN) {
				for(Node node: statement.getChildren()) {
					retval = analyze(node, result);
				}
			}
			else if (statement.getType() == NodeStatementTypes.CLASS_DEF || statement.getType() == NodeStatementTypes.PACKAGE_DEF){
				if (statement.getChildCount() > 0) {
					NodeCompound comp = (NodeCompound) statement.getChild(0);
					// The name is qualified by the enclosing atom, and children are analyzed with
					// the new class as context so their definitions register under it. The
					// namespace handler is told only after the body.
					String className = CodeLibUtil.getFullyQualifiedName(comp.getName(), result);
					retval = symbolTable.registerClass(className, ExecutionAtomType.COMPLEX);
					for(Node node: comp.getChildren()) {
						analyze(node, retval);
					}
					if (this.nmHandler != null) {
						if (statement.getType() == NodeStatementTypes.CLASS_DEF) {
							this.nmHandler.registerClass(className, retval);
						} else {
							this.nmHandler.registerPackage(className, retval);
						}
					}					
				}
			}
			else {
				for(Node node: statement.getChildren()) {
					analyze(node, result);
				}
			}
		}
		else {
			//there we found a function definition - so the body of it we can store for later usage,
			//but it is not analyzed yet - we need here also parameters
			//functions on python are declared by name :)
			NodeCompound comp = (NodeCompound) statement.getChild(0);
			Function fnc = new Function(comp.getName());
			fnc.setDefinition(comp);
						
			//collect the function parameters
			for(Node param: comp.getParameters()) {
				if (param instanceof NodeLiteral) {
					fnc.addParameter(
							((NodeLiteralPart)param.getChild(0)).getText(), "", null);
				}
				else if (param instanceof NodeOperator){
					NodeOperator paramOp = (NodeOperator) param;
					// A default value supplies the parameter's type and value. A "*" or "**"
					// parameter keeps the operator as a prefix of its name.
					if ("=".equals(paramOp.getOperator())) {
						//arguments with default values (famous python syntax)
						ExecutionAtom paramName = analyze(param.getChild(0), null);
						retval = analyze(param.getChild(1), null);
						fnc.addParameter(paramName.getName(), retval.getOriginalType(), retval.getValue());
					}
					else if ("**".equals(paramOp.getOperator()) || "*".equals(paramOp.getOperator())) {
						retval = analyze(param.getChild(0), null);
						fnc.addParameter(paramOp.getOperator() + retval.getName(), retval.getOriginalType(), retval.getValue());
					}
					else if (NodeOperator.DECLARE.equals(paramOp.getOperator())) { //TYPESCRIPT, ...
						retval = analyze(paramOp, null);
						//we know that we will get here atom with name + type					
						if (retval != null) {					
							fnc.addParameter(retval.getName(), retval.getOriginalType(), retval.getValue());
						}
					}					
				}
			}			
			
			// retval served above as a temporary for default values and is replaced here by the
			// registered function. Lambdas are registered too, but only FUNCTION_DEF is announced
			// to the namespace handler.
			String hashCode = getOperationId(fnc.getName(), fnc.getParameters());
			retval = symbolTable.registerClassMember(CodeLibUtil.getFullyQualifiedName(hashCode, result), fnc);
			if (nmHandler != null && statement.getType() == NodeStatementTypes.FUNCTION_DEF) {
				nmHandler.registerMember(CodeLibUtil.getFullyQualifiedName(hashCode, result), fnc);
			}
		}
		return retval;
	}
	
	
	
	@Override
	protected ExecutionAtom analyzeOperator(NodeOperator operator, ExecutionAtom result) throws MIRException {
		ExecutionAtom retval = null;
		List<ExecutionAtom> values = new LinkedList<ExecutionAtom>();
		
		List<Node> children = operator.getChildren();
			
		ExecutionAtom modifierStruct = null;
		
		if (NodeOperator.DECLARE.equals(operator.getOperator())) {
			for(Node node: operator.getChildren()) {
				// The first child gives the type and later children receive it as their original
				// type. Options become a bracketed suffix, so a type Map with options rendered as
				// K and V becomes "Map[K,V]".
				if (modifierStruct == null) {//variable declaration with <modifier/type> <name>
					if (node instanceof NodeCompound) {
						NodeCompound modifier = (NodeCompound) node;
						StringBuilder varType = new StringBuilder();
						for (Node mod : modifier.getOptions()) {
							if (varType.length() > 0) varType.append(",");
							varType.append(CodeLibUtil.toString(mod));
						}
						if (varType.length() > 0) {
							varType.insert(0, "[");
							varType.append("]");
						}

						
						modifierStruct = getNamespaceItem(modifier.getName()); //TODO semicolon included
						if (modifierStruct != null) {
							modifierStruct = new ExecutionAtom(modifierStruct.getFullType() + varType.toString());
						}
						else {
							modifierStruct = new ExecutionAtom(modifier.getName() + varType.toString());
						}
					}
					else {
						modifierStruct = analyze(node, null);
					}
				}
				else { //second child is assign
					ExecutionAtom atom = analyze(node, null);
					retval = atom;
					atom.setOriginalType(modifierStruct.getName());
				}
			}
		}
		// the operator based on saving - we are in "value" mode - so we do not need to look for it
		// but for the processing attached documents
		else if ("=".equals(operator.getOperator())) {
			// Every child except the last is a target and the last is the value. Unpacking happens
			// only when the value is a Sequence and there are at least two targets, and pairs are
			// zipped so extras on either side are ignored. For a = b = x there are two targets but
			// one value, so only a is assigned. This branch returns early and skips the handler
			// stage below.
			if (children.size() > 1) {
				List<ExecutionAtom> params = new LinkedList<ExecutionAtom>();
				ExecutionAtom value = null;
				Iterator<Node> nodes = children.iterator();
				while (nodes.hasNext()) {
					value = analyze(nodes.next(), null);
					if (nodes.hasNext()) params.add(value);
				}
				
				List<ExecutionAtom> results;
				if (value instanceof Sequence && params.size() > 1) results = ((Sequence) value).getValues();
				else {
					results = new LinkedList<>();
					results.add(value);
				}
				Iterator<ExecutionAtom> paramsIterator = params.iterator();
				Iterator<ExecutionAtom> resultIterator = results.iterator();
				
				while(paramsIterator.hasNext() && resultIterator.hasNext()) {
					ExecutionAtom name = paramsIterator.next();
					
					//avoid self-referencing to the namespace while taking it
					//TODO we cannot get a proof of existence on namespace for the left part
					
					retval = ExecutionAtom.merge(name, resultIterator.next());
					retval = registerVariable(name.getName(), retval);
				}
				return retval;
			}
			//TODO exception for no params or one param
		}
		else if ("AS".equals(operator.getOperator())) { //JS, ...
			if (children.size() == 2) {
				ExecutionAtom value1 = analyze(children.get(0), null);
				ExecutionAtom value2 = analyze(children.get(1), null);
				retval = ExecutionAtom.merge(value1, value2);
				values.addAll(Arrays.asList(value1, value2));
			}
		}
		else {
			if (interpreter != null) {
				for (Node node: children) {
					values.add(analyze(node, null));
				}

				retval = interpreter.interpretOperator(operator.getOperator(), result, values); 

				//TODO code repeats here again but I cannot get a deeper analysis now
				if (retval != null)
					retval.setMembersFrom(getNamespaceItem(retval.getOriginalType()));
			}
		}

		if (retval != null) { //some values are attached, so we activate the handlers or assign their attributes
			boolean attachmentFound = false;
			for (ExecutionAtom v : values) {
				// retval itself is skipped so it does not copy its own attachments into itself.
				if (v != null && !v.getAttachments().isEmpty() && v != retval) { //if we have a result and some values with attachments 
					attachmentFound = true;
					// we save the attachments to a new result
					for (MIRObject attachment : v.getAttachments()) {
						retval.addAttachment(attachment);
					}
				}
			}
			
			// The handler runs only when an operand or the context carries attachments. A
			// non-empty handler result replaces the attachments gathered above.
			if (attachmentFound || result != null && !result.getAttachments().isEmpty()) {
				TransformationHandlerBase  oHandler = registeredHandlers.get(operator.getOperator());

				if (oHandler != null) {					
					List<MIRObject> attachments = oHandler.handle(values, result, model);
					if (attachments != null && !attachments.isEmpty()) {
						//remove old one in case of return value
						retval.clearAttachments();
						//we should do some merge with old attachments as well
						for (MIRObject attachment : attachments) {
							retval.addAttachment(attachment);
						}						
					}
				}
			}
		}
		return retval;
	}
	
	
	
	@Override
	protected ExecutionAtom analyzeOperation(NodeOperation operation, ExecutionAtom result) throws MIRException {
		ExecutionAtom retval = null;
		List<Pair> params = new ArrayList<Pair>(operation.getArguments().size());
		for(Node node: operation.getArguments()) {
			Pair p = null;
			//we are trying to extract args
			if (node instanceof NodeOperator && "AS".equals(((NodeOperator) node).getOperator())
					&& node.getChildCount() == 2) {
				ExecutionAtom left = analyze(node.getChild(0), null);
				ExecutionAtom right = analyze(node.getChild(1), null);
				p = new Pair(left.getName(), left, right);//help to handle dict arguments
			}
			else {
				p = new Pair(null, null, analyze(node, null));
			}
			params.add(p);
		}
		retval = processOperation(CodeLibUtil.toString(operation), params, result);

		return retval;
	}







	private ExecutionAtom processOperation(String originalName, List<Pair> pr, ExecutionAtom result) throws MIRException {
		ExecutionAtom retval = null;
		String _name_ = getOperationId(originalName, pr); //a name with parameter based naming - e.g. java

		ExecutionAtom declaration = null;
		boolean needDeepAnalysis = false;					
		//TODO assume it is a function - need namespace resolver

		if (result == null || result.getMembers().isEmpty()) {
			// we are trying to get a reference from variables
			// TODO what about functions assigned to variables? -- they should be stored here
			declaration = variables.peek().get(originalName);
			if (declaration == null) {
				declaration = symbolTable.getNamespaceItem(_name_, pr.toArray(new Pair[pr.size()])); //get a copy TODO avoid recursion here -
			}
			else {// we need it!!!! we've just found a storage
				needDeepAnalysis = true;
			}
		}
		else {
			//in case of unknown parent
			declaration = CodeLibUtil.copyFrom(result.getMember(_name_, pr.toArray(new Pair[pr.size()])));
			//we do not need the copy at the end

			//sometimes we call class by members, let's remember who calls the function so we can identify it
			if (declaration != null && !(declaration instanceof Function)) {
				//extract namespaces
				declaration = declaration.getMember(_name_);
			}			
		}
			
		String hashCode;
		//TODO we can search here by attached module path for faster analysis
		if (declaration != null) {
			//in case of local variables (mostly one-file only variables) we can expect
			// that the last one is the right one if we have not FQN (namespace import)
			if (needDeepAnalysis) 
				hashCode = declaration.getOriginalType(); //TODO what we do with lambdas 
				//TODO move to code analysis

			else { // public symbol table
				//cannot guarantee to be FQN
				hashCode = CodeLibUtil.getFullyQualifiedName(declaration.getName(), declaration.getMemberOf());
			}
		}
		else {
			hashCode = CodeLibUtil.getFullyQualifiedName(originalName, result);
		}

		List<ExecutionAtom> arguments = new ArrayList<ExecutionAtom>();

		if (declaration instanceof Function) {

			// one parameter matches only to one function param - lets try to assume it:
			// using the signature of the function
			arguments = getNormalizedArguments((Function) declaration, pr);				

			NodeCompound callBack = ((Function) declaration).getDefinition();
			// A function already on the call stack is not re-entered. Its declared return type is
			// used instead, which stops direct and indirect recursion.
			if (callBack != null 
					&& !recursiveCall(hashCode)) {
				//variables
				ExecutionTreeAnalyzer deepAnalyzer = new ExecutionTreeAnalyzer(this);

				for(ExecutionAtom atom: arguments) {
					deepAnalyzer.registerVariable(atom.getName(), atom);
				}
				//we capture the same namespace as we have here
				if (declaration.memberOf != null) {
					// The owner's members are copied into the child symbol table so the body
					// resolves sibling members.
					for (List<ExecutionAtom> atoms: declaration.memberOf.getMembers()) {
						for (ExecutionAtom atom : atoms) {
							deepAnalyzer.symbolTable.registerMember(atom.getName(), atom);
						}
					}
				}
				deepAnalyzer.callStack.push(hashCode);
				retval = deepAnalyzer.analyze(callBack, declaration.memberOf);
			}//else not supported yet here (builtin)
			else {
				retval = getOperationReturnType((Function) declaration, arguments);
			}
		}

		// Without normalized arguments, the raw pairs are passed on. Pair values are
		// ExecutionAtoms.
		if (arguments.isEmpty()) {
			arguments.addAll(pr); //arguments from invocation copy
		}

		if (declaration != null) {
			if (retval == null) {
				retval = getNamespaceItem(CodeLibUtil.getTypeName(declaration.getOriginalType()));//TODO some has members
			}

			if (retval == null) {
				CODELIB.DBG_FUNCTION_NOTDOCUMENTED.log(hashCode, "");
				retval = new ExecutionAtom(_name_);
				retval.setType(declaration.getType());
				retval.setOriginalType(declaration.getOriginalType());
			}

			if (retval != null) {
				String key = retval instanceof Function ?
						retval.getOriginalType() :  retval.getFullType();

				// When a call returns the type that declares it, as in chained builder calls, a
				// copy of the receiver is returned. The receiver is the context when it has that
				// type, otherwise the owner. The call is recorded on the copy so the chain can be
				// traced.
				if (key != null && retval != null
						&& declaration.memberOf != null 
						&& key.equals(declaration.memberOf.getFullType())) { //check the function if it is called on previously declared type

					//TODO check here with the attached result type
					ExecutionAtom declObject = null;
					if (result != null && key.equals(result.getFullType())) {
						//TODO WARNING CHANGES PROBABLY IMPACT THE PREVIOUS CALL - WHERE CAN WE GET IT SAFE???
						declObject = result;
					} else {
						declObject = declaration.memberOf;
					}
					retval = CodeLibUtil.copyFrom(declObject); //TODO do something here with a copy of structs
					retval.clearAttachments();
					//add the operation invocation to the return from the operation
					//we can analyze it here to backtrack the changes

					addOperationCall(retval, originalName, arguments);
				}
			}
		}
		else if (retval == null){
			CODELIB.DBG_FUNCTION_NOTDOCUMENTED.log(hashCode, "");
			retval = new ExecutionAtom(_name_);
		}

		//handlers
		TransformationHandlerBase oHandler = this.registeredHandlers.get(hashCode);
		if (oHandler != null) {
			// atom null on global space, otherwise there is something assigned
			if (result == null && needDeepAnalysis) {
				// we do not use declaration here because, it may be a database or something else that
				// cannot be copied
				result = declaration;
			}

			ExecutionAtom resultNew = oHandler.handle(
					arguments, result, model, retval
					);

			String type = resultNew.getFullType();
			if (!type.equals(retval.getFullType())) {
				retval = ExecutionAtom.merge(getNamespaceItem(type), resultNew);
			}
			else retval = resultNew;
		}
		else {
			//no operations registered for that entry - we collect the arguments if not called (for reference dumping only)
			if (result != null && result != retval) {
				for (MIRObject attachment : result.getAttachments()) {
					retval.addAttachment(attachment);
				}
			}

			for(Pair p: pr) {
				if (p != null && p.right != null) {
					for (MIRObject attachment : p.right.getAttachments()) {
						retval.addAttachment(attachment);
					}
				}
			}
		}

		//TODO atom here may be not valid - since it may be the result of a member access,
		// so let's assume if we assign the function to any value so we attach it.
		if (interpreter != null) {
			if (result == null && needDeepAnalysis) {
				result = declaration;
				// invocation through the variable itself
				retval = interpreter.interpretOperation("", 
						arguments, result, retval
						);
			}
			else {
				retval = interpreter.interpretOperation(originalName, 
						arguments, result, retval
						);				
			}
		}

		//no attachments are added and there is no operation applied - lets try to flag the operation if exists
		if (retval.getAttachments().isEmpty() 
				&& (retval.getOperation() == null || retval.getOperation().isEmpty())) {
			String prefix = null;
			if (result != null) {
				prefix = result.toString();
			}

			//we need something to fill attachments here
			// we have at least one -  TECHNICAL DEBT
			retval.setOperation((prefix != null ? prefix + OPERATOR_MEMBER_ACCESS : "") + originalName + "(" + StringUtil.join(pr, ",") + ")");
			//TODO we do not record other files
		}

		return retval;
	}
	
	private boolean recursiveCall(String hashCode) {
		// Linear scan over inherited and pushed entries, matched by exact string equality.
		for (String call : this.callStack) {
			//TODO with other hashes
			if (hashCode.equals(call)) return true;
		}
		return false;
	}

	private List<ExecutionAtom> getNormalizedArguments(Function fnc, List<Pair> pr) {
		List<ExecutionAtom> res = new LinkedList<ExecutionAtom>();
		ParameterMatcher.match(fnc, pr,
				(ExecutionAtom parameter, ExecutionAtom matched) -> {
					// Unresolvable parameters are logged and skipped, so the result can be shorter
					// than the parameter list.
					if (parameter == null) {
						CODELIB.ERR_FUNCTION_UNRESOLVED_PARAMETER.log(fnc.getName());
						return;
					}
					
					// An unmatched non-variadic parameter falls back to a copy of its declaration,
					// which carries any default value.
					if (matched == null && !(parameter instanceof Sequence) ) {
						matched = CodeLibUtil.copyFrom(parameter);
					}
					
					if (matched != null) {
						if (matched.getOriginalType() == null || matched.getOriginalType().isEmpty()) {
							matched.setOriginalType(parameter.getOriginalType());
						}
						if (matched.getType() == null || matched.getType() == ExecutionAtomType.UNKNOWN) {
							matched.setType(parameter.getType());
						}
					}
					
					// Consecutive matches for the same Sequence parameter are appended to one
					// Sequence, so a variadic parameter yields a single argument.
					if (parameter instanceof Sequence) {
						Sequence seq = null;
						if (!res.isEmpty()) {
							ExecutionAtom last = res.get(res.size() - 1);
							if (last instanceof Sequence && last.getName().equals(parameter.getName())) { //TODO copy if there is!
								seq = (Sequence) last;
							}
						} 
						if (seq == null) {
							seq = (Sequence) CodeLibUtil.copyFrom(parameter);
							res.add(seq);
						}
						if (matched != null) {
							seq.addValue(matched);
						}
					}
					else {
						res.add(ExecutionAtom.merge(parameter, matched));
					}
				});
		return res;
	}

	/**
	 * TODO should be an atom here with attached definition???
	 * @param type
	 * @return
	 * @throws MIRException 
	 */
	ExecutionAtom getNamespaceItem(ExecutionAtomType type) throws MIRException {
		// This dereferences interpreter, so an interpreter must be set first. The returned item's
		// type is overwritten.
		ExecutionAtom retval = getNamespaceItem(interpreter.inerpretBuiltinType(type));
		if (retval != null) {
			retval.setType(type);
		}
		return retval;
	}
	
	private ExecutionAtom getNamespaceItem(String type) throws MIRException {
		// Null or empty types return null without consulting loaders. Otherwise a miss triggers
		// one load attempt and one retry.
		if (type == null || type.isEmpty()) return null;
		ExecutionAtom retval = symbolTable.getNamespaceItem(type);
		if (retval == null && !type.isEmpty()) {
			//load additional modules
			loadModule(type, Collections.emptyMap());
			retval = symbolTable.getNamespaceItem(type);
		}
		return retval;
	}

	private ExecutionAtom getOperationReturnType(ExecutionAtom declaration, List<ExecutionAtom> params) {
		ExecutionAtom result = null;
		String returnValue = declaration.getOriginalType();
		if (declaration instanceof Function) {
			// A return type such as "$2" means the second declared parameter, 1-based. The call
			// argument with that parameter's name is returned. "$0", out-of-range positions and
			// plain type names give null.
			if (returnValue != null && !returnValue.isEmpty()) {//the return type may refer to a parameter position ($n)
				int pos = 0;
				Matcher matcher = paramPattern.matcher(returnValue);
				while (matcher.find()) {
					pos = Integer.valueOf(matcher.group(1));
				}

				//if we have a valid position let's return the value
				if (pos > 0) {
					//it is executed on function level, not on class
					List<ExecutionAtom> parameters = ((Function) declaration).getParameters();
					if (pos >= 1 && pos <= parameters.size()) {
						ExecutionAtom par = parameters.get(pos - 1);
						String name = par.getName();
						for (ExecutionAtom param : params) {
							if (name.equals(param.getName())) {
								result = param; //if it was defined as operation so we have a bind operation e.g. operation(funcItem, "movies", $1)
								break;
							}
						}
					}
				} //else - direct return type
			}
		}
		return result;
	}

	private void addOperationCall(ExecutionAtom retval, String operation, List<ExecutionAtom> parameters) {
		if (retval == null || operation == null || parameters == null) return;
		//TODO convert map to positional, use a field of Function - positional arguments for access
		Function result = new Function("$" + operation);
		int i = 0;
		for (ExecutionAtom p : parameters) {
			i++;
			if (p != null) {
				result.addParameter(p.getName(), p.getOriginalType(), p.getValue());
			}
		}

		// The key holds the operation followed by "$" + position + value for each non-null
		// argument. Positions also count nulls, so filter with values a and b gives
		// "filter$1a$2b".
		StringBuilder hash = new StringBuilder();
		hash.append(operation);
		i = 0;
		for (ExecutionAtom p : parameters) {
			i++;
			if (p != null) {
				hash.append("$" + i + p.getValue());
			}
		}

		retval.addMember(hash.toString(), result);

		//TODO here can be the data blocks - or data container with addressing on file
	}
	
	private String getOperationId(String name, List<? extends ExecutionAtom> params) {
		// Parameters are ignored, so every overload of a name shares one id.
		return name;
	}

	ExecutionAtom registerVariable(String name, ExecutionAtom value) {
		Map<String, ExecutionAtom> localBlock = this.variables.peek();
		// A rebinding in the same block is merged with the previous value rather than replacing
		// it. The merged atom is returned.
		value = ExecutionAtom.merge(localBlock.get(name), value);
		localBlock.put(name, value);
		return value;
	}
}
