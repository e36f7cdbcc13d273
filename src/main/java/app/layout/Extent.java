/*
 * Holds a start/end range with integer helpers for its length and midpoint, plus extra int fields
 * for layout state.
 */
package app.layout;

public class Extent {

    /**
     * 左边界（开始）位置
     */
    public int start;
    /**
     * 右边界（结束）位置
     */
    public int end;
    public int index;
    public int size;
    public int count;
    public int step;
    public int limit;
    public int flags;

    /**
     * 当前大小
     */
    public int length() {
        return this.end - this.start;
    }

    /**
     * 中间位置
     */
    public int center() {
        // Integer division truncates. For example, start 3 and end 8 gives length 5 and a center
        // of 3 + 2 = 5.
        return this.start + this.length() / 2;
    }
}
