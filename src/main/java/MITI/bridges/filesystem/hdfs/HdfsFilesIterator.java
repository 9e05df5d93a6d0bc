package MITI.bridges.filesystem.hdfs;

import MITI.bridges.file.common.metadata.FileSystemProcessorAbstract;
import MITI.bridges.filesystem.local.FilesIterator;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.IOException;
import java.net.URI;
import java.security.PrivilegedExceptionAction;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.security.SecurityUtil;
import org.apache.hadoop.security.UserGroupInformation;

/**
 *	This class is responsible for iterating HDFS file system 
 */
public class HdfsFilesIterator extends FilesIterator {

	public HdfsFilesIterator(FileSystemProcessorAbstract fileSystemProcessor, ImportOptions options, Configuration config) {
		super(fileSystemProcessor,options,config);
	}

	@Override
	protected FileSystem getFileSystem() throws IOException {
		//try kerberos authentication
		FileSystem dfs = null;
		String keyTabFile = ((ImportOptions) options).getKeyTabFile();
		if (!keyTabFile.isEmpty()) {						 
			// The Kerberos method must be set and pushed into UserGroupInformation before the
			// keytab login. Otherwise the login runs under the default authentication.
			SecurityUtil.setAuthenticationMethod( UserGroupInformation.AuthenticationMethod.KERBEROS, config);		
			UserGroupInformation.setConfiguration( config );	
			try {
				UserGroupInformation.loginUserFromKeytab(((ImportOptions) options).getUser(), keyTabFile);
				dfs=getHDFS(((ImportOptions) options).getUserProxy());
			} catch (IOException e) {
				// On a login or connection failure the exception is logged and passed on to
				// the caller.
				BLIB.DBG_DEBUG.log(e,"IOException");
				throw e;
			} catch (InterruptedException e2) {									
				BLIB.DBG_DEBUG.log(e2,"Interrupted Exception");
				Thread.currentThread().interrupt();
				throw new IOException(e2);
			}
		} else
			dfs=getHDFS();
		return dfs;
	}
	
	private FileSystem getHDFS() throws IOException{
		FileSystem dfs = FileSystem.get(config);
		BLIB.DBG_DEBUG.log("Connected to "+dfs.getHomeDirectory());
		return dfs;
	}
	
	private FileSystem getHDFS(String user) throws IOException, InterruptedException{
		UserGroupInformation ugi=null;
		FileSystem dfs =null;
		
        // A null or empty proxy means the keytab user itself. Otherwise the keytab user
        // impersonates the proxy user, which needs the login done just before.
        if (user==null || user.isEmpty()) {
    		BLIB.DBG_DEBUG.log("Logged in user");
            ugi=UserGroupInformation.getLoginUser();
        }
        else {
        	BLIB.DBG_DEBUG.log("Creating user with name"+user);
            ugi = UserGroupInformation.createProxyUser(user,UserGroupInformation.getLoginUser());
 
        }        
        // FileSystem.get runs inside doAs so the file system is opened under that user's identity.
        dfs = ugi.doAs(new PrivilegedExceptionAction<FileSystem>() {
			@Override
			public FileSystem run() throws Exception {
    			BLIB.DBG_DEBUG.log("Returning file system");
				return FileSystem.get(config);
			}
        });
    return dfs;		
	}

	@Override
	protected Path getProperFilePath(String filePath) {
		Path path=null;
		// A null or empty path means the user's home directory.
		if (filePath==null || filePath.isEmpty()) {
			URI homeDirectoryUri = fileSystem.getHomeDirectory().toUri();
			path=new Path(homeDirectoryUri);
		}
		else if (new Path(filePath).toUri().getScheme() != null) {
			path=new Path(filePath);
		} else {
			// a path without a scheme is taken from the root of the file system
			path = new Path(fileSystem.getUri().toString() + "/" + filePath);
		}
		return path;
	}
	
	
}
