/*
 * Singleton-marked base whose name() result a subclass such as Clock17 replaces.
 */
package example;

import br.com.solmerix.multirelease.Singleton;

@Singleton
public class Clock {

  public String name() {
    return "clock from Clock";
  }

}
