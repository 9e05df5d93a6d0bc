package MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.rest;

import MITI.MIRException;
import MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.AbstractMetadataLoader;
import MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.rest.objects.Status;
import MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.rest.objects.StatusList;
import MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.rest.objects.StatusListItem;
import MITI.bridges.HadoopDistributedFileSystem.Import.options.ImportOptions;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads the folders over the WebHDFS REST API: LISTSTATUS lists a folder, OPEN reads the first
 * line of a file, whose comma separated names are the file's fields.
 */
public class MetadataLoader extends AbstractMetadataLoader {

	private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public MetadataLoader(ImportOptions options) throws MIRException {
		super(options);
	}

	@Override
	public boolean test() {
		try {
			listStatus("/");
			return true;
		} catch (IOException e) {
			BLIB.DBG_DEBUG.log(e, "IOException");
			return false;
		}
	}

	@Override
	protected void loadFolder(String folder) throws MIRException {
		StatusListItem list;
		try {
			list = listStatus(folder);
		} catch (IOException e) {
			throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(folder, e.getMessage()));
		}
		String prefix = folder.endsWith("/") ? folder : folder + "/";
		for (Status file : list.getFiles()) {
			try {
				addFile(folder, file.pathSuffix, readFields(prefix + file.pathSuffix));
			} catch (IOException e) {
				throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(prefix + file.pathSuffix, e.getMessage()));
			}
		}
		for (String directory : list.getDirectories()) {
			loadFolder(prefix + directory);
		}
	}

	private StatusListItem listStatus(String folder) throws IOException {
		try (InputStream in = open(folder, "LISTSTATUS")) {
			StatusList statusList = mapper.readValue(in, StatusList.class);
			StatusList.basePath = folder;
			return statusList.FileStatuses;
		}
	}

	private List<String> readFields(String path) throws IOException {
		List<String> fields = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(open(path, "OPEN"), StandardCharsets.UTF_8))) {
			String header = reader.readLine();
			if (header != null) {
				for (String field : header.split(",")) {
					if (!field.trim().isEmpty()) {
						fields.add(field.trim());
					}
				}
			}
		}
		return fields;
	}

	private InputStream open(String path, String operation) throws IOException {
		String url = options.getConfigDir();
		if (url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		String encoded = URLEncoder.encode(path.startsWith("/") ? path : "/" + path, "UTF-8").replace("%2F", "/").replace("+", "%20");
		return URI.create(url + encoded + "?op=" + operation).toURL().openStream();
	}
}
