/*
 * Runs the MongoDb bridge against a loopback socket server that the test fills with documents.
 * Each test puts collections and documents into databases before startServer opens a free port.
 * Every connection is served on a thread of its own, and serve reads each wire message, extracts
 * the command and writes back the reply that answer builds. The test then loads the multi-model
 * directory from the action's folder, finds a folder per database and a model per collection, and
 * checks the inferred field types. events collects log messages between listen and stop, and stop
 * also closes the server socket, ending the accept loop.
 */
package MITI.bridges.mongodb.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.messages.MIRMongoDB.MBI_MONGODB;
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

import org.bson.BsonArray;
import org.bson.BsonDocument;
import org.bson.BsonInt32;
import org.bson.BsonInt64;
import org.bson.BsonString;
import org.bson.BsonValue;
import org.bson.RawBsonDocument;
import org.bson.codecs.BsonDocumentCodec;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * The MongoDB import runs through ImportAction and the MongoDB Java driver against a stand-in of
 * the server on 127.0.0.1: it speaks the driver's wire protocol (commands in OP_QUERY, answers in
 * OP_REPLY, as a 3.4 server does) and answers listDatabases, listCollections, count and find from
 * the documents the test gives it.
 */
class MongoDbImportJobTest
{
	@TempDir
	Path home;

	/**
	 * Stays null until startServer, so stop closes it only when a test started it.
	 */
	private ServerSocket server;

	/**
	 * Collects the log messages of each test; added in listen and removed in stop.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	/** database, collection, documents */
	private final Map<String, Map<String, List<BsonDocument>>> databases = new TreeMap<>();

	@BeforeEach
	void listen()
	{
		MIRLogger.getLogger().addHandler(events);
	}

	@AfterEach
	void stop() throws IOException
	{
		MIRLogger.getLogger().removeHandler(events);
		if (server != null)
			server.close();
	}

	private BsonDocument answer(String database, BsonDocument command)
	{
		// The command's name is the first key of its document.
		String name = command.getFirstKey();
		BsonDocument reply = new BsonDocument();
		// The handshake commands are matched ignoring case and answer with a fixed wire-version
		// range and limits; the other commands need exact names.
		if (name.equalsIgnoreCase("isMaster"))
			reply.append("ismaster", org.bson.BsonBoolean.TRUE).append("minWireVersion", new BsonInt32(0)).append("maxWireVersion", new BsonInt32(5))
				.append("maxBsonObjectSize", new BsonInt32(16777216)).append("maxMessageSizeBytes", new BsonInt32(48000000));
		else if (name.equalsIgnoreCase("buildInfo"))
			reply.append("version", new BsonString("3.4.0")).append("versionArray",
				new BsonArray(List.of(new BsonInt32(3), new BsonInt32(4), new BsonInt32(0), new BsonInt32(0))));
		else if (name.equals("listDatabases"))
		{
			BsonArray list = new BsonArray();
			databases.keySet().forEach(db -> list.add(new BsonDocument("name", new BsonString(db))));
			reply.append("databases", list);
		}
		else if (name.equals("listCollections") || name.equals("find"))
		{
			// An unknown database gives an empty map, so listCollections returns no names and find
			// returns no documents.
			Map<String, List<BsonDocument>> collections = databases.getOrDefault(database, Map.of());
			BsonArray batch = new BsonArray();
			if (name.equals("listCollections"))
				collections.keySet().forEach(c -> batch.add(new BsonDocument("name", new BsonString(c)).append("type", new BsonString("collection"))));
			else
			{
				List<BsonDocument> documents = collections.getOrDefault(command.getString("find").getValue(), List.of());
				// An absent skip counts as 0.
				int skip = command.containsKey("skip") ? command.getNumber("skip").intValue() : 0;
				// The sign of the limit is dropped, and 0 or no limit means all documents: with a
				// limit of -2 on three orders, the batch holds the first two.
				int limit = command.containsKey("limit") ? Math.abs(command.getNumber("limit").intValue()) : 0;
				documents.stream().skip(skip).limit(limit == 0 ? Long.MAX_VALUE : limit).forEach(batch::add);
			}
			// A cursor id of 0 marks the cursor as exhausted, so the whole result is in firstBatch
			// and no further batch is asked for.
			reply.append("cursor", new BsonDocument("id", new BsonInt64(0)).append("ns", new BsonString(database + "." + name)).append("firstBatch", batch));
		}
		else if (name.equals("count"))
			reply.append("n", new BsonInt32(databases.getOrDefault(database, Map.of()).getOrDefault(command.getString("count").getValue(), List.of()).size()));
		// Every reply ends with ok 1, including commands answer does not recognise, which get
		// nothing else.
		return reply.append("ok", new BsonInt32(1));
	}

	private void serve(Socket socket)
	{
		// The socket is closed when the loop ends, whatever the cause.
		try (Socket s = socket)
		{
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			// Serves messages in turn until readFully fails because the driver closed the
			// connection; the catch below ends the thread quietly.
			while (true)
			{
				byte[] header = new byte[16];
				in.readFully(header);
				ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
				// The little-endian header holds the message length (header included), the request
				// ID, and then responseTo and the opcode, which are not read; the body is length
				// minus the 16 header bytes.
				int length = h.getInt(), requestId = h.getInt();
				byte[] body = new byte[length - 16];
				in.readFully(body);
				// OP_QUERY: flags, full collection name ("db.$cmd"), skip, return count, command
				int end = 4;
				while (body[end] != 0)
					end++;
				String collection = new String(body, 4, end - 4, StandardCharsets.UTF_8);
				// The command starts 9 bytes past the NUL: the NUL itself, then 4 bytes of skip
				// and 4 of return count. For "shop.$cmd" (9 bytes) the NUL is at 13, so the
				// command starts at 22.
				BsonDocument command = new RawBsonDocument(body, end + 9, body.length - end - 9).decode(new BsonDocumentCodec());
				// A command wrapped as {$query: ...} is unwrapped to the command itself.
				if (command.containsKey("$query"))
					command = command.getDocument("$query");
				// The database is the part of "db.$cmd" before the first dot.
				ByteBuffer document = new RawBsonDocument(answer(collection.substring(0, collection.indexOf('.')), command), new BsonDocumentCodec()).getByteBuffer().asNIO();
				// 36 bytes come before the document: the 16-byte header plus 4 bytes of flags, 8
				// of cursor ID, 4 of starting offset and 4 of returned count.
				ByteBuffer reply = ByteBuffer.allocate(36 + document.remaining()).order(ByteOrder.LITTLE_ENDIAN);
				// The length, then the request's ID used both as this reply's ID and as
				// responseTo, so the driver can match the reply to its request, then opcode 1 for
				// OP_REPLY.
				reply.putInt(36 + document.remaining()).putInt(requestId).putInt(requestId).putInt(1);
				// Flags 0, cursor ID 0, starting offset 0, one document, then the document itself.
				reply.putInt(0).putLong(0).putInt(0).putInt(1).put(document);
				out.write(reply.array());
				out.flush();
			}
		}
		catch (IOException e)
		{
			// the driver closed its connection
		}
	}

	private void startServer() throws IOException
	{
		// Port 0 picks a free port, the backlog is 50 and only the loopback address is bound.
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			try
			{
				while (true)
				{
					Socket socket = server.accept();
					// Each connection gets its own thread, so a connection the driver holds open
					// does not stop further ones from being accepted.
					new Thread(() -> serve(socket)).start();
				}
			}
			catch (IOException e)
			{
				// closed by the test
			}
		});
		// A daemon thread cannot keep the JVM alive; closing the socket in stop makes accept throw
		// and ends the loop.
		accept.setDaemon(true);
		accept.start();
	}

	private static BsonDocument document(String json)
	{
		return BsonDocument.parse(json);
	}

	@Test
	void importReadsTheCollectionsOfEachDatabase() throws Exception
	{
		// TreeMaps keep database and collection names sorted in the listDatabases and
		// listCollections replies.
		databases.put("shop", new TreeMap<>(Map.of(
			"orders", List.of(document("{_id: 1, kind: 'order', amount: 12.5, paid: true}"), document("{_id: 2, kind: 'order', amount: 7.25, paid: false}"),
				document("{_id: 3, kind: 'order', amount: 3.5, paid: true}")),
			"customers", List.of(document("{_id: 'c1', name: 'Ann', age: 41}")))));
		// Besides name and tags, the _id field makes this collection's 3 features.
		databases.put("staff", new TreeMap<>(Map.of("people", List.of(document("{_id: 'p1', name: 'Bob', tags: ['a', 'b']}")))));
		startServer();

		// two of the three orders are sampled
		ImportAction action = FileImportJobs.runImport(home.toFile(), "MongoDb", "Mongodb Url", "127.0.0.1", "Mongodb Port", String.valueOf(server.getLocalPort()),
			"Auth Mode", "None", "Mongodb Authdatabase", "admin", "Mongodb Database", "shop;staff", "Mongodb Sample Documents", "2");
		// Databases are given as a ";"-separated list, so both shop and staff are imported.
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRMixManager mix = new MIRMixManager(action.getDirectory());
		// The multi-model file holds the directory of folders and contents; each collection's
		// model is then loaded on its own through the MIRMixManager.
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		MIRFolder shop = (MIRFolder) directory.getFolderContent("shop");
		MIRStoreModel orders = (MIRStoreModel) mix.loadModel((MIRContent) shop.getFolderContent("orders"));
		// Both the design package and the class take the collection's name.
		MIRClass order = (MIRClass) orders.getDesignPackage("orders").getNamespaceElement("orders");
		assertEquals("DOUBLE", ((MIRAttribute) order.getFeature("amount")).getType().getName());
		assertEquals("BOOLEAN", ((MIRAttribute) order.getFeature("paid")).getType().getName());
		MIRStoreModel customers = (MIRStoreModel) mix.loadModel((MIRContent) shop.getFolderContent("customers"));
		MIRClass customer = (MIRClass) customers.getDesignPackage("customers").getNamespaceElement("customers");
		assertEquals("STRING", ((MIRAttribute) customer.getFeature("name")).getType().getName());
		MIRStoreModel people = (MIRStoreModel) mix.loadModel((MIRContent) ((MIRFolder) directory.getFolderContent("staff")).getFolderContent("people"));
		assertEquals(3, ((MIRClass) people.getDesignPackage("people").getNamespaceElement("people")).getFeatureCount());
	}

	@Test
	void anEmptySampleSizeReadsTheDefaultNumberOfDocuments() throws Exception
	{
		// Each document has a field the other lacks, so amount and paid both come out typed only
		// if both documents are read.
		databases.put("shop", new TreeMap<>(Map.of("orders", List.of(document("{_id: 1, amount: 12.5}"), document("{_id: 2, paid: false}")))));
		startServer();

		ImportAction action = FileImportJobs.runImport(home.toFile(), "MongoDb", "Mongodb Url", "127.0.0.1", "Mongodb Port", String.valueOf(server.getLocalPort()),
			"Auth Mode", "None", "Mongodb Authdatabase", "admin", "Mongodb Database", "shop");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());

		MIRMixManager mix = new MIRMixManager(action.getDirectory());
		MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) MIRMIXImport.load(MIRMixManager.getMultiModelFile(action.getDirectory()));
		MIRStoreModel orders = (MIRStoreModel) mix.loadModel((MIRContent) ((MIRFolder) directory.getFolderContent("shop")).getFolderContent("orders"));
		MIRClass order = (MIRClass) orders.getDesignPackage("orders").getNamespaceElement("orders");
		assertEquals("BOOLEAN", ((MIRAttribute) order.getFeature("paid")).getType().getName());
		assertEquals("DOUBLE", ((MIRAttribute) order.getFeature("amount")).getType().getName());
	}

	@Test
	void anUnsupportedAuthenticationModeIsReported() throws Exception
	{
		// No server is started and the port is "1": the run is expected to fail on the Kerberos
		// mode before any connection is tried.
		ImportAction action = FileImportJobs.runImport(home.toFile(), "MongoDb", "Mongodb Url", "127.0.0.1", "Mongodb Port", "1",
			"Auth Mode", "Kerberos", "Mongodb Authdatabase", "admin", "Mongodb Database", "shop");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		String logged = events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
		assertTrue(logged.contains(MBI_MONGODB.MSG_CONNECTION_FAILED.getMessage("127.0.0.1",
			"Selected authentication mechanizm 'Kerberos' is not supported yet")), logged);
		// the job fails with that reason, not later on the connection it never made
		assertTrue(logged.contains("Error: Selected authentication mechanizm 'Kerberos' is not supported yet"), logged);
	}
}
