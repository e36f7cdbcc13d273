/*
 * Describes a member's return type, parameter types and enclosing member.
 */
package reflect;

import util.ActivityUtil;

public interface MemberInfo {
  Class<?> getReturnType();

  ActivityUtil[] getParameterTypes();

  MemberInfo getEnclosing();
}
