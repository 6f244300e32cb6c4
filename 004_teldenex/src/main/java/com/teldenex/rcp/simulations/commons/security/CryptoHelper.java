/*
 * Encrypts and decrypts strings with AES under a key made from the bytes of a shared message text,
 * and computes MD5 digests, carrying every binary result as uppercase hex. A single lazily created
 * instance is handed out by getInstance. encrypt turns the ciphertext into hex with
 * byteArrayToHexString, and deCrypt turns the hex back with hexStringToByteArray before
 * decrypting, so text from encrypt can be passed back to deCrypt.
 */
package com.teldenex.rcp.simulations.commons.security;

import com.teldenex.rcp.simulations.commons.Messages;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

    /**
     * Built on the first call to getInstance; that method is synchronized, so two threads cannot
     * each create one.
     */
    private static CryptoHelper instance = null;

    private static final String AES = "AES";

    private CryptoHelper() {
    }

    public String encrypt(String value) throws Exception {
        final SecretKeySpec key = new SecretKeySpec(getSecretBytes(), AES);
        // "AES" alone leaves mode and padding to the provider's defaults; deCrypt requests the
        // same transformation, so both methods must keep it identical.
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, key, cipher.getParameters());
        // getBytes uses the platform default charset, and deCrypt rebuilds the string with the
        // same default, so a round trip relies on both running with one charset.
        byte[] encrypted = cipher.doFinal(value.getBytes());
        return byteArrayToHexString(encrypted);
    }

    private byte[] getSecretBytes() throws Exception {
        // AES accepts only 16, 24 or 32 key bytes, so the message text must encode to one of these
        // lengths or Cipher.init throws.
        return createScrambleString().getBytes();
    }

    private String createScrambleString() throws Exception {
        return Messages.CommonsActivator_pfc;
    }

    public String deCrypt(String crypted) throws Exception {
        final SecretKeySpec key = new SecretKeySpec(getSecretBytes(), AES);
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] decrypted = cipher.doFinal(hexStringToByteArray(crypted));
        String answer = new String(decrypted);
        return answer;
    }

    public static synchronized CryptoHelper getInstance() {
        if (instance == null) {
            instance = new CryptoHelper();
        }
        return instance;
    }

    /**
     * To calculate the MD5 hash code
     * 
     * @param input
     *            the input required to be MD5 encoded
     * @return the encoded value
     * @throws Exception
     */
    public String md5(String input) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(input.getBytes(), 0, input.length());
        return byteArrayToHexString(md.digest());
    }

    private byte[] hexStringToByteArray(final String s) {
        // Reads two hex digits per byte, e.g. "0AFF" gives 0x0A and (byte) 0xFF; an odd last
        // character is ignored because the length halves downward, and a non-hex pair throws
        // NumberFormatException.
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int index = i * 2;
            int v = Integer.parseInt(s.substring(index, index + 2), 16);
            b[i] = (byte) v;
        }
        return b;
    }

    private String byteArrayToHexString(final byte[] b) {
        final StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Masking maps negative bytes into 0..255, e.g. (byte) -1 becomes 255 and "ff" rather
            // than a sign-extended string.
            int v = b[i] & 0xff;
            // Pads one-digit values, e.g. 10 becomes "0a", so each byte yields exactly two
            // characters, which hexStringToByteArray relies on.
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        // parseInt with radix 16 reads either case, so uppercase output still decodes.
        return sb.toString().toUpperCase();
    }
}
