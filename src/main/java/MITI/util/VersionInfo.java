/*
 * Finds the archive a class was loaded from through that class's own .class resource URL, reads
 * its manifest, and builds a VersionInfo from the Miti-Component, Miti-Version and Miti-BuildDate
 * main attributes. loadMitiJar rewrites container-specific URL schemes into ones whose connection
 * can open the archive. It then hands the manifest to loadManifest, which demands all three
 * attributes.
 */
package MITI.util;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class VersionInfo {

    private String component = null;
    private VersionNumber version = null;
    private String date = null;

    private VersionInfo(String component, String version, String date) {
        this.component = component;
        // A missing version is passed to VersionNumber.parse as an empty string.
        this.version = VersionNumber.parse(version == null ? "" : version);
        this.date = date;
    }

    public static final String MANIFEST = "/META-INF/MANIFEST.MF";

    /**
     * Load the manifest for a MITI JAR file.
     *
     * @param clazz
     *            a class loaded from the MITI JAR
     * @return the built VersionInfo
     */
    public static VersionInfo loadMitiJar(Class<?> clazz) {
        try {
            Manifest manifest = null;
            URL url = clazz.getResource("/" + clazz.getName().replace('.', '/') + ".class");
            if (url != null) {
                if (url.toString().startsWith("wsjar:")) {
                    // WebSphere jar URLs are a bit wonky!
                    url = new URL(url.toString().substring(2));
                } else if (url.toString().startsWith("war:")) {
                    // war: URLs are mapped to jar: URLs
                    url = new URL(url.toString().replace("war:", "jar:").replace("*", "!"));
                } else if (url.toString().startsWith("bundleresource:")) {
                    // bundleresource: URLs are resolved to their local URL
                    URLConnection conn = url.openConnection();
                    try {
                        // Looked up by reflection so no bundle API is needed at compile time; on
                        // failure the bundleresource: URL is used as is.
                        java.lang.reflect.Method m = conn.getClass().getMethod("getLocalURL");
                        url = (URL) m.invoke(conn);
                    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
                        // just ignore, return the bundleresource: if it doesn't work out.
                    }
                }
                URLConnection conn = url.openConnection();
                if (conn instanceof JarURLConnection) {
                    // With caching off, the JarFile belongs to this connection, so closing it
                    // right after reading the manifest does not close a shared cached copy.
                    conn.setUseCaches(false);
                    JarFile jar = ((JarURLConnection) conn).getJarFile();
                    manifest = jar.getManifest();
                    jar.close();
                } else if ("file".equals(url.getProtocol())) {
                    // A class loaded from a directory has no archive. It is reported under its
                    // simple class name as version 0.0.0, dated with the current time.
                    return new VersionInfo(clazz.getSimpleName(), "0.0.0", DateUtil.formatSimpleDate(System.currentTimeMillis(), false));
                } else {
                    // For other schemes the manifest is read through the class loader without the
                    // leading slash. This returns the first such resource that loader finds, not
                    // necessarily this class's archive.
                    InputStream in = clazz.getClassLoader().getResourceAsStream(MANIFEST.substring(1));
                    if (in != null) {
                        manifest = new Manifest(in);
                        in.close();
                    }
                }
            }
            return loadManifest(manifest, clazz);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Load the manifest in an existing MITI JAR file.
     *
     * @param manifest
     *            the manifest, may be null
     * @param clazz
     *            a MITI class (to provide more info in error message, if manifest is corrupt)
     * @return the built VersionInfo, or null if the manifest was null
     */
    public static VersionInfo loadManifest(Manifest manifest, Class<?> clazz) {
        if (manifest != null) {
            Attributes attrs = manifest.getMainAttributes();
            String component = attrs.getValue("Miti-Component");
            String version = attrs.getValue("Miti-Version");
            String date = attrs.getValue("Miti-BuildDate");
            // All three attributes are required; the error names the class's resource URL to point
            // at the faulty archive.
            if (version == null || date == null || component == null) {
                URL url = clazz.getResource("/" + clazz.getName().replace('.', '/') + ".class");
                throw new IllegalArgumentException("Incomplete Manifest: " + url);
            }
            return new VersionInfo(component, version, date);
        }
        return null;
    }

    public String getComponent() {
        return component;
    }

    public VersionNumber getVersionNumber() {
        return version;
    }

    public String getVersionString() {
        return version.toString();
    }

    public String getDate() {
        return date;
    }

    @Override
    public String toString() {
        return component + ": " + version.toString() + " - " + date;
    }

}
