package com.zalmebex.wolo.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void formatClockPadsEachPartAndDoesNotCapHours() {
        assertEquals("00:00:07", TimeUtils.formatClock(7));
        assertEquals("00:00:42", TimeUtils.formatClock(42));
        assertEquals("01:02:05", TimeUtils.formatClock(3725));
        assertEquals("100:00:00", TimeUtils.formatClock(360000));
    }

    @Test
    public void daysBetweenCountsCalendarDays() {
        Calendar late = Calendar.getInstance();
        late.set(2026, Calendar.MARCH, 1, 23, 0, 0);
        Calendar early = Calendar.getInstance();
        early.set(2026, Calendar.MARCH, 3, 9, 0, 0);
        assertEquals(2, TimeUtils.daysBetween(early.getTimeInMillis(), late.getTimeInMillis()));
    }
}
