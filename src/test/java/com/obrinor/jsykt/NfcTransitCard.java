package com.obrinor.jsykt;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.mps.mpsblesdk.TransitApplet;
import com.obrinor.jsykt.utils.DataUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.util.HashMap;
import java.util.Map;

/**
 * Test helper: an NFC transit card held to the phone. IsoDep (as CardChannel opens it) talks to a
 * transit applet that was issued for Xuzhou with card number 3103000000000009999 and a balance of
 * 12.34 loaded in one record.
 */
@Implements(IsoDep.class)
public class NfcTransitCard extends ShadowIsoDep {

    static TransitApplet card;
    /** Answers given in place of the applet's, by the start of the command. */
    static final Map<String, String> ANSWERS = new HashMap<>();

    /** Issues a fresh card and returns the intent that delivers its tag. */
    static Intent present() {
        card = new TransitApplet("4E4643");
        String file15 = "3203000000000000" + "0101" + "0" + "3103000000000009999" + "20200101" + "20300101";
        for (String apdu : new String[]{"80E60C0008A000000632010105", "00A4040008A000000632010105",
                "00D695001C" + file15, "805000020B01000004D2000000000001" + "10", "805200000B20240102030405" + "00000000" + "04"}) {
            card.process(apdu);
        }
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    @Override
    @Implementation
    protected byte[] transceive(byte[] command) {
        String hex = DataUtil.Byte.getHex(command);
        for (Map.Entry<String, String> answer : ANSWERS.entrySet()) {
            if (hex.startsWith(answer.getKey())) {
                return DataUtil.Byte.hex2byte(answer.getValue());
            }
        }
        return DataUtil.Byte.hex2byte(card.process(hex));
    }
}
