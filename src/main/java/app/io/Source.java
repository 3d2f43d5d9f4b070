package app.io;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;

/** A source of bytes. */
public interface Source extends Closeable {

  /** Reads bytes from this source into {@code sink}. */
  long read(Buffer sink, long byteCount) throws IOException;

  /** Close the source and its underlying resources */
  @Override
  void close() throws IOException;
}
