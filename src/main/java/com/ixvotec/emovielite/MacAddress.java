/*
 * Reads the hardware address of the network interface named wlan0 and formats it as
 * colon-separated hex, for use in request URLs. It returns the fixed default string when no such
 * interface exists or when listing the interfaces throws, and an empty string when the interface
 * reports no address.
 */
package com.ixvotec.emovielite;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class MacAddress {
    public static String getWlanMacAddress() {
        String macAddress = "02:00:00:00:00:00";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface network : interfaces) {
                // The name match ignores case, and only the first interface that matches is used.
                if (!network.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] mac = network.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder buffer = new StringBuilder();
                for (byte aMac : mac) {
                    // Each byte becomes two uppercase hex digits and a colon; the formatter adds
                    // 256 to a negative byte, so -1 gives "FF:" and 10 gives "0A:".
                    buffer.append(String.format("%02X:", aMac));
                }
                // Drops the trailing colon, so six bytes give a 17-character string; an empty
                // address array gives an empty string.
                if (buffer.length() > 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
                return buffer.toString();
            }
            return macAddress;
        } catch (Exception ignored) {
        }
        return macAddress;
    }
}
