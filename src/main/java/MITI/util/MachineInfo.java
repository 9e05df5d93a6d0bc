/*
 * Gathers descriptive facts about the host and JVM as text: hardware addresses (delegated to
 * MacAddress), a host id taken from an operating-system command, host name, CPU and memory, OS,
 * encoding, Java version, heap limit, JVM options and process id. Most methods read system
 * properties, environment variables or management beans on each call; only the host id is cached.
 * OS type is detected once from os.name when the class loads.
 */
package MITI.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.RuntimeMXBean;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MachineInfo {

    private static final HashMap<String, String> vmMacs = new HashMap<String, String>(); // first 3 bytes
    static {
        vmMacs.put("00:50:56", "VMware");
        vmMacs.put("00:0c:29", "VMware");
        vmMacs.put("00:05:69", "VMware");
        vmMacs.put("00:03:ff", "Microsoft");
        vmMacs.put("00:1c:42", "Parallells");
        vmMacs.put("00:0f:4b", "VirtIron");
        vmMacs.put("00:16:3e", "Xen");
        vmMacs.put("08:00:27", "VirtualBox");
        vmMacs.put("0a:00:27", "VirtualBox");
    }

    public static String getMacAddress() {
        return MacAddress.getMacAddress();
    }

    public static List<String> getMacAddresses(boolean onlyUp) {
        return MacAddress.getMacAddresses(onlyUp);
    }

    private static String hostId = null;

    /**
     * Return the hostid for this machine. In Linux, this is the result of
     * running the 'hostid' command. In Windows, this is the Volume Serial
     * Number of the machine's system drive.
     *
     * @return the hostid for this machine or null if it could not be determined
     */
    public static String getHostId() {
        // The result is cached only once found. A null outcome runs the command again on the next
        // call, and concurrent first calls may each run it.
        if (hostId == null) {
            try {
                Pattern etherPattern = null;
                String[] command = null;
                if (isWindows()) {
                    // %SystemDrive% == Drive letter of the boot drive
                    command = new String[] { "cmd", "/c", "vol", "%SystemDrive%" };
                    // Volume in drive C is WinOS
                    // Volume Serial Number is 44D2-41A1
                    etherPattern = Pattern.compile("[0-9A-F]+-[0-9A-F]+", Pattern.CASE_INSENSITIVE);
                } else {
                    command = new String[] { "hostid" };
                    // /usr/bin/hostid
                    // 0100007f [ 127.0.0.1 ]
                    etherPattern = Pattern.compile("[0-9a-f]+", Pattern.CASE_INSENSITIVE);
                }
                Process process = Exec.exec(command, null, null);
                List<String> ethers = new ArrayList<String>();
                BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = null;
                // All output is read before waiting for exit, so the process cannot stall on a
                // full output pipe. Each matching line contributes its first hex run, lowercased
                // with dashes removed, e.g. 44D2-41A1 becomes 44d241a1.
                while ((line = input.readLine()) != null) {
                    Matcher matcher = etherPattern.matcher(line);
                    if (matcher.find()) {
                        // Remove dashes, make everything lowercase
                        ethers.add(matcher.group().toLowerCase().replace("-", ""));
                    }
                }

                // waitFor is retried until it returns, so an interrupt never abandons the wait.
                while (true) {
                    try {
                        process.waitFor();
                        break;
                    } catch (InterruptedException ignore) {
                        // continue in loop to wait for process to exit
                    }
                }
                // Any other count of matches leaves hostId null, as does an IOException from
                // running or reading the command.
                if (ethers.size() == 1) {
                    hostId = ethers.get(0);
                } else if (ethers.size() == 2 && isWindows()) {
                    // On Windows, use the second one if there are two
                    hostId = ethers.get(1);
                }
                // 00000000 is an invalid hostId
                if ("00000000".equals(hostId)) {
                    hostId = null;
                }
            } catch (IOException ignore) {
            }
        }
        return hostId;
    }

    public static String getHostName() {
        String machIp = null;
        try {
            machIp = InetAddress.getLocalHost().getHostName().toLowerCase();
        } catch (UnknownHostException ignore) {
        }
        return machIp;
    }

    public static String getHardware() {
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        // Joins processor id, core count and physical memory, e.g. "..., 8 CPU(s)/Core(s), 16384
        // MB RAM accessible".
        return getHardwareProcessorId() + ", " + os.getAvailableProcessors() + " CPU(s)/Core(s), " + getHardwareMemory() + " MB RAM accessible";
    }

    public static String getHardwareMemory() {
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        String ramsize = "unknown";
        try {
            // The physical-size call exists only on the com.sun management bean. On JVMs without
            // it the cast or class load fails and "unknown" is kept. Bytes are floored to MB, e.g.
            // 17179869184 gives 16384.
            long bytes = ((com.sun.management.OperatingSystemMXBean) os).getTotalPhysicalMemorySize();
            if (bytes != Long.MAX_VALUE) {
                ramsize = String.valueOf(bytes / 1024 / 1024);
            }
        } catch (NoClassDefFoundError | ClassCastException e) {
            // unsupported method
        }
        return ramsize;
    }

    public static String getHardwareProcessorId() {
        return System.getenv("PROCESSOR_IDENTIFIER");
    }

    public static String getSoftware() {
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        // The language is shown in the default locale, e.g. "en" gives English on an
        // English-locale JVM.
        Locale locale = new Locale(System.getProperty("user.language"));
        return os.getName() + " " + os.getVersion() + " " + os.getArch() + ", " + locale.getDisplayLanguage();
    }

    public static String getEncoding() {
        String encoding = System.getProperty("file.encoding");
        // Returns the charset's canonical display name in place of the raw property value.
        Charset charset = Charset.forName(encoding);
        if (charset != null) {
            return charset.displayName();
        }
        return encoding;
    }

    public static String getJavaVersion() {
        String version = System.getProperty("java.runtime.version");
        if (version == null || version.isEmpty()) {
            // java.runtime.version is preferred, and java.version is used when it is missing or
            // empty.
            version = System.getProperty("java.version");
        }
        return "Java " + System.getProperty("java.vendor") + " version " + version;
    }

    public static String getJavaMemory() {
        String ramsize = "unlimited";
        // maxMemory returns Long.MAX_VALUE when no heap limit applies, which is reported as
        // unlimited; otherwise e.g. 536870912 bytes gives "512 MB RAM".
        long bytes = Runtime.getRuntime().maxMemory();
        if (bytes != Long.MAX_VALUE) {
            ramsize = String.valueOf(bytes / 1024 / 1024);
        }
        return ramsize + " MB RAM";
    }

    public static String getJavaHome() {
        return System.getProperty("java.home");
    }

    public static String getJavaOptions() {
        RuntimeMXBean mxBean = ManagementFactory.getRuntimeMXBean();
        String opts = "";
        for (String opt : mxBean.getInputArguments()) {
            // Stops at the first -Dmimb. argument, so it and every argument after it are left out
            // of the comma-separated list.
            if (opt.startsWith("-Dmimb.")) {
                break;
            }
            if (!opts.isEmpty()) {
                opts += ", ";
            }
            opts += opt;
        }
        return opts;
    }

    public static String getJavaInfo() {
        return "" +
                getJavaVersion() +
                " using " + getJavaMemory();
    }

    public static long getJavaProcessId() {
        // The runtime name is usually pid@host; without an @, or with a non-numeric prefix, the id
        // is reported as 0.
        String runtimeBean = ManagementFactory.getRuntimeMXBean().getName();
        int atsign = runtimeBean.indexOf('@');
        if (atsign == -1) {
            return 0;
        }
        String id = runtimeBean.substring(0, atsign);
        try {
            return Long.decode(id);
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    public enum OSType {
        Windows, MacOS, Linux, Solaris, Other
    }

    /**
     * Must stay declared before isWindows. Static fields initialize in order, and isWindows calls
     * getOperatingSystemType, which reads OS.
     */
    private static String OS = System.getProperty("os.name").toLowerCase(Locale.ENGLISH);

    public static OSType getOperatingSystemType() {
        // mac and darwin are tested before win because "darwin" itself contains "win".
        if (OS.indexOf("mac") >= 0 || OS.indexOf("darwin") >= 0) {
            return OSType.MacOS;
        } else if (OS.indexOf("win") >= 0) {
            return OSType.Windows;
        } else if (OS.indexOf("nux") >= 0) {
            return OSType.Linux;
        } else if (OS.indexOf("solaris") >= 0 || OS.indexOf("sunos") >= 0) {
            return OSType.Solaris;
        } else {
            return OSType.Other;
        }
    }

    public static String getOperatingSystemName() {
        return OS;
    }

    private static boolean isWindows = getOperatingSystemType() == OSType.Windows;

    public static boolean isWindows() {
        return isWindows;
    }

    public static String getUsername() {
        if (isWindows()) {
            return System.getenv().get("USERDOMAIN") + "\\" + System.getenv().get("USERNAME");
        } else {
            return System.getProperty("user.name");
        }
    }

}
