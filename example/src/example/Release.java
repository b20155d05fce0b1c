/*
 * Interface contract; Concrete asks for a public CurrentRelease extending its latest bridge.
 */
package example;

import br.com.solmerix.multirelease.Concrete;

@Concrete(simpleName = "CurrentRelease", modifiers = "public")
public interface Release {

  String version();

}
