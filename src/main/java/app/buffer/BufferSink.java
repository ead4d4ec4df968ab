/*
 * Declares access to a byte array, an output stream, and a BufferDelegate.
 */
package app.buffer;

import java.io.OutputStream;

public interface BufferSink {
    public byte[] toByteArray();
    public OutputStream openStream();

    abstract delegate.BufferDelegate getDelegate();
}
