/*
 * Presents a byte string stored as slices of several arrays without joining them into one. Every
 * read maps a logical index to a segment through the directory. A segment's logical start is the
 * previous cumulative end (0 for the first), and its bytes begin at the stored start position in
 * its array. utf8, base64, toString and toAsciiLowercase flatten through toByteArray first, while
 * hashing, digesting, comparing and writing to a Buffer walk the segments in place.
 */
package bytestring

import common.segmentIndexFor
import support.arrayRangeEquals
import support.checkOffsetAndCount
import java.security.MessageDigest

// directory holds each segment's cumulative end offset, followed by each segment's start position in its array.
internal class SegmentedByteString(
    @Transient val segments: Array<ByteArray>,
    @Transient val directory: IntArray
) : ByteString(ByteString.EMPTY.data) {

    /**
     * Total length is the last cumulative end.
     */
    override val size: Int
        get() = directory[segments.size - 1]

    fun toByteString(): ByteString {
        return ByteString(toByteArray())
    }

    override fun getByte(index: Int): Byte {
        // Indexes outside 0 until size are rejected before any segment lookup.
        checkOffsetAndCount(directory[segments.size - 1].toLong(), index.toLong(), 1L)
        val segment = segmentIndexFor(this, index)
        // Example: array A with 3 bytes from position 2 and array B with 4 bytes from 0 give
        // directory [3, 7, 2, 0], and index 5 in segment 1 has base 3 and offset 0, so B[2] is
        // read.
        val base = if (segment == 0) 0 else directory[segment - 1]
        val offset = directory[segments.size + segment]
        return segments[segment][index - base + offset]
    }

    override fun utf8(): String {
        return toByteString().utf8()
    }

    override fun hashCode(): Int {
        var result = cachedHashCode
        // Zero means not yet computed, so a hash that truly is 0 is recomputed on each call.
        if (result != 0) return result

        var index = 0
        result = 1
        for (i in segments.indices) {
            var segmentIndex = directory[i + segments.size]
            val nextIndex = directory[i]
            // limit is the segment's byte count added to its start position in the array.
            val limit = nextIndex - index + segmentIndex

            while (segmentIndex < limit) {
                result = 31 * result + segments[i][segmentIndex]
                segmentIndex++
            }
            index = nextIndex
        }
        cachedHashCode = result
        return result
    }

    override fun rangeEquals(
        offset: Int,
        other: ByteString,
        otherOffset: Int,
        byteCount: Int
    ): Boolean {
        // Only this side's bounds are checked here; other checks its own range inside its
        // rangeEquals.
        if (offset < 0 || offset > size - byteCount) return false

        var otherOffset = otherOffset
        var offset = offset
        val limit = offset + byteCount
        var segmentIndex = segmentIndexFor(this, offset)
        while (offset < limit) {
            val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val byteCount = (directory[segmentIndex] - segmentOffset)
            val segmentPos = directory[segments.size + segmentIndex]
            // count is the part of the range inside this segment: offset 2 and byteCount 3 over
            // the example segments compare 1 byte from the first and then 2 from the second.
            val count = minOf(limit, byteCount + segmentOffset) - offset
            if (!other.rangeEquals(otherOffset, segments[segmentIndex], offset - segmentOffset + segmentPos, count)) {
                return false
            }
            otherOffset += count
            offset += count
            segmentIndex++
        }

        return true
    }

    override fun rangeEquals(
        offset: Int,
        other: ByteArray,
        otherOffset: Int,
        byteCount: Int
    ): Boolean {
        // Both sides are bounds-checked before comparing.
        if (offset < 0 || offset > size - byteCount ||
            otherOffset < 0 || otherOffset > other.size - byteCount
        ) return false

        var otherOffset = otherOffset
        var offset = offset
        val limit = offset + byteCount
        var segmentIndex = segmentIndexFor(this, offset)
        while (offset < limit) {
            val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val byteCount = (directory[segmentIndex] - segmentOffset)
            val segmentPos = directory[segments.size + segmentIndex]
            val count = minOf(limit, byteCount + segmentOffset) - offset
            if (!arrayRangeEquals(
                    segments[segmentIndex], (offset - segmentOffset + segmentPos),
                    other, otherOffset, count
                )
            ) {
                return false
            }
            otherOffset += count
            offset += count
            segmentIndex++
        }

        return true
    }

    override fun digest(algorithm: String): ByteString {
        val messageDigest = MessageDigest.getInstance(algorithm)
        for (i in segments.indices) {
            // Each segment's slice is fed in order, which gives the digest of the joined bytes
            // without flattening.
            messageDigest.update(
                segments[i], directory[segments.size + i],
                (directory[i] - if (i == 0) 0 else directory[i - 1])
            )
        }
        return ByteString(messageDigest.digest())
    }

    override fun writeTo(buffer: Buffer, offset: Int, byteCount: Int) {
        var offset = offset
        var segmentIndex = segmentIndexFor(this, offset)
        val finish = offset + byteCount
        while (offset < finish) {
            val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segmentSize = (directory[segmentIndex] - segmentOffset)
            val segmentPos = directory[segments.size + segmentIndex]
            val length = minOf(finish, segmentSize + segmentOffset) - offset
            val start = segmentPos + (offset - segmentOffset)
            val end = start + length
            // The new Segment points at this array without copying, and shared with owner false
            // keeps the buffer from writing into it.
            val copy = Segment(
                data = segments[segmentIndex],
                pos = start, limit = end,
                shared = true, owner = false
            )
            val head = buffer.head
            // An empty buffer gets the segment as a one-element circular list; otherwise it is
            // pushed after the tail, head.prev.
            if (head == null) {
                copy.prev = copy
                copy.next = copy
                buffer.head = copy
            } else {
                head.prev!!.push(copy)
            }
            offset += length
            segmentIndex++
        }
        // Size grows once by the whole count after all segments are linked.
        buffer.size += byteCount
    }

    override fun toAsciiLowercase() = toByteString().toAsciiLowercase()

    override fun base64(): String = toByteString().base64()

    /**
     * Returns a fresh flattened copy rather than a backing array.
     */
    override fun internalArray(): ByteArray = toByteArray()

    fun toByteArray(): ByteArray {
        var result = ByteArray(size)
        var resultPos = 0
        for (s in segments.indices) {
            val segmentOffset = directory[segments.size + s]
            val nextOffset = directory[s]
            // resultPos equals the previous cumulative end, so this yields the segment's length.
            val segmentSize = nextOffset - resultPos
            segments[s].copyInto(result, resultPos, segmentOffset, segmentOffset + segmentSize)
            resultPos += segmentSize
        }
        return result
    }

    override fun toString(): String {
        return toByteString().toString()
    }

    override fun equals(other: Any?): Boolean {
        // Sizes are compared first, so rangeEquals covers every byte of both.
        return if (other === this) true else if (other is ByteString &&
            other.size == size && rangeEquals(0, other, 0, size)
        ) true else false
    }
}
