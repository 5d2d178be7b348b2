package info.ixrilio.transfer.functions;

import info.ixrilio.transfer.model2.TransferStatus;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

final class StatusConsumer implements Consumer {
  private final ObservableEmitter listener;

  private StatusConsumer(ObservableEmitter listener) {
    this.listener = listener;
  }

  public static Consumer create(ObservableEmitter listener) {
    return new StatusConsumer(listener);
  }

  @Override
  public void accept(Object input) throws Exception {
    FileSender.emitStatus(listener, (TransferStatus)input);
  }

}
