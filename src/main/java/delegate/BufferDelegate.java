package delegate;

/**
 * What a BufferSink hands out from getDelegate(). It declares no members.
 */
public interface BufferDelegate {
}
