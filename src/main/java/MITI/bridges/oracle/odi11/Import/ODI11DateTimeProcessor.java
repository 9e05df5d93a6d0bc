/*
 * Gives MIR creation and modification dates by casting the repository entity to AbstractOdiEntity
 * and wrapping its first and last dates; a null entity yields null.
 */
package MITI.bridges.oracle.odi11.Import;

import MITI.bridges.oracle.odi.common.IDateTimeProcessor;
import MITI.sdk.MIRDate;

import oracle.odi.domain.support.AbstractOdiEntity;
import oracle.odi.domain.support.AbstractRepositoryEntity;

public class ODI11DateTimeProcessor implements IDateTimeProcessor {
  public MIRDate getCreationTime(final AbstractRepositoryEntity item) {
    if (item != null)
      return new MIRDate(((AbstractOdiEntity)item).getFirstDate());
    return null;
  }

  public MIRDate getLastModificationTime(final AbstractRepositoryEntity item) {
    if (item != null)
      return new MIRDate(((AbstractOdiEntity)item).getLastDate());
    return null;
  }
}
