/*
 * Declares no members of its own and only inherits from try__2.
 */
package app.signin;

import app.signin.try__2;

public class SignInClientBase extends try__2 {
}
