/*
 * Imports an S3 directory tree in one of two modes. run reads the bridge options and turns the
 * root directory parameter into a main root and extra roots: a single path, a ';' list, or every
 * bucket for "*". It then configures Hadoop's s3a file system, walks the roots through the shared
 * file-system iterator and returns a directory model whose top-level folders are typed as buckets.
 * browse instead lists buckets and their prefixes with the native AWS client on a thread pool,
 * collects s3a URIs in a concurrent queue, and then rebuilds them into a folder tree. listBuckets
 * must run before listDirectories, because it creates the client that the listing uses.
 */
package MITI.bridges.s3.Import;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.filesystem.DirectoryStructureBuilder;
import MITI.bridges.filesystem.local.FilesIterator;
import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.bridges.filesystem.processor.FileSystemProcessor;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRAmazonS3.MBI_AMAZONS3;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.thread.SimpleTask;
import MITI.util.thread.SimpleThreadPool;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class imports metadata from Amazon S3 into MIMB.
 **/
public class ImportBridge extends MITI.bridges.filesystem.ImportBridge {

    /**
     * Shared with the file-system base class through getOptions. createOptions fills it, and
     * setting the root path also derives the bucket here.
     */
    private ImportOptions importOptions = new ImportOptions();
    /**
     * Native AWS client, created anew by each listBuckets call and reused by listDirectories. It
     * stays null until listBuckets runs, which happens only in browse and for the "*" root option.
     */
    private AmazonS3 s3NativeClient;

    @Override
    public MIRDirectoryStructureModel run(BridgeOptions optsReceived, MIRMixManager mixManager) throws MIRException {
        BLIB.DBG_DEBUG.log("Started S3 multi-model bridge");
        // Sets the log4j root logger to OFF, which silences every logger that inherits its level
        // for the rest of the process.
        Logger.getRootLogger().setLevel(Level.OFF);
        MBI_FILEMCOM.MSG_STARTING_IMPORT.log();
        // init must come before the lines below, which read importOptions and inherited fields.
        init(optsReceived);
        // manager is assigned before the builder is created, because the builder's constructor
        // receives it.
        manager = mixManager;
        cache = new MIMBCache("AmazonS3Bridge", fileSystemUniqueId, 6, 0);
        // The anonymous subclass only changes folder creation. Folders at depth 0 sit directly
        // under the root element and get native type BUCKET, and deeper folders get no native
        // type.
        directoryBuilder = new DirectoryStructureBuilder(manager, generateMetadataOrigin(), importOptions.getRootElementName(), importOptions) {
            @Override
            protected MIRFolder createFolder(String folderName, int depth) {
                MIRFolder folder = new MIRFolder();
                folder.setName(folderName);
                // top-level folders are buckets
                if (depth == 0)
                    folder.setNativeType("BUCKET");
                return folder;
            }
        };
        loadMetadata();
        // Runs after loadMetadata, so it sees folders from the main root and from every additional
        // root.
        directoryBuilder.buildFakeRootFolder();
        CacheManager.printStatistic(importOptions.isIncementalDebugMode() ? directoryBuilder.getDirectory() : null);
        return directoryBuilder.getDirectory();
    }

    @Override
    protected void loadMetadata() throws MIRException {
        fileSystemProcessor = new FileSystemProcessor("s3", importOptions.getMisc(), this.logger, this);

        filesIterator = new FilesIterator(fileSystemProcessor, importOptions, config);
        // The main root is walked first. mergePartitions follows, then the additional roots from a
        // ';' list or the other buckets are walked, and the statistics cover all of them.
        filesIterator.iterate(importOptions.getRootFolderPath());
        mergePartitions();
        iterateAdditionalPaths();
        filesIterator.printStatistic();
    }

    // Normalizes a root path to the s3a scheme with a trailing slash
    private String preparePath(String path) {
        if (!path.startsWith("s3a") && path.startsWith("s3") && path.contains("://"))
            path = "s3a:" + path.split(":")[1];
        if (!path.contains("://"))
            path = "s3a://" + path;
        if(!path.endsWith("/"))
            path += "/";
        return path;
    }

    @Override
    protected void createOptions(BridgeOptions optsReceived) throws MIRException {
        String AccesKey = optsReceived.getValue(MBI_AMAZONS3.BP_ACCESS_KEY, false);
        String SecretKey = optsReceived.getValue(MBI_AMAZONS3.BP_SECRET_KEY, false);
        String Misc = optsReceived.getValue(MBI_FILEMCOM.BP_MISCELLANEOUS, false);
        String rootdir = optsReceived.getValue(MBI_AMAZONS3.BP_ROOT_DIR, false);
        String dirFilter = optsReceived.getValue(MBI_FILEMCOM.BP_PARTITION_FILTER, false);
        String incFilter = optsReceived.getValue(MBI_FILEMCOM.BP_INCLUDE_FILTER, false);
        String excFilter = optsReceived.getValue(MBI_FILEMCOM.BP_EXCLUDE_FILTER, false);
        String region = optsReceived.getValue(MBI_AMAZONS3.BP_REGION, false);

        importOptions.setAccessKey(AccesKey);
        importOptions.setSecretKey(SecretKey);
        importOptions.setMiscellaneous(Misc);
        importOptions.setPartitionsFilter(dirFilter);
        importOptions.setIncludeFilter(incFilter);
        importOptions.setExcludeFilter(excFilter);
        importOptions.setRegion(region);
        // Runs before the Configuration below is built, so the bucket read for fs.defaultFS comes
        // from the root path it sets.
        processRootDirParameter(rootdir);
        importOptions.setSampleSize(extractSampleSize(optsReceived));
        // Only "True", in any letter case, enables incremental import; any other value disables
        // it.
        importOptions.setMetadataIncremental(
                optsReceived.getValue(BLIB.BP_INCREMENTAL_IMPORT, false).equalsIgnoreCase("True"));

        config = new Configuration();
        config.set("fs.defaultFS", "s3a://" + importOptions.getBucket());
        // The keys are set only when non-empty; otherwise s3a falls back to its own credential
        // providers.
        if (importOptions.getAccessKey() != null && !importOptions.getAccessKey().isEmpty())
            config.set("fs.s3a.access.key", importOptions.getAccessKey());
        if (importOptions.getSecretKey() != null && !importOptions.getSecretKey().isEmpty())
            config.set("fs.s3a.secret.key", importOptions.getSecretKey());
        // The random input policy makes s3a issue ranged reads suited to seeking rather than one
        // long sequential stream. The connection pool is raised to 100 so that reads can run in
        // parallel.
        config.set("fs.s3a.experimental.input.fadvise", "random");
        config.setInt("fs.s3a.connection.maximum", 100);

        // Called last, so any settings it applies to config override the defaults above.
        setHadoopConfigFromMisc(importOptions);
    }

    // "*" imports all buckets; otherwise a ';'-separated list of paths, the first being the main root
    private void processRootDirParameter(String rootdir) {
        List<String> ars = new ArrayList<>();
        int counter = 0;
        if(rootdir.equals("*"))
        {
            for(Bucket b:listBuckets())
            {
                counter++;
                MBI_AMAZONS3.MSG_LISTED_BUCKET.log(b.getName());
                if(counter==1) {
                    importOptions.setFolderRootPath("s3a://" + b.getName() + "/");
                } else {
                    ars.add("s3a://" + b.getName() + "/");
                }
            }
            importOptions.setAdditionalRootFolderPaths(ars);
        } else {
            if (rootdir.contains(";")) {
                for (String p : rootdir.split(";")) {
                    counter++;
                    if (counter == 1) {
                        importOptions.setFolderRootPath(preparePath(p));
                    } else {
                        ars.add(preparePath(p));
                    }
                }
                importOptions.setAdditionalRootFolderPaths(ars);
            } else {
                importOptions.setFolderRootPath(preparePath(rootdir));
            }
            config.set("fs.defaultFS", importOptions.getRootFolderPath());
        }
    }

    private List<Bucket> listBuckets() {
        BasicAWSCredentials credentials = new BasicAWSCredentials(importOptions.getAccessKey(), importOptions.getSecretKey());
        // Forced global bucket access lets the client reach buckets outside the configured region,
        // which defaults to us-east-1, so every bucket the credentials can see is listed.
        s3NativeClient = AmazonS3ClientBuilder.standard().withRegion(importOptions.getRegion())
                .withForceGlobalBucketAccessEnabled(true).withCredentials(new AWSStaticCredentialsProvider(credentials)).build();
        return s3NativeClient.listBuckets();
    }

    @Override
    protected ImportOptions getOptions() {
        return importOptions;
    }

    private ConcurrentLinkedQueue<String> listingResult = new ConcurrentLinkedQueue<>();
    /**
     * Field initializers run in declaration order, so importOptions already exists here. The
     * thread count is read at construction, before browse calls init.
     */
    volatile SimpleThreadPool executorService = new SimpleThreadPool("browse", importOptions.getThreadsCount());

    @Override
    public MIRDirectoryStructureModel browse(String partialModelName, BridgeOptions options) throws MIRException {
        init(options);
        // Each bucket URI is queued and a depth-0 listing task is submitted for it. A task submits
        // its child tasks while it is still running, so the pool's active plus queued count stays
        // above zero until the whole tree has been listed.
        for (Bucket b : listBuckets()) {
            listingResult.add("s3a://" + b.getName() + "/");
            executorService.submit(new SimpleTask() {
                @Override
                public Boolean internalCall(){
                    return listDirectories(null, b,0, executorService);
                }
            });
        }
        // wait until all listing tasks are done
        do {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }
        } while (executorService.getActiveCount() + executorService.getQueue().size() != 0);
        // close is reached only when no task is active or queued, so no listing task is cut off.
        executorService.close();
        MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();
        model.setName("s3");
        model.setImportDate(MIRDate.getCurrentDate());
        MIRMetadataOrigin origin = generateMetadataOrigin();
        origin.setProfileId(ProfileIds.FILE_SYSTEM__DIRECTORY);
        model.addMetadataOrigin(origin);
        // listingResult is filled concurrently and in no fixed order. That order does not matter,
        // because processPathRecursievely creates any missing parents first.
        for (String listed : listingResult) {
            BLIB.DBG_DEBUG.log(listed);
            processPathRecursievely(new Path(listed), model);
        }
        return model;
    }

    // Lists sub-directories of the prefix and schedules their listing, down to a fixed depth
    private Boolean listDirectories(String prefix, Bucket b, int depth, SimpleThreadPool executorService) {
        // Depth 0 lists a bucket's top-level prefixes, depths 1 and 2 list the next two levels,
        // and a depth-3 task returns at once. So "a/", "a/b/" and "a/b/c/" are recorded, but
        // "a/b/c/d/" is not.
        if(depth>2) {
            return false;
        } else {
            // The "/" delimiter makes S3 group keys into common prefixes, one per sub-directory. A
            // null prefix lists from the top of the bucket.
            ListObjectsRequest request = new ListObjectsRequest().withBucketName(b.getName()).withDelimiter("/");
            if (prefix != null) request.withPrefix(prefix);
            ObjectListing listing = s3NativeClient.listObjects(request);
            while (true) {
                for (String p : listing.getCommonPrefixes()) {
                    listingResult.add("s3a://" + b.getName() + "/" + p);
                    executorService.submit(new SimpleTask() {
                        @Override
                        public Boolean internalCall() {
                            return listDirectories(p, b, depth+1, executorService);
                        }
                    });
                }
                // Large listings come back in pages. The loop follows listNextBatchOfObjects until
                // a page is not truncated, so every prefix is seen.
                if (!listing.isTruncated()) break;
                listing = s3NativeClient.listNextBatchOfObjects(listing);
            }
        }
        return true;
    }

    private MIRFolder processPathRecursievely(Path path, MIRDirectoryStructureModel model) {
        MIRFolder folder = new MIRFolder();
        folder.setName(path.getName());
        if(path.getName().equals("")) folder.setName(extractBucketName(path));
        folder.setNativeId(path.toString());
        // Root paths are buckets; they are typed BUCKET and attached directly to the model.
        if (!path.isRoot()) {
            MIRFolder parentFolder = processPathRecursievely(path.getParent(), model);
            if (null != parentFolder.getFolderContent(folder.getName())) {
                return (MIRFolder) parentFolder.getFolderContent(folder.getName());
            } else {
                parentFolder.addFolderContent(folder);
            }
        } else {
            folder.setNativeType("BUCKET");
            if (null != model.getFolderContent(folder.getName())) {
                return (MIRFolder) model.getFolderContent(folder.getName());
            } else {
                model.addFolderContent(folder);
            }
        }
        return folder;
    }

    // Strips the "s3a://" scheme and returns the first path segment
    private String extractBucketName(Path path) {
        return path.toString().substring(6).split("/")[0];
    }

}
