/*
 * Writes a factory class for a Factory constructor. The builder takes the constructor's declaring
 * class as the type and keeps its parameters. The inherited write calls writeMember between the
 * private constructor and the closing brace. writeMember emits a static create method that repeats
 * those parameters and returns a new instance of the latest subclass.
 */
package br.com.solmerix.multirelease.processor;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.List;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;

/**
 * Generated factory whose create method takes the parameters of a Factory constructor and returns a
 * new instance of the latest subclass.
 */
final class FactoryType extends AbstractFinalClassType {

  private final List<? extends VariableElement> parameters;

  FactoryType(Builder builder) {
    super(builder);
    parameters = builder.getParameters();
  }

  @Override
  final String getSimpleName() {
    return getNameWithSuffix("Factory");
  }

  @Override
  final Class<?> getGenerator() {
    return FactoryProcessor.class;
  }

  @Override
  final void writeMember(BufferedWriter w) throws IOException {
    w.write("  public static ");
    // A space follows only when type parameters were written, as in the test's public static <X>
    // Outer.Node<X> create.
    if (writeTypeParameters(w)) {
      w.write(' ');
    }
    writeQualifiedNameWithoutPackage(w);
    writeTypeArguments(w);
    w.write(" create(");

    StringBuilder arguments = new StringBuilder();
    // Writes the parameter declarations to w and collects their names into arguments, which gives
    // the test's new Node8<>(value, count).
    ConcreteConstructor.writeParameters(w, arguments, parameters);

    w.write(") {");
    w.newLine();
    w.write("    return new ");
    writeLatestName(w);
    writeDiamondOrTypeArguments(w);
    w.write('(');
    w.write(arguments.toString());
    w.write(");");
    w.newLine();
    w.write("  }");
  }

  static class Builder extends AbstractFinalClassBuilder {

    private final ExecutableElement constructor;

    Builder(ProcessingEnvironment processingEnv, ExecutableElement constructor) {
      // The enclosing element of a constructor is its declaring class.
      super(processingEnv, constructor, TypeElement.class.cast(constructor.getEnclosingElement()));
      this.constructor = constructor;
    }

    @Override
    public final FactoryType build() {
      return new FactoryType(this);
    }

    final List<? extends VariableElement> getParameters() {
      return constructor.getParameters();
    }

  }

}
