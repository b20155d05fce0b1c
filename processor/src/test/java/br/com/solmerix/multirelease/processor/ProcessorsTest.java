package br.com.solmerix.multirelease.processor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.solmerix.annotations.Generated;
import br.com.solmerix.multirelease.Concrete;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.processing.Processor;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Compiles small sources of package p with the real processors and checks what they generate.
 */
class ProcessorsTest {

  private static final String HEADER = """
      package p;

      import br.com.solmerix.annotations.Generated;

      """;

  @TempDir
  Path dir;

  private DiagnosticCollector<JavaFileObject> diagnostics;

  @Test
  void concreteClassExtendsLatestBridgeWithItsConstructorsAndAnnotations() throws Exception {
    assertTrue(compile(new ConcreteProcessor(), """
        package p;

        import br.com.solmerix.multirelease.Concrete;

        @Concrete(simpleName = "Box", modifiers = " public abstract ")
        abstract class Shape<T> {}

        @Concrete.Bridge
        abstract class Shape8<T> extends Shape<T> {}

        @Concrete.Bridge
        @Concrete.Annotated({"@SuppressWarnings(\\"unused\\")", "@Deprecated"})
        abstract class Shape10<T> extends Shape<T> {
          @Concrete.Constructor
          protected Shape10(String name, java.util.List<T> items) {}

          Shape10() {}
        }

        abstract class Shape12<T> extends Shape<T> {}
        """));

    assertEquals(HEADER + """
        @Generated("br.com.solmerix.multirelease.processor.ConcreteProcessor")
        @SuppressWarnings("unused")
        @Deprecated
        public abstract class Box<T> extends Shape10<T> {

          protected Box(java.lang.String name, java.util.List<T> items) {
            super(name, items);
          }

        }""", generated("Box"));
  }

  @Test
  void concreteInterfaceExtendsLatestBridgeInterface() throws Exception {
    assertTrue(compile(new ConcreteProcessor(), """
        package p;

        import br.com.solmerix.multirelease.Concrete;

        @Concrete(simpleName = "Api", modifiers = "")
        interface Service {}

        @Concrete.Bridge
        interface Service9 extends Service {}

        @Concrete.Bridge
        interface Service6 extends Service {}
        """));

    assertEquals(HEADER + """
        @Generated("br.com.solmerix.multirelease.processor.ConcreteProcessor")
        interface Api extends Service9 {}""", generated("Api"));
  }

  @Test
  void factoryCreatesLatestSubclassOfNestedType() throws Exception {
    assertTrue(compile(new FactoryProcessor(), """
        package p;

        import br.com.solmerix.multirelease.Factory;

        class Outer {
          static class Node<X> {
            @Factory
            Node(X value, int count) {}
          }
        }

        class Node6<X> extends Outer.Node<X> {
          Node6(X value, int count) {
            super(value, count);
          }
        }

        class Node8<X> extends Node6<X> {
          Node8(X value, int count) {
            super(value, count);
          }
        }
        """));

    assertEquals(HEADER + """
        @Generated("br.com.solmerix.multirelease.processor.FactoryProcessor")
        public final class OuterNodeFactory {

          private OuterNodeFactory() {}

          public static <X> Outer.Node<X> create(X value, int count) {
            return new Node8<>(value, count);
          }

        }
        """, generated("OuterNodeFactory"));
  }

  @Test
  void singletonHoldsInstanceOfLatestSubclass() throws Exception {
    assertTrue(compile(new SingletonProcessor(), """
        package p;

        @br.com.solmerix.multirelease.Singleton
        class Clock {}

        class Clock11 extends Clock {}

        class Clock2 extends Clock {}
        """));

    assertEquals(HEADER + """
        @Generated("br.com.solmerix.multirelease.processor.SingletonProcessor")
        public final class ClockSingleton {

          private ClockSingleton() {}

          public static final Clock INSTANCE = new Clock11();

        }
        """, generated("ClockSingleton"));
  }

  @Test
  void missingLatestWarnsWrongKindFailsAndBoundsAreKept() throws Exception {
    assertFalse(compile(new ConcreteProcessor(), """
        package p;

        @br.com.solmerix.multirelease.Concrete(simpleName = "Hue", modifiers = "public")
        enum Color { RED }
        """));
    assertEquals(List.of("ERROR Concrete applies to classes and interfaces"), messages());

    Processor[] processors = {new ConcreteProcessor(), new FactoryProcessor(), new SingletonProcessor()};
    assertTrue(compile(processors, """
        package p;

        import br.com.solmerix.multirelease.Concrete;
        import br.com.solmerix.multirelease.Factory;
        import br.com.solmerix.multirelease.Singleton;

        @Concrete(simpleName = "Alone", modifiers = "public")
        @Singleton
        abstract class Lonely {}

        @Concrete(simpleName = "Box", modifiers = "public")
        class Shape<T extends CharSequence & Comparable<T>> {
          @Factory
          Shape(T text) {}
        }

        @Concrete.Bridge
        class Shape9<T extends CharSequence & Comparable<T>> extends Shape<T> {
          @Concrete.Constructor
          Shape9(T text) {
            super(text);
          }
        }
        """));
    assertEquals(List.of("WARNING latestName == null", "WARNING latestName == null"), messages());
    assertTrue(generated("Box").contains("public class Box<T extends java.lang.CharSequence"
        + " & java.lang.Comparable<T>> extends Shape9<T> {"));
    assertTrue(generated("ShapeFactory").contains("public static <T extends java.lang.CharSequence"
        + " & java.lang.Comparable<T>> Shape<T> create(T text) {"));
  }

  private boolean compile(Processor processor, String source) throws Exception {
    return compile(new Processor[] {processor}, source);
  }

  private boolean compile(Processor[] processors, String source) throws Exception {
    Path file = Files.writeString(dir.resolve("Sources.java"), source);
    Path classes = Files.createDirectories(dir.resolve("classes"));
    Files.createDirectories(dir.resolve("generated"));
    String classPath = location(Concrete.class) + File.pathSeparator + location(Generated.class);

    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    diagnostics = new DiagnosticCollector<>();
    try (StandardJavaFileManager files = compiler.getStandardFileManager(null, null, null)) {
      JavaCompiler.CompilationTask task = compiler.getTask(null, files, diagnostics,
          List.of("-classpath", classPath, "-d", classes.toString(), "-s", dir.resolve("generated").toString()),
          null, files.getJavaFileObjects(file));
      task.setProcessors(List.of(processors));
      return task.call();
    }
  }

  private String generated(String simpleName) throws Exception {
    return Files.readString(dir.resolve("generated/p/" + simpleName + ".java"));
  }

  private List<String> messages() {
    return diagnostics.getDiagnostics().stream()
        .map(d -> d.getKind() + " " + d.getMessage(null))
        .collect(Collectors.toList());
  }

  private static String location(Class<?> type) throws Exception {
    return Path.of(type.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
  }

}
