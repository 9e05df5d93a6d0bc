package MITI.server.events;

import MITI.server.services.Services;

/**
 * An abstract class for server internal processing events.
 */
public abstract class Event
{
   /**
    * Executes the event using the given services.
    * */
   public abstract int     execute(Services services) throws EventException;

   /**
    * Default text is "class " plus the subclass's fully qualified name.
    */
   public String toString()
   {
      return getClass().toString();
   }
}
