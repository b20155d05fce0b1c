package br.com.solmerix.multirelease.processor;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Set;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;

/**
 * Generated final class with a private constructor and one static member that reaches the latest
 * subclass, the newest top-level class of the package that extends the annotated type.
 */
abstract class AbstractFinalClassType extends AbstractLatestType {

  AbstractFinalClassType(AbstractFinalClassBuilder builder) {
    super(builder);
  }

  @Override
  final void write(BufferedWriter w) throws IOException {
    String simpleName = getSimpleName();

    writePackageName(w);
    writeImports(w);
    // getGenerator names the processor recorded in @Generated, which differs per subclass.
    writeGenerated(w, getGenerator());

    w.write("public final class ");
    w.write(simpleName);
    w.write(" {");
    w.newLine();
    w.newLine();
    // The private constructor means the generated class is only used through its static member.
    w.write("  private ");
    w.write(simpleName);
    w.write("() {}");
    w.newLine();
    w.newLine();

    writeMember(w);

    w.newLine();
    w.newLine();
    w.write('}');
    w.newLine();
  }

  abstract Class<?> getGenerator();

  abstract void writeMember(BufferedWriter w) throws IOException;

  abstract static class AbstractFinalClassBuilder extends AbstractBuilder {

    private final Element element;
    private final TypeElement type;

    /**
     * element may be a constructor while type is its enclosing class; the package is found by
     * walking up from element.
     */
    AbstractFinalClassBuilder(ProcessingEnvironment processingEnv, Element element, TypeElement type) {
      super(processingEnv);
      this.element = element;
      this.type = type;
    }

    @Override
    public final Element getElement() {
      return element;
    }

    @Override
    public final TypeElement getParameterizedTypeElement() {
      // Unlike concrete types, type parameters come from the annotated type itself, not from the
      // latest subclass.
      return type;
    }

    @Override
    final void acceptImplementations(
        Set<LatestEntry> implementations,
        TypeMirror rawSuperclass,
        TypeElement candidate) {

      // Any class of the package that extends the type can be the latest; no Bridge mark is needed.
      acceptImplementationsClass(implementations, rawSuperclass, candidate);
    }

    @Override
    final TypeMirror getLatestSuperclass() {
      return type.asType();
    }

  }

}
