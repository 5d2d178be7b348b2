package info.ixrilio.transfer.functions;

final class PeerReadyConsumer implements io.reactivex.functions.Consumer {
  private final FileSender owner;
  private final io.reactivex.ObservableEmitter listener;

  private PeerReadyConsumer(FileSender owner, io.reactivex.ObservableEmitter listener) {
    this.owner = owner;
    this.listener = listener;
  }

  public static io.reactivex.functions.Consumer create(FileSender owner, io.reactivex.ObservableEmitter listener) {
    return new PeerReadyConsumer(owner, listener);
  }

  @Override
  public void accept(Object o) throws Exception {
    FileSender.onPeerReady(owner, listener, (app.datachannel.Connector)o);
  }

}
