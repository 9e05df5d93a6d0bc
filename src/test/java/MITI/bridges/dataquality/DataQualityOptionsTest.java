/*
 * Checks that DataQualityOptions still filters columns after a Java serialization round trip, once
 * a miscellaneous string with a -dpo object filter has been parsed into its schemaFilter.
 */
package MITI.bridges.dataquality;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

class DataQualityOptionsTest
{
	@Test
	void optionsWithAParsedObjectFilterSurviveSerialization() throws Exception
	{
		DataQualityOptions options = new DataQualityOptions();
		// The -dpo value names the column kept. In the copy, sales.orders.id is not filtered and
		// sales.orders.total is.
		options.setMiscellaneous("-dp 10 -dpo sales.orders.id");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes))
		{
			out.writeObject(options);
		}
		DataQualityOptions copy = (DataQualityOptions) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertFalse(copy.schemaFilter.isFiltered("sales", "orders", "id"));
		assertTrue(copy.schemaFilter.isFiltered("sales", "orders", "total"));
	}
}
