package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Generates an identifier from the current time, an instance counter, the process ID and a
 * per-process seed.
 */
public final class UniqueId {

/** Random per-process seed */
public static final String sessionSeed =
        WorkScheduler.digest(UUID.randomUUID().toString() + System.currentTimeMillis());

/** Counts the created instances */
public static final AtomicLong sequence = new AtomicLong(0L);

/** Unique ID */
public final String id;

public UniqueId() {
    Date date = new Date();
    long time = date.getTime();
    long secs = time / 1000L;
    long milis = time % 1000L;

    // The timestamp (seconds) - 4 bytes
    ByteBuffer buffer1 = ByteBuffer.allocate(4);
    buffer1.putInt((int) secs);
    buffer1.order(ByteOrder.BIG_ENDIAN);
    ((Buffer) buffer1).position(0);
    byte[] bytes1 = buffer1.array();
    byte b1 = bytes1[0];
    byte b2 = bytes1[1];
    byte b3 = bytes1[2];
    byte b4 = bytes1[3];

    // Milliseconds - 2 bytes
    byte[] bytes2 = toShortBytes(milis);
    byte b5 = bytes2[0];
    byte b6 = bytes2[1];

    // Counting instances
    long localSequence = sequence.incrementAndGet();
    byte[] bytes3 = toShortBytes(localSequence);
    byte b7 = bytes3[0];
    byte b8 = bytes3[1];

    // Process ID
    Integer intProcId = android.os.Process.myPid();
    byte[] bytes4 = toShortBytes(intProcId.shortValue());
    byte b9 = bytes4[0];
    byte b10 = bytes4[1];

    byte[] buffer = new byte[]{b1, b2, b3, b4, b5, b6, b7, b8, b9, b10};
    String hex = WorkScheduler.toHex(buffer);
    this.id = String.format(Locale.US, "", hex.substring(0, 12),
            hex.substring(12, 16),
            hex.subSequence(16, 20), sessionSeed.substring(0, 12))
            .toUpperCase(Locale.US);
}

/**
 * @param value Long value (JUST TAKES THE 16 LSBs)
 *
 * @return 2 bytes in the BIG ENDIAN order
 */
public static byte[] toShortBytes(long value) {
    ByteBuffer buffer = ByteBuffer.allocate(2);
    buffer.putShort((short) value);
    buffer.order(ByteOrder.BIG_ENDIAN);
    ((Buffer) buffer).position(0);
    byte[] bytes = buffer.array();
    return bytes;
}

/**
 * Return the ID.
 */
@Override
public final String toString() {
    return id;
}
}
