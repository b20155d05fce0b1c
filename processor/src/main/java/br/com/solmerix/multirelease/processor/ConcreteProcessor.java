/*
 * Handles @Concrete. Each annotated class or interface gets a matching builder, and the built
 * generator goes to writeLatestType from AbstractLatestProcessor for writing. Other element kinds
 * produce a compile error and no file.
 */
package br.com.solmerix.multirelease.processor;

import br.com.solmerix.multirelease.Concrete;

import java.lang.annotation.Annotation;

import javax.annotation.processing.Messager;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

public class ConcreteProcessor extends AbstractLatestProcessor {

  @Override
  final Class<? extends Annotation> getAnnotationType() {
    return Concrete.class;
  }

  @Override
  final void processElement(Element element) {
    // Each kind has its own builder, which sets the declaration keyword and how latest candidates
    // are matched.
    ElementKind kind = element.getKind();

    switch (kind) {
      case CLASS:
        doClass(element);
        break;

      case INTERFACE:
        doInterface(element);
        break;

      // Other element kinds (enums, records, annotation types) are skipped, and notifyUser reports an
      // error on them.
      default:
        notifyUser(element);
        break;
    }
  }

  private TypeElement asTypeElement(Element e) {
    // Only CLASS and INTERFACE elements reach here, and both are TypeElements, so the cast holds.
    return (TypeElement) e;
  }

  private void doClass(Element e) {
    TypeElement type = asTypeElement(e);

    ConcreteClass.Builder builder = new ConcreteClass.Builder(processingEnv, type);
    ConcreteClass concrete = builder.build();

    writeLatestType(concrete);
  }

  private void doInterface(Element e) {
    TypeElement type = asTypeElement(e);

    ConcreteInterface.Builder builder = new ConcreteInterface.Builder(processingEnv, type);
    ConcreteInterface iface = builder.build();

    writeLatestType(iface);
  }

  private void notifyUser(Element element) {
    Messager messager = processingEnv.getMessager();
    // The error is attached to the element, so the compiler reports it at the misplaced
    // annotation.
    messager.printMessage(Diagnostic.Kind.ERROR, "Concrete applies to classes and interfaces", element);
  }

}
