package hc2tmp;

import MITI.sdk.*;
import MITI.sdk.mix.MIRMixManager;
import org.junit.jupiter.api.Test;
import java.io.*;
import java.util.*;

class Hc2DebugTest {
	@Test
	void dump() throws Exception {
		MIRStoreModel model = (MIRStoreModel) new MIRMixManager().readFile(new File("/tmp/hC2-model.xml"));
		StringBuilder sb = new StringBuilder();
		for (MIRDataPackage p : model.getDataPackages()) {
			sb.append(p.getClass().getSimpleName() + " " + p.getName() + "\n");
			for (Iterator<MIRNamespaceElement> it = p.getAllNamespaceElementIterator(); it.hasNext();) sb.append("  " + it.next().getName() + "\n");
		}
		sb.append("design " + model.getDesignPackages().size() + "\n");
		StringWriter w = new StringWriter();
		try { new MITI.ddl.export.OracleDdlFactory(w).export(model); } catch (Throwable e) { StringWriter sw = new StringWriter(); e.printStackTrace(new PrintWriter(sw)); sb.append(sw); }
		sb.append(w);
		java.nio.file.Files.writeString(java.nio.file.Paths.get("/tmp/hC2-dump.txt"), sb.toString());
	}
}
