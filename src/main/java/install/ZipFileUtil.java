/*
 * Extracts every entry of a zip archive into a target directory, creating that directory if
 * needed, and closes the archive afterwards whether or not extraction succeeded. Each entry's
 * canonical path must lie within the target, so an entry whose name leads outside it, for example
 * through .., stops the extraction with a ZipException, leaving the entries already written in
 * place.
 */
package install;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Code dealing with Zip files.
 */
public class ZipFileUtil extends ZipFile {
  public ZipFileUtil(String fileName) throws IOException {
    super (fileName);
  }

  public void unzipTo (String target) throws IOException {
    File targetFile = new File (target);

    if(! targetFile.exists ()) {
      if(!targetFile.mkdirs ()) {
        throw new ZipException ("Unable to create unzip target: " + targetFile);
      }
    } else {
      if(!targetFile.isDirectory ()) {
        throw new ZipException ("Unzip target is not a directory");
      }
    }

    // The trailing separator makes the prefix test strict, so a sibling such as /out2 does not
    // count as inside /out.
    String targetPath = targetFile.getCanonicalPath ();
    String targetPrefix = targetPath.endsWith (File.separator) ? targetPath : targetPath + File.separator;

    try {
      for(Enumeration e = entries(); e.hasMoreElements ();) {
        ZipEntry ze = (ZipEntry) e.nextElement ();
        String ns = ze.toString ();

        // Some unzip programs add a trailing / to the dir, others don't.  We remove it.
        if(ns.endsWith ("/")) {
          ns = ns.substring (0, ns.length () - 1);
        }

        File outFile = new File (targetFile, ns);
        String outPath = outFile.getCanonicalPath ();

        if(!outPath.equals (targetPath) && !outPath.startsWith (targetPrefix)) {
          throw new ZipException ("Zip entry is outside the unzip target: " + ze.getName ());
        }

        if(ze.isDirectory ()) {
          outFile.mkdirs ();
        } else {
          // An archive need not hold an entry for each folder.
          outFile.getParentFile ().mkdirs ();
          BufferedInputStream in = new BufferedInputStream (getInputStream (ze));
          try {
            BufferedOutputStream out = new BufferedOutputStream (new FileOutputStream (outFile));
            try {
              int count;

              // read returns -1 at end of stream; the buffer belongs to the instance, so one
              // ZipFileUtil must not unzip on two threads at once.
              while ((count = in.read (buffer)) > 0) {
                out.write (buffer, 0, count);
              }
            } finally {
              out.close ();
            }
          } finally {
            in.close ();
          }
          outFile.setLastModified (ze.getTime());
        }
      }
    } finally {
      // Closing the archive here means an instance can unzip only once.
      close ();
    }
  }

  public static void main(String [] av) {
    // Exits with status 1 unless exactly two arguments, the archive and the target, are given.
    if(av.length != 2) {
      System.err.println ("usage: java install.ZipFileUtil <zipfile> <target>");
      System.exit (1);
    }

    try {
      (new ZipFileUtil (av[0])).unzipTo (av[1]);
    } catch(IOException e) {
      System.err.println (e.toString ());
      System.exit (1);
    }
  }

  /**
   * 1024 shifted left by 4 gives a 16384-byte copy buffer.
   */
  private static final int BUFFER_SIZE = (1024 << 4);
  private byte[] buffer = new byte[BUFFER_SIZE];
}
