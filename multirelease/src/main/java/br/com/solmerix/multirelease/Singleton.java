package br.com.solmerix.multirelease;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Asks for a generated holder of one instance of the latest subclass of the annotated class.
 */
@Target(ElementType.TYPE)
public @interface Singleton {
}
