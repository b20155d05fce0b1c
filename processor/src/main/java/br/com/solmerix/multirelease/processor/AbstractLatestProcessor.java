/*
 * Base for the annotation processors: it claims one annotation type, hands each element carrying
 * it to the subclass's processElement, and lets subclasses write what they build through
 * writeLatestType. When a builder finds no latest type it throws
 * JdtMaybeIncrementalCompilationException; process reports that as a warning on the element and
 * moves on to the next one. An IOException from writing becomes an error instead.
 */
package br.com.solmerix.multirelease.processor;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

/**
 * Hands each element annotated with getAnnotationType to processElement and writes the latest types
 * that it builds.
 */
abstract class AbstractLatestProcessor extends AbstractProcessor {

  @Override
  public final Set<String> getSupportedAnnotationTypes() {
    Class<? extends Annotation> annotationType = getAnnotationType();
    return Collections.singleton(annotationType.getCanonicalName());
  }

  @Override
  public final SourceVersion getSupportedSourceVersion() {
    return SourceVersion.latestSupported();
  }

  @Override
  public final boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
    Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(getAnnotationType());

    for (Element element : elements) {
      try {
        processElement(element);
      } catch (JdtMaybeIncrementalCompilationException e) {
        // The latest type may come from an incremental compile, so the build is not failed.
        Messager messager = processingEnv.getMessager();
        messager.printMessage(Diagnostic.Kind.WARNING, e.getMessage(), element);
      }
    }

    // False leaves the annotation unclaimed, so other processors may still handle it.
    return false;
  }

  abstract Class<? extends Annotation> getAnnotationType();

  abstract void processElement(Element element);

  final void writeLatestType(AbstractLatestType type) {
    try {
      type.write(processingEnv);
    } catch (IOException e) {
      Messager messager = processingEnv.getMessager();
      // No element is passed here, so the error has no source position.
      messager.printMessage(Diagnostic.Kind.ERROR, e.toString());
    }
  }

}
