package MITI.bridges.cache;

public class MIMBCacheResourceFile
{
}
