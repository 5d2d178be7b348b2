package info.ixrilio.transfer.functions;

import info.ixrilio.transfer.model2.TransferStatus;

final class StatusConsumer implements io.reactivex.functions.Consumer {
  private final io.reactivex.ObservableEmitter listener;

  private StatusConsumer(io.reactivex.ObservableEmitter listener) {
    this.listener = listener;
  }

  public static io.reactivex.functions.Consumer create(io.reactivex.ObservableEmitter listener) {
    return new StatusConsumer(listener);
  }

  @Override
  public void accept(Object input) throws Exception {
    FileSender.emitStatus(listener, (TransferStatus)input);
  }

}
