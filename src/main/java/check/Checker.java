/*
 * Interface with one method that returns a boolean check result.
 */
package check;

public interface Checker {
  public boolean check();
}
