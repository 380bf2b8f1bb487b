package com.dallavan.musicvideomaker.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Times shown on the trim, volume and player screens: hours appear only from one hour on. */
public class DurationFormatterTest {

    @Test
    public void shortTimeAddsHoursOnlyFromOneHour() {
        assertEquals("59:59", DurationFormatter.formatShortTime(3_599_999L));
        assertEquals("01:00:00", DurationFormatter.formatShortTime(3_600_000L));
        assertEquals("01:02:05", TimeFormatUtil.formatTime(3_725_000L));
        assertEquals("00:00", DurationFormatter.formatShortTime(-5_000L));
    }

    @Test
    public void tenthsAreTheTruncatedFirstDigitOfTheMilliseconds() {
        assertEquals("01:05.4", DurationFormatter.formatTimeTenths(65_499L));
        assertEquals("01:00:01.0", DurationFormatter.formatTimeTenths(3_601_099L));
    }
}
