/*
 * Model import that can also take a Hadoop configuration and a default data-profile id.
 */
package MITI.bridges.file.common.bridge;

import MITI.bridges.javabridge.ModelImport;

import org.apache.hadoop.conf.Configuration;

public interface IBridgeExecutable extends ModelImport {

    public void setHadoopConfiguration(Configuration configuration);

    public void setDefaultProfileId(int id);
}
