package com.syvotix.apps.utils;

import com.syvotix.apps.base.BaseApp;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Finds the device's own IP address.
 */
public class IPUtils {

    /**
     * Stores in BaseApp.IP the first IPv4 address of an interface that is up and not loopback;
     * BaseApp.IP stays unchanged when there is none.
     */
    public static void getNetIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) continue;
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        BaseApp.IP = address.getHostAddress();
                        return;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }
}
