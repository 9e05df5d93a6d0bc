/*
 * Reads creation and modification times of a repository entity as MIRDate values. Callers need not
 * know which repository version produced the entity.
 */
package MITI.bridges.oracle.odi.common;

import MITI.sdk.MIRDate;

import oracle.odi.domain.support.AbstractRepositoryEntity;

/**
 * Reads the creation and last modification times of a repository entity, as each version of the
 * repository keeps them.
 */
public interface IDateTimeProcessor {

	MIRDate getCreationTime(AbstractRepositoryEntity entity);

	MIRDate getLastModificationTime(AbstractRepositoryEntity entity);
}
