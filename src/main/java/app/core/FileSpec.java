package app.core;

import net.lingala.zip4j.model.ZipParameters;

/**
 * How files are written into an archive: compression, encryption, key strength and the like.
 */
public class FileSpec extends ZipParameters {
}
