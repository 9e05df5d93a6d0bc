package MITI.bridges.MicrosoftSqlServer.MicrosoftSqlServerRepositoryIsDb.Import;

import MITI.MIRException;
import MITI.messages.MIRMicrosoftSqlServerRepositoryIsDb.MBC_SSRISDB;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

/**
 * Reads the SSIS catalog through a {@link Connection} and exposes methods to retrieve the top level objects and
 * delegates object extraction to {@link Project}. Project contains a collection of {@link Project.Package} and
 * {@link Parameter}s.<br>
 * <br>
 * Contains a {@link HashMap} by {@linkplain Project#getFolder() folder} name a {@link HashSet Set} of {@link Project}s
 * cached the first time {@link #getRepositoryStucture(int, String[])} was called.
 */
public class Repository
{
    private String               repositoryName;
    private Connection           connection;
    /**
     * This is null until getFolders or getRepositoryStucture runs. After that it maps each folder
     * name to its projects.
     */
    private HashMap<String,HashSet<Project>> structure;

    /**
     * @return the repositoryName
     */
    public String getRepositoryName()
    {
        return this.repositoryName;
    }
    /**
     * Creates a new Repository instance for the given <code>connection</code>
     * @param repositoryName the repository name
     * @param connection an open database connection.
     */
    public Repository(String repositoryName, Connection connection)
    {
        this.connection     = connection;
        this.repositoryName = repositoryName;

    }

    /**
     * Sums the package counts over all cached projects. Either getFolders or getRepositoryStucture
     * must have run first; otherwise structure is null and this throws NullPointerException.
     */
    public int getPackageCount() {
        int count = 0;
        for (HashSet<Project> projectSet : this.structure.values()) {
            for (Project project : projectSet)
                count+=project.getPackageCount();
        }
        return count;
    }
    /**
     * Retrieves the names of the folders in the given <code>connection</code>'s catalog
     * together with the number of projects each folder contains.
     *
     * @return a {@link TreeMap} of folders found in the repository and their project counts.
     * @throws MIRException
     */
    public TreeMap<String,Integer> getFolders() throws MIRException
    {
        // TreeMap keeps the folder names in sorted order.
        TreeMap<String,Integer> map = new TreeMap<>();

        MBC_SSRISDB.MSG_GETREPOSITORY.log();
        this.structure = new HashMap<>();

        PreparedStatement pstmt = null;
        ResultSet         rs    = null;
        try
        {
            // The LEFT JOIN keeps folders that have no projects. COUNT on projects.folder_id skips
            // the resulting nulls, so such folders get 0.
            pstmt = this.connection
                    .prepareStatement("SELECT SSISDB.internal.folders.name, COUNT(SSISDB.internal.projects.folder_id) AS counts FROM SSISDB.internal.folders LEFT JOIN SSISDB.internal.projects ON SSISDB.internal.folders.folder_id = SSISDB.internal.projects.folder_id GROUP BY SSISDB.internal.folders.name");
            
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                int i = 1;

                // Arguments are evaluated left to right, so the first i++ reads column 1 (the
                // name) and the second reads column 2 (the count).
                map.put(rs.getString(i++), rs.getInt(i++));
            }
       
        }
        catch (SQLException e)
        {
            throw new MIRException(e.getMessage());
        }
        finally
        {
            // Errors while closing are ignored so they never replace the result or the exception
            // thrown above.
            try 
            {
                if (rs != null) 
                    rs.close(); 
                if (pstmt != null) 
                    pstmt.close(); 
            } 
            catch (SQLException e) {} 
        }
        return map;
    }

     /**
     * Retrieves the {@linkplain Project projects} of the current project versions and their packages
     * in the given <code>connection</code>'s folders. The result is cached.
     *
     * @param topLimit the maximum number of rows read when no folder names are given;
     *                 negative means 1000, 0 means no limit
     * @param folderNames the folders to read, or null or empty for all folders
     * @return a {@link HashMap} of {@link HashSet Sets} of {@link Project}
     * by {@link Project#getFolder()} folder name
     * @throws MIRException
     */
    public HashMap<String, HashSet<Project>> getRepositoryStucture(int topLimit, String[] folderNames) 
            throws MIRException
    {
        // The structure is built when it is null or empty. Once it holds projects, later calls
        // return the same map and ignore topLimit and folderNames.
        if (this.structure == null || this.structure.isEmpty())
        {
            MBC_SSRISDB.MSG_GETREPOSITORY.log();
            this.structure = new HashMap<>();

            PreparedStatement pstmt = null;
            ResultSet         rs    = null;
            
            // A negative limit falls back to 1000 rows. A limit of 0 adds no TOP at all.
            if (topLimit < 0 )
                topLimit=1000;
            try
            {
                StringBuilder folderSetCriteria = new StringBuilder();;
                String top ="";
                
                // When folder names are given, no TOP is added and topLimit has no effect.
                if (folderNames!=null && folderNames.length>0) {
                      
                    folderSetCriteria.append(" "
                            + "AND folders.[name] in (");
                    // One placeholder is added per name, then the trailing comma is removed. For
                    // example, three names give " AND folders.[name] in (?,?,?)". The array is
                    // non-empty here, so there is always a comma to remove.
                    for (int i=0;i<folderNames.length;i++)
                        folderSetCriteria.append("?,");            
                    folderSetCriteria.deleteCharAt(folderSetCriteria.length()-1);
                    folderSetCriteria.append(")");                
                }
                else 
                    if (topLimit != 0)
                        top=" TOP "+String.valueOf(topLimit);
                // The WHERE clause keeps only packages whose project_version_lsn equals the
                // project's current object_version_lsn, so earlier deployed versions are left out.
                // Rows come newest deployment first, so with TOP the most recently deployed
                // projects are the ones kept.
                pstmt = this.connection
                        .prepareStatement("SELECT"
                                + top
                                + " t1.[name] "
                                + " ,projects.[name] as project_name "
                                + " ,folders.[name] as folder_name "
                                + " ,[package_guid] "
                                + " ,projects.[description] as project_description "
                                + " ,projects.[object_version_lsn] as project_object_version_lsn "
                                + " ,projects.[last_deployed_time] as project_last_deployed_time "
                                + " ,t1.[description] "
                                + " ,[version_comments] "
                                + " ,[version_guid] "
                                + " ,t1.[project_id] "
                                + " ,[package_data]"
                                +" FROM [SSISDB].[internal].[packages] "
                                + " t1"
                                + " INNER JOIN "
                                + " [SSISDB].[internal].[projects] projects"
                                + " ON projects.project_id=t1.project_id"
                                + " INNER JOIN " 
                                + " [SSISDB].[internal].[folders] folders"
                                + " ON folders.folder_id=projects.folder_id"
                                + " WHERE [project_version_lsn]"
                                + " = projects.[object_version_lsn]" 
                                + folderSetCriteria.toString()
                                + " "
                                + " ORDER BY [project_last_deployed_time] DESC");
                
                // Placeholders are numbered from 1 in the same order as folderNames, and the names
                // are bound as values.
                if (folderSetCriteria.length()>0 && folderNames != null) {
                    int n = 1;
                    for (String folderName : folderNames)
                        pstmt.setObject(n++, folderName);
                }

                rs = pstmt.executeQuery();
                while (rs.next())
                {
                    // Columns are read by position, so the order of these reads must match the
                    // SELECT list.
                    int i = 1;

                    String packageName        = rs.getString(i++);
                    String projectName        = rs.getString(i++);
                    String folderName         = rs.getString(i++);
                    String packageGUID        = rs.getString(i++);
                    String projectDescription = rs.getString(i++);
                    // The version LSN is kept as text. getData parses it with Integer.parseInt, so
                    // it must fit an int.
                    String projectVersion     = rs.getString(i++);
                    Date   dateDeployed       = rs.getDate(i++);
                    String packageDescription = rs.getString(i++);
                    String versionComments    = rs.getString(i++);
                    String versionGuid        = rs.getString(i++);
                    String projectId          = rs.getString(i++);

                    // Projects are grouped by folder name, and a folder's set is created on its
                    // first row.
                    HashSet<Project> hset  = this.structure.get(folderName);
                    if (hset == null)
                    {
                        hset = new HashSet<>();
                        this.structure.put(folderName, hset);
                    }

                    Project project = null;
                    // Projects are matched by name within the folder. The first row of a project,
                    // which is its newest deployment, fixes its description, id, version and date.
                    // Later rows only add packages.
                    for (Project aProject : hset)
                        if (aProject.getName().equals(projectName))
                        {
                            project = aProject;
                            break;
                        }
                    if (project == null)
                    {
                        project = new Project(projectName,projectDescription,projectId,folderName,projectVersion,dateDeployed);
                        hset.add(project);
                    }
                    // Packages are keyed by name, so a later row with the same package name in
                    // this project replaces the earlier one.
                    project.addPackage(packageName,packageDescription,packageGUID,versionGuid,versionComments);
                } 
                // This is checked only when TOP was applied. A package count equal to the limit
                // means the query may have cut rows off, so it is logged.
                if (!top.isEmpty()) {  
                        if (getPackageCount() == topLimit) {
                        MBC_SSRISDB.MSG_LIMIT_REACHED.log();				
                    }
                }

            }
            
            catch (SQLException e)
            {
                // The SQLException is kept as the cause.
                throw new MIRException(e.getMessage(),e);
            }
            finally
            {
                try 
                {
                    if (rs != null) 
                        rs.close(); 
                    if (pstmt != null) 
                        pstmt.close(); 
                } 
                catch (SQLException e) 
                { BLIB.DBG_DEBUG.log(e,e.getMessage()); }
            }
        } 
        return this.structure;
    }

    /**
     * Data representation of an SSIS parameter found in the IS repository database.
     */
    public class Parameter
    {
        private String  name;
        private String  description;
        private String  designValue;
        private String  defaultValue;
        private String  objectName;
        private String  objectType;
        /**
         * This holds the value_set flag from the catalog.
         */
        private boolean set;

        /**
         * @param name the parameter name
         * @param description the parameter description.
         * @param designValue see {@link #getDesignValue()}
         * @param defaultValue  see {@link #getDefaultValue()}
         * @param objectName
         * @param objectType
         * @param set the value_set flag of the parameter in the IS catalog.
         */
        public Parameter(String name, String description,String designValue,String defaultValue,String objectName, String objectType, boolean set)
        {
            super();
            this.name         = name;
            this.description  = description;
            this.designValue  = designValue;
            this.defaultValue = defaultValue;
            this.objectName   = objectName;
            this.objectType   = objectType;
            this.set          = set;
        }

        /**
         * @return the value_set flag of this parameter in the IS catalog.
         */
        public boolean getSet()
        {
            return this.set;
        }

        /**
         * @return The design time value of the IS parameter. May be null.
         */
        public String getDesignValue()
        {
            return this.designValue;
        }

        public String getObjectType()
        {
            return this.objectType;
        }

        /**
         * @return The default value for the parameter to use when an environment is not set for the containing {@link Project}
         */
        public String getDefaultValue()
        {
            return this.defaultValue;
        }

        /**
         * @return The description of the {@link Parameter}.
         */
        public String getDescription()
        {
            return this.description;
        }

        /**
         * @return The <code>Parameter</code>'s name.
         */
        public String getName()
        {
            return this.name;
        }

        /**
         * @return The name of the object the parameter belongs to.
         */
        public String getObjectName()
        {
            return this.objectName;
        }
    } // END Parameter class

    /**
     * Representation of an SSIS Project retrieved from the IS repository database.
     */
    public class Project
    {
        
        private String              name;
        private String              description;
        private String              id;
        private String              folder;
        private String              version;
        private Date                dateDeployed;
        /**
         * Packages are keyed by package name.
         */
        private HashMap<String,Package> packages     = new HashMap<String,Package>();
        /**
         * This is null until getData loads it.
         */
        private byte[]              data;
        /**
         * This is null until getServerParameters is first called.
         */
        private HashSet<Parameter>  parameters;


        /**
         * @return the project name
         */
        public String getName()
        {
            return this.name;
        }
        
        /**
         * @return the project description
         */
        public String getDescription()
        {
            return this.description;
        }
            
        /**
         * @return the project id
         */
        public String getId()
        {
            return this.id;
        }

        /**
         * @return the folder name containing the project
         */
        public String getFolder()
        {
            return this.folder;
        }

        /**
         * @return the object version lsn or the version of the project
         */
        public String getVersion()
        {
           return this.version;
        }
          /**
         * @return the zipped project data, loaded from the server on first use
         * @throws MIRException 
         * @throws NumberFormatException 
         */
        public byte getData()[] throws NumberFormatException, MIRException
        {
            // The project bytes are loaded on the first call and reused afterwards. If the server
            // returns no bytes, data stays null and the next call queries again.
            if (data==null)
            {
                MBC_SSRISDB.MSG_GETPROJECT.log(this.name);
                // Throws NumberFormatException if the version is not an int. A version of 0 makes
                // getProject use the server's current LSN.
                this.data=getProject(folder, name, Integer.parseInt(version));
            }
           return this.data;
        }
         /**
         * @return the deployed date
         */
        public Date getDateDeployed()
        {
            return this.dateDeployed;
        }

        /**
        * Internal data representation of an SSIS package.
        * @param name is the Package name.
        * @param packageDescription is the package description.
        * @param packageId is the GUID given to the package.
        * @param versionGuid is the GUID of the current version.
        * @param versionComments are comments
        */
       public class Package
       {
           private String packageName;
           private String packageDescription;
           private String packageId;
           private String versionGuid;
           private String versionComments;

           /**
            * @return the package name
            */
           public String getName()
           {
               return this.packageName;
           }
           
           /**
            * @return the package description
            */
           public String getDescription()
           {
               return this.packageDescription;
           }
               
           /**
            * @return the package id
            */
           public String getId()
           {
               return this.packageId;
           }
           
           /**
            * @return the package version guid
            */
           public String getVersionGuid()
           {
              return this.versionGuid;
           }
          
           /**
            * @return the package version comments
            */
           public String getVersionComments()
           {
              return this.versionComments;
           }
    
            /**
            * @return the enclosing project
            */
           public Project getProject()
           {
               // Package is an inner class, so each package holds its enclosing Project.
               return Project.this;
           }
        
           
           /**
            * Creates an immutable {@link Package}.
            * @param packageName the package name
            * @param packageDescription the package description
            * @param packageId the package id
            * @param versionGuid the package version
            * @param versionComments the package comments
            */
           private Package(String packageName, String packageDescription, String packageId, 
                   String versionGuid, String versionComments)
           {
               this.packageName        = packageName;
               this.packageDescription = packageDescription;
               this.packageId          = packageId;
               this.versionGuid        = versionGuid;    
               this.versionComments    = versionComments;
           }
        } // END Package
     
        /**
         * Creates an immutable {@link Project}.
         * @param id the project id
         * @param name the project name
         * @param description the project description
         * @param folder the folder name
         * @param version the version of the project
         * @param dateDeployed the date deployed
         */
        private Project(String name, String description,String id,String folder,String version,Date dateDeployed)
        {
            this.name         = name;
            this.description  = description;
            this.id           = id;
            this.folder       = folder;
            this.version      = version;
            this.dateDeployed = dateDeployed;
        }

        /**
         * Only Repository adds packages, while it reads the rows of getRepositoryStucture.
         */
        private void addPackage(String packageName, String packageDescription, String packageId,  String versionGuid, String versionComments)   {
            Package pckg = new Package(packageName,packageDescription,packageId,versionGuid,versionComments);
            packages.put(packageName, pckg);
           
        }

        /**
         * The returned collection is a view of the package map, not a copy.
         */
        public Collection<Package> getPackages()
        {
            return  this.packages.values();
        }

        /**
         * Writes the <code>package</code> to <code>stream</code>.
         * @param name the package name to writeout.
         * @param stream the stream to put the <code>package</code> in.
         * @throws MIRException
         * @throws NumberFormatException
         */
        public void writePackage(String name, OutputStream stream) throws NumberFormatException, MIRException
        {
           // The name must equal a decoded zip entry name. Nothing is written if no entry matches.
           Util.unZip(this.getData(), name, stream);
        }
       
        public void writePackage(Package thePackage, OutputStream stream) throws NumberFormatException, MIRException
        {
           this.writePackage(thePackage.getName(), stream);
        }

        /**
         * Writes the connection manager files of the project.
         * @param dir directory where the connections will be written.
         * @throws MIRException
         * @throws NumberFormatException
         */
        public void writeConnections(File dir) throws NumberFormatException, MIRException
        {
           // Only entries ending in .conmgr, compared case-insensitively, are extracted under dir.
           // Files that already exist are left as they are.
           Util.unZip(this.getData(), dir.getPath(), ".conmgr");
        }

        /**
        * @return the contents of the project's connection manager files.
        * @throws MIRException
        * @throws NumberFormatException
        */
        public List<ByteArrayOutputStream> getConnections() throws NumberFormatException, MIRException
        {
           // Returns one stream per .conmgr entry, in zip order.
           return Util.unZip("connection", this.getData(), ".conmgr");
        }
        public List<ByteArrayOutputStream> getParams() throws NumberFormatException, MIRException
        {
           // Returns one stream per .params entry, in zip order.
           return Util.unZip("parameter file", this.getData(), ".params");

        }

        public int getPackageCount()
        {
            return this.packages.size();
        }

       
        /**
         * @return a <code>HashSet</code> containing the {@link Parameter}s on the server if any.
         * @throws SQLException if there there is a database error.
         */
      
        public HashSet<Parameter> getServerParameters() throws SQLException
        {
            // Parameters are read once per Project and cached, so later calls return the same set.
            if (this.parameters==null)
            {
                ResultSet     rset   = null;
                
                
                        // design_default_value and default_value are converted to NVARCHAR(512),
                        // so longer values come back cut to 512 characters.
                        rset = Repository.this.connection
                          .prepareStatement
                                (String.format("SELECT [object_type], [object_name], [parameter_name], [parameter_data_type], [description], CONVERT(NVARCHAR(512),[design_default_value]), CONVERT(NVARCHAR(512),[default_value]), [value_set], [base_data_type], [value_type], [required], [sensitive] FROM [SSISDB].[internal].[object_parameters] WHERE project_id = %s AND project_version_lsn = %s", this.id,this.version)).executeQuery();
                    this.parameters = new HashSet<Parameter>();
                    while (rset.next())
                    {
                        int    i             = 1;

                        String objectType    = rset.getString(i++);
                        String objectName    = rset.getString(i++);
                        String parameterName = rset.getString(i++);
                        // Skips column 4, parameter_data_type.
                        i++;
                        String parameterDesc = rset.getString(i++);
                        String designValue   = rset.getString(i++);
                        String defaultValue  = rset.getString(i++);
                        // value_set is read as a boolean into Parameter.set.
                        boolean    set       = rset.getBoolean(i++);

                        
                        Parameter param      = new Parameter(parameterName, parameterDesc, designValue,defaultValue,objectName,objectType,set);
                        this.parameters.add(param);
                    }
            }
            return this.parameters;
        }
    } // END Project

    /**
     * Finds the project's id and current version LSN by folder and project name, then loads the
     * zipped project bytes through get_project_internal. A versionLsn of 0 is replaced by the
     * current LSN. If no project matches, projectId stays 0 and the procedure is still called with
     * it.
     */
    private byte[] getProject(String folderName,String projectName,int versionLsn) throws MIRException
    {
        int projectId  = 0;

        PreparedStatement pstmt = null;
        ResultSet         rs    = null;
        try
        {
            pstmt = this.connection
                  .prepareStatement
                  ("SELECT project_version_lsn = proj.[object_version_lsn], project_id = proj.project_id "+
                          "FROM [catalog].[projects] proj INNER JOIN  "+
                          "[catalog].[folders] fd ON proj.folder_id = fd.folder_id " +
                          "WHERE  fd.name = ? AND proj.name = ?");
            pstmt.setString(1, folderName);
            pstmt.setString(2, projectName);
            rs = pstmt.executeQuery();

            if (rs.next())
            {
                if (versionLsn == 0)
                   versionLsn = rs.getInt(1);

                projectId  = rs.getInt(2);
            }
        }
        catch (SQLException e)
        {
            // Logs the path as folder\project before rethrowing.
            MBC_SSRISDB.ERROR_LOAD_PROJECT.log(folderName+"\\"+projectName);
            throw new MIRException(e);
        }
        finally
        {
            try 
            {
                if (rs    != null)
                    rs.close(); 
                
                if (pstmt != null) 
                    pstmt.close(); 
            } 
            catch (SQLException e) 
            { BLIB.DBG_DEBUG.log(e,e.getMessage()); }
        }

        CallableStatement call_stmt = null;
        try
        {
          
            // The procedure takes the version LSN, the project id and the project name, in that
            // order.
            call_stmt = this.connection.prepareCall("{call [internal].[get_project_internal](?,?,?)}");
            call_stmt.setInt(1, versionLsn);
            call_stmt.setInt(2, projectId);
            call_stmt.setString(3, projectName);
           
            call_stmt.execute();
            rs = call_stmt.getResultSet();

            // Only the first column of the first row is returned. If no row comes back, the result
            // is null.
            if (rs.next())
               return rs.getBytes(1);

            return null;
        }
        catch (SQLException e)
        {
            throw new MIRException(e);
        } 
        finally
        {
            // Under JDBC, closing the statement also closes its result set.
            if (call_stmt != null)
                try
                {
                    call_stmt.close();
                }
                catch (SQLException e)
                {
                    BLIB.DBG_DEBUG.log(e,e.getMessage());
                }
        }
    }
}
