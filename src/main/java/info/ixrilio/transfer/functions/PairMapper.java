/*
 * A function bound to one FileSender that passes each incoming Pair, together with that sender, to
 * FileSender.openPairedStream.
 */
package info.ixrilio.transfer.functions;

import android.support.v4.util.Pair;

import io.reactivex.functions.Function;

final class PairMapper implements Function {

  private final FileSender owner;

  private PairMapper(FileSender owner) {
    this.owner = owner;
  }

  public static Function create(FileSender owner) {
    return new PairMapper(owner);
  }

  @Override
  public Object apply(Object o) {
    // Input that is not a Pair throws ClassCastException.
    return FileSender.openPairedStream(owner, (Pair) o);
  }

}
