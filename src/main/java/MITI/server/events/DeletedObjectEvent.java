package MITI.server.events;

import MITI.server.services.Services;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.mir.ObjectDefinition;
import MITI.server.services.schedule.ScheduleException;
import MITI.server.services.schedule.internal.ScheduleInternal;

/**
 * An event representing the deletion of an object.
 * */
public class DeletedObjectEvent extends Event
{
   /** The object ID for the deleted object. */
   private ObjectDefinition     objectId = null;

   /**
    * Constructor, sets the object ID for the deleted object.
    * @param objectId             Object ID for the deleted object.
    * */
   public DeletedObjectEvent(ObjectDefinition objectId)
   {
      this.objectId = objectId;
   }

   /* (non-Javadoc)
    * @see MITI.server.events.Event#execute(MITI.server.services.Services)
    */
   public int execute(Services services) throws EventException
   {
      // Requires the schedule service to be a ScheduleInternal; any other type makes the cast
      // throw an unchecked ClassCastException, which is not wrapped in EventException.
      try
      {
         ((ScheduleInternal)services.getSchedule()).deleteAllSchedules(objectId);
         // Success always yields 0, whatever deleteAllSchedules did.
         return 0;
      }
      catch (ScheduleException e)
      {
         throw new EventException(e.getMessage(), e);
      }
      catch (AuthenticationException e)
      {
         throw new EventException(e.getMessage(), e);
      }
      catch (AuthorizationException e)
      {
         throw new EventException(e.getMessage(), e);
      }
   }

   /* (non-Javadoc)
    * @see MITI.server.events.Event#toString()
    */
   public String toString()
   {
      // Throws NullPointerException if the event was built with a null object ID, since the
      // constructor accepts null.
      return "Deleting " + objectId.toString();
   }
}
