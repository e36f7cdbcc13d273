/*
 * Implements boolean, byte, float and double access at raw object offsets on top of byte, int and
 * long primitives. Each byte-level access chooses MemoryAccessor's fast or safe routine by
 * checking the static useFastPath flag on every call.
 */
package app.analytics.store;

import sun.misc.Unsafe;

@SuppressWarnings("SunApi")
public final class UnsafeMemoryAccessor extends memory.ParentDialog {

  public UnsafeMemoryAccessor(Unsafe unsafe) {
    super(unsafe);
  }

  @Override
  public final void putBoolean(Object target, long offset, boolean value) {
    // A boolean is stored as a single byte, 1 for true and 0 for false.
    if (MemoryAccessor.useFastPath) {
      MemoryAccessor.putByteFast(target, offset, value ? (byte) 1 : 0);
    } else {
      MemoryAccessor.putByteSafe(target, offset, value ? (byte) 1 : 0);
    }
  }

  @Override
  public final float getFloat(Object target, long offset) {
    // A float moves as its raw int bits, so 1.0f is written and read as 0x3F800000 through the int
    // accessors; doubles use long bits the same way.
    return Float.intBitsToFloat(getInt(target, offset));
  }

  @Override
  public final void putFloat(Object target, long offset, float value) {
    putInt(target, offset, Float.floatToIntBits(value));
  }

  @Override
  public final double getDouble(Object target, long offset) {
    return Double.longBitsToDouble(getLong(target, offset));
  }

  @Override
  public final void putDouble(Object target, long offset, double value) {
    putLong(target, offset, Double.doubleToLongBits(value));
  }

  @Override
  public final boolean getBoolean(Object target, long offset) {
    if (MemoryAccessor.useFastPath) {
      return MemoryAccessor.getBooleanFast(target, offset);
    } else {
      return MemoryAccessor.getBooleanSafe(target, offset);
    }
  }

  @Override
  public final void putByte(Object target, long offset, byte value) {
    if (MemoryAccessor.useFastPath) {
      MemoryAccessor.putByteFast(target, offset, value);
    } else {
      MemoryAccessor.putByteSafe(target, offset, value);
    }
  }
}
