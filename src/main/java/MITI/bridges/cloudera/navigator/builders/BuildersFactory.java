/*
 * Chooses the builder subclass for a source type and hands each builder the API client, root
 * folder and select-skipping flag the factory holds. One cached factory is shared through
 * getInstance.
 */
package MITI.bridges.cloudera.navigator.builders;

import MITI.MIRException;
import MITI.bridges.cloudera.navigator.api.ClouderaAPI;
import MITI.sdk.MIRFolder;

public class BuildersFactory {
    static BuildersFactory instance;

    private boolean ignoreSelect;
    private MIRFolder rootFolder;
    private ClouderaAPI api;
        
    private BuildersFactory(ClouderaAPI api, MIRFolder rootFolder, boolean ignoreSelect) {
        this.api = api;
        this.rootFolder = rootFolder;
        this.ignoreSelect = ignoreSelect;
    }

    /**
     * Lazily created single instance. It is created again when a call passes a different api,
     * folder or ignoreSelect flag than the cached instance holds.
     */
    public static BuildersFactory getInstance(ClouderaAPI api, MIRFolder rootFolder, boolean ignoreSelect) {
        // Compared by reference, so an equal but distinct api or folder object still replaces the
        // cached instance.
        if(instance == null || instance.api != api || instance.rootFolder != rootFolder || instance.ignoreSelect != ignoreSelect) {
            instance = new BuildersFactory(api, rootFolder, ignoreSelect);
        }
        return instance;
    }

    public AbstractBuilder createBuilder(AbstractBuilder.SourceType type) throws MIRException {
    	switch (type) {
            case PIG:
                return new PigBuilder(this.api, this.rootFolder, this.ignoreSelect);            
            case SPARK:
                return new SparkBuilder(this.api, this.rootFolder, this.ignoreSelect);
            case IMPALA:
                // Impala builders get the type list "IMPALA,HIVE" rather than a single type.
                return new CommonBuilder(this.api, this.rootFolder, type.toString() + "," + AbstractBuilder.SourceType.HIVE.toString(), this.ignoreSelect);
            default:
                // Every type not named above gets a CommonBuilder with its own name alone, such as
                // "SQOOP".
                return new CommonBuilder(this.api, this.rootFolder, type.toString(), this.ignoreSelect);
        } 
    }
}
