/*
 * Callbacks for frames read from a multiplexed connection, keyed by stream id: stream reset,
 * request headers, header blocks and data. NO_OP accepts every frame and discards data payloads.
 */
package app.core;

import java.io.IOException;
import java.util.List;

public interface FrameListener {
  void onRstStream(int streamId, StreamError errorCode);
  boolean onRequest(int streamId, List<HeaderField> requestHeaders);
  boolean onHeaders(int streamId, List<HeaderField> headerBlock, boolean inFinished);
  boolean onData(int streamId, okio.BufferedSource source, int length, boolean inFinished) throws IOException;

  FrameListener NO_OP = new FrameListener() {
    @Override public void onRstStream(int streamId, StreamError errorCode) {
    }
    @Override public boolean onRequest(int streamId, List<HeaderField> requestHeaders) {
      return true;
    }
    @Override public boolean onHeaders(int streamId, List<HeaderField> headers, boolean last) {
      return true;
    }
    @Override public boolean onData(int streamId, okio.BufferedSource source, int length, boolean inFinished)
        throws IOException {
      // Consumes exactly length bytes, so the next read from the source starts after this frame's
      // payload even though the data is ignored.
      source.skip(length);
      return true;
    }
  };
}
