/*
 * Handles @Factory: each annotated constructor becomes a FactoryType, which goes to
 * writeLatestType for writing. Elements of any other kind are ignored.
 */
package br.com.solmerix.multirelease.processor;

import br.com.solmerix.multirelease.Factory;

import java.lang.annotation.Annotation;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;

public class FactoryProcessor extends AbstractLatestProcessor {

  @Override
  final Class<? extends Annotation> getAnnotationType() {
    return Factory.class;
  }

  @Override
  final void processElement(Element element) {
    // Unlike ConcreteProcessor, this processor reports nothing for non-constructor elements.
    if (element.getKind() == ElementKind.CONSTRUCTOR) {
      ExecutableElement constructor = ExecutableElement.class.cast(element);
      process(constructor);
    }
  }

  private void process(ExecutableElement constructor) {
    FactoryType.Builder builder = new FactoryType.Builder(processingEnv, constructor);
    FactoryType type = builder.build();

    writeLatestType(type);
  }

}
