package br.com.solmerix.multirelease;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Asks for one generated type, named simpleName, that extends the latest Bridge subtype of the
 * annotated class or interface in its package.
 */
@Target(ElementType.TYPE)
public @interface Concrete {

  String simpleName();

  /**
   * Trimmed before writing; a blank value writes no modifiers, so a generated top-level type is
   * package-private.
   */
  String modifiers();

  /**
   * On a bridge: annotations written verbatim on the generated type when this bridge is the latest.
   */
  @Target(ElementType.TYPE)
  @interface Annotated {
    /**
     * Each string is written as is, on its own line, above the generated type.
     */
    String[] value();
  }

  /**
   * Marks a subtype that may be chosen as the latest.
   */
  @Target(ElementType.TYPE)
  @interface Bridge {
  }

  /**
   * On a constructor of a bridge: the generated class repeats it.
   */
  @Target(ElementType.CONSTRUCTOR)
  @interface Constructor {
  }

}
