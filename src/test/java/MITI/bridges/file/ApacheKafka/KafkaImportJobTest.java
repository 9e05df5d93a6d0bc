/*
 * Runs the Kafka import bridge end to end against a single Kafka broker and ZooKeeper started in
 * this JVM on ephemeral loopback ports. start() brings ZooKeeper up first, because the broker
 * registers in it, and stop() tears them down in reverse order. bootstrap() reads the broker's
 * real port, which every test passes as the bridge's bootstrap servers. Log events from the shared
 * MIRLogger are buffered per test, so a test can check messages that the run reports without
 * failing.
 */
package MITI.bridges.file.ApacheKafka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.messages.MIRApacheKafka.MBI_KAFKA;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import kafka.server.KafkaConfig;
import kafka.server.KafkaServer;

import org.apache.kafka.common.network.ListenerName;
import org.apache.kafka.common.utils.Time;
import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.stream.Collectors;

/**
 * The Kafka import runs through ImportAction against a Kafka broker (Kafka's own server classes,
 * with an in-process ZooKeeper) on 127.0.0.1. The bridge's "-init" option publishes two topics
 * of JSON messages from a folder, then the bridge reads them back and types their fields.
 */
class KafkaImportJobTest
{
	/**
	 * Each test gets a fresh folder, holding the ZooKeeper data, the broker's log segments and the
	 * import's output, so no topic or offset carries over between tests.
	 */
	@TempDir
	Path home;

	private ServerCnxnFactory zooKeeper;

	private KafkaServer broker;

	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	@BeforeEach
	void start() throws Exception
	{
		// The handler is attached before the broker and the import run, so events logged during
		// the whole test are captured; stop() detaches it so later tests don't append to this
		// buffer.
		MIRLogger.getLogger().addHandler(events);
		File data = home.resolve("cluster").toFile();
		// Port 0 lets the OS pick a free port, read back through getLocalPort(); the second
		// argument caps client connections at 10.
		zooKeeper = ServerCnxnFactory.createFactory(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 10);
		// The same folder serves as ZooKeeper's snapshot and transaction log directory, with a 500
		// ms tick.
		zooKeeper.startup(new ZooKeeperServer(new File(data, "zk"), new File(data, "zk"), 500));
		Properties properties = new Properties();
		properties.put("broker.id", "0");
		properties.put("zookeeper.connect", "127.0.0.1:" + zooKeeper.getLocalPort());
		// Port 0 again: the bound port is only known after startup(), which is why bootstrap()
		// asks the broker instead of using a constant.
		properties.put("listeners", "PLAINTEXT://127.0.0.1:0");
		properties.put("log.dirs", new File(data, "logs").getPath());
		// With a single broker, the internal consumer offsets topic can't reach Kafka's default
		// replication factor of 3, so consumer groups the bridge opens would fail without this.
		properties.put("offsets.topic.replication.factor", "1");
		// Removes the wait Kafka applies before the first consumer group rebalance, so the
		// bridge's reads don't stall.
		properties.put("group.initial.rebalance.delay.ms", "0");
		broker = new KafkaServer(new KafkaConfig(properties), Time.SYSTEM, scala.Option.empty(), false);
		broker.startup();
	}

	@AfterEach
	void stop()
	{
		MIRLogger.getLogger().removeHandler(events);
		// awaitShutdown() blocks until the broker has stopped, so ZooKeeper is still there while
		// the broker deregisters and the temp folder is free to delete.
		broker.shutdown();
		broker.awaitShutdown();
		zooKeeper.shutdown();
	}

	private String bootstrap()
	{
		return "127.0.0.1:" + broker.boundPort(ListenerName.normalised("PLAINTEXT"));
	}

	@Test
	void importReadsTheMessagesOfEachTopic() throws Exception
	{
		// One subfolder per topic, each JSON file one message: "-init" publishes orders with two
		// messages and people with one.
		Path topics = home.resolve("topics");
		Files.createDirectories(topics.resolve("orders"));
		Files.createDirectories(topics.resolve("people"));
		Files.writeString(topics.resolve("orders/1.json"), "{\"id\":1,\"amount\":12.5,\"paid\":true}");
		Files.writeString(topics.resolve("orders/2.json"), "{\"id\":2,\"amount\":7.25,\"paid\":false}");
		Files.writeString(topics.resolve("people/1.json"), "{\"name\":\"Ann\",\"age\":41}");

		// "*" selects both topics, and 10 messages is more than either topic holds, so every
		// message is sampled.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "ApacheKafka", "Bootstrap Servers", bootstrap(), "Driver Version", "3.9",
			"Topics Pattern", "*", "Number Of Messages", "10", "Miscellaneous", "-init " + topics);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRMixManager mix = new MIRMixManager(action.getDirectory());
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		// a folder named after the cluster, a store content a topic
		MIRFolder cluster = (MIRFolder) ((MIRFolder) directory.getFolderContents().first()).getFolderContents().first();
		assertEquals(bootstrap().replace(':', '_'), cluster.getName());
		MIRStoreModel orders = (MIRStoreModel) mix.loadModel((MIRContent) cluster.getFolderContent("orders"));
		MIRClass order = (MIRClass) orders.getDesignPackages().first().getNamespaceElements().first();
		// Field types come from the JSON values: 12.5 and 7.25 give DOUBLE, true and false give
		// BOOLEAN, and the whole number 41 gives LONG.
		assertEquals("DOUBLE", ((MIRAttribute) order.getFeature("amount")).getType().getName());
		assertEquals("BOOLEAN", ((MIRAttribute) order.getFeature("paid")).getType().getName());
		MIRStoreModel people = (MIRStoreModel) mix.loadModel((MIRContent) cluster.getFolderContent("people"));
		MIRClass person = (MIRClass) people.getDesignPackages().first().getNamespaceElements().first();
		assertEquals("LONG", ((MIRAttribute) person.getFeature("age")).getType().getName());
	}

	@Test
	void aPatternMatchingNoTopicIsReported() throws Exception
	{
		// No "-init" here, so no topic named like sales exists on the fresh broker.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "ApacheKafka", "Bootstrap Servers", bootstrap(), "Driver Version", "3.9",
			"Topics Pattern", "sales*");
		// All buffered text is joined so the assertion's failure message shows the full log.
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		assertTrue(logged.contains(MBI_KAFKA.MSG_NO_TOPICS.getMessage("sales*")), logged);
		// A pattern that matches nothing is reported in the log, yet the run still ends in
		// SUCCESS.
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
	}
}
