package br.com.solmerix.multirelease.processor;

/**
 * Thrown while a builder builds its type and no latest type is found; the missing type may come from
 * an incremental compile, so the processor reports it as a warning and goes on.
 */
class JdtMaybeIncrementalCompilationException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * Only a message is carried, with no cause, since the failure is a type not found.
   */
  JdtMaybeIncrementalCompilationException(String message) {
    super(message);
  }

}
