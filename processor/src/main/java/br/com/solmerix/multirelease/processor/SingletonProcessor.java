/*
 * Processor for Singleton: each class carrying it becomes a SingletonType builder, and the built
 * holder is written through writeLatestType.
 */
package br.com.solmerix.multirelease.processor;

import br.com.solmerix.multirelease.Singleton;

import java.lang.annotation.Annotation;

import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

/**
 * Handles Singleton placed on classes and writes one SingletonType source file for each.
 */
public class SingletonProcessor extends AbstractLatestProcessor {

  @Override
  final Class<? extends Annotation> getAnnotationType() {
    return Singleton.class;
  }

  @Override
  final void processElement(Element element) {
    TypeElement type = TypeElement.class.cast(element);

    SingletonType.Builder builder = new SingletonType.Builder(processingEnv, type);
    // If no latest subclass is found, building throws the exception that process turns into a
    // warning.
    SingletonType singleton = builder.build();

    writeLatestType(singleton);
  }

}
