/*
 * A consumer bound to one ObservableEmitter that passes each TransferStatus it accepts, with that
 * emitter, to FileSender.emitStatus.
 */
package info.ixrilio.transfer.functions;

import info.ixrilio.transfer.model2.TransferStatus;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

final class StatusConsumer implements Consumer {
  private final ObservableEmitter emitter;

  private StatusConsumer(ObservableEmitter emitter) {
    this.emitter = emitter;
  }

  public static Consumer create(ObservableEmitter emitter) {
    return new StatusConsumer(emitter);
  }

  @Override
  public void accept(Object input) throws Exception {
    // Any exception from emitStatus propagates out of accept, and input that is not a
    // TransferStatus throws ClassCastException.
    FileSender.emitStatus(emitter, (TransferStatus)input);
  }

}
