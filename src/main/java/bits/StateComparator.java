/*
 * Orders path states by ascending bit count and ignores the encoder it is given.
 */
package bits;

import java.util.Comparator;

public class StateComparator implements Comparator<PathState> {
  public StateComparator(Encoder encoder) {
  }

  @Override
  public int compare(PathState first, PathState second) {
    return first.bitCount - second.bitCount;
  }
}
