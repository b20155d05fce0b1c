/*
 * Stores start from its Factory constructor and reports it in the text count() returns.
 */
package example;

import br.com.solmerix.multirelease.Factory;

public class Counter {

  final int start;

  @Factory
  public Counter(int start) {
    this.start = start;
  }

  public String count() {
    return "count from Counter at " + start;
  }

}
