/*
 * Subclass passing start to Counter and reporting it with its own text.
 */
package example;

class Counter17 extends Counter {

  Counter17(int start) {
    super(start);
  }

  @Override
  public String count() {
    return "count from Counter17 at " + start;
  }

}
