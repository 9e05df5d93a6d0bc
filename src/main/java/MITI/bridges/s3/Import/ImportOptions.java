/*
 * Extends the file-system import options with S3 credentials, a region and the bucket of the main
 * root path. Setting the root path also derives the bucket and fixes the root element name, so
 * ImportBridge must set the root before it reads the bucket for the Hadoop configuration.
 */
package MITI.bridges.s3.Import;

import MITI.bridges.file.common.utils.SystemPathMatcher;

import org.apache.hadoop.fs.Path;

public class ImportOptions extends MITI.bridges.filesystem.ImportOptions {

    private String AccessKey = null;
    private String SecretKey = null;
    private String bucket = null;
    private String region;

    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    public String getSecretKey() {
        return SecretKey;
    }

    public void setSecretKey(String secretKey) {
        SecretKey = secretKey;
    }

    public String getBucket() {
        return bucket;
    }

    // Falls back to us-east-1 when no region is given
    public void setRegion(String r) {
        if (r == null || r.equals(""))
            this.region = "us-east-1";
        else this.region = r;
    }

    public String getRegion() {
        return region;
    }

    public void setFolderRootPath(String rootFolderPath) {
        // The stored path is normalized by Hadoop Path, but the bucket below is taken from the raw
        // string: whatever group 3 of SystemPathMatcher.commonPathPattern captures.
        this.rootFolderPath = (new Path(rootFolderPath)).toString();
        this.bucket = SystemPathMatcher.commonPathPattern.matcher(rootFolderPath).replaceAll("$3");
        this.setRootElementName("s3a:/");
    }

}
