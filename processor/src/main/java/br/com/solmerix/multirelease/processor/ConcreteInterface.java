/*
 * Generates an interface that extends the latest interface and declares nothing of its own. A
 * candidate is matched through any of its direct superinterfaces, each tested against the
 * annotated interface.
 */
package br.com.solmerix.multirelease.processor;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Set;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;

final class ConcreteInterface extends AbstractConcreteType {

  ConcreteInterface(Builder builder) {
    super(builder);
  }

  /**
   * Interfaces get no members, so the output closes as "{}".
   */
  @Override
  final void writeBody(BufferedWriter w) throws IOException {
  }

  @Override
  final void writeClassOrInterface(BufferedWriter w) throws IOException {
    w.write("interface");
  }

  static class Builder extends AbstractConcreteBuilder {

    Builder(ProcessingEnvironment processingEnv, TypeElement element) {
      super(processingEnv, element);
    }

    @Override
    public final ConcreteInterface build() {
      return new ConcreteInterface(this);
    }

    @Override
    final void acceptImplementationsImpl(
        Set<LatestEntry> implementations, TypeMirror rawSuperclass, TypeElement candidate) {

      acceptImplementationsInterface(implementations, rawSuperclass, candidate);
    }

  }

}
