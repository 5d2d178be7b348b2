package info.ixrilio.transfer.functions;

import app.datachannel.Connector;
import app.datachannel.Consumer;

import io.reactivex.ObservableEmitter;

final class EmitPeerConsumer implements Consumer {
  private final ObservableEmitter listener;
  private final Connector target;

  private EmitPeerConsumer(ObservableEmitter listener, Connector target) {
    this.listener = listener;
    this.target = target;
  }

  public static Consumer create(ObservableEmitter listener, Connector target) {
    return new EmitPeerConsumer(listener, target);
  }

  @Override
  public void onStreamEvent(Object value) {
    FileSender.emitPeer(listener, target, value);
  }

}
