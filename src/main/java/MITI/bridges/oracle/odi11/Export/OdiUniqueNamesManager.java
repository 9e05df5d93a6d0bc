/*
 * Produces entity names that do not clash with existing ones. Clashes are checked against a
 * collection of entities or a repository name table. Indexed candidates are built by a static
 * validator shared by all instances.
 */
package MITI.bridges.oracle.odi11.Export;

import MITI.bridges.oracle.odi.common.utils.BridgeUtils;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.UUID;

import oracle.odi.domain.support.AbstractOdiEntity;

public class OdiUniqueNamesManager extends UniqueNamesManager
{
	// max number of attempt to find unique name
	private final int maxAttempts = Integer.MAX_VALUE;

	private static OdiStringValidator stringValidator = new OdiStringValidator();
	
	private <T extends AbstractOdiEntity> T searchName(Collection<T> collections, String name)
	{
		for (Iterator<T> iterator = collections.iterator(); iterator.hasNext();) {
			T next = iterator.next();
			if (next.getName().equals(name))
				return next;
		}
		return null;
	}

	public <T extends AbstractOdiEntity> String getCollectionUniqueName(Collection<T> entityCollection, String name, int validationRuleID)
	{
		int iteration = 0;
		// Suffixes start at 0: name, then name_0, name_1, and so on. The UUID fallback is reached
		// only after Integer.MAX_VALUE attempts.
		while (iteration < maxAttempts) {
			if (searchName(entityCollection, name) == null)
				return name;
			String indexedName = stringValidator.getValidStringIndexed(validationRuleID, name, iteration++);
			name = indexedName;
		}
		return UUID.randomUUID().toString();
	}

	public  static <T extends Hashtable<?, ?>> String getOdiUniqueNameFromRepository(T repositoryHashTable, String name, int validationRuleID)
	{
		if (BridgeUtils.isNullOrEmpty(name))
			name = UUID.randomUUID().toString();

		int count = 1;

		String validatedName = name;
		// remove previously created name's postfix
		validatedName = validatedName.replaceAll("_[0-9]+$", "");
		while (repositoryHashTable.get(validatedName) != null) {
			validatedName = stringValidator.getValidStringIndexed(validationRuleID, validatedName, count);
			count++;
		}
		return validatedName;
	}

}
