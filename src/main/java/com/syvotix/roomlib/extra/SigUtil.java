/*
 * Builds request signatures and offers the same hex-to-DES-CBC decryption used by MonitorManager.
 * To build a signature, each lowercased key and value are concatenated, the pairs are sorted and
 * joined with commas, and the result is MD5-hashed into uppercase hex.
 */
package com.syvotix.roomlib.extra;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class SigUtil {
    /**
     * Example: {"Uid":"7","Ts":"AB"} gives "uid7" and "tsab". Sorting and joining gives
     * "tsab,uid7", which is then hashed. A null key or value throws NullPointerException.
     */
    public static String geSig(Map<String, String> paramters) {
        List<String> list = new ArrayList<String>();

        for (Map.Entry<String, String> entry : paramters.entrySet()) {
            list.add(entry.getKey().toLowerCase() + entry.getValue().toLowerCase());
        }

        StringBuilder sb = new StringBuilder();
        // This comparator never returns 0, so equal strings are treated as smaller. Order among
        // distinct strings is the natural string order.
        Collections.sort(list, new Comparator<String>() {

            @Override
            public int compare(String o1, String o2) {
                if (o1.compareTo(o2) > 0) {
                    return 1;
                }
                return -1;
            }
        });

        // A comma goes after every entry but the last. An empty map hashes the empty string.
        for (int i = 0; i < list.size(); i++) {
            if (i == (list.size() - 1)) {
                String value = list.get(i);
                sb.append(value);
            } else {
                String value = list.get(i);
                value = value + ",";
                sb.append(value);
            }
        }

        return encrypt(sb.toString());
    }

    /**
     * The input is encoded with the platform default charset before hashing. The 16-byte MD5
     * digest becomes 32 hex characters.
     */
    public static String encrypt(String encryptStr) {
        final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] btInput = encryptStr.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The high nibble of the byte comes first, then the low nibble, so 0x3C gives "3c"
                // before uppercasing.
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            return new String(str).toUpperCase();
        } catch (Exception e) {
            // Returns null if the digest cannot be computed, so callers of geSig can receive null.
            return null;
        }
    }

    public String decrypt(String seq, String enc_key) throws Exception {
        byte[] src = convertHexString(seq); //先解码
        //解密
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(enc_key.getBytes(StandardCharsets.UTF_8));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(enc_key.getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] retByte = cipher.doFinal(src);
        return new String(retByte);
    }

    /**
     * Example: "0a3" gives one byte, 0x0A, because the unpaired final character is dropped.
     */
    public byte[] convertHexString(String ss) {
        byte[] digest = new byte[ss.length() / 2];
        for (int i = 0; i < digest.length; i++) {
            String byteString = ss.substring(2 * i, 2 * i + 2);
            int byteValue = Integer.parseInt(byteString, 16);
            digest[i] = (byte) byteValue;
        }
        return digest;
    }
}
