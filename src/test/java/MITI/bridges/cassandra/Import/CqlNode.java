/*
 * Plays a single Cassandra node speaking native protocol version 4 on a free loopback port. The
 * constructor seeds the system.local row and starts an acceptor thread, which gives each
 * connection its own serve thread. serve reads one frame at a time and answers it. query matches
 * the CQL text against a small SELECT pattern, filters the rows stored by add with the key =
 * 'value' conditions, and encodes a Rows result. The column types come from the declarations in
 * TABLES, through writeType and writeValue. Rows live in one shared map and are read by every
 * connection.
 */
package MITI.bridges.cassandra.Import;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in of one Apache Cassandra node for the DataStax driver: it speaks version 4 of the
 * native protocol on 127.0.0.1 (STARTUP, OPTIONS, REGISTER and QUERY) and answers the SELECTs the
 * driver makes on the system tables, those of the node and of the schema, from the rows the test
 * adds. A column a row leaves out is null; a table it doesn't hold is refused as unconfigured.
 */
final class CqlNode implements Closeable
{
	/** The columns of the system tables the driver reads, as the node declares them */
	private static final String OPTIONS = ", comment text, read_repair_chance double, dclocal_read_repair_chance double, crc_check_chance double,"
		+ " bloom_filter_fp_chance double, gc_grace_seconds int, default_time_to_live int, memtable_flush_period_in_ms int, min_index_interval int,"
		+ " max_index_interval int, speculative_retry text, cdc boolean, caching map<text,text>, compaction map<text,text>,"
		+ " compression map<text,text>, extensions map<text,blob>, id uuid";

	/**
	 * Each table is declared as "name type" pairs separated by commas, which query splits to build
	 * the result metadata; only the type names listed in TYPES may appear here.
	 */
	private static final Map<String, String> TABLES = Map.of(
		"system.local", "key text, cluster_name text, release_version text, partitioner text, data_center text, rack text, tokens set<text>,"
			+ " host_id uuid, schema_version uuid, rpc_address inet, broadcast_address inet, listen_address inet",
		"system.peers", "peer inet, rpc_address inet, data_center text, rack text, release_version text, tokens set<text>, host_id uuid, schema_version uuid",
		"system_schema.keyspaces", "keyspace_name text, durable_writes boolean, replication map<text,text>",
		"system_schema.tables", "keyspace_name text, table_name text, flags set<text>" + OPTIONS,
		"system_schema.views", "keyspace_name text, view_name text, base_table_name text, base_table_id uuid, include_all_columns boolean, where_clause text" + OPTIONS,
		"system_schema.columns", "keyspace_name text, table_name text, column_name text, clustering_order text, kind text, position int, type text",
		"system_schema.indexes", "keyspace_name text, table_name text, index_name text, kind text, options map<text,text>",
		"system_schema.types", "keyspace_name text, type_name text, field_names list<text>, field_types list<text>",
		"system_schema.functions", "keyspace_name text, function_name text, argument_types list<text>, argument_names list<text>, body text,"
			+ " called_on_null_input boolean, language text, return_type text",
		"system_schema.aggregates", "keyspace_name text, aggregate_name text, argument_types list<text>, final_func text, initcond text,"
			+ " return_type text, state_func text, state_type text");

	/**
	 * Group 1 is the select list, group 2 the keyspace.table name, and group 3 the optional WHERE
	 * text, which runs to the end of the query.
	 */
	private static final Pattern SELECT = Pattern.compile("SELECT (.+?) FROM (\\w+\\.\\w+)(?: WHERE (.*))?", Pattern.CASE_INSENSITIVE);

	/**
	 * Only conditions comparing a column with a quoted literal are recognised; any other condition
	 * is ignored and matches every row.
	 */
	private static final Pattern CONDITION = Pattern.compile("(\\w+)\\s*=\\s*'([^']*)'");

	/**
	 * Rows per table in the order they were added, and each row keeps its columns in insertion
	 * order.
	 */
	private final Map<String, List<Map<String, Object>>> rows = new LinkedHashMap<>();

	/**
	 * Port 0 lets the system pick a free port, and binding to the loopback address keeps the node
	 * local; this initializer is why the constructor throws IOException.
	 */
	private final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());

	CqlNode(String clusterName) throws IOException
	{
		UUID version = UUID.randomUUID();
		// The system.local row is what a client reads first on connecting; it also carries the
		// cluster name the import copies into the model.
		add("system.local", "key", "local", "cluster_name", clusterName, "release_version", "3.11.4", "partitioner",
			"org.apache.cassandra.dht.Murmur3Partitioner", "data_center", "dc1", "rack", "rack1", "tokens", List.of("0"), "host_id", UUID.randomUUID(),
			"schema_version", version, "rpc_address", "127.0.0.1", "broadcast_address", "127.0.0.1", "listen_address", "127.0.0.1");
		// Both the acceptor and the connection threads are daemons, so a node left open cannot
		// keep the JVM running; close ends the acceptor by making accept throw.
		Thread acceptor = new Thread(() -> {
			try
			{
				while (true)
				{
					Socket socket = server.accept();
					Thread connection = new Thread(() -> serve(socket));
					connection.setDaemon(true);
					connection.start();
				}
			}
			catch (IOException closed)
			{
			}
		});
		acceptor.setDaemon(true);
		acceptor.start();
	}

	int getPort()
	{
		return server.getLocalPort();
	}

	/** Adds a row to a system table: column names and values in turn */
	void add(String table, Object... columnsAndValues)
	{
		Map<String, Object> row = new LinkedHashMap<>();
		for (int i = 0; i < columnsAndValues.length; i += 2)
			row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
		rows.computeIfAbsent(table, name -> new ArrayList<>()).add(row);
	}

	@Override
	public void close() throws IOException
	{
		server.close();
	}

	/**
	 * Loops until the client disconnects: reading past the end throws EOFException, which ends the
	 * thread, and try-with-resources closes the socket.
	 */
	private void serve(Socket socket)
	{
		try (socket)
		{
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (true)
			{
				// The header is version, flags, stream id, opcode and body length; the flags are
				// read and ignored.
				int version = in.readUnsignedByte();
				in.readByte();
				short stream = in.readShort();
				int opcode = in.readUnsignedByte();
				byte[] body = new byte[in.readInt()];
				in.readFully(body);
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				DataOutputStream response = new DataOutputStream(answer);
				int code;
				// Any version other than 4 gets an ERROR frame with a protocol-error code, so the
				// driver retries with version 4.
				if (version != 4)
				{
					code = 0x00;
					response.writeInt(0x000A);
					writeString(response, "Invalid or unsupported protocol version (" + version + "); supported versions are (4/v4)");
				}
				else if (opcode == 0x05)
				{
					code = 0x06;
					response.writeShort(0);
				}
				else if (opcode == 0x07)
				{
					// A QUERY body starts with the CQL text as a long string; the consistency and
					// flags after it are not read.
					ByteBuffer query = ByteBuffer.wrap(body);
					byte[] text = new byte[query.getInt()];
					query.get(text);
					code = query(new String(text, StandardCharsets.UTF_8).trim(), response);
				}
				else
					code = 0x02;
				// 0x84 marks a response frame of version 4, and echoing the stream id lets the
				// driver pair this answer with its request.
				out.writeByte(0x84);
				out.writeByte(0);
				out.writeShort(stream);
				out.writeByte(code);
				out.writeInt(answer.size());
				answer.writeTo(out);
				out.flush();
			}
		}
		catch (IOException closed)
		{
		}
	}

	/** Writes the rows a SELECT on a system table finds, or the error of a table it doesn't hold */
	private int query(String query, DataOutputStream response) throws IOException
	{
		// A query that does not match the pattern, or that names a table missing from TABLES, gets
		// an ERROR with the Invalid code. A table that is declared but has no rows still answers
		// with zero rows.
		Matcher select = SELECT.matcher(query);
		if (!select.matches() || !TABLES.containsKey(select.group(2)))
		{
			response.writeInt(0x2200);
			writeString(response, "unconfigured table " + (select.matches() ? select.group(2) : query));
			return 0x00;
		}
		Map<String, String> columns = new LinkedHashMap<>();
		// The split skips commas followed by text up to a closing '>', so map<text,text> stays one
		// declaration; each piece then splits at its first space into name and type.
		for (String column : TABLES.get(select.group(2)).split(",\\s*(?![^<]*>)"))
			columns.put(column.trim().split(" ")[0], column.trim().split(" ", 2)[1]);
		// Naming columns keeps only those that are declared, in their declared order rather than
		// the order of the select list; unknown names are dropped without an error.
		if (!select.group(1).trim().equals("*"))
			columns.keySet().retainAll(Arrays.asList(select.group(1).trim().split("\\s*,\\s*")));
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> row : rows.getOrDefault(select.group(2), List.of()))
		{
			boolean matches = true;
			// Each condition must equal the stored value as a string; a row lacking that column
			// holds null and is left out. For example, keyspace_name = 'shop' keeps only the shop
			// rows.
			for (Matcher condition = CONDITION.matcher(select.group(3) == null ? "" : select.group(3)); condition.find();)
				matches &= condition.group(2).equals(row.get(condition.group(1)));
			if (matches)
				found.add(row);
		}
		// A Rows result with the global table spec flag, so keyspace and table are written once,
		// before the column names and types.
		response.writeInt(0x0002);
		response.writeInt(0x0001);
		response.writeInt(columns.size());
		writeString(response, select.group(2).split("\\.")[0]);
		writeString(response, select.group(2).split("\\.")[1]);
		for (Map.Entry<String, String> column : columns.entrySet())
		{
			writeString(response, column.getKey());
			writeType(response, column.getValue());
		}
		// Every found row writes a value for each selected column, in the metadata's order; a
		// column the row omits is written as null.
		response.writeInt(found.size());
		for (Map<String, Object> row : found)
			for (Map.Entry<String, String> column : columns.entrySet())
				writeValue(response, column.getValue(), row.get(column.getKey()));
		return 0x08;
	}

	/**
	 * The two lists pair up by index, mapping each CQL type name to its protocol type id: text is
	 * 0x0D, and map is 0x21.
	 */
	private static final List<String> TYPES = List.of("blob", "boolean", "double", "int", "uuid", "text", "inet", "list", "map", "set");

	private static final int[] TYPE_IDS = { 0x03, 0x04, 0x07, 0x09, 0x0C, 0x0D, 0x10, 0x20, 0x21, 0x22 };

	private static void writeType(DataOutputStream out, String type) throws IOException
	{
		// Writes the id of the outer type, then the element types in turn: map<text,text> gives
		// 0x21, 0x0D, 0x0D. A name missing from TYPES has index -1 and throws.
		String name = type.replaceFirst("<.*", "");
		out.writeShort(TYPE_IDS[TYPES.indexOf(name)]);
		if (type.contains("<"))
			for (String element : type.substring(type.indexOf('<') + 1, type.length() - 1).split(","))
				writeType(out, element.trim());
	}

	private static void writeValue(DataOutputStream out, String type, Object value) throws IOException
	{
		// A length of -1 is how the protocol writes null.
		if (value == null)
		{
			out.writeInt(-1);
			return;
		}
		// The value is encoded into a buffer first, because its byte length must be written before
		// its bytes.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(bytes);
		String name = type.replaceFirst("<.*", "");
		if (name.equals("text"))
			data.write(((String) value).getBytes(StandardCharsets.UTF_8));
		else if (name.equals("boolean"))
			data.writeBoolean((Boolean) value);
		else if (name.equals("int"))
			data.writeInt((Integer) value);
		else if (name.equals("double"))
			data.writeDouble((Double) value);
		else if (name.equals("uuid"))
		{
			data.writeLong(((UUID) value).getMostSignificantBits());
			data.writeLong(((UUID) value).getLeastSignificantBits());
		}
		else if (name.equals("inet"))
			data.write(InetAddress.getByName((String) value).getAddress());
		else if (name.equals("blob"))
			data.write((byte[]) value);
		else
		{
			// A collection writes its element count and then each element as a length-prefixed
			// value; a map writes key then value for each entry. The element types come from
			// splitting the text inside the angle brackets at commas.
			String[] elements = type.substring(type.indexOf('<') + 1, type.length() - 1).split(",");
			Collection<?> items = name.equals("map") ? ((Map<?, ?>) value).entrySet() : (Collection<?>) value;
			data.writeInt(items.size());
			for (Object item : items)
			{
				if (item instanceof Map.Entry)
				{
					writeValue(data, elements[0].trim(), ((Map.Entry<?, ?>) item).getKey());
					writeValue(data, elements[1].trim(), ((Map.Entry<?, ?>) item).getValue());
				}
				else
					writeValue(data, elements[0].trim(), item);
			}
		}
		// The length prefix counts only the encoded bytes; an empty text therefore has length 0,
		// unlike null.
		out.writeInt(bytes.size());
		bytes.writeTo(out);
	}

	private static void writeString(DataOutputStream out, String text) throws IOException
	{
		// A short string is an unsigned 16-bit byte count followed by the UTF-8 bytes; the count
		// is taken from the bytes, not from the characters.
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		out.writeShort(bytes.length);
		out.write(bytes);
	}
}
