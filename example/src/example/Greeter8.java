/*
 * Bridge whose marked constructor keeps name for greet(); when it is the latest, its Annotated
 * text goes verbatim onto the generated type.
 */
package example;

import br.com.solmerix.multirelease.Concrete;

@Concrete.Bridge
@Concrete.Annotated("@SuppressWarnings(\"unused\")")
abstract class Greeter8 extends Greeter {

  private final String name;

  @Concrete.Constructor
  Greeter8(String name) {
    this.name = name;
  }

  @Override
  public String greet() {
    return "hello " + name + " from Greeter8";
  }

}
