/*
 * Bridge subtype of Greeter whose greet() returns a fixed greeting.
 */
package example;

import br.com.solmerix.multirelease.Concrete;

@Concrete.Bridge
abstract class Greeter6 extends Greeter {

  @Override
  public String greet() {
    return "hello from Greeter6";
  }

}
