/*
 * Server endpoint URLs built from the host that `AppSession` reads from the manifest meta-data.
 */
package app.res3;

import fileutil.FileNameUtils;

public class ApiUrls {

  /**
   * These constants are computed once, when `ApiUrls` is first loaded, from the value
   * `AppSession.serverHost` holds at that time.
   */
  public static final String chargeUrl =
          FileNameUtils.join(AppSession.serverHost, "/appapi/record/charge");
  public static final String expendUrl =
          FileNameUtils.join(AppSession.serverHost, "/appapi/record/expend");
  public static final String incomeUrl =
          FileNameUtils.join(AppSession.serverHost, "/appapi/record/income");
  public static final String anchorOnlineUrl =
          FileNameUtils.join(AppSession.serverHost, "/index.php?s=appapi/record/anchoronline");
  /**
   * Built on each call with the uid and token of the login current at that moment.
   */
  public static String anchorOnlineUserUrl() {
    // This uses plain concatenation rather than `FileNameUtils.join`. A null uid or token is
    // appended as the text "null".
    return new StringBuilder(AppSession.serverHost).append("/index.php?s=appapi/record/anchoronline&uid=")
                  .append(AppSession.getInstance().getUid())
                  .append("&token=")
                  .append(AppSession.getInstance().getToken())
                  .toString();
  }
}
