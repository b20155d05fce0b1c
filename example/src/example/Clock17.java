/*
 * Package-private subclass of Clock that returns its own fixed name string.
 */
package example;

class Clock17 extends Clock {

  @Override
  public String name() {
    return "clock from Clock17";
  }

}
