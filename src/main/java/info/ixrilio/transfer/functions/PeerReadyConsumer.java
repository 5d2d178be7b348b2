/*
 * An RxJava Consumer bound to one FileSender and one emitter. Each accepted value is cast to
 * Connector and passed with both to FileSender.onPeerReady. The cast throws ClassCastException on
 * any other type, and accept passes on whatever the handler throws.
 */
package info.ixrilio.transfer.functions;

import app.datachannel.Connector;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

final class PeerReadyConsumer implements Consumer {
  private final FileSender owner;
  private final ObservableEmitter emitter;

  private PeerReadyConsumer(FileSender owner, ObservableEmitter emitter) {
    this.owner = owner;
    this.emitter = emitter;
  }

  public static Consumer create(FileSender owner, ObservableEmitter emitter) {
    return new PeerReadyConsumer(owner, emitter);
  }

  @Override
  public void accept(Object o) throws Exception {
    FileSender.onPeerReady(owner, emitter, (Connector)o);
  }

}
