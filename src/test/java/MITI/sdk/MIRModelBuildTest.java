/*
 * Builds models by hand and checks them two ways: through the typed add and get methods of each
 * class, and through the meta-model, where each object's MIRMetaClass lists its links and
 * attributes by name. The helpers linkOf and attributeOf look these up by name, and collect walks
 * only composite links to list a model's contents in order. Further tests check the rules that
 * refuse bad adds and the renaming of duplicate names in a folder. A last test scans the whole
 * element type range to check that meta-classes, names, created objects and reverse links agree.
 */
package MITI.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A model built from several object kinds and links, read back through the typed methods and
 * through the meta-model (MIRMetaClass, MIRMetaLink, MIRMetaAttribute) the model files use.
 */
class MIRModelBuildTest {

    @Test
    void modelWithSeveralKindsAndLinks() {
        MIRStoreModel model = new MIRStoreModel();
        model.setName("sales");
        MIRDesignPackage pkg = new MIRDesignPackage();
        pkg.setName("dbo");
        model.addDesignPackage(pkg);
        MIRClass table = new MIRClass();
        table.setName("ORDERS");
        pkg.addNamespaceElement(table);
        MIRBaseType integer = new MIRBaseType();
        integer.setName("INTEGER");
        // The data type name is looked up from the base type list rather than set as a literal.
        integer.setDataType(MIRBaseTypeList.getDataTypeName("INTEGER"));
        model.addType(integer);
        MIRAttribute id = new MIRAttribute();
        id.setName("ID");
        id.setOptional(false);
        table.addFeature(id);
        id.addType(integer);
        MIRCandidateKey pk = new MIRCandidateKey();
        pk.setName("PK_ORDERS");
        table.addKey(pk);
        pk.addAttribute(id);
        // The key is both one of the table's keys and its primary key.
        table.addPrimaryCandidateKey(pk);

        // both ends of every link
        assertSame(table, id.getClassifier());
        assertSame(table, pk.getAssociatedClass());
        assertTrue(id.containsKey(pk));
        assertEquals(1, pk.getAttributeCount());
        assertSame(pk, table.getPrimaryCandidateKey());
        // The path joins each object from the root model down as name[Kind], separated by /.
        assertEquals("sales[StoreModel]/dbo[DesignPackage]/ORDERS[Class]/ID[Attribute]", id.getPath());
        assertSame(model, id.getRootModel());

        // the meta-model sees the same links: composite children, counts and the key members
        MIRMetaLink keyAttribute = linkOf(pk, "Attribute");
        // The key's Attribute link, seen through the meta-model, holds the same single member as
        // the typed methods.
        assertEquals(1, keyAttribute.getCount(pk));
        assertSame(id, keyAttribute.getIterator(pk).next());
        assertTrue(keyAttribute.contains(pk, id));
        // Reversing a link twice returns the very same link object.
        assertSame(keyAttribute, keyAttribute.getReverse().getReverse());
        // Key is a composite link of the class (3); AssociatedClass is the key's parent end (2).
        assertEquals(3, linkOf(table, "Key").getType());
        assertEquals(2, linkOf(pk, "AssociatedClass").getType());
        assertEquals(Boolean.FALSE, attributeOf(id, "Optional").get(id));
        List<String> visited = new ArrayList<String>();
        collect(model, visited);
        // Composite links are visited depth first. The model's types come before its packages, and
        // a class's features before its keys, in the order the meta-classes list their links.
        assertEquals(List.of("sales", "INTEGER", "dbo", "ORDERS", "ID", "PK_ORDERS"), visited);

        // removing one end clears the other; a cleared key can go to another attribute
        assertTrue(keyAttribute.remove(pk, id));
        // The removal through the meta-link, which returned true, also cleared the attribute's
        // side and the key's count.
        assertFalse(id.containsKey(pk));
        assertEquals(0, pk.getAttributeCount());
        // A fresh lookup of the same link adds the key member again.
        linkOf(pk, "Attribute").add(pk, id);
        assertTrue(id.containsKey(pk));
    }

    @Test
    void linkRulesRefuseBadAdds() {
        MIRCube cube = new MIRCube();
        MIRCubeDimensionAssociation association = new MIRCubeDimensionAssociation();
        cube.addCubeDimensionAssociation(association);
        assertSame(cube, association.getParent());
        assertEquals(1, association.getParentCount());
        // Three adds are refused: an association already in this cube, one that already has
        // another parent, and null.
        assertThrows(IllegalArgumentException.class, () -> cube.addCubeDimensionAssociation(association));
        assertThrows(IllegalArgumentException.class, () -> new MIRCube().addCubeDimensionAssociation(association));
        assertThrows(IllegalArgumentException.class, () -> cube.addCubeDimensionAssociation(null));
        // the generic add checks the element types of both ends
        assertThrows(IllegalArgumentException.class, () -> linkOf(cube, "Filter").add(cube, new MIRClass()));
        // Removing all associations clears their parent end too.
        cube.removeCubeDimensionAssociations();
        assertNull(association.getCube());
        assertEquals(0, association.getParentCount());
    }

    @Test
    void uniqueNamesInAFolder() {
        MIRFolder folder = new MIRFolder();
        folder.setName("root");
        MIRFolder first = new MIRFolder();
        first.setName("data");
        MIRFolder second = new MIRFolder();
        second.setName("data");
        // Returns false when the name is kept and true when it had to change; the second "data"
        // becomes data/1.
        assertFalse(folder.addFolderContentUniqueName(first));
        assertTrue(folder.addFolderContentUniqueName(second));
        assertEquals("data/1", second.getName());
        MIRFolder third = new MIRFolder();
        third.setName("data");
        // The plain add refuses a duplicate name instead of renaming it.
        assertThrows(IllegalArgumentException.class, () -> folder.addFolderContent(third));
        assertSame(folder, second.getParent());
    }

    @Test
    void elementTypesAgreeEverywhere() {
        int checked = 0;
        // Scans 0 to 359; a number with no meta-class must have no name either.
        for (short type = 0; type < 360; type++) {
            MIRMetaClass metaClass = MIRMetaClass.getByElementType(type);
            String name = MIRElementType.getName(type);
            if (metaClass == null) {
                assertNull(name, "element type " + type);
                continue;
            }
            checked++;
            assertEquals(type, metaClass.getID());
            assertEquals(metaClass.getName(), name);
            MIRObject object = MIRAllClasses.createMIRObject(type);
            // Only abstract meta-classes yield no object.
            assertEquals(metaClass.isAbstract(), object == null, name);
            if (object != null) {
                assertEquals(type, object.getElementType(), name);
                assertTrue(object.isInstanceOf(MIRElementType.OBJECT));
                assertSame(metaClass, object.getMetaClass());
            }
            for (MIRMetaLink link : metaClass.getLinks()) {
                MIRMetaLink reverse = link.getReverse();
                assertNotNull(reverse, link.toString());
                assertSame(link, reverse.getReverse(), link.toString());
                // The reverse link is owned by the class this link points to.
                assertEquals(reverse.getOwner().getID(), link.getDestinationMetaClass().getID(), link.toString());
                // a composite (3) pairs with its parent end (2), an association end (0) with 1
                int pair = link.getType() * 4 + reverse.getType();
                // Worked values: a composite (3) with its parent end (2) gives 3*4+2 = 14, and the
                // parent end with its composite gives 2*4+3 = 11. An end of 0 with 1 gives 1, and
                // 1 with 0 gives 4.
                assertTrue(pair == 11 || pair == 14 || pair == 1 || pair == 4, link.toString());
            }
        }
        // Guards against a scan that finds almost no types and so passes with little checked.
        assertTrue(checked > 200);
        assertEquals("BASE_TYPE", MIRElementType.toCppString(MIRElementType.BASE_TYPE));
        assertNull(MIRElementType.toString((short) 8));
    }

    /**
     * Finds a meta-link by name; a missing name fails the test with that name.
     */
    private static MIRMetaLink linkOf(MIR_Object object, String name) {
        for (MIRMetaLink link : object.getMetaClass().getLinks()) {
            if (link.getName().equals(name)) {
                return link;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Same lookup for meta-attributes.
     */
    private static MIRMetaAttribute attributeOf(MIR_Object object, String name) {
        for (MIRMetaAttribute attribute : object.getMetaClass().getAttributes()) {
            if (attribute.getName().equals(name)) {
                return attribute;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Preorder walk: adds the object's name, then recurses through composite links only (type 3).
     * Objects reached by plain links, such as an attribute's type, are therefore listed once,
     * where they are owned.
     */
    private static void collect(MIRObject object, List<String> names) {
        names.add(object.getName());
        for (MIRMetaLink link : object.getMetaClass().getLinks()) {
            if (link.getType() == 3) {
                for (Iterator<? extends MIRObject> it = link.getIterator(object); it.hasNext();) {
                    collect(it.next(), names);
                }
            }
        }
    }
}
