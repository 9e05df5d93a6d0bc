/*
 * Checks whether a stream looks like JSON by running a Jackson parser over it, and whether a
 * native type name refers to JSON by its suffix. Any IOException while reading, including a
 * Jackson parse error, gives false.
 */
package MITI.bridges.file.json.format;

import MITI.bridges.file.common.format.FileFormatRecognizer;
import MITI.bridges.file.common.metadata.MetadataReader;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.io.InputStream;

public class FileFormatRecognizerJson extends FileFormatRecognizer {

    public FileFormatRecognizerJson() {
    }

    @Override
    public boolean validateFormat(MetadataReader metadataReader) {

        boolean ret = false;
        JsonFactory jfactory = new JsonFactory();
        try (InputStream inputStream = metadataReader.getStream())
        {
            JsonParser jParser = jfactory.createParser(inputStream);
            int counter = 0;
            while (true) {

                jParser.nextToken();

                // Only the first 1000 tokens are checked, so content past that point is not
                // parsed; the loop also stops once the parser closes at end of input.
                if (++counter > 1000)
                    break;

                if (jParser.isClosed())
                    break;
            }
            ret = true;
        }
        catch (IOException ex) {
            // Bad format
        }

        return ret;
    }

    public boolean isSimilar(String nativeType) {
        // The suffix test ignores case, so "MyJSON" and "application/json" both match.
        if (nativeType.toLowerCase().endsWith("json")) {
            return true;
        }
        return false;
    }
}
