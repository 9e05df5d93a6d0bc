package MITI.bridges.cache;

public class MIMBCache
{
}
