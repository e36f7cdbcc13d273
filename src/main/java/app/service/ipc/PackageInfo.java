/*
 * Keeps only a package name and a trusted flag; the other constructor arguments are not stored.
 */
package app.service.ipc;

public final class PackageInfo {
  public final String packageName;
  public final boolean trusted;
  public PackageInfo(String action, String packageName, boolean enabled, int flags, boolean trusted) {
    this.packageName=packageName;
    this.trusted=trusted;
  }
}
