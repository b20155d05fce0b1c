/*
 * Abstract greet() contract; Concrete asks for a public generated class named Greeting.
 */
package example;

import br.com.solmerix.multirelease.Concrete;

@Concrete(simpleName = "Greeting", modifiers = "public")
public abstract class Greeter {

  public abstract String greet();

}
