package br.com.solmerix.multirelease.processor;

import br.com.solmerix.annotations.Generated;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.processing.Filer;
import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Name;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.TypeParameterElement;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Types;
import javax.tools.JavaFileObject;

abstract class AbstractLatestType {

  private final String latestName;

  private final List<String> names;
  private final String packageName;
  private final TypeElement parameterizedTypeElement;

  private SourceVersion sourceVersion;

  AbstractLatestType(AbstractBuilder builder) {
    // First, so that a missing latest type is reported before anything else reads it.
    this.latestName = builder.getLatestName();
    this.parameterizedTypeElement = builder.getParameterizedTypeElement();
    this.packageName = builder.getPackageName();
    this.names = builder.getNames();
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();

    sb.append(getClass());
    sb.append('{');
    sb.append(latestName);
    sb.append('}');

    return sb.toString();
  }

  public final void write(ProcessingEnvironment processingEnv) throws IOException {
    sourceVersion = processingEnv.getSourceVersion();
    Filer filer = processingEnv.getFiler();

    JavaFileObject file = filer.createSourceFile(getCanonicalName());

    BufferedWriter writer = null;
    try {
      Writer fileWriter = file.openWriter();
      writer = new BufferedWriter(fileWriter);
      write(writer);
    } finally {
      if (writer != null) {
        writer.close();
      }
    }
  }

  final String getNameWithSuffix(String suffix) {
    StringBuilder result = new StringBuilder();

    for (String name : names) {
      result.append(name);
    }

    result.append(suffix);

    return result.toString();
  }

  abstract String getSimpleName();

  abstract void write(BufferedWriter w) throws IOException;

  final void writeDiamondOrTypeArguments(BufferedWriter w) throws IOException {
    List<? extends TypeParameterElement> parameters;
    parameters = parameterizedTypeElement.getTypeParameters();
    if (parameters.isEmpty()) {
      return;
    }

    switch (sourceVersion) {
      case RELEASE_6:
        writeTypeArgumentsImpl(w, parameters);
        break;
      default:
        w.write("<>");
        break;
    }
  }

  final void writeGenerated(BufferedWriter w, Class<?> generator) throws IOException {
    w.write("@Generated(\"");
    w.write(generator.getCanonicalName());
    w.write("\")");
    w.newLine();
  }

  final void writeImports(BufferedWriter w) throws IOException {
    w.write("import ");
    w.write(Generated.class.getCanonicalName());
    w.write(';');
    w.newLine();
    w.newLine();
  }

  final void writeLatestName(BufferedWriter w) throws IOException {
    w.write(latestName);
  }

  final void writePackageName(BufferedWriter w) throws IOException {
    w.write("package ");
    w.write(packageName);
    w.write(';');
    w.newLine();
    w.newLine();
  }

  final void writeQualifiedNameWithoutPackage(BufferedWriter w) throws IOException {
    String firstName = names.get(0);

    w.write(firstName);

    for (int i = 1; i < names.size(); i++) {
      w.write('.');

      String nextName = names.get(i);

      w.write(nextName);
    }
  }

  final void writeTypeArguments(BufferedWriter w) throws IOException {
    List<? extends TypeParameterElement> parameters;
    parameters = parameterizedTypeElement.getTypeParameters();
    if (parameters.isEmpty()) {
      return;
    }

    writeTypeArgumentsImpl(w, parameters);
  }

  final boolean writeTypeParameters(BufferedWriter w) throws IOException {
    List<? extends TypeParameterElement> parameters;
    parameters = parameterizedTypeElement.getTypeParameters();
    if (parameters.isEmpty()) {
      return false;
    }

    w.write('<');

    TypeParameterElement first = parameters.get(0);

    writeTypeParameter(w, first);

    for (int i = 1; i < parameters.size(); i++) {
      TypeParameterElement next = parameters.get(i);

      w.write(", ");
      writeTypeParameter(w, next);
    }

    w.write('>');

    return true;
  }

  private CharSequence getCanonicalName() {
    StringBuilder result = new StringBuilder();

    result.append(packageName);
    result.append('.');
    result.append(getSimpleName());

    return result.toString();
  }

  private void writeTypeArgument(BufferedWriter w, TypeParameterElement e) throws IOException {
    Name simpleName = e.getSimpleName();
    w.write(simpleName.toString());
  }

  private void writeTypeParameter(BufferedWriter w, TypeParameterElement e) throws IOException {
    writeTypeArgument(w, e);

    // An unbounded parameter has the single bound Object, which needs no extends clause.
    List<? extends TypeMirror> bounds = e.getBounds();
    String firstBound = bounds.get(0).toString();
    if (bounds.size() == 1 && firstBound.equals("java.lang.Object")) {
      return;
    }

    w.write(" extends ");
    w.write(firstBound);

    for (int i = 1; i < bounds.size(); i++) {
      w.write(" & ");
      w.write(bounds.get(i).toString());
    }
  }

  private void writeTypeArgumentsImpl(BufferedWriter w, List<? extends TypeParameterElement> parameters)
      throws IOException {
    w.write('<');

    TypeParameterElement first = parameters.get(0);

    writeTypeArgument(w, first);

    for (int i = 1; i < parameters.size(); i++) {
      TypeParameterElement next = parameters.get(i);

      w.write(", ");

      writeTypeArgument(w, next);
    }

    w.write('>');
  }

  abstract static class AbstractBuilder {

    private LatestEntry latestEntry;
    private PackageElement packageElement;
    private final ProcessingEnvironment processingEnv;

    public AbstractBuilder(ProcessingEnvironment processingEnv) {
      this.processingEnv = processingEnv;
    }

    public abstract AbstractLatestType build();
    public abstract Element getElement();
    public abstract TypeElement getParameterizedTypeElement();

    abstract void acceptImplementations(
        Set<LatestEntry> implementations,
        TypeMirror rawSuperclass,
        TypeElement candidate);

    final void acceptImplementationsClass(
        Set<LatestEntry> implementations,
        TypeMirror rawSuperclass,
        TypeElement candidate) {

      TypeMirror candidateSuper = candidate.getSuperclass();

      acceptImplementations0(implementations, rawSuperclass, candidate, candidateSuper);
    }

    final void acceptImplementationsInterface(
        Set<LatestEntry> implementations,
        TypeMirror rawSuperclass,
        TypeElement candidate) {

      List<? extends TypeMirror> superInterfaces = candidate.getInterfaces();
      for (int i = 0; i < superInterfaces.size(); i++) {
        TypeMirror superInterface = superInterfaces.get(i);

        acceptImplementations0(implementations, rawSuperclass, candidate, superInterface);
      }
    }

    final String getLatestName() {
      LatestEntry entry = getLatestEntry();

      if (entry == null) {
        throw new JdtMaybeIncrementalCompilationException("latestName == null");
      }

      return entry.name;
    }

    abstract TypeMirror getLatestSuperclass();

    final TypeElement getLatestTypeElement() {
      LatestEntry entry = getLatestEntry();
      return entry.element;
    }

    final List<String> getNames() {
      List<String> list = new ArrayList<>();

      for (Element outer = getParameterizedTypeElement();
           outer.getKind() != ElementKind.PACKAGE;
           outer = outer.getEnclosingElement()) {

        addSimpleName(list, outer);

      }

      Collections.reverse(list);

      return list;
    }

    final String getPackageName() {
      PackageElement element = getPackageElement();
      Name qualifiedName = element.getQualifiedName();
      return qualifiedName.toString();
    }

    private void acceptImplementations0(Set<LatestEntry> implementations, TypeMirror rawSuperclass,
        TypeElement candidate, TypeMirror candidateSuper) {
      TypeMirror rawCandidateSuper = getRawType(candidateSuper);

      Types types = processingEnv.getTypeUtils();

      if (types.isSubtype(rawCandidateSuper, rawSuperclass)) {
        Name simpleName = candidate.getSimpleName();
        String key = simpleName.toString();
        LatestEntry entry = new LatestEntry(key, candidate);
        implementations.add(entry);
      }
    }

    private void addSimpleName(List<String> list, Element type) {
      Name simpleName = type.getSimpleName();
      list.add(simpleName.toString());
    }

    private LatestEntry getLatestEntry() {
      if (latestEntry == null) {
        latestEntry = getLatestEntry0();
      }

      return latestEntry;
    }

    private LatestEntry getLatestEntry0() {
      NavigableSet<LatestEntry> implementations = new TreeSet<>();

      TypeMirror superclass = getLatestSuperclass();

      TypeMirror rawSuperclass = getRawType(superclass);

      PackageElement packageElement = getPackageElement();

      List<? extends Element> topLevels = packageElement.getEnclosedElements();
      for (int i = 0; i < topLevels.size(); i++) {
        Element topLevel = topLevels.get(i);
        TypeElement candidate = TypeElement.class.cast(topLevel);

        acceptImplementations(implementations, rawSuperclass, candidate);
      }

      return implementations.isEmpty() ? null : implementations.last();
    }

    private PackageElement getPackageElement() {
      if (packageElement == null) {
        packageElement = getPackageElement0();
      }

      return packageElement;
    }

    private PackageElement getPackageElement0() {
      Element element = getElement();
      while (element.getKind() != ElementKind.PACKAGE) {
        element = element.getEnclosingElement();
      }

      return PackageElement.class.cast(element);
    }

    private TypeMirror getRawType(TypeMirror type) {
      Types types = processingEnv.getTypeUtils();
      return types.erasure(type);
    }

  }

  static class LatestEntry implements Comparable<LatestEntry> {

    final TypeElement element;
    final String name;

    private final int ordinal;

    LatestEntry(String name, TypeElement element) {
      this.name = name;
      this.element = element;
      ordinal = getOrdinal();
    }

    @Override
    public final int compareTo(LatestEntry o) {
      return Integer.compare(ordinal, o.ordinal);
    }

    @Override
    public final String toString() {
      return "LatestEntry(" + name + ")";
    }

    private int getOrdinal() {
      if (name.isEmpty()) {
        return Integer.MIN_VALUE;
      }

      StringBuilder version = new StringBuilder();
      char[] array = name.toCharArray();

      // collects the trailing digits of the name, scanning from the end
      for (int i = array.length - 1; i >= 0; i--) {
        char last = array[i];

        if (!Character.isDigit(last)) {
          break;
        }

        version.insert(0, last);
      }

      String ordinal = version.toString();
      if (ordinal.isEmpty()) {
        return Integer.MIN_VALUE;
      } else {
        return Integer.parseInt(ordinal);
      }
    }

  }

}
