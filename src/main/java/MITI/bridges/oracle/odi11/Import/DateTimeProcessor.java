/*
 * Supplies creation and modification timestamps for imported entities from ODI's first and last
 * dates. When no entity is given, both fall back to the current time.
 */
package MITI.bridges.oracle.odi11.Import;

import MITI.bridges.oracle.odi.common.IDateTimeProcessor;
import MITI.sdk.MIRDate;

import java.util.Date;

import oracle.odi.domain.support.AbstractOdiEntity;
import oracle.odi.domain.support.AbstractRepositoryEntity;

public class DateTimeProcessor
   implements
      IDateTimeProcessor
{

   @Override
   public MIRDate getCreationTime( AbstractRepositoryEntity entity )
   {
      if( entity != null )
      {
         // Non-null entities must be AbstractOdiEntity, or the cast throws ClassCastException.
         AbstractOdiEntity entity2 = (AbstractOdiEntity) entity;
         return new MIRDate( entity2.getFirstDate() );
      }
      else
      {
         return new MIRDate( new Date() );
      }
   }

   @Override
   public MIRDate getLastModificationTime( AbstractRepositoryEntity entity )
   {
      if( entity != null )
      {
         AbstractOdiEntity entity2 = (AbstractOdiEntity) entity;
         return new MIRDate( entity2.getLastDate() );
      }
      else
      {
         return new MIRDate( new Date() );
      }
   }

}
