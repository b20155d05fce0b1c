package example;

/**
 * Prints what the generated types return: each comes from the latest bridge.
 */
public class Main {

  public static void main(String[] args) {
    System.out.println(new Greeting("world").greet());
    // Anonymous subclass, because the generated CurrentRelease is an interface and cannot be
    // instantiated.
    System.out.println(new CurrentRelease() {}.version());
    System.out.println(CounterFactory.create(3).count());
    System.out.println(ClockSingleton.INSTANCE.name());
  }

}
