/*
 * Consumer that, for each stream event, calls FileSender.emitChannel with the Connection and
 * emitter captured at creation plus the uncast event value. create returns a new instance for
 * every channel and emitter pair.
 */
package info.ixrilio.transfer.functions;

import app.datachannel.Connection;
import app.datachannel.Consumer;

import io.reactivex.ObservableEmitter;

final class EmitChannelConsumer implements Consumer {
  private final Connection channel;
  private final ObservableEmitter emitter;

  private EmitChannelConsumer(Connection channel, ObservableEmitter emitter) {
    this.channel = channel;
    this.emitter = emitter;
  }

  public static Consumer create(Connection channel, ObservableEmitter emitter) {
    return new EmitChannelConsumer(channel, emitter);
  }

  @Override
  public void onStreamEvent(Object value) {
    FileSender.emitChannel(channel, emitter, value);
  }

}
