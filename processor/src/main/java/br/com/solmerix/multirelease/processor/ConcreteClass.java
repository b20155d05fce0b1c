/*
 * Generates a concrete class: the shared header, then one constructor for each
 * @Concrete.Constructor constructor of the latest class. Each generated constructor forwards its
 * arguments to super. Latest candidates are matched through their direct superclass only.
 */
package br.com.solmerix.multirelease.processor;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;

final class ConcreteClass extends AbstractConcreteType {

  private final List<ConcreteConstructor> constructors;

  ConcreteClass(Builder builder) {
    super(builder);
    // Taken from the latest type, in declaration order.
    constructors = builder.getConstructors();
  }

  @Override
  final void writeBody(BufferedWriter w) throws IOException {
    String simpleName = getSimpleName();

    // Each constructor takes the generated simple name so that it matches the class being
    // declared.
    for (int i = 0; i < constructors.size(); i++) {
      ConcreteConstructor constructor = constructors.get(i);
      constructor.write(w, simpleName);
    }

    // With no constructors the body stays "{}". Otherwise two line breaks follow the last
    // constructor's "}", before the class's closing brace.
    if (!constructors.isEmpty()) {
      w.newLine();
      w.newLine();
    }
  }

  @Override
  final void writeClassOrInterface(BufferedWriter w) throws IOException {
    w.write("class");
  }

  static class Builder extends AbstractConcreteBuilder {

    Builder(ProcessingEnvironment processingEnv, TypeElement element) {
      super(processingEnv, element);
    }

    @Override
    public final ConcreteClass build() {
      return new ConcreteClass(this);
    }

    public final List<ConcreteConstructor> getConstructors() {
      TypeElement latest = getLatestTypeElement();

      return ConcreteConstructor.listOf(latest);
    }

    @Override
    final void acceptImplementationsImpl(
        Set<LatestEntry> implementations, TypeMirror rawSuperclass, TypeElement candidate) {

      acceptImplementationsClass(implementations, rawSuperclass, candidate);
    }

  }

}
