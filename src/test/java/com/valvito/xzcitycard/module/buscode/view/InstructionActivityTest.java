/*
 * Builds InstructionActivity and checks that tapping its back arrow finishes it.
 */
package com.valvito.xzcitycard.module.buscode.view;

import static org.junit.Assert.assertTrue;

import com.valvito.xzcitycard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstructionActivityTest {

    @Test
    public void opensAndGoesBack() {
        // setup runs create, start, resume and visible, so the click reaches a resumed activity.
        InstructionActivity activity = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
