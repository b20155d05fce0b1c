/*
 * Writes a final holder class for a Singleton class. writeMember emits a public static final
 * INSTANCE field typed as that class, for example public static final Clock INSTANCE = new
 * Clock11();.
 */
package br.com.solmerix.multirelease.processor;

import java.io.BufferedWriter;
import java.io.IOException;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.TypeElement;

/**
 * Generated holder of one instance of the latest subclass of a Singleton class.
 */
final class SingletonType extends AbstractFinalClassType {

  SingletonType(Builder builder) {
    super(builder);
  }

  @Override
  final String getSimpleName() {
    return getNameWithSuffix("Singleton");
  }

  @Override
  final Class<?> getGenerator() {
    return SingletonProcessor.class;
  }

  @Override
  final void writeMember(BufferedWriter w) throws IOException {
    w.write("  public static final ");
    writeQualifiedNameWithoutPackage(w);
    w.write(" INSTANCE = new ");
    writeLatestName(w);
    // No arguments are passed, so the latest subclass needs a no-argument constructor it can
    // reach.
    w.write("();");
  }

  static class Builder extends AbstractFinalClassBuilder {

    Builder(ProcessingEnvironment processingEnv, TypeElement type) {
      // The annotated class is both the element and the type.
      super(processingEnv, type, type);
    }

    @Override
    public final SingletonType build() {
      return new SingletonType(this);
    }

  }

}
