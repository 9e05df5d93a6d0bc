/*
 * Checks MavenLibrary's lookup of jars by coordinates: the Kafka bridge's class path takes jars
 * first from the home's java directory and then from a local Maven repository, and dependency
 * resolution follows pom files with parents, managed versions, properties, scopes and optional
 * flags. Each test points the maven.repo.local system property at its own temporary repository and
 * publishes empty jars, with poms where needed, through a helper that follows the repository
 * layout.
 */
package MITI.bridges.maven;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import MITI.bridges.file.ApacheKafka.KafkaImportBridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRSetup;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Library jars found by Maven coordinates in the java directory of the home and in a local Maven
 * repository, with the dependencies their poms list.
 */
class MavenLibraryTest
{
	@TempDir
	Path home;
	@TempDir
	Path repository;

	private MIRSetup setup;
	private MavenLibrary library;

	@BeforeEach
	void setUp() throws Exception
	{
		// Set before the setup and the library are obtained, and cleared after each test so the
		// property does not carry over to later tests in the same JVM.
		System.setProperty("maven.repo.local", repository.toString());
		Files.createDirectories(home.resolve("java"));
		setup = MIRSetup.loadSetup(home.toFile());
		library = MavenLibrary.get(setup);
	}

	@AfterEach
	void tearDown()
	{
		System.clearProperty("maven.repo.local");
	}

	private File publish(String group, String name, String version, String pomBody) throws Exception
	{
		// Follows the repository layout, so org.apache.kafka, kafka-clients, 3.1.0 becomes
		// org/apache/kafka/kafka-clients/3.1.0/kafka-clients-3.1.0.jar; with a null pom body only
		// the empty jar is written.
		Path folder = repository.resolve(group.replace('.', '/') + "/" + name + "/" + version);
		Files.createDirectories(folder);
		if (pomBody != null)
			Files.writeString(folder.resolve(name + "-" + version + ".pom"), "<project>" + pomBody + "</project>");
		return Files.createFile(folder.resolve(name + "-" + version + ".jar")).toFile();
	}

	private static String dependency(String group, String name, String version, String more)
	{
		// A null version leaves out the version element, so the version must come from a parent's
		// dependency management.
		return "<dependency><groupId>" + group + "</groupId><artifactId>" + name + "</artifactId>"
				+ (version == null ? "" : "<version>" + version + "</version>") + more + "</dependency>";
	}

	@Test
	void theKafkaClassPathTakesTheDriverVersionFromTheJavaDirectoryThenTheRepository() throws Exception
	{
		// kafka-clients is both shipped in the java directory and published, and the shipped copy
		// comes first on the class path; kafka-streams exists only in the repository.
		File shipped = Files.createFile(home.resolve("java/kafka-clients-3.1.0.jar")).toFile();
		publish("org.apache.kafka", "kafka-clients", "3.1.0", null);
		File published = publish("org.apache.kafka", "kafka-streams", "3.1.0", null);
		MimbOptions options = new MimbOptions();
		options.addOption("Driver Version", "3.1.0", "");

		// kafka_2.12 is in neither place: the class path leaves it out
		ClassPath classPath = new KafkaImportBridgeInterface().configureClassPath(options,
				new BridgeEnvironment(setup, "", MIRValidationLevel.getDefaultLevel()), MIRLogger.getLogger());
		assertEquals(shipped.getPath() + File.pathSeparator + published.getPath(), classPath.build());
		// A missing artifact still yields a file, which does not exist.
		assertFalse(library.download(false, new ArtifactId("org.apache.kafka", "kafka_2.12", "3.1.0")).get(0).exists());
	}

	@Test
	void dependenciesFollowThePomsWithManagedVersionsPropertiesAndTheNearestVersion() throws Exception
	{
		publish("org.acme", "acme-parent", "2", null);
		// Overwrites nothing: the earlier publish wrote no pom, and here the parent pom is written
		// by hand with a property used in its dependency management.
		Files.writeString(repository.resolve("org/acme/acme-parent/2/acme-parent-2.pom"), "<project><properties><log.version>1.7</log.version></properties>"
				+ "<dependencyManagement><dependencies>" + dependency("org.slf4j", "slf4j-api", "${log.version}", "")
				+ "</dependencies></dependencyManagement></project>");
		File client = publish("org.acme", "client", "1.0", "<parent><groupId>org.acme</groupId><artifactId>acme-parent</artifactId><version>2</version></parent><dependencies>"
				+ dependency("org.acme", "core", "${project.version}", "")
				+ dependency("org.slf4j", "slf4j-api", null, "")
				+ dependency("junit", "junit", "4.12", "<scope>test</scope>")
				+ dependency("org.acme", "extra", "1.0", "<optional>true</optional>")
				+ "</dependencies>");
		File core = publish("org.acme", "core", "1.0", "<dependencies>" + dependency("org.slf4j", "slf4j-api", "1.5", "") + "</dependencies>");
		File slf4j = publish("org.slf4j", "slf4j-api", "1.7", null);
		ArtifactId artifact = new ArtifactId("org.acme", "client", "1.0");

		// With dependencies: core comes from ${project.version} as 1.0, and slf4j-api is 1.7, the
		// version managed by the parent, not the 1.5 core asks for (that jar is never published).
		// The test-scoped junit and the optional extra are left out.
		assertEquals(List.of(client, core, slf4j), library.download(true, artifact));
		// Without dependencies only the requested artifact's jar is returned.
		assertEquals(List.of(client), library.download(false, artifact));
	}
}
