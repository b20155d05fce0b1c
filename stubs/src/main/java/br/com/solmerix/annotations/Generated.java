// Stand-in for the maker's annotation library, which no registry serves: only Generated.
package br.com.solmerix.annotations;

/**
 * Marks generated source; value names the processor that wrote it.
 */
public @interface Generated {

  String value();

}
