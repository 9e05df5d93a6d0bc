package MITI.server.services.operation;

/**
 * The parameters an operation is started with.
 */
public class OperationParameters
{
}
