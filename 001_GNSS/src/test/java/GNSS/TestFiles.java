package GNSS;

import java.io.File;

/** Locates the hand-made input files under src/test/resources. */
final class TestFiles
{
  static File get(String name)
  {
    return new File(TestFiles.class.getResource("/" + name).getFile());
  }
}
