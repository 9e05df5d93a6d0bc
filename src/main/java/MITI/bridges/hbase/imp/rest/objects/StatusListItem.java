/*
 * Wraps the Status entries of one listing and splits them by type. getDirectories returns only the
 * pathSuffix names of directory entries, and getFiles returns the whole Status objects of file
 * entries. Both match case-insensitively, so entries of any other type appear in neither list.
 * debug logs a separator before each entry.
 */
package MITI.bridges.hbase.imp.rest.objects;

import MITI.messages.MIRModelBridge.BLIB;

import java.util.ArrayList;
import java.util.List;

/**
 * FileStatus
 */
public class StatusListItem{
    public ArrayList<Status> FileStatus = new ArrayList<Status>();

    public void debug(){
        for(Status status : FileStatus){
            BLIB.DBG_DEBUG.log("<br>");
            status.debug();
        }
    }
    public List<String> getDirectories(){
        List<String> directories = new ArrayList<String>();
        for(Status status : FileStatus){
            if(status.type.equalsIgnoreCase("DIRECTORY")){
                directories.add(status.pathSuffix);
            }
        }
        return directories;
    }
    public List<Status> getFiles(){
        List<Status> files = new ArrayList<Status>();
        for(Status status : FileStatus){
            if(status.type.equalsIgnoreCase("FILE")){
                files.add( status);
            }
        }
        return files;
    }
}
