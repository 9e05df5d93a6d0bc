package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Represents the data connection information for Documents.Data.Text.TextFileDataSource.
 *
 */
public class TextFileDataSource extends FileDataSource {
  private TextDataReaderSettings settings;
  
  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);
    // Settings is optional. When it is absent, settings keeps its previous value, which is null on
    // a fresh instance. The cast assumes parseObject returns a TextDataReaderSettings.
    MIRDOMElement c = uDom.getChildFieldObject(e, "Settings");
    if (c != null) {
      settings = (TextDataReaderSettings) uDom.parseObject(c);
    }
  }

  /**
   * @return the settings
   */
  public TextDataReaderSettings getSettings() {
    return settings;
  }

  /**
   * @param settings the settings to set
   */
  public void setSettings(TextDataReaderSettings settings) {
    this.settings = settings;
  }
}
