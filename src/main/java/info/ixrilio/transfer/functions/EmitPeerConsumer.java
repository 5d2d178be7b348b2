/*
 * Adapts a data-channel Consumer to FileSender. Each stream event's value is handed to
 * FileSender.emitPeer, together with the RxJava emitter and the Connector peer captured when the
 * consumer was created.
 */
package info.ixrilio.transfer.functions;

import app.datachannel.Connector;
import app.datachannel.Consumer;

import io.reactivex.ObservableEmitter;

final class EmitPeerConsumer implements Consumer {
  private final ObservableEmitter emitter;
  private final Connector peer;

  private EmitPeerConsumer(ObservableEmitter emitter, Connector peer) {
    this.emitter = emitter;
    this.peer = peer;
  }

  public static Consumer create(ObservableEmitter emitter, Connector peer) {
    return new EmitPeerConsumer(emitter, peer);
  }

  @Override
  public void onStreamEvent(Object value) {
    FileSender.emitPeer(emitter, peer, value);
  }

}
