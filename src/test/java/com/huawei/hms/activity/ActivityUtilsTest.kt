/*
 * Checks that ActivityUtils.closeQuietly runs a stream's close handlers and throws
 * IllegalArgumentException when given null.
 */
package com.huawei.hms.activity

import java.util.stream.Stream
import org.junit.Assert.assertTrue
import org.junit.Test

class ActivityUtilsTest {
    @Test
    fun closeQuietlyClosesTheStreamAndRejectsNull() {
        var closed = false
        ActivityUtils.closeQuietly(Stream.of(1).onClose { closed = true })
        assertTrue(closed)
        assertTrue(runCatching { ActivityUtils.closeQuietly(null) }.exceptionOrNull() is IllegalArgumentException)
    }
}
