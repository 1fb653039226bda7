/*
 * Builds the request signatures for the monitoring services. Each sig method puts the fields its
 * request sends into a string map, adds client, timeSpan and token through putCommon, and passes
 * the map to SigUtil.geSig. encrypt hands a password straight to SigUtil.encrypt, whose digest the
 * login sends.
 */
package com.syvotix.roomlib.extra;

import java.util.HashMap;
import java.util.Map;

/**
 * Password digest and request signatures of the monitoring requests. A signature covers every
 * form field of its request except sig itself, under the same names the request sends
 * (see the services in roomlib.model).
 */
public class InfoUtils {

    public static String encrypt(String str) {
        return SigUtil.encrypt(str);
    }

    /**
     * The keys must equal the form field names of StudyInfo.addEntryAndExitInfo, case included,
     * and the values must be the ones sent; otherwise the signature covers different data than the
     * request carries.
     */
    public static String getEntryAndExitSig(String seqid, int position, Long enterTime, Long leaveTime,
                                            String client, int timeSpan, String token) {
        Map<String, String> params = new HashMap<>();
        // String.valueOf turns a null seqid or a null Long into the text "null", so a missing
        // value is still put into the signed map under its key.
        params.put("seqid", String.valueOf(seqid));
        params.put("position", String.valueOf(position));
        params.put("enterTime", String.valueOf(enterTime));
        params.put("leaveTime", String.valueOf(leaveTime));
        putCommon(params, client, timeSpan, token);
        return SigUtil.geSig(params);
    }

    /**
     * Keys keep the spellings Modle and DeviceDcode exactly as MachineInfo sends them, and a
     * leading capital on each device field.
     */
    public static String getMachineSig(int terminalType, String modle, String deviceDcode, String version,
                                       String osInfo, String brand, String client, int timeSpan, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("TerminalType", String.valueOf(terminalType));
        params.put("Modle", String.valueOf(modle));
        params.put("DeviceDcode", String.valueOf(deviceDcode));
        params.put("Version", String.valueOf(version));
        params.put("OsInfo", String.valueOf(osInfo));
        params.put("Brand", String.valueOf(brand));
        putCommon(params, client, timeSpan, token);
        return SigUtil.geSig(params);
    }

    public static String getNetworkInfoSig(Long startTime, Long endTime, String ipAddress, String networkIndentity,
                                           String ispName, String ispIndentity, String client, int timeSpan, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        params.put("IpAddress", String.valueOf(ipAddress));
        params.put("NetworkIndentity", String.valueOf(networkIndentity));
        params.put("IspName", String.valueOf(ispName));
        params.put("IspIndentity", String.valueOf(ispIndentity));
        putCommon(params, client, timeSpan, token);
        return SigUtil.geSig(params);
    }

    /**
     * Shared by all three signatures; it fills the caller's map in place, so it has to run before
     * geSig reads the map.
     */
    private static void putCommon(Map<String, String> params, String client, int timeSpan, String token) {
        params.put("client", String.valueOf(client));
        params.put("timeSpan", String.valueOf(timeSpan));
        params.put("token", String.valueOf(token));
    }
}
