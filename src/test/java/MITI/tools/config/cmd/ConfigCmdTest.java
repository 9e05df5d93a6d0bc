/*
 * Tests a configuration command against a throwaway installation built in a temporary directory:
 * settings files for conf and tomcat, a server.xml, a backed-up web application and a lib/classes
 * link to the build's compiled classes. Each test runs the command in one of two ways. run starts
 * a child JVM and returns its exit code and merged output. runInstalled calls main in this JVM
 * through a class loader that reaches the classes through the link. Each test then reads the files
 * back to see what changed. The link is made before every test and deleted after it.
 */
package MITI.tools.config.cmd;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.util.file.PropertyFile;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ConfigCmd works on the installation that holds its classes (home/lib/classes here, a link to the
 * build's classes), as it does from its installed jar.
 */
class ConfigCmdTest {

	/**
	 * JUnit gives each test a fresh directory, so no test sees another's edits.
	 */
	@TempDir
	Path home;

	@BeforeEach
	void writeHome() throws Exception {
		Files.createDirectories(home.resolve("conf"));
		// M_BROWSE_PATH=* is checked after the command runs, to show that settings it was not
		// asked to change stay as they were.
		Files.writeString(home.resolve("conf/conf.properties"), "M_DATA_DIRECTORY=\nM_BROWSE_PATH=*\n");
		Files.createDirectories(home.resolve("tomcat/conf"));
		// Connector 8080 and shutdown 8081 let a test see the shutdown port move to 9091 when the
		// connector is set to 9090.
		Files.writeString(home.resolve("tomcat/conf/tomcat.properties"),
				"M_CONNECTOR_PORT=8080\nM_SHUTDOWN_PORT=8081\nM_MAX_MEMORY=1024\n");
		// The connector has SSL attributes next to maxPostSize, so turning SSL off can be checked
		// to drop SSLEnabled and https while maxPostSize stays.
		Files.writeString(home.resolve("tomcat/conf/server.xml"), "<Server><Service>"
				+ "<Connector port=\"${connector.port}\" maxPostSize=\"-1\" SSLEnabled=\"true\" scheme=\"https\"/>"
				+ "</Service></Server>");
		Files.createDirectories(home.resolve("tomcat/webapps"));
		// Only the .bkp copy exists, so an MM.war appearing after -ta false can only come from the
		// command.
		Files.writeString(home.resolve("tomcat/webapps/MM.bkp"), "web application");
		Files.createDirectories(home.resolve("lib"));
		// toURI before Path.of turns the code source URL into a path, decoding escapes such as %20
		// for spaces.
		Path classes = Path.of(ConfigCmd.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Files.createSymbolicLink(home.resolve("lib/classes"), classes);
	}

	@AfterEach
	void removeLink() throws Exception {
		// Files.delete removes the link itself, not the build's classes it points to.
		Files.delete(home.resolve("lib/classes"));
	}

	/**
	 * Runs ConfigCmd in a new JVM.
	 * @return the exit code, then the output
	 */
	private Object[] run(String... args) throws Exception {
		// The child uses the same java executable and class path as this JVM, with ConfigCmd as
		// its main class.
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), ConfigCmd.class.getName()));
		command.addAll(Arrays.asList(args));
		// Merging stderr into stdout puts usage text in the captured output whichever stream it
		// goes to.
		Process process = new ProcessBuilder(command).directory(home.toFile()).redirectErrorStream(true).start();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try (InputStream in = process.getInputStream()) {
			// The output is drained before waitFor, since a child that fills the pipe buffer would
			// block and waitFor would never return.
			in.transferTo(output);
		}
		// waitFor returns the exit code as an int, which is boxed to Integer here, so
		// assertEquals(1, result[0]) compares two Integers.
		return new Object[] { process.waitFor(), output.toString(StandardCharsets.UTF_8) };
	}

	/**
	 * A class loader of the installation: the classes from home/lib/classes, so that they find their home.
	 */
	private URLClassLoader installed() throws Exception {
		String classes = Path.of(ConfigCmd.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		List<URL> urls = new ArrayList<URL>();
		// The link goes first, and the build's own classes entry is left out below, so
		// installation classes load only through home/lib/classes.
		urls.add(home.resolve("lib/classes").toUri().toURL());
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			// Entries are compared as Path strings, so an entry spelled differently from the code
			// source path is kept, but the link still comes before it.
			if (!Path.of(entry).toString().equals(classes))
				urls.add(Path.of(entry).toUri().toURL());
		}
		// The parent is the platform loader, not the application loader, so no class in this
		// loader is handed to a copy from the test's class path.
		return new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
	}

	/**
	 * Runs ConfigCmd here, from the installation.
	 */
	private void runInstalled(String... args) throws Exception {
		try (URLClassLoader loader = installed()) {
			// The cast to Object passes args as main's one String[] argument instead of spreading
			// it as varargs. Exceptions thrown by main arrive wrapped in
			// InvocationTargetException.
			loader.loadClass(ConfigCmd.class.getName()).getMethod("main", String[].class).invoke(null, (Object) args);
		}
	}

	/**
	 * The home files that ship with the build make a working installation for both tools: the command
	 * line sets the server, and the configuration window builds its database and server tabs.
	 */
	@Test
	void theShippedHomeFilesMakeAWorkingInstallation() throws Exception {
		// The build's home directory is resolved from the test JVM's working directory and copied
		// over the generated files. postgresql.properties exists only in this test.
		for (String file : new String[] { "conf/conf.properties", "tomcat/conf/tomcat.properties", "tomcat/conf/server.xml",
				"postgresql/scripts/postgresql.properties" }) {
			Files.createDirectories(home.resolve(file).getParent());
			Files.copy(Path.of("home", file), home.resolve(file), StandardCopyOption.REPLACE_EXISTING);
		}
		runInstalled("-tp", "9090");
		assertEquals(9090, new PropertyFile(home.resolve("tomcat/conf/tomcat.properties").toFile()).getIntProperty("M_CONNECTOR_PORT"));

		try (URLClassLoader loader = installed()) {
			// The panel is built through the installation loader, so its classes also find their
			// home through the link.
			Object panel = loader.loadClass("MITI.tools.config.ui.ContentPanel").getConstructor().newInstance();
			JPanel content = (JPanel) panel.getClass().getMethod("getDisplayComponent").invoke(panel);
			assertEquals(2, ((JTabbedPane) content.getComponent(0)).getTabCount());
		}
	}

	/** With SSL set up, changing only the port in the server tab keeps the key password of the keystore. */
	@Test
	void theServerTabKeepsTheSslKeyPasswordWhenOnlyThePortChanges() throws Exception {
		// This connector has a keystore and keyPass but no maxPostSize, so keyPass is the
		// attribute a save could lose.
		Files.writeString(home.resolve("tomcat/conf/server.xml"), "<Server><Service>"
				+ "<Connector port=\"${connector.port}\" SSLEnabled=\"true\" keystoreFile=\"conf/keystore\" keyPass=\"secret\"/>"
				+ "</Service></Server>");
		try (URLClassLoader loader = installed()) {
			Object server = loader.loadClass("MITI.tools.config.TomcatServer").getMethod("get", File.class).invoke(null, home.toFile());
			Object panel = loader.loadClass("MITI.tools.config.ui.ServerPanel").getConstructor(server.getClass()).newInstance(server);
			// The only field changed is the one showing 8080, the port, so every other field keeps
			// what the panel loaded.
			for (Component field : ((JPanel) panel.getClass().getMethod("getDisplayComponent").invoke(panel)).getComponents())
				if (field instanceof JTextField && "8080".equals(((JTextField) field).getText()))
					((JTextField) field).setText("9090");
			// Configure saves before it confirms. Without a screen, the confirmation's
			// HeadlessException is accepted, and any other cause fails the test.
			try {
				panel.getClass().getMethod("Configure").invoke(panel);
			} catch (InvocationTargetException e) {
				// the confirmation after the save needs a screen
				assertTrue(e.getCause() instanceof HeadlessException, e.getCause().toString());
			}
		}
		assertEquals(9090, new PropertyFile(home.resolve("tomcat/conf/tomcat.properties").toFile()).getIntProperty("M_CONNECTOR_PORT"));
		String server = Files.readString(home.resolve("tomcat/conf/server.xml"));
		assertTrue(server.contains("keyPass=\"secret\""), server);
	}

	@Test
	void setsThePortMemorySslAndWebApplicationOfTheServer() throws Exception {
		// Port, memory, SSL off and web application off are all set in one call.
		runInstalled("-tp", "9090", "-tm", "2048", "-s", "false", "-ta", "false");

		PropertyFile tomcat = new PropertyFile(home.resolve("tomcat/conf/tomcat.properties").toFile());
		assertEquals(9090, tomcat.getIntProperty("M_CONNECTOR_PORT"));
		// the shutdown port follows the connector port
		assertEquals(9091, tomcat.getIntProperty("M_SHUTDOWN_PORT"));
		assertEquals(2048, tomcat.getIntProperty("M_MAX_MEMORY"));
		// without SSL the connector keeps only its port and post size
		String server = Files.readString(home.resolve("tomcat/conf/server.xml"));
		assertFalse(server.contains("SSLEnabled"), server);
		assertFalse(server.contains("https"), server);
		assertTrue(server.contains("maxPostSize=\"-1\""), server);
		// the full web application is back
		assertTrue(Files.exists(home.resolve("tomcat/webapps/MM.war")));
		assertEquals("*", new PropertyFile(home.resolve("conf/conf.properties").toFile()).getStringProperty("M_BROWSE_PATH"));
	}

	@Test
	void withSslTheShortcutOpensTheApplicationOverHttps() throws Exception {
		Files.writeString(home.resolve("Metadata Management.url"), "[InternetShortcut]\r\n");
		runInstalled("-s", "true");

		// -s alone keeps port 8080 from tomcat.properties, and the URL line ends with CRLF like
		// the file's header.
		assertTrue(Files.readString(home.resolve("Metadata Management.url")).contains("URL=https://localhost:8080/MM\r\n"));
	}

	@Test
	void badOptionPrintsTheUsageAndChangesNothing() throws Exception {
		// A child JVM is used here so that the exit code and the usage text can be seen.
		Object[] result = run("-tp", "eighty");

		assertEquals(1, result[0]);
		assertTrue(((String) result[1]).contains("--tomcat-port"), (String) result[1]);
		assertEquals(8080, new PropertyFile(home.resolve("tomcat/conf/tomcat.properties").toFile()).getIntProperty("M_CONNECTOR_PORT"));
	}

	/** A settings file that cannot be read, here one in Latin-1, is not overwritten by the few settings changed. */
	@Test
	void aSettingsFileThatCannotBeReadIsKept() throws Exception {
		// In Latin-1, é is the single byte 0xE9, which is not valid UTF-8.
		byte[] latin1 = "M_DATA_DIRECTORY=/srv/donn\u00e9es\nM_BROWSE_PATH=*\n".getBytes(StandardCharsets.ISO_8859_1);
		Path conf = home.resolve("conf/conf.properties");
		Files.write(conf, latin1);
		PropertyFile file = new PropertyFile(conf.toFile());
		file.setProperty("M_BROWSE_PATH", "/srv");
		// The PropertyFile constructor does not throw. Only save fails, and the assertion below
		// shows the file's bytes are unchanged.
		assertThrows(IOException.class, file::save);
		assertArrayEquals(latin1, Files.readAllBytes(conf));
	}
}
