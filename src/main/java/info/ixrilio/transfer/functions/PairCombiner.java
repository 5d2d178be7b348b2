/*
 * A stateless two-argument function, shared as one instance, that pairs a FileInfo with a
 * Connection by delegating to FileSender.pairFileWithChannel.
 */
package info.ixrilio.transfer.functions;

import app.datachannel.Connection;

import info.ixrilio.transfer.model2.FileInfo;

import io.reactivex.functions.BiFunction;

final class PairCombiner implements BiFunction {
  private static final PairCombiner INSTANCE = new PairCombiner();
  private PairCombiner() {}
  public static BiFunction instance() {
    return INSTANCE;
  }
  @Override
  public Object apply(Object file, Object channel) {
    // The arguments must be a FileInfo and then a Connection, or the casts throw
    // ClassCastException.
    return FileSender.pairFileWithChannel((FileInfo)file, (Connection)channel);
  }

}
