/*
 * Offers a single method that returns true on every call.
 */
package jalrovex;

public class Library {
  public boolean someLibraryMethod() {
    return true;
  }
}
