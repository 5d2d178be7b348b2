package info.ixrilio.transfer.functions;

import app.datachannel.Connector;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

final class PeerReadyConsumer implements Consumer {
  private final FileSender owner;
  private final ObservableEmitter listener;

  private PeerReadyConsumer(FileSender owner, ObservableEmitter listener) {
    this.owner = owner;
    this.listener = listener;
  }

  public static Consumer create(FileSender owner, ObservableEmitter listener) {
    return new PeerReadyConsumer(owner, listener);
  }

  @Override
  public void accept(Object o) throws Exception {
    FileSender.onPeerReady(owner, listener, (Connector)o);
  }

}
