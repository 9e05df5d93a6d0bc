package MITI.bridges.file.avro.format;

import MITI.bridges.file.common.format.FileFormatRecognizer;
import MITI.bridges.file.common.metadata.MetadataReader;

public class FileFormatRecognizerAvro extends FileFormatRecognizer {
    public boolean validateFormat(MetadataReader metadataReader) {
        int i = 0;
        // Avro file signature; zero bytes are not checked
        byte[] signature = new byte[] {
                (byte) 0x4F, (byte) 0x62, (byte) 0x6A, (byte) 0x00,  // "Obj" magic, version byte skipped
                (byte) 0x00, (byte) 0x00,                            // metadata header bytes, skipped
                (byte) 0x61, (byte) 0x76, (byte) 0x72, (byte) 0x6F, (byte) 0x2E  // "avro." metadata key prefix
        };

        byte[] fileBytes = metadataReader.readFirstBytes(signature.length);

        // the file is empty
        if (fileBytes.length == 0) {
            return false;
        }

        boolean formatRecognized = true;

        // Only the bytes actually read are compared. A file shorter than the signature passes if
        // those bytes match, e.g. a 3-byte file holding the first three signature bytes.
        for (i = 0; i < fileBytes.length; i++) {
            // The test compares signed bytes, so a signature byte of 0x80 or above would also be
            // skipped, not just zeros.
            if(signature[i] > 0 && signature[i] != fileBytes[i]) {
                formatRecognized = false;
                break;
            }
        }

        return formatRecognized;
    }

    public boolean isSimilar(String value) {
        // Case-insensitive suffix test with no dot, so "data.AVRO" and "myavro" both match.
        return value.toLowerCase().endsWith("avro");
    }
}
