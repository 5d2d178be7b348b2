package info.ixrilio.transfer.functions;

import app.datachannel.Connection;
import app.datachannel.Consumer;

import io.reactivex.ObservableEmitter;

final class EmitChannelConsumer implements Consumer {
  private final Connection target;
  private final ObservableEmitter listener;

  private EmitChannelConsumer(Connection target, ObservableEmitter listener) {
    this.target = target;
    this.listener = listener;
  }

  public static Consumer create(Connection target, ObservableEmitter listener) {
    return new EmitChannelConsumer(target, listener);
  }

  @Override
  public void onStreamEvent(Object value) {
    FileSender.emitChannel(target, listener, value);
  }

}
