/*
 * Reads backup files into models and checks the tree of child relationships, the reference
 * relationships, attribute values and object ids. It also checks what the technical or business
 * profile and the data packaging option keep. The first test reads the shared sales backup; the
 * others write small backups into the temporary folder.
 */
package MITI.comparison.complete.backup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import MITI.comparison.complete.ModelObject;
import MITI.comparison.complete.Relationship;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;
import MITI.server.services.repository.profiles.RepositoryProfiles;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BackupReaderTest {

	@TempDir
	Path dir;

	/**
	 * Names of the child entities in the order the model keeps them.
	 */
	private static List<String> children(ModelObject object) {
		return object.getChildRelationships().stream().map(r -> r.getEntity().getName()).collect(Collectors.toList());
	}

	/**
	 * The first child with that name; get fails the test if there is none.
	 */
	private static ModelObject child(ModelObject object, String name) {
		return object.getChildRelationships().stream().filter(r -> r.getEntity().getName().equals(name)).findFirst().get().getModelObject();
	}

	@Test
	void readsTheBackupOfAnImport() throws Exception {
		// Profiles are loaded first, since the display names of entity and relationship types are
		// asserted below.
		RepositoryProfiles.loadProfiles();
		// Model id 7 becomes the first part of every object id, as in "7,11".
		Model model = new BackupReader(new File("src/test/resources/MITI/comparison/complete/sales.bkp"), 7, false, false, MIRLogger.getLogger()).call();

		ModelObject root = model.getRootModelObject();
		assertEquals("Database Model", root.getObject().getEntityType().getDisplayName());
		ModelObject schema = child(root, "sales");
		assertEquals(List.of("customer", "orders", "fk_orders_customer"), children(schema));
		assertEquals(List.of("id", "name", "pk_customer"), children(child(schema, "customer")));
		Entity amount = child(child(schema, "orders"), "amount").getObject();
		assertEquals("7,11", amount.getId().toString());
		assertEquals("DECIMAL", amount.getStringValue(new AttributeType(165)));
		assertEquals("2", amount.getStringValue(new AttributeType(167)));

		ModelObject fk = child(schema, "fk_orders_customer");
		assertEquals(List.of("Source Entity customer", "Destination Entity orders", "Relationship Key pk_customer"), fk.getReferenceRelationships().stream()
				.map(r -> r.getRelationshipType().getDisplayName() + " " + r.getEntity().getName()).collect(Collectors.toList()));
		// Before this call the relationship attribute is not asserted; after it, the first
		// attribute reads "customer_id=id".
		model.decodeRelationshipsExpression();
		assertEquals("customer_id=id", fk.getObject().getAttributes()[0].getValue());
	}

	/**
	 * Model id 1; the first flag keeps only data packaging links, the second reads the business
	 * profile.
	 */
	private Model read(String body, boolean dataPackagingOnly, boolean useBusinessProfile) throws Exception {
		Path file = dir.resolve("model.bkp");
		Files.writeString(file, "<Backup><M o='6'/>" + body + "</Backup>");
		return new BackupReader(file.toFile(), 1, dataPackagingOnly, useBusinessProfile, MIRLogger.getLogger()).call();
	}

	@Test
	void namesCustomAttributesAndPropertiesAndKeepsTheProfileAskedFor() throws Exception {
		// Entity 2 has five attributes: the custom Owner, two more with display names Steward and
		// Term Id, and two "lost" ones.
		String body = "<CA o='2' n='Owner'/><X/>"
				+ "<E o='1' et='305000001' bt='276000001' n='m'/><E o='2' et='305000010' n='t'/><E o='3' et='0' bt='276000008' n='a'/><E o='5' et='305000003' n='Steward'/>"
				+ "<A o='2' st='14' at='2' v='Ann'/><A o='2' st='3' at='5' v='Bob'/><A o='2' st='20' at='9' v='44'/><A o='2' st='14' at='3' v='lost'/><A o='2' st='0' v='lost'/>"
				+ "<R s='1' d='2' st='1' rt='305000011'/><R s='1' d='3' st='1' bt='276000011'/><DPL s='1' d='5' lt='7'/><DPL s='1' d='2' lt='1'/>";

		// The technical profile keeps t and drops a, the entity of type 0.
		Model technical = read(body, false, false);
		assertEquals(List.of("t"), children(technical.getRootModelObject()));
		assertNull(technical.getEntity(3));
		Attribute[] attributes = technical.getEntity(2).getAttributes();
		assertEquals("Owner=Ann Steward=Bob Term Id=44", attributes[0].getType().getDisplayName() + "=" + attributes[0].getValue() + " "
				+ attributes[1].getType().getDisplayName() + "=" + attributes[1].getValue() + " " + attributes[2].getType().getDisplayName() + "=" + attributes[2].getValue());
		// Only three attributes remain: neither "lost" one is kept.
		assertEquals(3, attributes.length);

		// The business profile keeps a and drops t.
		Model business = read(body, false, true);
		assertEquals(List.of("a"), children(business.getRootModelObject()));
		assertNull(business.getEntity(2));

		// only the aggregations among the data packaging links
		List<Relationship> packaged = read(body, true, false).getRootModelObject().getChildRelationships();
		assertEquals(List.of("Steward"), packaged.stream().map(r -> r.getEntity().getName()).collect(Collectors.toList()));
	}

	@Test
	void aChildRelationshipToAnObjectNotReadIsLeftOut() throws Exception {
		Path file = dir.resolve("model.bkp");
		// Relationship 1 to 3 points to an object the backup never defines.
		Files.writeString(file, "<Backup><M o='3'/><E o='1' et='1' n='m'/><E o='2' et='2' n='s'/><R s='1' d='3' st='1'/><R s='1' d='2' st='1'/></Backup>");
		List<Relationship> children = new ModelBackupReader(file.toFile(), 1, false, false, MIRLogger.getLogger()).call().getRootModelObject().getChildRelationships();
		assertEquals(List.of("s"), children.stream().map(r -> r.getModelObject().getObject().getName()).collect(Collectors.toList()));
	}
}
