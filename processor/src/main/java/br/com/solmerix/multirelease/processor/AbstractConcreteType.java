/*
 * Generates the source of the type that @Concrete names, as a subtype of the "latest" type: the
 * top-level type in the same package with @Concrete.Bridge whose direct supertype erases to a
 * subtype of the annotated type, picked by highest trailing number in its name. The base builder
 * finds that latest type, the package and the names. This class adds the @Concrete settings and
 * the annotation strings listed on the latest type. write emits the package, imports, @Generated,
 * those annotations and the declaration header, and leaves the keyword and the body to subclasses.
 */
package br.com.solmerix.multirelease.processor;

import br.com.solmerix.multirelease.Concrete;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;

abstract class AbstractConcreteType extends AbstractLatestType {

  private final List<String> annotations;
  private final Concrete concrete;

  AbstractConcreteType(AbstractConcreteBuilder builder) {
    super(builder);
    concrete = builder.getConcrete();
    annotations = builder.getAnnotations();
  }

  @Override
  final String getSimpleName() {
    return concrete.simpleName();
  }

  @Override
  final void write(BufferedWriter w) throws IOException {
    String modifiers = getModifiers();
    String simpleName = getSimpleName();

    writePackageName(w);
    writeImports(w);
    writeGenerated(w, ConcreteProcessor.class);
    writeAnnotations(w);

    w.write(modifiers);
    // Modifiers arrive trimmed, so a space follows only when some remain: " public " gives "public
    // class Name" and "" gives "class Name".
    if (!modifiers.isEmpty()) {
      w.write(' ');
    }
    writeClassOrInterface(w);
    w.write(' ');
    w.write(simpleName);

    // Type parameters are declared on the new type with their bounds and then passed as bare names
    // to the supertype, so generics carry through unchanged.
    writeTypeParameters(w);

    w.write(" extends ");
    // A simple name is enough here because the latest type was found in the same package the file
    // is written to.
    writeLatestName(w);

    writeTypeArguments(w);

    w.write(" {");
    writeBody(w);
    w.write("}");
  }

  abstract void writeBody(BufferedWriter w) throws IOException;

  abstract void writeClassOrInterface(BufferedWriter w) throws IOException;

  private String getModifiers() {
    String modifiers = concrete.modifiers();
    return modifiers.trim();
  }

  private void writeAnnotations(BufferedWriter w) throws IOException {
    for (int i = 0; i < annotations.size(); i++) {
      String annotation = annotations.get(i);
      w.write(annotation);
      w.newLine();
    }
  }

  abstract static class AbstractConcreteBuilder extends AbstractBuilder {

    private final TypeElement element;

    AbstractConcreteBuilder(ProcessingEnvironment processingEnv,
        TypeElement element) {
      super(processingEnv);
      this.element = element;
    }

    public final List<String> getAnnotations() {
      List<String> annotations = Collections.emptyList();

      TypeElement latest = getLatestTypeElement();
      // Read from the latest type, not from the annotated element. Without @Concrete.Annotated the
      // empty list stays, and writeAnnotations writes nothing.
      Concrete.Annotated annotated = latest.getAnnotation(Concrete.Annotated.class);
      if (annotated != null) {
        String[] value = annotated.value();
        annotations = Arrays.asList(value);
      }

      return annotations;
    }

    public final Concrete getConcrete() {
      return element.getAnnotation(Concrete.class);
    }

    @Override
    public final Element getElement() {
      return element;
    }

    @Override
    public final TypeElement getParameterizedTypeElement() {
      return getLatestTypeElement();
    }

    @Override
    final void acceptImplementations(
        Set<LatestEntry> implementations,
        TypeMirror rawSuperclass,
        TypeElement candidate) {

      // Candidates without @Concrete.Bridge are dropped before any subtype test.
      Concrete.Bridge bridge = candidate.getAnnotation(Concrete.Bridge.class);
      if (bridge != null) {
        acceptImplementationsImpl(implementations, rawSuperclass, candidate);
      }
    }

    abstract void acceptImplementationsImpl(
        Set<LatestEntry> implementations,
        TypeMirror rawSuperclass,
        TypeElement candidate);

    @Override
    final TypeMirror getLatestSuperclass() {
      // A candidate qualifies when its direct supertype, erased, is a subtype of this annotated
      // type, erased.
      return element.asType();
    }

  }

}
