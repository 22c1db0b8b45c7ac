/*
 * Checks small value types and helpers: enum raw values, switch-mapping tables, value equality of
 * mapping classes, a bounded short reader over a ByteBuffer, and byte-range, bounds and capacity
 * helpers. No runner is set, so these are plain JUnit tests.
 */
package app

import app.events.*
import app.proto.ShortBufferReader
import descriptors.Descriptor
import java.nio.ByteBuffer
import org.junit.Assert.*
import org.junit.Test

class SmallTypesTest {
    @Test fun rawValuesAndSwitchTables() {
        assertEquals("data_processing_options_country", DataProcessingOption.COUNTRY.rawValue)
        // The tables are indexed by ordinal, so reordering enum constants changes which entry is
        // read.
        assertEquals(3, EnumSwitchMappings.FIELD_VALUE_TYPE_CASES[FieldValueType.INT.ordinal])
        assertEquals(2, EnumSwitchMappings.SECTION_TYPE_CASES[SectionType.USER_DATA.ordinal])
        assertEquals(0, EnumSwitchMappings.MOBILE_APP_EVENT_TYPE_CASES[MobileAppEventType.OTHER.ordinal])
    }

    @Test fun mappings() {
        // Mappings compare by value: equal fields give equal objects and equal hash codes, and
        // toString lists both fields.
        val a = SectionFieldMapping(SectionType.APP_DATA, null)
        assertEquals(a, SectionFieldMapping(SectionType.APP_DATA, null))
        assertEquals(a.hashCode(), SectionFieldMapping(SectionType.APP_DATA, null).hashCode())
        assertNotEquals(a, SectionFieldMapping(SectionType.APP_DATA, SectionField.ANON_ID))
        assertEquals("SectionFieldMapping(section=APP_DATA, field=null)", a.toString())
        // A null section is rejected with a NullPointerException whose message names section.
        assertTrue(assertThrows(NullPointerException::class.java) { SectionFieldMapping(null, null) }.message!!.contains("section"))
        // Here the section may be null but the field may not; with a null section the hash equals
        // the field's own hash.
        val b = SectionCustomEventFieldMapping(null, CustomEventField.CURRENCY)
        assertEquals(b, SectionCustomEventFieldMapping(null, CustomEventField.CURRENCY))
        assertEquals(CustomEventField.CURRENCY.hashCode(), b.hashCode())
        assertTrue(assertThrows(NullPointerException::class.java) { SectionCustomEventFieldMapping(SectionType.APP_DATA, null) }.message!!.contains("field"))
    }

    @Test fun readShortWithinLimit() {
        val reader = object : ShortBufferReader() {}
        // With start 2, readShort(0) reads absolute bytes 2 and 3 big-endian, 1*256+2 = 258 =
        // 0x0102; offset 2 reaches limit 2 and yields 0 rather than throwing.
        reader.buffer = ByteBuffer.wrap(byteArrayOf(9, 9, 1, 2))
        reader.start = 2
        reader.limit = 2
        assertEquals(0x0102, reader.readShort(0))
        assertEquals(0, reader.readShort(2))
    }

    @Test fun helpers() {
        // rangeEquals compares count bytes from each offset: a[1..2] = {2,3} matches, but a[0..1]
        // = {1,2} does not.
        assertTrue(WebViewSupport.rangeEquals(byteArrayOf(1, 2, 3), 1, byteArrayOf(2, 3), 0, 2))
        assertFalse(WebViewSupport.rangeEquals(byteArrayOf(1, 2, 3), 0, byteArrayOf(2, 3), 0, 2))
        // Offset 4 plus count 6 exactly reaches size 10 and passes; 4 + 7 = 11 goes past it, and a
        // negative offset fails too.
        WebViewSupport.checkOffsetAndCount(10, 4, 6)
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { WebViewSupport.checkOffsetAndCount(10, 4, 7) }
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { WebViewSupport.checkOffsetAndCount(10, -1, 1) }
        // From capacity 10, a minimum of 11 gives 16 and 40 gives 64; just over 2^30 the next
        // power of two, 2^31, exceeds Int range, so Int.MAX_VALUE comes back, and a negative
        // minimum raises an AssertionError.
        assertEquals(16, WebViewSupport.expandedCapacity(10, 11))
        assertEquals(64, WebViewSupport.expandedCapacity(10, 40))
        assertEquals(Int.MAX_VALUE, WebViewSupport.expandedCapacity(10, (1 shl 30) + 1))
        assertThrows(AssertionError::class.java) { WebViewSupport.expandedCapacity(1, -1) }
        assertEquals(7, WebViewSupport.valueOrDefault(Descriptor(7), -1234567890))
        assertEquals(0, WebViewSupport.valueOrDefault(Descriptor(7), 0))
    }
}
