package com.zalmebex.wolo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalmebex.wolo.activity.MainActivity;
import com.zalmebex.wolo.ble.EventMsg;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubdevices.ScaleStandIn;

@RunWith(RobolectricTestRunner.class)
public class WeightFragmentTest {

    @Test
    public void scanReadsTheWeightTheScaleAdvertises() {
        ScaleStandIn scale = new ScaleStandIn("A4:C1:38:00:00:02").install();
        EventBus.getDefault().removeAllStickyEvents();
        // MainActivity opens on the weight tab, whose fragment scans while visible
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        scale.weigh(65.4, 500);

        EventMsg reading = EventBus.getDefault().getStickyEvent(EventMsg.class);
        assertEquals("03", reading.getCode());
        assertEquals(new BigDecimal("65.4"), reading.getWeight());
        assertEquals(500, reading.getImpedance());
    }
}
