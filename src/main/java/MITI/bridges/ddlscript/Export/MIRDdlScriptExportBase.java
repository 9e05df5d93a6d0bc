/*
 * Writes the stored model as a DDL script file. run reads the common options, lets the subclass
 * read its own through processOptions, parses the output charset, validates the target file, and
 * then passes a writer to process, which picks the DDL factory for getDbType and exports the
 * model. The mix manager is kept in a static field shared by all instances. Failures are rethrown
 * as MIRException.
 */
package MITI.bridges.ddlscript.Export;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelExport;
import MITI.bridges.javabridge.ModelTest;
import MITI.ddl.export.DdlFactory;
import MITI.ddl.export.HiveDdlFactory;
import MITI.ddl.export.OracleDdlFactory;
import MITI.ddl.export.PostgreSqlDdlFactory;
import MITI.ddl.export.SqlServerDdlFactory;
import MITI.ddl.export.TeradataDdlFactory;
import MITI.ddl.parser.DdlParser;
import MITI.messages.MIR.MIRSDK;
import MITI.messages.MIRDdlScript.MBI_DDLEX;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Base class of the DDL script export bridges.
 */
public abstract class MIRDdlScriptExportBase extends JavaBridge implements ModelExport, ModelTest {

	/**
	 * Java bridge options.
	 */
	private static class Options {
		final String file;
		/**
		 * Raw miscellaneous option string, which processMiscellaneous parses as
		 * semicolon-separated key=value items.
		 */
		final String misc;

		Options(BridgeOptions options) throws MIRException {
			file = options.getValue(MBI_DDLEX.BP_DDL_FILE);
			misc = options.getValue(MBI_DDLEX.BP_MISCELLANEOUS);
		}
	}

	// output charset, may be overridden by the "e=<charset>" miscellaneous option
	private String misc_charset = StandardCharsets.UTF_8.name();

	private Options options;

	/**
	 * Only the "e" key is recognised; items without "=" and other keys are skipped. For example,
	 * "x=1;e=ISO-8859-1" sets ISO-8859-1 if the JVM supports it. An unsupported name logs a
	 * warning and keeps the earlier charset, and when there are two "e" items the last supported
	 * one wins.
	 */
	private void processMiscellaneous() {
		if (options.misc == null || options.misc.isEmpty()) {
			return;
		}
		/* Parse */
		String[] items = options.misc.split(";");
		for (String item : items) {
			String[] opt = item.split("=");
			if (opt.length < 2) {
				continue;
			}
			if ("e".equals(opt[0].trim())) {
				String value = opt[1].trim();
				if (Charset.isSupported(value)) {
					misc_charset = value;
				}
				else {
					MBI_DDLEX.WRN_UNSUPPORTED_ENCODING.log(value);
				}
			}
		}
	}

	/**
	 * Default constructor.
	 */
	public MIRDdlScriptExportBase() {
		super();
	}

	protected abstract DdlParser.DatabaseType getDbType();
	/**
	 * Hook for subclass options; run calls it before the miscellaneous string is parsed.
	 */
	protected void processOptions(BridgeOptions options) throws MIRException {
	}

	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		return false;
	}

	@Override
	public void run(MIRStoreModel model, BridgeOptions options, MIRMixManager manager) throws MIRException {
		// Built first because processMiscellaneous reads this.options, and the charset it sets is
		// needed when the writer is opened.
		this.options = new Options(options);
		processOptions(options);
		processMiscellaneous();
		MIRDdlScriptExportBase.xmiManager = manager;
		this.model = model;
		File file = null;
		FileOutputStream stream = null;
		OutputStreamWriter writer = null;
		
		try {
			// File must be valid/allowed and writable
			file = new File(this.options.file);
			if (!file.exists()) {
				file.createNewFile();
			}
			if (!file.isFile()) {
				throw new MIRException(MBI_DDLEX.ERR_FILE_IS_DIR.getMessage(file.getAbsolutePath()));
			}
			if (isFileSystem(file)) {
				throw new MIRException(MBI_DDLEX.ERR_FILE_IS_SYSTEM.getMessage(file.getAbsolutePath()));
			}
			if (!file.canWrite()) {
				throw new MIRException(MBI_DDLEX.ERR_FAILED_WRITE_FILE.getMessage(file.getAbsolutePath()));
			}

			/* Create file writer */
			stream = new FileOutputStream(file);
			writer = new OutputStreamWriter(stream, misc_charset);
			process(writer);
		}
		catch (final Throwable e) {
			int level = MIRLogger.getLogger().getLevel();
			MIRLogger.getLogger().setLocalLevel(MessageLiteral.DEBUG);
			MIRSDK.EXCEPTION.log(e, e.toString());
			MIRLogger.getLogger().setLocalLevel(level);
			throw new MIRException(e);
		}
		finally {
			// A close failure is only logged at debug level and is not rethrown.
			if (stream != null) {
				try {
					writer.close();
					stream.close();
				}
				catch (IOException e) {
					MBI_DDLEX.ERR_FAILED_WRITE_FILE.getMessage(file.getAbsolutePath());
					BLIB.DBG_DEBUG.log(e, e.getMessage());
				}
			}
		}
	}

	public static MIRMixManager xmiManager = null;
	MIRStoreModel model;

	/**
	 * The writer is flushed after the export so buffered text reaches the file before run closes
	 * it.
	 */
	private void process(final OutputStreamWriter writer) throws MIRException {
		try {
			DdlFactory ddlExporter = null;
			if (this.getDbType() == DdlParser.DatabaseType.ORACLE) {
				ddlExporter = new OracleDdlFactory(writer);
			}
			else if (this.getDbType() == DdlParser.DatabaseType.SQLSERVER) {
				ddlExporter = new SqlServerDdlFactory(writer);
			}
			else if (this.getDbType() == DdlParser.DatabaseType.TERADATA) {
				ddlExporter = new TeradataDdlFactory(writer);
			}
			else if (this.getDbType() == DdlParser.DatabaseType.POSTGRESQL) {
				ddlExporter = new PostgreSqlDdlFactory(writer);
			} else if (this.getDbType() == DdlParser.DatabaseType.HIVE) {
				ddlExporter = new HiveDdlFactory(writer);
			}
			ddlExporter.export(model);

			writer.flush();
		}
		catch (final Throwable e) {
			throw new MIRException(e);
		}
	}

	/**
	 * Hidden files, and names such as ".profile", count as system files.
	 */
	private boolean isFileSystem(final File file) {
		return (file.isHidden() || file.getName().startsWith("."));
	}
}
