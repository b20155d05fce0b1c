/*
 * Bridge interface supplying version() as a default method with fixed text.
 */
package example;

import br.com.solmerix.multirelease.Concrete;

@Concrete.Bridge
interface Release11 extends Release {

  @Override
  default String version() {
    return "release from Release11";
  }

}
