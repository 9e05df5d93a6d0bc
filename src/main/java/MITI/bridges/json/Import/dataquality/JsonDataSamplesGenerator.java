/*
 * Builds short JSON text samples from the callbacks of a document walk, one sample per top-level
 * object. A stack of ObjectPrinter buffers mirrors object nesting: startObject pushes one, field
 * names and values are appended to the top one, and endObject pops it and either merges its text
 * into the parent or, at the outermost level, hands it to the IDataSamplesConsumer. Long strings
 * are truncated, and array elements are only printed while an array's elementsCount is below 3.
 */
package MITI.bridges.json.Import.dataquality;

import MITI.bridges.json.Import.JsonMetadataLoader;
import MITI.bridges.json.Import.objects.DbType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRFeature;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsonDataSamplesGenerator implements IDataSamplesProvider{

	private final int arrayElementsCntLimit = 3;
	private final int textValuesLengthLimit = 20;
	private IDataSamplesConsumer dataSamplesConsumer = null;
	class ObjectPrinter{
		
		private StringBuilder objSample = new StringBuilder();
		private boolean isStarted = true;
		
		public String getJsonText(){
			return objSample.toString();
		}
		
		public boolean isFinished(){
			return !isStarted;
		}
		public void print(String text){
			objSample.append(text);
		}
		/**
		 * Removes the comma left after the last printed member; the buffer is never empty here
		 * because every printer starts with "{".
		 */
		public void trimComma(){
			int lastIdx = objSample.length()-1;
			if(objSample.charAt(lastIdx) == ','){
				objSample.setLength(lastIdx);
			}
		}
	}
	Stack<ObjectPrinter>printers = new Stack<>();
	private long samplesCnt = 0;
	private final long samplesCntMax;
	
	private boolean isFinished(){
		// A max of zero or less means unlimited; with max 5, startObject stops opening printers
		// once five top-level objects were sent, and the other callbacks then return on the empty
		// stack.
		if(samplesCntMax > 0 && samplesCnt == samplesCntMax){
			return true;
		}
		return false;
	}

	//escape quotes with backslash
	final Pattern pattern = Pattern.compile("\"", Pattern.MULTILINE);
	final String escQuote = "\\\\\"";

	private void printValue(DbType.FieldType targetType, String value) {

		if(targetType == DbType.FieldType.STRING){
			// Strings longer than 20 characters keep their first 20 plus "...", and quotes are
			// escaped after truncation, so the printed text can exceed 20 characters.
			if(value.length() <= textValuesLengthLimit){
				Matcher m = pattern.matcher(value);
				printers.peek().print(String.format("\"%s\",",  m.replaceAll(escQuote)));
			}
			else{
				String truncatedValue = value.substring(0, textValuesLengthLimit);
				Matcher m = pattern.matcher(truncatedValue);
				printers.peek().print(String.format("\"%s...\",", m.replaceAll(escQuote)));
			}
		}else{
			// Non-string values are printed raw, without quotes.
			printers.peek().print(String.format("%s,", value));
		}
	}
	public JsonDataSamplesGenerator(IDataSamplesConsumer dataSamplesConsumer, long dataAnalyzeDocCountLimit) {
		
		this.samplesCntMax=dataAnalyzeDocCountLimit;
		this.dataSamplesConsumer = dataSamplesConsumer;
	}

	@Override
	public void startObject(Stack<JsonMetadataLoader.JsonParent> resourceParent,MIRClassifier targetClass,MIRFeature containingFeature) {
			
			if(isFinished()){
				return;
			}
			ObjectPrinter printer = new ObjectPrinter();
			printers.push(printer);
			printer.print("{");
	}
	@Override
	public void endObject(JsonMetadataLoader.JsonParent resourceParent,MIRClassifier targetClass) {

		if(printers.size()==0){
			return;
		}
		// Peek still returns the object being closed, so its closing brace and comma go into its
		// own buffer before it is popped.
		ObjectPrinter parentPrinter = printers.peek();
		parentPrinter.trimComma();
		parentPrinter.print("},");
		ObjectPrinter objPrinter = printers.pop();
		// An empty stack means this was the top-level object: its final comma is dropped and the
		// finished text counts as one sample.
		if(printers.size()==0){
			objPrinter.trimComma();
        	samplesCnt++;
	        dataSamplesConsumer.onObjectTextPrepared(objPrinter.getJsonText());
		}
		else{
			parentPrinter = printers.peek();
			// Nested objects inside an array are merged only while the array's elementsCount is
			// under arrayElementsCntLimit, the same rule addValue applies.
			if(resourceParent.isArray()){
				if(resourceParent.getArray().elementsCount <arrayElementsCntLimit){
					parentPrinter.print(objPrinter.getJsonText());
				}
			}
			else{
				parentPrinter.print(objPrinter.getJsonText());
			}
		}
	}

	@Override
	public void addField(MIRFeature instance) {

		if(printers.size()==0){
			return;
		}
		printers.peek().print(String.format("\"%s\":",instance.getName()));
	}

	@Override
	public void addValue(JsonMetadataLoader.JsonParent resourceParent,DbType.FieldType targetType,String value) {

		if(printers.size()==0){
			return;
		}
		if(resourceParent.isArray()){
			if(resourceParent.getArray().elementsCount <arrayElementsCntLimit){
				printValue(targetType, value);
			}
		}
		else{
			printValue(targetType, value);
		}
	}

	@Override
	public void openArray(MIRFeature targetAttrib, JsonMetadataLoader.ArrayDataContext arrayData) {
	
		if(isFinished()){
			return;
		}

		
		if(printers.size()==0){
			return;
		}
		printers.peek().print("[");
	}

	@Override
	public void closeArray(JsonMetadataLoader.ArrayDataContext arrayData) {

		if(printers.size()==0){
			return;
		}
		ObjectPrinter parentPrinter = printers.peek();
		parentPrinter.trimComma();
		parentPrinter.print("],");

		if(printers.size()==0){
			parentPrinter.trimComma();
	        dataSamplesConsumer.onObjectTextPrepared(parentPrinter.getJsonText());
		}
	}

	
}
