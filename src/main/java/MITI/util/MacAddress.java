/*
 * Lists this machine's network hardware addresses as lowercase colon-separated hex. Addresses
 * whose first three bytes match a known virtual-machine vendor prefix are tagged with that vendor.
 * The set is built lazily once under a lock and then reused, so interfaces added or removed later
 * are not seen. Its ordering puts untagged addresses first, and the public lookups walk it in that
 * order.
 */
package MITI.util;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * MacAddress (keeps a cached list of MAC addresses)
 */
public class MacAddress implements Comparable<MacAddress> {

    private static final HashMap<String, String> vmMacs = new HashMap<>();  //first 3 bytes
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

    private static TreeSet<MacAddress> addresses = null;

    private String name;
    private String displayName;
    private String address;
    private String virtual;
    private boolean isUp;

    /**
     * Only 6-byte hardware addresses are formatted; otherwise address stays null and
     * getMacAddresses skips the interface. The first 8 characters, e.g. "08:00:27", are the vendor
     * prefix looked up in vmMacs.
     */
    private MacAddress(NetworkInterface interf) throws SocketException {
        name = interf.getName();
        displayName = interf.getDisplayName();
        isUp = interf.isUp();
        byte[] mac = interf.getHardwareAddress();
        if (mac != null && mac.length == 6) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                    sb.append(":");
                }
                sb.append(String.format("%02x", mac[i]));
            }
            address = sb.toString();
            virtual = vmMacs.get(address.substring(0, 8));
        }
    }

    /**
     * Untagged addresses sort before tagged ones, then by address text. Interfaces with equal
     * addresses compare as 0, so the TreeSet keeps only the first.
     */
    @Override
    public int compareTo(MacAddress mi) {
        if (virtual == null && mi.virtual != null) {
            return -1;
        }
        if (virtual != null && mi.virtual == null) {
            return 1;
        }
        return address.compareTo(mi.address);
    }

    private static synchronized TreeSet<MacAddress> getMacAddresses() {
        if (addresses == null) {
            addresses = new TreeSet<>();
            Enumeration<NetworkInterface> interfs = null;
            try {
                interfs = NetworkInterface.getNetworkInterfaces();
            } catch (SocketException ignore) {
                // Falling back to an empty enumeration leaves the cached set empty, and it is not
                // rebuilt on a later call.
                interfs = Collections.emptyEnumeration();  //continue if unable to determine Network Interfaces
            }
            for (; interfs.hasMoreElements();) {
                try {
                    NetworkInterface inter = interfs.nextElement();
                    if (!inter.isLoopback() && !inter.isPointToPoint() && !inter.isVirtual()) {
                        if (new MacAddress(inter).address != null) {
                            addresses.add(new MacAddress(inter));
                        }
                    }
                } catch (SocketException ignore) {
                }// ignore
            }
        }
        return addresses;
    }

    private String get() {
        // A tagged address carries a hint, e.g. "08:00:27:aa:bb:cc(VirtualBox?)".
        return address + (virtual != null ? "(" + virtual + "?)" : "");
    }

    /**
     * Returns the first interface that is up in sort order, so a non-virtual address wins when one
     * is up; null if none is.
     */
    public static String getMacAddress() {
        for (MacAddress mi : getMacAddresses()) {
            if (mi.isUp) {
                return mi.get();
            }
        }
        return null;
    }

    /**
     * Matches either the system name or the display name, whether or not the interface is up.
     */
    public static String getMacAddress(String name) {
        for (MacAddress mi : getMacAddresses()) {
            if (mi.name.equals(name) || mi.displayName.equals(name)) {
                return mi.get();
            }
        }
        return null;
    }

    public static List<String> getMacAddresses(boolean onlyUp) {
        List<String> addrslist = new ArrayList<>();
        for (MacAddress mi : getMacAddresses()) {
            if (!onlyUp || mi.isUp) {
                addrslist.add(mi.get());
            }
        }
        return addrslist;
    }

}
