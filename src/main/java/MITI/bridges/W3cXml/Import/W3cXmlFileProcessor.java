/*
 * Adapts the shared file processor to XML by supplying the XML format recognizer and opening the
 * target file as a stream through MetadataReader, using the fileSystem and targetFile fields
 * inherited from the base class. Each getFSDataInputStream call opens a new stream that the caller
 * must close. If opening fails, it logs the error and returns null.
 */
package MITI.bridges.W3cXml.Import;

import MITI.bridges.W3cXml.Import.format.W3cXmlFileFormatRecognizer;
import MITI.bridges.file.common.format.FileFormatRecognizer;
import MITI.bridges.file.common.metadata.FileProcessorAbstract;
import MITI.bridges.file.common.metadata.MetadataReader;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.IOException;
import java.io.InputStream;

import org.apache.hadoop.conf.Configuration;

public class W3cXmlFileProcessor extends FileProcessorAbstract {

  public W3cXmlFileProcessor(Configuration hadoopConfiguration) {
    this.hadoopConfiguration = hadoopConfiguration;
  }

  @Override
  public void preProcessFolder(String folder) {
    // Nothing to do here
  }

  @Override
  public FileFormatRecognizer getFileFormatRecognizer() {
    return new W3cXmlFileFormatRecognizer();
  }

  @Override
  public boolean processFile() {
    // Only checks that the file can be opened; the content is parsed later from a separate stream.
    InputStream is = this.getFSDataInputStream();
    if (is != null) {
      try {
        is.close();
      } catch (IOException e) {
        // Ignore failing to close the stream
      }
      return true;
    } else {
      return false;
    }
  }

  public InputStream getFSDataInputStream() {
    try {
      return MetadataReader.getStream(fileSystem, targetFile);
    } catch (IOException e) {
      // unable to read from the file;
      BLIB.DBG_DEBUG.log(e, "Failed to read data from " + targetFile);
    }
    return null;
  }

}
