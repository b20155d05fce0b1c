// Stand-in for the maker's annotation library, which no registry serves: only Generated.
module br.com.solmerix.annotations {
  exports br.com.solmerix.annotations;
}
