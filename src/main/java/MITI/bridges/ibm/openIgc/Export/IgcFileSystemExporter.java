/*
 * Turns a file-system directory structure model into XML asset elements for an IBM Open IGC
 * import. doExport walks the folder tree, and processStore loads each stored file's model and
 * hands it to exportModel. processModel then reaches processModel, which picks a file format from
 * the content's native type. It feeds every class imported by a file directory through
 * processClass into mapToDiAsset, which builds each asset once per MIR object and caches it in a
 * shared map. Finally it writes an importAction element listing the complete and partial asset
 * IDs.
 */
package MITI.bridges.ibm.openIgc.Export;

import MITI.MIRException;
import MITI.messages.MIRIbmOpenIGC.MBC_IBMOPNIGC;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMixCache;
import MITI.sdk.util.ObjectCollector;

import java.util.HashMap;
import java.util.SortedSet;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IgcFileSystemExporter extends IgcExporter {

	/**
	 * File formats a store model can be tagged with; the ordinal of each value indexes
	 * smvStoreModelIds, so the two must stay in the same order.
	 */
	enum eFileType {
		eftUnknown,
		eftAvro,
		eftExcel,
		eftCsv,
		eftJson,
		eftParquet,
		eftXml
	}

	/**
	 * Singly linked path from a MIR object up to its root: obj is the innermost element and prev
	 * leads to its container, ending with null at the top.
	 */
	private static class StackLink {
		public StackLink(MIRObject vrmObj, StackLink vScLink) {
			obj   = vrmObj;
			prev  = vScLink;
		}
		
		public MIRObject	obj;
		public StackLink	prev;
	}

	/**
	 * Format suffixes indexed by eFileType ordinal, so eftCsv (ordinal 3) gives "Csv"; the empty
	 * entry at index 0 belongs to eftUnknown.
	 */
	public static final String smvStoreModelIds [] = {"","Avro","Excel","Csv","Json","Parquet","XML"};

	public IgcFileSystemExporter(String vstOutputDir, String vstOutputFil, String vstOutputLvl, String vstImportEnvironment) {
		super(vstOutputDir, vstOutputFil, vstOutputLvl, vstImportEnvironment);
	}
	
	/**
	 * Returns the asset element for the head of vScLink, creating the assets for every ancestor
	 * first so each can be passed as the parent to makeDiAsset. A null link yields vrElem itself,
	 * which is the root of the recursion. Objects of a type not handled below give null and are
	 * not cached.
	 */
	protected Element mapToDiAsset(eFileType vrFileType, TreeMap<MIRObject, Element> vrmDiAssets, StackLink vScLink, Element vrElem) throws MIRException {
		Element vrElemThis = null;
		if (vScLink==null) {
			vrElemThis = vrElem;
		} else {
			MIRObject	vrmObj = vScLink.obj;
			vrElemThis = vrmDiAssets.get(vrmObj);
			// The cache keeps a shared ancestor such as a folder or store model from being built
			// again for each of its attributes.
			if (vrElemThis==null) {
				String			ostDescription	= ((MIRElement)vrmObj).getDescription();
				String			ostClass        = "$MitiFileSystem_v_1_0";
				Element			vrElemParent	= mapToDiAsset(vrFileType, vrmDiAssets, vScLink.prev, vrElem);
				String ostName = null;
				// type codes: 14 attribute, 13 class, 2 store model, 157 folder, 286 directory structure model
				if (vrmObj.isInstanceOf(MIRElementType.ATTRIBUTE)) {
					// An attribute whose type resolves to a class is named after that class's
					// native type, e.g. "Array Object" gives "$MitiFileSystem_v_1_0-ArrayObject".
					// Otherwise it is named after its own native type, e.g. "Partition Field"
					// gives "$MitiFileSystem_v_1_0-PartitionField".
					MIRType		vrType = ((MIRFeature)vrmObj).getType();
					ostClass += "-";
					MIRClass	vrCType = getAssociatedClass(vrType);
					String vostCType	= "Attribute";
					if(vrCType!=null) {
						ostClass += getClassNameForClass(vrCType);
					} else {
						ostClass += getClassNameForAttr((MIRElement)vrmObj);
					}
					vrElemThis = makeDiAsset(vrElemParent, vrmObj.getName(), ostClass, null, (vrType!=null ? vrType.getName() : null), null, null, ostDescription, null, null, "", false, false, false);
				} else if(vrmObj.isInstanceOf(MIRElementType.CLASS)) {
					ostClass += "-";
					MIRElement	vrEl = (MIRElement)vrmObj;
					ostClass += getClassNameForClass(vrEl);
					vrElemThis = makeDiAsset(vrElemParent, vrmObj.getName(), ostClass, null, null, null, null, ostDescription, null, null, "$StoreModel", false, false, false);
				} else if(vrmObj.isInstanceOf(MIRElementType.STORE_MODEL)) {
					ostClass += "-";
					ostClass += "StoreModel";
					// With eftCsv this yields "$MitiFileSystem_v_1_0-StoreModelCsv"; with
					// eftUnknown the suffix is empty and the class is just "...-StoreModel".
					ostClass += (String)smvStoreModelIds[vrFileType.ordinal()];	
					vrElemThis = makeDiAsset(vrElemParent, vrmObj.getName(), ostClass, null, null,null, null, ostDescription, null, null, "", false, false, false);
				} else if(vrmObj.isInstanceOf(MIRElementType.FOLDER)) {
					ostClass += "-";
					ostClass += "Folder";
					vrElemThis = makeDiAsset(vrElemParent, vrmObj.getName(), ostClass, null, null,null, null, ostDescription, null, null, "", false, false, false);
				} else if(vrmObj.isInstanceOf(MIRElementType.DIRECTORY_STRUCTURE_MODEL)) {
					// A directory structure model gets two nested assets: a host asset named after
					// the file-system source tool, and the model asset under it. Only the inner
					// one is appended and cached here.
					vrElemThis = makeDiAsset(vrElemParent, vrmObj.getName(), ostClass + "-" + (String)MIRIbmOpenIgcExport.smvSrcToolShortNames[MIRIbmOpenIgcExport.eSrcTool.estMitiFileSystem.ordinal()], MIRIbmOpenIgcExport.smvSrcToolFullNames[MIRIbmOpenIgcExport.eSrcTool.estMitiFileSystem.ordinal()], null, null,null, ostDescription, null, null, null, false, false, false);
					vrElemThis = makeDiAsset(vrElemThis, vrmObj.getName(), ostClass + "-DirectoryStructureModel", null, null,null, null, ostDescription, null, null, "", false, false, false);
				}
				// Every new asset is appended directly to vrElem, the flat asset list, whatever
				// its parent in the hierarchy.
				if(vrElemThis!=null) {
					vrElem.appendChild(vrElemThis);
					vrmDiAssets.put(vrmObj, vrElemThis);
				}
			}
		}
		return vrElemThis;
	}

	
	/**
	 * Resolves the class behind a type that is either a class type or a derived array type whose
	 * element type is a class type; for any other type it returns null.
	 */
	private MIRClass getAssociatedClass(MIRType vrmType) {
		MIRClassType	vrmCTyp	= null;
		// 66 class type, 5 derived type
		if( vrmType.isInstanceOf(MIRElementType.CLASS_TYPE)) {
			vrmCTyp = (MIRClassType)vrmType;
		}
		if(vrmCTyp==null && vrmType.isInstanceOf(MIRElementType.DERIVED_TYPE)) {
			MIRType	vrcDT1of = ((MIRDerivedType)vrmType).getArrayOfType();
			if(vrcDT1of!=null && vrcDT1of.isInstanceOf(MIRElementType.CLASS_TYPE)) {
				vrmCTyp = (MIRClassType)vrcDT1of;
			}
		}
		MIRClass	vrmC		= null;
		if(vrmCTyp!=null) {
			vrmC = vrmCTyp.getAssociatedClass();
		}
		return vrmC;
	}

	/**
	 * Maps the attribute's native type to an asset class suffix, falling back to "Attribute" for
	 * any native type not listed.
	 */
	private String getClassNameForAttr(MIRElement vrmAttribute) {
		String vostType = "Attribute";
		if( vrmAttribute.getNativeType().equals("Field")) {
			vostType = "Field";
		} else if( vrmAttribute.getNativeType().equals("Array Field")) {
			vostType = "ArrayField";
		} else if( vrmAttribute.getNativeType().equals("Partition Field")) {
			vostType = "PartitionField";
		}
		return vostType;
	}

	/**
	 * Same mapping for class native types, with "Class" as the fallback.
	 */
	private String getClassNameForClass(MIRElement vrelClass) {
		String vostType = "Class";
		if( vrelClass.getNativeType().equals("Object")) {
			vostType = "Object";
		} else if( vrelClass.getNativeType().equals("Element")) {
			vostType = "Element";
		} else if( vrelClass.getNativeType().equals("Array Element")) {
			vostType = "ArrayElement";
		} else if( vrelClass.getNativeType().equals("Array Object")) {
			vostType = "ArrayObject";
		} else if( vrelClass.getNativeType().equals("Sheet")) {
			vostType = "Sheet";
		}
		return vostType;
	}

	/**
	 * Walks the attributes of vrmClass depth first, pushing each attribute onto the path. An
	 * attribute typed by a class, directly or as an array of it, is not mapped itself. Instead its
	 * class is descended into, and the attribute's asset is created only when a leaf below it
	 * calls mapToDiAsset. A nested class without attributes therefore produces no asset.
	 */
	protected void processClass(eFileType vrFileType, TreeMap<MIRObject, Element> vrmDiAssets, StackLink vScLink, Element vrElem, MIRClass vrmClass) throws MIRException {
		for (MIRFeature vrmAttr : (SortedSet<MIRFeature>)(SortedSet)vrmClass.getFeatures()) {
			if(vrmAttr.isInstanceOf(MIRElementType.ATTRIBUTE)) {
				MIRClass	vrmClssThis		= null;
				MIRClassType	vrmCTyp		= null;
				MIRType			vrmAttrTyp	= ((MIRAttribute)vrmAttr).getType();
				if( vrmAttrTyp.isInstanceOf(MIRElementType.CLASS_TYPE)) {
					vrmCTyp = (MIRClassType)vrmAttrTyp;
				}
				if(vrmCTyp==null && vrmAttrTyp.isInstanceOf(MIRElementType.DERIVED_TYPE)) {
					MIRType	vrcDT1of = ((MIRDerivedType)vrmAttrTyp).getArrayOfType();
					if(vrcDT1of!=null && vrcDT1of.isInstanceOf(MIRElementType.CLASS_TYPE)) {
						vrmCTyp = (MIRClassType)vrcDT1of;
					}
				}
				if(vrmCTyp!=null) {
					vrmClssThis = vrmCTyp.getAssociatedClass();
				}
				// Recursion keeps the same vrElem, so leaf assets from any depth land in the same
				// asset list.
				if(vrmClssThis!=null) {
					processClass(vrFileType, vrmDiAssets, new StackLink(vrmAttr, vScLink), vrElem, vrmClssThis);
				} else {
					mapToDiAsset(vrFileType, vrmDiAssets, new StackLink(vrmAttr, vScLink), vrElem);
				}
			}
		}
	}

	/**
	 * Builds the path from vrmObj up to the root through getParent, so the root ends up last with
	 * a null prev; null input gives null.
	 */
	private static StackLink makeStackLink(MIRObject vrmObj) {
		StackLink vScLinkRet = null;
		if(vrmObj!=null) {
			// store content objects are represented by their parent
			if(vrmObj.isInstanceOf(MIRElementType.STORE_CONTENT)) vrmObj = vrmObj.getParent();
			// Because a store content object was swapped for its parent above, the stored file
			// itself never appears in the path.
			vScLinkRet = new StackLink(vrmObj, makeStackLink(vrmObj.getParent()));
		}
		return vScLinkRet;
	}

	/**
	 * Format detection does an uppercase substring match of each suffix against the content's
	 * native type and takes the first match in enum order, e.g. a native type containing "json"
	 * selects eftJson. eftUnknown is skipped because its empty suffix would match any string. A
	 * null content leaves eftUnknown.
	 */
	@Override
	protected void processModel(MIRMixCache vrmMixCache, MIRModel vrmMdl, MIRIbmOpenIgcExport.eSrcTool veSrcTool, TreeMap<String, Object> vrbtAssets, HashMap<String, MIRIbmOpenIgcExport.ConnectionMapEntry> vrbhmConnections) throws MIRException {
		eFileType	vrFileType	= eFileType.eftUnknown;
		MIRContent	vrContent	= vrmMdl.getContent();
		if(vrContent!=null) {
			for(eFileType checkFileType : eFileType.values()) {
				if(checkFileType != eFileType.eftUnknown && vrContent.getNativeType().toUpperCase().contains(smvStoreModelIds[checkFileType.ordinal()].toUpperCase()) ) {
					vrFileType = checkFileType;
					break;
				}
			}
		}
		
		// Asset cache scoped to this model, shared by every processClass and mapToDiAsset call
		// below.
		TreeMap<MIRObject, Element> vrmDiAssets = new TreeMap<MIRObject, Element>();
		// 207: file directories
		ObjectCollector			vrocMEs		= new ObjectCollector(new short[] { MIRElementType.FILE_DIRECTORY } ); 
		vrmMdl.depthTraversal(vrocMEs);
		for(Object vrmO : vrocMEs.getObjects()) {
			for(MIRNamespaceElement vrmNE : (SortedSet<MIRNamespaceElement>)(SortedSet)((MIRFileDirectory)vrmO).getImportedNamespaceElements()) {
				if(vrmNE.isInstanceOf(MIRElementType.CLASS)) {
					// Each imported class starts a path of the class on top of the model's
					// ancestry, so assets for the model, its folders and directory structure model
					// are created above the class's attributes.
					processClass(vrFileType, vrmDiAssets, new StackLink(vrmNE, makeStackLink(vrmMdl)), (Element)vrbtAssets.get("ElemAssetAssets".toUpperCase()), (MIRClass)vrmNE);
				}
			}
		}
		Element				vrAss	= (Element)vrbtAssets.get("ElemAssetAssets".toUpperCase());
		// A new importAction element is added beside the asset list on every call.
		Element				vrImp	= (Element)vrAss.getParentNode().appendChild(vrAss.getOwnerDocument().createElement("importAction"));
		String				ostCpl	= "";
		String				ostPrt	= "";
		NodeList			vrNL	= vrAss.getChildNodes();
		String				ostCl	= "";
		for(int nI=0; nI<vrNL.getLength(); nI++) {
			Node			vrAsset	= vrNL.item(nI);
			if(vrAsset instanceof Element) {
				Element		vrEl	= (Element)vrAsset;
				ostCl				= vrEl.getAttribute("class");
				// Directory structure model and folder assets are listed as partial and store
				// model assets as complete. The match is by substring, so "...-StoreModelCsv"
				// counts as a store model, and each ID is prefixed with a space.
				if(ostCl.contains("$MitiFileSystem_v_1_0-DirectoryStructureModel")) {
					ostPrt += " " + vrEl.getAttribute("ID");
				} else if(ostCl.contains("$MitiFileSystem_v_1_0-Folder")) {
					ostPrt += " " + vrEl.getAttribute("ID");
				}
				if(ostCl.contains("$MitiFileSystem_v_1_0-StoreModel")) {
					ostCpl += " " + vrEl.getAttribute("ID");
				}
			}
		}
		vrImp.setAttribute("completeAssetIDs", ostCpl);
		vrImp.setAttribute("partialAssetIDs", ostPrt);
	}
	
	
	/**
	 * Recursively visits one folder-content node: a stored file is logged, loaded and exported,
	 * and a folder's children are visited in order. The running file count is passed in and
	 * returned, since an int argument cannot carry the increment back to the caller; e.g. starting
	 * at 2 with a folder of two files returns 4.
	 */
	protected int processStore(MIRDirectoryStructureModel vrmFileSystem, MIRMixCache vrmMixCache, IgcHttpClientJava vrClient, HashMap<String, MIRIbmOpenIgcExport.ConnectionMapEntry> vrbhmConnections, MIRIbmOpenIgcExport.eSrcTool veSrcTool, String vostConnectionProps, boolean vbStoreProperties, int vnNoOfFiles, int vnFileCount, MIRFolderContent vrmFC) throws java.lang.Exception {
		// 295 store content, 158 folder
		if(vrmFC.isInstanceOf(MIRElementType.STORE_CONTENT)) {
			MBC_IBMOPNIGC.MessageInstance_String_String_String pINSTANCE_3 = MBC_IBMOPNIGC.PROGRESS_PROCESSING;
			// The count is incremented before logging, so the first file reports 1 of the total.
			pINSTANCE_3.log(Integer.toString(++vnFileCount), Integer.toString(vnNoOfFiles), vrmFC.getPath(false) );
			MIRStoreModel	vrmMdl	= (MIRStoreModel)vrmMixCache.loadModel((MIRStoreContent)vrmFC);
			exportModel(vrmFileSystem, vrmMixCache, vrClient, vrbhmConnections, vrmMdl, veSrcTool, vostConnectionProps, vbStoreProperties);
		} else if(vrmFC.isInstanceOf(MIRElementType.FOLDER_CONTENT)) { 
			for(MIRFolderContent vrmFCc : (SortedSet<MIRFolderContent>)(SortedSet)((MIRFolder)vrmFC).getFolderContents()) {
				vnFileCount	= processStore(vrmFileSystem, vrmMixCache, vrClient, vrbhmConnections, veSrcTool, vostConnectionProps, vbStoreProperties, vnNoOfFiles, vnFileCount, vrmFCc);
			}
		}
		return vnFileCount;
	}

	/**
	 * Counts every store content in the whole tree first so progress can report a total, then
	 * walks the top-level folder contents and threads the running count through each call.
	 */
	@Override
	protected void doExport(MIRDirectoryStructureModel vrDSM, MIRMixCache vrmMixCache, IgcHttpClientJava vrClient, HashMap<String, MIRIbmOpenIgcExport.ConnectionMapEntry> vrbhmConnections, MIRIbmOpenIgcExport.eSrcTool veSrcTool, String vostConnectionProps, boolean vbStoreProperties) throws java.lang.Exception {
		
		ObjectCollector	vrocSME		= new ObjectCollector(new short[] { MIRElementType.STORE_CONTENT } ); 
		vrDSM.depthTraversal(vrocSME);
		int				nNoOfFiles	= vrocSME.getObjects().size();
		int				nFileCount	= 0;
		for(MIRFolderContent vrmFC : (SortedSet<MIRFolderContent>)(SortedSet)vrDSM.getFolderContents()) {
			nFileCount	= processStore(vrDSM, vrmMixCache, vrClient, vrbhmConnections, veSrcTool, vostConnectionProps, vbStoreProperties, nNoOfFiles, nFileCount, vrmFC);
		}
	}
}
