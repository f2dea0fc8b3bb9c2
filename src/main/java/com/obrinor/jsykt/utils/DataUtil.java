/*
 * Converts between hex text and byte arrays: hex2byte reads two digits per byte, and getHex writes
 * two upper-case digits per byte.
 */
package com.obrinor.jsykt.utils;

/**
 * 数据转换工具类
 */
public class DataUtil {

    /**
     * 十六进制字符串与字节数组的转换
     */
    public static class Byte {

        /**
         * "00A4" -> {0x00, (byte) 0xA4}; spaces are ignored.
         */
        public static byte[] hex2byte(String hex) {
            String s = hex.replace(" ", "");
            byte[] bytes = new byte[s.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                // Each pair is parsed in base 16, and a non-hex pair throws NumberFormatException;
                // the cast keeps the low 8 bits, so "A4" (164) becomes the byte -92.
                bytes[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
            }
            return bytes;
        }

        /**
         * Upper-case hex of the bytes; null gives null.
         */
        public static String getHex(byte[] bytes) {
            if (bytes == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        }
    }
}
