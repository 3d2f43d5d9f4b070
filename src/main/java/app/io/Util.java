package app.io;

import java.nio.charset.Charset;

public final class Util {
  public static final Charset UTF_8 = Charset.forName("UTF-8");

  public static void throwUnchecked(Throwable throwable) {
    // Error is an unchecked type and the cast in throwUncheckedAs is erased, so any Throwable,
    // checked ones included, is rethrown unchanged without a throws clause.
    Util.<Error>throwUncheckedAs(throwable);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> void throwUncheckedAs(Throwable throwable) throws T {
    throw (T) throwable;
  }

  /**
   * Returns true if arrays {@code a} and {@code b} contain the same bytes within the range
   * beginning at {@code aOffset} and {@code bOffset} with length {@code byteCount}.
   */
  public static boolean rangeEquals(
      byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
    // No bounds are checked here, so callers must keep both ranges inside their arrays. A
    // byteCount of zero or less returns true.
    for (int i = 0; i < byteCount; i++) {
      if (a[i + aOffset] != b[i + bOffset]) return false;
    }
    return true;
  }

  /**
   * Throws an exception if {@code offset..offset+byteCount} is out of bounds for {@code size}.
   */
  public static void checkOffsetAndCount(long size, long offset, long byteCount) {
    // The OR is negative if either value is negative. Comparing size - offset avoids overflowing
    // offset + byteCount. For example, size=10, offset=4, byteCount=7 gives 6 < 7 and throws.
    if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
      throw new ArrayIndexOutOfBoundsException(
          String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
    }
  }
}
