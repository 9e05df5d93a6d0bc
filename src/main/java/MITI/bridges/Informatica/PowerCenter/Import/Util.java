package MITI.bridges.Informatica.PowerCenter.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRInformaticaPowerCenter.MBI_IPC;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCallTransformation;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFixedWidthFileDescriptor;
import MITI.sdk.MIRFlatFileDescriptor;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRGenericConnectedTransformation;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamedParameterContext;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRParameterContext;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRTransformationSortItem;
import MITI.sdk.MIR_Object;
import MITI.server.services.common.LogEvent;
import MITI.util.thread.SimpleTask;
import MITI.util.thread.SimpleThreadPool;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * All state here is static and reached through static methods, except
 * getTableElementByTransformation, which is an instance method.
 */
public class Util {
	static HashMap<String,List<Element>> hashRepository = new HashMap<>(); 
	/**
	 * Keys are MIRDataStoreVersion.toString() values for which building a converter failed. Being
	 * static, the set lasts for the whole run, so each failing system type is tried only once.
	 * getType reads and writes it only while holding the bridge lock.
	 */
	static HashSet<String> failedConverter = new HashSet<>();
	
	/**
	 * The match ignores case, so "yes", "Yes" and "TRUE" all give true. Every other value, the
	 * empty string included, gives false. v must not be null.
	 */
	public static boolean getBooleanValue(String v){
		if( v.compareToIgnoreCase("YES") == 0 || v.compareToIgnoreCase("TRUE") == 0 ){	
			return true;
		}
		return false;		
	}
	
	/**
	 * The match is exact and case-sensitive. "PRIMARY KEY" and "PRIMARY/GENERATED KEY" both map to
	 * 1, "FOREIGN KEY" maps to 2 and "PRIMARY/FOREIGN KEY" maps to 3. "NOT A KEY", the empty
	 * string and "PEOPLESOFT KEY" map to 0 without a warning.
	 */
	public static int    getKeyTypeValue(String v){
		if( v.compareTo("PRIMARY KEY")==0 ){	
			return 1;
		}else if( v.compareTo("PRIMARY/GENERATED KEY")==0 ){
			return 1;
		}else if( v.compareTo("FOREIGN KEY")==0 ){
			return 2;
		}else if( v.compareTo("NOT A KEY")==0 ){
			return 0;	
		}else if( v.compareTo("PRIMARY/FOREIGN KEY")==0 ){
			return 3;
		}else if( v.isEmpty() ){
			return 0;
		}else if( v.compareTo("PEOPLESOFT KEY")==0 ){
			return 0;
		}
		// Any other value logs a warning naming the KEYTYPE property and then falls back to 0, the
		// same as "NOT A KEY".
		MBI_IPC.WRN_UNKNOWN_PROPERTY_VALUE.log("KEYTYPE", v);
		return 0;
	}
	/**
	 * Only the exact text "NOTNULL" yields false. "NULL", the empty string and any unknown value
	 * yield true, and the unknown value also logs a warning.
	 */
	public static boolean    getNullableValue(String v){
		if( v.compareTo("NOTNULL") == 0 ){	
			return false;
		}else if( v.compareTo("NULL") == 0  ){
			return true;
		}else if( v.isEmpty() ){
			return true;
		}
		MBI_IPC.WRN_UNKNOWN_PROPERTY_VALUE.log("NULLABLE", v);
		return true;
	}
	/**
	 * When the table has no FLATFILE child, a new fixed-width descriptor is used, so this overload
	 * never returns null.
	 */
	public static MIRFlatFileDescriptor createFlatFileMetadata(Element tableElement)
	{
		return createFlatFileMetadataOrDefault(tableElement, new MIRFixedWidthFileDescriptor());
	}
		
	/**
	 * When a FLATFILE child is present, its DELIMITED flag picks a delimited or a fixed-width
	 * descriptor and the element's attributes fill it in. Without that child, the caller's
	 * defaultMetadata is used, or null is returned when that default is null. Whichever descriptor
	 * results then gets its decimal separator, thousands separator and date format from the
	 * table's TABLEATTRIBUTE children.
	 */
	public static MIRFlatFileDescriptor createFlatFileMetadataOrDefault(Element tableElement, MIRFlatFileDescriptor defaultMetadata)
	{
		MIRFlatFileDescriptor descriptor = null;
		Element element = getElementsFirst(tableElement, "FLATFILE");
		if( element != null ){
			if(getBooleanValue(element.getAttribute("DELIMITED")))
			{
				descriptor = new MIRDelimitedFileDescriptor();
			}
			else
			{
				descriptor = new MIRFixedWidthFileDescriptor();
			}
			descriptor.setCodePage(element.getAttribute("CODEPAGE"));
			descriptor.setNullCharacterString(element.getAttribute("NULL_CHARACTER"));
			// SKIPROWS must hold an integer. Integer.parseInt throws NumberFormatException on an
			// empty or absent attribute, and the exception ends the whole call.
			descriptor.setFirstRowsToSkip(Integer.parseInt(element.getAttribute("SKIPROWS")));
			// The check is on the runtime type and not on the DELIMITED flag, but the two always
			// agree here because the descriptor was just built from that flag.
			if(descriptor.isInstanceOf(MIRElementType.DELIMITED_FILE_DESCRIPTOR))
			{
				MIRDelimitedFileDescriptor delimitedDescriptor = (MIRDelimitedFileDescriptor)descriptor;
				delimitedDescriptor.setDelimiter(element.getAttribute("DELIMITERS"));
				delimitedDescriptor.setPreserveDelimiters(getBooleanValue(element.getAttribute("CONSECDELIMITERSASONE")));
				delimitedDescriptor.setEscapeCharacter(element.getAttribute("ESCAPE_CHARACTER"));
				delimitedDescriptor.setTrimSpaces(getBooleanValue(element.getAttribute("STRIPTRAILINGBLANKS")));
			}
			else
			{
				MIRFixedWidthFileDescriptor fixedWithFileDescriptor = (MIRFixedWidthFileDescriptor)descriptor;
				// PADBYTES goes into the suffix length and must parse as an integer, just like
				// SKIPROWS.
				int padBytes = Integer.parseInt(element.getAttribute("PADBYTES"));
				fixedWithFileDescriptor.setSuffixLength(padBytes);				
			}
		}else if( defaultMetadata == null ){
			return defaultMetadata;
		}
		// This point is reached with descriptor still null only when FLATFILE was absent, and then
		// the non-null default receives the separators below.
		if( descriptor == null ){
			descriptor = defaultMetadata;
		}
		// A value of "none", in any case, becomes the empty string. A missing attribute already
		// reads as "". For example, "None" is stored as "" and "," is stored as ",".
		String decimalSeparator = getTableAttributeValue(tableElement, "Decimal Separator");
		if( decimalSeparator.compareToIgnoreCase("none") == 0 )
			decimalSeparator = "";
		descriptor.setDecimalSeparator(decimalSeparator);
		String thousandsSeparator = getTableAttributeValue(tableElement, "Thousand Separator");
		if( thousandsSeparator.compareToIgnoreCase("none") == 0 )
			thousandsSeparator = "";
		descriptor.setThousandsSeparator(thousandsSeparator);
		descriptor.setDateFormat(getTableAttributeValue(tableElement, "Datetime Format"));
		return descriptor;
	}
	
	/**
	 * The context named key is looked up under a DI model or under a parent parameter context.
	 * When none exists, a new one is created with key as its name and type as its native type,
	 * then attached to that parent. If element is neither kind, the new context is returned
	 * without being attached. A context that is found must actually be a MIRNamedParameterContext,
	 * or the cast throws.
	 */
	public static MIRNamedParameterContext getNamedParameterContext(MIRElement element, String key, String type)
	{
		MIRNamedParameterContext parameterContext = null;
		if(element.isInstanceOf(MIRElementType.DI_MODEL))
		{
			parameterContext = (MIRNamedParameterContext)((MIRDiModel)element).getParameterContext(key);
		}
		else if(element.isInstanceOf(MIRElementType.PARAMETER_CONTEXT))
		{
			parameterContext = (MIRNamedParameterContext)((MIRParameterContext)element).getChildParameterContext(key);
		}
		
		// Creation happens only on a miss, so repeated calls with the same key return the same
		// context.
		if( parameterContext == null )
		{
			parameterContext = new MIRNamedParameterContext();
			parameterContext.setName(key);
			parameterContext.setNativeType(type);
			if(element.isInstanceOf(MIRElementType.DI_MODEL))
			{
				((MIRDiModel)element).addParameterContext(parameterContext);
			}
			else if(element.isInstanceOf(MIRElementType.PARAMETER_CONTEXT))
			{
				((MIRParameterContext)element).addChildParameterContext(parameterContext);
			}
		}
		
		return parameterContext;
	}
	
	/**
	 * Any exception from setName, not only a clash with an existing name, sends the call to
	 * setUniqueName, which is given '_' as its separator character.
	 */
	public static void setUniqueName( MIRObject object, String name){
		try {
			object.setName(name);
		} catch (Exception e) {
			//name is not unique
			object.setUniqueName(name, '_');
		}
	}

	/**
	 * BUSINESSNAME wins whenever it is non-empty, and NAME is used otherwise. DOM returns "" for
	 * an absent attribute, so the result is never null.
	 */
	public static String getName(Element element){
		String name = element.getAttribute("NAME");
		String businessName = element.getAttribute("BUSINESSNAME");
		if( businessName.isEmpty() ){
			return name;
		}
		return businessName;
	}
	
	/**
	 * The value comes from the matching TRANSFORMFIELDATTR child and not from a plain attribute.
	 * An empty or missing value creates no UDP.
	 */
	public static void CreateTxFieldAttributeUdp(Element element, MIRElement obj, String attrName, String udpName){
		String sValue = getTxFieldAttribute(element, attrName);
		if( !sValue.isEmpty() ){
			createTxUdp( obj, udpName,sValue);
		}
	}
	/**
	 * Only direct TRANSFORMFIELDATTR children are scanned. The NAME match is case-sensitive, the
	 * first match wins, and "" is returned when none matches.
	 */
	public static String getTxFieldAttribute(Element element, String attrName){
		for( Element field : getElements(element, "TRANSFORMFIELDATTR")){
			String name = field.getAttribute("NAME");
			if( name.equals(attrName) ){
				return field.getAttribute("VALUE");
			}
		}
		return "";
	}
	/**
	 * Unlike CreateTxFieldAttributeUdp, this reads an ordinary XML attribute of the element
	 * itself. The UDP is created under the "INFA" kind.
	 */
	public static void CreateFieldAttributeUdp(Element element, MIRElement obj, String attrName, String udpName){
		String value = element.getAttribute(attrName);
		if( !value.isEmpty() ){
			createTxUdp( obj, udpName,value);
		}
	}
	
	/**
	 * The TABLEATTRIBUTE name also serves as the UDP name.
	 */
	public static void CreateTableAttributeUdp(Element element, MIRElement obj, String name){
		CreateTableAttributeUdp(element, obj, name, name);
	}
	/**
	 * The attribute is looked up ignoring case through getTableAttributeValue. An empty value is
	 * skipped, so no empty UDP is ever created.
	 */
	public static void CreateTableAttributeUdp(Element element, MIRElement obj, String name, String udpName){
		String value = getTableAttributeValue(element, name);
		if( !value.isEmpty() ){
			createTxUdp( obj, udpName,value);
		}
	}
	/**
	 * This is the same as createTxUdp except that the property type is fetched under the
	 * "INFA.OPTIONAL" kind instead of "INFA".
	 */
	public static MIRPropertyValue createTxUdpOptinal(MIRElement element, String udp, String value) {
		return createTxUdp(element, "INFA.OPTIONAL", udp, value); 
	}
	/**
	 * Removes the element's value for the udp property. If that leaves the property type with no
	 * instantiated values, the type is deleted as well, so types do not linger unused. Returns
	 * false when the element has no such value.
	 */
	public static boolean deleteTxUdp(MIRElement element, String udp)
	{
		MIRPropertyValue propertyValue = element.getPropertyValue(udp);
		if( propertyValue != null )
		{
			MIRPropertyType type = propertyValue.getPropertyType();
			propertyValue.delete();
			// The type is read before the value is deleted, because the value is the only route
			// from here to its type.
			if( type != null && type.getInstanciatedPropertyValueCount() == 0 )
			{
				type.delete();
			}
			return true;
		}
		return false;
	}
	/**
	 * Shorthand for the four-argument form with the "INFA" kind.
	 */
	public static 	MIRPropertyValue createTxUdp(MIRElement element, String udp, String value) {
		return createTxUdp(element, "INFA", udp, value);
	}
	/**
	 * The property type is fetched against the element's root model and element type with an
	 * SQL_VARCHAR data type, and then the value is set on the element.
	 */
	public static 	MIRPropertyValue createTxUdp(MIRElement element, String kind, String udp, String value) {
		// The property types live in the shared model, so fetching or creating one is serialized
		// with every other block that holds the bridge lock.
		synchronized (MIRInformaticaPowerCenterImport.bridgeInstance.lock) {
			MIRPropertyType type = MIRUdpLib.fetchPropertyType(element.getRootModel(), element.getElementType(),
					udp,
					(byte) 2,
					kind,
					"",
					"SQL_VARCHAR",
					true);
			return MIRUdpLib.setPropertyValue(type, value,element);
		}
	}
	/**
	 * Fills in the name, physical name, native type, description and Is Valid UDP of obj from the
	 * XML element's attributes. The native type is the XML tag name. A name that obj already has
	 * is kept, and so is an existing description when the XML one is empty.
	 */
	public static void setNamesAndDescriptions( MIRModel model, Element element, MIRElement obj){
		String name = element.getAttribute("NAME");
		String businessName = element.getAttribute("BUSINESSNAME");
		String type = element.getTagName();
		String description =  element.getAttribute("DESCRIPTION");
		String comments =  element.getAttribute("COMMENTS");
		String isValid = element.getAttribute("ISVALID");
		// COMMENTS is placed before DESCRIPTION, with a blank line between them when both are
		// present. For example, COMMENTS="c" and DESCRIPTION="d" give "c\n\nd", while COMMENTS="c"
		// with no DESCRIPTION gives just "c".
		if( !comments.isEmpty() ){
			if( !description.isEmpty() ){
				comments += "\n\n";
			}
			description = comments + description;
		}
		// A name is set only if obj has none yet. BUSINESSNAME is preferred, and setUniqueName
		// makes it unique when it clashes.
		if( obj.getName().isEmpty() ){
			if( businessName.isEmpty() ){
				setUniqueName( obj, name);
			}else{
				setUniqueName( obj, businessName);
			}
		}
		// For model objects without a physical name, the technical NAME becomes the physical name,
		// but only when a business name took the logical name. Otherwise NAME is already the
		// object's name.
		if( obj.isInstanceOf(MIRElementType.MODEL_OBJECT) && ((MIRModelObject)(Object)obj).getPhysicalName().isEmpty() ){
			if( !businessName.isEmpty() ){
				((MIRModelObject)(Object)obj).setPhysicalName(name);
			}
		}
		obj.setNativeType(type);
		if( !description.isEmpty() ){
			obj.setDescription( description );
		}
		// The ISVALID text is stored as it appears, under an SQL_BOOLEAN property type. Like
		// createTxUdp, the type lookup runs under the bridge lock.
		if(!isValid.isEmpty())
		{
			synchronized (MIRInformaticaPowerCenterImport.bridgeInstance.lock)
			{
				MIRPropertyType propertyType = MIRUdpLib.fetchPropertyType(model, 
						obj.getElementType(),
						"Is Valid", 
						(byte) 2, 
						"INFA", 
						"", 
						"SQL_BOOLEAN", 
						true);				
				MIRUdpLib.setPropertyValue(propertyType, isValid, obj);
			}
		}
	}
	
	/**
	 * Builds a new derived type for a field from a system type, a native data type name, a
	 * precision, a scale and an initial value, then adds it to model. It first tries a converter
	 * for sSysType and falls back to the generic PowerCenter converter when that fails. Returns
	 * null only if the fallback converter also cannot be built. A new type object is created and
	 * added to model on every call.
	 */
	public static MIRDerivedType getType( MIRModel model, String sSysType, String sType, int precision, int scale, String initialValue) {
		synchronized (MIRInformaticaPowerCenterImport.bridgeInstance.lock) {
			// The system type is uppercased and fixed at version 1.0.0, so "Oracle" and "ORACLE"
			// share one converter key and one failure entry.
			MIRDataStoreVersion version = new MIRDataStoreVersion(sSysType.toUpperCase(), 1, 0, 0);
			MIRDataTypeConverter converter = null;
			// System types that failed before skip the constructor, so the error is logged only
			// once per type.
			if( !failedConverter.contains(version.toString()) )
			{
				try {
					converter = new MIRDataTypeConverter(version,
							"INFORMATICA POWERCENTER");
				} catch (MIRException e) {
					LogEvent event = new LogEvent(e.getMessage(),3,"","");
					MIRInformaticaPowerCenterImport.logger.log(event);
				}
			}
			// This point is reached after a first failure or a remembered one. Adding to the set
			// again in the remembered case has no effect.
			if( converter == null ){
				failedConverter.add(version.toString());
				version = new MIRDataStoreVersion("INFORMATICA POWERCENTER".toUpperCase(), 1, 0, 0);
				try {
					converter = new MIRDataTypeConverter(version, "INFORMATICA POWERCENTER");
				} catch (MIRException e) {
					// If even the generic converter cannot be built, the caller receives null and
					// must handle it.
					return null;
				}
			}
			MIRDerivedType type = converter.getImportType(sType,
					precision,
					scale, sType);
			// The unlimited rule applies only to the SQL Server and PowerCenter data store types,
			// and that includes the fallback path, because version is now the PowerCenter one. A
			// VARCHAR of length 0, or any type of length 10485760 or more, gets length -1. For
			// example, a PowerCenter string of length 20000000 becomes -1.
			boolean bSetUnlimited = 
					(version.getDataStoreType().equals("MICROSOFT SQL SERVER") || version.getDataStoreType().equals("INFORMATICA POWERCENTER")) ?
							(type.getDataType().equals("SQL_VARCHAR") && type.getLength() == 0) || type.getLength() >= 10485760 :
							false;
			if(bSetUnlimited)
			{
				type.setLength(-1);
			}

			if( !initialValue.isEmpty() ){
				type.setInitialValue(initialValue);
			}
			// The type has to be in the model before it is linked to the base type that matches
			// the logical name of its data type.
			model.addType(type);
			type.addDerivedFromConcreteType( MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(type.getDataType())));
			return type;
		}
	}
	/**
	 * The defaults are no sort item, ascending order and no default precision.
	 */
	public static MIRTransformationDataAttribute createTransformationDataAtribute(MIRModel model, Element element, String type){
		return createTransformationDataAtribute( model,  element,  type,  -1, true, 0);
	}
	/**
	 * Ascending order and no default precision are used. A sortPosition of 0 or more also creates
	 * a sort item.
	 */
	public static MIRTransformationDataAttribute createTransformationDataAtribute(MIRModel model, Element element, String type, int sortPosition){
		return createTransformationDataAtribute( model,  element,  type,  sortPosition, true, 0);
	}
	/**
	 * For most data types this returns the PRECISION attribute. For "datetime", a PICTURETEXT such
	 * as "A 10" overrides it with 10. When no usable format length is found, a positive
	 * defaultPrecision overrides it instead. For example, a datetime with PRECISION 26, no
	 * PICTURETEXT and a defaultPrecision of 19 gives 19.
	 */
	public static int getFieldPrecision(Element element,int defaultPrecision)
	{
		String fieldType =  element.getAttribute("DATATYPE");
		// PRECISION must be numeric. saveParseInt throws NumberFormatException on an empty string
		// as well.
		int p = saveParseInt(element.getAttribute("PRECISION"));
		if( fieldType.equals("datetime") ){
			//adjust precision
			String sFormat = element.getAttribute("PICTURETEXT");
			int formatLen = 0;
			if( !sFormat.isEmpty() ){
				formatLen = getDateTimeLength(sFormat);
				if( formatLen > 0 ){
					p = formatLen;
				}
			}
			// A format length of 0 covers both an empty PICTURETEXT and one that getDateTimeLength
			// cannot read.
			if( formatLen == 0 && defaultPrecision > 0 ){
				p = defaultPrecision;
			}
		}
		return p;
	}
	/**
	 * Creates the attribute, names it from the XML, and gives it a type built by getType from the
	 * DATATYPE, the adjusted precision, SCALE and DEFAULTVALUE. type is the system type passed on
	 * to getType.
	 */
	public static MIRTransformationDataAttribute createTransformationDataAtribute(MIRModel model, Element element, String type, int sortPosition, boolean ascending, int defaultPrecision){
		MIRTransformationDataAttribute ad = new MIRTransformationDataAttribute();
		setNamesAndDescriptions( model, element, ad );
		int p =  getFieldPrecision(element, defaultPrecision);
		int s = saveParseInt(element.getAttribute("SCALE"));
		ad.addType(getType( model, type, element.getAttribute("DATATYPE"), 
				p, 
				s, 
				element.getAttribute("DEFAULTVALUE")));
		// A negative sortPosition means the attribute is unsorted. Otherwise a sort item is
		// created with that position and direction, and the attribute is attached to it, so the
		// item is reachable only through the attribute.
		if( sortPosition >= 0 ){
			MIRTransformationSortItem tsi = new MIRTransformationSortItem();
			tsi.setPosition(sortPosition);
			tsi.setAscending(ascending);
			tsi.setDescription(ascending?"Ascending":"Descending");
			tsi.addTransformationDataAttribute(ad);
		}
		return ad;
	}
	/**
	 * Adds attribute to obj. A duplicate port, detected by "already contains" in the exception
	 * message, is logged at debug level and the attribute is deleted so that it does not linger
	 * detached. Any other IllegalArgumentException is caught with no log and leaves the attribute
	 * in place.
	 */
	public static void addDataAttribute(MIRFeature attribute, MIRClassifier obj)
	{
		try
		{
			obj.addFeature(attribute);
		}
		catch( IllegalArgumentException e)
		{
			if( e.getMessage().contains("already contains") )
			{
				MBI_IPC.DEBUG_ERROR.log(String.format("Duplicate port \"%s\". Ignored", attribute.getName()), obj.getPath());
				attribute.delete();
			}
		}
	}

	/**
	 * Unlike the transformation path, PRECISION and SCALE go through Integer.parseInt. Both must
	 * be plain ints, and there is no datetime format adjustment.
	 */
	public static MIRDerivedType createFieldType(MIRModel model, Element element, String sType){
		return (MIRDerivedType)getType(model, sType, element.getAttribute("DATATYPE"), 
				Integer.parseInt(element.getAttribute("PRECISION")), 
				Integer.parseInt(element.getAttribute("SCALE")),
				element.getAttribute("DEFAULTVALUE"));
	}
	/**
	 * dbType is the system type handed to getType, which picks the data type converter used for
	 * the field's type.
	 */
	public static MIRConnectionDataAttribute createConnectionDataAtribute(MIRModel model, Element element, String dbType){
		MIRConnectionDataAttribute a = new MIRConnectionDataAttribute();
		setNamesAndDescriptions( model, element, a );
		a.addType(createFieldType(model, element, dbType));
		return a;
	}

	
	
	/**
	 * Every reference is traversed, and nothing is done before or after each object is visited.
	 */
	static class ResetGeneralPointer implements MIR_Object.MIRTraversalOperation
	{
		@Override
		public boolean traverse(MIRObject ref) throws MIRException {
			return true;
		}
		@Override
		public void pre_process(MIRObject refObjet, boolean bypassed) {
		}
		@Override
		public void post_process(MIRObject refObjet) {
		}
	}
	
   /**
    * The native type is checked first: MAPPING, MAPPLET, WORKFLOW, WORKLET and SESSION each map to
    * their own profile, and a mapping whose content is DI runtime content maps to the expanded
    * mapping profile. Any other DI model maps to the generated workflow profile when its content
    * is runtime content, and to the reusable transformation profile otherwise. Every model that is
    * not a DI model maps to the data store profile.
    */
   static int getModelProfileId(MIRModel model)
    {
    	String nativeType = model.getNativeType();
    	if(nativeType.equals("MAPPING"))
    	{
    		if(model.getContent().isInstanceOf(MIRElementType.DI_RUNTIME_CONTENT))
    		{
    			return ProfileIds.INFORMATICA_POWERCENTER__EXPANDED_MAPPING;
    		}
			return ProfileIds.INFORMATICA_POWERCENTER__MAPPING;
		}
    	if(nativeType.equals("MAPPLET"))
    	{
    		return ProfileIds.INFORMATICA_POWERCENTER__MAPPLET;
		}
    	if(nativeType.equals("WORKFLOW"))
    	{
    		return ProfileIds.INFORMATICA_POWERCENTER__WORKFLOW;
		}
    	if(nativeType.equals("WORKLET"))
    	{
    		return ProfileIds.INFORMATICA_POWERCENTER__REUSABLE_WORKLET;
		}
    	if(nativeType.equals("SESSION"))
    	{
    		return ProfileIds.INFORMATICA_POWERCENTER__REUSABLE_SESSION;
		}
    	// This comes after the native type checks, so a DI model with native type "MAPPING" never
    	// reaches it.
    	if(model.isInstanceOf(MIRElementType.DI_MODEL))
    	{
    		if(model.getContent().isInstanceOf(MIRElementType.DI_RUNTIME_CONTENT))
    		{
    			return ProfileIds.INFORMATICA_POWERCENTER__GENERATED_WORKFLOW;    			
    		}
    		return ProfileIds.INFORMATICA_POWERCENTER__REUSABLE_TRANSFORMATION;    		
    	}
    	return ProfileIds.INFORMATICA_POWERCENTER__DATA_STORE;
    }

	
	/**
	 * The model must already have a parent, as the assertion checks. Its content is saved, and the
	 * model is then detached: deleted in multi-threaded mode, or removed from its content inline.
	 * A content that is a DI model, the internal repository store, or a direct child of the
	 * directory structure model gets a partial save, and every other content gets a full save.
	 */
	static void saveAndDeleteModel( MIRModel model )  throws  MIRException {
		assert model.getParent() != null;
		
		final MIRContent content = model.getContent();
		
		// Origin, format, encoding, profile and type factorizing are applied only to models
		// without an origin, so calling this again on such a model does not repeat them.
		if(model.getMetadataOrigin() == null)
		{
			MIRMetadataOrigin origin = MIRInformaticaPowerCenterImport.bridgeInstance.generateMetadataOrigin();
			model.addMetadataOrigin(origin);
			origin.setFormatName(MBI_IPC.BRIDGE_FORMAT_NAME.getText());
			origin.setEncoding(BLIB.BP_ENCODING_ENUM_UTF_8.getId());
			origin.setProfileId(getModelProfileId(model));
			MIRTypeLib.factorizeTypes(model);
		}
		 // Clears the native id of every element in the model before it is saved.
		 class ResetNativeIds implements MIR_Object.MIRTraversalOperation
		{
			@Override
			public boolean traverse(MIRObject ref) throws MIRException {
				return true;
			}
			@Override
			public void pre_process(MIRObject refObjet, boolean bypassed) {
				if( refObjet.isInstanceOf(MIRElementType.ELEMENT) ){
					((MIRElement) refObjet).setNativeId( "" );
				}
			} 
			
			@Override
			public void post_process(MIRObject refObjet) {
			}
		}
		// Both traversals run on the calling thread, before the save is handed to a worker.
		model.depthTraversal(new ResetNativeIds());
		model.depthTraversal(new ResetGeneralPointer());
		// With the "-mt" option, the save runs later as a task on serviceSaver. A MIRException
		// there is only logged and the task still returns true, while the inline branch lets the
		// exception reach the caller.
		if( MIRInformaticaPowerCenterImport.bridgeInstance.getMiscellaneousBoolean("-mt",false) ){
			MIRInformaticaPowerCenterImport.bridgeInstance.serviceSaver.submit(new SimpleTask() {
				@Override
				protected Boolean internalCall() {
					try{
						// The case-sensitivity setting is applied again inside the worker before
						// the save.
						MIRObjectCollections.__setSdkCaseSensitive(MIRInformaticaPowerCenterImport.caseSensitive);
						synchronized (MIRInformaticaPowerCenterImport.bridgeInstance.lockSaver){
							// Only one save at a time runs under lockSaver, whether it comes from
							// a worker or from the inline branch.
							if( model.isInstanceOf(MIRElementType.DI_MODEL) == false &&
									!content.getName().equals("Internal PowerCenter Repository Store") &&
									!content.getParent().isInstanceOf(MIRElementType.DIRECTORY_STRUCTURE_MODEL)){
								MIRInformaticaPowerCenterImport.xmiManager.saveModel(content);
							}else{
								MIRInformaticaPowerCenterImport.xmiManager.savePartialModel(content);
							}
						}
						// Deleting changes the shared model, so it takes the main lock and not
						// lockSaver.
						synchronized (MIRInformaticaPowerCenterImport.bridgeInstance.lock) {
							model.delete();
						}
					} catch (MIRException e) {
						MBI_IPC.DEBUG_ERROR.log( "Save error "+ content.getPath(), e.getMessage());
					}
					return true;
				}
			});

		}else{
			synchronized (MIRInformaticaPowerCenterImport.bridgeInstance.lockSaver){
				if( model.isInstanceOf(MIRElementType.DI_MODEL) == false &&
					!content.getName().equals("Internal PowerCenter Repository Store") &&
					!content.getParent().isInstanceOf(MIRElementType.DIRECTORY_STRUCTURE_MODEL))
				{
					MIRInformaticaPowerCenterImport.xmiManager.saveModel( content );
				}
				else
				{
					MIRInformaticaPowerCenterImport.xmiManager.savePartialModel(content);
				}
				// Inline mode detaches the model from its content instead of deleting it.
				model.removeContent();
			}
		}		
	}
	
	/**
	 * Scans only direct children with tag elementType. NAME and DBDNAME must both match exactly.
	 * An absent DBDNAME reads as "", so a dbType of "" finds elements that carry no DBDNAME.
	 */
	static Element findElementByNameAndDbType(Element parent, String elementType, String name, String dbType) throws  MIRException  {
		for( Element el : getElements(parent, elementType) ){
			String elName = el.getAttribute("NAME");
			String elDbType = el.getAttribute("DBDNAME");
			if( elName.equals(name) && dbType.equals(elDbType) ){
				return el;
			}
		}
		return null;
	}
	/**
	 * Works like findElementByNameAndDbType, but the second key is the TYPE attribute.
	 */
	static Element findElementByNameAndType(Element parent, String elementType, String name, String type) throws  MIRException  {
		for( Element el : getElements(parent, elementType) ){
			String elName = el.getAttribute("NAME");
			String elType = el.getAttribute("TYPE");
			if( elName.equals(name) && elType.equals(type) ){
				return el;
			}
		}
		return null;
	}
	/**
	 * The NAME match ignores case and the first match wins. Returns "" both when no attribute
	 * matches and when its VALUE is empty.
	 */
	public static String getTableAttributeValue(Element element, String name ){
		for( Element a :getElements(element, "TABLEATTRIBUTE") ){
			String n = a.getAttribute("NAME");
			if( n.equalsIgnoreCase(name)  ){
				return a.getAttribute("VALUE");
			}
		}
		return "";
	}
	/**
	 * The second element is consulted only when the first gives "" and is a different object.
	 * Passing the same table twice therefore costs a single scan.
	 */
	public static String getTableAttributeValue(Element table, Element additionalTable, String name ){
		String value = getTableAttributeValue( table, name  );
		if( value.isEmpty() && table != additionalTable ){
			value = getTableAttributeValue( additionalTable, name );
		}
		return value;
	}
	/**
	 * Finds a direct INSTANCE child by its exact TRANSFORMATION_TYPE and NAME.
	 */
	static Element findInstanceElement(Element parent, String type, String name) {
		for( Element el : getElements(parent, "INSTANCE") ){
			String elType = el.getAttribute("TRANSFORMATION_TYPE");
			String elName = el.getAttribute("NAME");
			if( elType.equals(type) && elName.equals(name) ){
				return el;
			}
		}
		return null;
		
	}
	/**
	 * Matches a direct SHORTCUT child on NAME, DBDNAME and OBJECTTYPE. elementType is compared
	 * with OBJECTTYPE, not with the tag.
	 */
	static Element findShortcutElementByNameAndType(Element parent, String elementType, String name, String dbType) {
		for( Element el : getElements(parent, "SHORTCUT") ){
			String elName = el.getAttribute("NAME");
			String elDbType = el.getAttribute("DBDNAME");
			String elType = el.getAttribute("OBJECTTYPE");
			if( elName.equals(name) && dbType.equals(elDbType) && elementType.equals(elType) ){
				return el;
			}
		}
		return null;
	}
	
	
	/**
	 * Serializes the node and its subtree to text with no XML declaration. Any transformer failure
	 * is wrapped in a MIRException. resolveShortcut uses the text as a key for logging each
	 * shortcut only once.
	 */
	static String getNodeString(Node node) throws  MIRException {
		StringWriter writer = new StringWriter();
		Transformer transformer;
		try {
			transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty("omit-xml-declaration", "yes");
			transformer.transform(new DOMSource(node), new StreamResult(writer));
		} catch (Exception e) {
			throw new MIRException( e );
		}
		return  writer.toString();
	}


	/**
	 * Created on first use and kept for the whole run. It holds the serialized shortcuts whose
	 * repository was missing, so each one is logged once.
	 */
	static HashSet<String> missedShortCuts = null; 
	/**
	 * Follows a SHORTCUT element to the element it refers to. The repository map is keyed by
	 * repository name and then by folder name. Inside the folder, the target is matched by
	 * OBJECTTYPE tag, REFOBJECTNAME and REFERENCEDDBD. An unknown folder or object throws a
	 * MIRException, and an unknown repository falls back as described below.
	 */
	static Element resolveShortcut( Element shortcut ) throws  MIRException  {
		String repoName = shortcut.getAttribute("REPOSITORYNAME");
		String folderName = shortcut.getAttribute("FOLDERNAME");
		String referencedDbd = shortcut.getAttribute("REFERENCEDDBD");
		String refObjectName = shortcut.getAttribute("REFOBJECTNAME");
		String objectType = shortcut.getAttribute("OBJECTTYPE");
		// When assertions are enabled, a missing repository fails here. Otherwise the fallback
		// below runs.
		HashMap<String,Element> folders = MIRInformaticaPowerCenterImport.hashRepository.get( repoName );
		assert folders != null;
		if( folders == null ){
			String sShortCut = getNodeString(shortcut);
			if( missedShortCuts == null ){
				missedShortCuts = new HashSet<>();
			}
			// Logging is once per distinct shortcut text. The message depends on whether any
			// repository was loaded at all.
			if( missedShortCuts.contains(sShortCut) == false ){
				missedShortCuts.add(sShortCut);
				if( MIRInformaticaPowerCenterImport.hashRepository.size() > 0  ){
					MBI_IPC.DEBUG_ERROR.log("Repository referenced in the SHORTCUT was not found in the xml. Looking in current repository...", sShortCut);
				}else{
					MBI_IPC.DEBUG_ERROR.log("Repository referenced in the SHORTCUT was not found in the xml:", sShortCut);
				}
			}
			// The fallback takes the folders of the first entry in the repository map. The
			// shortcut's folder and object must then exist there.
			if( MIRInformaticaPowerCenterImport.hashRepository.size() > 0  ){
				folders = MIRInformaticaPowerCenterImport.hashRepository.firstEntry().getValue();
			}
			if( folders == null ){
				throw new  MIRException( MBI_IPC.ERR_CANNOT_FIND_SHORTCUT_OBJECT.getMessage(repoName, folderName, refObjectName));
			}
		}
		// The folder lookup is an exact, case-sensitive match on FOLDERNAME.
		Element folder = folders.get(folderName);
		if( folder == null ){
			throw new  MIRException( MBI_IPC.ERR_CANNOT_FIND_SHORTCUT_FOLDER.getMessage(folderName));
		}
		Element referencedElement = findElementByNameAndDbType(folder, objectType, refObjectName, referencedDbd);
		if( referencedElement == null ){
			throw new  MIRException( MBI_IPC.ERR_CANNOT_FIND_SHORTCUT_OBJECT.getMessage(repoName, folderName, refObjectName));
		}
		return referencedElement;
		
	}

	/**
	 * For example, schema "SALES" gives "Design:SALES", and with extension "v2" it gives
	 * "Design:SALES-v2".
	 */
	static String getDesignConnectionName(String schemaName, String extension){
		if( extension.isEmpty() ){
			return "Design:"+schemaName;
		}
		return "Design:"+schemaName+'-'+extension;
	}
	
	/**
	 * Finds the definition element behind a mapping INSTANCE, using its TYPE as the tag,
	 * TRANSFORMATION_NAME and DBDNAME. Reusable definitions are looked for two levels up from the
	 * instance, and non-reusable ones among the instance's siblings. Only reusable instances fall
	 * back to a SHORTCUT, which is then resolved. Returns null when nothing is found.
	 */
	static Element findElementByInstance(Element instance) throws  MIRException  {
		String reusable = instance.getAttribute("REUSABLE");
		boolean isReusable = getBooleanValue(reusable);
		String elName = instance.getAttribute("TRANSFORMATION_NAME");
		String elDbType = instance.getAttribute("DBDNAME");
		String elType = instance.getAttribute("TYPE");
		// Sources and targets count as reusable whatever their REUSABLE flag says.
		if( elType.equals("SOURCE") || elType.equals("TARGET") ){
			isReusable = true;
		}
		// For example, a non-reusable Expression is searched among the instance's siblings, while
		// a SOURCE is searched two levels up.
		Element parentSearch = isReusable?(Element)instance.getParentNode().getParentNode():(Element)instance.getParentNode();
		Element el = findElementByNameAndDbType(parentSearch, elType, elName, elDbType );
		// When REUSABLE is absent, a miss in the first scope is retried two levels up.
		// parentSearch is updated here, and the shortcut step below uses the updated scope.
		if( reusable.isEmpty() && el == null ){
			parentSearch = (Element)instance.getParentNode().getParentNode();
			el = findElementByNameAndDbType(parentSearch, elType, elName, elDbType );
		}
		// A non-reusable instance never takes the shortcut step, even after the retry above.
		if( isReusable && el == null ){
			el = findShortcutElementByNameAndType( parentSearch, elType, elName, elDbType);
			if( el != null ){
				el = resolveShortcut(el);
			}
		}
		return el;
	}
	
	/**
	 * Uses the instance's TRANSFORMATION_NAME as the mapplet name.
	 */
	static Element findMappletForSessionInstance(Element instance) throws  MIRException  {
		return findObjectForSessionInstance( instance,  instance.getAttribute("TRANSFORMATION_NAME"), "MAPPLET") ;
	}
	
	/**
	 * Uses the instance's MAPPINGNAME as the mapping name.
	 */
	static Element findMappingForSessionInstance(Element instance) throws  MIRException  {
		return findObjectForSessionInstance( instance,  instance.getAttribute("MAPPINGNAME"), "MAPPING") ;
	}


	/**
	 * Climbs from the instance to the nearest ancestor tagged FOLDER and searches that folder's
	 * direct children of the given type, matched by name with an empty DBDNAME. When no direct
	 * match exists, a matching shortcut is resolved instead. Returns null when neither exists.
	 */
	static Element findObjectForSessionInstance(Element instance, String name, String type) throws  MIRException  {
		//get the folder contained this session
		Element folder = (Element)instance.getParentNode();
		// The loop assumes a FOLDER ancestor exists. When assertions are disabled, a missing one
		// leads to a failure when a null or non-element parent is reached.
		while( folder.getTagName() != "FOLDER" ){
			folder = (Element)folder.getParentNode();
			assert folder != null;
		};
		assert folder != null;
		Element el = findElementByNameAndDbType(folder, type, name, "" );
		if( el == null ){
			el = findShortcutElementByNameAndType( folder, type, name, "");
			if( el != null ){
				el = resolveShortcut(el);
			}
		}
		return el;
	}

	/**
	 * Finds the task definition behind a task INSTANCE. Reusable tasks are searched in the
	 * enclosing FOLDER and non-reusable ones under the instance's own parent. There is no shortcut
	 * fallback, so a miss returns null.
	 */
	static Element findElementByTaskInstance(Element instance) throws  MIRException  {
		String reusable = instance.getAttribute("REUSABLE");
		boolean isReusable = getBooleanValue(reusable);
		String taskName = instance.getAttribute("TASKNAME");
		String taskType = instance.getAttribute("TASKTYPE");
		// Task types are matched against tags exactly, so "Session" and "worklet" are rewritten in
		// upper case. Any other task type is used as written.
		if( taskType.compareToIgnoreCase("SESSION") == 0 ){
			taskType = "SESSION";
		}else if( taskType.compareToIgnoreCase("WORKLET") == 0 ){
			taskType = "WORKLET";
		}
		Element parentSearch = (Element)instance.getParentNode();
		if( isReusable ){
			while( parentSearch.getTagName() != "FOLDER" ){
				parentSearch = (Element)parentSearch.getParentNode();
				assert parentSearch != null;
			};
		}
		assert parentSearch != null;
		Element el = findElementByNameAndDbType(parentSearch, taskType, taskName, "" );
		return el;
	}
	
	/**
	 * Compares name with each feature's physical name, ignoring case, and returns the first match.
	 * An empty structure gives null.
	 */
	static MIRFeature findFeature(MIRClassifier structure, String name) {
		for (MIRFeature feature : structure.getFeatures()) {
			if (name.compareToIgnoreCase(MIRBridgeLib.getPhysicalName(feature)) == 0) return feature;
		}
		return null;
	}
	/**
	 * Call transformations keep their input ports in connection data sets and all other
	 * transformations in transformation data sets. The first set that holds a match wins.
	 */
	static MIRFeature findTransformationInputPort(MIRTransformation tx, String name) {
		if( tx.isInstanceOf(MIRElementType.CALL_TRANSFORMATION) ){
			for( MIRConnectionDataSet set:((MIRCallTransformation) tx ).getInputConnectionDataSets() ){
				MIRFeature port = findFeature( set, name);
				if( port != null ) return port;
			}
		}else{
			for( MIRTransformationDataSet set:tx.getInputTransformationDataSets() ){
				MIRFeature port = findFeature( set, name);
				if( port != null ) return port;
			}
		}
		return null;
	}
	/**
	 * The output-side counterpart of findTransformationInputPort, with one more fallback for SQL
	 * transformations.
	 */
	static MIRFeature findTransformationOutputPort(MIRTransformation tx, String name){
		if( tx.isInstanceOf(MIRElementType.CALL_TRANSFORMATION) ){
			for( MIRConnectionDataSet set:((MIRCallTransformation) tx ).getOutputConnectionDataSets() ){
				MIRFeature port = findFeature( set, name);
				if( port != null ) return port;
			}
		}else{
			for( MIRTransformationDataSet set:tx.getOutputTransformationDataSets() ){
				MIRFeature port = findFeature( set, name);
				if( port != null ) return port;
			}
			// For a non-call transformation with native type "SQL Transform", its connection data
			// sets are searched too. Such a transformation must be a
			// MIRGenericConnectedTransformation, or the cast fails.
			if( tx.getNativeType().equals( "SQL Transform" ) ){
				for( MIRConnectionDataSet set:((MIRGenericConnectedTransformation)tx).getConnectionDataSets() ){
					MIRFeature port = findFeature( set, name);
					if( port != null ) return port;
				}
			}
		}
		return null;
	}

	/**
	 * Each transformation's type and name are read from the source XML element mapped to it
	 * through putMappetObject. Transformations with no mapped element are skipped. Both the
	 * TRANSFORMATION_TYPE and NAME matches are exact.
	 */
	static MIRTransformation findTransformation(MIRDiModel design, String transformationType, String transformationName ){
		for (MIRTransformation tx : design.getTransformations()) {						
			Element txElement = (Element)getMappetObject(tx);
			 if( txElement != null ){
				String name = txElement.getAttribute("NAME");
				String type = txElement.getAttribute("TRANSFORMATION_TYPE");
				if (transformationName.equals(name)&& transformationType.equals(type))
					return tx;
			 }
		 }
		return null;
	}
	
	/**
	 * Scans direct instanceType children and matches SINSTANCENAME and TRANSFORMATIONTYPE exactly.
	 */
	static Element findSessionExtensionInstance(Element parent, String instanceType, String name, String transformationType )
	{
		for( Element el : getElements(parent, instanceType) ){
			String sName = el.getAttribute("SINSTANCENAME");
			String type = el.getAttribute("TRANSFORMATIONTYPE");
			if( sName.equals(name) && type.equals(transformationType) ){
				return el;
			}
		}
		return null;
	}
	static Element findSessionExtension(Element session, String name, String transformationType)
	{
		return findSessionExtensionInstance(session, "SESSIONEXTENSION", name,  transformationType );
	}
	/**
	 * Unlike findSessionExtensionInstance, the name and type comparisons ignore case, and an empty
	 * transformationType matches any type.
	 */
	static Element findSessionTransformationItem(Element session, String instanceType, String name, String transformationType)
	{
		for( Element el : getElements(session, instanceType) )
		{
			String sName = el.getAttribute("SINSTANCENAME");
			String type = el.getAttribute("TRANSFORMATIONTYPE");
			if( sName.compareToIgnoreCase(name) == 0 &&  (transformationType.isEmpty() || type.compareToIgnoreCase(transformationType) == 0) )
			{
				return el;
			}
		}
		return null;
	}
	static Element findSessionTransformationInstance(Element session, String name, String transformationType )
	{
		return findSessionTransformationItem(session, "SESSTRANSFORMATIONINST", name,  transformationType );
	}
	/**
	 * Returns the first CONNECTIONREFERENCE found under a SESSIONEXTENSION with an exact TYPE and
	 * TRANSFORMATIONTYPE match. An extension without that child is skipped, and the scan continues
	 * with the next one.
	 */
	static Element findFirstConnection(Element session, String transformationType, String connectionType)
	{
		for( Element el : getElements(session, "SESSIONEXTENSION"))
		{
			String type = el.getAttribute("TYPE");
			String objectType = el.getAttribute("TRANSFORMATIONTYPE");
			if( type.equals(connectionType) && objectType.equals(transformationType) )
			{
				el = getElementsFirst(el, "CONNECTIONREFERENCE");
				if( el != null )
				{
					return el;
				}
			}
		}
		return null;
	}
	
	public static String getExtensionAttributeValue(Element sessionExtensionInstance, Element sessionExtension, String name)
	{
		return getExtensionAttributeValueOrDefault(sessionExtensionInstance, sessionExtension, name, "");
	}

	/**
	 * The instance's own ATTRIBUTE wins. Otherwise, when sessionExtension is given, the
	 * SESSIONEXTENSION under it with the same SINSTANCENAME and TRANSFORMATIONTYPE is consulted.
	 * defaultValue is returned when neither has the attribute.
	 */
	public static String getExtensionAttributeValueOrDefault(	Element sessionExtensionInstance,	Element sessionExtension, String name, String defaultValue)
	{
		// Passing null as the default lets a missing attribute be told apart from one whose VALUE
		// is empty. An empty value is returned without any fallback.
		String value = getAttributeOrDefault(sessionExtensionInstance, name, null);
		if( value == null && sessionExtension != null ){
			Element inst = findSessionExtension( sessionExtension, sessionExtensionInstance.getAttribute("SINSTANCENAME"), sessionExtensionInstance.getAttribute( "TRANSFORMATIONTYPE"));
			if( inst != null ) {
				// The recursion passes null for sessionExtension, so it goes at most one level
				// deep.
				value = getExtensionAttributeValueOrDefault(inst, null, name, defaultValue);
			}
		}
		return value == null?defaultValue:value;
	}

	/**
	 * Scans direct ATTRIBUTE children, matches NAME ignoring case, and returns the first VALUE.
	 * defaultValue may be null, which callers use as a "not found" signal.
	 */
	public static String getAttributeOrDefault(Element tx, String name, String defaultValue)
	{
		for( Element a :getElements(tx, "ATTRIBUTE") ){
			String n = a.getAttribute("NAME");
			if( n.compareToIgnoreCase(name)  ==  0 ){
				return a.getAttribute("VALUE");
			}
		}
		return defaultValue;
	}
	
	/**
	 * Returns "" both for a missing attribute and for an empty one.
	 */
	public static String getAttribute(Element tx,String name)
	{
		return getAttributeOrDefault( tx, name, "");
	}

	/**
	 * Goes from the transformation back to its XML instance element through the mappet map, then
	 * to the definition element through findElementByInstance. The transformation must have been
	 * registered with putMappetObject first.
	 */
	Element getTableElementByTransformation(MIRTransformation transformation)throws  MIRException  {
		// get ancher
		Element txElement = (Element)getMappetObject(transformation);

		assert txElement != null;
		// get Table definition
		Element table = Util.findElementByInstance(txElement);
		return  table;
	}	
		
	/**
	 * Runs under the bridge lock, so two threads asking for the same name get the same folder. An
	 * existing entry with that name is reused only when it is a folder. Otherwise a new folder is
	 * created and added.
	 */
	static  MIRFolder getDirectoryFolder(MIRFolder parent, String name){
		synchronized( MIRInformaticaPowerCenterImport.bridgeInstance.lock  ){
			MIRFolderContent fc  =  parent.getFolderContent(name);
			if( fc != null && fc.isInstanceOf(MIRElementType.FOLDER) ){
				return (MIRFolder)fc;
			}
			MIRFolder folder = new MIRFolder();
			folder.setName(name);
			parent.addFolderContent(folder);
			return folder;
		}
	}
	/**
	 * Unlike getDirectoryFolder, this takes no lock. An existing entry is reused only when it is a
	 * store content.
	 */
	static  MIRStoreContent getDirectoryDesignModel( MIRFolder parent, String name){
		MIRFolderContent fc  =  parent.getFolderContent(name);
		if( fc != null && fc.isInstanceOf(MIRElementType.STORE_CONTENT) ){
			return (MIRStoreContent)fc;
		}
		MIRStoreContent sm = new MIRStoreContent();
		sm.setName(name);
		// The native type comes from the parent folder's name, so contents under "Sources" and
		// "Targets" become SOURCE and TARGET. Any other parent leaves the native type unset.
		if( parent.getName().equals("Sources") ){
			sm.setNativeType("SOURCE");
		}else if( parent.getName().equals("Targets") ){
			sm.setNativeType("TARGET");
		}
		sm.setLastModificationTime(MIRInformaticaPowerCenterImport.lastModificationTime);
		parent.addFolderContent(sm);
		return sm;
	}
	/**
	 * Builds the path by recursion up to the root. The directory structure model itself
	 * contributes "/", and an element with no parent gives "/" followed by its name.
	 */
	static String getPath(MIRElement element)
	{
		if (element.getElementType()==MIRElementType.DIRECTORY_STRUCTURE_MODEL)
		{
			return "/";
		}

		MIRElement parent = (MIRElement)element.getParent();
		String path = "";

		if (parent != null)
		{
			path = getPath(parent);
		}
		return path + "/" + element.getName();
	}
	
	/**
	 * Builds a path relative to the topmost element of the given type in an unbroken chain of that
	 * type. For example, with content C in folder F1, F1 in folder F0, and F0 under a non-folder
	 * root, getPathFrom(C, FOLDER) gives "F0/F1/C". A parentless element returns its bare name,
	 * while the directory structure model gives "/".
	 */
	static String getPathFrom(MIRElement element, short elementType)
	{
		if (element.getElementType()==MIRElementType.DIRECTORY_STRUCTURE_MODEL)
		{
			return "/";
		}

		MIRElement parent = (MIRElement)element.getParent();

		if (parent == null || (element.getElementType() == elementType && parent.getElementType() != elementType))
		{
			return element.getName();
		}
		String p =  getPathFrom(parent, elementType)  ;

		return p +"/" + element.getName();
	}
	/**
	 * nativeId goes into the native id, folderName into the author, and comment into the
	 * description. getDesignContentByShortcut reads these fields back.
	 */
	static void defineShortcutParameters(MIRContent shortcut, String nativeId, String objectName, String folderName, String comment){
		shortcut.setNativeType("SHORTCUT");
		shortcut.setName(objectName);
		shortcut.setDescription(comment);
		shortcut.setAuthor(folderName);
		shortcut.setNativeId(nativeId);
	}
	/**
	 * Reads the object name from the description, the folder name from the author and the object
	 * type from the native id. It then finds that folder at the root, its predefined subfolder for
	 * the type, and the named content inside. Both a missing folder and a missing object are
	 * logged and give null.
	 */
	static MIRContent getDesignContentByShortcut(MIRContent shortcut) throws  MIRException {
		String objectName = shortcut.getDescription();
		String folderName = shortcut.getAuthor();
		String objectType = shortcut.getNativeId();
		// The shortcut must live directly or indirectly in a directory structure model, because
		// its root model is cast to one.
		MIRDirectoryStructureModel db = (MIRDirectoryStructureModel)(Object)shortcut.getRootModel();
		MIRFolder folder = (MIRFolder)db.getFolderContent(folderName);
		MIRContent content = null;
		if( folder == null ){
			MBI_IPC.ERR_CANNOT_FIND_SHORTCUT_FOLDER.log(folderName);
		}else{
			folder = getPredefinedFolder(folder, objectType);
			content = (MIRContent)folder.getFolderContent(objectName);
			if( content == null ){
				MBI_IPC.ERR_CANNOT_FIND_SHORTCUT_OBJECT.log(folderName, folder.getName(), objectName);
			}
		}
		return content;
	}
	
	/**
	 * Maps an object type to its standard subfolder, such as "SOURCE" to "Sources" and "MAPPING"
	 * to "Mappings". The subfolder is created if it does not exist yet.
	 */
	static MIRFolder getPredefinedFolder(MIRFolder directory, String type )
	{

		if( type.equals("SOURCE") ){
			return getDirectoryFolder(directory,"Sources");
		}
		if( type.equals("TARGET") ){
			return getDirectoryFolder(directory,"Targets");
		}
		if( type.equals("TRANSFORMATION") ){
			return getDirectoryFolder(directory,"Transformations");
		}
		if( type.equals("MAPPLET") ){
			return getDirectoryFolder(directory,"Mapplets");
		}
		if( type.equals("MAPPING") ){
			return getDirectoryFolder(directory,"Mappings");
		}
		if( type.equals("SESSION") ){
			return getDirectoryFolder(directory,"Sessions");
		}
		if( type.equals("WORKLET") ){
			return getDirectoryFolder(directory,"Worklets");
		}
		if( type.equals("WORKFLOW") ){
			return getDirectoryFolder(directory,"Workflows");
		}
		// An unrecognized type trips the assertion when assertions are enabled. Otherwise the
		// directory itself is returned.
		assert false;
		return directory;
	}

	
	/**
	 * Finds or creates the store connection by name, ignoring case, and then finds or creates the
	 * named package inside it. Repeated calls return the same package.
	 */
	static MIRConnectionPackage getConnectionPackage(MIRDiModel design, String sConnectionName, String sConnectionPkgName)
	{
		MIRStoreConnection  sc = getStoreConnectionIgnoreCase(design, sConnectionName);
		if( sc == null ){
			sc = new MIRStoreConnection();
			sc.setName(sConnectionName);
			design.addStoreConnection(sc);
			// Only a newly created internal repository store connection gets the "Variables"
			// native type and becomes a source of the design. An existing one is left as it is.
			if(sConnectionName.equals("Internal PowerCenter Repository Store"))
			{
				sc.setNativeType("Variables");
				sc.addSourceOfMappingModel(design);
			}
		}
		MIRConnectionPackage cpkg = sc.getConnectionPackage(sConnectionPkgName);
		if( cpkg == null ){
			cpkg = new MIRConnectionPackage();
			cpkg.setName(sConnectionPkgName);
			sc.addConnectionPackage(cpkg);

		}
		return cpkg;
	}
	/**
	 * The prefix check ignores case. 11 is the length of "RELATIONAL:", so "Relational:ORA_DEV"
	 * becomes "ORA_DEV".
	 */
	static String normalizeConnectionName(String connectionName)
	{
		if( connectionName.toUpperCase().startsWith("RELATIONAL:") ){
			return connectionName.substring(11);
		}
		return connectionName;
	}

	/**
	 * An empty type counts as a file store. For example, "INFORMATICA POWERCENTER Flat File" is
	 * stripped to "Flat File", uppercased, and gives true, while "Oracle" gives false.
	 */
	static boolean isFileStore(String type)
	{
		// The +1 also drops the space that follows the prefix.
		if( type.startsWith("INFORMATICA POWERCENTER") )
			type = type.substring("INFORMATICA POWERCENTER".length()+1);
		 type = type.toUpperCase();
		return 	type.isEmpty() ||  
			type.equals("FILE") ||  
			type.equals("FLAT FILE") ||  
			type.equals("VSAM") ||  
			type.equals("XML") ||  
			type.equals("IMS") ||  
			type.equals("SIEBEL");
	}
	/**
	 * The lookup order is: a connection already in the design (ignoring case), then a store
	 * content that has a model, then an "Empty" stub built from dbType. Returns null when
	 * connectionName is empty, or when nothing matches and dbType is empty. Source and destination
	 * links are added on every call that does not find them already.
	 */
	static MIRStoreConnection GetStroreConnection( String connectionName, MIRDiModel design, String dbType, boolean isSource, boolean isDest ) throws  MIRException {
		if( connectionName.isEmpty() ) return null;
		//find the connection in the parent model
		MIRStoreConnection conn = getStoreConnectionIgnoreCase(design, connectionName);
		if(conn != null){
			if( isSource && conn.getSourceOfMappingModel() == null ){
				design.addSourceStoreConnection(conn);
			}
			if( isDest && conn.getDestinationOfMappingModel() == null ){
				design.addDestinationStoreConnection(conn);
			}
			return conn;
		}

		//find in directory structure
		 MIRStoreContent  scModel =  getStoreContentIgnoreCase(  connectionName );
		// A store content with no model falls through, so a stub may still be built below.
		if( scModel != null ){
			final MIRStoreModel storeModel = (MIRStoreModel) scModel.getModel();
			if( storeModel != null ){
				conn = new MIRStoreConnection();
				conn.setName( connectionName );
				conn.setSystemType(storeModel.getSystemType());
				conn.setSystemMajorVersion(storeModel.getSystemMajorVersion());
				conn.setSystemMinorVersion(storeModel.getSystemMinorVersion());
				conn.setNativeType(storeModel.getNativeType());
				design.addStoreConnection( conn );
			}
		}

		//create connection but no model
		if( conn == null && !dbType.isEmpty() ){
			conn = new MIRStoreConnection();
			conn.setName( connectionName );
			conn.setStereotype("Empty");
			MIRDataStoreVersion sv = new MIRDataStoreVersion( (dbType.isEmpty()?MIRInformaticaPowerCenterImport.defaultDbType:dbType) , 1 , 0, 0);
			// The closest supported version for dbType is tried first, then the one for the
			// import's default database type when that default is non-empty.
			MIRDataStoreVersion closestVersion = MIRDataTypeConverter.findClosestImportVersion( sv, "INFORMATICA POWERCENTER"); 	
			if( closestVersion == null && !MIRInformaticaPowerCenterImport.defaultDbType.isEmpty()) {
				closestVersion = MIRDataTypeConverter.findClosestImportVersion( new MIRDataStoreVersion( MIRInformaticaPowerCenterImport.defaultDbType, 1 , 0, 0), "INFORMATICA POWERCENTER"); 	
			} 
			MIRDataTypeLib.setDataStore(conn, closestVersion);
			// For example, a system type of "INFORMATICA POWERCENTER Flat File" is stored as "Flat
			// File".
			String systemType = conn.getSystemType();
			if( systemType.startsWith("INFORMATICA POWERCENTER") ){
				conn.setSystemType(systemType.substring("INFORMATICA POWERCENTER".length()+1));
			}
			if( isFileStore(dbType) ){
				conn.setStoreType(MIRStoreType.FILE);
			}
			design.addStoreConnection(conn);
		}
		// New connections always get the requested source and destination links. Only the reuse
		// path above checks whether the links already exist.
		if( conn != null ){
			if( isSource ){
				design.addSourceStoreConnection(conn);
			}
			if( isDest ){
				design.addDestinationStoreConnection(conn);
			}
		}
		return conn;
	}
	/**
	 * An empty type always means a flat file. For an "External Loader", only the subtype's first
	 * word is kept, so "Oracle External Loader" becomes "Oracle". FTP and HDFS application
	 * connections become "Flat File", and the Teradata FastExport and PT connections become
	 * "Teradata". Any other case returns the subtype unchanged.
	 */
	static String getConnectionSystemType(String type, String subType )
	{
		if( type.isEmpty() ){
			return "Flat File";
		}
		String systemType = subType;
		if( type.compareToIgnoreCase("External Loader")  == 0 ){
			int off = subType.indexOf(' ');
			// off > 0 means a subtype that starts with a space is kept whole.
			if( off > 0 ){
				systemType = subType.substring(0, off);
			}
		}
		if( type.equals("FTP" ) ){
			systemType = "Flat File";
		}else if( type.toUpperCase().equals("APPLICATION") ){
			if( subType.equals("Teradata FastExport Connection") ){
				systemType = "Teradata";
			}
			if(subType.equals("Hadoop HDFS Connection"))
			{
				systemType = "Flat File";
			}
		}else if( type.toUpperCase().equals("RELATIONAL") ){
			if( subType.equals("Teradata PT Connection") ){
				systemType = "Teradata";
			}
		}
		return systemType;
	}
	/**
	 * For example, ("", "") gives "FILE", ("Relational", "Oracle") gives "Oracle", and
	 * ("Application", "SAP") gives "Application:SAP".
	 */
	static String getConnectionNativeType(String type, String subType )
	{
		if( type.isEmpty() ){
			if( subType.isEmpty() )
				return "FILE";
			return subType;
		}
		if( subType.isEmpty() ){
			return type;
		}
		if( type.toUpperCase().equals("RELATIONAL") ){
			return subType;
		}
		return type+':'+subType;
	}
	/**
	 * Returns 2 for an HDFS application connection and for a system type starting with "FILE " in
	 * any case. Everything else gives 0. getConnectionModel sends store type 2 to the flat-file
	 * store content.
	 */
	static byte getConnectionStoreType(String systemType, String type, String subType )
	{
		byte storeType = 0;
		if( type.equals("External Loader") ){
			 storeType = 0;
		}
		else if (type.toUpperCase().equals("APPLICATION")) {
			if (subType.equals("Hadoop HDFS Connection")) {
				storeType = 2;
			}
			else {
				storeType = 0;
			}
		}
		else if( systemType.toUpperCase().startsWith("FILE ") ){
			storeType = 2;
		}
		return storeType;
	}
	/**
	 * Returns the first connection store content of the directory structure whose name matches
	 * ignoring case, or null.
	 */
	static MIRStoreContent getStoreContentIgnoreCase(String connectionModelName)
	{
		MIRStoreContent scModel = null;
		for( MIRStoreContent sc:MIRInformaticaPowerCenterImport.directoryStructure.getConnectionStoreContents()){
			if( sc.getName().equalsIgnoreCase(connectionModelName)){
				scModel = sc;
				break;
			}
		}
		return scModel;
	}
	/**
	 * Returns the first store connection of the design whose name matches ignoring case, or null.
	 */
	static MIRStoreConnection getStoreConnectionIgnoreCase(MIRDiModel design,String connectionName)
	{
		MIRStoreConnection conn = null;
		for( MIRStoreConnection c:design.getStoreConnections()){
			if( c.getName().equalsIgnoreCase(connectionName)){
				conn = c;
				break;
			}
		}
		return conn;
	}

	/**
	 * Returns the connection store content for internalConnectionName, all under the bridge lock.
	 * Store type 2 uses the flat-file store content and updates its native and store types. Any
	 * other store type reuses a content matched by name ignoring case, or creates a content and a
	 * store model with the closest supported data store version.
	 */
	static MIRStoreContent getConnectionModel(  String internalConnectionName, String systemTypeName, byte storeType, String nativeType)
			throws  MIRException
	{
		MIRStoreContent scModel = null;
		synchronized( MIRInformaticaPowerCenterImport.bridgeInstance.lock  ){ 
			if( storeType == 2 ){
				scModel = MIRBridgeLib.getFlatFileStoreContent( MIRInformaticaPowerCenterImport.directoryStructure, internalConnectionName);
				scModel.setNativeType(nativeType);
				((MIRStoreModel)scModel.getModel()).setStoreType(storeType);
				scModel.getModel().setNativeType(nativeType);
			}else{
				// A reused content is returned as it is, so the store type and native type passed
				// in are ignored for it.
				scModel = getStoreContentIgnoreCase(internalConnectionName);
				if( scModel != null ){
					return scModel;
				}
				scModel = new MIRStoreContent();
				scModel.setName(internalConnectionName);
				MIRInformaticaPowerCenterImport.directoryStructure.addConnectionStoreContent(scModel);
				MIRStoreModel sm = new MIRStoreModel();
				sm.setName(internalConnectionName);
				sm.setStoreType(storeType);
				sm.setNativeType(nativeType);
				scModel.addModel(sm);
				scModel.setNativeType(nativeType);
				String defSystemType = storeType==2?"Flat File":MIRInformaticaPowerCenterImport.defaultDbType;
				// An empty systemTypeName falls back to the import's default database type.
				MIRDataStoreVersion sv = new MIRDataStoreVersion( (systemTypeName.isEmpty()?defSystemType:systemTypeName) , 1 , 0, 0);
				MIRDataStoreVersion closestVersion = MIRDataTypeConverter.findClosestImportVersion( sv, "INFORMATICA POWERCENTER");
				// When the requested system type has no supported version, a warning is logged and
				// the default type is tried. If that also fails, closestVersion stays null and is
				// passed on as null.
				if( closestVersion == null && !systemTypeName.isEmpty() && !defSystemType.isEmpty() ){
					MBI_IPC.WRN_UNSUPPORTED_DB_TYPE_DEFAULT_APPLY.log(systemTypeName, internalConnectionName);
					closestVersion = MIRDataTypeConverter.findClosestImportVersion( new MIRDataStoreVersion(defSystemType, 1 , 0, 0), "INFORMATICA POWERCENTER");
				}

				MIRDataTypeLib.setDataStore( sm, closestVersion);
				// Strips the "INFORMATICA POWERCENTER " prefix that the version lookup may leave
				// in the system type.
				normilizeSystemType(sm);
			}
		}
		return scModel;
	}
	
	static MIRStoreContent getConnectionModel(  String internalConnectionName, String systemTypeName, byte storeType)
			throws  MIRException
	{
		return getConnectionModel(  internalConnectionName,   systemTypeName,   storeType,  "");
	}

	/**
	 * The system type name and native type are derived from type and subType. The store type also
	 * takes the separate systemType argument into account.
	 */
	static MIRStoreContent getConnectionModel(  String internalConnectionName, String systemType, String type, String subType )
			throws  MIRException
	{
		return getConnectionModel(  internalConnectionName, getConnectionSystemType( type, subType),
				getConnectionStoreType(  systemType, type,  subType ),
				getConnectionNativeType(  type,  subType));
	}
	/**
	 * The separator follows the style of the connection name: "/" when the name contains one, and
	 * a backslash otherwise. For example, "/data" with "p1" gives "/data/p1", and "C:\data" with
	 * "p1" gives "C:\data\p1". An empty partition, or one equal to the name, returns the name
	 * unchanged.
	 */
	static String getFileConnectionName(String connectionName, String partitionName )
	{
		String separator = (connectionName.contains("/")?"/":"\\");
		if( partitionName.isEmpty() || connectionName.equals(partitionName) ){ 
			return connectionName;
		}
		return connectionName + separator + partitionName;
	}

	/**
	 * For example, "INFORMATICA POWERCENTER Oracle" becomes "Oracle". Other values are left
	 * untouched.
	 */
	static void normilizeSystemType(MIRModel model)
	{
		String systemType = model.getSystemType();
		if( systemType.startsWith("INFORMATICA POWERCENTER") ){
			model.setSystemType(systemType.substring("INFORMATICA POWERCENTER".length()+1));
		}
}
	
	/**
	 * null and "" give 0. Any other value must be a plain int, or NumberFormatException is thrown.
	 */
	static int  GetInt(String sVal){
		if( sVal == null || sVal.isEmpty() ){
			return 0;
		}
		return Integer.parseInt(sVal);
	}
	
	/**
	 * With no entry the name is returned unchanged. An entry with a null alias also returns the
	 * name unchanged.
	 */
	static String getConnectionNameAlias(String connectionName)
	{
		MIRInformaticaPowerCenterImport.ConnectionProperties properties = MIRInformaticaPowerCenterImport.bridgeInstance.aliasConnectionNames.get(connectionName);
		if (properties != null)
		{
			return properties.alias == null ? connectionName : properties.alias;
		}
		return connectionName;
	}
	/**
	 * Returns "" when the connection has no entry, and otherwise whatever defaultPath the entry
	 * holds.
	 */
	static String getConnectionDefaultPath(String connectionName)
	{
		MIRInformaticaPowerCenterImport.ConnectionProperties properties = MIRInformaticaPowerCenterImport.bridgeInstance.aliasConnectionNames.get(connectionName);
		if (properties != null)
		{
			return properties.defaultPath;
		}
		return "";
	}

	/**
	 * Turns a METADATAEXTENSION element into a UDP on outputElement. DATATYPE picks SQL_NUMERIC or
	 * SQL_BOOLEAN, ignoring case, with SQL_VARCHAR as the fallback, and DOMAINNAME goes to the
	 * property type lookup.
	 */
	static void AddMetadataExtensionUDP(MIRModel model, MIRElement outputElement, Element metadataExtension)
	{
		String propertyName = metadataExtension.getAttribute("NAME");
		String propertyValue = metadataExtension.getAttribute("VALUE");
		String dataType = "SQL_VARCHAR";
		String dataTypeValue = metadataExtension.getAttribute("DATATYPE"); // NUMERIC, STRING, BOOLEAN
		if (0 == dataTypeValue.compareToIgnoreCase("NUMERIC")) {
			dataType = "SQL_NUMERIC";
		} else if (0 == dataTypeValue.compareToIgnoreCase("BOOLEAN")) {
			dataType = "SQL_BOOLEAN";
		}
		String kind = "INFA";
		// Client-editable extensions use the "USER" kind, and all others "INFA".
		if (getBooleanValue(metadataExtension.getAttribute("ISCLIENTEDITABLE")))
		{
			kind = "USER";
		}
		synchronized (MIRInformaticaPowerCenterImport.bridgeInstance.lock)
		{

			 MIRPropertyType pt = MIRUdpLib.fetchPropertyType(model,
					outputElement.getElementType(),
					propertyName,
					(byte) 0,
					kind,
					metadataExtension.getAttribute("DOMAINNAME"),
					dataType,
					true);
			// An empty VALUE still fetches or creates the property type, but no value is set on
			// the element.
			if( !propertyValue.isEmpty() ){
					MIRUdpLib.setPropertyValue(pt,propertyValue, outputElement);
			}
			// The description is written to the property type on every call, whether or not a
			// value was set.
			pt.setDescription	(metadataExtension.getAttribute("DESCRIPTION"));
		}
	}	
	/**
	 * Only the last dot counts, and only after the first character. For example, "a.b.txt" gives
	 * "a.b", while ".profile" and "data" are unchanged.
	 */
	static String getFileName(String name)
	{
		int endIndex = name.lastIndexOf(".");
		if (endIndex>0)
		{
			name = name.substring(0, endIndex);
		}
		return name;
	}
	/**
	 * Maps direct children with the given tag by keyAttribute. When keys repeat, the later child
	 * wins, and children without the attribute share the key "".
	 */
	public static HashMap<String, Element> getElementsMap(Element el, String elementType, String keyAttribute)
	{
		HashMap<String, Element> elements = new HashMap<>();
		Node n = el.getFirstChild();
		while( n != null ){
		    if( n.getNodeType() == Node.ELEMENT_NODE && elementType.equals( n.getNodeName()) ){	
		    	elements.put(((Element)n).getAttribute(keyAttribute), (Element)n);
		    }
			n = n.getNextSibling();
		}
		return elements;
	}
	/**
	 * Only direct children are visited, never deeper descendants, in document order. With first
	 * set, the scan stops after the first match, so the list holds at most one element.
	 */
	public static List<Element> getElements(Element el, String elementType, boolean first)
	{
		List<Element> elements = new ArrayList<>(); 
		Node n = el.getFirstChild();
		while( n != null ){
		    if( n.getNodeType() == Node.ELEMENT_NODE && elementType.equals( n.getNodeName()) ){
		    	elements.add((Element)n);
		    	if( first ){
		    		break;
		    	}
		    }
			n = n.getNextSibling();
		}

		return elements;
	}

	public static List<Element> getElements(Element el, String elementType)
	{
		return getElements( el, elementType, false);
	}
	/**
	 * Returns null when el has no direct child with that tag.
	 */
	public static Element getElementsFirst(Element el, String elementType)
	{
		List<Element> elements = getElements( el, elementType, true);
		return elements.size()>0?elements.get(0):null;
	}
	public static int getElementsSize(Element el,  String elementType)
	{
		return getElements( el, elementType).size();
	}
	/**
	 * An empty elementType matches children with any tag. An absent filterAttr reads as "", so a
	 * filterValue of "" selects the children that lack it.
	 */
	public static List<Element> getElementsFiltered(Element el, String elementType, String filterAttr, String filterValue, boolean first)
	{
		List<Element> elements = new ArrayList<>(); 
		Node n = el.getFirstChild();
		while( n != null ){
		    if( n.getNodeType() == Node.ELEMENT_NODE && (elementType.isEmpty() || elementType.equals( n.getNodeName())) ){
		    	if( ((Element)n).getAttribute(filterAttr).equals( filterValue ) ){
		    		elements.add((Element)n);
			    	if( first ){
			    		break;
			    	}
		    	}
		    }
			n = n.getNextSibling();
		}
		return elements;
	}
	public static Element getElementsFilteredFirst(Element el, String elementType, String filterAttr, String filterValue)
	{
		List<Element> elements = getElementsFiltered(el, elementType, filterAttr, filterValue, true);
		return elements.size()>0?elements.get(0):null;
	}
	/**
	 * Returns "" both when no child matches and when the matching child lacks retAttr.
	 */
	public static String getElementFilteredAttribute(Element el, String elementType, String filterAttr, String filterValue, String retAttr)
	{
		Element el1 = getElementsFilteredFirst(el, elementType, filterAttr, filterValue );
		if( el1 != null ){
			return el1.getAttribute(retAttr);	
		}
		return "";
	}
	/**
	 * The attribute is read with an empty namespace URI, and an absent attribute gives "" instead
	 * of null.
	 */
	public static String getXMLStreamReaderAttribute(XMLStreamReader reader, String filterAttr)
	{
		String value = reader.getAttributeValue("",filterAttr);
		return value == null?"":value;
	}
	/**
	 * Values beyond the int range are parsed as long and cast, which keeps the low 32 bits. For
	 * example, "3000000000" gives -1294967296. Text that is not a number, the empty string
	 * included, makes Long.parseLong throw NumberFormatException.
	 */
	public static int saveParseInt(String value){
		int v = 0;
		try{
			v = Integer.parseInt(value);
		}catch (NumberFormatException e) {
			v = (int) Long.parseLong(value);
		}
		return v;
	}

	/**
	 * Both methods go through the bridge lock, so worker threads can register and look up links to
	 * source objects at the same time.
	 */
	static void putMappetObject(MIRElement oModelObject, Object oJava){
		synchronized( MIRInformaticaPowerCenterImport.bridgeInstance.lock ){
			MIRInformaticaPowerCenterImport.bridgeInstance.mappetObject.put(oModelObject, oJava);
		}
	}
	
	static Object getMappetObject(MIRElement oModelObject){
		synchronized( MIRInformaticaPowerCenterImport.bridgeInstance.lock){
			return MIRInformaticaPowerCenterImport.bridgeInstance.mappetObject.get(oModelObject);
		}
	}

	/**
	 * Shuts down current and waits up to 24 hours for its queued tasks to finish. Then it returns
	 * a new pool of one thread, or one per available processor, when create is set, and otherwise
	 * the shut-down current, which may be null.
	 */
	static ExecutorService waitOrCreateExecutor(ExecutorService current, boolean isSingleThread, boolean create ){
		if( current != null ){
			current.shutdown();
			try {
				// An interrupt during the wait is caught, and the method goes on as if the wait
				// had ended.
				current.awaitTermination(24, TimeUnit.HOURS);
			} catch (InterruptedException e) {
			}
		}
		if( create ){
			return new SimpleThreadPool("Worker thread", isSingleThread?1: Runtime.getRuntime().availableProcessors() );
		}
		return current;
	}
	/**
	 * Quotes a name that holds a space after its first character. For example, ORDER LINES becomes
	 * "ORDER LINES", while a name whose only space is at index 0 is left unquoted.
	 */
	static String getDataBaseObjectName(String name){
		if( name.indexOf(' ') > 0 ){
			return '"'+name+'"';
		}
		return name; 
	}
	/**
	 * examples:
	 * <FIELD NAME="LAST_ACTION_DATE" DATATYPE="datetime" PRECISION="26" PICTURETEXT="A 10" SCALE="6" USAGE_FLAGS="" DESCRIPTION="" LINE_NO="20" >
	 * <FIELD NAME="OFFICE_NUM" DATATYPE="datetime" PRECISION="26" PICTURETEXT="F 10" SCALE="6" USAGE_FLAGS=""  LINE_NO="16" />
	 */
	static int getDateTimeLength(String f)
	{
		if( f == null || f.isEmpty() ){
			return 0;
		}
		// Splits on whitespace. "A 10" gives ["A", "10"] and so 10, while a format without an A or
		// F first token, or with a single token, gives 0.
		String[] t = f.split("\\s+");
		if( t.length >= 2){
			if(  t[0].equalsIgnoreCase("A") || t[0].equalsIgnoreCase("F") ){
				return GetInt(t[1]);
			}
		}
		return 0;
	}
	/**
	 * examples:
	 * <FIELD NAME="LAST_ACTION_DATE" DATATYPE="numeric" PRECISION="26" PICTURETEXT="NNN(F 3).NNN" SCALE="6" USAGE_FLAGS="" DESCRIPTION="" LINE_NO="20" >
	 * <FIELD NAME="OFFICE_NUM" DATATYPE="numeric" PRECISION="26" PICTURETEXT="NNN(F 3).NNN" SCALE="6" USAGE_FLAGS=""  LINE_NO="16" />
	 */
	static int getNumberLength(String s)
	{
		// Returns -1 when neither "NNN(F " nor "NNN(A " is present or no ")" follows.
		int length = -1;
		int numPos = -1;
		numPos = s.indexOf("NNN(F ");
		if (numPos == -1) {
			numPos = s.indexOf("NNN(A ");
		}
		
		if (numPos >= 0) {
			// 6 is the length of the "NNN(F " marker. For "NNN(F 3).NNN" the rest is "3).NNN", ")"
			// is at index 1, and the length is 3.
			s = s.substring(numPos + 6).trim();
			numPos = s.indexOf(")");
			if (numPos > 0)
			{
				length = Integer.parseInt(s.substring(0, numPos));
			}
		}
		return 	length;
	}

	/**
	 * Stores the picture text f as a "Format" UDP on feature o. When the number length in f
	 * exceeds l, it also stores that length and the difference between them as Length and Padding
	 * UDPs. All property type lookups run under the bridge lock.
	 */
	static void processPictureText(MIRModel model, MIRFeature o, int l, String f)
	{
		synchronized (MIRInformaticaPowerCenterImport.bridgeInstance.lock){
			MIRPropertyType pt = MIRUdpLib.fetchPropertyType(model, 
				o.getElementType(),
				"Format", 
				(byte) 2, 
				"FlatFile.OPTIONAL", 
				"", 
				"SQL_CHAR", 
				true);				
			MIRUdpLib.setPropertyValue(pt,f, o);
			
			int length = getNumberLength(f);
			if (length>0)
			{
				// For example, f = "NNN(F 10).NNN" with l = 4 gives length 10 and a difference of
				// 6, so Length is 10 and Padding is 6.
				int precision = length-l;
				if (precision>0) // Length & Precision metadata makes sense
				{
					// Necessary UDPs: Length, Padding
					pt = MIRUdpLib.fetchPropertyType(model, 
						o.getElementType(),
						"Length", 
						(byte) 2, 
						"FlatFile.OPTIONAL", 
						"", 
						"SQL_INTEGER", 
						true);				
					MIRUdpLib.setPropertyValue(pt,String.valueOf(length), o);
					pt = MIRUdpLib.fetchPropertyType(model, 
						o.getElementType(),
						"Padding", 
						(byte) 2, 
						"FlatFile.OPTIONAL", 
						"", 
						"SQL_INTEGER", 
						true);				
					MIRUdpLib.setPropertyValue(pt,String.valueOf(precision), o);
				}
			}
		}
	}
}
