/*
 * Captures a generic type at runtime, taken either from a subclass's type argument or from a given
 * Type. It keeps the form produced by TypeUtil.canonicalize, its raw class and a precomputed hash.
 * Equality compares types through TypeUtil.
 */
package app.reflect;

import app.util.TypeUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T> {
  public final Type type;
  public final Class<? super T> rawType;
  public final int hash;

  /**
   * Meant to be used through a subclass, such as new TypeToken<List<String>>() {}. Direct
   * instantiation finds Object as the superclass, which is a plain Class, so it throws.
   */
  public TypeToken() {
    Type superClass = getClass().getGenericSuperclass();
    if (superClass instanceof Class) {
      throw new RuntimeException("Missing type parameter.");
    }
    type = TypeUtil.canonicalize(
        ((ParameterizedType) superClass).getActualTypeArguments()[0]);
    this.rawType = (Class<? super T>) TypeUtil.getRawType(type);
    // Computed once, since type is final; hashCode returns it without recomputing.
    hash = type.hashCode();
  }

  public TypeToken(Type jsonType) {
    // A null jsonType fails here with NullPointerException.
    this.type = TypeUtil.canonicalize(Objects.requireNonNull(jsonType));
    this.rawType = (Class<? super T>) TypeUtil.getRawType(type);
    hash = type.hashCode();
  }

  @Override public final boolean equals(Object o) {
    return o instanceof TypeToken
        && TypeUtil.typesEqual(type, ((TypeToken<?>) o).type);
  }

  @Override public final int hashCode() {
    return hash;
  }

  @Override public final String toString() {
    return TypeUtil.typeToString(type);
  }
}
