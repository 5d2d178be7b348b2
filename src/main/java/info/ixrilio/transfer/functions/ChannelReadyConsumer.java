/*
 * Stateless singleton Consumer: it casts each accepted value to Connection and passes it to
 * FileSender.onChannelReady, and a value of another type throws ClassCastException.
 */
package info.ixrilio.transfer.functions;

import app.datachannel.Connection;

import io.reactivex.functions.Consumer;

final class ChannelReadyConsumer implements Consumer {
  private static final ChannelReadyConsumer INSTANCE = new ChannelReadyConsumer();
  private ChannelReadyConsumer() {
    // Do nothing.
  }
  public static Consumer instance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object input) {
    FileSender.onChannelReady((Connection)input);
  }

}
