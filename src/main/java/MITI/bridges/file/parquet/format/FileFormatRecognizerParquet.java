/*
 * Recognizes Parquet files by their first four bytes; isSimilar accepts any path ending in
 * parquet, ignoring case.
 */
package MITI.bridges.file.parquet.format;

import MITI.bridges.file.common.format.FileFormatRecognizer;
import MITI.bridges.file.common.metadata.MetadataReader;

/**
 * Recognizes Parquet files by searching the file header and looking for
 * the PAR1 signature.
 *
 */
public class FileFormatRecognizerParquet extends FileFormatRecognizer {

	public boolean validateFormat(MetadataReader metadataReader){
		
		byte[] parqSignature = {0x50, 0x41, 0x52, 0x31};
		byte[] header = metadataReader.readFirstBytes(4);
		
		// Empty reads fail; a shorter read is matched only over the bytes returned.
		if(header.length == 0)
			return false;
		
		boolean isParq = true;
		for(int i=0; i < header.length; i++){
			if(parqSignature[i] != header[i]){
				isParq = false;
				break;
			}
		}
		return isParq;
	}
	
	public boolean isSimilar(String path){
		// No dot is required, so a name like mydataparquet also matches.
		return (path.toLowerCase().endsWith("parquet"));
	}
}
