/*
 * Runs a model import for the event's main object through the operation service and returns the
 * service's int result as the event's result. Each of the three checked service failures is
 * wrapped in an EventException that keeps the same message and cause. The session and main object
 * come from the OperationEvent base and are fixed when the event is built.
 */
package MITI.server.events;

import MITI.server.services.Services;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.operation.OperationException;

/**
 * An event representing the execution of a model importer.
 * */
public class ModelHarvestingEvent extends OperationEvent
{
   /**
    * Constructor 
    * @param   sessionId             Session ID.
    * @param   mainObjectId          Main object ID.
    * */
   public ModelHarvestingEvent(SessionHandle sessionId, ObjectIdentifier   mainObjectId)
   {
      super(sessionId, mainObjectId);
   }
   
   /* (non-Javadoc)
    * @see MITI.server.events.Event#execute(MITI.server.services.Services)
    */
   public int execute(Services services) throws EventException
   {
      try
      {
         return services.getOperation().startModelImport(getSessionId(), getMainObjectId(), null, true, null);
      }
      catch (OperationException e)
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
      // Requires a non-null main object ID, because toString is called on it directly.
      return "Harvesting of "+getMainObjectId().toString();
   }
   
}
