package MITI.server.events;

import MITI.server.services.Services;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.operation.OperationException;
import MITI.server.services.operation.OperationParameters;
import MITI.server.services.operation.ScriptDoesNotExistException;

/**
 * A server internal event representing the use of a user-specified script. It has a specified script name. 
 * */
public abstract class UserDefinedScriptEvent extends OperationEvent
{
   /** Script name. */
   private String scriptName = null;

   /**
    * Constructor 
    * @param   sessionId             Session ID.
    * @param   mainObjectId          Main object ID.
    * @param   scriptName            Script name.
    * */
   protected UserDefinedScriptEvent(SessionHandle sessionId, ObjectIdentifier mainObjectId, String scriptName)
   {
      super(sessionId, mainObjectId);
      this.scriptName = scriptName;
      // Rejects both null and the empty string, so execute and toString always have a script name
      // to use.
      if (scriptName == null || scriptName.length() == 0)
      {
         throw new IllegalArgumentException("Script name is empty.");  
      }
   }
   
   /**
    * Returns the operation type string.
    * @return                        Operation type string.
    * */
   protected abstract String getOperationType();
   
   /**
    * Returns the operation parameters.
    * @return                        Operation parameters, null by default.
    * */
   protected OperationParameters getParameters()
   {
      // Subclasses override this to supply parameters; the null default is passed as is to
      // startUserDefinedScript.
      return null;
   }
   
   /* (non-Javadoc)
    * @see MITI.server.events.Event#execute(MITI.server.services.Services)
    */
   public int execute(Services services) throws EventException
   {
      try
      {
         // The operation type and parameters are read from the subclass on each call. The
         // service's return value becomes the event's result unchanged.
         return services.getOperation().startUserDefinedScript(getSessionId(), 
                                                              getMainObjectId(), 
                                                              getOperationType(), 
                                                              scriptName, 
                                                              getParameters());
      }
      catch (ScriptDoesNotExistException e)
      {
         // This is wrapped like the other failures, so callers can recognise a missing script only
         // through the cause.
         throw new EventException(e.getMessage(), e);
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
      StringBuffer    buffer = new StringBuffer();
      
      // For example, type "Export" and script "a.js" give "Export event (a.js)". The " for ..."
      // suffix is added only when a main object ID is set.
      buffer.append(getOperationType()).append(" event")
                         .append(" (").append(scriptName).append(")");
      if (getMainObjectId() != null)
      {
         buffer.append(" for ").append(getMainObjectId().toString());  
      }
      return buffer.toString();
   }
}
