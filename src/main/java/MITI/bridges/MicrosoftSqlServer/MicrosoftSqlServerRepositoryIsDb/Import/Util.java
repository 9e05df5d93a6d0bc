package MITI.bridges.MicrosoftSqlServer.MicrosoftSqlServerRepositoryIsDb.Import;

import MITI.messages.MIRMicrosoftSqlServerRepositoryIsDb.MBC_SSRISDB;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Util
{
    /**
     * Compares a <code>string</code> to {@code null} or empty.
     * @param string to check.
     * @return true if {@code string} is {@code null} or empty <code>java.lang.String</code>, else false.
     */
    public static boolean isNullOrEmpty(String string)
    {
        // Returns true for null as well as for "".
        if (null ==string || string.isEmpty())
            return true;
        return false;
    }
    /**
     * Writes the content of the zip entry named <code>entry</code> in <code>projectBytes</code>
     * to <code>outstream</code>.
     * @param projectBytes the zipped bytes
     * @param entry the name of the zipped file
     * @param outstream the destination for the unzipped content
     * @return true if the entry was found, else false
     */
    public static boolean unZip(byte[] projectBytes,String entry, OutputStream outstream)
    {
        
        ZipInputStream zipStream = null;
        ZipEntry       zipEntry  = null;
        // The copy buffer is 5 KB, which is 5120 bytes.
        byte[] buffer = new byte[5 * 1024];
       
        try 
        {
            zipStream = new ZipInputStream(new ByteArrayInputStream(projectBytes));

            for (zipEntry = zipStream.getNextEntry();zipEntry!=null; zipEntry = zipStream.getNextEntry()) 
            {   
                // Entry names are URL-decoded as UTF-8 before comparing. For example,
                // "Package%201.dtsx" and "Package+1.dtsx" both become "Package 1.dtsx".
                String decodedName = URLDecoder.decode(zipEntry.getName(), "utf-8");
                
                if (decodedName.equals(entry))
                {
                    int len;
                    // read returns -1 at the end of the current entry, so only this entry's bytes
                    // are copied.
                    while ((len = zipStream.read(buffer)) > 0) 
                    {
                        outstream.write(buffer, 0, len);
                    }
                    // Stops at the first matching entry.
                    return true;
                }
            } 
            
        } 
        catch (IOException e1) 
        {
            // I/O errors are printed, and the method then returns false as if the entry were
            // missing.
            e1.printStackTrace();
        } 
        finally  
        {
            try 
            {       
                if (zipStream!= null)
                {
                    zipStream.closeEntry();
                    zipStream.close();
                }
            }
            catch (IOException e) 
            {  }
        }
        
        return false;
    }
    
    /**
     * @param objectName the kind of object, used for logging
     * @param projectBytes is an array of zipped bytes
     * @param extension filter to allow a subset of entries to be read; null or empty reads all
     * @return streams of unzipped bytes, one for each matching entry
     */
    public static List<ByteArrayOutputStream> unZip(String objectName, byte[] projectBytes,String extension   )
    {
        ZipInputStream zipStream = null;
        ZipEntry       zipEntry  = null;
       
        byte[] buffer = new byte[5 * 1024];
        List<ByteArrayOutputStream> list = new ArrayList<ByteArrayOutputStream>();
        
        try 
        {
            zipStream = new ZipInputStream(new ByteArrayInputStream(projectBytes));

            for (zipEntry = zipStream.getNextEntry();zipEntry!=null; zipEntry = zipStream.getNextEntry()) 
            {   
               
                String decodedName = URLDecoder.decode(zipEntry.getName(), "utf-8");
                // Extension matching ignores case, so ".CONMGR" matches ".conmgr". A null or empty
                // extension takes every entry.
                if (extension ==null || extension.isEmpty() || decodedName.toLowerCase().endsWith(extension.toLowerCase())) 
                {
                    MBC_SSRISDB.MSG_EXPORTING_OBJECT.log(objectName,decodedName);
                    // the entry size is -1 when unknown
                    ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(0, (int)zipEntry.getSize()));
                    int len;
                    while ((len = zipStream.read(buffer)) > 0) 
                    {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    list.add(out);  
                }
            } 
           
            zipStream.closeEntry();
            zipStream.close();
        } 
        catch (IOException e1) 
        {
            e1.printStackTrace();
        } 
        
        return list;
    }
    
    /**
     * Unzips the entries found in {@code bytes} to a directory specified
     * @param path the destination directory
     * @param bytes zipped bytes to read
     * @param extension filter to allow a subset of files to be uncompressed
     */
    public static void unZip(byte[] bytes,String path,String extension)
    {
        ZipInputStream zipStream = null;
        ZipEntry       zipEntry  = null;
        FileOutputStream out     = null;
        
        byte[] buffer = new byte[5 * 1024];
       
        try 
        {
            // make sure the parent of the destination directory exists
            File directory = new File(path);
            File parent = directory.getParentFile();
            
            // mkdir creates only this one level. The target directory itself is created by mkdirs
            // for each entry.
            if (parent != null && !parent.exists())
                parent.mkdir();
            
            // The base path gets a trailing separator so that, when the target is "out", the
            // prefix test accepts "out/a.conmgr" but not the sibling "out2/a.conmgr".
            String basePath = new File(path + java.io.File.separator).getCanonicalPath();
            if (!basePath.endsWith(java.io.File.separator))
                basePath = basePath + java.io.File.separator;
            
            zipStream = new ZipInputStream(new ByteArrayInputStream(bytes));

            for (zipEntry = zipStream.getNextEntry();zipEntry!=null; zipEntry = zipStream.getNextEntry()) 
            {   
                String decodedName = URLDecoder.decode(zipEntry.getName(), "utf-8");
                if (extension ==null || extension.isEmpty() || decodedName.toLowerCase().endsWith(extension.toLowerCase())) {
                   
                    File file = new File(path+ java.io.File.separator + decodedName);
                    // Entries whose canonical path resolves outside the target directory, such as
                    // "../a.conmgr", are skipped.
                    if (!file.getCanonicalPath().startsWith(basePath))
                        continue;
                    if (zipEntry.isDirectory())
                    {
                        file.mkdirs();
                        continue;
                    }
                    // Existing files are kept and never overwritten.
                    if (file.exists())
                    	continue;
                    
                    File parentDirectory = new File(file.getParent());
                    parentDirectory.mkdirs();// if each entry in zip file does'nt conain its parent directory
                    out = new FileOutputStream(file);
                    int len;
                    while ((len = zipStream.read(buffer)) > 0) 
                    {
                        out.write(buffer, 0, len);
                    }

                    out.close();
                }
            } 
           
            zipStream.closeEntry();
            zipStream.close();
        } 
        catch (IOException e1) 
        {
            e1.printStackTrace();
        } 
    }
    
    public static void deleteDir(File file) 
    {
        // listFiles returns null for a plain file, so the recursion stops there. The results of
        // delete are ignored.
        File[] contents = file.listFiles();
        if (contents != null) 
            for (File f : contents) 
                deleteDir(f);
                
        file.delete();
    }

}
