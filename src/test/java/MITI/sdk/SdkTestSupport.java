/*
 * Builds the models shared by several SDK tests and runs a program's main in a child JVM.
 * buildSalesModel gives a store model whose attributes all use one derived type, and
 * buildDirectory gives a small folder tree with one content that is both contained and referenced.
 * runMain returns the child's exit code and combined output for the tests to check.
 */
package MITI.sdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Models and program runs shared by the SDK tests.
 */
public final class SdkTestSupport {

	/**
	 * No instances; the class holds only static helpers.
	 */
	private SdkTestSupport() {
	}

	/**
	 * A sound store model: origin, package, two classes with typed attributes, base and derived
	 * types, and an association between the classes.
	 */
	public static MIRStoreModel buildSalesModel() {
		MIRStoreModel model = new MIRStoreModel();
		model.setName("Sales");
		model.setSystemType("Test");
		MIRMetadataOrigin origin = new MIRMetadataOrigin();
		origin.setBridgeName("test");
		origin.setBridgeVersion("1.0");
		model.addMetadataOrigin(origin);
		MIRBaseType integer = new MIRBaseType();
		integer.setName("INTEGER");
		integer.setDataType("INTEGER");
		model.addType(integer);
		MIRDerivedType idType = new MIRDerivedType();
		idType.setName("ID_TYPE");
		idType.setDataType("INTEGER");
		idType.setLength(10);
		model.addType(idType);
		// ID_TYPE derives from INTEGER with length 10; every attribute below is typed with
		// ID_TYPE, not INTEGER.
		idType.addDerivedFromConcreteType(integer);

		MIRDesignPackage pkg = new MIRDesignPackage();
		pkg.setName("Orders");
		model.addDesignPackage(pkg);
		MIRClass customer = addClass(pkg, "Customer", idType, "ID", "NAME");
		MIRClass order = addClass(pkg, "Order", idType, "ID", "CUSTOMER_ID");

		// The association sits in the package beside the classes; each role is added both to the
		// association and to the class at its end.
		MIRAssociation places = new MIRAssociation();
		places.setName("places");
		pkg.addNamespaceElement(places);
		MIRAssociationRole one = new MIRAssociationRole();
		one.setName("customer");
		// The customer end is the source with multiplicity 1; the orders end has 0..*.
		one.setSource(true);
		one.setMultiplicity("1");
		places.addAssociationRole(one);
		customer.addAssociationRole(one);
		MIRAssociationRole many = new MIRAssociationRole();
		many.setName("orders");
		many.setMultiplicity("0..*");
		places.addAssociationRole(many);
		order.addAssociationRole(many);
		return model;
	}

	/**
	 * A directory structure: folder Sales (Project) holding folder Archive (Folder), which holds the
	 * store content Orders (Table); Sales also refers to Orders.
	 */
	public static MIRDirectoryStructureModel buildDirectory() {
		MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
		directory.setName("Repository");
		MIRFolder sales = new MIRFolder();
		sales.setName("Sales");
		sales.setNativeType("Project");
		directory.addFolderContent(sales);
		MIRFolder archive = new MIRFolder();
		archive.setName("Archive");
		archive.setNativeType("Folder");
		sales.addFolderContent(archive);
		MIRStoreContent orders = new MIRStoreContent();
		orders.setName("Orders");
		orders.setNativeType("Table");
		archive.addFolderContent(orders);
		// Orders is contained by Archive and also referenced by Sales, so Sales reaches it two
		// ways.
		sales.addReferencedFolderContent(orders);
		return directory;
	}

	/**
	 * Adds a class to the package with one attribute per name, all typed with the given type.
	 */
	private static MIRClass addClass(MIRDesignPackage pkg, String name, MIRType type, String... attributes) {
		MIRClass c = new MIRClass();
		c.setName(name);
		pkg.addNamespaceElement(c);
		// Positions start at 1 and follow the order of the names.
		short position = 1;
		for (String attributeName : attributes) {
			MIRAttribute attribute = new MIRAttribute();
			attribute.setName(attributeName);
			attribute.setPosition(position++);
			// Tested after the increment. The first attribute gets position 1 while the counter
			// becomes 2, so it is required (2 > 2 is false). The second gets 2 while the counter
			// becomes 3, so it is optional.
			attribute.setOptional(position > 2);
			c.addFeature(attribute);
			attribute.addType(type);
		}
		return c;
	}

	/**
	 * Runs a main class in a new JVM with the test class path.
	 * @return the exit code, then the output (standard output and error)
	 */
	public static Object[] runMain(File workingDirectory, Class<?> main, String... args) throws IOException, InterruptedException {
		// The child uses the java of the running JVM and the same class path, so it finds the test
		// classes and libraries.
		List<String> command = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), main.getName()));
		command.addAll(Arrays.asList(args));
		// Standard error is merged into standard output, giving one stream in the order written.
		Process process = new ProcessBuilder(command).directory(workingDirectory).redirectErrorStream(true).start();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// All output is read before waitFor, so the child never blocks on a full pipe.
		try (InputStream in = process.getInputStream()) {
			in.transferTo(output);
		}
		// Index 0 holds the boxed exit code and index 1 the output decoded as UTF-8.
		return new Object[] { process.waitFor(), output.toString(StandardCharsets.UTF_8) };
	}
}
