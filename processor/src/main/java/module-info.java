/**
 * Declares the processor module and registers its three annotation processors as Processor
 * services, so that compilers can find them through the service loader.
 */
module br.com.solmerix.multirelease.processor {
  exports br.com.solmerix.multirelease.processor;

  requires br.com.solmerix.annotations;
  requires br.com.solmerix.multirelease;
  requires java.compiler;

  provides javax.annotation.processing.Processor
    with br.com.solmerix.multirelease.processor.ConcreteProcessor,
         br.com.solmerix.multirelease.processor.FactoryProcessor,
         br.com.solmerix.multirelease.processor.SingletonProcessor;
}
