package br.com.solmerix.multirelease;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Asks for a generated factory whose create method takes this constructor's parameters and returns
 * an instance of the latest subclass.
 */
@Target(ElementType.CONSTRUCTOR)
public @interface Factory {
}
