/*
 * Copies constructors marked @Concrete.Constructor into generated source. listOf scans a type's
 * members and wraps each marked constructor with its modifiers and parameters. write then emits a
 * constructor under a given name with the same parameter list, whose body only calls super with
 * those parameters in the same order.
 */
package br.com.solmerix.multirelease.processor;

import br.com.solmerix.multirelease.Concrete;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.Name;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeMirror;

class ConcreteConstructor {

  private final Set<Modifier> accessLevel;

  private final List<? extends VariableElement> parameters;

  ConcreteConstructor(Builder builder) {
    accessLevel = builder.getAccessLevel();
    parameters = builder.getParameters();
  }

  public static List<ConcreteConstructor> listOf(TypeElement concrete) {
    List<ConcreteConstructor> result = new ArrayList<>();

    List<? extends Element> enclosedElements = concrete.getEnclosedElements();

    // Members are visited in declaration order, so generated constructors keep the source order.
    // Unannotated constructors and other members are skipped.
    for (int i = 0; i < enclosedElements.size(); i++) {
      Element element = enclosedElements.get(i);

      ElementKind kind = element.getKind();
      if (kind == ElementKind.CONSTRUCTOR) {
        Concrete.Constructor constructorAnnotation = element.getAnnotation(Concrete.Constructor.class);
        if (constructorAnnotation != null) {
          ExecutableElement executable = ExecutableElement.class.cast(element);

          ConcreteConstructor constructor = of0(executable, constructorAnnotation);

          result.add(constructor);
        }
      }
    }

    return result;
  }

  private static ConcreteConstructor of0(
      ExecutableElement executable, Concrete.Constructor constructor) {

    Builder builder = new Builder(executable, constructor);
    return builder.build();
  }

  @Override
  public final String toString() {
    try {
      StringWriter w = new StringWriter();
      BufferedWriter writer = new BufferedWriter(w);

      // flush moves the buffered text into the StringWriter before it is read. Any IOException
      // gives "" instead of escaping toString.
      write(writer, "Constructor");

      writer.flush();

      return w.toString();
    } catch (IOException e) {
      return "";
    }
  }

  final void write(BufferedWriter w, String simpleName) throws IOException {
    // The two line breaks and the two-space indent set each constructor apart inside the class
    // body.
    w.newLine();
    w.newLine();
    w.write("  ");

    for (Modifier modifier : accessLevel) {
      w.write(modifier.toString());
    }

    if (!accessLevel.isEmpty()) {
      w.write(' ');
    }

    w.write(simpleName);

    w.write('(');

    // The super call is built alongside the signature and written only after "{". For example,
    // public with (java.lang.String a, int b) and name Foo gives "public Foo(java.lang.String a,
    // int b) {", then "super(a, b);", then "}". With no parameters the body is "super();".
    StringBuilder superInvocation = new StringBuilder();
    superInvocation.append("super(");

    writeParameters(w, superInvocation, parameters);

    w.write(')');

    superInvocation.append(");");

    w.write(" {");
    w.newLine();
    w.write("    ");

    w.write(superInvocation.toString());

    w.newLine();
    w.write("  }");
  }

  /**
   * Writes the parameter list and appends the same names, as arguments, to superInvocation.
   */
  static void writeParameters(BufferedWriter w, StringBuilder superInvocation,
      List<? extends VariableElement> parameters) throws IOException {
    // The first parameter gets no separator, and each later one gets ", " in both outputs, so the
    // parameter list and the argument list stay aligned.
    if (!parameters.isEmpty()) {
      VariableElement first = parameters.get(0);

      writeParameter(w, superInvocation, first);
    }

    for (int i = 1; i < parameters.size(); i++) {
      VariableElement next = parameters.get(i);

      w.write(", ");
      superInvocation.append(", ");

      writeParameter(w, superInvocation, next);
    }
  }

  private static void writeParameter(BufferedWriter w, StringBuilder superInvocation, VariableElement parameter)
      throws IOException {
    TypeMirror type = parameter.asType();

    // TypeMirror.toString yields qualified names such as java.lang.String, so the generated file
    // needs no extra imports for parameter types.
    w.write(type.toString());

    w.write(' ');

    Name simpleName = parameter.getSimpleName();
    String simpleNameValue = simpleName.toString();

    w.write(simpleNameValue);

    // Only the name goes into the super call, so each argument is forwarded unchanged.
    superInvocation.append(simpleNameValue);
  }

  private static class Builder {

    private final ExecutableElement executable;

    public Builder(ExecutableElement executable, Concrete.Constructor constructor) {
      this.executable = executable;
    }

    public final ConcreteConstructor build() {
      return new ConcreteConstructor(this);
    }

    final Set<Modifier> getAccessLevel() {
      // The constructor's declared modifiers, which write prints before the name.
      return executable.getModifiers();
    }

    final List<? extends VariableElement> getParameters() {
      return executable.getParameters();
    }

  }

}
