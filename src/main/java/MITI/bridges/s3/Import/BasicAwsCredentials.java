package MITI.bridges.s3.Import;

import com.amazonaws.auth.AWSCredentials;

/**
 * Class used to create AWS credentials based on account id and account key.
 * account id should be initiated with access_key_id from credentials file
 * account key should be initiated with secret_access_key from credentials file
 */
public class BasicAwsCredentials implements AWSCredentials {
    private String id;
    private String key;

    /**
     * Stores the pair exactly as given, with no null or format check, and returns it unchanged to
     * the SDK.
     */
    public BasicAwsCredentials(String id, String key) {
        this.id = id;
        this.key = key;
    }

    @Override
    public String getAWSAccessKeyId() {
        return this.id;
    }

    @Override
    public String getAWSSecretKey() {
        return this.key;
    }

}
