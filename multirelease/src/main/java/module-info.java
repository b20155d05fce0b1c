/**
 * Module exporting the package that holds the Concrete, Factory and Singleton annotations.
 */
module br.com.solmerix.multirelease {
  exports br.com.solmerix.multirelease;
}
