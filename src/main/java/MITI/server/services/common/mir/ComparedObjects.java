package MITI.server.services.common.mir;

/**
 * The difference tree of two compared repository models, as the comparison service returns it.
 */
public class ComparedObjects extends MITI.comparison.complete.ComparedObjects
{
}
