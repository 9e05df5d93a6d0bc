/*
 * Recognizes non-structural files such as documents, images, web sources and logs by file
 * extension alone. validateFormat accepts any reader, and isSimilar decides by a case-insensitive
 * suffix match against a fixed list that is rebuilt on every call.
 */
package MITI.bridges.filesystem.proxy.nonstructural;

import MITI.bridges.file.common.format.FileFormatRecognizer;
import MITI.bridges.file.common.metadata.MetadataReader;

import java.util.ArrayList;

public class FileFormatRecognizerNonStructural extends FileFormatRecognizer {

  public boolean validateFormat(MetadataReader reader) {
    return true;
  }

  public boolean isSimilar(String filepath) {

    ArrayList<String> ext = new ArrayList<String>();
 
    ext.add(".pdf");
    ext.add(".doc");
    ext.add(".rtf");
    ext.add(".html");
    ext.add(".css");
    ext.add(".js");
    ext.add(".java");
    ext.add(".php");
    ext.add(".jpeg");
    ext.add(".gif");
    ext.add(".jpg");
    ext.add(".ico");
    ext.add(".png");
    ext.add(".dwg");
    ext.add(".docx");
    ext.add(".ppt");
    ext.add(".pptx");
    ext.add(".log");
    ext.add(".log.gz");
    ext.add(".log.zip");
    ext.add(".log.sz");
    ext.add(".log.lz4");
    ext.add(".log.bz2");
    ext.add(".mp3");

    // check file extensions
    for (String e : ext) {
      // Matching is done on the lowercased path. "Report.PDF" matches ".pdf" and "app.log.gz"
      // matches ".log.gz", but "data.gz" matches no entry. A null filepath throws
      // NullPointerException here.
      if (filepath.toLowerCase().endsWith(e)) {
        return true;
      }
    }

    return false;
  }
}
