package MITI.server.services.notification;


/**
 * Notifications sent to users.
 */
public interface Notification
{
}
