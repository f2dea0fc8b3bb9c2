/*
 * Wraps the ISO-DEP technology of an NFC tag taken from an Android intent as an IChannel, passing
 * APDU byte arrays straight to the card. connect must be called before transceive. disconnect and
 * destory close the link and only print an IOException.
 */
package com.obrinor.jsykt.tsm.channel;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;

public class CardChannel implements IChannel {

    private IsoDep isoDep;

    public CardChannel(Intent mIntent){
        // IsoDep.get returns null when the tag does not support ISO-DEP; isConnect and disconnect
        // allow for that null.
        Tag tagFromIntent = mIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        isoDep = IsoDep.get(tagFromIntent);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void connect() throws Exception {
        isoDep.connect();
    }

    @Override
    public void disconnect() {
        try {
            if (isoDep != null) {
                isoDep.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isConnect() {
        return isoDep != null && isoDep.isConnected();
    }

    @Override
    public void destory() {
        disconnect();
    }

    @Override
    public String getCplc() throws Exception {
        // No CPLC is read from the card: the result is a fixed string of 0x80 (128) '1' characters
        // built by padding.
        return padding(0x80, '1');
    }

    @Override
    public byte[] transceive(byte[] command) throws Exception {
        return isoDep.transceive(command);
    }

    /**
     * Returns length copies of c; a length of 0 gives an empty string, and a negative length
     * throws NegativeArraySizeException.
     */
    public static String padding(int length, char c) {
        char[] cs = new char[length];
        for (int i=0; i<length; i++) {
            cs[i] = c;
        }
        return new String(cs);
    }
}
