package app.bits;

/** A grid of dark (true) and light cells: the drawn barcode. */
public final class EncodedMatrix {
  public final int width;
  public final int height;
  private final boolean[] cells;

  public EncodedMatrix(int width, int height) {
    this.width = width;
    this.height = height;
    this.cells = new boolean[width * height];
  }

  public boolean get(int x, int y) {
    return cells[y * width + x];
  }

  public void set(int x, int y) {
    cells[y * width + x] = true;
  }
}
